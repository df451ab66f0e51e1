/*
 * Collects the options for one document job and submits it to a conversion server; the job is a
 * conversion to images, a rotation or an image extraction, chosen by the "title" extra. onCreate
 * reads the intent extras and shows or hides option groups to suit the title. It then wires
 * listeners that store each choice in a private string field. The OK button checks login and usage
 * limits, and requestConvert then fetches a server address. Only once that address is known does
 * buildRequestBody turn the fields into a multipart form, which goes with apiPath to
 * ConvertManager. GuGeTypeAdapter writes the chosen grid row back through pageType and
 * rotateAngle.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPdfToImageBinding
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.ArrayList

import kotlin.jvm.internal.Ref

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import unnamed.ActivityPresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ToastUtil
import unnamed.FileTypeUtil
import unnamed.ChannelUtils
import unnamed.ImageLoader2
import unnamed.FileTypeHelper
import unnamed.DensityUtil
import unnamed.ApiClient
import unnamed.ConvertManager
import unnamed.AdManager
import com.blankj.utilcode.util.EncryptUtils
import unnamed.StatusBarUtil
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import unnamed.LogUtil
import unnamed.CommonUtils

class PdfToImageActivity : BaseActivity<ActivityPresenter>() {
    /**
     * Decoded once in onCreate from the JSON "data" extra and assigned nowhere else. Its name and
     * size are displayed, its path picks the icon, and the file at that path is uploaded as the
     * "file" part.
     */
    var fileInfo: FileInForBean? = null
        private set
    private lateinit var binding:ActivityPdfToImageBinding
    private val disposables = CompositeDisposable()
    /**
     * Label and code lists are parallel: the row at index i shows the label and stores the code at
     * the same index, so the third row stores "even".
     */
    private val pageModeNames = listOf("转换每一页", "转换奇数页", "转换偶数页", "转换指定页")
    private val pageModeCodes = listOf("all", "odd", "even", "appoint")
    /**
     * Same parallel layout for the rotation rows; the code goes out as data_format, so the second
     * row sends "270".
     */
    private val rotateNames = listOf("顺时针90度", "逆时针90度", "180度")
    private val rotateCodes = listOf("90", "270", "180")
    private var title = ""//转换类型
    private var password = ""//密码
    /**
     * These defaults equal the codes of the first rows, which start checked, so a job sent without
     * touching the grid uses "all" or "90". The adapter writes the selected code into both fields.
     * rotateAngle is read only by the PDF旋转 branch, and that branch never reads pageType.
     */
    var pageType = "all" //页面模式
    private var pageValue = "" //指定页面
    /**
     * Sent as merge_all and data_quality; the radio listeners in onCreate set them to "0", "1" or
     * "2" and to "100", "50" or "0". The PDF旋转 and PDF图片获取 branches send neither.
     */
    private var mergeAll = "0"//合并方式
    private var dataQuality = "100"//质量
    /**
     * Sent only by the PDF图片获取 branch, whose layout is the only one that shows formatGroup.
     */
    private var imageFormat = "jpg" //图片格式
    var rotateAngle = "90"//旋转角度
    /**
     * Holds the "type" extra; it is passed to the ad loader, the VIP dialog and ConvertManager.
     */
    private var type = ""

    /**
     * These getters read the binding on each call, so they work only after onCreate has inflated
     * it. GuGeTypeAdapter reaches yemaEdit and recyclerView through them.
     */
    val backButton: ImageView
        get() = binding.activityPdfToImageBack
    val orientationGroup: RadioGroup
        get() = binding.activityPdfToImageFangshi
    val modeLayout: LinearLayout
        get() = binding.activityPdfToImageFangshiLayout
    val formatGroup: RadioGroup
        get() = binding.activityPdfToImageGeshi
    val formatLayout: LinearLayout
        get() = binding.activityPdfToImageGeshiLayout
    val hintText: TextView
        get() = binding.activityPdfToImageHint
    val imageView: ImageView
        get() = binding.activityPdfToImageImage
    val nameText: TextView
        get() = binding.activityPdfToImageName
    val okButton: RelativeLayout
        get() = binding.activityPdfToImageOk
    val okVipIcon: ImageView
        get() = binding.activityPdfToImageOkVip
    val redownText: TextView
        get() = binding.activityPdfToImageRedown
    val recyclerView: RecyclerView
        get() = binding.activityPdfToImageRv
    val sizeText: TextView
        get() = binding.activityPdfToImageSize
    val titleText: TextView
        get() = binding.activityPdfToImageTitle
    val yemaTitleText: TextView
        get() = binding.activityPdfToImageYemaTitle
    val yemaEdit: EditText
        get() = binding.activityPdfToImageYemaedit
    val qualityGroup: RadioGroup
        get() = binding.activityPdfToImageZhiliang
    val qualityLayout: LinearLayout
        get() = binding.activityPdfToImageZhiliangLayout
    val statusHeight: View
        get() = binding.layoutStatusHeight

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityPdfToImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTranslucent(this)
        statusHeight.layoutParams.height=CommonUtils.getStatusBarHeightCompat(this)
        // The extra must decode to a bean with a path and a size, because the size!! below throws
        // otherwise.
        fileInfo = Gson().fromJson(intent.getStringExtra("data"), FileInForBean::class.java)//文档
        // getStringExtra gives null for a missing key, and toString turns that into the text
        // "null", so these fields never hold null.
        title = intent.getStringExtra("title").toString() //类型
        type = intent.getStringExtra("type").toString() //编码

        password = intent.getStringExtra("password").toString() //密码

        FileTypeUtil.prepare()

        val isImageGet=title=="PDF图片获取"

        // Only these two titles change the layout; every other title keeps the layout's default
        // visibility for all option groups.
        if (isImageGet) {
            modeLayout.visibility = View.GONE
            qualityLayout.visibility = View.GONE
            formatLayout.visibility = View.VISIBLE
        } else if (title=="PDF旋转"){
            // Rotation needs no page, quality, merge or format choices, so the grid label is
            // reused for picking the angle.
            modeLayout.visibility = View.GONE
            qualityLayout.visibility = View.GONE
            formatLayout.visibility = View.GONE
            yemaEdit.visibility = View.GONE
            yemaTitleText.text = "方向选择"
        }

        LogUtil.log("App.Viplimit123:" + App.vipLimit)
        nameText!!.text = fileInfo?.name
        sizeText!!.text = CommonUtils.formatFileSize(fileInfo?.size!!)
        nameText!!.isSelected = true
        // The icon is chosen from the file type derived from the path.
        val fileImageId = FileTypeHelper.getInstance().getFileIcon(this, CommonUtils.getFileExtension(fileInfo?.path), 2)
        ImageLoader2.load(fileImageId, imageView, com.example.yinleme.imgzh.R.drawable.image_default)//文件图片
        titleText!!.text = title
        backButton!!.setOnClickListener{
            finish()
        }
//        转换类型列表显示
        val gridLayoutManager = GridLayoutManager(this, 3)
        recyclerView!!.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(15f)))
        recyclerView!!.layoutManager = gridLayoutManager
        // Wrapping the list in a Ref lets this method and the adapter share one mutable list,
        // whose beans have their check flags rewritten in place.
        val yemianList = Ref.ObjectRef<ArrayList<GuGeTypeBean>>()
        yemianList.element = ArrayList()

        // Rotation uses the angle rows and every other title the page-mode rows. In both, only the
        // first row starts checked, which matches the field defaults.
        if(title=="PDF旋转"){
            for ((index, name) in rotateNames.withIndex()) {
                val bean = GuGeTypeBean()
                bean.setName(name)
                bean.setCode(rotateCodes[index])
                if (index == 0){
                    bean.setCheck(true)
                }
                yemianList.element!!.add(bean)
            }
        }else{
            for ((index, name) in pageModeNames.withIndex()) {
                val bean = GuGeTypeBean()
                bean.setName(name)
                bean.setCode(pageModeCodes[index])
                if (index == 0){
                    bean.setCheck(true)
                }
                yemianList.element!!.add(bean)
            }
        }
        val guGeTypeAdapter = GuGeTypeAdapter(yemianList, this)
        recyclerView!!.adapter = guGeTypeAdapter
        // 输出质量
        qualityGroup!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.activity_pdf_to_image_gaozhiliang -> dataQuality = "100"
                R.id.activity_pdf_to_image_zhongzhiliang -> dataQuality = "50"
                R.id.activity_pdf_to_image_dizhixiang -> dataQuality = "0"
            }
        }

        // 合并方式
        orientationGroup!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.activity_pdf_to_image_yiye -> mergeAll = "0"
                R.id.activity_pdf_to_image_hexiang -> mergeAll = "1"
                R.id.activity_pdf_to_image_zongxiang -> mergeAll = "2"
            }
        }

        // 图片格式
        formatGroup!!.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.activity_pdf_to_image_geshi_jpg -> imageFormat = "jpg"
                R.id.activity_pdf_to_image_geshi_png -> imageFormat = "png"
                R.id.activity_pdf_to_image_geshi_bmp -> imageFormat = "bmp"
            }
        }


        // Ad loading is keyed by the type extra.
        AdManager.getInstance().loadAd(this, type)
        //点击转换按钮 判断各种情况，然后请求接口
        okButton!!.setOnClickListener{
            // Checks run in order: with no token the user is sent to login, and a checkLimit(2)
            // hit shows the VIP dialog. Both early returns happen before showLoading, so no
            // indicator is left behind.
            val token=userPreferences.token
            if(token.isEmpty()){
                initOneKeyLogin()
                return@setOnClickListener
            }
            //没有次数
            if (ChannelUtils.isMode(2, this)) {
                showVipDialog(type)
                return@setOnClickListener
            }
            // A start event is recorded only for the four "转图片" titles. PDF旋转 and PDF图片获取 send
            // none, though the job still starts.
            val umMap: MutableMap<String, String> = java.util.HashMap()
            umMap["yema"] = pageType
            umMap["zhiliang"] = dataQuality
            umMap["fangshi"] = mergeAll
            umMap["piliang"] = "非批量"
            if (title == "PDF转图片") {
                MobclickAgent.onEvent(this, "click_pdftoimage_start", umMap)
            } else if (title == "Excel转图片") {
                MobclickAgent.onEvent(this, "click_exceltoimage_start", umMap)
            } else if (title == "Word转图片") {
                MobclickAgent.onEvent(this, "click_wordtoimage_start", umMap)
            } else if (title == "PPT转图片") {
                MobclickAgent.onEvent(this, "click_ppttoimage_start", umMap)
            }
            // The loading indicator shown here is dismissed inside requestConvert's callbacks.
            showLoadingDialog()
            requestConvert()
        }
        // A tap opens CustomerServiceActivity only while the hint text contains "联系客服"; otherwise
        // the tap does nothing.
        hintText!!.setOnClickListener{
            val hint = hintText!!.text.toString()
            if (hint.contains("联系客服", false)) {
                startActivity(Intent(this, CustomerServiceActivity::class.java))
            }
        }
        // The file count is fetched only when the cached count is still 0 and a user is logged in;
        // FileCountSaver stores the result.
        if(App.fileCount == 0 && ChannelUtils.shouldCheckCount()) {
            fetchFileCount("1")
        }

    }

//    根据当前活动（Activity）的转换类型（title）返回对应的 API 路径
//转换类型（例如 PDF转图片、PPT转图片 或 PDF旋转）将被映射到相应的 API 端点路径。
    val apiPath:String
        get() {
            // For example, "Word转图片" gives "/doc/word2img". An unrecognized title gives an empty
            // path, which is handed to ConvertManager as it is.
            return when (title) {
                "PDF转图片" -> {
                    "/doc/pdf2img"
                }
                "PPT转图片" -> {
                    "/doc/ppt2img"
                }
                "Word转图片" -> {
                    "/doc/word2img"
                }
                "PDF旋转" -> {
                    "/pdf/pdfrotate"
                }
                "PDF图片获取"->{
                    "/pdf/extractimage"
                }
                "Excel转图片" -> {
                    "/doc/excel2img"
                }
                else -> {
                    ""
                }
            }
        }

    /**
     * Needs the address bean for appSecret and serverid, so it runs only from requestConvert after
     * a lookup that returned code 1 with data.
     */
    fun buildRequestBody(bean: ServiceAddressBean): MultipartBody {
        // Despite its name, this holds 20 random decimal digits, since each (random*10).toInt is
        // 0..9. After ja0.b the result is sent as file_key.
        var pageRange = ""
        for (i in 0..19) {
            pageRange += (Math.random() * 10).toInt()
        }
        val myRequestBody =
            MultipartBody.Builder().setType(MultipartBody.FORM)
        val userid = userPreferences.userId
        myRequestBody.addFormDataPart("userid", userid)
        val appsecret = bean.data.appSecret
        myRequestBody.addFormDataPart("AppSecret", appsecret)
        val serverid = bean.data.serverid
        myRequestBody.addFormDataPart("serverid", serverid)
        pageRange = EncryptUtils.encryptMD5ToString(pageRange)
        myRequestBody.addFormDataPart("file_key", pageRange)
        // When ServerUtils.isPageLimited holds and vipState is "0", App.pageLimit is sent as
        // page_value ahead of the per-title fields.
        if (ChannelUtils.isPageLimited(this) && "0" == App.payStatus) {
            myRequestBody.addFormDataPart("page_value", App.pageLimit.toString())
        }
        // Each title adds its own fields, and only the appoint mode sends the typed page text;
        // other modes send an empty page_value. For example, PPT转图片 with "odd" sends data_format
        // jpg, page_type odd, an empty page_value, merge_all and data_quality. A title with no
        // branch sends only the common fields and the file.
        when (title) {
            "PDF转图片" -> {
                myRequestBody.addFormDataPart("data_format", "png")
                myRequestBody.addFormDataPart("page_type", pageType)
                if ("appoint" == pageType) myRequestBody.addFormDataPart(
                    "page_value",
                    yemaEdit.text.toString()
                ) else myRequestBody.addFormDataPart("page_value", "")
                myRequestBody.addFormDataPart("merge_all", mergeAll)
                myRequestBody.addFormDataPart("data_quality", dataQuality)
                myRequestBody.addFormDataPart("password", password)
            }

            "PPT转图片" -> {
                myRequestBody.addFormDataPart("data_format", "jpg")
                myRequestBody.addFormDataPart("page_type", pageType)
                if ("appoint" == pageType) myRequestBody.addFormDataPart(
                    "page_value",
                    yemaEdit.text.toString()
                ) else myRequestBody.addFormDataPart("page_value", "")
                myRequestBody.addFormDataPart("merge_all", mergeAll)
                myRequestBody.addFormDataPart("data_quality", dataQuality)
            }

            "Word转图片" -> {
                myRequestBody.addFormDataPart("data_format", "jpg")
                myRequestBody.addFormDataPart("page_type", pageType)
                if ("appoint" == pageType) myRequestBody.addFormDataPart(
                    "page_value",
                    yemaEdit.text.toString()
                ) else myRequestBody.addFormDataPart("page_value", "")
                myRequestBody.addFormDataPart("merge_all", mergeAll)
                myRequestBody.addFormDataPart("data_quality", dataQuality)
            }

            "PDF旋转" -> {
                // Rotation sends its angle code in data_format, for example "270".
                myRequestBody.addFormDataPart("data_format", rotateAngle)
                myRequestBody.addFormDataPart("password", password)
            }

            "PDF图片获取" -> {
                myRequestBody.addFormDataPart("data_format", imageFormat)
                myRequestBody.addFormDataPart("page_type", pageType)
                if ("appoint" == pageType) myRequestBody.addFormDataPart(
                    "page_value",
                    yemaEdit.text.toString()
                ) else myRequestBody.addFormDataPart("page_value", "")
                myRequestBody.addFormDataPart("password", password)
            }

            "Excel转图片" -> {
                myRequestBody.addFormDataPart("data_format", "jpg")
                myRequestBody.addFormDataPart("page_type", pageType)
                if ("appoint" == pageType) myRequestBody.addFormDataPart(
                    "page_value",
                    yemaEdit.text.toString()
                ) else myRequestBody.addFormDataPart("page_value", "")
                myRequestBody.addFormDataPart("merge_all", mergeAll)
                myRequestBody.addFormDataPart("data_quality", dataQuality)
            }
        }
        // The file part is added last, named after the file, and typed application/octet-stream.
        // OkHttp reads the file only when the request body is written, not here.
        val file = File(fileInfo?.path)
        val fileBody: RequestBody =
            file.asRequestBody("application/octet-stream".toMediaType())
        myRequestBody.addFormDataPart("file", file.name, fileBody)
        return myRequestBody.build()
    }

    /**
     * Hides the hint, then looks up a server. Each failure path shows the hint again so the user
     * can reach customer service from it.
     */
    fun requestConvert() {
        hintText!!.visibility = View.GONE
        //重置

        disposables.add(ApiClient.getService()
            .getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { throwable -> ErrorToServiceAddressMapper.convert(throwable) }
//获取到服务器地址，进行转换操作
            .doOnNext{
                // Loading is dismissed first so that every outcome clears it. Each failure branch
                // then shows the hint again along with a toast.
                dismissLoadingDialog()
                if (it!=null) {
                    if (it.code == 1) {
                        if (it.data != null) {
                            val convertManager = ConvertManager.getInstance()
//                            服务器地址、文件信息、类型、请求体、接口路径和转换类型等参数
                            convertManager.startConvert(
                                this,
                                fileInfo,
                                it,
                                hintText,
                                convertTitle,
                                buildRequestBody(it),
                                apiPath,
                                convertType,
                                redownText
                            )
                        } else {
                            hintText!!.visibility = View.VISIBLE
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        hintText!!.visibility = View.VISIBLE
                        ToastUtil.show(it.msg)
                    }
                } else {
                    hintText!!.visibility = View.VISIBLE
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                hintText!!.visibility = View.VISIBLE
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe())
    }

    /**
     * Read-only views of title and type, passed to ConvertManager.startConvert.
     */
    val convertTitle:String
        get() {
            return title
        }
    val convertType:String
        get() {
            return type
        }

    override fun createPresenter(): ActivityPresenter? {
        return ActivityPresenter()
    }

    /**
     * Releases the shared ConvertManager and deletes the path FileDownloadUtils.getTempPath gives
     * for an empty name. File.delete removes a directory only if it is empty, and returns false
     * rather than throwing.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        ConvertManager.getInstance().release()
        File(FileDownloadUtils.getTempPath("")).delete()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Rechecked on every resume so the VIP badge on the OK button follows state changes. It is
     * hidden when vipState is "1" or checkLimit(1) holds, and shown when only checkLimit(2) holds;
     * otherwise its visibility is left as it was.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        if ("1" == App.payStatus) {
            okVipIcon!!.visibility = View.GONE
        } else if (ChannelUtils.isMode(1, this)) {
            okVipIcon!!.visibility = View.GONE
        } else if (ChannelUtils.isMode(2, this)) {
            okVipIcon!!.visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Errors become an empty FileCountBean, and FileCountSaver stores only a bean with code 1, so
     * a failed fetch leaves App.fileCount unchanged.
     */
    fun fetchFileCount( mType: String) {
        ApiClient.getService().getFileCount(CommonUtils.getDeviceSerialId(), "0", "1", "", "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { throwable ->
                ErrorToFileCountMapper.convert(throwable)
            }
            .doOnNext { bean ->
                FileCountSaver.save(bean)
            }
            .doOnError{
                // This runs only for an error raised inside doOnNext, since onErrorReturn absorbs
                // request errors.
                dismissLoadingDialog()
            }
            .subscribe()
    }
}
