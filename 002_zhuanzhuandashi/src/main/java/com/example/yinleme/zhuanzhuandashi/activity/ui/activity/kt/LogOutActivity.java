/*
 * Presents the account-cancellation screen: two checkboxes the user must tick, a link to the
 * cancellation agreement and a confirm button. The agreement link opens LookTextActivity with the
 * extra name set to 注销协议. Confirm starts LogOutSuccessActivity and closes this screen only when
 * both boxes are ticked; otherwise it shows a toast and the screen stays open.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityLogOutBinding;

import unnamed.ActivityPresenter;
import unnamed.ToastUtil;
import unnamed.CommonUtils;

public final class LogOutActivity extends BaseActivity<ActivityPresenter> {
    public ActivityLogOutBinding binding;

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLogOutBinding inflate = ActivityLogOutBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        ActivityLogOutBinding the = this.binding;
        // Sizes the spacer to the status bar height so the content sits below the status bar.
        the.statusHeight.getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        ActivityLogOutBinding the2 = this.binding;
        LogOutActivity activity = this;
        the2.back.setOnClickListener(view -> LogOutActivity.onBackClick(activity, view));
        ActivityLogOutBinding the3 = this.binding;
        // Paint.setFlags replaces the whole flag set, so anti-aliasing is switched on again right
        // after each setFlags call; swapping the two calls would lose it.
        the3.title2.getPaint().setFlags(32);
        ActivityLogOutBinding the4 = this.binding;
        the4.title2.getPaint().setAntiAlias(true);
        ActivityLogOutBinding the5 = this.binding;
        the5.title1.getPaint().setFlags(32);
        ActivityLogOutBinding the6 = this.binding;
        the6.title1.getPaint().setAntiAlias(true);
        ActivityLogOutBinding the7 = this.binding;
        the7.agreement.setOnClickListener(view -> LogOutActivity.onLogOutProtocolClick(activity, view));
        ActivityLogOutBinding the8 = this.binding;
        // The link text is built from the title string; for example, with a title of X it reads
        // 《X账号注销协议》.
        the8.agreement.setText("《" + getResources().getString(R.string.title_name) + "账号注销协议》");
        ActivityLogOutBinding the9 = this.binding;
        the9.ok.setOnClickListener(view -> LogOutActivity.onConfirmClick(activity, view));
    }

    public static final void onBackClick(LogOutActivity _this, View view) {
        _this.finish();
    }

    public static final void onLogOutProtocolClick(LogOutActivity _this, View view) {
        Intent intent = new Intent(_this, LookTextActivity.class);
        intent.putExtra("name", "注销协议");
        _this.startActivity(intent);
    }

    /**
     * Both checkboxes must be checked, and any other combination falls through to the toast.
     * Calling finish() after starting the success screen takes this screen off the back stack.
     */
    public static final void onConfirmClick(LogOutActivity _this, View view) {
        ActivityLogOutBinding the = _this.binding;
        if (the.checkBox1.isChecked()) {
            ActivityLogOutBinding the2 = _this.binding;
            if (the2.checkBox2.isChecked()) {
                _this.startActivity(new Intent(_this, LogOutSuccessActivity.class));
                _this.finish();
                return;
            }
        }
        ToastUtil.show("请先确认上述条件是否满足");
    }
}
