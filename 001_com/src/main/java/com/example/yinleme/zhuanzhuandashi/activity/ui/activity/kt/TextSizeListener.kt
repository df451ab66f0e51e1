/*
 * Logs the text size of the sub view whenever the subtitles view reports a size change; a null sub
 * logs null.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.widget.TextView

import com.example.yinleme.zhuanzhuandashi.manager.SubtitlesTextView

import unnamed.LogUtil

class TextSizeListener : SubtitlesTextView.OnTextActionListener {
    override fun onAction(textView: SubtitlesTextView?, sub: TextView?) {
        LogUtil.log("textView?.textSize:" + sub?.textSize)
    }
}
