/*
 * Gives Gson the full List<FileInForBean> type so onCreate can parse the passed list.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.reflect.TypeToken

class FileInForBeanListType : TypeToken<List<FileInForBean>>()
