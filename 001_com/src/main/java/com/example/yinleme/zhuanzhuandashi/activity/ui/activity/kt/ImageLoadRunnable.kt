/*
 * Shows a segmentation result: run reads the image URL from the response body and loads it into
 * the activity's matting ImageView.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.widget.ImageView
import com.aliyun.imageseg20191230.models.SegmentCommonImageResponse
import com.example.yinleme.zhuanzhuandashi.R
import unnamed.ImageLoader2

/**
 * 处理阿里接口返回图片并加载。
 */
class ImageLoadRunnable(
    private val response: SegmentCommonImageResponse?,
    private val activity: MattingActivity
) {
    fun run() {
        // A null response, body or data makes imgPath null, and it is passed on as is.
        val imgPath = response?.body?.data?.imageURL
        val imageView = activity.findViewById<ImageView>(R.id.activity_matting_imgae)
        // The placeholder drawable comes from the qntpzh R class, not this package's R.
        ImageLoader2.load(imgPath, imageView, com.example.yinleme.qntpzh.R.drawable.image_default)
    }
}
