/*
 * Hosts a full-screen WebView that loads a page named by the launching intent and lets that page
 * drive navigation back into the app. onCreate inflates the binding, wires the back button, sizes
 * the status-bar spacer, shows a loading dialog and then calls setupWebView. setupWebView
 * configures settings, registers this activity as the JavaScript object "android", installs
 * PageWebViewClient and loads either the raw "url" extra or that url with the session token
 * appended. PageWebViewClient closes the loading dialog when a page finishes or fails. Back
 * presses walk the WebView history before closing the screen, and onDestroy tears the WebView down
 * before the activity itself.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityWebViewBinding;

import unnamed.ActivityPresenter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.CommonUtils;

public final class WebViewActivity extends BaseActivity<ActivityPresenter> {

    /**
     * Assigned in onCreate and read by every later method; each read throws an
     * uninitialized-property error if onCreate has not run.
     */
    public ActivityWebViewBinding binding;

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebViewBinding inflate = ActivityWebViewBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());

        ActivityWebViewBinding activityWebViewBinding = this.binding;
        if (activityWebViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding = null;
        }
        activityWebViewBinding.activityWebviewBack.setOnClickListener(v -> onBackClick(this, v));

        ActivityWebViewBinding activityWebViewBinding2 = this.binding;
        if (activityWebViewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding2 = null;
        }
        activityWebViewBinding2.layoutStatusHeight.getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);

        // The dialog is shown before loading starts; only PageWebViewClient's finish and error
        // callbacks dismiss it.
        showLoadingDialog();
        setupWebView();
    }

    /**
     * Toolbar back works like the hardware back key in onKeyDown: it steps back one page in
     * WebView history if there is one, and finishes the activity only when the history is empty.
     */
    public static final void onBackClick(WebViewActivity webViewActivity, View it) {
        Intrinsics.checkNotNullParameter(webViewActivity, "this$0");
        ActivityWebViewBinding activityWebViewBinding = webViewActivity.binding;
        if (activityWebViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding = null;
        }
        if (activityWebViewBinding.activityWebviewWb.canGoBack()) {
            ActivityWebViewBinding activityWebViewBinding2 = webViewActivity.binding;
            if (activityWebViewBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityWebViewBinding2 = null;
            }
            activityWebViewBinding2.activityWebviewWb.goBack();
            return;
        }
        webViewActivity.finish();
    }

    public final void setupWebView() {
        ActivityWebViewBinding activityWebViewBinding = this.binding;
        if (activityWebViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding = null;
        }
        WebSettings webSettings = activityWebViewBinding.activityWebviewWb.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, "getSettings(...)");
        // JavaScript must be on for the page to call the methods exposed through
        // addJavascriptInterface below.
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network instead of the HTTP
        // cache.
        webSettings.setCacheMode(2);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        ActivityWebViewBinding activityWebViewBinding2 = this.binding;
        if (activityWebViewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding2 = null;
        }
        // Exposes this activity to page scripts as window.android; only methods annotated with
        // @JavascriptInterface, such as goToShare, can be called from the page.
        activityWebViewBinding2.activityWebviewWb.addJavascriptInterface(this, "android");
        PageWebViewClient pageWebViewClient = new PageWebViewClient();
        ActivityWebViewBinding activityWebViewBinding3 = this.binding;
        if (activityWebViewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding3 = null;
        }
        activityWebViewBinding3.activityWebviewWb.setWebViewClient(pageWebViewClient);
        // With the isBeiAn extra true, the url is loaded unchanged and must be present or
        // checkNotNull throws. Otherwise the app token is appended as a query parameter, for
        // example url "p" and token "abc" load "p?token=abc".
        if (getIntent().getBooleanExtra("isBeiAn", false)) {
            ActivityWebViewBinding activityWebViewBinding4 = this.binding;
            if (activityWebViewBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityWebViewBinding4 = null;
            }
            WebView webView = activityWebViewBinding4.activityWebviewWb;
            String stringExtra = getIntent().getStringExtra("url");
            Intrinsics.checkNotNull(stringExtra);
            webView.loadUrl(stringExtra);
            return;
        }
        ActivityWebViewBinding activityWebViewBinding5 = this.binding;
        if (activityWebViewBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding5 = null;
        }
        WebView webView2 = activityWebViewBinding5.activityWebviewWb;
        webView2.loadUrl(getIntent().getStringExtra("url") + "?token=" + app.getToken());
    }

    /**
     * Its only added behaviour is closing the loading dialog; the other overrides just defer to
     * WebViewClient.
     */
    public final class PageWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebViewActivity.this.dismissLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Dismissing on error as well keeps the dialog from staying on screen when a load
            // fails.
            WebViewActivity.this.dismissLoadingDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default returns false, so the WebView itself loads each link the page navigates
            // to rather than handing it to another app.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Blanks the page, detaches the chrome client, turns JavaScript off and clears cache and
     * history before destroy, so the page stops running and its data is not kept. destroy comes
     * last because a WebView may not be used after it, and super.onDestroy runs only once the
     * WebView is gone.
     */
    @Override
    public void onDestroy() {
        ActivityWebViewBinding activityWebViewBinding = this.binding;
        ActivityWebViewBinding activityWebViewBinding2 = null;
        if (activityWebViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding = null;
        }
        activityWebViewBinding.activityWebviewWb.loadUrl("about:blank");
        ActivityWebViewBinding activityWebViewBinding3 = this.binding;
        if (activityWebViewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding3 = null;
        }
        activityWebViewBinding3.activityWebviewWb.setWebChromeClient(null);
        ActivityWebViewBinding activityWebViewBinding4 = this.binding;
        if (activityWebViewBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding4 = null;
        }
        activityWebViewBinding4.activityWebviewWb.getSettings().setJavaScriptEnabled(false);
        ActivityWebViewBinding activityWebViewBinding5 = this.binding;
        if (activityWebViewBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding5 = null;
        }
        activityWebViewBinding5.activityWebviewWb.clearCache(true);
        ActivityWebViewBinding activityWebViewBinding6 = this.binding;
        if (activityWebViewBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding6 = null;
        }
        activityWebViewBinding6.activityWebviewWb.clearHistory();
        ActivityWebViewBinding activityWebViewBinding7 = this.binding;
        if (activityWebViewBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding7 = null;
        }
        activityWebViewBinding7.activityWebviewWb.removeAllViews();
        ActivityWebViewBinding activityWebViewBinding8 = this.binding;
        if (activityWebViewBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityWebViewBinding2 = activityWebViewBinding8;
        }
        activityWebViewBinding2.activityWebviewWb.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; every other key gets the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        ActivityWebViewBinding activityWebViewBinding = this.binding;
        ActivityWebViewBinding activityWebViewBinding2 = null;
        if (activityWebViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityWebViewBinding = null;
        }
        // With no page to go back to, the default handling closes the activity.
        if (!activityWebViewBinding.activityWebviewWb.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        ActivityWebViewBinding activityWebViewBinding3 = this.binding;
        if (activityWebViewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityWebViewBinding2 = activityWebViewBinding3;
        }
        activityWebViewBinding2.activityWebviewWb.goBack();
        // Returning true marks the back press as handled, so the activity stays open while the
        // WebView steps back a page.
        return true;
    }

    /**
     * Called from page script as android.goToShare(). It opens MainActivity with the isFlies flag
     * set and closes this page. Like the other bridge methods it runs on the WebView's JavaScript
     * bridge thread rather than the main thread.
     */
    @JavascriptInterface
    public final void goToShare() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isFlies", true);
        startActivity(intent);
        finish();
    }

    /**
     * Replaces this screen with OpenVipActivity.
     */
    @JavascriptInterface
    public final void goToOpenVip() {
        startActivity(new Intent(this, OpenVipActivity.class));
        finish();
    }

    /**
     * Replaces this screen with BindPhoneActivity.
     */
    @JavascriptInterface
    public final void goToBinding() {
        startActivity(new Intent(this, BindPhoneActivity.class));
        finish();
    }

    /**
     * Only closes the page, returning to whichever screen launched it.
     */
    @JavascriptInterface
    public final void goToConvert() {
        finish();
    }
}
