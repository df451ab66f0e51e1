/*
 * Click handler that starts OpenVipActivity from the given MattingActivity, carrying its getType()
 * value under the handle_type extra.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.view.View

class OpenVipClickListener(private val activity: MattingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, OpenVipActivity::class.java)
        intent.putExtra("handle_type", activity.getType())
        activity.startActivity(intent)
    }
}
