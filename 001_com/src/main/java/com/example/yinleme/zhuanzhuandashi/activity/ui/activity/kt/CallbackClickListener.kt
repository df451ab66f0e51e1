/*
 * On click, continues the conversion on the image-sign screen by calling proceedConvert.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View

class CallbackClickListener(private val activity: ImageSignActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.proceedConvert()
    }
}
