/*
 * Runs the account-cancellation screen. The confirm button moves on to LogOutSuccessActivity only
 * when both checkboxes are ticked, and otherwise shows a toast. The agreement link opens
 * LookTextActivity with a "name" extra. onCreate bolds the two titles, sets the agreement text
 * from title_name, and wires every click to a static handler that takes the activity explicitly.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ActivityPresenter;
import unnamed.CommonUtils;
import unnamed.ToastUtil;

/** 注销账号页面 */
public final class LogOutActivity extends BaseActivity<ActivityPresenter> {
    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    /**
     * Both ck1 and ck2 must be checked. If either is unchecked the screen stays open and only the
     * toast appears.
     */
    public static final void onConfirmClick(LogOutActivity activity, View view) {
        if (((CheckBox) activity.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_logout_ck1)).isChecked()
                && ((CheckBox) activity.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_logout_ck2)).isChecked()) {
            activity.startActivity(new Intent(activity, LogOutSuccessActivity.class));
            // Finishing here removes this screen from the back stack, so pressing back from the
            // success screen does not return to the form.
            activity.finish();
        } else {
            ToastUtil.show("请先确认上述条件是否满足");
        }
    }

    public static final void onBackClick(LogOutActivity activity, View view) {
        activity.finish();
    }

    /**
     * The "name" extra carries the title "注销协议" into LookTextActivity. It is the only extra set.
     */
    public static final void onAgreementClick(LogOutActivity activity, View view) {
        Intent intent = new Intent(activity, LookTextActivity.class);
        intent.putExtra("name", "注销协议");
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_out);
        // Sizes the spacer to the status bar height. Below, setFlags replaces every paint flag
        // with fake bold, which is why setAntiAlias is called next to turn smoothing back on for
        // each title.
        this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.layout_status_height).getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        ((ImageView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_logout_back))
                .setOnClickListener(v -> LogOutActivity.onBackClick(this, v));
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_logout_title2))
                .getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG); //加粗
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_logout_title2))
                .getPaint().setAntiAlias(true); //抗锯齿
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_logout_title1))
                .getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG); //加粗
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_logout_title1))
                .getPaint().setAntiAlias(true); //抗锯齿
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_logout_xieyi))
                .setOnClickListener(v -> LogOutActivity.onAgreementClick(this, v));
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_logout_xieyi))
                .setText("《" + getResources().getString(R.string.title_name) + "账号注销协议》");
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_logout_ok))
                .setOnClickListener(v -> LogOutActivity.onConfirmClick(this, v));
    }

    /**
     * Maps a boxed view id to its view, so repeated lookups of the same checkbox or title skip
     * findViewById.
     */
    public Map viewCache = new LinkedHashMap();

    /**
     * Returns the cached view, or finds and caches it. A missing id returns null and is never
     * cached, so onConfirmClick would throw when casting and calling isChecked.
     */
    public View findCachedView(int id) {
        Map map = this.viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
