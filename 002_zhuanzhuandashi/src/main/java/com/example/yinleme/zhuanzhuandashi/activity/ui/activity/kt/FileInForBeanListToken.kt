package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.reflect.TypeToken

/**
 * Gson 解析 List<FileInForBean> 所需的 TypeToken。
 */
class FileInForBeanListToken : TypeToken<List<FileInForBean>>()
