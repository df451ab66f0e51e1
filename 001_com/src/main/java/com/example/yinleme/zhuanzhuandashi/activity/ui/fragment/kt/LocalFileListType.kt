package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.LocalFileBean
import com.google.gson.reflect.TypeToken

/**
 * 文件列表
 */

class LocalFileListType : TypeToken<List<LocalFileBean?>?>()
