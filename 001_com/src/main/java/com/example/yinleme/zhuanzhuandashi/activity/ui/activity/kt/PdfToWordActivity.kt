/*
 * Runs one screen that either converts a single file on a remote server or extracts a zip archive
 * on the device. The launching Intent supplies the file's JSON description, the conversion title,
 * a password and a handle type. The start button either extracts on a background thread or fetches
 * a server address and passes a multipart upload body to FileTransferDialogManager. Quota and
 * membership state lives in static App fields, which queryConvertCount, loadMyInfo and
 * checkFileCount refresh before choosing requestServiceAddress, a size or quota dialog, or the
 * membership page. The conversion title picks both the server path in resolveConvertPath and the
 * extra form fields in buildUploadBody, so the two when blocks must list the same titles.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.google.gson.Gson
import com.liulishuo.filedownloader.util.FileDownloadUtils
import java.io.File
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.ChannelUtils
import unnamed.CommonUtils
import okhttp3.MultipartBody
import unnamed.DateUtils
import com.blankj.utilcode.util.EncryptUtils
import okhttp3.RequestBody
import unnamed.FileSizeHelper
import unnamed.FileTransferDialogManager
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ToastUtil
import unnamed.FileListEvent
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import unnamed.VipManager
import unnamed.DensityUtil

/**
 * Screen that uses ActivityPresenter, which createPresenter supplies; every flow here starts from
 * the title, file and handle type read in onCreate.
 */
class PdfToWordActivity : BaseActivity<ActivityPresenter?>() {
    private var helper: DensityUtil? = null
    /**
     * onDestroy deletes the file that FileDownloadUtils.getTempPath derives from this value.
     */
    private var tempPath = ""

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.example.yinleme.qntpzh.R.layout.activity_pdf_to_word)
        // The status-bar spacer view gets the status bar height, so the rest of the layout starts
        // below the system bar.
        val layoutParams = findViewById<View>(R.id.layout_status_height).layoutParams
        layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        helper = DensityUtil()
        val gson = Gson()
        // The "data" extra is a JSON FileInForBean. The parsed bean goes into fileInfo, the only
        // source of the path used later for upload, size checks and extraction.
        val fileSearchBean = gson.fromJson(
            intent.getStringExtra("data"),
            FileInForBean::class.java
        )
        fileInfo = fileSearchBean
        // In Kotlin, toString on a missing String extra gives "null" rather than null, so these
        // three fields are never null, but they can hold that literal text.
        convertType = intent.getStringExtra("title").toString()
        password = intent.getStringExtra("password").toString()
        handleType = intent.getStringExtra("type").toString()
        val tvFileName = findViewById<TextView>(R.id.activity_pdf_to_word_name)
        tvFileName.text = fileSearchBean?.name
        val tvFileSize = findViewById<TextView>(R.id.activity_pdf_to_word_size)
        // The !! throws NullPointerException when the "data" extra is missing or has no size, so
        // the screen fails here before any view is wired.
        tvFileSize.text = CommonUtils.formatFileSize(fileSearchBean?.size!!)
        //设置选中
        tvFileName.isSelected = true
        //设置图片
        val iv = findViewById<ImageView>(R.id.activity_pdf_to_word_image)
        val fileIconHelper = FileTypeHelper.getInstance()
        val resInt = fileIconHelper.getFileIcon(
            this,
            CommonUtils.getFileExtension(fileSearchBean?.path), 2
        )
        ImageLoader2.load(resInt, iv, com.example.yinleme.qntpzh.R.drawable.image_default)
        //设置标题
        val tvTitle = findViewById<TextView>(R.id.activity_pdf_to_word_title)
        // The header shows the raw conversion title, the same string that later selects the
        // endpoint and form fields.
        tvTitle.text = getConvertType()
        findViewById<ImageView>(R.id.activity_pdf_to_word_back).setOnClickListener { finish() }
        LogUtil.log("App.Viplimit:" + App.maxFileCount)
        // For the title "解压文件" the start button text becomes "开始解压" and the hint views are hidden.
        // The click handler below checks that button text, not convertType, to decide to unzip, so
        // both must change together.
        if (convertType == "解压文件") {
            findViewById<TextView>(R.id.activity_pdf_to_word_start).text =
                "开始解压"
            findViewById<LinearLayout>(R.id.activity_pdf_to_word_hint_text).visibility =
                View.GONE
            findViewById<TextView>(R.id.activity_pdf_to_word_service_hint).visibility =
                View.GONE
        }
        // VipManager is prepared with the handle type before any click, so the later
        // onLimitReached calls work on the same handle type.
        VipManager.getInstance().init(
            this,
            handleType
        )
        findViewById<TextView>(R.id.activity_pdf_to_word_start).setOnClickListener {
            // The action is allowed when App.payStatus is "1", the channel is free, or the channel
            // is not limited. Otherwise showFileBatchDialog(handleType, true) is shown and nothing
            // is converted.
            if (App.payStatus == "1" || ChannelUtils.isFreeChannel(this) || !ChannelUtils.isLimitedChannel(this)) {
                if (findViewById<TextView>(R.id.activity_pdf_to_word_start).text.toString() == "开始解压") {
                    // The loading dialog is shown before the asynchronous work; unzipFile, its
                    // handler, or requestServiceAddress's result dismisses it.
                    showLoadingDialog()
                    unzipFile()
                } else {
                    showLoadingDialog()
                    requestServiceAddress()
                }
            } else {
                showFileBatchDialog(
                    handleType,
                    true
                )
            }
        }
        // The hint acts only when its text contains "联系客服". The text can change after
        // showUploadDialog, which receives this same TextView.
        findViewById<TextView>(R.id.activity_pdf_to_word_hint).setOnClickListener {
            if (findViewById<TextView>(R.id.activity_pdf_to_word_hint).text.toString()
                    .contains("联系客服")
            ) {
                startActivity(
                    Intent(
                        this,
                        CustomerServiceActivity::class.java
                    )
                )
            }
        }
        // Runs only while App.dailyLimitTotal is still 0 and count checking is on. With mType "1",
        // queryConvertCount only stores the fetched count and takes no further step, because only
        // "2" continues to a decision.
        if (App.dailyLimitTotal == 0 && ChannelUtils.shouldCheckCount()) {
            queryConvertCount("1")
        }
    }

    public override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    /**
     * Conversion title such as "PDF转Word", used as the key in resolveConvertPath and
     * buildUploadBody.
     */
    private var convertType = ""
    private var fileInfo: FileInForBean? = null
    private var password = ""
    /**
     * Passed to VipManager, showFileBatchDialog, OpenVipActivity and UnZipListActivity so those
     * screens know which feature started them.
     */
    private var handleType = ""
    @SuppressLint("SetTextI18n")
    fun requestServiceAddress() {
        findViewById<TextView>(R.id.activity_pdf_to_word_hint).visibility = View.GONE
        ApiClient.getService().getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                ServiceAddressBean()
            }
            .doOnNext {
                dismissLoadingDialog()
                if (null != it) {
                    // Only code 1 with data opens the upload dialog. Any other code shows the hint
                    // again and the server's msg, and missing data shows a fixed toast.
                    if (it.code == 1) {
                        if (it.data != null) {
                            //显示文件上传和下载dialog
                            val manager =
                                FileTransferDialogManager.getInstance()
                            // buildUploadBody and resolveConvertPath are evaluated here, right
                            // before the call, so the form and endpoint reflect the current title,
                            // password and App state.
                            manager.showUploadDialog(
                                this@PdfToWordActivity,
                                getFileInfo(),
                                it,
                                findViewById<TextView>(R.id.activity_pdf_to_word_hint),
                                getConvertType(),
                                buildUploadBody(it),
                                resolveConvertPath(),
                                getHandleType(),
                                findViewById<TextView>(R.id.activity_pdf_to_word_redown)
                            )
                        } else {
                            findViewById<TextView>(R.id.activity_pdf_to_word_hint).visibility =
                                View.VISIBLE
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        findViewById<TextView>(R.id.activity_pdf_to_word_hint).visibility =
                            View.VISIBLE
                        ToastUtil.show(it.msg)
                    }
                } else {
                    findViewById<TextView>(R.id.activity_pdf_to_word_hint).visibility =
                        View.VISIBLE
                    ToastUtil.show("服务异常!")
                }
            }.doOnError {
                findViewById<TextView>(R.id.activity_pdf_to_word_hint).visibility =
                    View.VISIBLE
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }.subscribe()
    }

    /**
     * Maps the conversion title to the server path. For example, "PDF转Word" gives "/doc/pdf2word",
     * and "转成PDF", "转成TXT" and "转成Word" map to /ebook paths. Any title not listed, including
     * "解压文件", gives "". A new conversion title needs an entry here and, if it takes extra fields,
     * in buildUploadBody.
     */
    fun resolveConvertPath(): String {
        return when (getConvertType()) {
            "CAD转DWF" -> {
                "/cad/cad2dwf"
            }
            "CAD转PDF" -> {
                "/cad/cad2pdf"
            }
            "WPS转PDF" -> {
                "/doc/wps2pdf"
            }
            "PDF转Html" -> {
                "/doc/pdf2html"
            }
            "PDF转Word" -> {
                "/doc/pdf2word"
            }
            "XPS转PDF" -> {
                "/doc/xps2pdf"
            }
            "PDF解密" -> {
                "/pdf/crack"
            }
            "OFD转PDF" -> {
                "/ofd/ofd2pdf"
            }
            "Excel转PDF" -> {
                "/doc/excel2pdf"
            }
            "转成PDF" -> {
                "/ebook/eb2pdf"
            }
            "转成TXT" -> {
                "/ebook/eb2txt"
            }
            "转成Word" -> {
                "/ebook/eb2word"
            }
            "PDF转Excel" -> {
                "/doc/file2excel"
            }
            "PDF删减水印" -> {
                "/pdf/deletewater"
            }
            "TXT转PDF" -> {
                "/doc/txt2pdf"
            }
            "PDF转CAD" -> {
                "/cad/pdf2cad"
            }
            "PDF转PPT" -> {
                "/doc/file2ppt"
            }
            "PDF转TXT" -> {
                "/doc/pdf2txt"
            }
            "Word转PDF" -> {
                "/doc/word2pdf"
            }
            "PPT转PDF" -> {
                "/doc/ppt2pdf"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Builds the multipart form: common fields first, then an optional page_value for page-limited
     * non-paying users, then the fields for this title, and last the file itself.
     */
    fun buildUploadBody(serviceAddressBean: ServiceAddressBean): MultipartBody {
        var file_key = ""
        // file_key is 20 random decimal digits. Math.random() * 10 lies in [0, 10) and toInt
        // truncates it, so 0.37 gives 3. The digit string is passed through EncryptUtils.encode
        // before it is sent.
        for (i in 0 until 20) {
            file_key += (Math.random() * 10).toInt()
        }
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        //全部接口需要的参数
        builder.addFormDataPart("userid", app.getVipLevel())
        // appSecret and serverid come from the address response, so this method needs a bean whose
        // data is non-null, as requestServiceAddress checks first.
        builder.addFormDataPart("AppSecret", serviceAddressBean.data.appSecret)
        builder.addFormDataPart("serverid", serviceAddressBean.data.serverid)
        builder.addFormDataPart("file_key", EncryptUtils.encryptMD5ToString(file_key))
        // On page-limited channels, when App.payStatus is "0", page_value carries App.defaultMode.
        // This matches the dialog in queryConvertCount that limits such users to the first
        // App.defaultMode pages.
        if (ChannelUtils.isPageLimited(this)) {
            if (App.payStatus == "0") {
                builder.addFormDataPart("page_value", App.defaultMode.toString())
            }
        }
        //每一个接口不同的参数
        when (getConvertType()) {
            "CAD转PDF" -> {
                builder.addFormDataPart("color_type", "")
                builder.addFormDataPart("color_value", "")
            }
            "WPS转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "PDF转Html" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("password", password)
            }
            "PDF转Word" -> {
                // data_format picks the output format per title: docx here, xlsx for Excel, dxf
                // for CAD and pptx for PPT. The password is added only for titles whose input is a
                // PDF.
                builder.addFormDataPart("data_format", "docx")
                builder.addFormDataPart("convert_format", "1")
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("data_ocr", "")
                builder.addFormDataPart("data_quality", "")
                builder.addFormDataPart("password", password)
            }
            "XPS转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "PDF解密" -> {
                builder.addFormDataPart("password", password)
            }
            "Excel转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "转成Word" -> {
            }
            "PDF转Excel" -> {
                builder.addFormDataPart("data_format", "xlsx")
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("password", password)
            }
            "PDF删减水印" -> {
                builder.addFormDataPart("password", password)
            }
            "TXT转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "PDF转CAD" -> {
                builder.addFormDataPart("data_format", "dxf")
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("merge_all", "")
                builder.addFormDataPart("data_version", "")
                builder.addFormDataPart("password", password)
            }
            "PDF转PPT" -> {
                builder.addFormDataPart("data_format", "pptx")
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("password", password)
            }
            "PDF转TXT" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("password", password)
            }
            "Word转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "PPT转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
        }
        // The file part is read from fileInfo's path. The java.io.File constructor throws
        // NullPointerException on a null path.
        val file = File(getFileInfo()?.path)
        val requestFile =
            RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        // The part is named "file", keeps the file's own name and is sent as
        // application/octet-stream whatever the real type.
        builder.addFormDataPart("file", file.name, requestFile)
        return builder.build()
    }

    fun getConvertType(): String {
        return convertType
    }

    fun getFileInfo(): FileInForBean? {
        return fileInfo
    }

    fun getHandleType(): String {
        return handleType
    }

    /**
     * Releases the shared FileTransferDialogManager, which was given this activity and its views
     * in showUploadDialog, then deletes the temp file derived from tempPath.
     */
    override fun onDestroy() {
        super.onDestroy()
        val manager = FileTransferDialogManager.getInstance()
        manager.release()
        val f = File(FileDownloadUtils.getTempPath(tempPath))
        f.delete()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Fetches the user profile for app.getToken(), copies it into static App fields, then
     * decides whether to convert, reject the file size, or open the membership page. onErrorReturn
     * gives a failure whose text contains "401" the code 401, which sends it to the "youkecishu"
     * quota branch. Other failures get an empty MyBean.
     */
    fun loadMyInfo() {
        ApiClient.getService().getUserInfo(
            app.getToken()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { throwable ->
                val bean = MyBean()
                if (throwable.toString().contains("401")) {
                    bean.code = 401
                }
                bean
            }.doOnNext { myBean: MyBean? ->
                if (null != myBean) {
                    if (myBean.code == 1) {
                        if (myBean.data != null) {
                            App.payStatus = myBean.data.isvip
                            App.freeStatus = myBean.data.vip_type
                            App.trialStatus = myBean.data.vip_times
                            App.bindStatus = myBean.data.free_times
                            App.getInstance()
                                .setVipLevel(myBean.data.user_id)
                            App.userNickname = myBean.data.nickname
                            App.userTag = myBean.data.avatar
                            App.loginState = myBean.data.have_singleday_package
                            App.mobile = myBean.data.mobile
                            // Saves payStatus under "isVip" so it persists after this process
                            // ends.
                            settings.putString(
                                "isVip",
                                App.payStatus
                            )
                            //vip
                            if (myBean.data.isvip == "1") {
                                App.loginCode =
                                    myBean.data.vip.name
                                if (myBean.data.vip != null) {
                                    if (myBean.data.vip.package_auth != null) {
                                        // package_auth values are strings converted with toInt. A
                                        // non-numeric value throws inside doOnNext, and doOnError
                                        // then shows the "获取我的信息失败!" toast.
                                        App.maxFileCount =
                                            myBean.data.vip.package_auth.file_maxsize.toInt()
                                        App.fileLimitNum =
                                            myBean.data.vip.package_auth.file_limit_num.toInt()
                                        App.lastIndex =
                                            myBean.data.vip.package_auth.have_watermark.toInt()
                                        App.retainCount =
                                            myBean.data.vip.package_auth.table_merge.toInt()
                                        App.sessionFlag =
                                            myBean.data.vip.package_auth.batch_process.toInt()
                                    }
                                }
                                LogUtil.log("App.Viplimit1:" + App.maxFileCount)
                                // When freeStatus is "1", vip.exptime is treated as seconds,
                                // multiplied by 1000 into milliseconds and shown as yyyy-MM-dd
                                // followed by "到期". Otherwise the text shows the remaining trial
                                // count in an HTML font tag.
                                if (myBean.data.vip != null
                                    && App.freeStatus == "1"
                                ) {
                                    val format = SimpleDateFormat("yyyy-MM-dd")
                                    val time =
                                        myBean.data.vip.exptime.toLong() * 1000
                                    val date = DateUtils.formatTime(
                                        time,
                                        format
                                    )
                                    App.userAvatar =
                                        myBean.data.vip.exptime
                                    App.nonMemberText = "${date}到期"
                                } else {
                                    App.nonMemberText =
                                        "会员：<font color=\"#FB4F4B\">剩余" + App.trialStatus + "次</font>"
                                }
                                // App.maxFileCount is in megabytes. For example, 50 gives a limit
                                // of 50 × 1024 × 1024 = 52,428,800 bytes. Larger files get a hint
                                // dialog and the loading dialog is dismissed.
                                if (FileSizeHelper.getFileSize(
                                        getFileInfo()?.path
                                    ) > App.maxFileCount * 1024 * 1024
                                ) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog(
                                        "您的文件大小已超过" + App.maxFileCount + "M,<br />请选择其他文件。",
                                        null,
                                        null
                                    )
                                } else {
                                    // A fileLimitNum of 0 skips the file-count check and goes
                                    // straight to the address request. Any other value goes
                                    // through checkFileCount first.
                                    if (App.fileLimitNum == 0) {
                                        requestServiceAddress()
                                    } else {
                                        checkFileCount()
                                    }
                                }
                            } else {
                                // A logged-in non-member may convert only if the stored
                                // "usercishu" count is below App.lastCount and App.dailyLimitTotal
                                // is at most App.pendingCount - 1, that is below pendingCount.
                                // With pendingCount 3, a total of 2 passes and 3 fails.
                                if (settings.getInt("usercishu", 0)
                                    < App.lastCount && App.dailyLimitTotal <= App.pendingCount - 1
                                ) {
                                    if (FileSizeHelper.getFileSize(
                                            getFileInfo()?.path
                                        ) > 104857600
                                    ) {
                                        dismissLoadingDialog()
                                        showBatchHintDialog(
                                            "您的文件大小已超过100M,<br />请选择其他文件。",
                                            null,
                                            null
                                        )
                                    } else {
                                        requestServiceAddress()
                                    }
                                } else {
                                    // Over quota, the size is still checked first, so an oversized
                                    // file gets the size dialog rather than the membership page.
                                    dismissLoadingDialog()
                                    if (FileSizeHelper.getFileSize(
                                            getFileInfo()?.path
                                        ) > 104857600
                                    ) {
                                        showBatchHintDialog(
                                            "您的文件大小已超过100M,<br />请选择其他文件。",
                                            null,
                                            null
                                        )
                                    } else {
                                        openVipPage(getHandleType())
                                    }
                                }
                            }
                        } else {
                            ToastUtil.show("获取我的信息失败!")
                        }
                    } else if (myBean.code == 401) {
                        // The 401 branch uses the same test with the "youkecishu" setting and
                        // App.pendingCount. When it fails, VipManager.onLimitReached runs before
                        // the size or membership step.
                        if (settings.getInt("youkecishu", 0)
                            < App.pendingCount && App.dailyLimitTotal <= App.pendingCount - 1
                        ) {
                            if (FileSizeHelper.getFileSize(
                                    getFileInfo()?.path
                                ) > 104857600
                            ) {
                                dismissLoadingDialog()
                                showBatchHintDialog(
                                    "您的文件大小已超过100M,<br />请选择其他文件。",
                                    null,
                                    null
                                )
                            } else {
                                requestServiceAddress()
                            }
                        } else {
                            dismissLoadingDialog()
                            val vipManager = VipManager.getInstance()
                            vipManager.onLimitReached(
                                this,
                                getHandleType()
                            )
                            if (FileSizeHelper.getFileSize(
                                    getFileInfo()?.path
                                ) > 104857600
                            ) {
                                showBatchHintDialog(
                                    "您的文件大小已超过100M,<br />请选择其他文件。",
                                    null,
                                    null
                                )
                            } else {
                                openVipPage(getHandleType())
                            }
                        }
                    } else {
                        // Any other response code only dismisses loading and shows the server's
                        // msg.
                        dismissLoadingDialog()
                        ToastUtil.show(myBean.msg)
                    }
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show("获取我的信息失败!")
                }
            }.doOnError {
                dismissLoadingDialog()
                ToastUtil.show("获取我的信息失败!")
            }.subscribe()
    }

    //返回核对文件数量
    fun checkFileCount() {
        // Asks the server for a file count with these fixed arguments and compares data against
        // App.fileLimitNum.
        ApiClient.getService().getFileCount(
            app.uid,
            "0",
            "0",
            "1",
            "1"
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                FileCountBean()
            }
            .doOnNext { fileCountBean: FileCountBean? ->
                dismissLoadingDialog()
                if (null != fileCountBean) {
                    if (fileCountBean.code == 1) {
                        // For example, with fileLimitNum 5 a count of 4 continues to the address
                        // request, while 5 or more shows showSizeHintDialog.
                        if (fileCountBean.data < App.fileLimitNum) {
                            showLoadingDialog()
                            requestServiceAddress()
                        } else {
                            showSizeHintDialog()
                        }
                    } else {
                        ToastUtil.show(fileCountBean.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }.doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }.subscribe()
    }

    //查询转化次数limit
    fun queryConvertCount(mType: String) {
        // Fetches the count that is stored as App.dailyLimitTotal, which later quota tests compare
        // against App.pendingCount. With mType "2" it goes on: a non-empty channel calls
        // loadMyInfo, and an empty one runs the "youkecishu" check here. Other mType values only
        // store the count.
        ApiClient.getService().getFileCount(
            app.uid,
            "0",
            "1",
            "",
            "0"
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                FileCountBean()
            }
            .doOnNext {
                if (null != it) {
                    if (it.code == 1) {
                        App.dailyLimitTotal = it.data
                        if (mType == "2") {
                            if (app.getToken().isNotEmpty()) {
                                loadMyInfo()
                            } else {
                                if (settings.getInt("youkecishu", 0)
                                    < App.pendingCount && App.dailyLimitTotal <= App.pendingCount - 1
                                ) {
                                    if (FileSizeHelper.getFileSize(
                                            getFileInfo()?.path
                                        ) > 104857600
                                    ) {
                                        dismissLoadingDialog()
                                        showBatchHintDialog(
                                            "您的文件大小已超过100M,<br />请选择其他文件。",
                                            null,
                                            null
                                        )
                                    } else {
                                        //调用转化
                                        if (ChannelUtils.isPageLimited(this)) {
                                            dismissLoadingDialog()
                                            showBatchHintDialog(
                                                "非会员用户仅支持转换文档前" +
                                                        App.defaultMode +
                                                        "页,<br />如需转换全部内容请开通会员。",
                                                { v: View? ->
                                                    startActivity(
                                                        Intent(
                                                            this,
                                                            OpenVipActivity::class.java
                                                        ).putExtra(
                                                            "handle_type",
                                                            getHandleType()
                                                        )
                                                    )
                                                },
                                                { v: View? ->
                                                    showLoadingDialog()
                                                    requestServiceAddress()
                                                }
                                            )
                                        } else {
                                            requestServiceAddress()
                                        }
                                    }
                                } else {
                                    //打开会员界面
                                    dismissLoadingDialog()
                                    val vipManager =
                                        VipManager.getInstance()
                                    // Quota is used up: VipManager is notified before the size
                                    // check picks between the size dialog and the membership page.
                                    vipManager.onLimitReached(
                                        this,
                                        getHandleType()
                                    )
                                    if (FileSizeHelper.getFileSize(
                                            getFileInfo()?.path
                                        ) > 104857600
                                    ) {
                                        showBatchHintDialog(
                                            "您的文件大小已超过100M,<br />请选择其他文件。",
                                            null,
                                            null
                                        )
                                    } else {
                                        openVipPage(getHandleType())
                                    }
                                }
                            }
                        }
                    }
                }
            }.doOnError {
                dismissLoadingDialog()
            }.subscribe()
    }

    /**
     * Posts FileListEvent, opens UnZipListActivity on the extracted directory with the handle type,
     * and finishes this screen so Back does not return to it.
     */
    fun openUnZipList(unZipPath: String) {
        dismissLoadingDialog()
        EventBus.getDefault().post(FileListEvent())
        startActivity(
            Intent(this@PdfToWordActivity, UnZipListActivity::class.java)
                .putExtra("path", unZipPath)
                .putExtra("handle_type", handleType)
        )
        finish()
    }

    fun unzipFile() {
        // The !! throws when fileInfo or its path is null.
        val filePath = getFileInfo()?.path!!
        val myFile = File(filePath)
        if (!File(App.zipDownloadDir).exists()) {
            File(App.zipDownloadDir).mkdirs()
        }
        // The output folder is App.zipDownloadDir plus the path from after its first "/" up to its
        // last ".". For example, "/storage/x/a.zip" gives zipDownloadDir + "storage/x/a".
        val unZipPath = App.zipDownloadDir + filePath.substring(
            filePath.indexOf("/") + 1,
            filePath.lastIndexOf(".")
        )
        val unZipFile = File(unZipPath)
        // An existing output folder counts as already extracted, so the list opens at once and no
        // thread starts.
        if (unZipFile.exists()) {
            ToastUtil.show("已解压完成！")
            openUnZipList(unZipPath)
            return
        }
        // Extraction runs on a plain thread. Results come back through handler, because
        // openUnZipList and the dialogs touch views.
        Thread { unzipInBackground(myFile, unZipPath, filePath) }.start()
    }

    /**
     * On API 24 and later it uses CommonUtils.unzipGbkToDirectory, and on older versions
     * unzipEntriesToDirectory. Either way it sends what 1 on success or what 2 on any Exception,
     * with the output path as obj.
     */
    fun unzipInBackground(zfile: File, unZipPath: String, filePath: String) {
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
                CommonUtils.unzipEntriesToDirectory(
                    File(filePath),
                    unZipPath
                )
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
     * The no-argument Handler binds to the looper of the thread that builds this activity, the
     * main thread, so handleMessage runs where views may be updated. Message 1 opens the extracted
     * list and message 2 removes the partly extracted folder and reports failure.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    dismissLoadingDialog()
                    ToastUtil.show("解压成功!")
                    openUnZipList(msg.obj as String)
                }
                2 -> {
                    File(msg.obj as String).deleteRecursively()
                    dismissLoadingDialog()
                    ToastUtil.show("解压失败!")
                }
            }
        }
    }
}
