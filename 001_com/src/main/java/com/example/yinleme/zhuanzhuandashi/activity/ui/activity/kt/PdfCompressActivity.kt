/*
 * Shows one chosen file for compression, lets the user pick a quality with a seek bar, and starts
 * an upload to a server address fetched on demand. onCreate reads the file description, title,
 * password and type from the intent. The title then picks both the route in convertPath and the
 * extra fields that buildUploadBody sends. Before uploading, checkLimits, loadMemberInfo and
 * checkPageLimit chain RxJava requests that compare server counts and the shared App membership
 * fields against local counters and file sizes, and only their passing branches reach
 * fetchConvertAddress. fetchConvertAddress hands the address, the built body and two status
 * TextViews to FileTransferDialogManager, which onDestroy releases.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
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
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.HashMap

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.ChannelUtils
import unnamed.CommonUtils
import unnamed.DateUtils
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FileSizeHelper
import unnamed.FileTransferDialogManager
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.ToastUtil
import unnamed.VipManager
import okhttp3.MultipartBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.RequestBody
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class PdfCompressActivity : BaseActivity<ActivityPresenter>() {
    /**
     * Set once in onCreate from the JSON in the "data" extra. Its path is the file that
     * buildUploadBody sends and that every size check measures.
     */
    var fileInfo: FileInForBean? = null
    /**
     * Percentage kept as text. It starts at "70" and is replaced by the seek bar's progress on
     * every move, so a bar at 45 sends "45". It is sent as data_quality for every title except the
     * video one.
     */
    var quality = "70"
    /**
     * Taken from the "title" extra with "" prepended, so a missing extra becomes the text "null".
     * That text matches no branch in convertPath, which then returns "", and none in
     * buildUploadBody.
     */
    var pageTitle = ""
    /**
     * Sent only for the PDF title. It is built the same way as pageTitle, so an absent extra
     * becomes the text "null".
     */
    private var password = ""
    /**
     * Passed through to VipManager, openVipPage and the transfer manager, and never inspected
     * here.
     */
    var type = ""
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    /**
     * Maps the display title to the server route for the conversion. Titles must match the
     * literals exactly: "PPT压缩" gives "/doc/pptcompress", and any other title gives an empty
     * route.
     */
    fun convertPath(): String {
        return when (pageTitle) {
            "图片压缩" -> {
                "/img/compress"
            }
            "视频压缩" -> {
                "/doc/videocompress"
            }
            "PDF压缩" -> {
                "/pdf/compress"
            }
            "Word压缩" -> {
                "/doc/wordcompress"
            }
            "PPT压缩" -> "/doc/pptcompress"
            else -> ""
        }
    }

    /**
     * Fetches the user's file count and stores it in App.dailyLimitTotal whenever the reply code
     * is 1. Only mType "2" goes further. A logged-in user (non-empty token) continues to
     * loadMemberInfo. A guest is checked against the "youkecishu" counter and App.pendingCount,
     * then the 100 MB cap, then the channel page limit, before fetchConvertAddress. onCreate
     * passes "1", which only refreshes the count.
     */
    @SuppressLint("CheckResult")
    fun checkLimits(mType: String) {
        // onErrorReturn turns request failures into a default-constructed bean, so they reach
        // doOnNext and go nowhere unless that bean's code is 1.
        ApiClient.getService().getFileCount(
            app.uid, "0", "1", "", "0"
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).onErrorReturn { throwable: Throwable? -> FileCountBean() }
            .doOnNext { fileCountBean: FileCountBean? ->
                dismissLoadingDialog()
                // A null bean or a code other than 1 ends here with only the loading dialog
                // closed.
                if (fileCountBean != null) {
                    if (fileCountBean.code == 1) {
                        App.dailyLimitTotal = fileCountBean.data
                        if ("2" == mType) {
                            if (app.token.isNotEmpty()) {
                                showLoadingDialog()
                                loadMemberInfo()
                            } else {
                                // The guest limit is reached when the local counter is at least
                                // App.pendingCount or the server count exceeds pendingCount - 1.
                                // With pendingCount 3, a server count of 3 gives 3 > 2 and blocks
                                // even when the local counter is 0.
                                if (settings.getInt("youkecishu", 0) >= App.pendingCount || App.dailyLimitTotal > App.pendingCount - 1) {
                                    VipManager.getInstance().onLimitReached(this, type)
                                    // The cap 100 * 1024 * 1024 is 104,857,600 bytes, computed as
                                    // Int and then widened. A 150 MB file fails here and gets the
                                    // hint dialog instead of the membership page.
                                    if (FileSizeHelper.getFileSize(fileInfo?.path) > (100 * 1024 * 1024).toLong()) {
                                        showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    } else {
                                        openVipPage(type)
                                    }
                                } else {
                                    if (FileSizeHelper.getFileSize(fileInfo?.path) > (100 * 1024 * 1024).toLong()) {
                                        showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    } else {
                                        // On page-limited channels the dialog gets two callbacks.
                                        // The first opens OpenVipActivity, and the trailing one
                                        // continues to the upload. App.defaultMode is the page
                                        // count shown, and buildUploadBody later sends the same
                                        // number as page_value.
                                        if (ChannelUtils.isPageLimited(this)) {
                                            showBatchHintDialog(
                                                "非会员用户仅支持转换文档前" +
                                                        App.defaultMode +
                                                        "页,<br />如需转换全部内容请开通会员。",
                                                { v: View ->
                                                    val intent2 = Intent(this, OpenVipActivity::class.java)
                                                    startActivity(intent2)
                                                }
                                            ) {
                                                showLoadingDialog()
                                                fetchConvertAddress()
                                            }
                                        } else {
                                            showLoadingDialog()
                                            fetchConvertAddress()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }.doOnError { throwable: Throwable? -> dismissLoadingDialog() }.subscribe()
    }

    /**
     * Requests a second count and compares it with App.fileLimitNum, which loadMemberInfo sets
     * from the package. Unlike checkLimits, a reply with another code shows its msg, and a null
     * bean or a stream error shows a service-error toast.
     */
    @SuppressLint("CheckResult")
    fun checkPageLimit() {
        ApiClient.getService().getFileCount(
            app.uid, "0", "0", "1", "1"
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).onErrorReturn { throwable: Throwable? -> FileCountBean() }
            .doOnNext { fileCountBean: FileCountBean? ->
                dismissLoadingDialog()
                if (fileCountBean != null) {
                    if (fileCountBean.code == 1) {
                        // The comparison is strictly below. With fileLimitNum 5, a count of 4
                        // proceeds to the upload and a count of 5 gets the size hint dialog.
                        if (fileCountBean.data < App.fileLimitNum) {
                            showLoadingDialog()
                            fetchConvertAddress()
                        } else {
                            showSizeHintDialog()
                        }
                    } else {
                        ToastUtil.show(fileCountBean.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }.doOnError { throwable: Throwable? ->
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }.subscribe()
    }

    /**
     * Loads the profile for app.token and copies it into App's static fields and the "isVip"
     * setting, so later checks see the refreshed membership. Members are checked against their
     * package's size cap and, when fileLimitNum is non-zero, against checkPageLimit. Non-members
     * go through the "usercishu" counter against App.lastCount. A 401 reply follows the guest
     * rules.
     */
    @SuppressLint("CheckResult")
    fun loadMemberInfo() {
        ApiClient.getService().getUserInfo(app.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).onErrorReturn { throwable: Throwable ->
                val bean = MyBean()
                // The 401 status is found only by a text search in the throwable's string form.
                // Any other failure keeps the new bean's default code.
                if (throwable.toString().contains("401")) {
                    bean.code = 401
                }
                bean
            }.doOnNext { bean: MyBean? ->
                dismissLoadingDialog()
                if (bean != null) {
                    if (bean.code == 1) {
                        if (bean.data != null) {
                            App.payStatus = bean.data.isvip
                            App.freeStatus = bean.data.vip_type
                            App.getInstance().vipLevel = bean.data.user_id
                            App.trialStatus = bean.data.vip_times
                            App.bindStatus = bean.data.free_times
                            App.userNickname = bean.data.nickname
                            App.userTag = bean.data.avatar
                            App.mobile = bean.data.mobile
                            App.loginState = bean.data.have_singleday_package
                            settings.putString("isVip", App.payStatus)
                            if ("1" == bean.data.isvip) {
                                App.loginCode = bean.data.vip.name
                                if (bean.data.vip != null && bean.data.vip.package_auth != null) {
                                    // file_maxsize is in megabytes, because the size check below
                                    // multiplies it by 1024 * 1024.
                                    App.maxFileCount = bean.data.vip.package_auth.file_maxsize.toInt()
                                    App.fileLimitNum = bean.data.vip.package_auth.file_limit_num.toInt()
                                    App.lastIndex = bean.data.vip.package_auth.have_watermark.toInt()
                                    App.retainCount = bean.data.vip.package_auth.table_merge.toInt()
                                    App.sessionFlag = bean.data.vip.package_auth.batch_process.toInt()
                                }
                                if (bean.data.vip != null && ("1" == App.freeStatus)) {
                                    // exptime is in seconds and is scaled by 1000 to milliseconds
                                    // before formatting, so 1700000000 becomes 1700000000000.
                                    val format = SimpleDateFormat("yyyy-MM-dd")
                                    val timeStr: String = DateUtils.formatTime(
                                        bean.data.vip.exptime.toLong() * 1000,
                                        format
                                    )
                                    App.userAvatar = bean.data.vip.exptime
                                    App.nonMemberText = timeStr + "到期"
                                } else {
                                    // For members whose vip_type isn't "1", the label shows the
                                    // remaining uses from vip_times as HTML with a coloured span.
                                    App.nonMemberText =
                                        "会员：<font color=\"#FB4F4B\">剩余" + App.trialStatus + "次</font>"
                                }
                                // Long arithmetic keeps the product from overflowing. A 2048 MB
                                // cap is 2,147,483,648 bytes, one past Int.MAX_VALUE.
                                if (FileSizeHelper.getFileSize(fileInfo?.path) > App.maxFileCount.toLong() * 1024 * 1024) {
                                    showBatchHintDialog(
                                        "您的文件大小已超过" + App.maxFileCount + "M,<br />请选择其他文件。",
                                        null,
                                        null
                                    )
                                } else {
                                    // A limit of 0 skips the file-count check for this package.
                                    // Any other value goes through checkPageLimit first.
                                    if (App.fileLimitNum == 0) {
                                        showLoadingDialog()
                                        fetchConvertAddress()
                                    } else {
                                        showLoadingDialog()
                                        checkPageLimit()
                                    }
                                }
                            } else {
                                // This mirrors the guest rule, using the "usercishu" counter and
                                // App.lastCount. If either the local counter or the server count
                                // reaches lastCount, the user is sent to the membership page
                                // unless the file is over 100 MB.
                                if (settings.getInt(
                                        "usercishu",
                                        0
                                    ) >= App.lastCount || App.dailyLimitTotal > App.lastCount - 1
                                ) {
                                    if (FileSizeHelper.getFileSize(fileInfo?.path) > (100 * 1024 * 1024).toLong()) {
                                        showBatchHintDialog(
                                            "您的文件大小已超过100M,<br />请选择其他文件。",
                                            null,
                                            null
                                        )
                                    } else {
                                        openVipPage(type)
                                    }
                                } else {
                                    if (FileSizeHelper.getFileSize(fileInfo?.path) > (100 * 1024 * 1024).toLong()) {
                                        showBatchHintDialog(
                                            "您的文件大小已超过100M,<br />请选择其他文件。",
                                            null,
                                            null
                                        )
                                    } else {
                                        showLoadingDialog()
                                        fetchConvertAddress()
                                    }
                                }
                            }
                        } else {
                            ToastUtil.show("获取我的信息失败!")
                        }
                    } else if (bean.code == 401) {
                        // A 401 reply, found by the text match above, is handled exactly like the
                        // guest branch in checkLimits, including the VipManager notification.
                        if (settings.getInt("youkecishu", 0) >= App.pendingCount || App.dailyLimitTotal > App.pendingCount - 1) {
                            VipManager.getInstance().onLimitReached(this, type)
                            if (FileSizeHelper.getFileSize(fileInfo?.path) > (100 * 1024 * 1024).toLong()) {
                                showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                            } else {
                                openVipPage(type)
                            }
                        } else {
                            if (FileSizeHelper.getFileSize(fileInfo?.path) > (100 * 1024 * 1024).toLong()) {
                                showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                            } else {
                                showLoadingDialog()
                                fetchConvertAddress()
                            }
                        }
                    } else {
                        ToastUtil.show(bean.msg)
                    }
                } else {
                    ToastUtil.show("获取我的信息失败!")
                }
            }.doOnError { throwable: Throwable? ->
                dismissLoadingDialog()
                ToastUtil.show("获取我的信息失败!")
            }.subscribe()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout comes from the com.example.yinleme.qntpzh R class, while the view ids come
        // from this package's R.
        setContentView(com.example.yinleme.qntpzh.R.layout.activity_pdf_compress)
        val layoutParams = findViewById<View>(R.id.layout_status_height).getLayoutParams()
        // Sizes the layout_status_height view to the status bar height reported by CommonUtils.
        layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        fileInfo = Gson().fromJson<FileInForBean>(
            intent.getStringExtra("data"),
            FileInForBean::class.java
        )
        pageTitle = "" + intent.getStringExtra("title")
        password = "" + intent.getStringExtra("password")
        type = "" + intent.getStringExtra("type")
        (findViewById<View>(R.id.activity_pdf_compress_name) as TextView).setText(
            fileInfo?.getName()
        )
        (findViewById<View>(R.id.activity_pdf_compress_size) as TextView).setText(
            CommonUtils.formatFileSize(
                fileInfo?.getSize()!!
            )
        )
        (findViewById<View>(R.id.activity_pdf_compress_size) as TextView).setSelected(true)
        (findViewById<View>(R.id.activity_pdf_compress_title) as TextView).setText(pageTitle)
        // The image title shows a thumbnail of the file itself. Every other title shows an icon
        // chosen from the file extension.
        if (pageTitle == "图片压缩") {
            (findViewById<View>(R.id.activity_pdf_compress_image) as ImageView).setVisibility(View.GONE)
            (findViewById<View>(R.id.activity_pdf_compress_image2) as ImageView).setVisibility(View.VISIBLE)
            ImageLoader2.load(
                fileInfo?.getPath(),
                findViewById<View>(R.id.activity_pdf_compress_image2) as ImageView,
                com.example.yinleme.qntpzh.R.drawable.image_default
            )
        } else {
            ImageLoader2.load(
                FileTypeHelper.getInstance().getFileIcon(
                    this, CommonUtils.getFileExtension(
                        fileInfo?.getPath()
                    ), 2
                ),
                findViewById<View>(R.id.activity_pdf_compress_image) as ImageView,
                com.example.yinleme.qntpzh.R.drawable.image_default
            )
        }
        (findViewById<View>(R.id.activity_pdf_compress_back) as ImageView).setOnClickListener { v: View? -> finish() }
        // The video title hides the pdfselect row, and buildUploadBody sends no data_quality for
        // video either.
        if (pageTitle == "视频压缩") {
            (findViewById<View>(R.id.activity_pdf_compress_pdfselect) as LinearLayout).setVisibility(
                View.GONE
            )
        }
        (findViewById<View>(R.id.activity_pdf_compress_seekbar) as SeekBar).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    quality = progress.toString()
                    (findViewById<View>(R.id.activity_pdf_compress_number) as TextView).setText(
                        "$quality%"
                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        // VipManager is told of entry with the type. onLimitReached is the call it gets when a
        // limit blocks.
        VipManager.getInstance().init(this, type)
        (findViewById<View>(R.id.activity_pdf_compress_ok) as TextView).setOnClickListener { v: View? ->
            val map = HashMap<String, String>()
            // The start button logs the chosen quality and the non-batch flag as an analytics
            // event, then starts the address fetch.
            map["size"] = quality
            map["piliang"] = "非批量"
            MobclickAgent.onEvent(this, "click_imagecpmpress_start", map)
            showLoadingDialog()
            fetchConvertAddress()
        }
        // Counts are fetched only while the shared total is still 0 and the channel asks for it.
        // With "1", the reply just fills App.dailyLimitTotal, which loadMemberInfo and checkLimits
        // later compare.
        if (App.dailyLimitTotal == 0 && ChannelUtils.shouldCheckCount()) {
            checkLimits("1")
        }
    }

    /**
     * Builds the upload body that fetchConvertAddress passes to the transfer manager. It carries
     * the user id, the server's AppSecret and serverid, a file_key, an optional page_value, fields
     * that depend on the title, and the file as application/octet-stream.
     */
    fun buildUploadBody(bean: ServiceAddressBean): MultipartBody {
        // 20 random digits, hashed into the file key
        val secureRandom = SecureRandom()
        var temp = ""
        // Each nextInt(10) appends one digit from 0 to 9 as text, so temp always has exactly 20
        // characters. Leading zeros are kept because it is a string.
        for (i in 0..19) {
            val result = secureRandom.nextInt(10)
            temp += result
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("userid", app.getVipLevel())
        builder.addFormDataPart("AppSecret", bean.data.getAppSecret())
        builder.addFormDataPart("serverid", bean.data.getServerid())
        builder.addFormDataPart("file_key", EncryptUtils.encryptMD5ToString(temp))
        // page_value is added only on page-limited channels when App.payStatus is "0". It carries
        // the same App.defaultMode that the hint dialog showed.
        if (ChannelUtils.isPageLimited(this) && "0" == App.payStatus) {
            builder.addFormDataPart("page_value", App.defaultMode.toString())
        }
        // The video title adds nothing beyond the common fields, and only PDF also sends the
        // password. An unmatched title adds nothing.
        when (pageTitle) {
            "视频压缩" -> {
            }
            "PDF压缩" -> {
                builder.addFormDataPart("data_quality", quality)
                builder.addFormDataPart("password", password)
            }
            "Word压缩" -> {
                builder.addFormDataPart("data_quality", quality)
            }
            "PPT压缩" -> builder.addFormDataPart("data_quality", quality)
            "图片压缩" -> {
                builder.addFormDataPart("data_quality", quality)
            }
        }
        // The file is only referenced by path here, and its own name is passed with it under the
        // "file" key.
        val file = File(fileInfo?.getPath())
        val requestFile =
            RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        builder.addFormDataPart("file", file.getName(), requestFile)
        return builder.build()
    }

    @SuppressLint("CheckResult")
    fun fetchConvertAddress() {
        // Fetches the conversion server address each time an upload starts. Only code 1 with
        // non-null data proceeds. The body is built at that moment, so the quality in effect then
        // is the one sent.
        ApiClient.getService().getServiceAddress().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).onErrorReturn { throwable: Throwable? ->
                ServiceAddressBean()
            }.doOnNext { bean: ServiceAddressBean? ->
                dismissLoadingDialog()
                if (bean != null) {
                    if (bean.code == 1) {
                        if (bean.data != null) {
                            FileTransferDialogManager.getInstance()
                                .showUploadDialog(
                                    this,
                                    fileInfo,
                                    bean,
                                    findViewById<View>(R.id.activity_pdf_compress_hint) as TextView,
                                    pageTitle,
                                    buildUploadBody(bean),
                                    convertPath(),
                                    type,
                                    findViewById<View>(R.id.activity_pdf_compress_redown) as TextView
                                )
                        } else {
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        ToastUtil.show(bean.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }.doOnError { throwable: Throwable? ->
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }.subscribe()
    }

    /**
     * Releases the shared transfer manager used by fetchConvertAddress, then deletes the download
     * temp path. File.delete returns false rather than throwing if the path is missing or is a
     * non-empty directory.
     */
    override fun onDestroy() {
        super.onDestroy()
        FileTransferDialogManager.getInstance().release()

        val file = File(FileDownloadUtils.getTempPath(""))
        file.delete()
    }

    override fun onStop() {
        super.onStop()
    }
}
