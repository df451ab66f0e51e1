/*
 * Redraws the activity's list through notifyDataSetChanged, and does nothing while its adapter is
 * null.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

/**
 * 刷新当前页面的列表适配器。
 */
class AdapterRefreshRunnable(
    private val activity: ImageToPdfActivity
) : Runnable {
    override fun run() {
        activity.adapter?.notifyDataSetChanged()
    }
}
