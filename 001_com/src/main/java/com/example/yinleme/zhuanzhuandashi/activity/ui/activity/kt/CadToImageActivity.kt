/*
 * Decides, from a file-count reply, whether the chosen file is processed, sent to the VIP purchase
 * page, or rejected for size. FileCountCallback checks the reply and stores the daily total in
 * App. For type "2" it then branches on the login token, the guest count and membership. The click
 * listeners route the non-member dialog either to OpenVipActivity or back into startUpload. The
 * companion mappers turn a Throwable into a default bean, and only MyBean carries a 401 mark.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.view.View

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean

import unnamed.ChannelUtils
import unnamed.FileSizeHelper
import unnamed.VipManager
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.umeng.analytics.MobclickAgent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.CommonUtils
import unnamed.DensityUtil
import unnamed.DateUtils
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FileTransferDialogManager
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Screen for the two CAD modes; the mutable fields below are shared state that the option
 * callbacks write and that buildUploadBody reads at upload time.
 */
class CadToImageActivity : BaseActivity<ActivityPresenter>() {
    /**
     * Parsed from the "data" extra in onCreate; its path is the file that is uploaded and
     * size-checked.
     */
    var fileInfo: FileInForBean? = null
    private var title = ""
    private var password = ""
    var type = ""
    /**
     * Defaults match the entry that each list pre-checks at index 0, so the request is valid even
     * if the user changes nothing.
     */
    var format = "jpg"
    /**
     * Holds the code of the selected colour option: "1" for the first entry and "0" for the
     * second.
     */
    var colorCode = "1"
    /**
     * Either a hex colour from bgCodes or "-1", which means the custom colour typed into the edit
     * field is used.
     */
    var bgColor = "#FFFFFF"
    /**
     * The background value actually sent; it equals bgColor unless bgColor is "-1", in which case
     * it holds the typed text.
     */
    private var bgValueSel = "#FFFFFF"
    var quality = "100"
    /**
     * Only used in version-conversion mode; reset to the first entry's code whenever the output
     * format changes.
     */
    var version = "0"
    /**
     * Holds the size title text, not a sizeCodes entry, because the size callback stores it.name;
     * the default equals the first title.
     */
    var sizeCode = "1152*864"
    /**
     * The list currently shown by the version adapter; it is replaced when the output format
     * switches between dwg and dxf.
     */
    var checkList: MutableList<GuGeTypeBean> = ArrayList()
    /**
     * Only set in version-conversion mode, so the format callback's adapter?.setNewData is a no-op
     * in image mode.
     */
    var adapter: BaseQuickAdapter<GuGeTypeBean, BaseViewHolder>? = null

    /**
     * Title and code lists are parallel: entry i of a titles list is paired with entry i of its
     * codes list, so both must keep the same length or the build loops in onCreate go out of
     * bounds.
     */
    private val imageFormatTitles = listOf("JPG", "BMP", "JPEG", "PNG", "WMF", "TIF", "EMF", "GIF")
    private val imageFormatCodes = listOf("jpg", "bmp", "jpeg", "png", "wmf", "tif", "emf", "gif")
    private val cadFormatTitles = listOf("DWG", "DXF")
    private val cadFormatCodes = listOf("dwg", "dxf")
    private val colorTitles = listOf("彩色", "黑白")
    private val colorCodes = listOf("1", "0")
    private val bgTitles = listOf("白色", "黑色", "自定义颜色")
    private val bgCodes = listOf("#FFFFFF", "#000000", "-1")
    private val qualityTitles = listOf("高质量", "中质量", "低质量")
    private val qualityCodes = listOf("100", "50", "0")

    /**
     * Versions offered when the output format is dwg.
     */
    private val cadVersionTitles = listOf(
        "2018-2021",
        "2013-2017",
        "2010/2011/2012",
        "2007/2008/2009",
        "2004/2005/2006",
        "2000/2002",
        "AutoCAD 14",
        "AutoCAD 13",
        "AutoCAD 12"
    )

    private val cadVersionCodes = listOf("0", "1", "2", "3", "4", "5", "6", "7", "8")

    /**
     * Longer version list offered when the output format is dxf; its codes are paired by index,
     * not by numeric order.
     */
    private val cadVersionTitlesAll = listOf(
        "2018-2021",
        "2013-2017",
        "2010/2011/2012",
        "2007/2008/2009",
        "2004/2005/2006",
        "2000/2002",
        "AutoCAD 14",
        "AutoCAD 13",
        "AutoCAD 12",
        "AutoCAD 9",
        "AutoCAD 10",
        "AutoCAD 2.6",
        "AutoCAD 2.5"
    )
    private val cadVersionCodesAll = listOf("0", "1", "2", "3", "4", "5", "6", "7", "9", "8", "10", "11", "12")

    /**
     * Image pixel sizes; the selected title string itself is sent in data_format.
     */
    private val sizeTitles = listOf(
        "1152*864",
        "800*600",
        "1024*768",
        "1280*720",
        "1280*800",
        "1280*960",
        "1280*1024",
        "1366*768",
        "1400*1050",
        "1440*900",
        "1600*1200",
        "1680*1050",
        "1920*1080",
        "1920*1200",
        "2048*1536",
        "2560*1600",
        "2560*1920",
        "4096*2160",
        "5120*2880",
        "7680*4320",
        "10240*4320"
    )
    private val sizeCodes = listOf(
        "0","1",
        "2",
        "3","4","5",
        "6",
        "7",
        "9",
        "8",
        "10",
        "11",
        "12",
        "13",
        "14",
        "15",
        "16",
        "17",
        "18",
        "19",
        "20"
    )

    /**
     * Supplies the presenter type that BaseActivity is parameterised with.
     */
    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout and drawable ids come from the qntpzh R class, while view ids come from this
        // package's R.
        setContentView(com.example.yinleme.qntpzh.R.layout.activity_cad_to_image)
        StatusBarUtil.setTranslucent(this)
        // Sizes the placeholder view to the status-bar height so content is not drawn under the
        // translucent status bar.
        findViewById<View>(R.id.layout_status_height).layoutParams.height =
            CommonUtils.getStatusBarHeightCompat(this)
        fileInfo = Gson().fromJson(intent.getStringExtra("data"), FileInForBean::class.java)
        // getStringExtra returns null for a missing extra, and toString() on a null String? gives
        // "null", so a missing title becomes the text "null" and falls into the version-conversion
        // branch below.
        title = intent.getStringExtra("title").toString()
        password = intent.getStringExtra("password").toString()
        type = intent.getStringExtra("type").toString()

        findViewById<TextView>(R.id.activity_cadtoimage_name).text = fileInfo?.getName()
        findViewById<TextView>(R.id.activity_cadtoimage_size).text =
            CommonUtils.formatFileSize(fileInfo?.getSize()!!)
        // Selecting the name view is what lets a marquee-style TextView scroll a long file name.
        findViewById<TextView>(R.id.activity_cadtoimage_name).isSelected = true
        ImageLoader2.load(
            FileTypeHelper.getInstance().getFileIcon(
                this,
                CommonUtils.getFileExtension(fileInfo?.getPath()),
                2
            ),
            findViewById(R.id.activity_cadtoimage_image),
            com.example.yinleme.qntpzh.R.drawable.image_default
        )
        findViewById<TextView>(R.id.activity_cadtoimage_title).text = title

        findViewById<ImageView>(R.id.activity_cadtoimage_back).setOnClickListener {
            finish()
        }

        // Registers this screen with VipManager under the conversion type from the intent.
        VipManager.getInstance().init(this, type)


        // Only this exact title selects image mode; any other title, including "null", builds the
        // version-conversion layout.
        if (title == "CAD转图片") {
            findViewById<LinearLayout>(R.id.activity_cadtoimage_daxiao_layout).visibility =
                View.VISIBLE
            // Spans per grid: format 4, colour 4, background 3, quality 4, size 3.
            val layoutManager = GridLayoutManager(this, 4)
            val layoutManager2 = GridLayoutManager(this, 4)
            val layoutManager3 = GridLayoutManager(this, 3)
            val layoutManager4 = GridLayoutManager(this, 4)
            val layoutManager5 = GridLayoutManager(this, 3)
            findViewById<RecyclerView>(R.id.activity_cadtoimage_geshi_rv).addItemDecoration(
                RecycleGridDivider(DensityUtil.dp2px(15f))
            )
            findViewById<RecyclerView>(R.id.activity_cadtoimage_daxiao_rv).addItemDecoration(
                RecycleGridDivider(DensityUtil.dp2px(15f))
            )
            findViewById<RecyclerView>(R.id.activity_cadtoimage_geshi_rv).layoutManager =
                layoutManager
            findViewById<RecyclerView>(R.id.activity_cadtoimage_secai_rv).layoutManager =
                layoutManager2
            findViewById<RecyclerView>(R.id.activity_cadtoimage_bg_rv).layoutManager =
                layoutManager3
            findViewById<RecyclerView>(R.id.activity_cadtoimage_zhiliang_rv).layoutManager =
                layoutManager4
            findViewById<RecyclerView>(R.id.activity_cadtoimage_daxiao_rv).layoutManager =
                layoutManager5
            val geshiList = ArrayList<GuGeTypeBean>()
            val secaiList = ArrayList<GuGeTypeBean>()
            val bgList = ArrayList<GuGeTypeBean>()
            val zhiliangList = ArrayList<GuGeTypeBean>()
            val daxiaoList = ArrayList<GuGeTypeBean>()
            // Each loop pairs a title with the code at the same index and pre-checks index 0,
            // matching the field defaults.
            imageFormatTitles.forEachIndexed { index, s ->
                val bean = GuGeTypeBean().apply {
                    this.name = s
                    this.code = imageFormatCodes[index]
                    if (index == 0) {
                        this.isCheck = true
                    }
                }
                geshiList.add(bean)
            }
            colorTitles.forEachIndexed { index, s ->
                val bean = GuGeTypeBean().apply {
                    this.name = s
                    this.code = colorCodes[index]
                    if (index == 0) {
                        this.isCheck = true
                    }
                }
                secaiList.add(bean)
            }
            bgTitles.forEachIndexed { index, s ->
                val bean = GuGeTypeBean().apply {
                    this.name = s
                    this.code = bgCodes[index]
                    if (index == 0) {
                        this.isCheck = true
                    }
                }
                bgList.add(bean)
            }
            qualityTitles.forEachIndexed { index, s ->
                val bean = GuGeTypeBean().apply {
                    this.name = s
                    this.code = qualityCodes[index]
                    if (index == 0) {
                        this.isCheck = true
                    }
                }
                zhiliangList.add(bean)
            }
            sizeTitles.forEachIndexed { index, s ->
                val bean = GuGeTypeBean().apply {
                    this.name = s
                    this.code = sizeCodes[index]
                    if (index == 0) {
                        this.isCheck = true
                    }
                }
                daxiaoList.add(bean)
            }
            // Each callback copies the chosen code into its field; the adapter has already made
            // that entry the only checked one.
            findViewById<RecyclerView>(R.id.activity_cadtoimage_geshi_rv).adapter =
                createOptionAdapter(geshiList) { format = it.code!! }
            findViewById<RecyclerView>(R.id.activity_cadtoimage_secai_rv).adapter =
                createOptionAdapter(secaiList) { colorCode = it.code!! }
            findViewById<RecyclerView>(R.id.activity_cadtoimage_bg_rv).adapter =
                createOptionAdapter(bgList) { bgColor = it.code!! }
            findViewById<RecyclerView>(R.id.activity_cadtoimage_zhiliang_rv).adapter =
                createOptionAdapter(zhiliangList) { quality = it.code!! }
            // Unlike the other lists, the size callback stores name, so sizeCode becomes text such
            // as "800*600".
            findViewById<RecyclerView>(R.id.activity_cadtoimage_daxiao_rv).adapter =
                createOptionAdapter(daxiaoList) { sizeCode = it.name!! }
        } else {
            // Overrides the "jpg" default so the field matches the pre-checked first CAD format.
            format = "dwg"
            val glm = GridLayoutManager(this, 4)
            val glm2 = GridLayoutManager(this, 2)
            findViewById<RecyclerView>(R.id.activity_cadtoimage_geshi_rv).layoutManager = glm
            findViewById<RecyclerView>(R.id.activity_cadtoimage_secai_rv).layoutManager = glm2
            findViewById<RecyclerView>(R.id.activity_cadtoimage_secai_rv).addItemDecoration(
                RecycleGridDivider(DensityUtil.dp2px(15f))
            )
            // This mode reuses the format and colour sections as output format and version, and
            // hides the background and quality sections.
            findViewById<TextView>(R.id.activity_cadtoimage_geshi_title).text = "输出格式"
            findViewById<TextView>(R.id.activity_cadtoimage_secai_title).text = "CAD版本"
            findViewById<LinearLayout>(R.id.activity_cadtoimage_bg_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.activity_cadtoimage_zhiliang_layout).visibility = View.GONE
            val geshiList = ArrayList<GuGeTypeBean>()
            val secaiList = ArrayList<GuGeTypeBean>()
            // Holds the full version list that the dxf format offers.
            val allVersionList = ArrayList<GuGeTypeBean>()
            cadFormatTitles.forEachIndexed { index, s ->
                val bean = GuGeTypeBean().apply {
                    this.name = s
                    this.code = cadFormatCodes[index]
                    if (index == 0) {
                        this.isCheck = true
                    }
                }
                geshiList.add(bean)
            }
            cadVersionTitles.forEachIndexed { index, s ->
                val bean = GuGeTypeBean().apply {
                    this.name = s
                    this.code = cadVersionCodes[index]
                    if (index == 0) {
                        this.isCheck = true
                    }
                }
                secaiList.add(bean)
            }
            cadVersionTitlesAll.forEachIndexed { index, s ->
                val bean = GuGeTypeBean().apply {
                    this.name = s
                    this.code = cadVersionCodesAll[index]
                    if (index == 0) {
                        this.isCheck = true
                    }
                }
                allVersionList.add(bean)
            }
            // Switching the output format swaps the list of CAD versions offered
            findViewById<RecyclerView>(R.id.activity_cadtoimage_geshi_rv).adapter =
                createOptionAdapter(geshiList) {
                    format = it.code!!
                    // markFirstChecked resets the chosen list in place so its first entry is
                    // checked; for example, choosing "dxf" shows the 13-entry list with
                    // "2018-2021" checked and sets version to "0".
                    checkList = markFirstChecked(if (format == "dwg") secaiList else allVersionList)
                    version = checkList[0].code!!
                    adapter?.setNewData(checkList)
                }
            // The dwg list is shown first because "dwg" is the initially checked format.
            checkList = markFirstChecked(secaiList)
            // Separate adapter because its data list is swapped through setNewData and it must
            // update the shared version field.
            adapter = object :
                BaseQuickAdapter<GuGeTypeBean, BaseViewHolder>(
                    com.example.yinleme.qntpzh.R.layout.item_guge_list,
                    checkList
                ) {
                override fun convert(holder: BaseViewHolder?, item: GuGeTypeBean?) {
                    holder?.setText(com.example.yinleme.qntpzh.R.id.item_guge_list_text, item?.name)
                    val cb = holder?.getView<View>(com.example.yinleme.qntpzh.R.id.item_guge_list_check) as RadioButton?
                    cb?.isChecked = item?.isCheck!!
                    cb?.setOnCheckedChangeListener { button, isChecked ->
                        if (button.isPressed && isChecked) {
                            // Selection is tracked by adapter position: the entry at
                            // layoutPosition becomes the only checked one in checkList.
                            version = item?.code!!
                            checkList.forEachIndexed { index, option ->
                                option.isCheck = index == holder?.layoutPosition
                            }
                            // Calling notifyDataSetChanged while RecyclerView is computing a
                            // layout throws IllegalStateException, so in that case the refresh is
                            // posted to run after the pass.
                            if (findViewById<RecyclerView>(R.id.activity_cadtoimage_secai_rv)?.isComputingLayout!!) {
                                findViewById<RecyclerView>(R.id.activity_cadtoimage_secai_rv)?.post {
                                    notifyDataSetChanged()
                                }
                            } else {
                                notifyDataSetChanged()
                            }
                        }
                    }
                    // A tap anywhere on the row selects it too; tapping the row that is already
                    // checked does nothing.
                    holder?.itemView?.setOnClickListener {
                        if (item!!.isCheck) return@setOnClickListener
                        version = item.code!!
                        checkList.forEachIndexed { index, option ->
                            option.isCheck = index == holder.layoutPosition
                        }
                        if (findViewById<RecyclerView>(R.id.activity_cadtoimage_secai_rv)?.isComputingLayout!!) {
                            findViewById<RecyclerView>(R.id.activity_cadtoimage_secai_rv)?.post {
                                notifyDataSetChanged()
                            }
                        } else {
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            findViewById<RecyclerView>(R.id.activity_cadtoimage_secai_rv).adapter = adapter
        }

        findViewById<View>(R.id.activity_cadtoimage_ok).setOnClickListener {
            // Reports the chosen options to the analytics event before any validation, so rejected
            // attempts are counted as well.
            val map = HashMap<String, String>()
            map["geshi"] = format
            map["color"] = colorCode
            map["bg"] = bgColor
            map["quality"] = quality
            map["piliang"] = "非批量"
            MobclickAgent.onEvent(this, "click_cadtoimage_start", map)
            if (title == "CAD转图片") {
                // Custom colour must start with "#" and be exactly 7 characters: "#12AB3F" passes,
                // "12#AB3F" fails the first-character check, and "#FFF" fails the length check.
                if (bgColor == "-1") {
                    // Requiring a "#" here also guarantees the text is non-empty before
                    // subSequence(0, 1) reads its first character.
                    if (!findViewById<EditText>(R.id.activity_cadtoimage_bg_edit).text.contains("#")) {
                        ToastUtil.show("请输入正确的背景颜色色值")
                        return@setOnClickListener
                    }
                    if (findViewById<EditText>(R.id.activity_cadtoimage_bg_edit).text.subSequence(
                            0,
                            1
                        ).toString() != "#"
                    ) {
                        ToastUtil.show("请输入正确的背景颜色色值")
                        return@setOnClickListener
                    }
                    if (findViewById<EditText>(R.id.activity_cadtoimage_bg_edit).text.isNotEmpty()
                        && findViewById<EditText>(R.id.activity_cadtoimage_bg_edit).text.length == 7
                    ) {
                        bgValueSel =
                            findViewById<EditText>(R.id.activity_cadtoimage_bg_edit).text.toString()
                    } else {
                        ToastUtil.show("请输入正确的背景颜色色值")
                        return@setOnClickListener
                    }
                } else {
                    bgValueSel = bgColor
                }
            }
            // Starts the upload straight away when the user is paid, the channel is free, or the
            // channel is not a pay channel; otherwise the batch dialog takes over with the
            // conversion type.
            if (App.payStatus == "1" || ChannelUtils.isFreeChannel(
                    this
                ) || !ChannelUtils.isPayChannel(this)
            ) {
                showLoadingDialog()
                startUpload()
            } else {
                showFileBatchDialog(type, true)
            }
        }

        // Fetches today's usage count only while the cached total is still 0 and the channel
        // counts usage.
        if (App.dailyLimitTotal == 0 && ChannelUtils.shouldCheckCount()) {
            checkFileCount("1")
        }

        // The hint view is handed to FileTransferDialogManager in startUpload; it opens customer
        // service only when its text contains "联系客服".
        findViewById<TextView>(R.id.activity_cadtoimage_hint).setOnClickListener {
            if (findViewById<TextView>(R.id.activity_cadtoimage_hint).text.toString()
                    .contains("联系客服")
            ) {
                startActivity(Intent(this, CustomerServiceActivity::class.java))
            }
        }
    }

    // Single-choice option list; the tapped entry becomes the only checked one
    private fun createOptionAdapter(
        list: List<GuGeTypeBean>,
        onSelected: (GuGeTypeBean) -> Unit
    ): BaseQuickAdapter<GuGeTypeBean, BaseViewHolder> =
        object : BaseQuickAdapter<GuGeTypeBean, BaseViewHolder>(
            com.example.yinleme.qntpzh.R.layout.item_guge_list,
            list
        ) {
            override fun convert(holder: BaseViewHolder?, item: GuGeTypeBean?) {
                holder?.setText(com.example.yinleme.qntpzh.R.id.item_guge_list_text, item?.name)
                val cb = holder?.getView<View>(com.example.yinleme.qntpzh.R.id.item_guge_list_check) as RadioButton?
                cb?.isChecked = item?.isCheck == true
                holder?.itemView?.setOnClickListener {
                    if (item == null || item.isCheck) return@setOnClickListener
                    // Identity comparison (===) keeps a single checked entry even if two beans
                    // compare equal.
                    list.forEach { bean -> bean.isCheck = bean === item }
                    onSelected(item)
                    notifyDataSetChanged()
                }
            }
        }

    /**
     * Checks only index 0 in place and returns the same list object, so callers can assign it and
     * pass it on in one expression; an empty list is returned unchanged.
     */
    fun markFirstChecked(mlist: MutableList<GuGeTypeBean>): MutableList<GuGeTypeBean> {
        mlist.forEachIndexed { index, option ->
            option.isCheck = index == 0
        }
        return mlist
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the transfer dialog manager's hold on this activity and removes the file at the
        // downloader's temp path.
        FileTransferDialogManager.getInstance().release()
        File(FileDownloadUtils.getTempPath("")).delete()
    }

    /**
     * Fetches the user's file count and stores it in App.dailyLimitTotal when the reply code is 1;
     * with mType "0" it then continues to loadUserInfo, while the onCreate call passes "1" and
     * only stores the count.
     */
    fun checkFileCount(mType: String) {
        ApiClient.getService().getFileCount(
            app.uid,
            "0",
            "1",
            "",
            "0"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { bean: FileCountBean? ->
                if (bean != null && bean.getCode() == 1) {
                    App.dailyLimitTotal = bean.getData()
                    if (mType == "0") {
                        loadUserInfo()
                    }
                }
            }
            .doOnError { dismissLoadingDialog() }
            .subscribe({}, {})
    }

    /**
     * Queries the count for the VIP quota: a count below App.fileLimitNum starts the upload, for
     * example a limit of 10 with 9 used, while 10 used shows the size hint dialog instead.
     */
    fun checkVipQuota() {
        ApiClient.getService().getFileCount(
            app.uid,
            "0",
            "0",
            "1",
            "1"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { bean: FileCountBean? ->
                dismissLoadingDialog()
                when {
                    // A null reply or an error ends in a toast; a non-1 code shows the server's
                    // own message.
                    bean == null -> ToastUtil.show("服务异常!")
                    bean.getCode() == 1 -> if (bean.getData() < App.fileLimitNum) {
                        showLoadingDialog()
                        startUpload()
                    } else {
                        showSizeHintDialog()
                    }

                    else -> ToastUtil.show(bean.getMsg())
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    /**
     * Refreshes the profile into App globals, then decides whether this file may be uploaded now,
     * must be rejected for size, or needs the VIP page.
     */
    fun loadUserInfo() {
        ApiClient.getService().getUserInfo(app.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { bean: MyBean? ->
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        if (bean.getData() != null) {
                            // Copies the profile into App-wide fields that other screens and the
                            // later checks here read; isVip is also saved to preferences.
                            App.payStatus = bean.getData().getIsvip()
                            App.freeStatus = bean.getData().getVip_type()
                            App.trialStatus = bean.getData().getVip_times()
                            App.bindStatus = bean.getData().getFree_times()
                            App.getInstance().setUserId(bean.getData().getUser_id())
                            App.userNickname = bean.getData().getNickname()
                            App.userTag = bean.getData().getAvatar()
                            App.loginState = bean.getData().getHave_singleday_package()
                            App.mobile = bean.getData().getMobile()
                            settings.putString("isVip", App.payStatus)
                            if (bean.getData().getIsvip() == "1") {
                                App.loginCode = bean.getData().getVip().getName()
                                if (bean.getData().getVip() != null && bean.getData().getVip().getPackage_auth() != null) {
                                    // Package limits arrive as strings and are converted to Int;
                                    // fileMaxSize is in megabytes, as the size check below shows.
                                    App.maxFileCount = bean.getData().getVip().getPackage_auth().getFile_maxsize().toInt()
                                    App.fileLimitNum = bean.getData().getVip().getPackage_auth().getFile_limit_num().toInt()
                                    App.lastIndex = bean.getData().getVip().getPackage_auth().getHave_watermark().toInt()
                                    App.retainCount = bean.getData().getVip().getPackage_auth().getTable_merge().toInt()
                                    App.sessionFlag = bean.getData().getVip().getPackage_auth().getBatch_process().toInt()
                                }
                                if (bean.getData().getVip() != null && App.freeStatus == "1") {
                                    // Time-based VIP (vipType "1"): exptime is in seconds, so it
                                    // is multiplied by 1000 to milliseconds and formatted as
                                    // yyyy-MM-dd followed by "到期"; other VIP types show the
                                    // remaining count in HTML.
                                    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                                    val expireDate = DateUtils.formatTime(
                                        bean.getData().getVip().getExptime().toLong() * 1000,
                                        dateFormat
                                    )
                                    App.userAvatar = bean.getData().getVip().getExptime()
                                    App.nonMemberText = expireDate + "到期"
                                } else {
                                    App.nonMemberText = "会员：<font color=\"#FB4F4B\">剩余" + App.trialStatus + "次</font>"
                                }
                                // Converts the megabyte limit to bytes; for example, a limit of 50
                                // allows files up to 52428800 bytes.
                                if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > App.maxFileCount * 1024 * 1024) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog(
                                        "您的文件大小已超过" + App.maxFileCount + "M,<br />请选择其他文件。",
                                        null,
                                        null
                                    )
                                    return@doOnNext
                                }
                                // A fileLimitNum of 0 skips the quota query; any other value
                                // defers the decision to checkVipQuota.
                                if (App.fileLimitNum == 0) {
                                    startUpload()
                                } else {
                                    checkVipQuota()
                                }
                            } else if (settings.getInt("usercishu", 0) < App.lastCount
                                && App.dailyLimitTotal <= App.lastCount - 1
                            ) {
                                // 104857600 bytes is 100 × 1024 × 1024, the 100M named in the
                                // message.
                                if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > 104857600L) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    return@doOnNext
                                }
                                startUpload()
                            } else {
                                dismissLoadingDialog()
                                if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > 104857600L) {
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    return@doOnNext
                                }
                                openVipPage(type)
                            }
                        } else {
                            ToastUtil.show("获取我的信息失败!")
                        }
                    } else if (bean.getCode() == 401) {
                        if (settings.getInt("youkecishu", 0) < App.pendingCount
                            && App.dailyLimitTotal <= App.pendingCount - 1
                        ) {
                            if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > 104857600L) {
                                dismissLoadingDialog()
                                showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                return@doOnNext
                            }
                            startUpload()
                        } else {
                            dismissLoadingDialog()
                            // Out of guest uses, so the limit is recorded with VipManager before
                            // the size check and the VIP page.
                            VipManager.getInstance().onLimitReached(this, type)
                            if (FileSizeHelper.getFileSize(fileInfo?.getPath()) > 104857600L) {
                                showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                return@doOnNext
                            }
                            openVipPage(type)
                        }
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.show(bean.getMsg())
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
            .subscribe({}, {})
    }

    /**
     * Builds the multipart form sent to the conversion server: credentials from the address reply,
     * a random file key, mode-specific format fields, and the file itself.
     */
    fun buildUploadBody(bean: ServiceAddressBean): MultipartBody {
        val rannum = StringBuffer()
        val r = SecureRandom()
        // Builds a 20-digit random string, one digit from 0 to 9 per pass, which is sent only
        // through EncryptUtils.encryptMD5ToString.
        for (i in 0..19) {
            rannum.append(r.nextInt(10))
        }
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        multipartBuilder.addFormDataPart(
            "userid",
            app.vipLevel
        )
        multipartBuilder.addFormDataPart("AppSecret", bean.getData().getAppSecret())
        multipartBuilder.addFormDataPart("serverid", bean.getData().getServerid())
        multipartBuilder.addFormDataPart("file_key", EncryptUtils.encryptMD5ToString(rannum.toString()))
        // Adds the page limit only for unpaid users on page-limit channels.
        if (ChannelUtils.isPageLimited(this) && App.payStatus == "0") {
            multipartBuilder.addFormDataPart("page_value", App.defaultMode.toString())
        }

        when (title) {
            "CAD转图片" -> {
                // Re-reads the custom colour from the edit field, so the value sent is the current
                // text, not only what the start button checked.
                if (bgColor == "-1") {
                    bgValueSel =
                        findViewById<EditText>(R.id.activity_cadtoimage_bg_edit).text.toString()
                } else {
                    bgValueSel = bgColor
                }
                // Pipe-joined image options, for example "jpg|1|#FFFFFF|1152*864" with all
                // defaults.
                multipartBuilder.addFormDataPart("data_format", "$format|$colorCode|$bgValueSel|$sizeCode")
                multipartBuilder.addFormDataPart("data_quality", quality)
            }
            "CAD版本转换" -> {
                multipartBuilder.addFormDataPart("data_format", format)
                multipartBuilder.addFormDataPart("data_version", version)
            }
        }

        val file = File(fileInfo?.getPath())
        // The whole file is sent as an octet-stream part named "file" under its own file name.
        val fileBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)

        multipartBuilder.addFormDataPart("file", file.name, fileBody)
        return multipartBuilder.build()
    }

    /**
     * Maps the mode title to the conversion endpoint; any other title yields an empty path.
     */
    fun getApiPath(): String {
        return when (title) {
            "CAD转图片" -> "/cad/cad2img"
            "CAD版本转换" -> "/cad/cad2ver"
            else -> ""
        }
    }

    /**
     * Second stage of an upload: fetches the service address and, on success, hands the file, the
     * built body and the endpoint to FileTransferDialogManager with the hint and re-download
     * views.
     */
    fun startUpload() {
        // Hides the hint while a transfer is attempted; each failure branch below shows it again
        // so the user can retry.
        findViewById<TextView>(R.id.activity_cadtoimage_hint).visibility = View.GONE
        ApiClient.getService().getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { bean: ServiceAddressBean? ->
                dismissLoadingDialog()
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        if (bean.getData() != null) {
                            FileTransferDialogManager.getInstance().showUploadDialog(
                                this,
                                fileInfo,
                                bean,
                                findViewById<TextView>(R.id.activity_cadtoimage_hint),
                                title,
                                buildUploadBody(bean),
                                getApiPath(),
                                type,
                                findViewById<TextView>(R.id.activity_cadtoimage_redown)
                            )
                        } else {
                            findViewById<TextView>(R.id.activity_cadtoimage_hint).visibility = View.VISIBLE
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        findViewById<TextView>(R.id.activity_cadtoimage_hint).visibility = View.VISIBLE
                        ToastUtil.show(bean.getMsg())
                    }
                } else {
                    findViewById<TextView>(R.id.activity_cadtoimage_hint).visibility = View.VISIBLE
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                findViewById<TextView>(R.id.activity_cadtoimage_hint).visibility = View.VISIBLE
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe({}, {})
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause so the analytics session covers exactly the time this screen is in
        // the foreground.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Receives a file-count result; type decides whether the result only updates
     * App.dailyLimitTotal or also gates the conversion, which happens only for type "2".
     */
    private class FileCountCallback(private val type: String, private val activity: CadToImageActivity) :
        (FileCountBean?) -> Unit {
        override fun invoke(bean: FileCountBean?) {
            onFileCount(bean)
        }

        private fun onFileCount(fileCountBean: FileCountBean?) {
            // A null reply, or any code other than 1, is ignored and leaves App.dailyLimitTotal
            // unchanged.
            if (fileCountBean == null || fileCountBean.code != 1) {
                return
            }
            // This is stored before the type check, so the latest total is kept for every type.
            App.dailyLimitTotal = fileCountBean.data
            if (type == "2") {
                // A non-empty token skips the guest limits and size checks here and hands off
                // straight to loadUserInfo.
                if (activity.app.token.isNotEmpty()) {
                    activity.loadUserInfo()
                    return
                }
                val settings = activity.settings
                // youkecishu reads as 0 when it was never stored.
                val youkecishu = settings.getInt("youkecishu", 0)
                // Both counts must stay below App.pendingCount. For example, with pendingCount 3,
                // youkecishu 1 and dailyLimitTotal 2 the file proceeds, while dailyLimitTotal 3
                // falls to the VIP branch.
                if (youkecishu < App.pendingCount && App.dailyLimitTotal <= App.pendingCount - 1) {
                    val fileinfo = activity.fileInfo
                    // Files above 100 MB are rejected
                    if (FileSizeHelper.getFileSize(fileinfo?.path) > 104857600L) {
                        activity.dismissLoadingDialog()
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                        return
                    }
                    // A non-member gets a dialog: confirm opens the VIP page, and cancel still
                    // continues through startUpload.
                    if (ChannelUtils.isNonMember(activity)) {
                        activity.dismissLoadingDialog()

                        activity.showBatchHintDialog("非会员用户仅支持转换文档前" + App.defaultMode + "页,<br />如需转换全部内容请开通会员。",VipOpenClickListener(activity), CancelClickListener(activity))
                        return
                    }
                    activity.startUpload()
                } else {
                    activity.dismissLoadingDialog()
                    VipManager.getInstance().onLimitReached(activity, activity.type)
                    val fileinfo = activity.fileInfo
                    if (FileSizeHelper.getFileSize(fileinfo?.path) > 104857600L) {
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                        return
                    }
                    activity.openVipPage(activity.type)
                }
            }
        }
    }
    private class VipOpenClickListener(private val activity: CadToImageActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent(activity, OpenVipActivity::class.java)
            // Carries the activity's current type to OpenVipActivity.
            intent.putExtra("handle_type", activity.type)
            activity.startActivity(intent)
        }
    }
    private class CancelClickListener(private val activity: CadToImageActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Restores the loading dialog that was dismissed before the hint, then proceeds with
            // startUpload.
            activity.showLoadingDialog()
            activity.startUpload()
        }
    }

    companion object {
        /**
         * Discards the Throwable and returns a freshly constructed FileCountBean.
         */
        private object FileCountErrorMapper : (Throwable) -> FileCountBean {
            override fun invoke(throwable: Throwable): FileCountBean = fromError(throwable)
            private fun fromError(throwable: Throwable): FileCountBean = FileCountBean()
        }
        /**
         * Gives the same result as FileCountErrorMapper.
         */
        private object FileCountFallbackMapper : (Throwable) -> FileCountBean {
            override fun invoke(throwable: Throwable): FileCountBean = fromError(throwable)
            private fun fromError(throwable: Throwable): FileCountBean = FileCountBean()
        }
        /**
         * Any error becomes a freshly constructed ServiceAddressBean.
         */
        private object ServiceAddressErrorMapper : (Throwable) -> ServiceAddressBean {
            override fun invoke(throwable: Throwable): ServiceAddressBean = fromError(throwable)
            private fun fromError(throwable: Throwable): ServiceAddressBean = ServiceAddressBean()
        }
        private object UnauthorizedErrorMapper : (Throwable) -> MyBean {
            override fun invoke(throwable: Throwable): MyBean = fromError(throwable)
            private fun fromError(throwable: Throwable): MyBean{
                val text = throwable.toString()
                val bean = MyBean()
                // Matches on the text of the whole Throwable, so any error whose text contains
                // "401" sets code 401; other errors keep MyBean's default code.
                if (text.contains("401")){
                    bean.code = 401
                }
                return bean }
        }
    }
}
