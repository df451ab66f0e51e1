/*
 * Click handler that runs the activity's requestServiceAddress again each time it is tapped.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View

class RetryClickListener(private val activity: MattingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.requestServiceAddress()
    }
}
