/*
 * Refreshes the activity's adapter when posted, for use while the RecyclerView is computing its
 * layout.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

class NotifyAdapterRunnable(private val activity: MergeFileActivity) : Runnable {

  override fun run() {
    activity.adapter?.notifyDataSetChanged()
  }
}
