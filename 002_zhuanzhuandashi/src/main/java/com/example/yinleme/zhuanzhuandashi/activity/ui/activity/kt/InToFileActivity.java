/*
 * Shows a guide screen that names the app: the title string fills both the instruction text and
 * the name label, and the logo comes from AppConstants.LOGO2. The only action is back, which
 * finishes the activity. The view getters read the binding, so they work only after onCreate has
 * assigned it.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityInToFileBinding;

import unnamed.ActivityPresenter;
import unnamed.LogoConstants;
import unnamed.CommonUtils;

public final class InToFileActivity extends BaseActivity<ActivityPresenter> {
    public ActivityInToFileBinding binding;

    public final ImageView getLogoView() {
        ActivityInToFileBinding the = this.binding;
        return the.activityInToFileLogo;
    }

    public final TextView getNameView() {
        ActivityInToFileBinding the = this.binding;
        return the.activityInToFileName;
    }

    public final View getStatusHeightView() {
        ActivityInToFileBinding the = this.binding;
        return the.layoutStatusHeight;
    }

    public final ImageView getBackView() {
        ActivityInToFileBinding the = this.binding;
        return the.intoFileBack;
    }

    public final TextView getTextView() {
        ActivityInToFileBinding the = this.binding;
        return the.intoFileText;
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInToFileBinding inflate = ActivityInToFileBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // Sizes the spacer to the status bar height so the content starts below the status bar;
        // this needs the binding assigned above.
        getStatusHeightView().getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);

        InToFileActivity activity = this;
        /**
         * 返回
         */
        getBackView().setOnClickListener(view -> onBackClick(activity, view));

        // The instruction wraps the title string in quote marks; for example, with a title of X it
        // reads 接着选择“X“.
        getTextView().setText("接着选择“" + getResources().getString(R.string.title_name) + "“");
        getNameView().setText(getResources().getString(R.string.title_name));
        // LOGO2 is turned into an int resource id with intValue() before being set on the logo
        // view.
        getLogoView().setImageResource(LogoConstants.LOGO2.intValue());
    }

    public static final void onBackClick(InToFileActivity _this, View view) {
        _this.finish();
    }
}
