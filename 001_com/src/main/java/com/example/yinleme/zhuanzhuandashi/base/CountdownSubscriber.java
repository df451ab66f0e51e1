/*
 * Tick handler for countdowns started by PhoneCodeClickListener, with the same logic as
 * CountdownObserver. Each tick takes one from countdownSeconds and shows the rest. At zero it sets
 * the active background and the plain "重新发送" label, which re-enables resending, and disposes the
 * subscription.
 */
package com.example.yinleme.zhuanzhuandashi.base;

import com.example.yinleme.qntpzh.R;

import io.reactivex.rxjava3.functions.Consumer;

public class CountdownSubscriber implements Consumer<Long> {
    public final PhoneCodeClickListener clickListener;

    public CountdownSubscriber(PhoneCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void accept(Long t) {
        BaseActivity activity = clickListener.activity;
        BaseActivity.setCountdownSeconds(activity, BaseActivity.getCountdownSeconds(activity) - 1);
        if (BaseActivity.getCountdownSeconds(clickListener.activity) > 0) {
            clickListener.sendButton.setText("重新发送" + "(" + BaseActivity.getCountdownSeconds(clickListener.activity) + "s" + ")");
        } else {
            clickListener.sendButton.setBackgroundResource(R.drawable.btn_3c76f8_bg_5);
            clickListener.sendButton.setText("重新发送");
            clickListener.activity.countdownDisposable.dispose();
        }
    }
}
