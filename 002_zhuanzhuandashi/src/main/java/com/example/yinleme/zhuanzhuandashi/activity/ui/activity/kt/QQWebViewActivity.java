/*
 * Shows a fixed web chat page in a WebView placed below a status-bar spacer, with a back button
 * that closes the screen. The WebViewClient decides where each link goes: URLs containing a marker
 * string are handed to another app through ACTION_VIEW, and every other URL is loaded in the same
 * WebView. The activity finishes itself in onStop, so leaving it in any way discards the page.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityQqWebViewBinding;

import unnamed.ActivityPresenter;
import unnamed.CommonUtils;

public final class QQWebViewActivity extends BaseActivity<ActivityPresenter> {
    public ActivityQqWebViewBinding binding;

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQqWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.statusHeight.getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        binding.backButton.setOnClickListener(view -> finish());
        binding.webView.loadUrl("https://wp.qiye.qq.com/qidian/YOUR_ACCOUNT_ID/YOUR_CHAT_KEY");
        binding.webView.getSettings().setJavaScriptEnabled(true);//支持js
        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        binding.webView.getSettings().setSupportZoom(false);
        binding.webView.getSettings().setUseWideViewPort(false);
        binding.webView.getSettings().setBuiltInZoomControls(false);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(
                    WebView view, String url) {
                // Returning null lets the WebView fetch every resource itself.
                return null;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only links whose URL contains this marker leave the WebView; the intent lets the
                // system choose the app that handles the link.
                if (url.contains("mqqwpa")) {//指定跳转网页中的一个按钮（跳转QQ）
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setAction("android.intent.action.VIEW");
                    try {
                        QQWebViewActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (view != null) view.loadUrl(url);
                }
                // Returning true for every URL means this client handles all navigation itself, so
                // the WebView never follows a link on its own.
                return true;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Going to the background, including the launch of the external app above, closes this
        // screen, so it is not kept on the back stack.
        finish();
    }
}
