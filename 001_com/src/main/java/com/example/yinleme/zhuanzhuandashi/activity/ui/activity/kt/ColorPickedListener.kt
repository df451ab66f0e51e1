/*
 * Paints a picked color onto the matting background layout and records it on the activity as the
 * pending background color.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View
import android.widget.RelativeLayout
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.utils.colors.ColorPickerView

class ColorPickedListener(
    private val view: View?,
    private val activity: MattingActivity
) : ColorPickerView.OnColorPickListener {
    override fun onColorPicked(colorPick: Int) {
        // If the listener was built with a null view, nothing happens.
        if (view != null) {
            val bgLayout = activity.findViewById<RelativeLayout>(R.id.activity_matting_layout_bg)
            bgLayout.setBackgroundColor(colorPick)
            // The color is stored as its decimal Int text, so opaque red 0xFFFF0000 becomes
            // "-65536".
            activity.setPendingBgColor(colorPick.toString())
        }
    }
}
