/*
 * Turns a failure into a new FilesListBean, setting code 401 only when the throwable's text
 * mentions 401.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean

object FilesListErrorMapper : (Throwable) -> FilesListBean {
    override fun invoke(throwable: Throwable): FilesListBean {
        val data = FilesListBean()

        // This is a substring match on toString, so a message containing 4012 also matches;
        // otherwise code is left unset.
        if (throwable.toString().contains("401")) {
            data.code = 401
        }

        return data
    }
}
