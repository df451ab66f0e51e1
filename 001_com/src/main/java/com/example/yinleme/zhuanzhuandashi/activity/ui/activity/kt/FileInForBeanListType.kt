/*
 * Gives Gson the full List<FileInForBean> type so onCreate can parse the passed list.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.reflect.TypeToken

/**
 * 为 Gson 提供 FileInForBean 列表的泛型类型。
 */
class FileInForBeanListType : TypeToken<List<FileInForBean>>()
