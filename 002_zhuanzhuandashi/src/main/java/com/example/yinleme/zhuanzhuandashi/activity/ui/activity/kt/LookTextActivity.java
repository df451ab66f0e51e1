/*
 * Shows a legal document (user agreement, membership terms, privacy policy, renewal or
 * account-cancellation terms) picked by the "name" intent extra, or forwards carrier
 * authentication terms to WebViewActivity. The binding is inflated in onCreate, and the header
 * spacer is sized to the status bar. Each document string resource then goes through a chain of
 * TextReplacer substitutions, chosen by network state, consent flags, region, device type and user
 * tier, before it reaches the content TextView. The order of substitutions within a chain matters:
 * longer sentences are rewritten before the shorter fragments they contain.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityLookTextBinding;

import unnamed.ActivityPresenter;
import unnamed.ChannelUtils;
import unnamed.CommonUtils;
import kotlin.text.StringsKt;

public final class LookTextActivity extends BaseActivity<ActivityPresenter> {
  /**
   * Set in onCreate before any view is touched; public so other code can reach the views.
   */
  public ActivityLookTextBinding binding;

  @Override
  public ActivityPresenter createViewModel() {
    return new ActivityPresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ActivityLookTextBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    final View statusHeight = binding.layoutStatusHeight;
    final View back = binding.acitvityLookTextBack;
    final TextView title = binding.acitvityLookTextTitle;
    final TextView content = binding.acitvityLookTextContent;

    // Pushes the title bar below the status bar by giving the spacer view exactly the status bar's
    // height.
    statusHeight.getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
    back.setOnClickListener(v -> {
      onBackClick(this, v);
    });
    // String.valueOf turns a missing extra into the text "null", so name is never null and the
    // equals checks below cannot throw; such a title matches no branch and leaves the content
    // empty.
    final String name = String.valueOf(getIntent().getStringExtra("name"));
    title.setText(name);
    final String title_name = getString(R.string.title_name);
    // Each document's text is adapted to this app's name and to the operator of the current build
    if (StringsKt.contains(name,"用户协议",false)||name.equals("会员服务协议")) {
      // && binds tighter than ||, so this reads (Wi-Fi and agreed and checked) or (mobile and
      // agreed and checked); both need the two consent flags.
      if (ChannelUtils.isMainApp(this)&&ChannelUtils.isCompanyBuild()&&ChannelUtils.isBrandFreeBuild()||(ChannelUtils.isSubApp(this)&&ChannelUtils.isCompanyBuild()&&ChannelUtils.isBrandFreeBuild())) {
        String web = getString(R.string.xieyi);
        web = StringsKt.replace(web,"转转大师PDF转换器",title_name,false);
        web = StringsKt.replace(web,"本公司","我们",false);
        content.setText(web);
      }else {
        String web = getString(R.string.xieyi);
        web = StringsKt.replace(web,"转转大师PDF转换器",title_name,false);
        content.setText(web);
      }

    }else if (StringsKt.contains(name,"隐私政策",false)) {
      if (ChannelUtils.usesAltCompanyInfo()){
        String zhengce = getString(R.string.zhengce);
        zhengce = StringsKt.replace(zhengce,"转转大师PDF转换器",title_name,false);
        // The full company paragraph is replaced before the address and party name; if the name
        // were swapped first, this longer pattern would no longer match.
        zhengce = StringsKt.replace(zhengce,"（1）示例甲方，成立于2021年11月26日，公司地址：示例省示例市示例路1号15A，联系电话13800000001；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。","（1）示例乙方，成立于2018年11月29日，公司地址：示例市示例区示例路2号，联系电话13800000002；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。",false);
        // Catches address and phone occurrences outside the paragraph already rewritten above.
        zhengce = StringsKt.replace(zhengce,"示例省示例市示例路1号15A，联系电话13800000001",
            "示例市示例区示例路2号，联系电话13800000002",false);
        zhengce = StringsKt.replace(zhengce,"示例甲方","示例乙方",false);
        // Branches that wrap the text in Html.fromHtml render its markup, while the plain setText
        // branches show the string as it is.
        content.setText(Html.fromHtml(zhengce));
        // For trial users the text is rebuilt from the raw resource with one extra clause added,
        // and it replaces what was just displayed.
        if (ChannelUtils.disclosesProcessInfo()) {
          zhengce = getString(R.string.zhengce);

          zhengce = StringsKt.replace(zhengce,"转转大师PDF转换器",title_name,false);
          zhengce = StringsKt.replace(zhengce,"（1）示例甲方，成立于2021年11月26日，公司地址：示例省示例市示例路1号15A，联系电话13800000001；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。","（1）示例乙方，成立于2018年11月29日，公司地址：示例市示例区示例路2号，联系电话13800000002；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。",false);
          zhengce = StringsKt.replace(zhengce,"示例省示例市示例路1号15A，联系电话13800000001",
              "示例市示例区示例路2号，联系电话13800000002",false);
          zhengce = StringsKt.replace(zhengce,"示例甲方","示例乙方",false);
          zhengce = StringsKt.replace(zhengce,"设备硬件序列号）","设备硬件序列号）、获取运行中进程信息",false);
          content.setText(Html.fromHtml(zhengce));
        }
      }else if (ChannelUtils.isMainApp(this)&&ChannelUtils.isCompanyBuild() && ChannelUtils.isBrandFreeBuild()) {
        content.setText(getString(R.string.cadzhengce));
      }else if (ChannelUtils.isSubApp(this)) {
        // Reads the same resource as title_name, so this is a test on the app's own title combined
        // with agreement.
        if ("图片格式转换手机版".equals(getResources().getString(R.string.title_name))&&ChannelUtils.isCompanyBuild()) {
          String zhengce = getString(R.string.zhengce);
          zhengce = StringsKt.replace(zhengce,"转转大师PDF转换器",title_name,false);
          zhengce = StringsKt.replace(zhengce,"张三","示例甲方",false);
          content.setText(zhengce);
        }else {
          String cadzhengce = getString(R.string.cadzhengce);
          cadzhengce = StringsKt.replace(cadzhengce,"转转大师CAD转换",title_name,false);
          cadzhengce = StringsKt.replace(cadzhengce,"张三","李四",false);
          content.setText(cadzhengce);
          // Premium users get the same text with one more rewrite, in which a closing sentence is
          // replaced by address text.
          if (ChannelUtils.showsAddressInPolicy()) {
            cadzhengce = getString(R.string.cadzhengce);
            cadzhengce=StringsKt.replace(cadzhengce,"转转大师CAD转换",title_name,false);
            cadzhengce=StringsKt.replace(cadzhengce,"张三","李四",false);
            cadzhengce=StringsKt.replace(cadzhengce,"本协议约定李四与用户之间关于软件或服务的权利义务。如果您有其他问题和建议，请告知我们。","示例省示例市示例路1号15A",false);
            content.setText(cadzhengce);
          }
        }
      }else if (ChannelUtils.isPartnerApp(this)) {
        String zhengce = getString(R.string.zhengce);
        zhengce = StringsKt.replace(zhengce,"转转大师PDF转换器",title_name,false);
        zhengce = StringsKt.replace(zhengce,"示例甲方","示例丙方",false);
        // Only the founding date and address suffix change here, alongside the party name set on
        // the line above.
        zhengce = StringsKt.replace(zhengce,"成立于2021年11月26日","成立于2021年11月30日",false);
        zhengce = StringsKt.replace(zhengce,"示例省示例市示例路1号15A","示例省示例市示例路1号17A",false);
        content.setText(Html.fromHtml(zhengce));
      }else if (ChannelUtils.isLegacyApp(this)) {
        if (ChannelUtils.isCompanyBuild()) {
          String cadzhengce = getString(R.string.zhengce);
          String xiu = "进入APP切换至我的页面，点击头像进入个人信息页面，在个人信息页面点击页面下方的注销账号按钮进行账号注销操作。";
          String tiao = "点击我的页面的个人信息，进入个人信息页面，点击页面下方的注销账号进行账号注销。";
          cadzhengce = StringsKt.replace(cadzhengce, "转转大师PDF转换器", title_name, false);
          cadzhengce = StringsKt.replace(cadzhengce, "张三", "示例甲方", false);
          cadzhengce = StringsKt.replace(cadzhengce, "2022年2月21日", "2021年05月24日", false);
          cadzhengce = StringsKt.replace(cadzhengce, "2022年3月1日", "2021年10月01日", false);
          // This pattern has no leading list marker and no final full stop, so it matches inside
          // the numbered paragraph rather than needing the whole sentence.
          cadzhengce = StringsKt.replace(cadzhengce, "示例甲方，成立于2021年11月26日，公司地址：示例省示例市示例路1号15A，联系电话13800000001；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系", "示例甲方，成立于2013年10月23日，公司地址：示例省示例市示例路1号15A，联系电话0000-0000001；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系", false);
          cadzhengce = StringsKt.replace(cadzhengce, xiu, tiao, false);
          // Runs after the paragraph rewrite so address-and-phone pairs elsewhere in the text get
          // the same phone number.
          cadzhengce = StringsKt.replace(cadzhengce, "示例省示例市示例路1号15A，联系电话13800000001", "示例省示例市示例路1号15A，联系电话0000-0000001", false);
          content.setText(Html.fromHtml(cadzhengce));
        }else {
          String cadzhengce = getString(R.string.zhengce);
          String phone = "13800000001";
          String phonezuo = "0000-0000001";
          cadzhengce = StringsKt.replace(cadzhengce, "转转大师PDF转换器", title_name, false);
          cadzhengce = StringsKt.replace(cadzhengce,"2022年2月21日", "2021年05月24日", false);
          cadzhengce = StringsKt.replace(cadzhengce, "2022年3月1日", "2021年10月01日", false);
          // Unlike the agreed branch, the party name is kept and the paragraph pattern includes
          // its list marker.
          cadzhengce = StringsKt.replace(cadzhengce, "（1）示例甲方，成立于2021年11月26日，公司地址：示例省示例市示例路1号15A，联系电话13800000001；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。", "（1）示例甲方，成立于2013年10月23日，公司地址：示例省示例市示例路1号15A，联系电话0000-0000001；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。", false);
          // Rewrites every remaining copy of the phone number, covering places the paragraph
          // pattern did not reach.
          cadzhengce = StringsKt.replace(cadzhengce, phone, phonezuo, false);
          content.setText(Html.fromHtml(cadzhengce));
        }
      }else {
        String zhengce = getString(R.string.zhengce);
        zhengce = StringsKt.replace(zhengce,"转转大师PDF转换器",title_name,false);
        content.setText(Html.fromHtml(zhengce));
      }
    }else if (StringsKt.contains(name,"联通",false)) {
      // Carrier terms are not stored locally; the activity hands a title and remote page address
      // to WebViewActivity and closes itself so Back skips this empty screen.
      Intent intent = new Intent();
      intent.putExtra("name","《联通统一认证服务条款》");
      intent.putExtra("url","https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
      intent.putExtra("isLoginXieYi",true);
      intent.setClass(this, WebViewActivity.class);
      startActivity(intent);
      this.finish();
    }else if (StringsKt.contains(name,"移动",false)) {
      Intent intent = new Intent();
      intent.putExtra("name","《中国移动认证服务协议》");
      intent.putExtra("url","https://wap.cmpassport.com/resources/html/contract1.html");
      intent.putExtra("isLoginXieYi",true);
      intent.setClass(this, WebViewActivity.class);
      startActivity(intent);
      this.finish();

    }else if (StringsKt.contains(name,"天翼",false)) {
      Intent intent = new Intent();
      intent.putExtra("name","《天翼账号服务协议》");
      intent.putExtra("url","http://id.189.cn/html/agreement_538.html");
      intent.putExtra("isLoginXieYi",true);
      intent.setClass(this, WebViewActivity.class);
      startActivity(intent);
      this.finish();
    }else if (name.equals("续费协议")) {
      String white = getString(R.string.xufei);
      white = StringsKt.replace(white,"转转大师",title_name,false);
      content.setText(white);
    }else if(name.equals("注销协议")) {
      if (ChannelUtils.isMainApp(this)&&ChannelUtils.isCompanyBuild()&&ChannelUtils.isBrandFreeBuild()) {
        String logout = getString(R.string.logout);
        logout = StringsKt.replace(logout,"转转大师PDF转换器",title_name,false);
        // Run after the full product name is replaced; reversing the order would strip the short
        // prefix from the long name first and leave its tail behind.
        logout = StringsKt.replace(logout,"转转大师","",false);
        content.setText(logout);
      }else if (ChannelUtils.isSubApp(this)&&ChannelUtils.isCompanyBuild()&&ChannelUtils.isBrandFreeBuild()) {
        String logout = getString(R.string.logout);
        logout = StringsKt.replace(logout,"转转大师PDF转换器",title_name,false);
        logout = StringsKt.replace(logout,"转转大师","",false);
        content.setText(logout);
      }else {
        String logout = getString(R.string.logout);
        logout = StringsKt.replace(logout,"转转大师PDF转换器",title_name,false);
        content.setText(logout);
      }
    }
    // Applied for every branch, making links in the displayed text clickable; it also runs after
    // finish() in the carrier cases, where the view is about to be destroyed.
    content.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Static helper called from the back button's lambda with the activity passed in, so a tap
   * simply finishes the screen.
   */
  public static final void onBackClick(LookTextActivity this$0, View it) {
    this$0.finish();
  }
}
