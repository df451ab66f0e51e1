/*
 * Lets the user choose how a PDF passed in as JSON should be split, then uploads it for
 * conversion. onCreate reads the intent extras, fills the file card and builds a two-option grid
 * whose selection sets pageType and shows or hides the page-number field. The OK button needs a
 * login token, then calls requestServiceAddress. On a successful reply that method calls
 * buildUploadRequest, which reads pageType, the page field and password at that moment, and passes
 * the body to FileTransferDialogManager. onCreate may also refresh App.dailyLimitTotal once, and onDestroy releases
 * FileTransferDialogManager and deletes the download temp path.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPdfSplitBinding
import com.google.gson.Gson
import com.liulishuo.filedownloader.util.FileDownloadUtils

import java.io.File
import java.security.SecureRandom

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.FileTypeHelper
import unnamed.FileTransferDialogManager
import unnamed.UserSettings
import com.blankj.utilcode.util.EncryptUtils
import unnamed.ImageLoader2
import unnamed.EventReporter
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.ChannelUtils
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.CommonUtils

class PdfSplitActivity : BaseActivity<ActivityPresenter>() {

    /**
     * Every view getter below reads binding, so touching any of them before onCreate assigns it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPdfSplitBinding
    /**
     * Parsed from the "data" extra; onCreate dereferences its size with !!, so a missing extra or
     * a null size throws there.
     */
    var fileInfo: FileInForBean? = null
    private var password = ""
    private var title = ""

    /**
     * Code of the chosen option, sent as page_type. It starts as the code of the first item,
     * which is drawn checked, and changes when an item is tapped.
     */
    var pageType = "all"
    private var serviceAddressDisposable: Disposable? = null
    /**
     * Parallel to typeCodes: the grid pairs index i of one list with index i of the other, so both
     * must keep the same length and order.
     */
    private var typeNames = listOf("转换每一页", "转换指定页")
    private var typeCodes = listOf("all", "appoint")
    /**
     * Read from the intent and passed both to OnceTimeCount.record and to startConvert.
     */
    var type = ""

    // 页码
    private val pageEdit: EditText
        get() = binding.activityPdfSplitYemaedit

    private val hintTextView: TextView
        get() = binding.activityPdfSplitHint

    private val topRadioGroup: RadioGroup
        get() = binding.activityPdfSplitTopRadiogro

    private val bottomRadioGroup: RadioGroup
        get() = binding.activityPdfSplitBottomRadiogro

    private val imageView: ImageView
        get() = binding.activityPdfSplitImage

    private val nameTextView: TextView
        get() = binding.activityPdfSplitName

    private val sizeTextView: TextView
        get() = binding.activityPdfSplitSize

    private val backImage: ImageView
        get() = binding.activityPdfSplitBack

    private val titleTextView: TextView
        get() = binding.activityPdfSplitTitle

    private val recyclerView: RecyclerView
        get() = binding.activityPdfSplitRv

    private val okTextView: TextView
        get() = binding.activityPdfSplitOk

    private val redownTextView: TextView
        get() = binding.activityPdfSplitRedown

    private val statusHeightView: View
        get() = binding.layoutStatusHeight


    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfSplitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTranslucent(this)
        // Sizes the spacer view to the measured status bar height so the content starts below the
        // bar.
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        val data = intent.getStringExtra("data")
        title = intent.getStringExtra("title").toString()
        password = intent.getStringExtra("password").toString()
        type = intent.getStringExtra("type").toString()
        fileInfo = Gson().fromJson(data, FileInForBean::class.java)

        nameTextView.text = fileInfo?.name
        sizeTextView.text = CommonUtils.formatFileSize(fileInfo?.size!!)

        nameTextView.isSelected = true

        var archiveManager = FileTypeHelper.getInstance()
        ImageLoader2.load(archiveManager.getFileIcon(
            this@PdfSplitActivity,
            CommonUtils.getFileExtension(fileInfo?.path),
            2
        ), imageView, R.drawable.image_default)



        titleTextView.text = title
        backImage.setOnClickListener {
            finish()
        }

        // Three columns, so both options sit on one row.
        val layoutManager = GridLayoutManager(this, 3)
        recyclerView.layoutManager = layoutManager
        var yemianList = mutableListOf<GuGeTypeBean>()
        typeNames.forEachIndexed { index, s ->
            val englishBean = GuGeTypeBean()
            englishBean.name = s
            englishBean.code = typeCodes[index]
            // Only the first option starts checked, and it is the only option drawn checked until
            // a tap changes the flags.
            if (index == 0) {
                englishBean.isCheck = true
            }
            yemianList.add(englishBean)
        }

        recyclerView.adapter =
            object : BaseQuickAdapter<GuGeTypeBean, BaseViewHolder>(R.layout.item_guge_list, yemianList) {
                override fun convert(helper: BaseViewHolder?, item: GuGeTypeBean?) {
                    helper?.setText(R.id.item_guge_list_text, item?.name)

                    val button = helper?.getView<RadioButton>(R.id.item_guge_list_check)
                    button?.isChecked = item?.isCheck!!
                    // Acting only when buttonView.isPressed keeps the isChecked assignment above
                    // from re-running this logic when rows are rebound by notifyDataSetChanged.
                    button?.setOnCheckedChangeListener { buttonView, isChecked ->
                        if (buttonView.isPressed) {
                            if (isChecked) {
                                pageType = item?.code!!

                        // Choosing "all" hides and clears the page field so no stale page list is
                        // sent. Any other code shows the field.
                        if (pageType=="all"){
                            hideKeyboard()
                            pageEdit.visibility = View.GONE
                            pageEdit.setText("")
                        }else{
                            pageEdit.visibility = View.VISIBLE
                        }

                                // Only the row at this holder's layoutPosition stays checked. For
                                // example, tapping the second row turns the flags into [false,
                                // true].
                                for ((index, activityBean) in yemianList.withIndex()) {
                                    activityBean.isCheck = (index == helper?.layoutPosition)
                                }
                                // 列表正在布局时延后刷新
                                if (recyclerView.isComputingLayout) {
                                    // Calling notifyDataSetChanged while RecyclerView is computing
                                    // layout raises IllegalStateException, so the refresh is
                                    // posted to run afterwards.
                                    recyclerView.post { notifyDataSetChanged() }
                                } else {
                                    notifyDataSetChanged()
                                }
                            }
                        }
                    }

                    // Tapping anywhere on the row does what the radio button does, but only when
                    // the row is not already checked, so repeated taps cause no rebind.
                    helper?.itemView?.setOnClickListener {
                        if (!item?.isCheck!!) {
                            pageType = item?.code!!

                            if (pageType=="all"){
                                hideKeyboard()
                                pageEdit.visibility = View.GONE
                                pageEdit.setText("")
                            }else{
                                pageEdit.visibility = View.VISIBLE
                            }

                            for ((index, activityBean) in yemianList.withIndex()) {
                                activityBean.isCheck = (index == helper?.layoutPosition)
                            }
                            // 列表正在布局时延后刷新
                            if (recyclerView.isComputingLayout()) {
                                recyclerView.post { notifyDataSetChanged() }
                            } else {
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

        topRadioGroup.setOnCheckedChangeListener { group, checkedId -> }
        bottomRadioGroup.setOnCheckedChangeListener { group, checkedId -> }

        EventReporter.getInstance().reportPage(this, type)

        okTextView.setOnClickListener {
            val phoneStr = app.token
            // With no token the user is sent to login. Otherwise a loading indicator is shown, and
            // the callbacks in requestServiceAddress hide it.
            if (phoneStr.isEmpty()) {
                initOneKeyLogin()
            } else {
                showLoadingDialog()
                requestServiceAddress()
            }
        }
        hintTextView.setOnClickListener {
            if (hintTextView.text.toString().contains("联系客服")) {
                startActivity(Intent(this, CustomerServiceActivity::class.java))
            }
        }

        // The query runs only while App.dailyLimitTotal is still 0 and ChannelUtils.shouldCheckCount() holds. Once
        // queryFileCount stores a nonzero count, later openings skip it.
        if (App.dailyLimitTotal == 0) {
            if (ChannelUtils.shouldCheckCount()) {
                queryFileCount("1")
            }
        }
    }


    fun requestServiceAddress() {
        // The hint stays hidden while the request runs, and every failure branch below shows it
        // again.
        hintTextView.visibility = View.GONE
        serviceAddressDisposable = ApiClient.getService().getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { throwable -> ServiceAddressBean() }
            .doOnNext { bean ->

                dismissLoadingDialog()
                if (bean != null) {
                    if (bean.code == 1) {
                        if (bean.data != null) {
                            // buildUploadRequest is evaluated before startConvert runs, so the
                            // body captures pageType, the page text and the password as they are
                            // when the reply arrives.
                            FileTransferDialogManager.getInstance().showUploadDialog(this@PdfSplitActivity, fileInfo,bean, hintTextView, title, buildUploadRequest(bean),
                                "/pdf/split", type,redownTextView)
                        } else {
                            hintTextView.visibility = View.VISIBLE
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        hintTextView.visibility = View.VISIBLE
                        ToastUtil.show(bean.msg)
                    }
                } else {
                    hintTextView.visibility = View.VISIBLE
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError { throwable ->
                hintTextView.visibility = View.VISIBLE
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }


    /**
     * 构建上传请求
     */
    fun buildUploadRequest(bean: ServiceAddressBean): MultipartBody {

        // Builds a string of 20 random decimal digits, each from 0 to 9, which is MD5-hashed below
        // into file_key. A new value is made for every upload.
        var str = ""
        val secureRandom = SecureRandom()
        for (i in 0..19) {
            val random = secureRandom.nextInt(10)
            str = str + random
        }

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        val code = app.uid
        builder.addFormDataPart("userid", code)

        val appSecret = bean.data.appSecret
        builder.addFormDataPart("AppSecret", appSecret)

        val serverid = bean.data.serverid
        builder.addFormDataPart("serverid", serverid)

        val fileKey = EncryptUtils.encryptMD5ToString(str)
        builder.addFormDataPart("file_key",fileKey)

        builder.addFormDataPart("page_type",pageType)

        // When ChannelUtils.isPageLimited holds and App.payStatus is "0", a page_value part holding
        // App.defaultMode is added. The branch below always adds another page_value part, and the
        // multipart body keeps both in this order.
        if (ChannelUtils.isPageLimited(this@PdfSplitActivity)){
            if (App.payStatus == "0"){
                builder.addFormDataPart("page_value",App.defaultMode.toString())
            }
        }

        // For "appoint" the raw text of the page field is sent as typed, with no parsing here. For
        // any other code an empty value is sent.
        if (pageType == "appoint"){
            builder.addFormDataPart("page_value",pageEdit.text.toString())
        }else{
            builder.addFormDataPart("page_value","")
        }

        builder.addFormDataPart("password",password)

        // The file at fileInfo.path is sent as an octet-stream part under its own file name.
        // asRequestBody reads the file when the body is written, not here.
        val file = File(fileInfo?.path)
        val body = file.asRequestBody("application/octet-stream".toMediaType())
        builder.addFormDataPart("file", file.name, body)

        return builder.build()
    }

    /**
     * 查询文件次数
     */
    fun queryFileCount(mType: String) {
        val userId = UserSettings.getUserId()
        val push = "0"
        val imgId = ""
        val qqNumber = "0"

        ApiClient.getService().getFileCount(userId, push, "1", imgId, qqNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { throwable -> FileCountBean() }
            .doOnNext { bean ->
                dismissLoadingDialog()
                if (bean != null) {
                    if (bean.code == 1) {
                        // Only a reply with code 1 updates App.dailyLimitTotal, the value onCreate
                        // checks before querying again.
                        App.dailyLimitTotal = bean.data
                    }
                }
            }
            .doOnError { throwable ->
                dismissLoadingDialog()
            }
            .subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceAddressDisposable?.dispose()
        // Releases the shared FileTransferDialogManager instance used by requestServiceAddress when this
        // screen goes away.
        FileTransferDialogManager.getInstance()
            .release()

        // File.delete returns false without throwing when nothing exists at the temp path or it is
        // a non-empty directory, so this step cannot fail onDestroy.
        val file = File(FileDownloadUtils.getTempPath(""))
        file.delete()
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun onStop() {
        super.onStop()

    }
}
