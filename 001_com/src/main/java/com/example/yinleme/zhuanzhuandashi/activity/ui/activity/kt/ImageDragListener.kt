/*
 * Hears a tap on a picture sticker of the image-sign screen and brings that sticker above the
 * other layers, so the one tapped last is the one dragged and drawn on top.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View
import android.widget.ImageView

import com.example.yinleme.zhuanzhuandashi.manager.SubtitlesImageView

class ImageDragListener : SubtitlesImageView.OnImageActionListener {
    override fun onAction(view: SubtitlesImageView, imageView: ImageView) {
        (view.parent as? View)?.bringToFront()
    }
}
