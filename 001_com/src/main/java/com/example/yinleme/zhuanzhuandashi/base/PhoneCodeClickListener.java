/*
 * Click handler for the login dialog's send-code button. It accepts only a number made of 1
 * followed by ten digits. If the agreement box is unticked, it asks through PhoneCodeCallback.
 * Otherwise it switches to code entry, sends the SMS and starts a 60-second countdown on
 * sendButton. Ticks go to CountdownSubscriber, which updates countdownSeconds through
 * BaseActivity's static accessors.
 */
package com.example.yinleme.zhuanzhuandashi.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import unnamed.CountdownManager;
import unnamed.ToastUtil;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

//region 手机号码点击
public class PhoneCodeClickListener implements View.OnClickListener {
    /**
     * Views captured from one showOtherLoginDialog call. PhoneCodeCallback and CountdownSubscriber
     * reach them through this object.
     */
    public final BaseActivity activity;
    public final EditText phoneEditText;
    public final CheckBox agreeBox;
    public final LinearLayout otherLoginLayout;
    public final LinearLayout codeLayout;
    public final TextView codeEditText;
    public final TextView sendButton;

    public PhoneCodeClickListener(BaseActivity activity, EditText editText,
                                  CheckBox check,
                                  LinearLayout loginLayout,
                                  LinearLayout codeLayout,
                                  TextView codeText,
                                  TextView sendBtn) {
        this.activity = activity;
        this.phoneEditText = editText;
        this.agreeBox = check;
        this.otherLoginLayout = loginLayout;
        this.codeLayout = codeLayout;
        this.codeEditText = codeText;
        this.sendButton = sendBtn;
    }

    @Override
    public void onClick(View v) {
        // For example, "12345678901" passes, while a 10-digit number or one starting with 2 shows
        // the error toast.
        if (TextUtils.isEmpty(phoneEditText.getText().toString()) ||
                !phoneEditText.getText().toString().matches("^(1)\\d{10}$")) {
            ToastUtil.show("请输入正确的手机号!");
            return;
        }
        if (!agreeBox.isChecked()) {
            activity.showAgreementDialog("phone", new PhoneCodeCallback(this));
        } else {
            otherLoginLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            codeEditText.requestFocus();
            BaseActivity.invokeSendSmsCode(activity, phoneEditText.getText().toString());
            // The label starts at "重新发送(60s)", a form BaseActivity's resend listener ignores until
            // the count reaches zero.
            BaseActivity.setCountdownSeconds(activity, 60);
            sendButton.setText("重新发送" + "(" + BaseActivity.getCountdownSeconds(activity) + "s" + ")");
            CountdownManager.getInstance().start();
            activity.countdownDisposable = Observable
                    .interval(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CountdownSubscriber(this));
        }
    }
}
//endregion
