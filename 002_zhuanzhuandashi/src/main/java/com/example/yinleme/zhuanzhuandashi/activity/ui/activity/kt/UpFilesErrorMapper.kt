/*
 * Maps a failed upload to an empty UpFilesBean, which uploadFile's doOnNext handles.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.UpFilesBean

object UpFilesErrorMapper : (Throwable) -> UpFilesBean {
  override fun invoke(throwable: Throwable): UpFilesBean {
    return UpFilesBean()
  }
}
