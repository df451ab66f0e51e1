/*
 * Logs the TextView's current text size, in pixels, every time the SubtitlesTextView reports a
 * size change.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.widget.TextView

import com.example.yinleme.zhuanzhuandashi.manager.SubtitlesTextView

import unnamed.LogUtil

private class TextSizeLogListener : SubtitlesTextView.OnTextActionListener {

    override fun onAction(subtitlesTextView: SubtitlesTextView?, textView: TextView?) {
        // A null textView makes the logged value the text null.
        LogUtil.log("textView?.textSize:" + textView?.textSize)
    }
}
