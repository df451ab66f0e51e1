/*
 * Shows a confirmation screen with a back button, an OK button and two texts whose sample product
 * name is replaced by the app's title when the screen is created. OK posts an PayUpdateEvent tagged
 * "chehui" on the default EventBus and then closes the screen, so whichever subscriber handles
 * that tag reacts to the confirmation. Back only closes the screen and posts nothing. The view
 * getters read the binding, so they work only after onCreate has assigned it.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityCheHuiBinding;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityPresenter;
import unnamed.PayUpdateEvent;
import kotlin.text.StringsKt;
import unnamed.CommonUtils;

public final class CheHuiActivity extends BaseActivity<ActivityPresenter> {
    public ActivityCheHuiBinding binding;

    public final View getStatusHeightView() {
        ActivityCheHuiBinding the = this.binding;
        return the.layoutStatusHeight;
    }

    public final ImageView getBackView() {
        ActivityCheHuiBinding the = this.binding;
        return the.activityChehuiBack;
    }

    public final TextView getOkView() {
        ActivityCheHuiBinding the = this.binding;
        return the.activityChehuiOk;
    }

    public final TextView getText1View() {
        ActivityCheHuiBinding the = this.binding;
        return the.activityChehuiText1;
    }

    public final TextView getText2View() {
        ActivityCheHuiBinding the = this.binding;
        return the.activityChehuiText2;
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCheHuiBinding inflate = ActivityCheHuiBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // The spacer view takes the status bar's height so the rest of the layout starts below the
        // status bar; it is reached through the binding, so this must follow the inflate and
        // setContentView above.
        getStatusHeightView().getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        CheHuiActivity activity = this;

        /**
         * 返回
         */
        getBackView().setOnClickListener(view -> onBackClick(activity, view));
        /**
         * 确定
         */
        getOkView().setOnClickListener(view -> onOkClick(activity, view));

        // put the app's title in place of the sample name in both texts
        String text1 = getText1View().getText().toString();
        String text2 = getText2View().getText().toString();
        String cad2pdf = "CAD转PDF";
        String titleName = getString(R.string.title_name);
        // Both texts go through the same replacement of the sample name CAD转PDF with the title
        // string; for example, with a title of X, a text reading 使用CAD转PDF becomes 使用X.
        getText1View().setText(StringsKt.replace(text1, cad2pdf, titleName, false));
        getText2View().setText(StringsKt.replace(text2, cad2pdf, titleName, false));
    }

    public static final void onBackClick(CheHuiActivity _this, View view) {
        _this.finish();
    }

    public static final void onOkClick(CheHuiActivity _this, View view) {
        // The event carries only the "chehui" tag, with empty strings and 0 in every other field,
        // and it is posted before finish() runs.
        EventBus.getDefault().post(new PayUpdateEvent("chehui", "", "", "", "", 0));
        _this.finish();
    }
}
