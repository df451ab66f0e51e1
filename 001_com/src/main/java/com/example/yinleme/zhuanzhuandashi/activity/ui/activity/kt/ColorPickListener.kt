/*
 * Applies a picked color to text on the image-sign screen, then reports its decimal string to the
 * activity; a null view makes it a no-op.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View

import com.example.yinleme.zhuanzhuandashi.utils.colors.ColorPickerView
import com.example.yinleme.zhuanzhuandashi.widget.MyTuoDongView

class ColorPickListener(private val view: View?, private val activity: ImageSignActivity) : ColorPickerView.OnColorPickListener {
    override fun onColorPicked(color: Int) {
        if (view != null) {
            if (activity.isWaterMode()) {
                activity.getWaterView()?.setTextColor(color.toString())
            } else {
                (view as MyTuoDongView).setTextColor(color)
            }
            activity.setColorHexValue(color.toString())
        }
    }
}
