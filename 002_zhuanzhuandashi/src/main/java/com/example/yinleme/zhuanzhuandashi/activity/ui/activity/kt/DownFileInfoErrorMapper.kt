/*
 * Maps a failed download-info request to an empty DownFileInForBean, which queryDownloadUrl
 * handles in doOnNext.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean

object DownFileInfoErrorMapper : (Throwable) -> DownFileInForBean {
  override fun invoke(throwable: Throwable): DownFileInForBean {
    return DownFileInForBean()
  }
}
