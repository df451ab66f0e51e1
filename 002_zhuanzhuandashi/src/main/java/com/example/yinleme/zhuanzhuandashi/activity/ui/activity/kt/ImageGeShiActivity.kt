/*
 * Shows one chosen image file, lets the user pick an output format, and converts it either on the
 * device (PSD) or through a conversion server whose address is fetched first. onCreate reads the
 * file bean and title from the intent, and the title decides which format buttons are hidden and
 * the starting values of apiPath and outputFormat. The radio listeners then rewrite those fields,
 * and onOkClick and startConvert read them. On the PSD path a worker thread sets converted and
 * posts message 2 to the main-thread handler, which opens the success screen or reports status "2"
 * under the fileKey created for the upload record. Server conversions are handed to ConvertManager
 * with a multipart body built from outputFormat.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageGeShiBinding
import com.example.yinleme.zhuanzhuandashi.utils.FlowRadioGroup
import com.google.gson.Gson
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.umeng.analytics.MobclickAgent
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.ActivityPresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ApiClient
import unnamed.FileTypeHelper
import unnamed.ConvertManager
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FileTypeUtil
import unnamed.ImageLoader2
import unnamed.LogUtil
import com.arthenica.ffmpegkit.FFmpegKit
import unnamed.ChannelUtils
import unnamed.FileSizeHelper
import unnamed.ToastUtil
import unnamed.UserSettings
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.EventReporter
import unnamed.CommonUtils

class ImageGeShiActivity : BaseActivity<ActivityPresenter>() {
    /**
     * Assigned in onCreate before setContentView. Every view getter below reads through it, so
     * touching a view before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageGeShiBinding
    private val backView: ImageView
        get() = binding.activityImageGeshiBack
    private val nameView: TextView
        get() = binding.activityImageGeshiName
    private val sizeView: TextView
        get() = binding.activityImageGeshiSize
    private val formatFlowGroup: FlowRadioGroup
        get() = binding.activityImageGeshiRadioGroup
    private val geshiRadioGroup: RadioGroup
        get() = binding.activityImageGeshiGeshi
    private val okLayout: RelativeLayout
        get() = binding.activityImageGeshiOk
    private val redownView: TextView
        get() = binding.activityImageGeshiRedown
    private val okVipView: ImageView
        get() = binding.activityImageGeshiOkVip
    private val hintView: TextView
        get() = binding.activityImageGeshiHint
    private val titleView: TextView
        get() = binding.activityImageGeshiTitle
    private val imageView: ImageView
        get() = binding.activityImageGeshiImage
    private val tifGifButton: RadioButton
        get() = binding.activityImageGeshiTifGif
    private val tifBmpButton: RadioButton
        get() = binding.activityImageGeshiTifBmp
    private val tifWmfButton: RadioButton
        get() = binding.activityImageGeshiTifWmf
    private val tifJepgButton: RadioButton
        get() = binding.activityImageGeshiTifJepg
    private val tifIconButton: RadioButton
        get() = binding.activityImageGeshiTifIcon
    private val tifTifButton: RadioButton
        get() = binding.activityImageGeshiTifTif
    private val tifEmfButton: RadioButton
        get() = binding.activityImageGeshiTifEmf
    private val tifHeicButton: RadioButton
        get() = binding.activityImageGeshiTifHeic
    private val tifWebpButton: RadioButton
        get() = binding.activityImageGeshiTifWebp
    private val tifJpgButton: RadioButton
        get() = binding.activityImageGeshiTifJpg
    private val tifPngButton: RadioButton
        get() = binding.activityImageGeshiTifPng
    private val statusHeightView: View
        get() = binding.layoutStatusHeight
    /**
     * Parsed from the "data" extra in onCreate. onCreate and the PSD path dereference it with !!,
     * so that extra must be present.
     */
    var fileInfo: FileInForBean? = null
    /**
     * Filled through a string template, so a missing "title" extra becomes the text "null" and
     * matches none of the title branches.
     */
    var pageTitle: String = ""
    var password: String = ""
    /**
     * Written by onFormatGroupChecked and by the HEIC and OFD branches of onCreate.
     */
    var apiPath: String = "/img/img2img"
    var moduleName: String = "imagegeshi"
    /**
     * Sent as data_format in the upload, as "type" in the start event, and used as the PSD output
     * extension. It defaults to "jpg" until a format button or a title branch changes it.
     */
    var outputFormat: String = "jpg"
    /**
     * Set only in convertPsdToImage, before uploadFileInfo, so the convert record and a later
     * reportConvertStatus carry the same key.
     */
    var fileKey: String = ""
    /**
     * Set to true by the PSD worker thread only when the converter returns 0. The handler reads it
     * after the message arrives to choose between the success screen and failure.
     */
    var converted: Boolean = false
    var outputPath: String = ""
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so UI work in handleMessage is done there.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Same handling as message 2.
                1 -> {
                    dismissLoadingDialog()
                    if (converted) {
                        val convertSuccessIntent: Intent =
                            Intent(this@ImageGeShiActivity, ConvertSuccessActivity::class.java)
                        convertSuccessIntent.putExtra("path", outputPath)
                        convertSuccessIntent.putExtra("title", pageTitle)
                        convertSuccessIntent.putExtra("down", "")
                        convertSuccessIntent.putExtra("filekey", fileKey)
                        convertSuccessIntent.putExtra("type", moduleName)
                        startActivity(convertSuccessIntent)
                        finish()
                    }else{
                        ToastUtil.show("转换失败!")
                        // Marks the record under fileKey with status "2" after a failed
                        // conversion.
                        reportConvertStatus("2")
                    }

                }

                // Posted by the PSD worker once it finishes, whether the conversion succeeded or
                // not. The success screen gets outputPath, the title, fileKey and moduleName, and
                // this screen closes.
                2 -> {
                    dismissLoadingDialog()
                    if (converted) {
                        val convertSuccessIntent = Intent(this@ImageGeShiActivity, ConvertSuccessActivity::class.java)
                        convertSuccessIntent.putExtra("path", outputPath)
                        convertSuccessIntent.putExtra("title", pageTitle)
                        convertSuccessIntent.putExtra("down", "")
                        convertSuccessIntent.putExtra("filekey", fileKey)
                        convertSuccessIntent.putExtra("type", moduleName)
                        startActivity(convertSuccessIntent)
                        finish()
                    } else {
                        ToastUtil.show("转换失败!")
                        reportConvertStatus("2")
                    }
                }
            }
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Maps the checked id to a server path. Ids not listed leave apiPath unchanged.
     */
    fun onFormatGroupChecked(radioGroup: RadioGroup, checkedId: Int) {
        when(checkedId){
            R.id.activity_image_geshi_icon->{
                apiPath = "/img/img2icon"
            }
            R.id.activity_image_geshi_bmp->{
                apiPath = "/img/img2bmp"
            }
            R.id.activity_image_geshi_jpg->{
                apiPath = "/img/img2jpg"
            }
            R.id.activity_image_geshi_png->{
                apiPath = "/img/img2png"
            }
        }
    }

    /**
     * Maps the checked format button to the extension string stored in outputFormat. The "jepg" id
     * gives "jpeg", and the icon id gives "icon", which startConvert tests to choose the icon
     * endpoint for the general title.
     */
    fun onTifFormatChecked(radioGroup: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.activity_image_geshi_tif_jpg -> outputFormat = "jpg"
            R.id.activity_image_geshi_tif_jepg -> outputFormat = "jpeg"
            R.id.activity_image_geshi_tif_bmp -> outputFormat = "bmp"
            R.id.activity_image_geshi_tif_emf -> outputFormat = "emf"
            R.id.activity_image_geshi_tif_wmf -> outputFormat = "wmf"
            R.id.activity_image_geshi_tif_heic -> outputFormat = "heic"
            R.id.activity_image_geshi_tif_icon -> outputFormat = "icon"
            R.id.activity_image_geshi_tif_gif -> outputFormat = "gif"
            R.id.activity_image_geshi_tif_png -> outputFormat = "png"
            R.id.activity_image_geshi_tif_tif -> outputFormat = "tif"
            R.id.activity_image_geshi_tif_webp -> outputFormat = "webp"
        }
    }

    /**
     * Checks run in order: no token sends the user to login, a true checkVip(2) shows the VIP
     * dialog for moduleName, and only then are analytics, loading and conversion started.
     */
    fun onOkClick(view: View) {
        if (UserSettings.getToken().isEmpty()){
            initOneKeyLogin()
            return
        }
        if (ChannelUtils.isMode(2, this@ImageGeShiActivity)) {
            showVipDialog(moduleName)
            return
        }
        val map: HashMap<String, String> = HashMap()
        map["type"] = outputFormat
        map["piliang"] = "非批量"
        // The event name depends on the title. Every other title, including PSD and TIF, is
        // counted under click_tpgszh_start.
        if (pageTitle == "HEIC转图片") {
            MobclickAgent.onEvent(this@ImageGeShiActivity, "click_heictoimage_start", map)
        } else if (pageTitle == "RAW转图片") {
            MobclickAgent.onEvent(this@ImageGeShiActivity, "click_rawtoimage_start", map)
        } else if (pageTitle == "JPG转PNG") {
            MobclickAgent.onEvent(this@ImageGeShiActivity, "click_jpgtopng_start", map)
        } else if (pageTitle == "OFD转图片") {
            MobclickAgent.onEvent(this@ImageGeShiActivity, "click_ofdtoimage_start", map)
        } else {
            MobclickAgent.onEvent(this@ImageGeShiActivity, "click_tpgszh_start", map)
        }
        // Loading stays visible until the handler (PSD) or startConvert's callbacks hide it.
        showLoadingDialog()
        // Only PSD is converted on the device. Every other title goes to the server through
        // startConvert.
        if (pageTitle == "PSD转图片") {
            convertPsdToImage(fileInfo!!)
        } else {
            startConvert()
        }
    }

    /**
     * Opens customer service only while the hint text contains that phrase. hintView is also
     * passed to ConvertManager, which can change it.
     */
    fun onHintClick(view: View) {
        val hintString = hintView.text.toString()
        if (hintString.contains("联系客服")) {
            startActivity(Intent(this@ImageGeShiActivity, CustomerServiceActivity::class.java))
        }
    }

    /**
     * Example: with outputFormat "jpg" the file name is the current millis plus ".jpg". The key is
     * the lowercase MD5 hex of account, name, millis again and 10 random characters, so repeated
     * runs on the same file get different keys. The record is sent with type "psdtoimage" before
     * conversion starts.
     */
    fun convertPsdToImage(fileInForBean: FileInForBean) {
        val fileName =
            "${System.currentTimeMillis()}.${outputFormat}"
        fileKey =
            EncryptUtils.encryptMD5ToString(UserSettings.getUserId() + fileName + System.currentTimeMillis() + CommonUtils.randomAlphanumeric(10))
                .lowercase()
        uploadFileInfo(fileName, "psdtoimage")
        // Plain string concatenation, so App.outputDir must end with a path separator.
        outputPath = App.outputDir + fileName
        // Stores the output path on the bean that is also attached to the message.
        fileInForBean.setNewFilePath(outputPath)
        val inputFile = File(fileInForBean.getPath()!!)
        // The PSD is converted locally on a worker thread; the result is posted back to the handler.
        // The converter reads a copy with a generated name, so the command only holds paths of the app's own.
        Thread {
            val inputCopy = File(cacheDir, "${System.currentTimeMillis()}.psd")
            try {
                inputFile.copyTo(inputCopy, true)
                val returnCommand = "-i '${inputCopy.absolutePath}' -vframes 1 '${outputPath}'"
                var rc = FFmpegKit.execute(returnCommand)
                LogUtil.log("rc.returnCode.value:${rc.getReturnCode().getValue()}")
                // Only return code 0 marks success. A nonzero code or any exception leaves
                // converted as it was.
                if (rc.getReturnCode().getValue()== 0) {
                    converted = true
                }
            } catch (e: Exception) {
                LogUtil.log("error==${e.message}")
            } finally {
                // The cache copy is deleted whether the conversion succeeded or failed.
                inputCopy.delete()
            }
            // Sent after the try in every case, so the handler always hides loading.
            var message = Message()
            message.what = 2
            message.obj = fileInForBean
            handler.sendMessage(message)
        }.start()
    }

    /**
     * Runs on the background scheduler. Errors become an empty bean through the mapper, other
     * errors are ignored, and the result is only logged.
     */
    fun reportConvertStatus(status: String?) {
           ApiClient.getService()
                .updateRecord(fileKey, status).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).onErrorReturn(ErrorToSocketBeanMapperConvert.INSTANCE).doOnNext(UpdateSuccessConsumer.INSTANCE).doOnError(
                ThrowableIgnorer).subscribe()
    }

    /**
     * Registers the conversion with source "local", the input size as a string, device and app
     * details, and the token. The response is discarded by SocketBeanConsumer.
     */
    fun uploadFileInfo(name: String, type: String) {
        val appPackageName = AppUtils.getAppPackageName()
        ApiClient.getService()
                .addFileRecord(
                    fileKey,
                    name,
                    "local",
                    type,
                    FileSizeHelper.getFileSize(fileInfo?.getPath()).toString(),
                    CommonUtils.getDeviceSerialId(),
                    FileTypeUtil.getAppVersion(),
                    UserSettings.getToken(), CommonUtils.getDeviceModel(),
                    appPackageName,
                    AppUtils.getAppVersionName()
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(ErrorToSocketBeanMapper.INSTANCE).doOnNext(
                    SocketBeanConsumer.INSTANCE).doOnError(ThrowableIgnorer).subscribe()
    }

    /**
     * Network errors become an empty FileCountBean. FileCountConsumer then stores App.fileCount
     * only for a code-1 reply, and a stream error hides loading.
     */
    fun fetchFileCount(mType: String) {
        ApiClient.getService()
                .getFileCount(FileTypeUtil.getAppVersion(), "0", "1", "", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(ErrorToFileCountMapper.INSTANCE)
                .doOnNext(FileCountConsumer.INSTANCE)
                .doOnError { throwable: Throwable? -> dismissLoadingDialog() }.subscribe()
    }

    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageGeShiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sizes the spacer view to the status bar height.
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        fileInfo = Gson().fromJson(intent.getStringExtra("data"), FileInForBean::class.java)
        pageTitle = "${intent.getStringExtra("title")}"
        password = "${intent.getStringExtra("password")}"
        FileTypeUtil.init()
        nameView.text = fileInfo?.name
        // The size is converted to a long, so a bean without a size throws here.
        sizeView.text = CommonUtils.formatFileSize(fileInfo!!.size!!.toLong())
        nameView.isSelected = true
        // For OFD, TIF and PSD a thumbnail from ArchiveManager is shown. Other titles load the
        // file path directly.
        val originPath = if (pageTitle == "OFD转图片" || pageTitle == "TIF转图片" || pageTitle=="PSD转图片") {
            FileTypeHelper.getInstance().getFileIcon(this, FileTypeUtil.getFile(fileInfo?.getPath()), 2)
        } else {
            fileInfo?.getPath()
        }
        ImageLoader2.load(originPath, imageView, R.drawable.image_default)
        titleView.text = pageTitle
        backView.setOnClickListener(View.OnClickListener { view -> this@ImageGeShiActivity.onBackClick(view) })
        if (pageTitle == "图片格式转换") {
            tifHeicButton.setVisibility(View.VISIBLE)
            tifWebpButton.setVisibility(View.VISIBLE)
        }
        // Sets outputFormat directly and checks png without going through onTifFormatChecked,
        // because the listeners are only attached further down.
        if (pageTitle == "JPG转PNG") {
            outputFormat = "png"
            formatFlowGroup.clearCheck()
            tifPngButton.isChecked = true
            tifJpgButton.setVisibility(View.GONE)
            tifJepgButton.setVisibility(View.GONE)
            tifGifButton.setVisibility(View.GONE)
            tifBmpButton.setVisibility(View.GONE)
            tifWmfButton.setVisibility(View.GONE)
            tifTifButton.setVisibility(View.GONE)
            tifEmfButton.setVisibility(View.GONE)
            tifIconButton.setVisibility(View.GONE)
        }
        if (pageTitle == "RAW转图片") {
            tifGifButton.setVisibility(View.GONE)
            tifBmpButton.setVisibility(View.GONE)
            tifWmfButton.setVisibility(View.GONE)
            tifTifButton.setVisibility(View.GONE)
            tifEmfButton.setVisibility(View.GONE)
            tifIconButton.setVisibility(View.GONE)
        }
        if (pageTitle == "HEIC转图片") {
            apiPath = "/img/heic2img"
            tifIconButton.setVisibility(View.GONE)
            tifHeicButton.setVisibility(View.GONE)
            tifWebpButton.setVisibility(View.GONE)
        }
        if (pageTitle == "OFD转图片") {
            apiPath = "/ofd/ofd2img"
            tifJepgButton.setVisibility(View.GONE)
            tifGifButton.setVisibility(View.GONE)
            tifBmpButton.setVisibility(View.GONE)
            tifWmfButton.setVisibility(View.GONE)
            tifTifButton.setVisibility(View.GONE)
            tifEmfButton.setVisibility(View.GONE)
            tifIconButton.setVisibility(View.GONE)
        }
        if (pageTitle == "TIF转图片") {
            tifIconButton.setVisibility(View.GONE)
        }
        if (pageTitle == "PSD转图片") {
            // Sets jpg explicitly for PSD, which becomes the extension of the locally produced
            // file.
            outputFormat = "jpg"
            tifJepgButton.setVisibility(View.GONE)
            tifGifButton.setVisibility(View.GONE)
            tifBmpButton.setVisibility(View.GONE)
            tifWmfButton.setVisibility(View.GONE)
            tifTifButton.setVisibility(View.GONE)
            tifEmfButton.setVisibility(View.GONE)
            tifIconButton.setVisibility(View.GONE)
        }
        // Registered after the title branches, so the programmatic checks above do not fire these
        // callbacks.
        geshiRadioGroup.setOnCheckedChangeListener(
            RadioGroup.OnCheckedChangeListener { radioGroup, checkedId ->
                this@ImageGeShiActivity.onFormatGroupChecked(radioGroup, checkedId)
            })
        formatFlowGroup.setOnCheckedChangeListener(object : FlowRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
                this@ImageGeShiActivity.onTifFormatChecked(radioGroup, checkedId)
            }
        })
        EventReporter.getInstance().reportPage(this, moduleName)
        okLayout.setOnClickListener(View.OnClickListener { view -> this@ImageGeShiActivity.onOkClick(view) })
        // Fetches the count only while the cached count is 0 and the user is logged in.
        if (App.fileCount == 0) {
            if (ChannelUtils.shouldCheckCount()) {
                fetchFileCount("1")
            }
        }
        hintView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                this@ImageGeShiActivity.onHintClick(view)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases ConvertManager and deletes the downloader's temp path when the screen goes
        // away.
        ConvertManager.getInstance().release()
        File(FileDownloadUtils.getTempPath("")).delete()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this@ImageGeShiActivity)
    }

    /**
     * Refreshes the VIP badge on every resume. A vipFlag of "1" or a true checkVip(1) hides it, a
     * true checkVip(2) shows it, and otherwise it keeps its state.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this@ImageGeShiActivity)
        if (App.payStatus == "1") {
            okVipView.visibility = View.GONE
        } else {
            if (ChannelUtils.isMode(1, this@ImageGeShiActivity)) {
                okVipView.visibility = View.GONE
            } else if (ChannelUtils.isMode(2, this@ImageGeShiActivity)) {
                okVipView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds the multipart form for the conversion server. file_key here is the MD5 of 20 random
     * digits (each 0..9, for example "30719..."), separate from the fileKey field. AppSecret and
     * serverid come from the fetched address bean.
     */
    fun buildUploadRequest(bean: ServiceAddressBean): MultipartBody {
        var randomString = ""
        for (i in 0 until 20) {
            var b = (Math.random() * 10).toInt()
            randomString += b
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("userid", UserSettings.getUserId())
        builder.addFormDataPart("AppSecret", bean.getData().getAppSecret())
        builder.addFormDataPart("serverid", bean.getData().getServerid())
        builder.addFormDataPart("file_key", EncryptUtils.encryptMD5ToString(randomString))
        builder.addFormDataPart("data_format", outputFormat)
        val fileToUpload = File(fileInfo?.getPath())
        // The file is streamed as application/octet-stream under its own name.
        val requestBody: RequestBody = fileToUpload.asRequestBody("application/octet-stream".toMediaType())
        builder.addFormDataPart("file", fileToUpload.name, requestBody)
        return builder.build()
    }

    /**
     * Hides the hint, then fetches the server address. A failed request is turned into an empty
     * bean, so doOnNext handles it through its code and data checks, and the hint reappears on
     * every failure branch.
     */
    fun startConvert() {
        hintView.visibility = View.GONE
        ApiClient.getService()
            .getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(ErrorToServiceAddressMapper.INSTANCE)
            .doOnNext { bean ->
                dismissLoadingDialog()
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        if (bean.getData() != null) {
                            // Server endpoint for the selected conversion type
                            var endPath = ""
                            // A title with no branch leaves endPath empty. Only the
                            // general-conversion branch looks at outputFormat.
                            when (pageTitle) {
                                "\u56fe\u7247\u683c\u5f0f\u8f6c\u6362" -> {
                                    if (outputFormat == "icon") {
                                        endPath = "/img/img2icon"
                                    } else {
                                        endPath = "/img/img2img"
                                    }
                                }

                                "OFD\u8f6c\u56fe\u7247" -> {
                                    endPath = "/ofd/ofd2img"
                                }

                                "TIF\u8f6c\u56fe\u7247" -> {
                                    endPath = "/img/img2img"
                                }

                                "HEIC\u8f6c\u56fe\u7247" -> {
                                    endPath = "/img/heic2img"
                                }

                                "JPG\u8f6cPNG" -> {
                                    endPath = "/img/img2img"
                                }

                                "RAW\u8f6c\u56fe\u7247" -> {
                                    endPath = "/img/img2img"
                                }
                            }
                            LogUtil.log("endPath:${apiPath}")
                            // ConvertManager also gets hintView and redownView so it can update
                            // them.
                            ConvertManager.getInstance().convert(this@ImageGeShiActivity, fileInfo, bean, hintView, pageTitle, buildUploadRequest(bean), endPath, moduleName, redownView)
                        } else {
                            hintView.visibility = View.VISIBLE
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        hintView.visibility = View.VISIBLE
                        ToastUtil.show(bean.getMsg())
                    }
                } else {
                    hintView.visibility = View.VISIBLE
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError { throwable: Throwable? ->
                hintView.visibility = View.VISIBLE
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }
}
