/*
 * Refreshes the wrapped adapter when run; it is posted when RecyclerView is busy laying out.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.chad.library.adapter.base.BaseQuickAdapter

class NotifyAdapterRunnable(private val adapter: BaseQuickAdapter<*,*>) : Runnable {
    override fun run() {
        adapter?.notifyDataSetChanged()
    }

}
