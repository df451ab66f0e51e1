/*
 * Sets up the about screen. It inflates the view binding, sizes a spacer to the status bar, and
 * fills in the logo, version text, publisher line and record-number line. It then wires the back,
 * agreement, privacy and record-number taps to the static handlers below. Every view is reached
 * through the binding field, which onCreate assigns first; each later read repeats a guard that
 * throws if the field is still unset. The publisher text comes from a chain of store and build
 * checks where the first match wins.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityAboutBinding;

import unnamed.ActivityPresenter;
import unnamed.DensityUtil;
import unnamed.LogoConstants;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ChannelUtils;
import unnamed.CommonUtils;

public final class AboutActivity extends BaseActivity<ActivityPresenter> {

    /**
     * View binding for the whole screen. It is assigned at the top of onCreate and read by every
     * later step and click setup, so nothing may touch it before onCreate runs.
     */
    public ActivityAboutBinding binding;

    @Override
    public ActivityPresenter createViewModel() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating and setting the content view must come first, because every following step
        // reaches its views through this binding.
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        setContentView(binding.getRoot());
        ActivityAboutBinding viewBinding = this.binding;
        ActivityAboutBinding myLoadBinding2 = null;
        // Guard against reading the binding before it was assigned; the same guard is repeated
        // before each later binding read in this method.
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }
        // The top spacer takes the status bar height from FileTypeUtil.getStatusBarHeight, so the
        // content starts below the status bar. The params are changed in place during onCreate,
        // before the first layout pass.
        viewBinding.layoutStatusHeight1.getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        ActivityAboutBinding viewBinding3 = this.binding;
        if (viewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding3 = null;
        }
        viewBinding3.activityAboutBack.setOnClickListener(view -> onBackClick(this, view));
        ActivityAboutBinding viewBinding4 = this.binding;
        if (viewBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding4 = null;
        }
        ImageView imageView = viewBinding4.activityAboutLogo;
        // The logo resource comes from IconRes.ABOUT as a Number and is unboxed with intValue
        // before ContextCompat.getDrawable resolves it against this activity's theme.
        Number aboutIconRes = LogoConstants.ABOUT;
        Intrinsics.checkNotNullExpressionValue(aboutIconRes, "ABOUT");
        imageView.setImageDrawable(ContextCompat.getDrawable(this, aboutIconRes.intValue()));
        ActivityAboutBinding viewBinding5 = this.binding;
        if (viewBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding5 = null;
        }
        // The version label is the literal prefix "V " joined to the string returned by AppUtils.getAppVersionName().
        viewBinding5.activityAboutVersion.setText("V " + AppUtils.getAppVersionName());
        // Only for the primary store, the top margin view gets a height of 250 dp, converted to
        // pixels by DensityUtils.dp2px. setLayoutParams is called again afterwards so the view
        // requests a new layout with the changed height.
        if (ChannelUtils.isPrimaryStore(this)) {
            ActivityAboutBinding viewBinding6 = this.binding;
            if (viewBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding6 = null;
            }
            ViewGroup.LayoutParams layoutParams = viewBinding6.activityAboutMargintopView.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(250.0f);
            ActivityAboutBinding viewBinding7 = this.binding;
            if (viewBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding7 = null;
            }
            viewBinding7.activityAboutMargintopView.setLayoutParams(layoutParams);
        }
        ActivityAboutBinding viewBinding8 = this.binding;
        if (viewBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding8 = null;
        }
        // The agreement and privacy rows open the same text viewer and differ only in the "name"
        // extra their handlers pass.
        viewBinding8.activityAboutXieyi.setOnClickListener(view -> onUserAgreementClick(this, view));
        ActivityAboutBinding viewBinding9 = this.binding;
        if (viewBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding9 = null;
        }
        viewBinding9.activityAboutZhengce.setOnClickListener(view -> onPrivacyPolicyClick(this, view));
        // The publisher shown depends on the build and store flags
        if (ChannelUtils.isPartnerEdition()) {
            ActivityAboutBinding viewBinding10 = this.binding;
            if (viewBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding10 = null;
            }
            viewBinding10.activityAboutCompany.setText("Acme Corp");
        } else if ((ChannelUtils.isPrimaryStore(this) || ChannelUtils.isSecondaryStore(this)) && ChannelUtils.isPublisherConfigured() && ChannelUtils.isPublisherVisible()) {
            ActivityAboutBinding viewBinding11 = this.binding;
            if (viewBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding11 = null;
            }
            viewBinding11.activityAboutCompany.setText("Globex Corp");
        } else if (ChannelUtils.isPersonalStore(this) && ChannelUtils.isPublisherConfigured() && ChannelUtils.isPublisherVisible()) {
            ActivityAboutBinding viewBinding12 = this.binding;
            if (viewBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding12 = null;
            }
            viewBinding12.activityAboutCompany.setText("张三");
        } else if (ChannelUtils.isLegacyStore(this)) {
            // The legacy store needs no publisher flags. When none of the branches match, the
            // company view keeps whatever text the layout gives it.
            ActivityAboutBinding viewBinding13 = this.binding;
            if (viewBinding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                viewBinding13 = null;
            }
            viewBinding13.activityAboutCompany.setText("Initech Corp");
        }
        ActivityAboutBinding viewBinding14 = this.binding;
        if (viewBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding14 = null;
        }
        // The record-number line joins a fixed label to the BEIANID meta-data value read through
        // FileTypeUtil.getMetaData.
        viewBinding14.activityAboutBeian.setText("备案号：" + CommonUtils.getMetaData("BEIANID"));
        // The last binding read uses the same guard in an if/else form and copies the binding into
        // myLoadBinding2 before the listener is set.
        ActivityAboutBinding viewBinding15 = this.binding;
        if (viewBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            myLoadBinding2 = viewBinding15;
        }
        myLoadBinding2.activityAboutBeian.setOnClickListener(view -> onBeianClick(this, view));
    }

    /**
     * Back tap finishes this activity, returning to the screen that started it.
     */
    public static final void onBackClick(AboutActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    /**
     * Opens LookTextActivity and passes a "name" extra that picks which text to show. The privacy
     * handler below builds the same intent with a different value.
     */
    public static final void onUserAgreementClick(AboutActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent i = new Intent(this$0, LookTextActivity.class);
        i.putExtra("name", "用户协议");
        this$0.startActivity(i);
    }

    public static final void onPrivacyPolicyClick(AboutActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent i = new Intent(this$0, LookTextActivity.class);
        i.putExtra("name", "隐私政策");
        this$0.startActivity(i);
    }

    /**
     * Opens WebViewActivity with the fixed lookup address in the "url" extra and a true "isBeiAn"
     * flag.
     */
    public static final void onBeianClick(AboutActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent i = new Intent(this$0, WebViewActivity.class);
        i.putExtra("url", "https://beian.miit.gov.cn");
        i.putExtra("isBeiAn", true);
        this$0.startActivity(i);
    }
}
