/*
 * Lets the user convert one chosen document by picking options on screen and uploading the file
 * with them to a remote conversion service. The conversions are PDF, PPT, Word or Excel to images,
 * rotating a PDF, or pulling images out of a PDF. onCreate reads the file, title, type and
 * password from the launching intent, shows only the option groups that fit the title, and wires
 * radio groups and a grid adapter that write into the option fields. Tapping start either opens a
 * batch dialog or calls startConversion directly. requestFileCheck, loadUserInfo and
 * checkUsageLimit form a quota and size gate that ends in startConversion, a hint dialog or the
 * membership page, after which buildUploadBody and getApiPath feed FileTransferDialogManager.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R.id
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import unnamed.ChannelUtils
import unnamed.CommonUtils
import unnamed.DensityUtil
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FileTransferDialogManager
import unnamed.FileTypeHelper
import unnamed.FileSizeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ToastUtil
import unnamed.VipManager
import unnamed.ApiClient
import unnamed.ActivityPresenter
import unnamed.DateUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import unnamed.StatusBarUtil
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Option values are kept as strings because buildUploadBody sends them as multipart form values
 * exactly as stored.
 */
class PdfToImageActivity : BaseActivity<ActivityPresenter>() {

    /**
     * Filled lazily by findViewCached and never cleared, so cached views stay referenced for the
     * life of the activity.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private val disposables = CompositeDisposable()
    /**
     * Parsed from the "data" extra in onCreate; onCreate and buildUploadBody dereference it with
     * !!, so a launch without that extra fails there.
     */
    private var fileInfo: FileInForBean? = null
    /**
     * Taken from the "title" extra; it selects the endpoint, the form fields, which layouts show,
     * the grid entries and the analytics event.
     */
    private var pageTitle: String = ""
    /**
     * Sent only for the PDF to image, PDF rotation and PDF image extraction titles.
     */
    private var password: String = ""
    /**
     * One of pageTypeCodes, set by the grid adapter; "appoint" makes buildUploadBody read the page
     * edit box instead of sending an empty page_value.
     */
    private var pageType: String = "all"
    private var extraInfo: String = ""
    /**
     * Set by the fangshi radio group to "0", "1" or "2" and sent as merge_all.
     */
    private var mergeMode: String = "0"
    /**
     * Set by the zhiliang radio group to "100", "50" or "0" and sent as data_quality.
     */
    private var quality: String = "100"
    /**
     * Only sent for "PDF图片获取"; the PDF to image branch always sends png instead.
     */
    private var imageFormat: String = "jpg"
    /**
     * Defaults to "90", the code of the rotate entry that onCreate marks checked first.
     */
    private var rotation: String = "90"
    /**
     * Taken from the "type" extra and passed on to the membership page, VipManager and the
     * transfer manager.
     */
    private var handleType: String = ""

    /**
     * Titles and codes are parallel: onCreate pairs titles[i] with codes[i], so both lists must
     * keep the same length and order.
     */
    private val pageTypeTitles = listOf("转换每一页", "转换奇数页", "转换偶数页", "转换指定页")
    private val pageTypeCodes = listOf("all", "odd", "even", "appoint")
    /**
     * Same pairing as the page lists, used instead of them when the title is "PDF旋转".
     */
    private val rotateTitles = listOf("顺时针90度", "逆时针90度", "180度")
    private val rotateCodes = listOf("90", "270", "180")

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    // Looks up a view by id and caches it for later lookups.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(viewId: Int): T? {
        // A miss is not stored, so later calls for an absent id call findViewById again.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            } else {
                return null
            }
        }
        // The cast is unchecked because T is erased; a wrong T surfaces as a ClassCastException
        // where the caller uses the view.
        return view as T
    }

    /**
     * An unknown title returns the empty path, which startConversion passes to the transfer
     * manager as is.
     */
    fun getApiPath(): String {
        when (pageTitle) {
            "PDF转图片" -> return "/doc/pdf2img"
            "PPT转图片" -> return "/doc/ppt2img"
            "Word转图片" -> return "/doc/word2img"
            "Excel转图片" -> return "/doc/excel2img"
            "PDF旋转" -> return "/pdf/pdfrotate"
            "PDF图片获取" -> return "/pdf/extractimage"
        }
        return ""
    }

    /**
     * Type "1", as used by onCreate, only refreshes App.dailyLimitTotal; type "2" also runs the
     * gate, sending users with a token to loadUserInfo and checking guests against the local
     * "youkecishu" counter.
     */
    fun requestFileCheck(type: String) {
        // Calls the same checkFile endpoint as checkUsageLimit but with a different argument set.
        ApiClient.getService().getFileCount(app.uid, "0", "1", "", "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FileCountBean() }
            .doOnNext { bean ->
                if (bean != null && bean.code == 1) {
                    // onErrorReturn turns a failed request into an empty FileCountBean, so only a
                    // response with code 1 overwrites the shared total that the guest and
                    // non-member gates compare.
                    App.dailyLimitTotal = bean.data
                    if (type == "2") {
                        if (app.getToken().isNotEmpty()) {
                            loadUserInfo()
                        } else if (settings.getInt("youkecishu", 0) < App.pendingCount && App.dailyLimitTotal <= App.pendingCount - 1) {
                            // Reached when the stored guest count is below App.pendingCount and
                            // the daily total is at most pendingCount - 1; with pendingCount 3, a
                            // total of 2 passes and 3 goes to the exhausted branch. The size limit
                            // is 100 * 1024 * 1024 = 104,857,600 bytes.
                            if (FileSizeHelper.getFileSize(getFileInfo()?.path) > 100 * 1024 * 1024) {
                                dismissLoadingDialog()
                                showBatchHintDialog(
                                    "您的文件大小已超过100M,<br />请选择其他文件。",
                                    null,
                                    null
                                )
                            } else if (ChannelUtils.isPageLimited(this)) {
                                // On page-limited channels the dialog either opens the membership
                                // page or continues, in which case only the first App.defaultMode
                                // pages are converted, because buildUploadBody adds that
                                // page_value for non-payers.
                                dismissLoadingDialog()
                                showBatchHintDialog(
                                    "非会员用户仅支持转换文档前" + App.defaultMode + "页,<br />如需转换全部内容请开通会员。",
                                    View.OnClickListener {
                                        // The membership page gets handleType so it knows which
                                        // function led there.
                                        val intent = Intent(this, OpenVipActivity::class.java)
                                        intent.putExtra("handle_type", handleType)
                                        startActivity(intent)
                                    },
                                    View.OnClickListener {
                                        // The loading dialog was dismissed just before the dialog
                                        // opened, so it is shown again before converting.
                                        showLoadingDialog()
                                        startConversion()
                                    }
                                )
                            } else {
                                // No size or page problem: conversion starts while the caller's
                                // loading dialog is still up; startConversion dismisses it once
                                // the address arrives.
                                startConversion()
                            }
                        } else {
                            // Quota is used up: VipManager is told first, then an oversized file
                            // gets the size message instead of the membership page.
                            dismissLoadingDialog()
                            VipManager.getInstance().onLimitReached(this, handleType)
                            if (FileSizeHelper.getFileSize(getFileInfo()?.path) > 100 * 1024 * 1024) {
                                showBatchHintDialog(
                                    "您的文件大小已超过100M,<br />请选择其他文件。",
                                    null,
                                    null
                                )
                            } else {
                                openVipPage(handleType)
                            }
                        }
                    }
                }
            }
            .doOnError {
                // Upstream errors were already replaced by onErrorReturn, so this sees only errors
                // raised later, such as one thrown inside doOnNext.
                dismissLoadingDialog()
            }
            .subscribe()
    }

    /**
     * Called only by loadUserInfo for members whose App.fileLimitNum is nonzero. The server count
     * in bean.data must stay below the limit: with a limit of 10, a count of 9 converts and 10
     * shows showSizeHintDialog.
     */
    fun checkUsageLimit() {
        ApiClient.getService().getFileCount(app.uid, "0", "0", "1", "1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FileCountBean() }
            .doOnNext { bean ->
                dismissLoadingDialog()
                if (bean != null) {
                    if (bean.code == 1) {
                        if (bean.data < App.fileLimitNum) {
                            // doOnNext dismissed the loading dialog on entry, so it is shown again
                            // for the conversion.
                            showLoadingDialog()
                            startConversion()
                        } else {
                            showSizeHintDialog()
                        }
                    } else {
                        // A non-1 code shows the server's message text verbatim.
                        ToastUtil.show(bean.msg)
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
     * Refreshes the shared membership fields on App from getVipInfo, then decides between
     * conversion, a size message and the membership page, just as requestFileCheck does for
     * guests.
     */
    fun loadUserInfo() {
        ApiClient.getService().getUserInfo(app.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { throwable ->
                MyBean().apply {
                    // An error whose text contains "401" becomes a bean with code 401, which takes
                    // the guest path below; any other error falls through to the final branch and
                    // toasts bean.msg.
                    if (throwable.toString().contains("401")) {
                        code = 401
                    }
                }
            }
            .doOnNext { bean ->
                if (bean != null) {
                    if (bean.code == 1) {
                        if (bean.data != null) {
                            // These are App-wide statics, so the values written here are what
                            // other screens and buildUploadBody read afterwards.
                            App.payStatus = bean.data.isvip
                            App.freeStatus = bean.data.vip_type
                            App.trialStatus = bean.data.vip_times
                            App.bindStatus = bean.data.free_times
                            App.getInstance().setUserId(bean.data.user_id)
                            App.userNickname = bean.data.nickname
                            App.loginState = bean.data.have_singleday_package
                            App.userTag = bean.data.avatar
                            App.mobile = bean.data.mobile
                            // The payment flag is also persisted under "isVip" so it is available
                            // from spUtils.
                            settings.putString("isVip", App.payStatus)
                            if (bean.data.isvip == "1") {
                                if (bean.data.vip != null) App.loginCode = bean.data.vip.name
                                if (bean.data.vip != null && bean.data.vip.package_auth != null) {
                                    // Package limits arrive as strings and are parsed with toInt;
                                    // a non-numeric value throws inside doOnNext, which reaches
                                    // doOnError and shows the failure toast.
                                    App.maxFileCount = bean.data.vip.package_auth.file_maxsize.toInt()
                                    App.fileLimitNum = bean.data.vip.package_auth.file_limit_num.toInt()
                                    App.lastIndex = bean.data.vip.package_auth.have_watermark.toInt()
                                    App.retainCount = bean.data.vip.package_auth.table_merge.toInt()
                                    App.sessionFlag = bean.data.vip.package_auth.batch_process.toInt()
                                }
                                LogUtil.log("App.Viplimit2:" + App.maxFileCount)
                                // exptime is in seconds and is multiplied by 1000 into
                                // milliseconds before DateUtils formats it as yyyy-MM-dd.
                                if (bean.data.vip != null && App.freeStatus == "1") {
                                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                                    val str = DateUtils.formatTime(
                                        bean.data.vip.exptime.toLong() * 1000, sdf
                                    )
                                    App.userAvatar = bean.data.vip.exptime
                                    App.nonMemberText = "${str}到期"
                                } else {
                                    // Otherwise the banner text shows the remaining count
                                    // App.trialStatus in red HTML.
                                    App.nonMemberText = "会员：<font color=\"#FB4F4B\">剩余" + App.trialStatus + "次</font>"
                                }
                                // The member size limit is App.maxFileCount megabytes; for 200 the
                                // threshold is 200 * 1024 * 1024 = 209,715,200 bytes.
                                if (FileSizeHelper.getFileSize(getFileInfo()?.path) > App.maxFileCount * 1024 * 1024) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog(
                                        "您的文件大小已超过" + App.maxFileCount + "M,<br />请选择其他文件。",
                                        null,
                                        null
                                    )
                                } else if (App.fileLimitNum == 0) {
                                    // A fileLimitNum of 0 skips the server count check; any other
                                    // value is enforced by checkUsageLimit.
                                    startConversion()
                                } else {
                                    checkUsageLimit()
                                }
                            } else {
                                // Logged-in non-members pass when the local "usercishu" counter is
                                // below App.lastCount and the daily total is at most
                                // App.pendingCount - 1.
                                if (settings.getInt("usercishu", 0) < App.lastCount && App.dailyLimitTotal <= App.pendingCount - 1) {
                                    if (FileSizeHelper.getFileSize(getFileInfo()?.path) > 100 * 1024 * 1024) {
                                        dismissLoadingDialog()
                                        showBatchHintDialog(
                                            "您的文件大小已超过100M,<br />请选择其他文件。",
                                            null,
                                            null
                                        )
                                    } else {
                                        startConversion()
                                    }
                                } else {
                                    // When the quota is used up, the size message takes precedence
                                    // over opening the membership page.
                                    dismissLoadingDialog()
                                    if (FileSizeHelper.getFileSize(getFileInfo()?.path) > 100 * 1024 * 1024) {
                                        showBatchHintDialog(
                                            "您的文件大小已超过100M,<br />请选择其他文件。",
                                            null,
                                            null
                                        )
                                    } else {
                                        openVipPage(handleType)
                                    }
                                }
                            }
                        } else {
                            // A success code without data is treated like a failed lookup.
                            dismissLoadingDialog()
                            ToastUtil.show("获取我的信息失败!")
                        }
                    } else if (bean.code == 401) {
                        // A 401 reuses the guest gate from requestFileCheck, with the same
                        // counter, limits and VipManager notification.
                        if (settings.getInt("youkecishu", 0) < App.pendingCount && App.dailyLimitTotal <= App.pendingCount - 1) {
                            if (FileSizeHelper.getFileSize(getFileInfo()?.path) > 100 * 1024 * 1024) {
                                dismissLoadingDialog()
                                showBatchHintDialog(
                                    "您的文件大小已超过100M,<br />请选择其他文件。",
                                    null,
                                    null
                                )
                            } else {
                                startConversion()
                            }
                        } else {
                            dismissLoadingDialog()
                            VipManager.getInstance().onLimitReached(this, handleType)
                            if (FileSizeHelper.getFileSize(getFileInfo()?.path) > 100 * 1024 * 1024) {
                                showBatchHintDialog(
                                    "您的文件大小已超过100M,<br />请选择其他文件。",
                                    null,
                                    null
                                )
                            } else {
                                openVipPage(handleType)
                            }
                        }
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.show(bean.msg)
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
     * Read by every size check and by startConversion, so they all see the file parsed in
     * onCreate.
     */
    fun getFileInfo(): FileInForBean? {
        return fileInfo
    }

    /**
     * Adds the account fields, then the options for the current title, and appends the file part
     * last; titles not matched below still send the file.
     */
    fun buildUploadBody(bean: ServiceAddressBean): MultipartBody {
        // file_key is twenty decimal digits, each drawn from SecureRandom.nextInt(10) in 0 to 9,
        // and is sent only in encrypted form.
        val random = SecureRandom()
        var fileKey = ""
        for (i in 0 until 20) {
            fileKey += random.nextInt(10).toString()
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("userid", app.uid)
        builder.addFormDataPart("AppSecret", bean.data.appSecret)
        builder.addFormDataPart("serverid", bean.data.serverid)
        builder.addFormDataPart("file_key", EncryptUtils.encryptMD5ToString(fileKey))
        // Page-limited non-payers get page_value set to App.defaultMode here; the branches below
        // add their own page_value as well, so the form can carry that name twice.
        if (ChannelUtils.isPageLimited(this) && App.payStatus == "0") {
            builder.addFormDataPart("page_value", App.defaultMode.toString())
        }
        when (pageTitle) {
            "PDF转图片" -> {
                // PDF to image always sends png, while PPT, Word and Excel always send jpg;
                // imageFormat is not used for them.
                builder.addFormDataPart("data_format", "png")
                builder.addFormDataPart("page_type", pageType)
                // Only "appoint" sends the raw text of the page edit box; other page types send an
                // empty page_value.
                if (pageType == "appoint") {
                    builder.addFormDataPart("page_value", findViewCached<EditText>(id.activity_pdf_to_image_yemaedit)!!.text.toString())
                } else {
                    builder.addFormDataPart("page_value", "")
                }
                // Merge mode and quality are sent for the three document titles and PDF to image,
                // but not for rotation or extraction.
                builder.addFormDataPart("merge_all", mergeMode)
                builder.addFormDataPart("data_quality", quality)
                builder.addFormDataPart("password", password)
            }
            "PPT转图片" -> {
                builder.addFormDataPart("data_format", "jpg")
                builder.addFormDataPart("page_type", pageType)
                if (pageType == "appoint") {
                    builder.addFormDataPart("page_value", findViewCached<EditText>(id.activity_pdf_to_image_yemaedit)!!.text.toString())
                } else {
                    builder.addFormDataPart("page_value", "")
                }
                builder.addFormDataPart("merge_all", mergeMode)
                builder.addFormDataPart("data_quality", quality)
            }
            "Word转图片" -> {
                builder.addFormDataPart("data_format", "jpg")
                builder.addFormDataPart("page_type", pageType)
                if (pageType == "appoint") {
                    builder.addFormDataPart("page_value", findViewCached<EditText>(id.activity_pdf_to_image_yemaedit)!!.text.toString())
                } else {
                    builder.addFormDataPart("page_value", "")
                }
                builder.addFormDataPart("merge_all", mergeMode)
                builder.addFormDataPart("data_quality", quality)
            }
            "PDF旋转" -> {
                // The rotation code is sent as data_format, so choosing the second rotate entry
                // sends "270".
                builder.addFormDataPart("data_format", rotation)
                builder.addFormDataPart("password", password)
            }
            "PDF图片获取" -> {
                // Extraction is the only branch that sends the user's imageFormat, and it sends no
                // quality or merge fields.
                builder.addFormDataPart("data_format", imageFormat)
                builder.addFormDataPart("page_type", pageType)
                if (pageType == "appoint") {
                    builder.addFormDataPart("page_value", findViewCached<EditText>(id.activity_pdf_to_image_yemaedit)!!.text.toString())
                } else {
                    builder.addFormDataPart("page_value", "")
                }
                builder.addFormDataPart("password", password)
            }
            "Excel转图片" -> {
                builder.addFormDataPart("data_format", "jpg")
                builder.addFormDataPart("page_type", pageType)
                if (pageType == "appoint") {
                    builder.addFormDataPart("page_value", findViewCached<EditText>(id.activity_pdf_to_image_yemaedit)!!.text.toString())
                } else {
                    builder.addFormDataPart("page_value", "")
                }
                builder.addFormDataPart("merge_all", mergeMode)
                builder.addFormDataPart("data_quality", quality)
            }
        }
        // fileInfo!! throws if the activity was started without a parsable "data" extra.
        val file = File(fileInfo!!.path)
        // The file is streamed as application/octet-stream, and its name in the form is the last
        // segment of the path.
        val requestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        builder.addFormDataPart("file", file.name, requestBody)
        return builder.build()
    }

    /**
     * Hides the hint, asks for a service address, and on success hands the file, address, form
     * body, endpoint and two status TextViews to FileTransferDialogManager. Every failure shows
     * the hint again with a toast.
     */
    fun startConversion() {
        findViewCached<TextView>(id.activity_pdf_to_image_hint)!!.visibility = View.GONE
        disposables.add(ApiClient.getService().getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { ServiceAddressBean() }
            .doOnNext { bean ->
                dismissLoadingDialog()
                // The loading dialog is dismissed first in every outcome; from here the transfer
                // manager drives what the user sees.
                if (bean != null) {
                    if (bean.code == 1) {
                        if (bean.data != null) {
                            val dialogManager = FileTransferDialogManager.getInstance()
                            // buildUploadBody runs only when the address arrives, so it reads the
                            // options current at that moment and needs the address bean's
                            // appSecret and serverid.
                            dialogManager.showUploadDialog(
                                this,
                                getFileInfo(),
                                bean,
                                findViewCached<TextView>(id.activity_pdf_to_image_hint)!!,
                                getPageTitle(),
                                buildUploadBody(bean),
                                getApiPath(),
                                getHandleType(),
                                findViewCached<TextView>(id.activity_pdf_to_image_redown)!!
                            )
                        } else {
                            // The hint is shown again so the user has a visible status after a
                            // failure.
                            findViewCached<TextView>(id.activity_pdf_to_image_hint)!!.visibility = View.VISIBLE
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        findViewCached<TextView>(id.activity_pdf_to_image_hint)!!.visibility = View.VISIBLE
                        ToastUtil.show(bean.msg)
                    }
                } else {
                    findViewCached<TextView>(id.activity_pdf_to_image_hint)!!.visibility = View.VISIBLE
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                findViewCached<TextView>(id.activity_pdf_to_image_hint)!!.visibility = View.VISIBLE
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe())
    }

    fun getPageTitle(): String {
        return pageTitle
    }

    fun getHandleType(): String {
        return handleType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_to_image)
        StatusBarUtil.setTranslucent(this)
        findViewCached<View>(id.layout_status_height)!!.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        // Calling toString on a missing extra yields the text "null", so a missing title, type or
        // password becomes the string "null" rather than empty.
        fileInfo = Gson().fromJson(intent.getStringExtra("data"), FileInForBean::class.java)
        pageTitle = intent.getStringExtra("title").toString()
        handleType = intent.getStringExtra("type").toString()
        password = intent.getStringExtra("password").toString()

        // Extraction hides merge and quality and shows the format group; rotation hides all three
        // and the page edit box and relabels the grid heading.
        if (pageTitle == "PDF图片获取") {
            findViewCached<LinearLayout>(id.activity_pdf_to_image_fangshi_layout)!!.visibility = View.GONE
            findViewCached<LinearLayout>(id.activity_pdf_to_image_zhiliang_layout)!!.visibility = View.GONE
            findViewCached<LinearLayout>(id.activity_pdf_to_image_geshi_layout)!!.visibility = View.VISIBLE
        } else if (pageTitle == "PDF旋转") {
            findViewCached<LinearLayout>(id.activity_pdf_to_image_fangshi_layout)!!.visibility = View.GONE
            findViewCached<LinearLayout>(id.activity_pdf_to_image_zhiliang_layout)!!.visibility = View.GONE
            findViewCached<LinearLayout>(id.activity_pdf_to_image_geshi_layout)!!.visibility = View.GONE
            findViewCached<EditText>(id.activity_pdf_to_image_yemaedit)!!.visibility = View.GONE
            findViewCached<TextView>(id.activity_pdf_to_image_yema_title)!!.text = "方向选择"
        }

        LogUtil.log("App.Viplimit:" + App.maxFileCount)
        findViewCached<TextView>(id.activity_pdf_to_image_name)!!.text = fileInfo?.name
        // fileInfo!! makes a missing "data" extra fail here during onCreate.
        findViewCached<TextView>(id.activity_pdf_to_image_size)!!.text =
            CommonUtils.formatFileSize(fileInfo!!.size)
        findViewCached<TextView>(id.activity_pdf_to_image_name)!!.isSelected = true
        // The file icon is chosen from the extension of the file path.
        ImageLoader2.load(
            FileTypeHelper.getInstance().getFileIcon(
                this,
                CommonUtils.getFileExtension(fileInfo?.path),
                2
            ),
            findViewCached<ImageView>(id.activity_pdf_to_image_image)!!,
            R.drawable.image_default
        )
        findViewCached<TextView>(id.activity_pdf_to_image_title)!!.text = pageTitle
        findViewCached<ImageView>(id.activity_pdf_to_image_back)!!.setOnClickListener {
            finish()
        }

        // The page or rotation choices are laid out three per row with a 15dp divider.
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewCached<RecyclerView>(id.activity_pdf_to_image_rv)!!.addItemDecoration(
            RecycleGridDivider(DensityUtil.dp2px(15f))
        )
        findViewCached<RecyclerView>(id.activity_pdf_to_image_rv)!!.layoutManager = gridLayoutManager

        val dataList = arrayListOf<GuGeTypeBean>()
        // Rotation fills the grid from the rotate lists, other titles from the page lists; the
        // first entry is marked checked, matching the defaults "all" and "90".
        val titles = if (pageTitle == "PDF旋转") rotateTitles else pageTypeTitles
        val codes = if (pageTitle == "PDF旋转") rotateCodes else pageTypeCodes
        titles.forEachIndexed { index, title ->
            val bean = GuGeTypeBean()
            bean.name = title
            bean.code = codes[index]
            if (index == 0) {
                bean.isCheck = true
            }
            dataList.add(bean)
        }

        findViewCached<RecyclerView>(id.activity_pdf_to_image_rv)!!.adapter = GuGeTypeAdapter(dataList)

        // Quality codes: high "100", medium "50", low "0".
        findViewCached<RadioGroup>(id.activity_pdf_to_image_zhiliang)!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.activity_pdf_to_image_gaozhiliang -> quality = "100"
                R.id.activity_pdf_to_image_zhongzhiliang -> quality = "50"
                R.id.activity_pdf_to_image_dizhixiang -> quality = "0"
            }
        }

        // Merge codes "0", "1" and "2", one per radio button.
        findViewCached<RadioGroup>(id.activity_pdf_to_image_fangshi)!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.activity_pdf_to_image_yiye -> mergeMode = "0"
                R.id.activity_pdf_to_image_hexiang -> mergeMode = "1"
                R.id.activity_pdf_to_image_zongxiang -> mergeMode = "2"
            }
        }

        // Format codes map one to one onto the jpg, bmp and png buttons.
        findViewCached<RadioGroup>(id.activity_pdf_to_image_geshi)!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.activity_pdf_to_image_geshi_jpg -> imageFormat = "jpg"
                R.id.activity_pdf_to_image_geshi_bmp -> imageFormat = "bmp"
                R.id.activity_pdf_to_image_geshi_png -> imageFormat = "png"
            }
        }

        // VipManager is set up with handleType here, before any path can call onUsageExhausted.
        VipManager.getInstance().init(this, handleType)

        findViewCached<TextView>(id.activity_pdf_to_image_ok)!!.setOnClickListener {
            // The analytics properties are built for every title but sent only for the four
            // conversion titles below, so rotation and extraction report no start event.
            val properties = hashMapOf<String, String>()
            properties["yema"] = pageType
            properties["zhiliang"] = quality
            properties["fangshi"] = mergeMode
            properties["piliang"] = "非批量"

            when (pageTitle) {
                "PDF转图片" -> MobclickAgent.onEvent(this, "click_pdftoimage_start", properties)
                "Excel转图片" -> MobclickAgent.onEvent(this, "click_exceltoimage_start", properties)
                "Word转图片" -> MobclickAgent.onEvent(this, "click_wordtoimage_start", properties)
                "PPT转图片" -> MobclickAgent.onEvent(this, "click_ppttoimage_start", properties)
            }

            // Non-payers on channels that are not exempt and should be prompted go to the batch
            // dialog; everyone else converts directly without the quota gate.
            if (App.payStatus != "1" && !ChannelUtils.isExempt(this) && ChannelUtils.shouldPrompt(this)) {
                showFileBatchDialog(handleType, true)
            } else {
                showLoadingDialog()
                startConversion()
            }
        }

        findViewCached<TextView>(id.activity_pdf_to_image_hint)!!.setOnClickListener {
            // The hint only acts as a link when its current text contains "联系客服", which opens the
            // customer service screen.
            if (findViewCached<TextView>(id.activity_pdf_to_image_hint)!!.text.toString().contains("联系客服")) {
                startActivity(Intent(this, CustomerServiceActivity::class.java))
            }
        }

        // Runs only when no daily total is recorded yet and count checking is enabled; type "1"
        // just stores the total.
        if (App.dailyLimitTotal == 0 && ChannelUtils.shouldCheckCount()) {
            requestFileCheck("1")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared transfer manager and deletes the downloader's temporary path file
        // when the screen goes away.
        disposables.dispose()
        FileTransferDialogManager.getInstance().release()
        File(FileDownloadUtils.getTempPath("")).delete()
    }

    override fun onPause() {
        super.onPause()
        // Analytics pause and resume are paired with the activity lifecycle.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Called by the grid adapter; in rotate mode the selected code lands here.
     */
    fun setRotation(rotation: String) {
        this.rotation = rotation
    }

    fun setPageType(s: String) {
        pageType = s
    }

    /**
     * Keeps the checked state in each bean's isCheck flag and allows a single selection by
     * clearing every other flag on a tap.
     */
    private inner class GuGeTypeAdapter(data: List<GuGeTypeBean>) :
        BaseQuickAdapter<GuGeTypeBean, BaseViewHolder>(R.layout.item_guge_list, data) {

        override fun convert(helper: BaseViewHolder?, item: GuGeTypeBean?) {
            // Text and check state come from the bean, so a rebind restores the selection after
            // recycling.
            helper?.setText(R.id.item_guge_list_text, item?.name)
            val checkBox = helper?.getView<RadioButton>(R.id.item_guge_list_check)
            checkBox?.isChecked = item?.isCheck!!

            // Every row's bind sets the same page edit box, so its state after a refresh is the
            // one set by the last row bound. Unless that row is a checked "appoint", the box is
            // cleared and hidden, dropping any typed range.
            if (item?.code == "appoint" && item?.isCheck == true) {
                findViewCached<EditText>(id.activity_pdf_to_image_yemaedit)!!.visibility = View.VISIBLE
            } else {
                findViewCached<EditText>(id.activity_pdf_to_image_yemaedit)!!.setText("")
                findViewCached<EditText>(id.activity_pdf_to_image_yemaedit)!!.visibility = View.GONE
            }

            // isPressed filters out changes made by binding, so only a real tap updates the
            // selection.
            checkBox?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed && isChecked) {
                    // Both pageType and rotation get the tapped code; each is sent only for the
                    // titles that use it.
                    pageType = item?.code!!
                    setRotation(item?.code!!)
                    getData().forEachIndexed { index, bean ->
                        bean.isCheck = helper != null && index == helper.layoutPosition
                    }
                    var recyclerView = findViewCached<RecyclerView>(id.activity_pdf_to_image_rv)
                    // RecyclerView throws if notifyDataSetChanged is called during layout, so the
                    // refresh is posted to run afterwards.
                    if (recyclerView?.isComputingLayout!!) {
                        recyclerView?.post {
                            notifyDataSetChanged()
                        }
                    } else {
                        notifyDataSetChanged()
                    }
                }
            }

            // Tapping anywhere on the row applies the same selection as tapping its radio button.
            helper?.itemView?.setOnClickListener { view ->
                pageType = item?.code!!
                setRotation(item?.code!!)
                getData().forEachIndexed { index, bean ->
                    bean.isCheck = helper != null && index == helper.layoutPosition
                }
                var recyclerView = findViewCached<RecyclerView>(id.activity_pdf_to_image_rv)
                if (recyclerView?.isComputingLayout!!) {
                    recyclerView?.post {
                        notifyDataSetChanged()
                    }
                } else {
                    notifyDataSetChanged()
                }
            }
        }
    }
}
