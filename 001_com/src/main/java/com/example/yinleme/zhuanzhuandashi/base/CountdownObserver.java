/*
 * Tick handler for countdowns started by PhoneCodeCallback. It lowers the activity's
 * countdownSeconds by one and shows the remaining seconds. At zero it restores the active
 * background, sets the plain "重新发送" label the resend listener requires, and disposes the
 * subscription. From 60, the sixtieth tick reaches zero.
 */
package com.example.yinleme.zhuanzhuandashi.base;

import com.example.yinleme.qntpzh.R;

import io.reactivex.rxjava3.functions.Consumer;

public class CountdownObserver implements Consumer<Long> {
    public final PhoneCodeCallback callback;

    public CountdownObserver(PhoneCodeCallback cb) {
        this.callback = cb;
    }

    @Override
    public void accept(Long t) {
        BaseActivity activity = callback.clickListener.activity;
        BaseActivity.setCountdownSeconds(activity, BaseActivity.getCountdownSeconds(activity) - 1);
        if (BaseActivity.getCountdownSeconds(callback.clickListener.activity) > 0) {
            callback.clickListener.sendButton.setText("重新发送" + "(" + BaseActivity.getCountdownSeconds(callback.clickListener.activity) + "s" + ")");
        } else {
            callback.clickListener.sendButton.setBackgroundResource(R.drawable.btn_3c76f8_bg_5);
            callback.clickListener.sendButton.setText("重新发送");
            callback.clickListener.activity.countdownDisposable.dispose();
        }
    }
}
