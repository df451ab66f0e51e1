/*
 * Orders file entries newest first by their time field. An earlier time ranks after a later one,
 * so sorting times 5 and 9 gives 9, 5.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean

// 按时间从新到旧排序
class FileTimeComparator :Comparator<FileInForBean?> {
    override fun compare(first: FileInForBean?, second: FileInForBean?): Int {
        return compareByTime(first,second)
    }
    fun compareByTime(first: FileInForBean?, second: FileInForBean?): Int {
        return if (first?.time!! < second?.time!!) {
            1
        } else if (first?.time!! > second?.time!!) {
            -1
        } else {
            0
        }
    }
}
