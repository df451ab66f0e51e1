/*
 * Shows one selected file and, when the start button is tapped, either sends the file to a remote
 * conversion service or extracts it locally when the title asks for unzipping. onCreate reads the
 * file description, title, password and type from the Intent. The title (convertType) then picks
 * both the service path in getConvertPath and the extra form fields in getRequestBody. A tap first
 * fetches a service address, then hands that response, the multipart body and the path together to
 * ConvertManager, which runs the rest of the job. Unzipping runs on a worker thread that reports
 * back through handler, which then opens the list screen for the extracted folder.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPdfToWordBinding
import com.google.gson.Gson
import com.liulishuo.filedownloader.util.FileDownloadUtils
import java.io.File
import java.security.SecureRandom
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.FileTypeHelper
import unnamed.ConvertManager
import unnamed.FileSizeHelper
import unnamed.FileTypeUtil
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.MainEvent
import unnamed.ChannelUtils
import unnamed.ToastUtil
import unnamed.EventReporter
import com.blankj.utilcode.util.EncryptUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.CommonUtils

class PdfToWordActivity : BaseActivity<ActivityPresenter>() {
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    /**
     * Set in onCreate, and every view getter below reads through it, so none of them may be used
     * before that point without an UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPdfToWordBinding

    private val titleText
        get() = binding.activityPdfToWordTitle
    private val backButton
        get() = binding.activityPdfToWordBack
    private val startText
        get() = binding.activityPdfToWordStartText
    private val startButton
        get() = binding.activityPdfToWordStart
    private val startVipIcon
        get() = binding.activityPdfToWordStartVip
    private val imageView
        get() = binding.activityPdfToWordImage
    private val nameText
        get() = binding.activityPdfToWordName
    private val sizeText
        get() = binding.activityPdfToWordSize
    private val hintText
        get() = binding.activityPdfToWordHint
    private val serviceHintText
        get() = binding.activityPdfToWordServiceHint
    private val redownText
        get() = binding.activityPdfToWordRedown
    private val hintLayout
        get() = binding.activityPdfToWordHintText
    private val statusHeight
        get() = binding.layoutStatusHeight


    /**
     * Parsed from the JSON "data" extra; its path feeds the upload, the icon and the unzip source,
     * and its size feeds the size label.
     */
    var fileInfo: FileInForBean? = null
    var fileHelper: FileSizeHelper? = null
    private var tempName = ""
    /**
     * Screen title from the Intent, which also serves as the key for getConvertPath and
     * getRequestBody and switches the screen to unzip mode when it equals 解压文件.
     */
    var convertType = ""
    private var password = ""
    /**
     * Passed on to UsageRecorder, the VIP dialog, ConvertManager and UnZipListActivity.
     */
    var handleType = ""


    /**
     * Fetches a conversion server address and starts the conversion only if the response has code
     * 1 and non-null data; every other outcome re-shows hintText and shows a toast. Callers show
     * the loading view first, and every branch here hides it.
     */
    fun serviceAddressAc() {

            // Hidden while the request runs and shown again by each failure branch below.
            hintText.setVisibility(View.GONE)

            val SV = ApiClient.getService()
            SV
                .getServiceAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(ServiceAddressFallback)
                .doOnNext{
                    this@PdfToWordActivity.dismissLoadingDialog()
                    if (it != null) {
                        if (it.code == 1) {
                            if (it.data != null) {
                                val mFileManagerHelper = ConvertManager.getInstance()
                                // The request body is built only here, after the address arrives,
                                // because it needs the appSecret and serverid from this response.
                                mFileManagerHelper.startConvert(
                                    this@PdfToWordActivity,
                                    fileInfo,
                                    it,
                                    hintText,
                                    convertType,
                                    getRequestBody(it),
                                    getConvertPath(),
                                    handleType,
                                    redownText
                                )
                            } else {
                                hintText.setVisibility(View.VISIBLE)
                                ToastUtil.show("获取转换地址失败!")
                            }
                        } else {
                            hintText.setVisibility(View.VISIBLE)
                            ToastUtil.show(it.msg)
                        }
                    } else {
                        hintText.setVisibility(View.VISIBLE)
                        ToastUtil.show("服务异常!")
                    }
                }
                .doOnError{
                    hintText.setVisibility(View.VISIBLE)
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }.subscribe()

        }

    /**
     * Maps convertType to the service path; for example, PDF转Word gives /doc/pdf2word. Any title
     * not listed, including 解压文件, yields an empty string.
     */
    fun getConvertPath(): String {
        var convertSubtype = ""
        when (convertType) {
            "PDF转PPT" -> convertSubtype = "/doc/file2ppt"
            "PDF转Word" -> convertSubtype = "/doc/pdf2word"
            "PDF转Html" -> convertSubtype = "/doc/pdf2html"
            "PDF转TXT" -> convertSubtype = "/doc/pdf2txt"
            "PDF转Excel" -> convertSubtype = "/doc/file2excel"
            "PDF转CAD" -> convertSubtype = "/cad/pdf2cad"
            "PDF解密" -> convertSubtype = "/pdf/crack"
            "Word转PDF" -> convertSubtype = "/doc/word2pdf"
            "TXT转PDF" -> convertSubtype = "/doc/txt2pdf"
            "PPT转PDF" -> convertSubtype = "/doc/ppt2pdf"
            "Excel转PDF" -> convertSubtype = "/doc/excel2pdf"
            "PDF删减水印" -> convertSubtype = "/pdf/deletewater"
            "CAD转PDF" -> convertSubtype = "/cad/cad2pdf"
            "CAD转DWF" -> convertSubtype = "/cad/cad2dwf"
            "OFD转PDF" -> convertSubtype = "/ofd/ofd2pdf"
            "WPS转PDF" -> convertSubtype = "/doc/wps2pdf"
            "转成Word" -> convertSubtype = "/ebook/eb2word"
            "转成PDF" -> convertSubtype = "/ebook/eb2pdf"
            "转成TXT" -> convertSubtype = "/ebook/eb2txt"
            "XPS转PDF" -> convertSubtype = "/doc/xps2pdf"
        }
        return convertSubtype
    }

    /**
     * Requests this device's file count and stores it in App.fileCount through FileCountStore; a
     * failed request becomes an empty bean via FileCountFallback, so nothing is stored.
     */
    fun loadFileCount(mType: String) {
        ApiClient.getService()
            .getFileCount(
                CommonUtils.getDeviceSerialId(), "0",
                "1", "", "0"
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(FileCountFallback)
            .doOnNext(FileCountStore::invoke)
            .doOnError{ this@PdfToWordActivity.dismissLoadingDialog() }.subscribe()
    }

    /**
     * Builds the upload form in three stages: the common credential fields, then fields that
     * depend on convertType, then the file itself as the last part. Types with empty branches,
     * such as OFD转PDF, send only the common fields and the file.
     */
    fun getRequestBody(mServiceAddressBean: ServiceAddressBean): MultipartBody {
        // 20 random digits, hashed into the file key
        val random = SecureRandom()
        // Digits are appended as text rather than summed, so leading zeros are kept and the string
        // always has exactly 20 characters.
        var mAC = ""
        for (i in 0..19) {
            mAC += random.nextInt(10)
        }
        val mUserID = userSettings.userId
        val mAppSecret = mServiceAddressBean.data.appSecret
        val mServerid = mServiceAddressBean.data.serverid
        val mFileKey = EncryptUtils.encryptMD5ToString(mAC)
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("userid", mUserID)
        builder.addFormDataPart("AppSecret", mAppSecret)
        builder.addFormDataPart("serverid", mServerid)
        builder.addFormDataPart("file_key", mFileKey)
        // Only trial users without VIP get a page limit. For the types below that also add
        // page_value, the form then carries two page_value parts, with the limit first.
        if (ChannelUtils.isPageLimited(this) && App.payStatus == "0") {
            builder.addFormDataPart("page_value", App.pageLimit.toString())
        }
        when (convertType) {
            "PDF转Word" -> {
                builder.addFormDataPart("data_format", "docx")
                builder.addFormDataPart("convert_format", "1")
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("data_ocr", "")
                builder.addFormDataPart("data_quality", "")
                builder.addFormDataPart(
                    "password",
                    password
                )
            }
            "PDF转Html" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart(
                    "password",
                    password
                )
            }
            "PDF转TXT" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart(
                    "password",
                    password
                )
            }
            "PDF转Excel" -> {
                builder.addFormDataPart("data_format", "xlsx")
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart(
                    "password",
                    password
                )
            }
            "PDF转PPT" -> {
                builder.addFormDataPart("data_format", "pptx")
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart(
                    "password",
                    password
                )
            }
            "PDF转CAD" -> {
                builder.addFormDataPart("data_format", "dxf")
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("merge_all", "")
                builder.addFormDataPart("data_version", "")
                builder.addFormDataPart(
                    "password",
                    password
                )
            }

            "PDF解密" -> builder.addFormDataPart(
                "password",
                password
            )

            "PDF删减水印" -> builder.addFormDataPart(
                "password",
                password
            )

            "Word转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "TXT转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "PPT转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "Excel转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "CAD转PDF" -> {
                builder.addFormDataPart("color_type", "")
                builder.addFormDataPart("color_value", "")
            }
            "OFD转PDF" -> {

            }
            "WPS转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "转成Word" -> {

            }
            "转成PDF" -> {

            }
            "转成TXT" -> {

            }
            "XPS转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
        }
        // The file is read from fileInfo's path as application/octet-stream and sent under its
        // last path segment as the part's file name.
        val file = File(fileInfo?.path)
        val body = RequestBody.create(
            "application/octet-stream".toMediaType(),
            file
        )
        builder.addFormDataPart("file", file.name, body)
        return builder.build()
    }

    /**
     * Runs on every resume, so the badge follows App.payStatus at that moment. State "1" hides it;
     * otherwise checkState(1) hides it, and checkState(2) keeps it visible.
     */
    override fun onResume() {
        super.onResume()
        if (App.payStatus == "1") {
            startVipIcon.setVisibility(View.GONE)
        } else {
            startVipIcon.setVisibility(View.VISIBLE)
            if (ChannelUtils.isMode(
                    1,
                    this
                )
            ) {
                startVipIcon.setVisibility(View.GONE)
            } else {
                if (ChannelUtils.isMode(
                        2,
                        this
                    )
                ) {
                    startVipIcon.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfToWordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sizes the spacer view to the status bar height so the content starts below the status
        // bar.
        statusHeight.getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this)
        fileHelper = FileSizeHelper()
        fileInfo = Gson().fromJson(
            getIntent().getStringExtra("data"),
            FileInForBean::class.java
        )
        // Appending an empty string turns a missing extra into the text "null" instead of a Kotlin
        // null, so these fields are never null.
        convertType = getIntent().getStringExtra("title") + ""
        password = getIntent().getStringExtra("password") + ""
        handleType = getIntent().getStringExtra("type") + ""
        FileTypeUtil.prepare()
        nameText.setText(fileInfo?.name)
        val finalFileSize =
            CommonUtils.formatFileSize(fileInfo?.size!!)
        sizeText.setText(finalFileSize)
        nameText.setSelected(true)
        val mArchiveExtractor =
            FileTypeHelper.getInstance()
        val mFileTypeBitmap = mArchiveExtractor.getFileIcon(
            this,
            CommonUtils.getFileExtension(fileInfo?.path),
            2
        )
        ImageLoader2.load(mFileTypeBitmap, imageView, R.drawable.image_default)
        titleText.setText(convertType)
        backButton.setOnClickListener { v: View? -> finish() }
        LogUtil.log("App.Viplimit:" + App.vipLimit)
        // In unzip mode only the start text changes here; the click handler later compares that
        // text to choose local extraction over the service.
        if (convertType == "解压文件") {
            startText.setText("开始解压")
            hintLayout.setVisibility(View.GONE)
            serviceHintText.setVisibility(View.GONE)
        }
        EventReporter.getInstance().reportPage(this, handleType)
        // Checks run in order: a missing token sends the user to login, checkState(2) shows the
        // VIP dialog, and only then does unzip or the service request start, each after
        // showLoading.
        startButton.setOnClickListener { v: View? ->
            if (userSettings.token.length == 0) {
                initOneKeyLogin()
                return@setOnClickListener
            }
            if (ChannelUtils.isMode(
                    2,
                    this@PdfToWordActivity
                )
            ) {
                showVipDialog(handleType)
                return@setOnClickListener
            }
            if (startText.getText().toString() == "开始解压") {
                showLoadingDialog()
                unZipFile()
                return@setOnClickListener
            }
            showLoadingDialog()
            serviceAddressAc()
        }
        // Opens customer service only when the hint's current text contains 联系客服; taps on any
        // other hint text do nothing.
        hintText.setOnClickListener { v: View? ->
            if (hintText.getText().toString().contains("联系客服")) {
                val intent = Intent(
                    this@PdfToWordActivity,
                    CustomerServiceActivity::class.java
                )
                startActivity(intent)
            }
        }
        // Loads the count only when none is cached and the user is logged in.
        if (App.fileCount == 0) {
            if (ChannelUtils.shouldCheckCount()) {
                loadFileCount("1")
            }
        }
    }

    /**
     * An existing target folder counts as already extracted, so in that case the list opens
     * without unzipping again.
     */
    fun unZipFile() {
        val zipPath = fileInfo?.path!!
        val zfile = File(zipPath)
        if (!File(App.unzipDir).exists()) {
            File(App.unzipDir).mkdirs()
        }
        // Target is App.unzipDir plus the archive name without its extension; for example,
        // /sdcard/a/report.zip gives App.unzipDir + "report".
        val unZipPath = App.unzipDir + zipPath.substringAfterLast("/").substringBeforeLast(".")
        if (File(unZipPath).exists()) {
            ToastUtil.show("已解压完成！")
            openUnZipList(unZipPath)
            return
        }
        // Extraction runs off the main thread. The overridden run replaces the empty Runnable
        // passed to the constructor, and results come back through handler.
        object : Thread({ }) {
            override fun run() {
                unZip(zfile, unZipPath, zipPath)
            }
        }.start()
    }

    // receives the unzip result from the worker thread
    private val handler: Handler = object : Handler() {
        // The handler is created while the activity is constructed on the main thread, so these
        // branches run there and may touch views. what 1 carries the extracted path and opens its
        // list; what 2 removes the partly extracted folder and reports failure.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                2 -> {
                    File(msg.obj as String).deleteRecursively()
                    this@PdfToWordActivity.dismissLoadingDialog()
                    ToastUtil.show("解压失败!")
                }
                1 -> {
                    this@PdfToWordActivity.dismissLoadingDialog()
                    ToastUtil.show("解压成功!")
                    openUnZipList(msg.obj as String)
                }
            }
        }
    }

    /**
     * Uses FileTypeUtil.unZip on Android N and later and unZipLegacy on earlier versions. Either
     * way, it posts what 1 with the target path on success or what 2 on any exception.
     */
    fun unZip(zfile: File,unZipPath: String,zipPath: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                CommonUtils.unzipGbkToDirectory(zfile, unZipPath)
                val msg = Message()
                msg.what = 1
                msg.obj = unZipPath
                handler.sendMessage(msg)
            } catch (e: Exception) {
                val msg = Message()
                msg.what = 2
                msg.obj = unZipPath
                handler.sendMessage(msg)
                LogUtil.log("解压失败==$e")
            }
        } else {
            try {
                CommonUtils.unzipEntriesToDirectory(File(zipPath), unZipPath)
                val msg = Message()
                msg.what = 1
                msg.obj = unZipPath
                handler.sendMessage(msg)
            } catch (e: Exception) {
                val msg = Message()
                msg.what = 2
                msg.obj = unZipPath
                handler.sendMessage(msg)
                LogUtil.log("解压失败==$e")
            }
        }
    }

    /**
     * Releases the shared ConvertManager and deletes the download temp file for tempName.
     */
    override fun onDestroy() {
        super.onDestroy()
        ConvertManager.getInstance().release()
        File(FileDownloadUtils.getTempPath(tempName)).delete()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Posts MainEvent for other listeners, opens the list for path with handleType, and
     * finishes so that Back does not return to this screen.
     */
    fun openUnZipList(path: String) {
        this@PdfToWordActivity.dismissLoadingDialog()
        EventBus.getDefault().post(MainEvent())
        val intent = Intent(this@PdfToWordActivity, UnZipListActivity::class.java)
        intent.putExtra("path", path)
        intent.putExtra("handle_type", handleType)
        startActivity(intent)
        finish()
    }
}
