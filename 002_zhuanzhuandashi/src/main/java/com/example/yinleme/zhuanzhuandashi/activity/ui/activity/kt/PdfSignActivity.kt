/*
 * Collects watermark settings for one PDF (text or image watermark, font, size, colour, rotation,
 * opacity, single or tiled layout) and uploads the PDF with them as a multipart form to a
 * conversion server. onCreate reads the file's JSON metadata, title, password and type from the
 * launching intent. It then wires radio groups, a four-column rotation grid and one reusable
 * bottom dialog, all of which write into the activity's fields. On submit, input and the login
 * token are checked, submitRequest fetches a service address, and buildRequest's body and
 * getApiPath's route go to ConvertManager. Picking an image passes a runtime permission check
 * before PictureSelector opens, and onDestroy releases ConvertManager.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.Manifest
import android.app.Activity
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.bean.TitleSelectBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPdfSignBinding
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

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.ConvertManager
import unnamed.DensityUtil
import unnamed.ImageLoader2
import com.blankj.utilcode.util.EncryptUtils
import unnamed.AppManager
import unnamed.PictureImageEngine
import unnamed.ChannelUtils
import unnamed.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.CommonUtils
import unnamed.FileTypeHelper

class PdfSignActivity : BaseActivity<ActivityPresenter>() {
    /**
     * Assigned in onCreate before any listener is attached; every other method reaches views
     * through it, so none of them may run before onCreate.
     */
    private lateinit var binding: ActivityPdfSignBinding

    /**
     * Parsed from the intent's "data" JSON. Its name and size fill the header, its path becomes
     * the uploaded "file" part, and the whole object is handed to ConvertManager.
     */
    var fileInfo: FileInForBean? = null
    var watermarkTitle = "PDF添加水印"
    /**
     * Sent as the "password" form field in both modes; toString on a missing extra yields the
     * literal text "null", not an empty string.
     */
    private var password = ""
    var type = "pdfsign"

    /** 水印模式：1=文字水印，2=图片水印 */
    private var mode = 1
    /** 显示模式：0=单一，1=平铺 */
    private var showMode = 0

    /**
     * Real path of the chosen watermark image; empty means none was picked, which blocks
     * submission in image mode.
     */
    private var imagePath = ""
    /**
     * Hex colour without '#', sent as txt_color. It also serves as the colour dialog's current
     * value, so its initial value preselects the colorValues entry at index 1.
     */
    private var textColor = "ffc9c9"
    /**
     * Degrees as a string taken from rotateValues; the default "45" agrees with the grid item that
     * onCreate checks first.
     */
    var rotation = "45"
    /**
     * One of "1", "0.75", "0.5" or "0.25", sent unchanged as fill_opacity.
     */
    private var fillOpacity = "1"

    // 下拉框选项
    private val rotateLabels = listOf("不旋转", "45°", "90°", "180°", "270°")
    /**
     * Paired with rotateLabels by index when onCreate builds guGeList, so both lists must keep the
     * same length.
     */
    private val rotateValues = listOf("0", "45", "90", "180", "270")
    private val fontNames = listOf("宋体", "黑体", "仿宋", "楷体", "思源黑体")
    /**
     * buildRequest strips the "号" suffix, so the label "12号" is sent as font_size "12".
     */
    private val fontSizes = listOf("6号", "7号", "8号", "9号", "10号", "11号", "12号", "13号", "14号", "16号", "18号", "20号", "28号", "36号", "48号", "72号")
    /**
     * Paired by index with colorValues: the colour dialog shows these names but matches and
     * returns the colorValues entry at the same position.
     */
    private val colorNames = listOf("淡黄色", "浅红色", "轻橘色", "青色", "浅灰色", "深灰色", "淡蓝色", "浅紫色", "轻葱色")
    val colorValues = listOf("fff9c9", "ffc9c9", "ffe0c9", "c9f7ff", "cccccc", "585858", "d6ecff", "efd6ff", "d6fff0")

    /**
     * One dialog shared by the font, size and colour pickers; its content view is rebuilt on every
     * open.
     */
    private var colorDialog: AlertDialog? = null
    /**
     * Backing list of the rotation grid; after any pick exactly the tapped item has isCheck set.
     */
    val guGeList: MutableList<GuGeTypeBean> = mutableListOf()

    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfSignBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sizes the top placeholder view to the status bar height, so the content starts below the
        // bar.
        binding.topView?.layoutParams?.height = CommonUtils.getStatusBarHeightCompat(this)

        val intent = intent
        val json = intent.getStringExtra("data")
        // The size lookup below dereferences fileInfo with !!, so the "data" extra must hold a
        // FileInForBean JSON.
        fileInfo = Gson().fromJson(json, FileInForBean::class.java)
        watermarkTitle = intent.getStringExtra("title").toString()
        password = intent.getStringExtra("password").toString()
        type = intent.getStringExtra("type").toString()

        FileTypeHelper.getInstance()

        binding.activityPdfSignName.text = fileInfo?.name
        binding.activityPdfSignSize.text = CommonUtils.formatFileSize(fileInfo?.size!!)

        binding.activityPdfSignName.isSelected = true

        // 返回
        binding.activityPdfSignBack.setOnClickListener { finish() }

        // 模式切换：文字/图片
        binding.activityPdfSignType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // buildRequest and getApiPath read mode only at submit time, so switching back and
                // forth is harmless; only the final choice is sent.
                R.id.activity_pdf_sign_type_text -> {
                    mode = 1
                    binding.activityPdfSignUpimageLayou.visibility = View.GONE
                    binding.activityPdfSignWenziLayou.visibility = View.VISIBLE
                    binding.activityPdfSignZitiLayou.visibility = View.VISIBLE
                    binding.activityPdfSignXianshiLayou.visibility = View.VISIBLE
                }
                R.id.activity_pdf_sign_type_image -> {
                    mode = 2
                    // The text input is hidden in image mode, so the keyboard is closed along with
                    // it.
                    hideKeyboard()
                    binding.activityPdfSignUpimageLayou.visibility = View.VISIBLE
                    binding.activityPdfSignWenziLayou.visibility = View.GONE
                    binding.activityPdfSignZitiLayou.visibility = View.GONE
                    binding.activityPdfSignXianshiLayou.visibility = View.GONE
                }
            }
        }

        // 透明度选择
        binding.activityPdfSignAlpha.setOnCheckedChangeListener { _, checkedId ->
            fillOpacity = when (checkedId) {
                // Each radio id maps to the opacity string the server receives; an unrecognised id
                // keeps the current value.
                R.id.activity_pdf_sign_alpha100 -> "1"
                R.id.activity_pdf_sign_alpha75 -> "0.75"
                R.id.activity_pdf_sign_alpha50 -> "0.5"
                R.id.activity_pdf_sign_alpha25 -> "0.25"
                else -> fillOpacity
            }
        }

        // 字体选择
        binding.activityPdfSignTypeTextType.setOnClickListener {
            // The first argument picks the dialog title and matching rule. Font and size pass the
            // label currently shown, so that entry opens highlighted.
            showSelectColorDialog("1", fontNames, binding.activityPdfSignTypeTextType.text.toString())
        }

        // 字号选择
        binding.activityPdfSignTypeTextSize.setOnClickListener {
            showSelectColorDialog("2", fontSizes, binding.activityPdfSignTypeTextSize.text.toString())
        }

        // 颜色选择
        binding.activityPdfSignTypeTextColor.setOnClickListener {
            // Colour passes the hex value rather than a label, because dialog type "3" matches
            // against colorValues.
            showSelectColorDialog("3", colorNames, textColor)
        }

        // 单一/平铺显示
        binding.activityPdfSignShow.setOnCheckedChangeListener { _, checkedId ->
            showMode = when (checkedId) {
                // Sent as "btile", text mode only: 1 means tiled, 0 means a single watermark.
                R.id.activity_pdf_sign_show_more -> 1
                R.id.activity_pdf_sign_show_single -> 0
                else -> showMode
            }
        }

        // 旋转角度 RecyclerView
        val layoutManager = GridLayoutManager(this, 4)
        // Four columns with 15dp gaps; the five options fill one full row and one item on the
        // second.
        binding.activityPdfSignRv?.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(15f)))
        binding.activityPdfSignRv?.layoutManager = layoutManager

        for (i in rotateLabels.indices) {
            val bean = GuGeTypeBean()
            bean.name = rotateLabels[i]
            bean.code = rotateValues[i]
            // Prechecking "45°" keeps the highlighted cell consistent with the default value of
            // rotation.
            if (rotateLabels[i] == "45°") bean.isCheck = true
            guGeList.add(bean)
        }

        binding.activityPdfSignRv?.adapter = object : BaseQuickAdapter<GuGeTypeBean, BaseViewHolder>(R.layout.item_guge_list, guGeList) {
            override fun convert(helper: BaseViewHolder?, item: GuGeTypeBean?) {
                helper?.setText(R.id.item_guge_list_text, item?.name)
                val check = helper?.getView<RadioButton>(R.id.item_guge_list_check)
                // The checked state is reapplied on every bind because recycled holders carry the
                // previous item's state.
                check?.isChecked = item?.isCheck!!
                // Only a press by the user counts. The isPressed test ignores the programmatic
                // isChecked set just above, which would otherwise trigger the listener left from
                // an earlier bind.
                check?.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed && isChecked) {
                        rotation = item?.code!!
                        for (i in guGeList.indices) {
                            // Makes the grid single-choice by checking only the bound position; if
                            // layoutPosition is -1, every item is cleared.
                            guGeList[i].isCheck = (i == (helper?.layoutPosition ?: -1))
                        }
                        // RecyclerView rejects notifyDataSetChanged during a layout pass, so the
                        // refresh is posted to run once layout finishes.
                        if (binding.activityPdfSignRv?.isComputingLayout!!) binding.activityPdfSignRv?.post { notifyDataSetChanged() } else notifyDataSetChanged()
                    }
                }
                // Tapping anywhere on the cell behaves like the radio button, and does nothing
                // when the item is already checked.
                helper?.itemView?.setOnClickListener {
                    if (!item!!.isCheck) {
                        rotation = item.code!!
                        for (i in guGeList.indices) {
                            guGeList[i].isCheck = (i == (helper?.layoutPosition ?: -1))
                        }
                        if (binding.activityPdfSignRv?.isComputingLayout!!) binding.activityPdfSignRv?.post { notifyDataSetChanged() } else notifyDataSetChanged()
                    }
                }
            }
        }

        // 上传图片
        binding.activityPdfSignImageFile.setOnClickListener { checkPermissionAndPick() }

        // 提交按钮
        binding.activityPdfSignOk.setOnClickListener {
            // The analytics event is logged before validation, so refused submissions are counted
            // too.
            MobclickAgent.onEvent(this, "sign_number")
            // Checks run in order (mode-specific input, then login). showLoading happens only
            // after all pass, because the callback in submitRequest is what dismisses it.
            if (mode == 1 && binding.activityPdfSignEditText.text.toString().isBlank()) {
                ToastUtil.show("请先输入水印文字!")
                return@setOnClickListener
            }
            if (mode == 2 && imagePath.isEmpty()) {
                ToastUtil.show("请先选择水印图片!")
                return@setOnClickListener
            }
            val token = userSettings.getToken()
            if (token.isEmpty()) {
                initOneKeyLogin()
                return@setOnClickListener
            }
            showLoadingDialog()
            submitRequest()
        }
    }

    /** 显示文字选择弹窗（字体/字号/颜色） */
    fun showSelectColorDialog(dialogType: String, labels: List<String>, currentValue: String) {
        // The dialog is created only once. Later calls call setContentView again, which replaces
        // the old list and buttons together with their listeners.
        var mAlertDialog = colorDialog
        if (mAlertDialog == null || colorDialog == null) {
            mAlertDialog = AlertDialog.Builder(this).create() as? AlertDialog
            colorDialog = mAlertDialog
        }
        // show() runs before the window is configured, so the custom layout and attributes replace
        // the content AlertDialog installs when shown.
        colorDialog?.show()
        colorDialog?.setCanceledOnTouchOutside(true)

        val window = colorDialog?.window!!
        window.setContentView(R.layout.dialog_color_select)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.horizontalMargin = 0f
        window.attributes = layoutParams
        window.setBackgroundDrawableResource(R.color.transparency)
        // Clearing these flags lets the dialog window take focus and the input method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        val ok = window.findViewById<TextView>(R.id.dialog_color_select_ok)
        val close = window.findViewById<ImageView>(R.id.dialog_color_select_x)
        val rv1 = window.findViewById<RecyclerView>(R.id.dialog_color_selcet_rv1)
        val titleTV = window.findViewById<TextView>(R.id.dialog_color_select_title)

        val titleSelectBeans: MutableList<TitleSelectBean> = mutableListOf()
        // Index of the highlighted entry. It stays 0 when nothing matches currentValue. For
        // example, a font label not in fontNames gives 0, so OK would apply "宋体" even though no
        // row was highlighted.
        var selectputs = 0

        when (dialogType) {
            "1" -> titleTV?.text = "请选择字体"
            "2" -> titleTV?.text = "请选择字号"
            "3" -> titleTV?.text = "请选择颜色"
        }

        // For colours, the match is against colorValues at the same index. For example, textColor
        // "ffc9c9" highlights index 1, "浅红色".
        for (i in labels.indices) {
            val bean = TitleSelectBean()
            bean.title = labels[i]
            when (dialogType) {
                "1" -> if (labels[i] == currentValue) { selectputs = i; bean.isCheck = true }
                "2" -> if (labels[i] == currentValue) { selectputs = i; bean.isCheck = true }
                "3" -> if (colorValues[i] == currentValue) { selectputs = i; bean.isCheck = true }
            }
            titleSelectBeans.add(bean)
        }

        rv1?.layoutManager = LinearLayoutManager(this)
        val divider = MyRecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(1.0f), ContextCompat.getColor(applicationContext!!, R.color.theme_bg))
        rv1?.addItemDecoration(divider)
        rv1?.adapter = object : BaseQuickAdapter<TitleSelectBean, BaseViewHolder>(R.layout.item_textview, titleSelectBeans) {
            override fun convert(helper: BaseViewHolder?, item: TitleSelectBean?) {
                helper?.setText(R.id.item_textview_text, item?.title)
                val linearLayout = helper?.getView<LinearLayout>(R.id.item_textview_layout)
                val textViewColor = helper?.getView<TextView>(R.id.item_textview_color)
                if (dialogType == "3") {
                    textViewColor!!.visibility = View.VISIBLE
                    // The swatch colour is looked up by layoutPosition, which relies on the
                    // adapter rows staying in the same order as labels.
                    setViewColor(colorValues[helper?.layoutPosition!!], textViewColor)
                }
                if (item!!.isCheck) {
                    linearLayout?.setBackgroundColor(Color.parseColor("#f0f5ff"))
                } else {
                    linearLayout?.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
                helper?.itemView?.setOnClickListener {
                    if (!item.isCheck) {
                        // selectputs is captured by the OK listener below, so OK applies the
                        // latest tap rather than the initial match.
                        selectputs = helper.layoutPosition
                        for (i in titleSelectBeans.indices) {
                            titleSelectBeans[i].isCheck = (i == selectputs)
                        }
                        if (rv1!!.isComputingLayout) rv1.post { notifyDataSetChanged() } else notifyDataSetChanged()
                    }
                }
            }
        }
        // Scrolls so the preselected entry is visible when the dialog opens.
        rv1?.scrollToPosition(selectputs)

        close?.setOnClickListener { colorDialog?.dismiss() }
        // Font and size go into the view texts that buildRequest reads later. Colour goes into the
        // tag and, through updateTextColor, into textColor. Close leaves everything unchanged.
        ok?.setOnClickListener {
            when (dialogType) {
                "1" -> binding.activityPdfSignTypeTextType.text = labels[selectputs]
                "2" -> binding.activityPdfSignTypeTextSize.text = labels[selectputs]
                "3" -> {
                    binding.activityPdfSignTypeTextColor.tag = colorValues[selectputs]
                    updateTextColor(colorValues[selectputs])
                }
            }
            colorDialog?.dismiss()
        }
    }

    fun updateTextColor(colorStr: String) {
        // The background must be a GradientDrawable, or the cast throws ClassCastException.
        // textColor is assigned last, and that value is what buildRequest sends.
        val background = binding.activityPdfSignTypeTextColor.background as GradientDrawable
        background.setColor(Color.parseColor("#$colorStr"))
        binding.activityPdfSignTypeTextColor.background = background
        textColor = colorStr
    }

    /**
     * Recolours a dialog swatch only; activity state is left untouched.
     */
    fun setViewColor(color: String, tv: TextView) {
        val background = tv.background as GradientDrawable
        background.setColor(Color.parseColor("#$color"))
        tv.background = background
    }

    /** 检查权限并选择图片 */
    fun checkPermissionAndPick() {
        // Android 13 and later need READ_MEDIA_IMAGES, earlier versions need
        // READ_EXTERNAL_STORAGE. If granted, the gallery opens at once; otherwise the answer
        // arrives in onRequestPermissionsResult under 60003 or 10024.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                openGallery3()
            } else {
                CommonUtils.requestPermissionsWithCode(this, imagePermissions, 60003)
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openGallery3()
            } else {
                CommonUtils.requestPermissionsWithCode(this, storagePermissions, 10024)
            }
        }
    }

    fun openCamera2() {
        // The photo comes back through onActivityResult under request code 188.
        PictureSelector.create(this).openCamera(SelectMimeType.ofImage()).forResultActivity(188)
    }

    fun openGallery3() {
        // Single-image gallery with no camera tile and no preview. The callback reuses code 188,
        // so both camera and gallery results end in the same handling. Cancelling keeps the
        // previous image.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .isPreviewImage(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setImageEngine(PictureImageEngine.createEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    onImageSelected(188, result)
                }
                override fun onCancel() {}
            })
    }

    fun onImageSelected(requestCode: Int, images: ArrayList<LocalMedia>?) {
        // A null or empty result is ignored, leaving the previous image and path in place.
        if (images == null || images.isEmpty()) return
        when (requestCode) {
            188 -> {
                // Only the first item is used; its real path drives both the preview and the
                // upload.
                val path: String? = images[0]?.realPath
                ImageLoader2.load(path, binding.activityPdfSignImageFile, R.drawable.pdf_sign_image_add)
                imagePath = path!!
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as a cancelled capture, is ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            188 -> {
                val images = PictureSelector.obtainSelectorList(data)
                if (images.isEmpty()) return
                val path: String? = images[0]?.realPath
                ImageLoader2.load(path, binding.activityPdfSignImageFile, R.drawable.pdf_sign_image_add)
                imagePath = path!!
            }
        }
    }

    /** 获取转换服务地址并提交 */
    fun submitRequest() {
        // The hint is hidden while the request runs; every failure branch shows it again.
        binding.activityPdfSignHint.visibility = View.GONE

        // Both callbacks touch views, so the observing scheduler has to deliver on the main
        // thread.
        ApiClient.getService().getServiceAddress().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { serverAddressResp: ServiceAddressBean? ->
                dismissLoadingDialog()
                if (serverAddressResp != null) {
                    // The only success path is code 1 with non-null data; buildRequest's !! on
                    // getData relies on that check.
                    if (serverAddressResp.getCode() == 1) {
                        if (serverAddressResp.getData() != null) {
                            val requestBody = buildRequest(serverAddressResp)
                            // ConvertManager receives the form body, the route for the current
                            // mode, and the hint and redownload views it may update.
                            ConvertManager.getInstance().startConvert(
                                this, fileInfo, serverAddressResp, binding.activityPdfSignHint, watermarkTitle,
                                requestBody,
                                getApiPath(),
                                type,
                                binding.activityPdfSignRedown,
                            )
                        } else {
                            binding.activityPdfSignHint.visibility = View.VISIBLE
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        binding.activityPdfSignHint.visibility = View.VISIBLE
                        ToastUtil.show(serverAddressResp.getMsg())
                    }
                } else {
                    binding.activityPdfSignHint.visibility = View.VISIBLE
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                // Reached by a failed request and by exceptions thrown inside doOnNext, such as
                // while building the request.
                binding.activityPdfSignHint.visibility = View.VISIBLE
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe({ }, { })
    }

    fun buildRequest(serverAddressResp: ServiceAddressBean): MultipartBody {
        var fileKey = ""
        // Twenty random decimal digits, hashed by Md5Utils into the file_key field.
        for (i in 0 until 20) {
            fileKey += (Math.random() * 10).toInt()
        }

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("userid", userSettings.getUserId())
            .addFormDataPart("AppSecret", serverAddressResp.getData()!!.getAppSecret())
            .addFormDataPart("serverid", serverAddressResp.getData()!!.getServerid())
            .addFormDataPart("file_key", EncryptUtils.encryptMD5ToString(fileKey))

        // page_value is added only when ServerUtils.isEnabled is true and App.payStatus is "0".
        if (ChannelUtils.isPageLimited(this) && App.payStatus == "0") {
            builder.addFormDataPart("page_value", App.pageValue.toString())
        }

        // Text mode sends the text, font, size, colour, rotation, opacity, tiling and password.
        // Image mode sends rotation, opacity, password and the picture as "img_file", labelled
        // image/png whatever its real format.
        when (mode) {
            1 -> {
                // 文字水印
                builder.addFormDataPart("watertxt", binding.activityPdfSignEditText.text.toString())
                builder.addFormDataPart("font_name", binding.activityPdfSignTypeTextType.text.toString())
                // Removes the suffix, so "16号" becomes "16".
                builder.addFormDataPart("font_size", binding.activityPdfSignTypeTextSize.text.toString().replace("号", ""))
                builder.addFormDataPart("txt_color", textColor)
                builder.addFormDataPart("rotation", rotation)
                builder.addFormDataPart("fill_opacity", fillOpacity)
                builder.addFormDataPart("btile", showMode.toString())
                builder.addFormDataPart("password", password)
            }
            2 -> {
                // 图片水印
                builder.addFormDataPart("rotation", rotation)
                builder.addFormDataPart("fill_opacity", fillOpacity)
                builder.addFormDataPart("password", password)
                val file = File(imagePath)
                val imageBody = RequestBody.create("image/png".toMediaTypeOrNull(), file)
                builder.addFormDataPart("img_file", file.name, imageBody)
            }
        }

        // The PDF itself is always attached last as "file", typed application/octet-stream and
        // read from fileInfo's path.
        val file2 = File(fileInfo?.path)
        val fileBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file2)
        builder.addFormDataPart("file", file2.name, fileBody)

        return builder.build()
    }

    /**
     * The route must agree with the mode buildRequest used; any other mode value yields an empty
     * path.
     */
    fun getApiPath(): String {
        return when (mode) {
            1 -> "/pdf/addtextwater"
            2 -> "/pdf/addimagewater"
            else -> ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the background drawable that updateTextColor modified.
        binding.activityPdfSignTypeTextColor.background = null
        // Releases ConvertManager, which startConvert was given this activity and its views.
        ConvertManager.getInstance().release()
        // File.delete removes only a file or an empty directory, and its result is ignored.
        val file = File(FileDownloadUtils.getTempPath(""))
        file.delete()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Opens the gallery only if WRITE_EXTERNAL_STORAGE is now granted, checked through
            // PackageManager rather than grantResults.
            10024 -> {
                if (PackageManager.PERMISSION_GRANTED == this.packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this.packageName)) {
                    openGallery3()
                } else {
                    ToastUtil.show("请开启读写权限!")
                }
            }
            // Every requested permission must be granted before the camera opens.
            10025 -> {
                val hasAllPermission = permissions.all { this.packageManager.checkPermission(it, this.packageName) == PackageManager.PERMISSION_GRANTED }
                if (hasAllPermission) {
                    openCamera2()
                } else {
                    ToastUtil.show("请开启相机与读写权限!")
                }
            }
            // Creates the App.picturePath directory whatever the answer; a denial shows no
            // message.
            60003 -> {
                val hasPermission = PackageManager.PERMISSION_GRANTED == this.packageManager.checkPermission(Manifest.permission.READ_MEDIA_IMAGES, this.packageName)
                val file = File(App.picturePath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                if (hasPermission) {
                    openGallery3()
                }
            }
        }
        // Runs after every request code, so the permission tip is always closed once an answer
        // arrives.
        AppManager.getInstance().release()
    }
}
