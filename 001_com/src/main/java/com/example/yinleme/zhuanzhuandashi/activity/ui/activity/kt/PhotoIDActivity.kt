/*
 * The background colour of an ID photo (layout activity_photo_id). The cut-out from
 * PhotoSizeDetailActivity (App.qrBitmap) is shown on the colour chosen with the radio buttons
 * (white by default, or any colour from the picker); save hands the size and the colour on to
 * PhotoIDDetailActivity, which renders and saves the photo.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPhotoIdBinding
import com.example.yinleme.zhuanzhuandashi.utils.colors.ColorPickerView

import unnamed.ActivityPresenter
import unnamed.CommonUtils

/**
 * The cut-out lives in App.qrBitmap and the chosen background only in the color field; nothing
 * here is rendered or saved, and the colour reaches PhotoIDDetailActivity as an extra when save is
 * tapped.
 */
class PhotoIDActivity : BaseActivity<ActivityPresenter>() {
    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    private lateinit var binding: ActivityPhotoIdBinding
    private var colorDialog: AlertDialog? = null

    /**
     * "#RRGGBB", or a decimal colour integer when it comes from the picker (PhotoIDDetailActivity
     * reads both forms).
     */
    var color = "#FFFFFF"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoIdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.layoutStatusHeight.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        // The px extra has the form "<width>x<height>px", e.g. "295x413px": the suffix is dropped
        // and the rest split on "x", giving ["295", "413"] for the width and height labels;
        // without an "x" only the width label is filled and the height label is left empty.
        val px = intent.getStringExtra("px").toString()
        val pixels = px.removeSuffix("px").split("x")
        binding.activityPhotoDetailImageWidth.text = pixels[0]
        binding.activityPhotoDetailImageHeight.text = if (pixels.size > 1) pixels[1] else ""
        // PhotoSizeDetailActivity sets App.qrBitmap just before it starts this screen, so the
        // bitmap is in place here; showColor then paints the default white behind it.
        binding.activityPhotoDetailImage.setImageBitmap(App.qrBitmap)
        showColor()

        binding.activityPhotoDetailIdBack.setOnClickListener { finish() }
        // Each preset overwrites color with a "#RRGGBB" string and repaints at once; an id outside
        // the five presets leaves color unchanged.
        binding.activityPhotoBgRadiogroup.setOnCheckedChangeListener { _, checkedId ->
            val picked = when (checkedId) {
                R.id.activity_photo_bg_bai -> "#FFFFFF"
                R.id.activity_photo_bg_hei -> "#000000"
                R.id.activity_photo_bg_lan -> "#3578FF"
                R.id.activity_photo_bg_hong -> "#FF6464"
                R.id.activity_photo_bg_huang -> "#FF8A4C"
                else -> null
            }
            if (picked != null) {
                color = picked
                showColor()
            }
        }
        binding.activityPhotoBgZidingyi.setOnClickListener { showColorDialog() }
        // Passes px unchanged, the size and name extras this screen was given, and color in
        // whichever of its two forms it holds now; finish() drops this screen, so back from the
        // detail screen returns to the photo source choice.
        binding.activityPhotoIdSave.setOnClickListener {
            val intent = Intent(this, PhotoIDDetailActivity::class.java)
            intent.putExtra("imageURL", "")
            intent.putExtra("px", px)
            intent.putExtra("mm", getIntent().getStringExtra("size"))
            intent.putExtra("name", getIntent().getStringExtra("name"))
            intent.putExtra("color", color)
            startActivity(intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.activityPhotoIdSaveVip.visibility = if (App.payStatus == "1") View.GONE else View.VISIBLE
    }

    fun showColor() {
        // A "#" marks a hex string for parseColor; otherwise the text is a decimal ARGB integer
        // from the picker, e.g. "-16777216" for opaque black, read with toInt().
        val value = if (color.contains("#")) Color.parseColor(color) else color.toInt()
        binding.activityPhotoDetailImageLayoutBg.setBackgroundColor(value)
    }

    /**
     * The colour picker as a sheet at the bottom, as in the watermark editor.
     */
    fun showColorDialog() {
        // The dialog is built once and then reused on every tap.
        if (colorDialog == null) {
            colorDialog = AlertDialog.Builder(this).create()
        }
        colorDialog?.show()
        colorDialog?.setCanceledOnTouchOutside(true)
        // The content view is set after show(), because the first show() installs the
        // AlertDialog's own layout and would replace a view set earlier; the picker and its
        // listener are therefore looked up and attached again on each opening.
        val window = colorDialog!!.window!!
        window.setContentView(R.layout.dialog_zidingyi_color)
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val picker = window.findViewById<ColorPickerView>(R.id.dialog_zidingyi_color_picker_view)
        picker.setOnColorChangedListener(object : ColorPickerView.OnColorPickListener {
            override fun onColorPicked(color: Int) {
                // The picked ARGB int is kept as decimal text, which showColor and
                // PhotoIDDetailActivity turn back into an int with toInt(); the preview is
                // repainted at once.
                this@PhotoIDActivity.color = color.toString()
                showColor()
            }
        })
    }
}
