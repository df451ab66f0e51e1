/*
 * Handler owned by AllFileActivity, whose onDestroy clears its queue; handleMessage first hands
 * the message to the base Handler.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.os.Handler;
import android.os.Message;

public final class AllFileHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
    }
}
