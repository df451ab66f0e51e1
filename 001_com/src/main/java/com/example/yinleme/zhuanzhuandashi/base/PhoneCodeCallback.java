/*
 * Handles the agreement answer on the send-code path. A decline does nothing. Agreeing ticks the
 * box and repeats PhoneCodeClickListener's direct path: show code entry, send the SMS, start a
 * 60-second countdown on the activity. Here the ticks go to CountdownObserver.
 */
package com.example.yinleme.zhuanzhuandashi.base;

import android.view.View;

import java.util.concurrent.TimeUnit;

import unnamed.AgreeCallback;
import unnamed.CountdownManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

public class PhoneCodeCallback implements AgreeCallback {
    public final PhoneCodeClickListener clickListener;

    public PhoneCodeCallback(PhoneCodeClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onResult(boolean isConfirmed) {
        if (!isConfirmed) return;
        clickListener.agreeBox.setChecked(true);
        clickListener.otherLoginLayout.setVisibility(View.GONE);
        clickListener.codeLayout.setVisibility(View.VISIBLE);
        clickListener.codeEditText.requestFocus();
        BaseActivity.invokeSendSmsCode(clickListener.activity, clickListener.phoneEditText.getText().toString());
        BaseActivity activity = clickListener.activity;
        BaseActivity.setCountdownSeconds(activity, 60);
        clickListener.sendButton.setText("重新发送" + "(" + BaseActivity.getCountdownSeconds(clickListener.activity) + "s" + ")");
        CountdownManager.getInstance().start();
        // Replaces the activity's countdownDisposable; CountdownObserver disposes it when the
        // count reaches zero.
        clickListener.activity.countdownDisposable = Observable
                .interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownObserver(this));
    }
}
