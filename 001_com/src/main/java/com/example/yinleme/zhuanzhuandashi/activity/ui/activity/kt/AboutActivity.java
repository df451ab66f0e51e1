/*
 * Shows the about screen: it sizes a spacer to the status bar, then fills in the logo, version
 * text, a company line chosen by channel checks and a filing number read from config, and wires
 * the links. The user agreement and the privacy policy both open LookTextActivity and differ only
 * in the "name" extra. The filing number opens WebViewActivity with "isBeiAn" set. Every view goes
 * through getCachedView, so lookups only work after setContentView in onCreate.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ChannelUtils;
import unnamed.DensityUtil;
import unnamed.ActivityPresenter;
import unnamed.LogoConstants;
import unnamed.CommonUtils;

public final class AboutActivity extends BaseActivity<ActivityPresenter> {
  /**
   * Maps boxed view ids to views found in the current content view, filled lazily by
   * getCachedView.
   */
  public Map viewCache;

  public AboutActivity() {
    this.viewCache = new LinkedHashMap();
  }

  public static final void openUserAgreement(AboutActivity activity, View view) {
    Intent intent = new Intent(activity, LookTextActivity.class);
    intent.putExtra("name", "用户协议");
    activity.startActivity(intent);
  }

  public static final void openPrivacyPolicy(AboutActivity activity, View view) {
    Intent intent = new Intent(activity, LookTextActivity.class);
    intent.putExtra("name", "隐私政策");
    activity.startActivity(intent);
  }

  public static final void openBeianWebsite(AboutActivity activity, View view) {
    Intent intent = new Intent(activity, WebViewActivity.class);
    intent.putExtra("url", "https://beian.miit.gov.cn");
    intent.putExtra("isBeiAn", true);
    activity.startActivity(intent);
  }

  public static final void onBackClick(AboutActivity activity, View view) {
    activity.finish();
  }

  @Override
  public ActivityPresenter createPresenter() {
    return new ActivityPresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_about);
    // The spacer takes the status bar height in pixels so the content starts below the bar. Each
    // lookup here is dereferenced at once, so every id must exist in activity_about.
    this.getCachedView(R.id.layout_status_height1).getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
    this.getCachedView(R.id.activity_about_back)
        .setOnClickListener(view -> onBackClick(this, view));
    ((ImageView)this.getCachedView(R.id.activity_about_logo)).setImageDrawable(ContextCompat.getDrawable(this, LogoConstants.ABOUT.intValue()));
    ((TextView)this.getCachedView(R.id.activity_about_version)).setText("V " + AppUtils.getAppVersionName());
    // Only on the main channel is the top spacer made taller: 250 dp is converted to pixels and
    // the params are set back so a new layout pass is requested.
    if (ChannelUtils.isMainChannel(this)) {
      ViewGroup.LayoutParams params = this.getCachedView(R.id.activity_about_margintop_view).getLayoutParams();
      params.height = DensityUtil.dp2px(250.0F);
      this.getCachedView(R.id.activity_about_margintop_view).setLayoutParams(params);
    }

    this.getCachedView(R.id.activity_about_xieyi)
        .setOnClickListener(view -> openUserAgreement(this, view));
    this.getCachedView(R.id.activity_about_zhengce)
        .setOnClickListener(view -> openPrivacyPolicy(this, view));
    // The company line depends on the build channel.
    if (ChannelUtils.isPrimaryEdition()) {
      ((TextView)this.getCachedView(R.id.activity_about_company)).setText("样例企业甲");
    } else if ((ChannelUtils.isMainChannel(this) || ChannelUtils.isSubChannel(this))
        && (ChannelUtils.hasCompanyInfo() && ChannelUtils.isCompanyDisplayEnabled())) {
      ((TextView)this.getCachedView(R.id.activity_about_company)).setText("样例企业乙");
    } else if (ChannelUtils.isPersonalChannel(this) && ChannelUtils.hasCompanyInfo() && ChannelUtils.isCompanyDisplayEnabled()) {
      ((TextView)this.getCachedView(R.id.activity_about_company)).setText("王小明");
    } else if (ChannelUtils.isPartnerChannel(this)) {
      ((TextView)this.getCachedView(R.id.activity_about_company)).setText("样例企业丙");
    }

    ((TextView)this.getCachedView(R.id.activity_about_beian)).setText("备案号：" + CommonUtils.getMetaData("BEIANID"));
    ((TextView)this.getCachedView(R.id.activity_about_beian))
        .setOnClickListener(view -> openBeianWebsite(this, view));
  }

  // Looks up a view by id once and keeps it for later calls.
  public View getCachedView(int id) {
    Map cache = this.viewCache;
    Object cached = cache.get(id);
    View view;
    // A null from findViewById is not stored, so a missing id is searched again on every call and
    // the caller gets null each time.
    if (cached == null) {
      View found = this.findViewById(id);
      if (found != null) {
        cache.put(id, found);
        view = found;
      } else {
        view = null;
      }
    } else {
      // A hit returns the stored view without walking the hierarchy again. Entries are never
      // removed, so they live as long as the activity.
      view = (View)cached;
    }

    return view;
  }
}
