/*
 * Maps a failed file-count request to an empty FileCountBean, which is handled in doOnNext.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean

object FileCountErrorMapper : (Throwable) -> FileCountBean {
  override fun invoke(throwable: Throwable): FileCountBean {
    return FileCountBean()
  }
}
