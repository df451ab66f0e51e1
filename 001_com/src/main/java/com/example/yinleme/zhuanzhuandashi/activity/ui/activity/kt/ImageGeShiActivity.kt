/*
 * Lets the user pick a target image format for one file and runs the conversion either on the
 * device or through a remote conversion service. onCreate reads the file description and title
 * from the intent, then uses the title to set which format radio buttons show, the default
 * outputFormat and apiPath. A convert click checks payment and channel rules, then branches:
 * "PSD转图片" runs a local command on a worker thread and reports back through messageHandler, while
 * every other title asks the server for a conversion address and passes it, with a built upload
 * body and convertPath, to FileTransferDialogManager. The quota and user-info requests store their
 * results in static App fields, which the later checks read again.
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
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.utils.FlowRadioGroup
import com.google.gson.Gson
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.umeng.analytics.MobclickAgent
import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.ChannelUtils
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import unnamed.CommonUtils
import unnamed.DateUtils
import unnamed.FileSizeHelper
import unnamed.FileTransferDialogManager
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ToastUtil
import unnamed.VipManager
import com.blankj.utilcode.util.EncryptUtils
import okhttp3.MultipartBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.RequestBody
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.io.File
import java.text.SimpleDateFormat

class ImageGeShiActivity : BaseActivity<ActivityPresenter>() {
    /**
     * Parsed from the "data" extra in onCreate; later steps read its path and size and assume it
     * is non-null.
     */
    private var fileInfo: FileInForBean? = null
    /**
     * Title from the intent; it is compared with fixed Chinese labels throughout to choose
     * formats, endpoints and analytics events.
     */
    private var title: String = ""
    private var password: String = ""
    /**
     * Set only by convertPsd; passed to the success screen and used to report a failed status.
     */
    private var fileKey: String = ""
    private var outputPath: String = ""
    /**
     * Format sent to the server as data_format and used as the local output extension;
     * onTifFormatChecked rewrites it and onCreate may override it by title.
     */
    private var outputFormat: String = "jpg"
    /**
     * Page key passed to VipManager, the batch and VIP dialogs, the conversion manager and the
     * success screen.
     */
    private var tabName = "imagegeshi"
    /**
     * Changed by title and by the first radio group, but only logged before conversion; the
     * endpoint actually sent comes from convertPath.
     */
    private var apiPath = "/img/img2img"
    /**
     * Written by the PSD worker thread when the command exits with code 0 and read when
     * messageHandler handles the result.
     */
    private var converted = false

    /**
     * Bound to the looper of the thread that builds the activity, so the dismissal and navigation
     * below run there rather than on the PSD worker thread.
     */
    private val messageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // What 1 and 2 lead to the same steps; convertPsd only sends 2.
                1 -> {
                    dismissLoadingDialog()
                    // On success the output path and fileKey go to ConvertSuccessActivity and this
                    // screen closes so that back does not return to a finished conversion.
                    if (converted) {
                        val intent = Intent(this@ImageGeShiActivity, ConvertSuccessActivity::class.java)
                        intent.putExtra("path", outputPath)
                        intent.putExtra("title", title)
                        intent.putExtra("down", "")
                        intent.putExtra("filekey", fileKey)
                        intent.putExtra("type", tabName)
                        startActivity(intent)
                        finish()
                    } else {
                        ToastUtil.show("转换失败!")
                        // Status "2" is reported to the server against fileKey after a failed
                        // local conversion.
                        updateConvertStatus("2")
                    }
                }
                2 -> {
                    dismissLoadingDialog()
                    if (converted) {
                        val intent = Intent(this@ImageGeShiActivity, ConvertSuccessActivity::class.java)
                        intent.putExtra("path", outputPath)
                        intent.putExtra("title", title)
                        intent.putExtra("down", "")
                        intent.putExtra("filekey", fileKey)
                        intent.putExtra("type", tabName)
                        startActivity(intent)
                        finish()
                    } else {
                        ToastUtil.show("转换失败!")
                        updateConvertStatus("2")
                    }
                }
            }
        }
    }

    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_ge_shi)

        // 更新状态栏高度
        findViewById<View>(R.id.layout_status_height).layoutParams.height = 
            CommonUtils.getStatusBarHeightCompat(this)

        // 获取传入的数据
        fileInfo = Gson().fromJson(intent.getStringExtra("data"), FileInForBean::class.java)
        // toString() turns a missing extra into the text "null", so the title checks below simply
        // match nothing.
        title = intent.getStringExtra("title").toString()
        password = intent.getStringExtra("password").toString()

        findViewById<TextView>(R.id.activity_image_geshi_name).text = fileInfo?.getName()
        findViewById<TextView>(R.id.activity_image_geshi_size).text = CommonUtils.formatFileSize(fileInfo?.getSize()!!)
        findViewById<TextView>(R.id.activity_image_geshi_name).isSelected = true

        // For OFD, TIF and PSD the preview is a type icon found from the file extension, rather
        // than the file loaded from its path.
        if ("OFD转图片" == title || "TIF转图片" == title || "PSD转图片" == title) {
            ImageLoader2.load(FileTypeHelper.getInstance()
                .getFileIcon(this, CommonUtils.getFileExtension(fileInfo?.getPath()), 2),
                findViewById<ImageView>(R.id.activity_image_geshi_image), R.drawable.image_default)
        } else {
            ImageLoader2.load(fileInfo?.getPath(),
                findViewById(R.id.activity_image_geshi_image), R.drawable.image_default)
        }

        findViewById<TextView>(R.id.activity_image_geshi_title).text = title
        findViewById<ImageView>(R.id.activity_image_geshi_back)
            .setOnClickListener { onBackClick(it) }

        // 根据类型显示/隐藏格式选项
        if ("图片格式转换" == title) {
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_heic).visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_webp).visibility = View.VISIBLE
        }
        // The PNG button is checked here before the listener is attached below, so
        // onTifFormatChecked does not run and outputFormat has to be set by hand.
        if ("JPG转PNG" == title) {
            outputFormat = "png"
            findViewById<FlowRadioGroup>(R.id.activity_image_geshi_RadioGroup).clearCheck()
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_png).isChecked = true
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_jpg).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_jepg).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_gif).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_bmp).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_wmf).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_tif).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_emf).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_icon).visibility = View.GONE
        }
        if ("RAW转图片" == title) {
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_gif).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_bmp).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_wmf).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_tif).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_emf).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_icon).visibility = View.GONE
        }
        // HEIC input hides the HEIC and WEBP targets and changes apiPath; convertPath gives the
        // same endpoint for this title.
        if ("HEIC转图片" == title) {
            apiPath = "/img/heic2img"
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_icon).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_heic).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_webp).visibility = View.GONE
        }
        if ("OFD转图片" == title) {
            apiPath = "/ofd/ofd2img"
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_jepg).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_gif).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_bmp).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_wmf).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_tif).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_emf).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_icon).visibility = View.GONE
        }
        if ("TIF转图片" == title) {
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_icon).visibility = View.GONE
        }
        // PSD leaves only the targets the local command is expected to write, and outputFormat is
        // reset to jpg to match the default choice.
        if ("PSD转图片" == title) {
            outputFormat = "jpg"
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_jepg).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_gif).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_bmp).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_wmf).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_tif).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_emf).visibility = View.GONE
            findViewById<RadioButton>(R.id.activity_image_geshi_tif_icon).visibility = View.GONE
        }

        // Listeners are attached only after the title-based setup, so the presets above fire no
        // callbacks.
        findViewById<RadioGroup>(R.id.activity_image_geshi_geshi)
            .setOnCheckedChangeListener { group, checkedId -> onImageFormatChecked(group, checkedId) }
        findViewById<FlowRadioGroup>(R.id.activity_image_geshi_RadioGroup)
            .setOnCheckedChangeListener { group, checkedId -> onTifFormatChecked(group, checkedId) }
        VipManager.getInstance().init(this, tabName)
        findViewById<View>(R.id.activity_image_geshi_ok)
            .setOnClickListener { onConvertClick(it) }

        // Fetches the daily count once, only when the cached total is still 0 and the channel
        // enables counting; with type "1" the result is only stored.
        if (App.dailyLimitTotal == 0 && ChannelUtils.shouldCheckCount()) {
            queryConvertCount("1")
        }
        findViewById<TextView>(R.id.activity_image_geshi_hint)
            .setOnClickListener { onHintClick(it) }
    }

    /**
     * Releases the shared transfer dialog manager and deletes the file at the FileDownloadUtils
     * temp path when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        FileTransferDialogManager.getInstance().release()
        File(FileDownloadUtils.getTempPath("")).delete()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * Logs a per-title analytics event that carries the chosen format, then either shows the batch
     * dialog or starts a conversion.
     */
    private fun onConvertClick(view: View) {
        val map = HashMap<String, String>()
        map["type"] = outputFormat
        map["piliang"] = "非批量"
        if ("HEIC转图片" == title) {
            MobclickAgent.onEvent(this, "click_heictoimage_start", map)
        } else if ("RAW转图片" == title) {
            MobclickAgent.onEvent(this, "click_rawtoimage_start", map)
        } else if ("JPG转PNG" == title) {
            MobclickAgent.onEvent(this, "click_jpgtopng_start", map)
        } else if ("OFD转图片" == title) {
            MobclickAgent.onEvent(this, "click_ofdtoimage_start", map)
        } else {
            MobclickAgent.onEvent(this, "click_tpgszh_start", map)
        }
        // The batch dialog blocks conversion only when the user has not paid, the channel is not
        // exempt and the channel is restricted; if any one of these fails, conversion goes ahead.
        if ("1" != App.payStatus && !ChannelUtils.isExempt(this) && ChannelUtils.isRestricted(this)) {
            showFileBatchDialog(tabName, true)
        } else {
            showLoadingDialog()
            if ("PSD转图片" == title) {
                // PSD never calls the server for an address; it converts locally and reports
                // through messageHandler.
                convertPsd(fileInfo!!)
            } else {
                requestConvertAddress()
            }
        }
    }

    /**
     * The hint opens customer service only while its current text contains "联系客服"; other hint
     * texts ignore clicks.
     */
    private fun onHintClick(view: View) {
        if (findViewById<TextView>(R.id.activity_image_geshi_hint)
                .text.toString().contains("联系客服")) {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
    }

    /**
     * Maps the first radio group's choices to endpoint paths; IDs not listed keep the current
     * apiPath.
     */
    private fun onImageFormatChecked(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.activity_image_geshi_jpg -> apiPath = "/img/img2jpg"
            R.id.activity_image_geshi_bmp -> apiPath = "/img/img2bmp"
            R.id.activity_image_geshi_icon -> apiPath = "/img/img2icon"
            R.id.activity_image_geshi_png -> apiPath = "/img/img2png"
        }
    }

    /**
     * Maps each format button to the lowercase extension sent as data_format; for example
     * activity_image_geshi_tif_jepg gives "jpeg" and activity_image_geshi_tif_icon gives "icon".
     */
    private fun onTifFormatChecked(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.activity_image_geshi_tif_bmp -> outputFormat = "bmp"
            R.id.activity_image_geshi_tif_heic -> outputFormat = "heic"
            R.id.activity_image_geshi_tif_jpg -> outputFormat = "jpg"
            R.id.activity_image_geshi_tif_emf -> outputFormat = "emf"
            R.id.activity_image_geshi_tif_wmf -> outputFormat = "wmf"
            R.id.activity_image_geshi_tif_webp -> outputFormat = "webp"
            R.id.activity_image_geshi_tif_jepg -> outputFormat = "jpeg"
            R.id.activity_image_geshi_tif_gif -> outputFormat = "gif"
            R.id.activity_image_geshi_tif_png -> outputFormat = "png"
            R.id.activity_image_geshi_tif_tif -> outputFormat = "tif"
            R.id.activity_image_geshi_tif_icon -> outputFormat = "icon"
        }
    }

    private fun convertPsd(fileInfo: FileInForBean) {
        // The output name is the current millisecond time plus the chosen extension, for example
        // "<millis>.png".
        val fileName = System.currentTimeMillis().toString() + "." + outputFormat
        // The key is built from user id, file name, time and a 10-character random code, passed
        // through MD5 and lowercased; the same key is then used for the upload record and the
        // status report.
        fileKey = EncryptUtils.encryptMD5ToString(
            app.getUid() + fileName + System.currentTimeMillis() + CommonUtils.randomAlphanumeric(10)
        ).lowercase()
        // Registers the local task with the server under type "psdtoimage" before the command
        // runs; the result of that request is not waited for.
        uploadConvertTask(fileName, "psdtoimage")
        // The file name is appended to App.downloadDir with no separator, so that directory string
        // has to end with one.
        outputPath = App.downloadDir + fileName
        fileInfo.setNewFilePath(outputPath)
        // Both paths are single-quoted by quoteArgument so spaces or quotes in file names stay in
        // one argument; only the first frame is written out.
        val cmd = "-i " + quoteArgument(fileInfo.getPath()!!) + " -vframes 1 " + quoteArgument(outputPath)
        // Runs the local conversion off the main thread and reports the result through the handler
        Thread {
            try {
                val session: FFmpegSession = FFmpegKit.execute(cmd)
                LogUtil.log("rc.returnCode.value:" + session.returnCode.value)
                // Only exit code 0 counts as success; a non-zero code or an exception leaves
                // converted false.
                if (session.returnCode.value == 0) converted = true
            } catch (e: Exception) {
                LogUtil.log("error==" + e.message)
            }
            // The message is sent in every case, including after an exception, so the loading
            // dialog is always dismissed and the handler chooses between success and failure.
            val msg = Message()
            msg.what = 2
            msg.obj = fileInfo
            messageHandler.sendMessage(msg)
        }.start()
    }

    /**
     * Wraps the value in single quotes and replaces each inner quote with '"'"', which closes the
     * quoted text, adds a double-quoted quote and reopens it; for example a'b becomes 'a'"'"'b'.
     */
    private fun quoteArgument(value: String): String {
        return "'" + value.replace("'", "'\"'\"'") + "'"
    }

    /**
     * Hides the hint while the address request runs; every path that fails shows it again so the
     * user can retry or contact support.
     */
    private fun requestConvertAddress() {
        findViewById<TextView>(R.id.activity_image_geshi_hint).visibility = View.GONE
        ApiClient.getService().getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { ServiceAddressBean() }
            .doOnNext { serviceAddressBean ->
                dismissLoadingDialog()
                if (serviceAddressBean != null) {
                    // Code 1 with non-null data is the only case that starts the transfer; code 1
                    // without data and any other code show a toast.
                    if (serviceAddressBean.getCode() == 1) {
                        if (serviceAddressBean.getData() != null) {
                            LogUtil.log("endPath:" + apiPath)
                            // The manager receives the address, the built upload body, the
                            // endpoint from convertPath and the hint and re-download views, which
                            // it may update.
                            FileTransferDialogManager.getInstance()
                                .showUploadDialog(this, fileInfo, serviceAddressBean,
                                    findViewById(R.id.activity_image_geshi_hint),
                                    title, buildUploadBody(serviceAddressBean),
                                    convertPath, tabName,
                                    findViewById(R.id.activity_image_geshi_redown))
                        } else {
                            findViewById<TextView>(R.id.activity_image_geshi_hint).visibility = View.VISIBLE
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        findViewById<TextView>(R.id.activity_image_geshi_hint).visibility = View.VISIBLE
                        ToastUtil.show(serviceAddressBean.getMsg())
                    }
                } else {
                    findViewById<TextView>(R.id.activity_image_geshi_hint).visibility = View.VISIBLE
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                findViewById<TextView>(R.id.activity_image_geshi_hint).visibility = View.VISIBLE
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    /**
     * Picks the server endpoint by title; for "图片格式转换" the icon format alone goes to
     * /img/img2icon, and unmatched titles such as PSD give an empty path.
     */
    private val convertPath: String
        get() {
            return when (title) {
                "图片格式转换" -> if (outputFormat == "icon") "/img/img2icon" else "/img/img2img"
                "OFD转图片"   -> "/ofd/ofd2img"
                "JPG转PNG"    -> "/img/img2img"
                "HEIC转图片"  -> "/img/heic2img"
                "RAW转图片"   -> "/img/img2img"
                "TIF转图片"   -> "/img/img2img"
                else           -> ""
            }
        }

    /**
     * Stores the count from the server in App.dailyLimitTotal; only type "2" goes on to check the
     * limit, calling fetchUserInfo when a token exists and otherwise using the guest count.
     */
    private fun queryConvertCount(mType: String) {
        ApiClient.getService().getFileCount(app.getUid(), "0", "1", "", "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FileCountBean() }
            .doOnNext { fileCountBean ->
                if (fileCountBean?.getCode() == 1) {
                    App.dailyLimitTotal = fileCountBean.getData()
                    if (mType == "2") {
                        val token = app.token
                        if (token.isNotEmpty()) {
                            fetchUserInfo()
                        } else {
                            // Guests may convert only if the stored "youkecishu" count and the
                            // server total are both below App.pendingCount; for example with
                            // pendingCount 3, a count of 1 and a total of 2 allow it, while a
                            // total of 3 does not.
                            val count = settings.getInt("youkecishu", 0)
                            if (count < App.pendingCount &&
                                App.dailyLimitTotal <= App.pendingCount - 1) {
                                val size = FileSizeHelper.getFileSize(fileInfo?.getPath())
                                // 104857600 bytes is 100 × 1024 × 1024, the 100M limit named in
                                // the dialog; TIF input is not size-checked.
                                if (size > 104857600L && "TIF转图片" != title) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                } else {
                                    requestConvertAddress()
                                }
                            } else {
                                // Over the limit the VIP page opens unless the file is too large,
                                // in which case only the size dialog shows.
                                dismissLoadingDialog()
                                VipManager.getInstance().onLimitReached(this, tabName)
                                val size = FileSizeHelper.getFileSize(fileInfo?.getPath())
                                if (size > 104857600L && "TIF转图片" != title) {
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                } else {
                                    openVipPage(tabName)
                                }
                            }
                        }
                    }
                }
            }
            .doOnError { dismissLoadingDialog() }
            .subscribe()
    }

    /**
     * Asks the server for the used count and lets conversion go ahead only while it is below
     * App.fileLimitNum; for example with a limit of 5, a count of 4 goes ahead and 5 shows the
     * size hint.
     */
    private fun queryFreeQuota() {
        ApiClient.getService().getFileCount(app.getUid(), "0", "0", "1", "1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FileCountBean() }
            .doOnNext { fileCountBean ->
                dismissLoadingDialog()
                if (fileCountBean != null) {
                    if (fileCountBean.getCode() == 1) {
                        if (fileCountBean.getData() < App.fileLimitNum) {
                            // The loading dialog was dismissed at the top of this callback, so it
                            // is shown again before the address request.
                            showLoadingDialog()
                            requestConvertAddress()
                        } else {
                            showSizeHintDialog()
                        }
                    } else {
                        ToastUtil.show(fileCountBean.getMsg())
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    /**
     * Loads the signed-in user's profile into static App fields, then decides by VIP state and
     * quotas whether conversion can go ahead.
     */
    private fun fetchUserInfo() {
        ApiClient.getService().getUserInfo(app.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { throwable ->
                MyBean().apply {
                    // A failed request whose text contains "401" becomes a bean with code 401,
                    // which is handled below like a guest user.
                    if (throwable.toString().contains("401")) {
                        setCode(401)
                    }
                }
            }
            .doOnNext { myBean ->
                if (myBean != null) {
                    if (myBean.getCode() == 1) {
                        if (myBean.getData() != null) {
                            App.payStatus = myBean.getData().getIsvip()
                            App.freeStatus = myBean.getData().getVip_type()
                            App.getInstance().setVipLevel(myBean.getData().getUser_id())
                            App.trialStatus = myBean.getData().getVip_times()
                            App.bindStatus = myBean.getData().getFree_times()
                            App.userNickname = myBean.getData().getNickname()
                            App.userTag = myBean.getData().getAvatar()
                            App.mobile = myBean.getData().getMobile()
                            App.loginState = myBean.getData().getHave_singleday_package()
                            settings.putString("isVip", App.payStatus)
                            // For VIP users the package limits are parsed from strings; a
                            // non-numeric value throws inside doOnNext, which goes to doOnError
                            // and shows the failure toast.
                            if (myBean.getData().getIsvip() == "1") {
                                App.loginCode = myBean.getData().getVip().getName()
                                if (myBean.getData().getVip() != null &&
                                    myBean.getData().getVip().getPackage_auth() != null) {
                                    App.maxFileCount = Integer.parseInt(
                                        myBean.getData().getVip().getPackage_auth().getFile_maxsize())
                                    App.fileLimitNum = Integer.parseInt(
                                        myBean.getData().getVip().getPackage_auth().getFile_limit_num())
                                    App.lastIndex = Integer.parseInt(
                                        myBean.getData().getVip().getPackage_auth().getHave_watermark())
                                    App.retainCount = Integer.parseInt(
                                        myBean.getData().getVip().getPackage_auth().getTable_merge())
                                    App.sessionFlag = Integer.parseInt(
                                        myBean.getData().getVip().getPackage_auth().getBatch_process())
                                }
                                // When vip_type is "1" the expiry time is read as seconds,
                                // multiplied by 1000 for milliseconds and shown as a yyyy-MM-dd
                                // date; otherwise the remaining count is shown.
                                if (myBean.getData().getVip() != null && App.freeStatus == "1") {
                                    val format = SimpleDateFormat("yyyy-MM-dd")
                                    val date = DateUtils.formatTime(
                                        java.lang.Long.parseLong(myBean.getData().getVip().getExptime()) * 1000,
                                        format)
                                    App.userAvatar = myBean.getData().getVip().getExptime()
                                    App.nonMemberText = date + "到期"
                                } else {
                                    App.nonMemberText = "会员：<font color=\"#FB4F4B\">剩余" + App.trialStatus + "次</font>"
                                }
                                val size = FileSizeHelper.getFileSize(fileInfo?.getPath())
                                // The VIP size limit is App.maxFileCount in megabytes, converted
                                // to bytes; for example 50 gives 52428800 bytes.
                                if (size > App.maxFileCount * (1024 * 1024) && "TIF转图片" != title) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog(
                                        "您的文件大小已超过" + App.maxFileCount + "M,<br />请选择其他文件。",
                                        null, null)
                                } else if (App.fileLimitNum == 0) {
                                    requestConvertAddress()
                                } else {
                                    queryFreeQuota()
                                }
                            } else {
                                // Signed-in users without VIP use the "usercishu" counter and
                                // App.lastCount, with the same two-part check as the guest path.
                                val count = settings.getInt("usercishu", 0)
                                if (count < App.lastCount &&
                                    App.dailyLimitTotal <= App.lastCount - 1) {
                                    val size = FileSizeHelper.getFileSize(fileInfo?.getPath())
                                    if (size > 104857600L && "TIF转图片" != title) {
                                        dismissLoadingDialog()
                                        showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    } else {
                                        requestConvertAddress()
                                    }
                                } else {
                                    dismissLoadingDialog()
                                    val size = FileSizeHelper.getFileSize(fileInfo?.getPath())
                                    if (size > 104857600L && "TIF转图片" != title) {
                                        showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    } else {
                                        openVipPage(tabName)
                                    }
                                }
                            }
                        } else {
                            dismissLoadingDialog()
                            ToastUtil.show("获取我的信息失败!")
                        }
                    } else if (myBean.getCode() == 401) {
                        // Code 401 runs the same guest check, with "youkecishu" and
                        // App.pendingCount, as queryConvertCount.
                        val count = settings.getInt("youkecishu", 0)
                        if (count < App.pendingCount &&
                            App.dailyLimitTotal <= App.pendingCount - 1) {
                            val size = FileSizeHelper.getFileSize(fileInfo?.getPath())
                            if (size > 104857600L && "TIF转图片" != title) {
                                dismissLoadingDialog()
                                showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                            } else {
                                requestConvertAddress()
                            }
                        } else {
                            dismissLoadingDialog()
                            VipManager.getInstance().onLimitReached(this, tabName)
                            val size = FileSizeHelper.getFileSize(fileInfo?.getPath())
                            if (size > 104857600L && "TIF转图片" != title) {
                                showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                            } else {
                                openVipPage(tabName)
                            }
                        }
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.show(myBean.getMsg())
                    }
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show("获取我的信息失败!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("获取我的信息失败!")
            }
            .subscribe()
    }

    /**
     * Sends the status for the current fileKey without waiting; errors are mapped to an empty bean
     * and ignored.
     */
    private fun updateConvertStatus(status: String) {
        ApiClient.getService().updateRecord(fileKey, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext { LogUtil.log("更新成功!") }
            .doOnError { }
            .subscribe()
    }

    /**
     * Records the local task on the server with the file key, name, size in bytes and device and
     * account details; the reply and any error are ignored.
     */
    private fun uploadConvertTask(fileName: String, type: String) {
        val pkg = AppUtils.getAppPackageName()
        val uid = app.getOrderIdOrDefault()
        val uidStr = app.getUid()
        val token = app.token
        val equip = CommonUtils.getDeviceSerialId()
        ApiClient.getService().addFileRecord(
            fileKey, fileName, "local", type,
            FileSizeHelper.getFileSize(fileInfo?.getPath()).toString(),
            uid, uidStr, token, equip, pkg, AppUtils.getAppVersionName()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext { }
            .doOnError { }
            .subscribe()
    }

    /**
     * Builds the body sent to the conversion server from the user id, AppSecret and serverid from
     * the address reply, a file key, the chosen format and the file itself.
     */
    private fun buildUploadBody(serviceAddressBean: ServiceAddressBean): MultipartBody {
        var rawId = ""
        // Makes a string of 20 random decimal digits; its MD5 hash becomes this upload's file_key,
        // which differs from the fileKey field.
        for (i in 0 until 20) {
            rawId += (Math.random() * 10).toInt()
        }
        val fileId = EncryptUtils.encryptMD5ToString(rawId)
        val builder: MultipartBody.Builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        builder.addFormDataPart("userid", app.getUid())
        builder.addFormDataPart("AppSecret", serviceAddressBean.getData().getAppSecret())
        builder.addFormDataPart("serverid", serviceAddressBean.getData().getServerid())
        builder.addFormDataPart("file_key", fileId)
        builder.addFormDataPart("data_format", outputFormat)
        // The file is read from the path in fileInfo and attached under the field "file" with its
        // own file name and an octet-stream media type.
        val file = File(fileInfo?.getPath())
        val requestFile: RequestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        builder.addFormDataPart("file", file.name, requestFile)
        return builder.build()
    }
}
