/*
 * Lets the user add a text or image watermark to the PDF passed in through the intent, then hands
 * the job to the upload dialog manager. onCreate reads the file and settings from the intent,
 * wires the option widgets, and builds the rotation grid. Widget listeners and selection dialogs
 * write into the fields signType, showMode, textColor, rotation, fillOpacity and imagePath. When
 * the user confirms, requestWatermark fetches a service address. On success, buildRequestBody
 * reads those fields and the current text views into the request that is given to
 * FileTransferDialogManager.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.bean.TitleSelectBean
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.security.SecureRandom
import java.util.ArrayList

import unnamed.ActivityPresenter
import unnamed.AppManager
import unnamed.ApiClient
import unnamed.CommonUtils
import unnamed.DensityUtil
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FileTransferDialogManager
import unnamed.ImageEngineFactory
import unnamed.ImageLoader2
import unnamed.ChannelUtils
import unnamed.ToastUtil
import okhttp3.MultipartBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.RequestBody
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * All choices live in mutable fields and in view texts until submission, so the request always
 * reflects the state at the moment the confirm button is pressed.
 */
class PdfSignActivity : BaseActivity<ActivityPresenter?>() {

    /**
     * 传参进来的文件对象
     */
    private var fileInfo: FileInForBean? = null

    /**
     * 文字平铺 1：平铺   0：单个
     */
    private var showMode = 0

    /**
     * 弹窗
     */
    private var selectDialog: AlertDialog? = null

    /**
     * 角度名称列表
     */
    private val angleNames: MutableList<String> = mutableListOf(
        *arrayOf(
            "不旋转",
            "45°",
            "90°",
            "180°",
            "270°"
        )
    )

    /**
     * 角度类型 旋转角度 0 代表不旋转 45 代表旋转45度 90 代表旋转90度 180 代表旋转180度 270 代表旋转270度
     */
    private val angleCodes: MutableList<String> = mutableListOf(
        *arrayOf(
            "0",
            "45",
            "90",
            "180",
            "270"
        )
    )

    /**
     * 字体类型
     * 宋体
     * 黑体
     * 仿宋
     * 楷体
     * 思源黑体
     */
    private val fontNames: MutableList<String> = mutableListOf(
        *arrayOf(
            "宋体",
            "黑体",
            "仿宋",
            "楷体",
            "思源黑体"
        )
    )

    /**
     * 字号
     */
    private val fontSizeNames: MutableList<String> = mutableListOf(
        *arrayOf(
            "6号",
            "7号",
            "8号",
            "9号",
            "10号",
            "11号",
            "12号",
            "13号",
            "14号",
            "16号",
            "18号",
            "20号",
            "28号",
            "36号",
            "48号",
            "72号"
        )
    )

    /**
     * 颜色名称
     */
    private val colorNames: MutableList<String> = mutableListOf(
        *arrayOf(
            "淡黄色",
            "浅红色",
            "轻橙色",
            "青色",
            "浅灰色",
            "深灰色",
            "淡蓝色",
            "浅紫色",
            "轻葱色"
        )
    )

    /**
     * 颜色值
     */
    private val colorValues: MutableList<String> = mutableListOf(
        *arrayOf(
            "fff9c9",
            "ffc9c9",
            "ffe0c9",
            "c9f7ff",
            "cccccc",
            "585858",
            "d6ecff",
            "efd6ff",
            "d6fff0"
        )
    )

    /**
     * 旋转角度列表
     */
    private val angleList: MutableList<GuGeTypeBean> = ArrayList()

    /**
     * PDF文件密码
     */
    private var password = ""
    /**
     * Overwritten in onCreate by the "type" extra and passed unchanged to the upload dialog.
     */
    private var pdfType = "pdfsign" //	pdfsign 添加水印
    private var title = "PDF添加水印"
    /**
     * Set only by the type radio group; it selects both the request branch in buildRequestBody and
     * the path in getUrlPath.
     */
    private var signType = 1 //	1：文字水印 2：图片水印
    /**
     * An empty string means no image has been picked; the confirm button refuses to submit an
     * image watermark while it is empty.
     */
    private var imagePath = "" //图片路径
    /**
     * Hex colour without a leading '#'. The default equals the second entry of colorValues, so the
     * colour dialog opens with that entry checked.
     */
    private var textColor =
        "ffc9c9" //水印文字颜色
    /**
     * The default "45" matches the 45° entry that onCreate pre-checks in the angle grid, so the
     * grid and the sent value agree before any tap.
     */
    private var rotation = "45" //水印文字旋转角度
    /**
     * Sent as the text chosen in the opacity radio group, for example "0.75", with no conversion.
     */
    var fillOpacity =
        "1" //水印透明度 0为透明，1为不透明


    /**
     * Supplies the presenter instance that BaseActivity asks for.
     */
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    /**
     * 获取水印类型对应的URL
     *
     * @return 相对路径
     */
    private fun getUrlPath(): String {
        // Any signType other than 1 or 2 yields an empty path; the radio group only ever sets 1 or
        // 2.
        return when (signType) {
            1 -> "/pdf/addtextwater"
            2 -> "/pdf/addimagewater"
            else -> ""
        }
    }


    /**
     * Reads the widgets at call time, so it must run after the user's choices are final;
     * requestWatermark calls it only once the service address has arrived. Text fields are added
     * with a() and file bodies with b(), and e() produces the result.
     */
    private fun buildRequestBody(bean: ServiceAddressBean): MultipartBody {
        //生成秘钥
        var filekey = ""
        // Builds a 20-character key one decimal digit at a time, each nextInt(10) giving 0..9, for
        // example "38201945716203948571". Only its EncryptUtils-encrypted form is sent.
        val random = SecureRandom()
        for (i in 0..19) {
            filekey += random.nextInt(10).toString()
        }
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("userid", app.getVipLevel())
        builder.addFormDataPart("AppSecret", bean.data.appSecret)
        builder.addFormDataPart("serverid", bean.data.serverid)
        builder.addFormDataPart("file_key", EncryptUtils.encryptMD5ToString(filekey))
        // page_value is added only when ChannelUtils reports a special channel and App.payStatus
        // is exactly "0".
        if (ChannelUtils.isPageLimited(this) && App.payStatus == "0") {
            builder.addFormDataPart("page_value", App.defaultMode.toString())
        }
        when (signType) {
            1 -> {
                builder.addFormDataPart(
                    "watertxt",
                    findViewById<EditText>(R.id.activity_pdf_sign_edit_text).text.toString()
                ) // 水印文字
                builder.addFormDataPart(
                    "font_name",
                    findViewById<TextView>(R.id.activity_pdf_sign_type_text_type).text.toString()
                ) // 字体名称 宋体，黑体，仿宋，楷体，思源黑体
                // The label chosen in the size dialog ends with "号", so stripping it turns "12号"
                // into "12".
                builder.addFormDataPart(
                    "font_size",
                    findViewById<TextView>(R.id.activity_pdf_sign_type_text_size).text.toString()
                        .replace("号", "")
                ) // 字体大小
                builder.addFormDataPart("txt_color", textColor) // 字体颜色 十六进制
                builder.addFormDataPart("rotation", rotation) // 旋转角度
                builder.addFormDataPart("fill_opacity", fillOpacity) // 透明度
                // showMode is 0 for a single mark and 1 for tiling, as set by the show radio
                // group.
                builder.addFormDataPart("btile", showMode.toString()) // 是否平铺 1：平铺   0：单个
                builder.addFormDataPart("password", password) // PDF加密密码
            }

            2 -> {
                builder.addFormDataPart("rotation", rotation) // 旋转角度
                builder.addFormDataPart("fill_opacity", fillOpacity) // 透明度
                builder.addFormDataPart("password", password) // PDF加密密码

                //添加水印图片
                val file = File(imagePath)
                val fileBody: RequestBody = RequestBody.create("image/png".toMediaTypeOrNull(), file)
                builder.addFormDataPart("img_file", file.name, fileBody)
            }
        }
        //添加文件
        val File = File(fileInfo?.path)
        val fileBody: RequestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), File)
        builder.addFormDataPart("file", File.name, fileBody)
        return builder.build()
    }

    private fun requestWatermark() {
        // The hint is hidden while the request runs, and every failure branch below makes it
        // visible again.
        findViewById<TextView>(R.id.activity_pdf_sign_hint).visibility = View.GONE
        // Fetches the conversion server address off the main flow and handles the answer on the
        // scheduler given to observeOn; nothing runs until subscribe().
        ApiClient.getService()
            .getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { error: Throwable? ->
                throw error ?: IllegalStateException()
            }
            .doOnNext { bean ->
                dismissLoadingDialog()
                if (bean != null) {
                    // Only code 1 with non-null data starts the upload; code 1 with null data
                    // shows a fixed message, and any other code shows the server's msg.
                    if (bean.code == 1) {
                        if (bean.data != null) {
                            // The body is built here, at the moment the address arrives, from the
                            // bean's secret and server id plus the current widget state.
                            FileTransferDialogManager.getInstance().showUploadDialog(
                                this,
                                fileInfo,
                                bean,
                                findViewById(R.id.activity_pdf_sign_hint),
                                title,
                                buildRequestBody(bean),
                                getUrlPath(),
                                pdfType,
                                findViewById(R.id.activity_pdf_sign_redown)
                            )
                        } else {
                            findViewById<TextView>(R.id.activity_pdf_sign_hint).visibility =
                                View.VISIBLE
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        findViewById<TextView>(R.id.activity_pdf_sign_hint).visibility = View.VISIBLE
                        ToastUtil.show(bean.msg)
                    }
                } else {
                    findViewById<TextView>(R.id.activity_pdf_sign_hint).visibility = View.VISIBLE
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError { error: Throwable? ->
                findViewById<TextView>(R.id.activity_pdf_sign_hint).visibility = View.VISIBLE
                // Restores the hint and closes the loading dialog the same way the failure
                // branches in doOnNext do.
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe({ }, { })
    }

    /**
     *  设置选色内容
     * @param color 颜色值
     */
    private fun applyTextColor(color: String) {
        // Recolours the existing background in place, so the swatch view's background must be a
        // GradientDrawable or the cast throws.
        val mGradientDrawable: GradientDrawable =
            findViewById<TextView>(R.id.activity_pdf_sign_type_text_color).background as GradientDrawable
        // A six-digit value gets a '#' prefix, so "ffc9c9" is parsed as "#ffc9c9", which Color
        // treats as fully opaque.
        mGradientDrawable.setColor(Color.parseColor("#$color"))
        findViewById<TextView>(R.id.activity_pdf_sign_type_text_color).background =
            mGradientDrawable
        // textColor is updated only after parsing succeeds, so an unparsable value leaves the
        // previous colour in the request.
        textColor = color
    }


    private fun openCamera2() {
        // Uses request code 188, the same code onActivityResult and onCameraResult use for picked
        // images.
        PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
            .forResultActivity(188)
    }

    /**
     * 检查权限后选择图片
     */
    private fun checkPermissionAndPick() {
        val  sdkVersion = Build.VERSION.SDK_INT
        // From SDK 33 the check uses READ_MEDIA_IMAGES and requests with code 60003. Older
        // versions check READ_EXTERNAL_STORAGE and request with 10024. Both result codes are
        // handled in onRequestPermissionsResult.
        if (sdkVersion >= 33) {
            val  hasMediaPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) ==
                    PackageManager.PERMISSION_GRANTED
            if (hasMediaPermission) {
                openGallery4()
            } else {
                //没有权限则申请
                CommonUtils.requestPermissionsWithCode(
                    this,
                    mediaPermissions,
                    60003
                )
            }
        } else {
            val hasPermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) ==
                    PackageManager.PERMISSION_GRANTED

            if (hasPermission) {
                openGallery4()
            } else {
                //没有权限则申请
                CommonUtils.requestPermissionsWithCode(
                    this,
                    storagePermissions,
                    10024
                )
            }
        }
    }

    /**
     * 处理选择返回的图片
     */
    private fun onCameraResult(requestCode: Int, list: java.util.ArrayList<LocalMedia?>?) {
        // Only code 188 is handled. The first selected item is used, its path is shown in the
        // preview with the add-image drawable as the fallback, and the path is kept for the
        // upload.
        if (requestCode == 188) {
            // 图片选择
            val media: LocalMedia? = if (list != null) list[0] else null
            val path = media?.realPath
            ImageLoader2.load(
                path,
                findViewById(
                    R.id.activity_pdf_sign_image_file
                ),
                R.drawable.pdf_sign_image_add
            )
            imagePath = path!!
        }
    }

    /**
     * Same recolouring as applyTextColor but without touching textColor; the colour dialog uses it
     * to paint each row's swatch.
     */
    fun applyColorToView(colorValue: String, tv: TextView) {
        val gradientDrawable = tv.background as GradientDrawable
        gradientDrawable.setColor(Color.parseColor("#$colorValue"))
        tv.background = gradientDrawable
    }

    /**
     * Called from both the radio button and the row click in the angle grid, with the tapped
     * item's code string, for example "90".
     */
    fun setRotation(rotation: String) {
        this.rotation = rotation
    }


    /**
     * selectType "1" is font, "2" is size and "3" is colour. mValue is the current label for 1 and
     * 2, but the hex value for 3. The dialog object is created once and reused on later calls.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showSelectDialog(selectType: String, mTitles: MutableList<String>, mValue: String) {
        if (selectDialog == null) {
            selectDialog = AlertDialog.Builder(this).create()
        }
        // show() runs before the window is configured, so the content view and layout attributes
        // are applied to a dialog that already has a window.
        selectDialog?.show()
        selectDialog?.setCanceledOnTouchOutside(true)
        val window = selectDialog?.window!!
        window?.setContentView(R.layout.dialog_color_select)
        // 获取Dialog布局 设置mDialog的一些属性
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0);
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.horizontalMargin = 0f
        window?.attributes = attributes
        window?.setBackgroundDrawableResource(R.color.transparency) //透明背景

        // Clearing these flags lets the dialog window take focus and input-method interaction.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val mSure = window.findViewById<TextView>(R.id.dialog_color_select_ok)
        val mClose = window.findViewById<ImageView>(R.id.dialog_color_select_x)
        val recyclerView = window.findViewById<RecyclerView>(R.id.dialog_color_selcet_rv1)
        val title = window.findViewById<TextView>(R.id.dialog_color_select_title)
        val mList: MutableList<TitleSelectBean> =
            ArrayList()
        // The row matching mValue becomes the initial selection; if none matches, index 0 is used
        // for scrolling and confirming, although no row is marked checked.
        var selectIndex = 0
        when (selectType) {
            "1" -> {
                title.text = "请选择字体"
            }

            "2" -> {
                title.text = "请选择字号"
            }

            "3" -> {
                title.text = "请选择颜色"
            }
        }
        // Rows are built from mTitles, while for colours the match is made on colorValues at the
        // same index, because both lists are parallel. For example, mValue "ffc9c9" checks index
        // 1, "浅红色".
        for ((index, o) in mTitles.withIndex()) {
            val bean = TitleSelectBean()
            bean.title = o
            when (selectType) {
                "1" -> {
                    if (o == mValue) {
                        bean.isCheck = true
                        selectIndex = index
                    }
                }

                "2" -> {
                    if (o == mValue) {
                        bean.isCheck = true
                        selectIndex = index
                    }
                }

                "3" -> {
                    if (colorValues[index] == mValue) {
                        bean.isCheck = true
                        selectIndex = index
                    }
                }
            }
            mList.add(bean)
        }
        // The manager, divider and adapter are set on the RecyclerView of the current content view
        // every time the dialog is shown.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            MyRecyclerViewDivider(
                this,
                LinearLayoutManager.HORIZONTAL,
                DensityUtil.dp2px(1f),
                ContextCompat.getColor(applicationContext, R.color.theme_bg)
            )
        )
        recyclerView.adapter =
            object : BaseQuickAdapter<TitleSelectBean, BaseViewHolder?>(
                R.layout.item_textview,
                mList
            ) {
                @SuppressLint("NotifyDataSetChanged")
                override fun convert(helper: BaseViewHolder?, item: TitleSelectBean?) {
                    helper?.run {
                        setText(R.id.item_textview_text, item?.title)
                        val mLinearLayout = getView<LinearLayout>(R.id.item_textview_layout)
                        val mColor = getView<TextView>(R.id.item_textview_color)
                        if (selectType == "3") {
                            mColor.visibility = View.VISIBLE
                            // layoutPosition indexes colorValues, so the swatch colour relies on
                            // rows being in the same order as colorNames.
                            applyColorToView(colorValues[layoutPosition], mColor)
                        }
                        if (item?.isCheck!!) {
                            mLinearLayout.setBackgroundColor(Color.parseColor("#f0f5ff"))
                        } else {
                            mLinearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        }
                        // Tapping an unchecked row moves selectIndex and leaves exactly one row
                        // checked. Tapping the row that is already checked does nothing.
                        itemView.setOnClickListener {
                            if (!item?.isCheck!!) {
                                selectIndex = layoutPosition
                                for ((i, data) in mList.withIndex()) {
                                    data.isCheck = i == selectIndex
                                }
                                // Refreshing is posted when the list is mid-layout, because
                                // changing adapter data during a layout pass throws.
                                if (recyclerView.isComputingLayout) {
                                    recyclerView.post { notifyDataSetChanged() }
                                } else {
                                    notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        // Scrolls so that the pre-selected row is visible when the dialog opens.
        recyclerView.scrollToPosition(selectIndex)
        // Closing discards the tapped choice; nothing outside the dialog has changed until
        // confirm.
        mClose.setOnClickListener {
            selectDialog?.dismiss()
        }

        // Confirm applies selectIndex. Font and size write the label into their text views, which
        // buildRequestBody later reads. Colour stores the hex in the view's tag and updates
        // textColor through applyTextColor.
        mSure.setOnClickListener {
            when (selectType) {
                "1" -> {
                    findViewById<TextView>(R.id.activity_pdf_sign_type_text_type).text =
                        mTitles[selectIndex]
                }

                "2" -> {
                    findViewById<TextView>(R.id.activity_pdf_sign_type_text_size).text =
                        mTitles[selectIndex]
                }

                "3" -> {
                    findViewById<TextView>(R.id.activity_pdf_sign_type_text_color).tag =
                        colorValues[selectIndex]
                    applyTextColor(colorValues[selectIndex])
                }
            }
            selectDialog?.dismiss()
        }
    }

    private fun openGallery4() {
        // Opens the gallery for a single image with no camera tile and no preview.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).isDisplayCamera(false)
            .isPreviewImage(false).setSelectionMode(SelectModeConfig.SINGLE)
            .setImageEngine(ImageEngineFactory.create())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
                    // The result is routed through onCameraResult with code 188, so gallery picks
                    // and camera shots share one handler.
                    onCameraResult(188, result)
                }

                // A cancelled pick leaves imagePath and the preview unchanged.
                override fun onCancel() {
                }
            })
    }

    /**
     * Handles results delivered by activity result, which is the camera path started with
     * forResultActivity(188).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择
                val path = PictureSelector.obtainSelectorList(data)[0].realPath
                ImageLoader2.load(
                    path,
                    findViewById(
                        R.id.activity_pdf_sign_image_file
                    ),
                    R.drawable.pdf_sign_image_add
                )
                imagePath = path
            }
        }

    }

    /**
     * Sets up the screen from the intent extras "data" (FileInForBean JSON), "title", "password"
     * and "type", then wires every option widget and the confirm button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_sign)
        // The layout's spacer view is sized to the status bar height so that content starts below
        // it.
        val statusBarHeight = CommonUtils.getStatusBarHeightCompat(this)
        findViewById<View>(R.id.layout_status_height).layoutParams.height = statusBarHeight
        fileInfo = Gson().fromJson(intent.getStringExtra("data"), FileInForBean::class.java)
        // toString() on a missing extra yields the text "null", which is then sent as the title,
        // password or type.
        title = intent.getStringExtra("title").toString()
        password = intent.getStringExtra("password").toString()
        pdfType = intent.getStringExtra("type").toString()
        findViewById<TextView>(R.id.activity_pdf_sign_name).text = fileInfo?.name
        findViewById<TextView>(R.id.activity_pdf_sign_size).text =
            CommonUtils.formatFileSize(fileInfo?.size!!)
        findViewById<TextView>(R.id.activity_pdf_sign_name).isSelected = true
        findViewById<ImageView>(R.id.activity_pdf_sign_back).setOnClickListener {
            finish()
        }
        // Text mode shows the text, font and display sections and hides image upload. Image mode
        // does the reverse after calling onSelectTypeReset.
        findViewById<RadioGroup>(R.id.activity_pdf_sign_type)
            .setOnCheckedChangeListener { radioGroup, checkedId ->
                when (checkedId) {
                    R.id.activity_pdf_sign_type_text -> {
                        signType = 1
                        findViewById<LinearLayout>(R.id.activity_pdf_sign_upimage_layou).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.activity_pdf_sign_wenzi_layou).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.activity_pdf_sign_ziti_layou).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.activity_pdf_sign_xianshi_layou).visibility =
                            View.VISIBLE
                    }

                    R.id.activity_pdf_sign_type_image -> {
                        signType = 2
                        hideKeyboard()
                        findViewById<LinearLayout>(R.id.activity_pdf_sign_upimage_layou).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.activity_pdf_sign_wenzi_layou).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.activity_pdf_sign_ziti_layou).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.activity_pdf_sign_xianshi_layou).visibility =
                            View.GONE
                    }
                }
            }
        // Maps each opacity radio button to the string sent as fill_opacity; 100% becomes "1" and
        // 25% becomes "0.25".
        findViewById<RadioGroup>(R.id.activity_pdf_sign_alpha)
            .setOnCheckedChangeListener { radioGroup, checkedId ->
                when (checkedId) {
                    R.id.activity_pdf_sign_alpha100 -> {
                        fillOpacity = "1"
                    }

                    R.id.activity_pdf_sign_alpha75 -> {
                        fillOpacity = "0.75"
                    }

                    R.id.activity_pdf_sign_alpha50 -> {
                        fillOpacity = "0.5"
                    }

                    R.id.activity_pdf_sign_alpha25 -> {
                        fillOpacity = "0.25"
                    }
                }
            }
        // Font and size dialogs receive the view's current text, so the checked row follows what
        // was last confirmed.
        findViewById<TextView>(R.id.activity_pdf_sign_type_text_type).setOnClickListener {
            showSelectDialog(
                "1",
                fontNames,
                findViewById<TextView>(R.id.activity_pdf_sign_type_text_type).text.toString()
            )
        }
        findViewById<TextView>(R.id.activity_pdf_sign_type_text_size).setOnClickListener {
            showSelectDialog(
                "2",
                fontSizeNames,
                findViewById<TextView>(R.id.activity_pdf_sign_type_text_size).text.toString()
            )
        }
        // The colour dialog receives textColor rather than the label, matching the hex comparison
        // inside showSelectDialog.
        findViewById<TextView>(R.id.activity_pdf_sign_type_text_color).setOnClickListener {
            showSelectDialog("3", colorNames, textColor)
        }
        // Single sets showMode 0 and tiled sets 1; the value is sent as btile.
        findViewById<RadioGroup>(R.id.activity_pdf_sign_show)
            .setOnCheckedChangeListener { radioGroup, checkedId ->
                when (checkedId) {
                    R.id.activity_pdf_sign_show_single -> {
                        showMode = 0
                    }

                    R.id.activity_pdf_sign_show_more -> {
                        showMode = 1
                    }
                }
            }

        // Four columns, so the five angle entries lay out as a row of four and a row of one.
        val mCode = 4
        val gridLayoutManager = GridLayoutManager(this, mCode)
        findViewById<RecyclerView>(R.id.activity_pdf_sign_jiaodu_rv).addItemDecoration(
            RecycleGridDivider(
                DensityUtil.dp2px(15f)
            )
        )
        findViewById<RecyclerView>(R.id.activity_pdf_sign_jiaodu_rv).layoutManager =
            gridLayoutManager
        // angleNames and angleCodes are paired by index, so "90°" carries code "90". Only "45°"
        // starts checked, to match the rotation default.
        for ((index, o) in angleNames.withIndex()) {
            val imgTitleBean = GuGeTypeBean()
            imgTitleBean.name = o
            imgTitleBean.code = angleCodes[index]
            if (o == "45°") {
                imgTitleBean.isCheck = true
            }
            angleList.add(imgTitleBean)
        }
        findViewById<RecyclerView>(R.id.activity_pdf_sign_jiaodu_rv).adapter =
            object : BaseQuickAdapter<GuGeTypeBean, BaseViewHolder?>(
                R.layout.item_guge_list,
                angleList
            ) {
                @SuppressLint("NotifyDataSetChanged")
                override fun convert(helper: BaseViewHolder?, item: GuGeTypeBean?) {
                    helper?.setText(R.id.item_guge_list_text, item?.name)
                    val checkBox = helper?.getView<RadioButton>(R.id.item_guge_list_check)
                    // The checked state is set before the listener is attached during binding. The
                    // listener acts only when buttonView.isPressed, so programmatic updates while
                    // rebinding do not change the rotation.
                    checkBox?.isChecked = item?.isCheck!!
                    checkBox?.setOnCheckedChangeListener(object :
                        CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(
                            buttonView: CompoundButton,
                            isChecked: Boolean
                        ) {
                            if (buttonView.isPressed) {
                                if (isChecked) {
                                    // Stores the tapped code, then marks only the row at this
                                    // holder's position as checked, keeping the grid
                                    // single-choice.
                                    setRotation(item?.code!!)
                                    for ((index, o) in angleList.withIndex()) {
                                        o.isCheck = index == helper?.layoutPosition
                                    }
                                    val rv =
                                        findViewById<RecyclerView>(R.id.activity_pdf_sign_jiaodu_rv)

                                    // The notify is posted while the grid is computing layout, as
                                    // in the select dialog, to avoid changing data mid-layout.
                                    if (rv?.isComputingLayout!!) {
                                        rv?.post { notifyDataSetChanged() }
                                    } else {
                                        notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    })
                    // A tap anywhere on the row behaves like the radio button. It returns early
                    // when the row is already checked, so rotation is set only on a real change.
                    helper?.itemView?.setOnClickListener { v: View? ->
                        if (item!!.isCheck) {
                            return@setOnClickListener
                        }
                        setRotation(item.code!!)
                        for ((index, o) in angleList.withIndex()) {
                            o.isCheck = index == helper?.layoutPosition
                        }
                        val rv = findViewById<RecyclerView>(R.id.activity_pdf_sign_jiaodu_rv)

                        if (rv?.isComputingLayout!!)
                            rv?.post { notifyDataSetChanged() }
                        else
                            notifyDataSetChanged()
                    }
                }
            }
        findViewById<ImageView>(R.id.activity_pdf_sign_image_file).setOnClickListener {
            checkPermissionAndPick()
        }
        findViewById<LinearLayout>(R.id.activity_pdf_sign_ok).setOnClickListener {
            // The analytics event is sent on every press, including presses rejected by the checks
            // below.
            MobclickAgent.onEvent(this, "sign_number")
            // Text mode requires non-blank watermark text; image mode requires a picked image
            // path. Either failure shows a toast and stops before any loading dialog.
            if (signType == 1) {
                if (findViewById<EditText>(R.id.activity_pdf_sign_edit_text).text.toString()
                        .isBlank()
                ) {
                    ToastUtil.show("请先输入水印文字!")
                    return@setOnClickListener
                }
            } else {
                if (imagePath.length == 0) {
                    ToastUtil.show("请先选择水印图片!")
                    return@setOnClickListener
                }
            }
            // The loading dialog is opened here, and requestWatermark closes it on every outcome.
            showLoadingDialog()
            requestWatermark()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the colour view's background, which was recoloured in place by applyTextColor.
        findViewById<TextView>(R.id.activity_pdf_sign_type_text_color).background = null
        FileTransferDialogManager.getInstance().release()
        // Removes the FileDownloader temp directory given by getTempPath("").
        val dir = File(FileDownloadUtils.getTempPath(""))
        dir.delete()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each case re-checks the relevant permission through the package manager, not through
        // grantResults.
        when (requestCode) {
            // Code 10024 comes from the pre-33 gallery path; it opens the gallery if the checked
            // permission is granted, otherwise it asks the user to enable it.
            10024 -> {
                val checkPermission = packageManager.checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    packageName
                ) == PackageManager.PERMISSION_GRANTED
                if (checkPermission) {
                    openGallery4()
                } else {
                    ToastUtil.show("请开启读写权限!")
                }
            }

            // Code 10025 opens the camera only if every permission in the request was granted; the
            // first denied one stops the loop.
            10025 -> {
                var hasPermission = true
                for (sPermission in permissions) {
                    if (packageManager.checkPermission(
                            sPermission,
                            packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        hasPermission = false
                        break
                    }
                }
                if (hasPermission) {
                    openCamera2()
                } else {
                    ToastUtil.show("请开启相机与读写权限!")
                }
            }

            // Code 60003 comes from the SDK 33+ gallery path. App.downloadDir is created whether
            // or not access was granted, and denial is silent, with no toast.
            60003 -> {
                val  hasPermission: Boolean = packageManager.checkPermission(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    packageName
                ) == PackageManager.PERMISSION_GRANTED
                val  temp: File = File(App.downloadDir)
                if (!temp.exists()) {
                    temp.mkdirs()
                }
                if (hasPermission) {
                    openGallery4()
                }
            }
        }
        // AppManager is notified after every permission result, whatever the request code.
        AppManager.getInstance().release()
    }

}
