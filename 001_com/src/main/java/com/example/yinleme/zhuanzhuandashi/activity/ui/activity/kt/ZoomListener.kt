package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.widget.CustomRecyclerView
import com.example.yinleme.zhuanzhuandashi.widget.ZoomPanImageView

/**
 * Zoom listener of the image viewer's pages: while an image is zoomed the page list stops
 * scrolling, so panning the image does not swipe to the next page.
 */
class ZoomListener(private val activity: ImageYuLan2Activity) : ZoomPanImageView.OnZoomListener {
    override fun onZoomChanged(isZoomed: Boolean) {
        activity.findViewById<CustomRecyclerView>(R.id.activity_image_yulan2_rv).setScroll(!isZoomed)
    }
}
