/*
 * A Gson TypeToken that captures the generic list type of nullable FilesListBean.Data.mData
 * entries.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import com.google.gson.reflect.TypeToken

class FilesListDataListType : TypeToken<List<FilesListBean.Data.mData?>?>()
