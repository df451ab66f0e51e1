/*
 * Orders file records newest first, so a larger createtime sorts earlier.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import java.util.Comparator

/**
 * 按创建时间倒序排列
 */
class CreateTimeComparator : Comparator<FilesListBean.Data.mData> {
    override fun compare(o1: FilesListBean.Data.mData?, o2: FilesListBean.Data.mData?): Int {
        // A null record or createtime throws; for example, 300 against 500 returns 1, so the 500
        // record comes first.
        if (o1?.createtime!! < o2?.createtime!!) {
            return 1
        } else if (o1?.createtime!! > o2?.createtime!!) {
            return -1
        } else {
            return 0
        }
    }
}
