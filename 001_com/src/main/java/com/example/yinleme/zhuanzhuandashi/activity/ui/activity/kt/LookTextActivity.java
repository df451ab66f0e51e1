/*
 * Shows a legal text such as a user agreement, privacy policy, renewal or account-cancellation
 * terms, chosen by the "name" extra in the launching intent. onCreate matches that name against
 * fixed keywords and picks a bundled string resource, then rewrites it with chains of
 * find-and-replace steps whose inputs depend on the app title and on ChannelUtils build and
 * channel checks. Three carrier keywords instead forward to WebViewActivity with a remote terms
 * page and close this screen. Every view lookup goes through findCachedViewById, which keeps found
 * views in viewCache for later calls.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.R.id;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ActivityPresenter;
import unnamed.ChannelUtils;
import unnamed.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LookTextActivity extends BaseActivity<ActivityPresenter> {
   /**
    * Per-instance cache from layout id to found view, filled lazily by findCachedViewById.
    */
   public Map viewCache = new LinkedHashMap();

   @Override
   public ActivityPresenter createPresenter() {
      return new ActivityPresenter();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_look_text);
      // Sizes the spacer view to the status bar height so the title row sits below it.
      this.findCachedViewById(R.id.layout_status_height).getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
      ((ImageView)this.findCachedViewById(R.id.acitvity_look_text_back)).setOnClickListener(view -> onBackClick(this, view));
      // String.valueOf turns a missing extra into the text "null", which matches no branch below,
      // so the content view keeps its layout default.
      String pageName = String.valueOf(this.getIntent().getStringExtra("name"));
      ((TextView)this.findCachedViewById(R.id.acitvity_look_text_title)).setText(pageName);
      String appName = this.getString(R.string.title_name);
      Intrinsics.checkNotNullExpressionValue(appName, "getString(R.string.title_name)");
      // The bundled agreement texts are adapted to the current app name and distribution channel.
      if (StringsKt.contains(pageName, "用户协议", false)) {
         // The two halves differ only in main versus sub app; both need a company and brand-free
         // build, and only then is the company self-reference also swapped for a first-person
         // word.
         if (ChannelUtils.isMainApp(this) && ChannelUtils.isCompanyBuild() && ChannelUtils.isBrandFreeBuild() || ChannelUtils.isSubApp(this) && ChannelUtils.isCompanyBuild() && ChannelUtils.isBrandFreeBuild()) {
            TextView contentView = (TextView)this.findCachedViewById(R.id.acitvity_look_text_content);
            String agreementText = this.getString(R.string.xieyi);
            Intrinsics.checkNotNullExpressionValue(agreementText, "getString(R.string.xieyi)");
            // Branches that call setText with a plain String, like this one, show any markup in
            // the resource as it stands; only the Html.fromHtml branches turn it into styled,
            // linkable text.
            contentView.setText(StringsKt.replace(StringsKt.replace(agreementText, "转转大师PDF转换器", appName, false), "本公司", "我们", false));
         } else {
            String agreementText = this.getString(R.string.xieyi);
            Intrinsics.checkNotNullExpressionValue(agreementText, "getString(R.string.xieyi)");
            ((TextView)this.findCachedViewById(R.id.acitvity_look_text_content)).setText(StringsKt.replace(agreementText, "转转大师PDF转换器", appName, false));
         }
      } else {
         if (StringsKt.contains(pageName, "隐私政策", false)) {
            // Checked first, so this channel setting wins over every app-type branch below.
            if (ChannelUtils.usesAltCompanyInfo()) {
               String privacyText = this.getString(R.string.zhengce);
               Intrinsics.checkNotNullExpressionValue(privacyText, "getString(R.string.zhengce)");
               ((TextView)this.findCachedViewById(R.id.acitvity_look_text_content)).setText(Html.fromHtml(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(privacyText, "转转大师PDF转换器", appName, false), "（1）示例企业甲，成立于2021年11月26日，公司地址：示例地址一号，联系电话10000000001；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。", "（1）示例企业乙，成立于2018年11月29日，公司地址：示例地址三号，联系电话10000000002；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。", false), "示例地址一号，联系电话10000000001", "示例地址三号，联系电话10000000002", false), "示例企业甲", "示例企业乙", false)));
               // When true, the text set just above is overwritten; it is rebuilt from the raw
               // resource with the same four replacements plus one that adds a process-information
               // item after the hardware-serial clause.
               if (ChannelUtils.disclosesProcessInfo()) {
                  String processPrivacyText = this.getString(R.string.zhengce);
                  Intrinsics.checkNotNullExpressionValue(processPrivacyText, "getString(R.string.zhengce)");
                  ((TextView)this.findCachedViewById(R.id.acitvity_look_text_content)).setText(Html.fromHtml(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(processPrivacyText, "转转大师PDF转换器", appName, false), "（1）示例企业甲，成立于2021年11月26日，公司地址：示例地址一号，联系电话10000000001；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。", "（1）示例企业乙，成立于2018年11月29日，公司地址：示例地址三号，联系电话10000000002；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。", false), "示例地址一号，联系电话10000000001", "示例地址三号，联系电话10000000002", false), "示例企业甲", "示例企业乙", false), "设备硬件序列号）", "设备硬件序列号）、获取运行中进程信息", false)));
               }
            } else if (ChannelUtils.isMainApp(this) && ChannelUtils.isCompanyBuild() && ChannelUtils.isBrandFreeBuild()) {
               ((TextView)this.findCachedViewById(R.id.acitvity_look_text_content)).setText(this.getString(R.string.cadzhengce));
            } else if (ChannelUtils.isSubApp(this)) {
               // Compares the resource title against one fixed app title instead of the cached
               // appName, and also needs a company build.
               if (Intrinsics.areEqual("图片格式转换手机版", this.getResources().getString(R.string.title_name)) && ChannelUtils.isCompanyBuild()) {
                  TextView contentView = (TextView)this.findCachedViewById(R.id.acitvity_look_text_content);
                  String privacyText = this.getString(R.string.zhengce);
                  Intrinsics.checkNotNullExpressionValue(privacyText, "getString(R.string.zhengce)");
                  // Puts the company name in place of the person placeholder in the general
                  // privacy text.
                  contentView.setText(StringsKt.replace(StringsKt.replace(privacyText, "转转大师PDF转换器", appName, false), "示例人甲", "示例企业甲", false));
               } else {
                  TextView contentView = (TextView)this.findCachedViewById(R.id.acitvity_look_text_content);
                  String cadPrivacyText = this.getString(R.string.cadzhengce);
                  Intrinsics.checkNotNullExpressionValue(cadPrivacyText, "getString(R.string.cadzhengce)");
                  // Uses the CAD privacy text, which carries its own product name, so that name is
                  // what gets replaced by appName.
                  contentView.setText(StringsKt.replace(StringsKt.replace(cadPrivacyText, "转转大师CAD转换", appName, false), "示例人甲", "示例人乙", false));
                  // When true, the text set above is replaced again, this time also swapping one
                  // whole closing sentence for the address.
                  if (ChannelUtils.showsAddressInPolicy()) {
                     TextView addressContentView = (TextView)this.findCachedViewById(R.id.acitvity_look_text_content);
                     cadPrivacyText = this.getString(R.string.cadzhengce);
                     Intrinsics.checkNotNullExpressionValue(cadPrivacyText, "getString(R.string.cadzhengce)");
                     addressContentView.setText(StringsKt.replace(StringsKt.replace(StringsKt.replace(cadPrivacyText, "转转大师CAD转换", appName, false), "示例人甲", "示例人乙", false), "本协议约定示例人乙与用户之间关于软件或服务的权利义务。如果您有其他问题和建议，请告知我们。", "示例地址一号", false));
                  }
               }
            } else if (ChannelUtils.isPartnerApp(this)) {
               // Swaps the company name, founding date and address for the partner channel, each
               // as a separate field.
               String privacyText = this.getString(R.string.zhengce);
               Intrinsics.checkNotNullExpressionValue(privacyText, "getString(R.string.zhengce)");
               ((TextView)this.findCachedViewById(R.id.acitvity_look_text_content)).setText(Html.fromHtml(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(privacyText, "转转大师PDF转换器", appName, false), "示例企业甲", "示例企业丙", false), "成立于2021年11月26日", "成立于2021年11月30日", false), "示例地址一号", "示例地址二号", false)));
            } else if (ChannelUtils.isLegacyApp(this)) {
               // Company builds get seven replacements, including the effective dates, the full
               // company paragraph, the account-cancellation steps and the address-and-phone pair.
               if (ChannelUtils.isCompanyBuild()) {
                  String privacyText = this.getString(R.string.zhengce);
                  Intrinsics.checkNotNullExpressionValue(privacyText, "getString(R.string.zhengce)");
                  ((TextView)this.findCachedViewById(R.id.acitvity_look_text_content)).setText(Html.fromHtml(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(privacyText, "转转大师PDF转换器", appName, false), "示例人甲", "示例企业甲", false), "2022年2月21日", "2021年05月24日", false), "2022年3月1日", "2021年10月01日", false), "示例企业甲，成立于2021年11月26日，公司地址：示例地址一号，联系电话10000000001；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系", "示例企业甲，成立于2013年10月23日，公司地址：示例地址一号，联系电话0000-0000003；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系", false), "进入APP切换至我的页面，点击头像进入个人信息页面，在个人信息页面点击页面下方的注销账号按钮进行账号注销操作。", "点击我的页面的个人信息，进入个人信息页面，点击页面下方的注销账号进行账号注销。", false), "示例地址一号，联系电话10000000001", "示例地址一号，联系电话0000-0000003", false)));
               } else {
                  // Non-company builds replace the full paragraph first; the last step then swaps
                  // any phone number still left elsewhere in the text.
                  String privacyText = this.getString(R.string.zhengce);
                  Intrinsics.checkNotNullExpressionValue(privacyText, "getString(R.string.zhengce)");
                  ((TextView)this.findCachedViewById(R.id.acitvity_look_text_content)).setText(Html.fromHtml(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(privacyText, "转转大师PDF转换器", appName, false), "2022年2月21日", "2021年05月24日", false), "2022年3月1日", "2021年10月01日", false), "（1）示例企业甲，成立于2021年11月26日，公司地址：示例地址一号，联系电话10000000001；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。", "（1）示例企业甲，成立于2013年10月23日，公司地址：示例地址一号，联系电话0000-0000003；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。", false), "10000000001", "0000-0000003", false)));
               }
            } else {
               // Fallback that only puts in the app name.
               String privacyText = this.getString(R.string.zhengce);
               Intrinsics.checkNotNullExpressionValue(privacyText, "getString(R.string.zhengce)");
               ((TextView)this.findCachedViewById(R.id.acitvity_look_text_content)).setText(Html.fromHtml(StringsKt.replace(privacyText, "转转大师PDF转换器", appName, false)));
            }
         } else if (StringsKt.contains(pageName, "联通", false)) {
            // Carrier pages are not bundled; WebViewActivity gets a title, a remote page and the
            // isLoginXieYi flag, and finish() drops this screen from the back stack so Back goes
            // past it.
            Intent unicomIntent = new Intent();
            unicomIntent.putExtra("name", "《联通统一认证服务条款》");
            unicomIntent.putExtra("url", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
            unicomIntent.putExtra("isLoginXieYi", true);
            unicomIntent.setClass(this, WebViewActivity.class);
            this.startActivity(unicomIntent);
            this.finish();
         } else if (StringsKt.contains(pageName, "移动", false)) {
            Intent mobileIntent = new Intent();
            mobileIntent.putExtra("name", "《中国移动认证服务协议》");
            mobileIntent.putExtra("url", "https://wap.cmpassport.com/resources/html/contract1.html");
            mobileIntent.putExtra("isLoginXieYi", true);
            mobileIntent.setClass(this, WebViewActivity.class);
            this.startActivity(mobileIntent);
            this.finish();
         } else if (StringsKt.contains(pageName, "天翼", false)) {
            Intent telecomIntent = new Intent();
            telecomIntent.putExtra("name", "《天翼账号服务协议》");
            telecomIntent.putExtra("url", "http://id.189.cn/html/agreement_538.html");
            telecomIntent.putExtra("isLoginXieYi", true);
            telecomIntent.setClass(this, WebViewActivity.class);
            this.startActivity(telecomIntent);
            this.finish();
         } else if (Intrinsics.areEqual(pageName, "续费协议")) {
            TextView contentView = (TextView)this.findCachedViewById(R.id.acitvity_look_text_content);
            String renewalText = this.getString(R.string.xufei);
            Intrinsics.checkNotNullExpressionValue(renewalText, "getString(R.string.xufei)");
            // Replaces the short brand name, so every occurrence in the renewal text takes the app
            // name.
            contentView.setText(StringsKt.replace(renewalText, "转转大师", appName, false));
         } else if (Intrinsics.areEqual(pageName, "注销协议")) {
            if (ChannelUtils.isMainApp(this) && ChannelUtils.isCompanyBuild() && ChannelUtils.isBrandFreeBuild()) {
               TextView contentView = (TextView)this.findCachedViewById(R.id.acitvity_look_text_content);
               String logoutText = this.getString(R.string.logout);
               Intrinsics.checkNotNullExpressionValue(logoutText, "getString(R.string.logout)");
               // The full product name must be replaced first; deleting the shorter brand name
               // first would break that longer match and leave its remaining words behind.
               contentView.setText(StringsKt.replace(StringsKt.replace(logoutText, "转转大师PDF转换器", appName, false), "转转大师", "", false));
            } else if (ChannelUtils.isSubApp(this) && ChannelUtils.isCompanyBuild() && ChannelUtils.isBrandFreeBuild()) {
               TextView contentView = (TextView)this.findCachedViewById(R.id.acitvity_look_text_content);
               String logoutText = this.getString(R.string.logout);
               Intrinsics.checkNotNullExpressionValue(logoutText, "getString(R.string.logout)");
               // Same text as the main-app branch, for the sub app under the same build checks.
               contentView.setText(StringsKt.replace(StringsKt.replace(logoutText, "转转大师PDF转换器", appName, false), "转转大师", "", false));
            } else {
               // Other builds keep the brand name and only put in appName for the full product
               // name.
               String logoutText = this.getString(R.string.logout);
               Intrinsics.checkNotNullExpressionValue(logoutText, "getString(R.string.logout)");
               ((TextView)this.findCachedViewById(R.id.acitvity_look_text_content)).setText(StringsKt.replace(logoutText, "转转大师PDF转换器", appName, false));
            }
         }
      }

      ((TextView)this.findCachedViewById(R.id.acitvity_look_text_content)).setMovementMethod(LinkMovementMethod.getInstance());
   }

   /**
    * Click handler for the back icon; it only finishes the activity.
    */
   public static final void onBackClick(LookTextActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      activity.finish();
   }

   // Looks a view up by id once and caches it for later calls.
   public View findCachedViewById(int id) {
      // Keys are boxed ids, so each id is found once and later calls return the same view.
      Map cache = this.viewCache;
      View view = (View)cache.get(id);
      if (view == null) {
         View found = this.findViewById(id);
         // A missing view is not cached, so the next call searches again; callers here dereference
         // the result directly, so each id they use must exist in activity_look_text.
         if (found == null) {
            return null;
         }

         view = found;
         cache.put(id, found);
      }

      return view;
   }
}
