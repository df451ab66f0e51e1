/*
 * Orders file records newest first by createtime.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean.Data.mData

/**
 * 按 createtime 降序比较器
 */
class CreateTimeComparator : Comparator<mData> {
    override fun compare(o1: mData?, o2: mData?): Int {
        // Example: 200 against 100 returns -1, so 200 sorts first, equal times give 0, and a null
        // record throws.
        return if (o1!!.createtime < o2!!.createtime) 1 else if (o1.createtime > o2.createtime) -1 else 0
    }
}
