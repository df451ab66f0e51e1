/*
 * Applies a picked color to the activity's waterView or to the dragged view, then records it on
 * the activity.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View

import com.example.yinleme.zhuanzhuandashi.utils.colors.ColorPickerView
import com.example.yinleme.zhuanzhuandashi.widget.MyTuoDongView

private class TextColorPickListener(private val tuoDongMyView: View?, private val activity: ImageSignActivity) : ColorPickerView.OnColorPickListener {
    override fun onColorPicked(color: Int) {
        if (tuoDongMyView == null) {
            return
        }
        // In water mode the color goes to waterView as decimal text, for example -16777216;
        // otherwise the view must be a MyTuoDongView or the cast throws.
        if (activity.isWaterMode()) {
            activity.getWaterView()?.setTextColor(color.toString())
        } else {
            (tuoDongMyView as MyTuoDongView).setTextColor(color)
        }
        activity.setColorHexValue(color.toString())
    }
}
