/*
 * Shows one web page in a WebView beneath a spacer sized to the status bar, with a back button
 * that closes the screen. The WebViewClient handles every navigation itself: some links leave
 * through a VIEW intent, and all other links are loaded back into the same WebView. onStop
 * finishes the activity, so leaving the screen for any reason ends it.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.R.id;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ActivityPresenter;
import unnamed.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class QQWebViewActivity extends BaseActivity<ActivityPresenter> {
    /**
     * View-id cache read and filled only by findCachedViewById.
     */
    public Map<Integer, View> viewCache;

    /**
     * Looks up a view once and keeps it in viewCache. A miss is not cached and returns null.
     */
    public View findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(i, findViewById);
            } else {
                findViewById = null;
            }
            view = findViewById;
        }
        return view;
    }

    public QQWebViewActivity() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    public static final void onBackClick(QQWebViewActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.finish();
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qq_web_view);
        ViewGroup.LayoutParams layoutParams = findCachedViewById(R.id.layout_status_height).getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeightCompat(this);
        ((ImageView) findCachedViewById(R.id.activity_qq_webview_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QQWebViewActivity.onBackClick(QQWebViewActivity.this, view);
            }
        });
        ((WebView) findCachedViewById(R.id.activity_qq_webview)).loadUrl("https://wp.qiye.qq.com/qidian/YOUR_QIDIAN_ID/YOUR_QIDIAN_KEY");
        ((WebView) findCachedViewById(R.id.activity_qq_webview)).getSettings().setJavaScriptEnabled(true);
        ((WebView) findCachedViewById(R.id.activity_qq_webview)).getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ((WebView) findCachedViewById(R.id.activity_qq_webview)).getSettings().setSupportZoom(false);
        ((WebView) findCachedViewById(R.id.activity_qq_webview)).getSettings().setUseWideViewPort(false);
        ((WebView) findCachedViewById(R.id.activity_qq_webview)).getSettings().setBuiltInZoomControls(false);
        ((WebView) findCachedViewById(R.id.activity_qq_webview)).setWebViewClient(new WebViewClient() {
            // Defers to the default WebViewClient, so key events are handled as usual.
            public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
                return super.shouldOverrideKeyEvent(webView, keyEvent);
            }

            // Returning true for every URL means the WebView never navigates on its own. A page
            // changes only through the loadUrl call below, and a matching link opens in whatever
            // app handles the VIEW intent. If webView is null, a non-matching link is dropped.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Intrinsics.checkNotNull(url);
                // QQ chat links are handed to the system, everything else stays in the WebView
                if (StringsKt.startsWith(url, "mqqwpa", false)) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.setAction("android.intent.action.VIEW");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device handles this link; leave the page as it is.
                    }
                } else if (webView != null) {
                    webView.loadUrl(url);
                }
                return true;
            }

            // Returning null lets the WebView fetch every resource itself.
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return null;
            }
        });

    }

    /**
     * Finishing on stop means that once the VIEW intent opens another app, or the user leaves the
     * app, this page is destroyed rather than resumed when they come back.
     */
    @Override
    public void onStop() {
        super.onStop();
        finish();
    }
}
