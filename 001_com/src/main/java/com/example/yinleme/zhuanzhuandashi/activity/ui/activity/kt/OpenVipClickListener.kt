/*
 * Opens OpenVipActivity from the image-sign screen when the view is clicked, passing the
 * activity's current handleType under the handle_type extra.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.view.View

class OpenVipClickListener(private val activity: ImageSignActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, OpenVipActivity::class.java)
        intent.putExtra("handle_type", activity.handleType)
        activity.startActivity(intent)
    }
}
