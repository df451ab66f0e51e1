/*
 * Shows the user's profile screen. onCreate inflates the view binding, reads the name, VIP flag,
 * VIP text, avatar, phone and package name from the launching Intent, fills the views, and wires
 * the click handlers. Every view getter reads the binding field, so the getters only work once
 * onCreate has assigned it. The static handlers open other screens or finish; the exit handler
 * also wipes the login from userSettings, prefs and the App statics, then posts MainEvent and an
 * "exit" PayResultEvent. A phone bound in BindPhoneActivity comes back through onActivityResult
 * under request code 10002, and any MainEvent closes the screen.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPersonalInforBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityPresenter;
import unnamed.ChannelUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.MainEvent;
import unnamed.PayResultEvent;
import unnamed.ImageLoader2;
import unnamed.MainEvent;
import unnamed.CommonUtils;
import unnamed.UserSettings;

/**
 * userSettings and prefs are not declared here and are inherited from the BaseActivity chain.
 */
public final class PersonalInforActivity extends BaseActivity<ActivityPresenter> {
    /**
     * Null until onCreate inflates the layout, and every view getter below reads it.
     */
    public ActivityPersonalInforBinding binding;

    /**
     * These defaults last only until onCreate, which replaces each one with the matching Intent
     * extra passed through String.valueOf, so none of them is ever null afterwards.
     */
    public String vipTime = "";
    public String name = "立即登录";
    public String isVip = "0";
    public String vipTimeText = "您尚不是会员";
    public String head = "";
    public String phone = "";
    public String packName = "";

    /**
     * The handlers are static and take the activity explicitly; onCreate binds each through a
     * lambda that passes this.
     */
    public static final void onBackClick(final PersonalInforActivity personalInforActivity, View view) {
        Intrinsics.checkNotNullParameter(personalInforActivity, "this$0");
        personalInforActivity.finish();
    }

    public static final void onPhoneClick(PersonalInforActivity personalInforActivity, View view) {
        Intrinsics.checkNotNullParameter(personalInforActivity, "this$0");
        // The unbound label is set as Html.fromHtml markup, but toString on that Spanned keeps
        // only the visible text, so the comparison sees the bare label. A phone number shown
        // instead never matches, so taps then do nothing.
        if (Intrinsics.areEqual(personalInforActivity.getPhoneText().getText().toString(), "绑定手机")) {
            // Request code 10002 must match the check in onActivityResult, or the returned phone
            // is ignored.
            personalInforActivity.startActivityForResult(new Intent(personalInforActivity, BindPhoneActivity.class), 10002);
        }
    }

    public static final void onOpenVipClick(final PersonalInforActivity personalInforActivity, View view) {
        Intrinsics.checkNotNullParameter(personalInforActivity, "this$0");
        personalInforActivity.startActivity(new Intent(personalInforActivity, OpenVipActivity.class));
    }

    public static final void onExitClick(final PersonalInforActivity personalInforActivity, View view) {
        Intrinsics.checkNotNullParameter(personalInforActivity, "this$0");
        // Login state lives in three places: userSettings, prefs and the App statics. Clearing all
        // three keeps them consistent with each other.
        UserSettings.setUserId("");
        UserSettings.setVipState("0");
        personalInforActivity.settings.putString("token", "");
        personalInforActivity.settings.putString("userid", "");
        personalInforActivity.settings.putString("isVip", "");
        // The vipTime and vipName keys are built with the AppUtils.getAppPackageName() prefix, so only entries stored
        // under that same prefixed key are cleared.
        personalInforActivity.settings.putLong(AppUtils.getAppPackageName() + "vipTime", 0L);
        personalInforActivity.settings.putString(AppUtils.getAppPackageName() + "vipName", "");
        App.payStatus = "0";
        App.getInstance().setVipLevel("0");
        App.freeStatus = "0";
        App.loginState = "0";
        App.userNickname = "";
        App.mobile = "";
        App.userTag = "";
        App.nonMemberText = "您尚不是会员";
        App.loginCode = "";
        // A fresh empty list replaces the VIP list rather than clearing it in place.
        App.vipList = new ArrayList();
        // freeLimit goes back to 100 and the counters to 0, which is the state this handler leaves
        // a logged-out user in.
        App.freeLimit = 100;
        App.usedCount = 0;
        App.todayCount = 0;
        App.totalCount = 0;
        App.rewardCount = 0;
        // MainEvent is posted before the "exit" PayResultEvent, and the screen finishes only after
        // both are posted.
        EventBus.getDefault().post(new MainEvent());
        EventBus.getDefault().post(new PayResultEvent("exit", ""));
        personalInforActivity.finish();
    }

    public static final void onLogOutClick(final PersonalInforActivity personalInforActivity, View view) {
        Intrinsics.checkNotNullParameter(personalInforActivity, "this$0");
        personalInforActivity.startActivity(new Intent(personalInforActivity, LogOutActivity.class));
    }

    /**
     * Each view getter reads binding, takes the Intrinsics.throwUninitializedPropertyAccessException
     * branch if it is still null, runs Intrinsics.checkNotNullExpressionValue on the bound view and
     * returns it. Calling a getter before onCreate assigns binding reaches that null branch.
     */
    public final ImageView getHeadImage() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        ImageView imageView = activityPersonalInforBinding.activityPersonalInforHead;
        Intrinsics.checkNotNullExpressionValue(imageView, "activityPersonalInforHead");
        return imageView;
    }

    public final TextView getIdText() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        TextView textView = activityPersonalInforBinding.activityPersonalInforId;
        Intrinsics.checkNotNullExpressionValue(textView, "activityPersonalInforId");
        return textView;
    }

    public final TextView getLogOutText() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        TextView textView = activityPersonalInforBinding.activityPersonalInforZhuxiao;
        Intrinsics.checkNotNullExpressionValue(textView, "activityPersonalInforZhuxiao");
        return textView;
    }

    public final TextView getOpenVipText() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        TextView textView = activityPersonalInforBinding.activityPersonalInforOpenvip;
        Intrinsics.checkNotNullExpressionValue(textView, "activityPersonalInforOpenvip");
        return textView;
    }

    public final LinearLayout getPhoneLayout() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        LinearLayout linearLayout = activityPersonalInforBinding.activityPersonalInforPhone;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "activityPersonalInforPhone");
        return linearLayout;
    }

    /**
     * The text of this view also serves as the bound-or-not flag that onPhoneClick reads.
     */
    public final TextView getPhoneText() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        TextView textView = activityPersonalInforBinding.activityPersonalInforPhoneText;
        Intrinsics.checkNotNullExpressionValue(textView, "activityPersonalInforPhoneText");
        return textView;
    }

    /**
     * Its visibility and image are set only in applyVipStyle.
     */
    public final ImageView getVipTagImage() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        ImageView imageView = activityPersonalInforBinding.activityPersonalInforTag;
        Intrinsics.checkNotNullExpressionValue(imageView, "activityPersonalInforTag");
        return imageView;
    }

    public final TextView getUidText() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        TextView textView = activityPersonalInforBinding.activityPersonalInforUidText;
        Intrinsics.checkNotNullExpressionValue(textView, "activityPersonalInforUidText");
        return textView;
    }

    public final TextView getVipText() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        TextView textView = activityPersonalInforBinding.activityPersonalInforVip;
        Intrinsics.checkNotNullExpressionValue(textView, "activityPersonalInforVip");
        return textView;
    }

    public final TextView getWeixinText() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        TextView textView = activityPersonalInforBinding.activityPersonalInforWeixinText;
        Intrinsics.checkNotNullExpressionValue(textView, "activityPersonalInforWeixinText");
        return textView;
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    /**
     * onCreate sets this view's height to the status bar height so the content below starts under
     * the bar.
     */
    public final View getStatusHeightLayout() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        View view = activityPersonalInforBinding.layoutStatusHeight;
        Intrinsics.checkNotNullExpressionValue(view, "layoutStatusHeight");
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void mainEvent(MainEvent mainEvent) {
        Intrinsics.checkNotNullParameter(mainEvent, "mainEvent");
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK reply (-1) to the bind request is handled. The phone extra replaces the
        // label, and a null Intent sets null text. The label then no longer matches in
        // onPhoneClick, so further taps stop opening BindPhoneActivity.
        if (requestCode == 10002 && resultCode == -1) {
            getPhoneText().setText(intent != null ? intent.getStringExtra("phone") : null);
            // "updataInfor" is posted only after the new phone is shown, and only on success.
            EventBus.getDefault().post(new PayResultEvent("updataInfor", ""));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be assigned before any getter runs, because every getter reads this
        // field.
        ActivityPersonalInforBinding inflate = ActivityPersonalInforBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        getStatusHeightLayout().getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        // A missing extra becomes the text "null", not a null reference, so the string checks
        // below never meet null.
        this.name = String.valueOf(getIntent().getStringExtra("name"));
        this.isVip = String.valueOf(getIntent().getStringExtra("isVip"));
        this.vipTimeText = String.valueOf(getIntent().getStringExtra("vipTimeText"));
        this.vipTime = String.valueOf(getIntent().getStringExtra("vipTime"));
        this.head = String.valueOf(getIntent().getStringExtra("head"));
        this.phone = String.valueOf(getIntent().getStringExtra("phone"));
        this.packName = String.valueOf(getIntent().getStringExtra("packName"));
        getIdText().setText(this.name);
        // The UID comes from userSettings, not from the Intent.
        getUidText().setText(UserSettings.getUserId());
        // The whole header container is hidden only when both restriction checks hold.
        if (ChannelUtils.isRestrictedChannel() && ChannelUtils.isRestrictionActive()) {
            getHeadLayoutAll().setVisibility(View.GONE);
        }
        // Only when the restricted channel and restricted mode both hold is the exact non-member
        // text swapped for a welcome line. Any other VIP text, and every case outside that mode,
        // is rendered as HTML.
        if (ChannelUtils.isRestrictedChannel() && ChannelUtils.isRestrictionActive()) {
            if (Intrinsics.areEqual("您尚不是会员", this.vipTimeText)) {
                getVipText().setText("欢迎使用");
            } else {
                getVipText().setText(Html.fromHtml(this.vipTimeText));
            }
        } else {
            getVipText().setText(Html.fromHtml(this.vipTimeText));
        }
        // Only the exact value "1" counts as VIP; anything else, including "null" from a missing
        // extra, shows the open label.
        if (Intrinsics.areEqual(this.isVip, "1")) {
            getOpenVipText().setText("续费会员");
        } else {
            getOpenVipText().setText("开通会员");
        }
        // The header style is chosen from packName, not from isVip, so the two can disagree.
        applyVipStyle(this.packName);
        ImageLoader2.load(this.head, getHeadImage(), R.drawable.head_icon);
        getBackButton().setOnClickListener(view -> onBackClick(this, view));
        // An empty phone extra shows the red bind label, which is what makes the phone row
        // clickable in onPhoneClick.
        if (this.phone.length() > 0) {
            getPhoneText().setText(this.phone);
        } else {
            getPhoneText().setText(Html.fromHtml("<font color=\"#FF5563\">绑定手机</font>"));
        }
        // The WeChat row always shows its bind label and gets no click listener here.
        getWeixinText().setText(Html.fromHtml("<font color=\"#FF5563\">绑定微信</font>"));
        getPhoneLayout().setOnClickListener(view -> onPhoneClick(this, view));
        getOpenVipText().setOnClickListener(view -> onOpenVipClick(this, view));
        // The listeners are attached last, after every view has its content.
        getExitButton().setOnClickListener(view -> onExitClick(this, view));
        getLogOutText().setOnClickListener(view -> onLogOutClick(this, view));
    }

    // Styles the header according to the kind of VIP package in the given name.
    public final void applyVipStyle(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // The checks run in a fixed order: 周 (week), 年 (year), 超级 (super), then 登录. A name that
        // passes more than one check gets the earliest style. For example, a packName passing the
        // 年 check but not the 周 check gets my_year_vip_bg and the year colours.
        if (StringsKt.contains(name, "周", false)) {
            // The tag icon is shown only outside the restricted channel-plus-mode case, while the
            // background and text colours always change.
            if (!ChannelUtils.isRestrictedChannel() || !ChannelUtils.isRestrictionActive()) {
                getVipTagImage().setVisibility(View.VISIBLE);
                getVipTagImage().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.my_week_vip_iocn));
            }
            getHeadLayout().setBackground(ContextCompat.getDrawable(this, R.drawable.my_week_vip_bg));
            getVipText().setTextColor(Color.parseColor("#FFFFFF"));
            getIdText().setTextColor(Color.parseColor("#143B5A"));
        } else if (StringsKt.contains(name, "年", false)) {
            if (!ChannelUtils.isRestrictedChannel() || !ChannelUtils.isRestrictionActive()) {
                getVipTagImage().setVisibility(View.VISIBLE);
                getVipTagImage().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.my_year_vip_icon));
            }
            getHeadLayout().setBackground(ContextCompat.getDrawable(this, R.drawable.my_year_vip_bg));
            getVipText().setTextColor(Color.parseColor("#864108"));
            getIdText().setTextColor(Color.parseColor("#874705"));
        } else if (StringsKt.contains(name, "超级", false)) {
            if (!ChannelUtils.isRestrictedChannel() || !ChannelUtils.isRestrictionActive()) {
                getVipTagImage().setVisibility(View.VISIBLE);
                getVipTagImage().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.my_sup_vip_icon));
            }
            getHeadLayout().setBackground(ContextCompat.getDrawable(this, R.drawable.my_sup_vip_bg));
            getVipText().setTextColor(Color.parseColor("#FBDEC3"));
            getIdText().setTextColor(Color.parseColor("#FBDEC3"));
        } else if (StringsKt.contains(name, "登录", false)) {
            getVipTagImage().setVisibility(View.GONE);
            getHeadLayout().setBackground(ContextCompat.getDrawable(this, R.drawable.my_user_bg_icon));
            getVipText().setTextColor(Color.parseColor("#9094A6"));
            getIdText().setTextColor(Color.parseColor("#382E25"));
        } else {
            getVipTagImage().setVisibility(View.GONE);
            getHeadLayout().setBackground(ContextCompat.getDrawable(this, R.drawable.my_user_bg_icon));
            getVipText().setTextColor(Color.parseColor("#9094A6"));
            getIdText().setTextColor(Color.parseColor("#382E25"));
        }
    }

    public final LinearLayout getHeadLayout() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        LinearLayout linearLayout = activityPersonalInforBinding.activityPersonalHeadLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "activityPersonalHeadLayout");
        return linearLayout;
    }

    /**
     * This container is hidden as a whole in restricted mode, while getHeadLayout is the view that
     * receives the VIP background.
     */
    public final LinearLayout getHeadLayoutAll() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        LinearLayout linearLayout = activityPersonalInforBinding.activityPersonalHeadLayoutAll;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "activityPersonalHeadLayoutAll");
        return linearLayout;
    }

    public final ImageView getBackButton() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        ImageView imageView = activityPersonalInforBinding.activityPersonalInforBack;
        Intrinsics.checkNotNullExpressionValue(imageView, "activityPersonalInforBack");
        return imageView;
    }

    public final TextView getExitButton() {
        ActivityPersonalInforBinding activityPersonalInforBinding = this.binding;
        if (activityPersonalInforBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityPersonalInforBinding = null;
        }
        TextView textView = activityPersonalInforBinding.activityPersonalInforExit;
        Intrinsics.checkNotNullExpressionValue(textView, "activityPersonalInforExit");
        return textView;
    }
}
