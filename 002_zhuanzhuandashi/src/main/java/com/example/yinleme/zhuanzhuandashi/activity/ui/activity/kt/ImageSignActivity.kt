/*
 * Lets the user lay text and picture stickers over a source image, then flattens the result into a
 * new image file. Text lives in one of two forms: a full-canvas WaterView (watermark mode, while
 * useWaterMark is true) or a single draggable MyTuoDongView. onCreate reads the source bitmap from
 * the intent, builds the font grid and wires every control. The style fields (colour, size,
 * transparency, rotation, spacing, bold/italic/underline/strike, fontPath) are shared state, so
 * applyTextStyle can rebuild the text view when the mode changes. Saving needs a login token and
 * VIP state, then hides the editing handles, captures the canvas, writes the file and sends
 * records to the server.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.ZiTiBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageSignBinding
import com.example.yinleme.zhuanzhuandashi.manager.SubtitlesImageView
import com.example.yinleme.zhuanzhuandashi.manager.SubtitlesTextView
import com.example.yinleme.zhuanzhuandashi.utils.colors.ColorPickerView
import com.example.yinleme.zhuanzhuandashi.widget.MyTuoDongImageView
import com.example.yinleme.zhuanzhuandashi.widget.MyTuoDongView
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.example.yinleme.zhuanzhuandashi.widget.WaterView
import com.google.gson.Gson
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.Locale

import unnamed.ActivityPresenter
import unnamed.LogoConstants
import unnamed.LogUtil
import unnamed.DensityUtil
import unnamed.FileSizeHelper
import unnamed.ApiClient
import unnamed.UserSettings
import unnamed.ToastUtil
import unnamed.UpFileBackUtils
import com.blankj.utilcode.util.EncryptUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.CommonUtils

/**
 * Hosts the editor; the presenter from createPresenter is the one BaseActivity works with.
 */
class ImageSignActivity : BaseActivity<ActivityPresenter>() {
    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    /**
     * Every view accessor below reads binding again on each access, so none of them may be touched
     * before onCreate assigns binding.
     */
    val typeRadioGroup: RadioGroup get() = binding.activityImageSignWzRadiogroup
    val colorRadioGroup: RadioGroup get() = binding.activityImageSignWzYsColorRadiogroup
    val colorLayout: LinearLayout get() = binding.activityImageSignWzYsLayout
    val customColorButton: RadioButton get() = binding.activityImageSignWzZidingyi

    val textModeButton: RadioButton get() = binding.activityImageSignWzZt
    val fontLayout: LinearLayout get() = binding.activityImageSignWzZtLayout
    private val fontRecycler: RecyclerView get() = binding.activityImageSignWzZtRv
    val defaultFontButton: RadioButton get() = binding.activityImageSignWzJp
    val blackColorButton: RadioButton get() = binding.activityImageSignWzHei

    val boldCheckBox: CheckBox get() = binding.activityImageSignWzJiazu
    val italicCheckBox: CheckBox get() = binding.activityImageSignWzXieti
    val underlineCheckBox: CheckBox get() = binding.activityImageSignWzXiahua
    val deleteCheckBox: CheckBox get() = binding.activityImageSignWzShanchu
    val pingpuCheckBox: CheckBox get() = binding.activityImageSignWzPingpu

    val sizeSeekBar: SeekBar get() = binding.activityImageSignWzDaxiao
    val transparencySeekBar: SeekBar get() = binding.activityImageSignWzToumingdu
    val spacingSeekBar: SeekBar get() = binding.activityImageSignWzJianju

    private val directionSeekBar: SeekBar get() = binding.activityImageSignWzFangxiang
    val boldBgLayout: LinearLayout get() = binding.activityImageSignWzJiazuBg
    val italicBgLayout: LinearLayout get() = binding.activityImageSignWzXietiBg
    val inputLayout: LinearLayout get() = binding.activityImageSignWzEditLayout

    val underlineBgLayout: LinearLayout get() = binding.activityImageSignWzXiahuaBg
    val deleteBgLayout: LinearLayout get() = binding.activityImageSignWzShanchuBg
    private val canvasLayout: RelativeLayout get() = binding.activityImageSignGifBg

    val canvasContainer: LinearLayout get() =  binding.activityImageSignGifBgLayout

    val previewImage: ImageView get() = binding.activityImageSignGifImage

    val addStickerButton: ImageView get() = binding.activityImageSignTiezhiAdd

    val inputEditText: EditText get() = binding.activityImageSignWzEdit

    val okButton: TextView get() = binding.activityImageSignWzOk

    val saveButton: RelativeLayout get() = binding.activityImageSignSave

    val textPanelLayout: LinearLayout get() = binding.activityImageSignWenziLayout

    val imageTabLayout: LinearLayout get() = binding.activityImageSignTabImage

    val backButton: ImageView get() = binding.activityImageSignBack

    val textTabLayout: LinearLayout get() = binding.activityImageSignTabText

    val stickerLayout: LinearLayout get() = binding.activityImageSignTiezhiLayout

    val cancelButton: TextView get() = binding.activityImageSignWzCancel

    val statusBarView: View get() = binding.layoutStatusHeight

    val saveVipImage: ImageView get()  = binding.activityImageSignSaveVip


    private val tabNames = listOf("贴纸","文字")
    /**
     * fontNames, fontSuffixes and fontImageIds are parallel lists read by the same index in
     * onCreate, so they must keep the same length and order. Index 0 is the built-in default font
     * and is never downloaded.
     */
    private val fontNames = listOf("默认","阿里巴巴普惠体","庞门正道标题体","站酷高端黑","站酷文艺体",
            "胡晓波男神体","锐字真言体","沐瑶软笔手写体","WD-XL滑油字","仓耳周珰正大榜书","站酷快乐体","汉仪新蒂黑板报体底字",
    "站酷小薇LOGO体","站酷庆科黄油体","千图小兔体","千图笔锋手写体","千图厚黑体","千图纤墨体","千图马克手写体",
    "创客贴金刚体","小可奶酪体","阿朱泡泡体","演示夏行楷","素材集市酷方体","字体传奇特战体",
    "刘欢卡通手书","包图小白体","斗鱼追光体")

    /**
     * A downloaded font file is named fontNames[i] + fontSuffixes[i] inside App.fontDir; entry 0
     * stands in for the default font, which has no file.
     */
    private val fontSuffixes = listOf("默认",".ttf",".ttf",".ttf",".ttf",".otf",".ttf",".ttf",".otf",
        ".ttf",".ttf",".ttf",".otf",".ttf",".ttf",".ttf",".ttf",".ttf",".ttf",".otf",
        ".ttf",".ttf",".ttf",".ttf",".ttf",".ttf",".ttf",".otf",
    )


    private val fontImageIds = listOf(R.drawable.zt_moren, R.drawable.zt_alibaba,R.drawable.zt_biaotiti,R.drawable.zt_gaoduanhei,R.drawable.zt_wenyiti,
  R.drawable.zt_nanshen,R.drawable.zt_ruizizhenyan,R.drawable.zt_muyaoshouxie,R.drawable.zt_runhua,R.drawable.zt_zhengdabang,R.drawable.zt_kuaileti,
   R.drawable.zt_heibanbao,R.drawable.zt_xiaoweiti,R.drawable.zt_huangyouti,R.drawable.zt_qiantuxiaotu,R.drawable.zt_qiantushouxie,R.drawable.zt_qiantuhouhei,
   R.drawable.zt_qiantuqianmo,R.drawable.zt_qiantumake,R.drawable.zt_jingangti,R.drawable.zt_nailaoti,R.drawable.zt_paopaoti,R.drawable.zt_xiahangkai,
   R.drawable.zt_kufangti,R.drawable.zt_tezhanti,R.drawable.zt_katongshoushu,R.drawable.zt_xiaobaiti,R.drawable.zt_zuiguangti
    )




    /**
     * Sub-panel of the text editor (input, font or colour) that is visible now. onTabChecked and
     * closeEditor hide it before showing another. It must be non-null before any of them runs,
     * which onCreate ensures by setting it to inputLayout.
     */
    var oldZTView: View? = null
    /**
     * Bottom panel that is visible now; onCreate starts it at stickerLayout, and onTextTabClick
     * swaps it for textPanelLayout.
     */
    var oldtabView: View? = null
    private var fontConfirmDialog: AlertDialog? = null
    private var fontProgressDialog: AlertDialog? = null
    private var downloadCancelDialog: AlertDialog? = null


    /**
     * The one draggable text view, or null when watermark mode is active or no text has been
     * entered yet.
     */
    private var draggableTextView: MyTuoDongView? = null

    /**
     * Holds only the most recently added sticker; earlier stickers stay on the canvas but are no
     * longer referenced here.
     */
    private var draggableImageView: MyTuoDongImageView? = null

    /**
     * Text style toggles, kept in step with the four check boxes and read by
     * applyTypefaceAndPaint.
     */
    private var bold = false
    private var italic = false
    private var underline = false
    private var strikeThrough = false

    private var fontAdapter: BaseQuickAdapter<ZiTiBean,BaseViewHolder>? =null

    private var colorDialog:AlertDialog? = null


    private lateinit var binding: ActivityImageSignBinding
    /**
     * Pixel size of the source bitmap, used by onWindowFocusChanged to fit the canvas.
     */
    private var oldWidth = 0
    private var oldHeight = 0
    private val fontBeans: MutableList<ZiTiBean> = mutableListOf()
    private var oldBitmap: Bitmap? = null
    /**
     * Absolute path of the selected downloaded font. It is empty for the default font, and then
     * applyTypefaceAndPaint falls back to SANS_SERIF.
     */
    private var fontPath = ""
    private var fileInfo: FileInForBean? = null
    private var title = ""
    private var password = ""
    /**
     * True while text is drawn as the full-canvas watermark layer; false while it is a single
     * draggable text view.
     */
    private var useWaterMark: Boolean= true
    private var waterView:WaterView? = null
    /**
     * Either a "#RRGGBB" string or a plain decimal colour integer; applyTextStyle checks for '#'
     * to decide how to parse it.
     */
    private var colorHex = "#000000"
    private var textSize = 15
    /**
     * Its scale depends on the mode: 0..255 for the watermark and 0..100 for the draggable text.
     * applyTextStyle converts it each time it runs.
     */
    private var transparency = 128
    private var rotation = -45
    private var spacing = 15
    /**
     * Set by onResetClick so that applyTextStyle, once it next creates a draggable text view, also
     * puts the colour and seek bars back to their defaults.
     */
    private var pendingDefaults = false

    private var defaultTransparencyText = "70"



    /**
     * The "type" extra from the launching intent, passed on to the VIP screen and to addHistory.
     */
    var handleType = ""



/**
 * Shows the sub-panel that matches the checked radio button and hides the one recorded in
 * oldZTView. The keyboard is dismissed for the font and colour panels, since only the input panel
 * needs it.
 */
private fun onTabChecked(group: RadioGroup, checkedId: Int) {
    when (checkedId) {
        R.id.activity_image_sign_wz_zt -> {
            if (oldZTView != fontLayout) {
                oldZTView!!.visibility = View.GONE
                oldZTView = fontLayout
            }
            fontLayout.visibility = View.VISIBLE
            CommonUtils.hideKeyboard(inputEditText)
        }
        R.id.activity_image_sign_wz_ys -> {
            if (oldZTView != colorLayout) {
                oldZTView!!.visibility = View.GONE
                oldZTView = colorLayout
            }
            colorLayout.visibility = View.VISIBLE
            CommonUtils.hideKeyboard(inputEditText)
        }
        R.id.activity_image_sign_wz_jp -> {
            if (oldZTView != inputLayout) {
                oldZTView!!.visibility = View.GONE
                oldZTView = inputLayout
            }
            inputLayout.visibility = View.VISIBLE
            defaultFontButton.isPressed
        }
    }
}


    /**
     * Maps each preset colour button to a hex string and applies it to whichever text form is
     * active. The watermark takes the string itself; the draggable view takes the parsed int. Any
     * other id returns early, leaving colorHex unchanged, so the custom colour button has no
     * effect here.
     */
    private fun onColorChecked(group: RadioGroup, checkedId: Int) {
        val color = when (checkedId) {
            R.id.activity_image_sign_wz_bai -> "#FFFFFF"
            R.id.activity_image_sign_wz_hei -> "#000000"
            R.id.activity_image_sign_wz_lan -> "#3578FF"
            R.id.activity_image_sign_wz_hong -> "#FF6464"
            R.id.activity_image_sign_wz_huang -> "#FF8A4C"
            else -> return
        }
        // colorHex is stored after the apply so that a text view rebuilt later by applyTextStyle
        // keeps the colour.
        if (useWaterMark) {
            (waterView)?.setTextColor(color)

        } else {
            draggableTextView?.setTextColor(Color.parseColor(color))
        }
        colorHex = color
    }

// 点击自定义色块选择颜色
    private fun onColorPickClick(v: View) {
        // The picker is handed the view of the active mode, and TextColorPickListener applies
        // picked colours to it.
        if (useWaterMark) {
            showColorDialog(waterView)
        } else {
            showColorDialog(draggableTextView)
        }
    }


    /**
     * Request code 10022 is matched in onActivityResult, which turns the returned path into a
     * sticker.
     */
    private fun onPickImageClick(v: View) {
        val i = Intent(this, ImageSelectActivity::class.java)
        i.putExtra("isBackData", true)
        i.putExtra("isMultiSelect", false)
        i.putExtra("tag", "")
        startActivityForResult(i, 10022)
    }


    /**
     * Restores the default style and forces watermark mode. The pingpu box is checked only when
     * the mode was draggable; because that change is made in code, isPressed is false and
     * onPingpuToggled does not rebuild. applyTextStyle is then called once directly. Rotation goes
     * to 0 here, whereas the field starts at -45.
     */
    private fun onResetClick(v: View) {
        pendingDefaults = true
        if (!useWaterMark) {
            pingpuCheckBox.isChecked = true
            useWaterMark = true
        }
        colorHex = "#000000"
        textSize = 15
        transparency = (128 / 2.55).toInt()
        rotation = 0
        spacing = 15
        applyTextStyle()
    }


    private fun onExitDialogCancel(v: View) {
        downloadCancelDialog?.dismiss()
    }

    /**
     * Confirming calls UpFileBackUtils to cancel, then closes both the progress dialog passed in
     * and the cancel prompt.
     */
    private fun onExitDialogConfirm(dlg: AlertDialog, v: View) {
        UpFileBackUtils.getInstance().cancel()
        dlg.dismiss()
        downloadCancelDialog?.dismiss()
    }

    private fun onProgressExitClick(v: View) {
        // fontProgressDialog is non-null here because this listener is only attached inside
        // showFontDownloadProgress, after the dialog is created.
        showDownloadCancelDialog(fontProgressDialog!!)
    }

    private fun onFontCancelClick(v: View) {
        fontConfirmDialog?.dismiss()
    }

    /**
     * The progress dialog is opened and the download started before the confirm dialog is
     * dismissed.
     */
    private fun onFontDownloadClick(position: Int, bean: ZiTiBean, v: View) {
        showFontDownloadProgress(position, bean)
        fontConfirmDialog?.dismiss()
    }

    private fun onCloseTextPanel(v: View) {
        closeEditor()
    }

    private fun onInputLayoutClick(v: View) {
        CommonUtils.showKeyboard(inputEditText)
    }

    /**
     * The background is always updated. The typeface is re-applied only for a real tap
     * (isPressed), so the programmatic unchecks in resetEditor change only the look of the
     * buttons. The three handlers below follow the same rule.
     */
    private fun onBoldToggled(buttonView: CompoundButton, isChecked: Boolean) {
        bold = isChecked
        if (isChecked) {
            boldBgLayout.background = ContextCompat.getDrawable(this, R.drawable.btn_eee_bg_5)
        } else {
            boldBgLayout.background = ContextCompat.getDrawable(this, R.drawable.btn_fff_bg_4)
        }
        if (buttonView.isPressed) {
            applyTypefaceAndPaint()
        }
    }

    private fun onItalicToggled(buttonView: CompoundButton, isChecked: Boolean) {
        italic = isChecked
        if (isChecked) {
            italicBgLayout.background = ContextCompat.getDrawable(this, R.drawable.btn_eee_bg_5)
        } else {
            italicBgLayout.background = ContextCompat.getDrawable(this, R.drawable.btn_fff_bg_4)
        }
        if (buttonView.isPressed) {
            applyTypefaceAndPaint()
        }
    }

    private fun onUnderlineToggled(buttonView: CompoundButton, isChecked: Boolean) {
        underline = isChecked
        if (isChecked) {
            underlineBgLayout.background = ContextCompat.getDrawable(this, R.drawable.btn_eee_bg_5)
        } else {

            underlineBgLayout.background = ContextCompat.getDrawable(this, R.drawable.btn_fff_bg_4)
        }
        if (buttonView.isPressed) {
            applyTypefaceAndPaint()
        }
    }

    private fun onStrikeToggled(buttonView: CompoundButton, isChecked: Boolean) {
        strikeThrough = isChecked
        if (isChecked) {
            deleteBgLayout.background = ContextCompat.getDrawable(this, R.drawable.btn_eee_bg_5)
        } else {
            deleteBgLayout.background = ContextCompat.getDrawable(this, R.drawable.btn_fff_bg_4)
        }
        if (buttonView.isPressed) {
            applyTypefaceAndPaint()
        }
    }

    /**
     * A programmatic change, as in resetEditor or onResetClick, only flips useWaterMark. A tap
     * also rebuilds the text in the new form through applyTextStyle.
     */
    private fun onPingpuToggled(buttonView: CompoundButton, isChecked: Boolean) {
        useWaterMark = isChecked
        if (buttonView.isPressed) {
            applyTextStyle()
        }
    }

    /**
     * Without a token the user is sent to log in. With VIP state "1" the image is saved straight
     * away. Otherwise the VIP screen opens, carrying handleType; nothing is saved, and the user
     * has to tap save again afterwards.
     */
    private fun onSaveClick(v: View) {
        val token = UserSettings.getToken()
        if (token.isEmpty()) {
            initOneKeyLogin()
            return
        }

        val vipStatus = App.payStatus
        if (vipStatus == "1") {
            showLoadingDialog()
            saveImage()
        } else {
            startActivity(Intent(this,OpenVipActivity::class.java).apply {
                putExtra("handle_type",handleType)
            })
        }
    }

    // Consumes clicks so they don't reach the views below
    private fun onStickerPanelClick(v: View) {
    }

    // Consumes clicks so they don't reach the views below
    private fun onWenziPanelClick(v: View) {
    }

    /**
     * A tap on the image closes both bottom panels and the keyboard, which leaves the canvas
     * uncovered for dragging.
     */
    private fun onPreviewImageClick(v: View) {
        textPanelLayout.visibility = View.GONE
        stickerLayout.visibility = View.GONE
        CommonUtils.hideKeyboard(inputEditText)
    }

    /**
     * Toggles the text panel: an open panel is closed through closeEditor, a closed one is shown
     * with the input sub-panel selected. Either way textPanelLayout then replaces the previous
     * bottom panel as oldtabView.
     */
    private fun onTextTabClick(v: View) {
        if (textPanelLayout.visibility == View.VISIBLE) {
            closeEditor()
        } else {
            textPanelLayout.visibility = View.VISIBLE

            if (textPanelLayout.visibility == View.VISIBLE) {
                defaultFontButton.isChecked = true
            } else {
                textModeButton.isChecked = true
                CommonUtils.hideKeyboard(inputEditText)
            }
        }

        if (oldtabView !== textPanelLayout) {
            oldtabView!!.visibility = View.GONE
            oldtabView = textPanelLayout
        }

    }

    /**
     * Does the same as onPickImageClick: opens the single-image picker under request code 10022.
     */
    private fun onImageTabClick(v: View) {
        val i = Intent(this, ImageSelectActivity::class.java)
        i.putExtra("isBackData", true)
        i.putExtra("isMultiSelect", false)
        i.putExtra("tag", "")
        startActivityForResult(i, 10022)
    }

    /**
     * Builds the "cancel download" prompt once and reuses it; each call sets the content view
     * again and re-binds the buttons. Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets
     * the dialog window take focus and keyboard input. The dialog to close on confirm is passed in
     * as dlg.
     */
    fun showDownloadCancelDialog(dlg: AlertDialog) {
        if (downloadCancelDialog == null) {
            downloadCancelDialog = AlertDialog.Builder(this).create()
        }
        downloadCancelDialog?.show()
        downloadCancelDialog?.setCanceledOnTouchOutside(true)
        downloadCancelDialog?.setCancelable(true)
        downloadCancelDialog?.window?.setContentView(R.layout.dialog_exit_hint)
        downloadCancelDialog?.window?.setBackgroundDrawableResource(R.color.transparency)
        downloadCancelDialog?.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )

        val okButton = downloadCancelDialog?.window?.findViewById<TextView>(R.id.dialog_exit_hint_ok)
        val cancelButton =
            downloadCancelDialog?.window?.findViewById<TextView>(R.id.dialog_exit_hint_cancel)
        val titleText =
            downloadCancelDialog?.window?.findViewById<TextView>(R.id.dialog_exit_hint_title)
        val messageText =
            downloadCancelDialog?.window?.findViewById<TextView>(R.id.dialog_exit_hint_text)

        titleText!!.text = "取消下载"
        messageText!!.text = "确定取消下载该字体？"



        cancelButton!!.setOnClickListener { onExitDialogCancel(it) }
        okButton!!.setOnClickListener { onExitDialogConfirm(dlg, it) }
    }

    //字体下载中进度条
    fun showFontDownloadProgress(position: Int, bean: ZiTiBean) {
        if (fontProgressDialog == null) {
            fontProgressDialog = AlertDialog.Builder(this).create()
        }
        fontProgressDialog?.show()
        fontProgressDialog?.setCanceledOnTouchOutside(true)
        fontProgressDialog?.setCancelable(true)
        fontProgressDialog?.window?.setContentView(R.layout.dialog_up_file_progressbar)
        fontProgressDialog?.window?.setBackgroundDrawableResource(R.color.transparency)
        fontProgressDialog?.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )

        val progressText =
            fontProgressDialog?.window?.findViewById<TextView>(R.id.dialog_up_file_progressbar_text)
        val progressPercent =
            fontProgressDialog?.window?.findViewById<TextView>(R.id.dialog_up_file_jindu)
        val progressBar =
            fontProgressDialog?.window?.findViewById<ProgressBar>(R.id.dialog_up_file_progressbar_progressbar)
        val exitButton =
            fontProgressDialog?.window?.findViewById<ImageView>(R.id.dialog_up_file_progressbar_exit)
        val gifImage =
            fontProgressDialog?.window?.findViewById<ImageView>(R.id.dialog_up_file_progressbar_gif)
        gifImage?.setImageDrawable(ContextCompat.getDrawable(this, LogoConstants.LOGO2))

        progressText!!.text = "字体下载中..."


        exitButton!!.setOnClickListener { onProgressExitClick(it) }


        val path = App.fontDir+bean.name+bean.endName
            val download =
                FileDownloader.getImpl()
                .create(ApiClient.getBaseUrl() + "soft/font/" + bean.name+bean.endName)
                .setPath(path)
                .setForceReDownload(true)
                .setListener(FontDownloadListener(progressBar,this,progressPercent,path,
                    progressText,position
                    ))
            download.start()
    }


    /**
     * Asks before downloading the font at position. Confirming calls onFontDownloadClick, which
     * starts the download and then closes this dialog. It reuses the dialog_exit_hint layout, with
     * the OK label changed to the download text.
     */
    fun showFontDownloadConfirm(position: Int, bean: ZiTiBean) {
        if (fontConfirmDialog == null) {
            fontConfirmDialog = AlertDialog.Builder(this).create()
        }
        fontConfirmDialog?.show()
        fontConfirmDialog?.setCanceledOnTouchOutside(true)
        fontConfirmDialog?.setCancelable(true)
        fontConfirmDialog?.window?.setContentView(R.layout.dialog_exit_hint)
        fontConfirmDialog?.window?.setBackgroundDrawableResource(R.color.transparency)
        fontConfirmDialog?.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )

        val okButton = fontConfirmDialog?.window?.findViewById<TextView>(R.id.dialog_exit_hint_ok)
        val cancelButton =
            fontConfirmDialog?.window?.findViewById<TextView>(R.id.dialog_exit_hint_cancel)
        val titleText =
            fontConfirmDialog?.window?.findViewById<TextView>(R.id.dialog_exit_hint_title)
        val messageText =
            fontConfirmDialog?.window?.findViewById<TextView>(R.id.dialog_exit_hint_text)

        titleText!!.text = "温馨提示"
        messageText!!.text = "是否下载该字体？"
        okButton!!.text = "下载"




        cancelButton?.setOnClickListener { onFontCancelClick(it) }
        okButton.setOnClickListener { onFontDownloadClick(position, bean, it) }
    }

    private fun onBackClick(v: View) {
        finish()
    }



    /**
     * Receives FileDownloader callbacks for one font download and writes the results back into the
     * activity. position is the font's index in fontBeans, so the list must not be reordered while
     * a download is running.
     */
    private class FontDownloadListener(
        private val progressBar: ProgressBar?,
        private val activity: ImageSignActivity,
        private val progressPercent: TextView?,
        private val path: String,
        progressText: TextView?,
        private val position: Int
    ) :
        FileDownloadListener() {
        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}

        /**
         * Sets the bar's max to the total byte count, so the bar reads raw bytes; the percent text
         * is computed separately by updateProgressPercent.
         */
        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
            progressBar?.max = totalBytes
            progressBar?.progress = soFarBytes
            if (progressPercent != null) {
                activity.updateProgressPercent(progressPercent, soFarBytes, totalBytes)
            }
        }

        /**
         * Marking the bean downloaded and refreshing the grid hides the item's download icon; a
         * later tap on it then selects the font instead of asking to download.
         */
        override fun completed(task: BaseDownloadTask?) {
            activity.getFontBeans()[position].isDown = true
            activity.getFontAdapter()?.notifyDataSetChanged()
            activity.getFontProgressDialog()?.dismiss()
        }


        override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}

        /**
         * Deletes whatever was written to path so that a partial file is not later found by
         * fontExists and treated as downloaded.
         */
        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
            activity.getFontProgressDialog()?.dismiss()
        }

        override fun warn(task: BaseDownloadTask?) {}
    }


    fun getFontBeans(): MutableList<ZiTiBean> {
        return fontBeans
    }
    fun isWaterMode(): Boolean {return useWaterMark
    }

    fun getFontAdapter(): BaseQuickAdapter<ZiTiBean, BaseViewHolder>? {
        return  fontAdapter
    }
    fun getFontPath(): String {
        return fontPath
    }

    fun getFontProgressDialog(): AlertDialog? {
        return fontProgressDialog
    }


    fun getWaterView(): WaterView? { return waterView}

    fun getDraggableImageView(): MyTuoDongImageView? { return draggableImageView }

    fun getDraggableTextView(): MyTuoDongView? { return draggableTextView }

    /**
     * Compares file names ignoring case, so "A.ttf" matches "a.TTF". Returns false when the font
     * directory does not exist.
     */
    fun fontExists(filename: String): Boolean {
        val dir = File(App.fontDir)
        if (!dir.exists()) return false
        for (f in dir.listFiles()) {
            if (f.name.lowercase(Locale.getDefault()) == filename.lowercase(Locale.getDefault())) {
                return true
            }
        }
        return false
    }

    /**
     * The watermark layer fills the canvas (MATCH_PARENT both ways) and is added above the
     * existing children, so it draws over the image.
     */
    fun addWaterView(text: String) {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        waterView = WaterView(this, text)
        canvasLayout.addView(waterView, params)
    }



    /**
     * An empty path means the default font and leaves the typeface unchanged. Only the draggable
     * view receives the font; the watermark layer does not.
     */
    fun applyFontFile(path: String) {
        if (path.isEmpty()) return
        val typeface = Typeface.createFromFile(path)
        draggableTextView?.textView?.typeface = typeface
    }

    /**
     * Clears all text state: the draggable text view and the watermark layer are both removed,
     * then the controls go back to defaults.
     */
    fun resetEditor() {
        canvasLayout.removeView(draggableTextView)
        draggableTextView = null
        canvasLayout.removeView(waterView)
        waterView = null
        // Both views are removed before this line. The colour listener it triggers therefore finds
        // no view and only sets colorHex to white.
        colorRadioGroup.check(R.id.activity_image_sign_wz_bai)
        transparencySeekBar.progress = 50
        sizeSeekBar.progress = 50
        bold = false
        italic = false
        underline = false
        strikeThrough = false

        // Unchecking pingpuCheckBox below fires onPingpuToggled, which sets useWaterMark to false
        // whenever the box was checked. The value left at the end therefore depends on the box's
        // previous state, not only on this line.
        useWaterMark = true
        boldCheckBox.isChecked = false
        italicCheckBox.isChecked = false
        underlineCheckBox.isChecked = false
        deleteCheckBox.isChecked = false
        pingpuCheckBox.isChecked = false
        inputEditText.setText("")
        // Only the first, default font stays selected; fontAdapter must already exist, which
        // onCreate ensures.
        for ((index, bean) in fontBeans.withIndex()) {
            bean.isSelect = index == 0
        }
        fontAdapter!!.notifyDataSetChanged()
    }

    /**
     * Hides the text panel and returns it to the input sub-panel. If the draggable text is empty,
     * all text state is reset as well. A missing draggable view gives null rather than true, so no
     * reset takes place in that case.
     */
    fun closeEditor() {
        textPanelLayout.visibility = View.GONE


        val textContent =
            (draggableTextView)?.textView?.text?.toString()?.isEmpty()
        if (textContent == true) {
            resetEditor()
        }

        // oldZTView is moved to inputLayout before defaultFontButton is checked. The onTabChecked
        // call that follows then finds nothing to hide.
        if (oldZTView !== inputLayout) {
            oldZTView!!.visibility = View.GONE
            oldZTView = inputLayout
            defaultFontButton.isChecked = true
            LogUtil.log("进来了11")
        } else {
            CommonUtils.hideKeyboard(inputEditText)
            LogUtil.log("进来了22")
        }
        inputLayout.visibility= View.VISIBLE
    }

    /**
     * Adds a full-canvas draggable sticker. Its delete callback removes that same sticker.
     */
    fun addImageView(bitmap: Bitmap?) {
        draggableImageView = MyTuoDongImageView(this)
        val imageView = draggableImageView
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        canvasLayout.addView(draggableImageView, params)
        draggableImageView?.configure(
            bitmap,
            object : SubtitlesImageView.OnImageActionListener {
                override fun onAction(view: SubtitlesImageView, delete: ImageView) {
                    canvasLayout.removeView(imageView)
                }
            },
            ImageDragListener(),
       canvasLayout
        )
    }

    /**
     * Creates the single draggable text view with the stored size, colour, transparency and
     * rotation. Deleting it clears the field and resets the editor. Rotation gestures are
     * mirrored into directionSeekBar, so the bar follows the view.
     */
    fun addDraggableText(text: String) {
        draggableTextView = MyTuoDongView(this)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        canvasLayout.addView(draggableTextView, params)
        draggableTextView?.configure(
            text, Color.parseColor("#000000"),
            object : SubtitlesTextView.OnTextActionListener {
                override fun onAction(view: SubtitlesTextView, delete: TextView) {
                    canvasLayout.removeView(getDraggableTextView())
                    setDraggableTextView(null)
                    resetEditor()
                }
            },
            TextSizeListener(),
            object : SubtitlesTextView.OnRotateClickListener {
                override fun onRotate(view: SubtitlesTextView, progress: Float) {

                    directionSeekBar.progress=progress.toInt()
                }

            },
            canvasLayout
        )
        draggableTextView?.setTextSize(textSize)
        if (colorHex.contains("#")){
            draggableTextView?.setTextColor(Color.parseColor(colorHex))
        }else{
            draggableTextView?.setTextColor(Integer.parseInt(colorHex))
        }
        // View alpha is 0..1, so a transparency of 50 gives 0.5.
        draggableTextView?.textView?.alpha= (transparency).toFloat()/100
        draggableTextView?.setTextRoate(rotation)
    }

    /**
     * Rebuilds the text in the current mode and removes the view of the other mode. transparency
     * is rescaled between 0..100 and 0..255 on every call. Example: 50 in draggable scale becomes
     * 127 when switching to watermark, and 128 in watermark scale becomes 50 when switching back.
     * A new view is created only when the input text is non-empty.
     */
    fun applyTextStyle() {
        if (useWaterMark) {
            transparencySeekBar.max = 255
            transparencySeekBar.progress = (transparency * 2.55).toInt()
            transparency = (transparency * 2.55).toInt()

            if (draggableTextView != null) {
                canvasLayout.removeView(draggableTextView)
                draggableTextView = null
            }
            // The style is pushed only onto a newly created watermark; an existing one keeps its
            // current settings.
            if (inputEditText.text.toString().length >0 ) {
                if (waterView == null){
                    addWaterView(inputEditText.text.toString())
                    waterView?.setPellucidity(transparency)
                    waterView?.setTextSize(DensityUtil.dp2px(textSize.toFloat()))
                    waterView?.setTextColor(colorHex)
                    waterView?.setRotate(rotation)
                }

            }
        } else {
            transparencySeekBar.max = 100
            transparencySeekBar.progress = (transparency / 2.55).toInt()
            transparency = (transparency / 2.55).toInt()

            if (waterView != null) {
                canvasLayout.removeView(waterView)
                waterView= null
            }
            if (inputEditText.text.toString().length > 0) {
                if (draggableTextView == null) {
                    addDraggableText(inputEditText.text.toString())
                    // After a reset, the controls go back to defaults only once the new view
                    // exists. pendingDefaults is cleared so this happens a single time.
                    if (pendingDefaults) {
                        pendingDefaults = false
                        blackColorButton.isChecked = true
                        sizeSeekBar.progress=25
                        spacingSeekBar.progress=25
                        directionSeekBar.progress = 0

                        transparencySeekBar.progress = 128
                    }
                } else {
                    // When the draggable view already exists, its style is re-applied and the
                    // controls are always put back to defaults, whether or not pendingDefaults was
                    // set.
                    pendingDefaults = false
                    draggableTextView?.setTextSize(textSize)

                    if (colorHex.contains("#")){
                        draggableTextView?.setTextColor(Color.parseColor(colorHex))
                    }else{
                        draggableTextView?.setTextColor(Integer.parseInt(colorHex))
                    }

                    draggableTextView?.textView?.alpha= (transparency).toFloat()/100
                    draggableTextView?.setTextRoate(rotation)
                    blackColorButton.isChecked = true
                    sizeSeekBar.progress=25
                    spacingSeekBar.progress=25
                    directionSeekBar.progress = 0
                    transparencySeekBar.progress = 128

                }

            }


        }

    }

    /**
     * Turns the two style flags into one Typeface style. The selected font file is used if
     * fontPath is set, otherwise SANS_SERIF. Only the draggable text view is affected.
     */
    fun applyTypefaceAndPaint() {
        if (bold && !italic) {
            if (fontPath.isNotEmpty()) {
                val typeface = Typeface.createFromFile(fontPath)
                draggableTextView?.textView?.setTypeface(typeface, Typeface.BOLD)

            } else {
                draggableTextView?.textView?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)

            }
        } else if (!bold && italic) {
            if (fontPath.isNotEmpty()) {
                val typeface = Typeface.createFromFile(fontPath)
                draggableTextView?.textView?.setTypeface(typeface, Typeface.ITALIC)

            } else {
                draggableTextView?.textView?.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC)

            }
        } else if (bold && italic) {
            if (fontPath.isNotEmpty()) {
                val typeface = Typeface.createFromFile(fontPath)
                draggableTextView?.textView?.setTypeface(typeface, Typeface.BOLD_ITALIC)

            } else {
                draggableTextView?.textView?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC)

            }
        } else {
            if (fontPath.isNotEmpty()) {
                val typeface = Typeface.createFromFile(fontPath)
                draggableTextView?.textView?.setTypeface(typeface, Typeface.NORMAL)

            } else {
                draggableTextView?.textView?.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)

            }
        }

        // Only the underline and strike-through flags are replaced; every other flag is kept.
        val baseFlags = (draggableTextView?.textView?.paintFlags ?: 0) and
                (Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG).inv()
        if (underline && !strikeThrough) {
            draggableTextView?.textView?.paintFlags = baseFlags or Paint.UNDERLINE_TEXT_FLAG

        } else if (!underline && strikeThrough) {
            draggableTextView?.textView?.paintFlags = baseFlags or Paint.STRIKE_THRU_TEXT_FLAG

        } else if (underline && strikeThrough) {
            draggableTextView?.textView?.paintFlags =
                baseFlags or (Paint.STRIKE_THRU_TEXT_FLAG or Paint.UNDERLINE_TEXT_FLAG)

        } else {
            draggableTextView?.textView?.paintFlags = baseFlags
        }
    }

    /**
     * Editing handles are hidden first, so that view2Bitmap captures only the image, text and
     * stickers. The bitmap is then written under title, and the server key is built from
     * EncryptUtils.encryptMD5ToString(...) lowercased plus "/" plus title. A file-info string such as "1080x720px" is
     * stored, the history entry is added, and the loading state is cleared before the file state
     * is reported.
     */
    fun saveImage() {
        for (i in 0 until canvasLayout.childCount) {
            val child = canvasLayout.getChildAt(i)
            if (child is MyTuoDongImageView) {
                child.hideControls()
            }
        }
        (draggableTextView)?.hideControls()
        val bitmap = ImageUtils.view2Bitmap(canvasLayout)

        val filename = CommonUtils.saveBitmapToPictures(this, bitmap, title)
        val md5 =
            EncryptUtils.encryptMD5ToString(
                App.userNickname + filename + System.currentTimeMillis() + CommonUtils.randomAlphanumeric(10)
        )
        val fileKey = md5.lowercase(Locale.getDefault()) + "/" + title

        uploadImage(fileKey, filename!!, CommonUtils.getDcimPath() + filename)

        val width = bitmap!!.width
        val height = bitmap.height
        CommonUtils.saveFileRecord(filename, System.currentTimeMillis(),"${width}x${height}px")
        showConvertSuccessDialog(handleType,title,this,CommonUtils.getDcimPath() + filename)
        ToastUtil.show("保存成功!已保存至"+CommonUtils.getDcimPath() + filename)
        dismissLoadingDialog()
        reportFileState("3", fileKey)
    }

    /**
     * Sends a file record and does not wait for it. onErrorReturn swaps any failure for an empty
     * BaseSocketBean, so errors never reach the subscriber; the result is ignored.
     */
    fun uploadImage(key: String, name: String, path: String) {
        val appPackageName = AppUtils.getAppPackageName()
        ApiClient.getService().addFileRecord(
            key, name, "local", "imagesign",
            FileSizeHelper.getFileSize(path).toString(),
            UserSettings.getUserId(), CommonUtils.getDeviceSerialId(), UserSettings.getToken(), CommonUtils.getUmengChannel(),
            appPackageName,
            AppUtils.getAppVersionName()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { Gson().fromJson<BaseSocketBean>("{}", BaseSocketBean::class.java) }
            .doOnNext { res -> }
            .doOnError { err -> }
            .subscribe()
    }

    /**
     * Shows the colour picker as a full-width sheet at the bottom of the screen with no dimming.
     * The dialog is created once and its content is set again on every call. Picked colours go
     * through TextColorPickListener to the given view, which may be the watermark or the draggable
     * text, and may be null.
     */
    fun showColorDialog(mTuoDongView: View?) {
            if (colorDialog== null){
                colorDialog = AlertDialog.Builder(this).create()
            }
            colorDialog?.show();
            colorDialog?.setCanceledOnTouchOutside(true);
            val dialogWindow: Window =colorDialog?.getWindow()!!
            dialogWindow.setContentView(R.layout.dialog_zidingyi_color);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            val lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = 0f;
            lp.dimAmount = 0f
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparency);
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val colorPickerView = dialogWindow.findViewById<ColorPickerView>(R.id.dialog_zidingyi_color_picker_view);
        colorPickerView.setAlphaSliderVisible(true);
        colorPickerView.setOnColorChangedListener(ColorPickListener(mTuoDongView,this));
    }

    /**
     * Reports a new state for the file stored under key. As in uploadImage, failures become an
     * empty response and the result is ignored.
     */
    fun reportFileState(state: String, key: String) {
        ApiClient.getService()
            .updateRecord(key, state)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { Gson().fromJson<BaseSocketBean>("{}", BaseSocketBean::class.java) }
            .doOnNext { res -> }
            .doOnError { err -> }
            .subscribe()
    }

    /**
     * Requests the device's file count with fixed arguments. A failure dismisses the loading
     * indicator; a success is ignored.
     */
    fun loadFileCount(mType: String) {
        ApiClient.getService()
            .getFileCount(CommonUtils.getDeviceSerialId(), "0", "1", "", "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { Gson().fromJson("{}", FileCountBean::class.java) }
            .doOnNext { item -> }
            .doOnError { t -> dismissLoadingDialog() }
            .subscribe()
    }

    /**
     * Writes an integer percent, e.g. 512 of 1024 bytes gives "50%". Nothing is written when both
     * values are 0.
     */
    fun updateProgressPercent(view: TextView, current: Int, total: Int) {
        if (current != 0 || total != 0) {
            view.text = "${(current.toFloat() / total * 100).toInt()}%"
        }
    }

    /**
     * These setters only store values. Nothing is redrawn until applyTextStyle runs again or a
     * control is changed.
     */
    fun setColorHexValue(sColorHex: String) {
        colorHex = sColorHex
    }


    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    fun setRotation(rotation: Int) {
        this.rotation = rotation
    }

    fun setTextSizeValue(size: Int) {
        textSize = size
    }

    fun setTransparency(transparency: Int) {
        this.transparency = transparency
    }

    fun setDraggableTextView(view: MyTuoDongView?) {
        this.draggableTextView = view
    }

    fun setFontPathValue(path: String) {
        this.fontPath = path
    }

    /**
     * The source image the editor works on, as read from the "data" extra.
     */
    val selectedFileInfo: FileInForBean? get() = fileInfo

    /**
     * Carries on once the usage check (FileCountHandler) lets the user through: the image is saved.
     */
    fun proceedConvert() {
        showLoadingDialog()
        saveImage()
    }

    /**
     * 10022 is the request code used by both picker entry points. The "data" extra holds the file
     * path of the picked image, which is decoded and added as a sticker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10022 && resultCode == RESULT_OK) {
            addImageView(BitmapFactory.decodeFile(data?.getStringExtra("data")))
        }
    }

    /**
     * Reads the source file from the "data" extra (JSON for FileInForBean) together with title,
     * password and type. A missing string extra becomes the text "null" through toString. The
     * source bitmap must load, because its size is dereferenced with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  ActivityImageSignBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusBarView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        val data = intent.getStringExtra("data")
        fileInfo = Gson().fromJson<FileInForBean>(data, FileInForBean::class.java)
        title = intent.getStringExtra("title").toString()
        password = intent.getStringExtra("password").toString()
        handleType = intent.getStringExtra("type").toString()
// The mType argument is not used by loadFileCount; it always sends the same fixed request.
loadFileCount("1")
        CommonUtils.createDirectory(CommonUtils.getDcimPath())
        MobclickAgent.onEvent(this , "get_into_picture_watermark")
        oldBitmap = CommonUtils.decodeBitmapRotated(fileInfo?.path, true)
        LogUtil.log("oldBitmap null" + (oldBitmap == null))
        oldWidth = oldBitmap!!.width
        oldHeight = oldBitmap!!.height
        LogUtil.log("oldWidth==" + oldWidth + "/oldHeight===" + oldHeight)
        backButton.setOnClickListener { onBackClick(it) }
        val layoutManager = GridLayoutManager(this, 3)
        fontRecycler.layoutManager = layoutManager
        fontRecycler.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(6f)))
        // Builds one bean per font. Its downloaded state comes from whether name + suffix exists
        // in the font directory. Index 0 is forced to be selected and downloaded because the
        // default font has no file.
        for ((index, s) in fontNames.withIndex()) {
            val bean = ZiTiBean()
            bean.setName(s)
            bean.setImageId(fontImageIds.get(index))
            bean.setEndName(fontSuffixes.get(index))
            bean.setDown(fontExists(s+fontSuffixes.get(index)))
            if (index==0){
                bean.isSelect = true
                bean.setDown(true)
            }
            getFontBeans().add(bean)
        }
        // Grid adapter for the fonts: a red border marks the selected item, and the download icon
        // shows for fonts not yet on disk. Item 0 never shows the icon.
        fontAdapter = object :
            BaseQuickAdapter<ZiTiBean, BaseViewHolder>(R.layout.item_zi_list, getFontBeans() ) {
            override fun convert(helper: BaseViewHolder?, item: ZiTiBean?) {
                val itemImageBg = helper?.getView<RelativeLayout>(R.id.item_zt_list_image_bg)
                val itemDownImage = helper?.getView<ImageView>(R.id.item_zt_list_down_image)
                val itemImage = helper?.getView<ImageView>(R.id.item_zt_list_image)
                val itemText = helper?.getView<TextView>(R.id.item_zt_list_text)
                itemImage!!.setImageDrawable(ContextCompat.getDrawable(this@ImageSignActivity,item!!.imageId))
                itemText!!.text = item.name
                if (item.isSelect){
                    itemImageBg!!.background = ContextCompat.getDrawable(this@ImageSignActivity,R.drawable.btn_ff305c_bk_5)
                }else{
                    itemImageBg!!.background = ContextCompat.getDrawable(this@ImageSignActivity,R.drawable.btn_f5f5f5_bg_5)
                }
                if ((helper?.layoutPosition?:-1) == 0 ||item.isDown){
                    itemDownImage!!.visibility = View.GONE
                }else{
                    itemDownImage!!.visibility = View.VISIBLE
                }

                // Tapping a font that is not downloaded asks to download it. Tapping one on disk
                // makes it the only selected item and applies it, or resets to Typeface.DEFAULT
                // for item 0.
                helper?.itemView?.setOnClickListener {
                    if (!item?.isDown!!) {
                        showFontDownloadConfirm(helper?.layoutPosition!!, item!!)
                    } else {
                        for ((index, bean) in this@ImageSignActivity.getFontBeans().withIndex()) {
                            val select = if (helper!= null) index == helper!!.layoutPosition else false
                            bean.isSelect = select
                        }

                        if (helper != null && helper!!.layoutPosition == 0) {
                            this@ImageSignActivity.fontPath = ""
                            this@ImageSignActivity.getDraggableTextView()?.textView?.typeface = Typeface.DEFAULT
                        } else {

                            this@ImageSignActivity.fontPath = App.fontDir+item!!.name + item!!.endName
                            this@ImageSignActivity.applyFontFile(this@ImageSignActivity.fontPath)
                        }

                        val finalAdapter = this
                        // RecyclerView does not allow notifyDataSetChanged while it is computing
                        // layout, so in that case the refresh is posted to run afterwards.
                        if (fontRecycler.isComputingLayout) {
                            fontRecycler.post { finalAdapter.notifyDataSetChanged() }
                        } else {
                            finalAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

        }
        fontRecycler.adapter = (fontAdapter)
        // Both panel trackers are set here, before any listener that reads them with !! is
        // attached.
        oldtabView = stickerLayout
        oldZTView = inputLayout
        textTabLayout.setOnClickListener { onTextTabClick(it) }
        imageTabLayout.setOnClickListener { onImageTabClick(it) }
        inputLayout.setOnClickListener { onInputLayoutClick(it) }
        typeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onTabChecked(
                group,
                checkedId
            )
        }
        colorRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onColorChecked(
                group,
                checkedId
            )
        }
        customColorButton.setOnClickListener { onColorPickClick(it) }
        // Each seek bar below acts only when the drag ends (onStopTrackingTouch). It applies the
        // value to the text form of the current mode and stores it for later rebuilds.
        transparencySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (useWaterMark) {
                    (waterView)?.setPellucidity(seekBar.progress)
                } else {
                    draggableTextView?.textView?.alpha = (seekBar.progress).toFloat()/100
                }
                transparency = seekBar.progress
            }
        })
        sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

                if (useWaterMark) {
                    (waterView)?.setTextSize(DensityUtil.dp2px(seekBar.progress.toFloat()))
                } else {
                    draggableTextView?.textView?.textSize = seekBar.progress.toFloat()
                }
                textSize = seekBar.progress
            }
        })
        directionSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (useWaterMark) {
                    (waterView)?.setRotate(seekBar.progress)
                } else {
                    draggableTextView?.setTextRoate(seekBar.progress)
                }
                rotation = seekBar.progress
            }
        })
        spacingSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Spacing affects only the watermark, but the value is stored in both modes.
                if (useWaterMark) {
                    (waterView)?.setJianju(seekBar.progress)
                }
                spacing = seekBar.progress
            }
        })
        addStickerButton.setOnClickListener { onPickImageClick(it) }
        cancelButton.setOnClickListener { onResetClick(it) }
        okButton.setOnClickListener { onCloseTextPanel(it) }
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Creates the text view of the current mode when the first character is typed and
            // updates it after that. Clearing the input sets the watermark to a single space and
            // the draggable text to empty, without removing either view.
            override fun afterTextChanged(s: Editable?) {
                if (useWaterMark) {
                    if (s!!.length > 0) {
                        if (waterView == null) {
                            addWaterView(s.toString())
                            waterView?.setPellucidity(transparency)
                            waterView?.setTextSize(DensityUtil.dp2px(textSize.toFloat()))
                            waterView?.setTextColor(colorHex)
                            waterView?.setRotate(rotation)
                        } else {

                            (waterView)?.setText(s.toString())
                        }
                    } else {
                        (waterView)?.setText(" ")
                    }
                } else {
                    if (s!!.length > 0) {
                        if (draggableTextView == null) {
                            addDraggableText(s.toString())
                        } else {
                            draggableTextView?.setTextViewText(s.toString())
                        }
                    } else {
                        draggableTextView?.setTextViewText("")
                    }
                }
            }
        })
        boldCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onBoldToggled(
                buttonView,
                isChecked
            )
        }
        underlineCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onUnderlineToggled(
                buttonView,
                isChecked
            )
        }
        italicCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onItalicToggled(
                buttonView,
                isChecked
            )
        }
        deleteCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onStrikeToggled(
                buttonView,
                isChecked
            )
        }
        pingpuCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onPingpuToggled(
                buttonView,
                isChecked
            )
        }
        saveButton.setOnClickListener { onSaveClick(it) }

        previewImage.setOnClickListener { onPreviewImageClick(it) }
        stickerLayout.setOnClickListener { onStickerPanelClick(it) }
        textPanelLayout.setOnClickListener { onWenziPanelClick(it) }

    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this) // 进行统计

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this) // 进行统计

        // The VIP badge on the save button reflects App.payStatus each time the screen resumes, so
        // it updates after the user returns from the VIP screen.
        if (App.payStatus == "1") {
            saveVipImage.visibility =View.GONE
        }else{
            saveVipImage.visibility =View.VISIBLE

        }
    }

    /**
     * Sizes the canvas once the container has been measured, fitting it into the container minus
     * 32dp of height and keeping the aspect ratio. Example: a 2000x1000 image in a 1000-wide,
     * 1500-tall area is narrowed to 1000x500. Images no larger than 600 on both sides get a fixed
     * 600x600 canvas instead.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val params =canvasLayout.layoutParams as LinearLayout.LayoutParams
            val height =
                canvasContainer.height- DensityUtil.dp2px(32f)
            val width =canvasContainer.width
            if (oldWidth > 600 || oldHeight > 600) {
                if (oldHeight > height && oldWidth > width) {
                    if (oldHeight * (width.toFloat() / oldWidth) <= height) {
                        params.width=width
                        params.height = (oldHeight * (width.toFloat() / oldWidth)).toInt()
                    } else {
                        params.height=height
                        params.width= (oldWidth * (height.toFloat() / oldHeight)).toInt()
                    }

                } else if (oldHeight > height) {
                    params.height=height

                    params.width= (oldWidth * (height.toFloat() / oldHeight)).toInt()

                } else if (oldWidth > width) {
                    params.width=width

                    params.height = (oldHeight * (width.toFloat() / oldWidth)).toInt()

                } else {
                    params.width =  oldWidth
                    params.height = oldHeight
                }
            } else {
                params.height = 600
                params.width = 600
            }
            canvasLayout.layoutParams=params
            // The source bitmap is shown only here, after sizing, so it appears once the canvas
            // has its final size.
            previewImage.setImageBitmap(oldBitmap)
        }
    }

}
