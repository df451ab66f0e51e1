/*
 * Builds a customer-service screen whose phone label, visible entries, copied number, chat link
 * and QR image are chosen by ChannelUtils channel checks. onCreate wires each entry to a static
 * handler that receives the activity explicitly. The phone entry opens a confirmation dialog. The
 * online entry follows a QQ chat link through an off-screen WebView. The WeChat entry opens a QR
 * dialog whose long press saves the image to the gallery. Both dialogs are created once and
 * reused, dialNumber carries the chosen number into the dialog text, and a save blocked by missing
 * storage permission resumes from onRequestPermissionsResult.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.ActivityPresenter;
import unnamed.AppManager;
import unnamed.ChannelUtils;
import unnamed.CommonUtils;
import unnamed.LogUtil;
import kotlin.text.StringsKt;
import unnamed.ToastUtil;

/** 客服页面 */
public final class CustomerServiceActivity extends BaseActivity<ActivityPresenter> {
    /**
     * qqDialog holds the confirmation built by showCallDialog and weixinDialog holds the QR
     * dialog. Both stay null until first shown, and the same instance is then reused, with content
     * and listeners set again on every show.
     */
    public AlertDialog qqDialog, weixinDialog;
    /**
     * Written by onPhoneClick before showCallDialog runs, because the dialog message reads this
     * field rather than its argument. It stays empty until the phone entry is first tapped.
     */
    public String dialNumber = "";
    private WebView qqWebView;

    /**
     * The lambdas in onCreate forward here with the activity passed in, so these handlers hold no
     * listener state of their own.
     */
    public static final void onBackClick(CustomerServiceActivity activity, View view) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        // Sizes the top spacer to the status bar height so the content starts below it.
        // findCachedView stores each lookup for the later calls to the same id.
        this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.layout_status_height).getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        // The QQ check runs first, so a build that also matches the main channel only takes the QQ
        // branch.
        if (ChannelUtils.isQQChannel()) {
            ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_customer_service_online))
                    .setText("QQ客服");
            ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_customer_service_weixin))
                    .setVisibility(View.GONE);
            ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_customer_service_phone))
                    .setText("10000000004");
            ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_customer_service_online))
                    .setVisibility(View.GONE);
        } else if (ChannelUtils.isMainChannel(this)) {
            ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_customer_service_phone)).setText("10000000004");
        }
        // Runs regardless of which branch above was taken, so it can hide the online entry on top
        // of either of them.
        if (ChannelUtils.isSecondaryChannel(this)) {
            ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_customer_service_online)).setVisibility(View.GONE);
        }
        ((ImageView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_customer_service_back))
                .setOnClickListener(v -> CustomerServiceActivity.onBackClick(this, v));
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_customer_service_phone))
                .setOnClickListener(v -> CustomerServiceActivity.onPhoneClick(this, v));
        // Both conditions must be true for the entry to be hidden.
        if (ChannelUtils.isRestrictedChannel() && ChannelUtils.isRestrictionActive()) { // 隐藏在线客服
            ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_customer_service_online)).setVisibility(View.GONE);
        }
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_customer_service_online))
                .setOnClickListener(v -> CustomerServiceActivity.onOnlineClick(this, v));
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_customer_service_weixin))
                .setOnClickListener(v -> CustomerServiceActivity.onWeixinClick(this, v));
    }

    /**
     * Chooses the number in the same order as onCreate (QQ, then main, else the fallback) and
     * stores it in dialNumber before opening the dialog. The label shown in onCreate and the
     * copied number are separate literals, so changing one does not change the other.
     */
    public static final void onPhoneClick(CustomerServiceActivity activity, View view) {
        if (ChannelUtils.isQQChannel()) {
            activity.dialNumber = "10000000001";
            activity.showCallDialog("10000000001");
        } else if (ChannelUtils.isMainChannel(activity)) {
            activity.dialNumber = "0000-0000002";
            activity.showCallDialog("0000-0000002");
        } else {
            activity.dialNumber = "10000000003";
            activity.showCallDialog("10000000003");
        }
    }

    public static final void onOnlineClick(CustomerServiceActivity activity, View view) {
        activity.openQQChat();
    }

    public static final void onWeixinClick(CustomerServiceActivity activity, View view) {
        activity.showWeixinDialog();
    }

    /**
     * Cancel only dismisses the dialog. The instance is kept, and the next showCallDialog reuses
     * it.
     */
    public static final void onCallCancelClick(CustomerServiceActivity activity, View view) {
        if (activity.qqDialog != null) activity.qqDialog.dismiss();
    }

    /**
     * The exact text "QQ" routes to openQQChat. Any other string, such as the number passed by
     * onPhoneClick, is copied to the clipboard. The dialog is dismissed on both paths.
     */
    public static final void onCallOkClick(String text, CustomerServiceActivity activity, View view) {
        if ("QQ".equals(text)) activity.openQQChat();
        else CommonUtils.copyToClipboard(text);
        if (activity.qqDialog != null) activity.qqDialog.dismiss();
    }

    public static final void onWeixinCancelClick(CustomerServiceActivity activity, View view) {
        if (activity.weixinDialog != null) activity.weixinDialog.dismiss();
    }

    /**
     * From API 30 the handler saves without checking permission. Below that it saves if
     * READ_EXTERNAL_STORAGE is granted, and otherwise, on API 23 and up, it requests permissions
     * so that onRequestPermissionsResult can finish the save. Below 23 without the grant nothing
     * happens. Returning true consumes the long press.
     */
    public static final boolean onWeixinLongClick(CustomerServiceActivity activity, View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.saveQrCode();
        } else if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            activity.saveQrCode();
        } else if (Build.VERSION.SDK_INT >= 23) {
            CommonUtils.requestPermissions(activity, activity.storagePermissions);
        }
        return true;
    }

    /**
     * 打开QQ聊天
     */
    public final void openQQChat() {
        // Returns before the loading dialog is shown, so nothing needs dismissing on this path.
        if (!CommonUtils.isQqInstalled(this)) {
            ToastUtil.show("您还没有安装QQ!");
            return;
        }
        try {
            this.showLoadingDialog();
            this.setLoadingText("正在跳转中...");
            // The QQ channel and the fallback use mqqwpa links, which are handed to the system as
            // an ACTION_VIEW intent at once. The main channel loads an https page inside the
            // WebView until a redirect reaches an mqqwpa link.
            String qqUrl = ChannelUtils.isQQChannel() ? "mqqwpa://im/chat?chat_type=wpa&uin=10001"
                    : ChannelUtils.isMainChannel(this) ? "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true" : "mqqwpa://im/chat?chat_type=wpa&uin=10002";
            // The WebView is never added to a layout. It exists only to load the link and catch
            // the redirect in shouldOverrideUrlLoading.
            WebView webView = new WebView(this);
            if (qqWebView != null) qqWebView.destroy();
            qqWebView = webView;
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //设置不支持缩放
            webView.getSettings().setSupportZoom(false);
            //不使用宽视口
            webView.getSettings().setUseWideViewPort(false);
            //设置是否出现缩放工具
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    return super.shouldOverrideKeyEvent(view, event);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // mqqwpa links leave the WebView as a VIEW intent. Every other URL is reloaded
                    // in the same WebView, and returning true marks the load as handled. The
                    // loading dialog is dismissed on the mqqwpa path here, and in onPageFinished
                    // once a page has loaded or failed.
                    if (StringsKt.startsWith(Objects.requireNonNull(url), "mqqwpa", false)) {
                        LogUtil.log("url===" + url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setAction(Intent.ACTION_VIEW);
                        startActivity(intent);
                        CustomerServiceActivity.this.dismissLoadingDialog();
                    } else {
                        if (view != null) view.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return null;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    CustomerServiceActivity.this.dismissLoadingDialog();
                }
            });
            if (qqUrl.startsWith("mqqwpa")) {
                dismissLoadingDialog();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
            } else {
                webView.loadUrl(qqUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("您还没有安装QQ!");
        }
    }

    private Bitmap decodeRawBitmap(int resId) {
        InputStream in = getResources().openRawResource(resId);
        try {
            return new BitmapDrawable(getResources(), in).getBitmap();
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 保存二维码图片
     */
    public final void saveQrCode() {
        Bitmap bitmap;
        // The timestamp keeps repeated saves from overwriting one another. The file name is
        // appended directly to the string getDcimPath returns.
        String filePath = CommonUtils.getDcimPath() + System.currentTimeMillis() + "_zzdscode.jpg";
        // Uses the same channel order as showWeixinDialog, main then secondary. The final image is
        // used for every other channel.
        if (ChannelUtils.isMainChannel(this)) {
            bitmap = decodeRawBitmap(R.drawable.erweima);
        } else if (ChannelUtils.isSecondaryChannel(this)) {
            bitmap = decodeRawBitmap(R.drawable.wxcode_lanren);
        } else {
            bitmap = decodeRawBitmap(R.drawable.cadqcode);
        }
        // Writes the bitmap as JPEG. The last argument tells blankj ImageUtils.save to recycle the
        // bitmap afterwards.
        if (!ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG, true)) {
            ToastUtil.show("保存失败!");
            return;
        }
        // The media scan makes the new file visible in the gallery. The success toast and the
        // dismissal run only when save succeeded.
        CommonUtils.scanMediaFile(this, new File(filePath)
                .getAbsolutePath());
        ToastUtil.show("保存成功!");
        if (weixinDialog != null) weixinDialog.dismiss();
    }

    /**
     * 弹出确认拨打电话对话框
     */
    public final void showCallDialog(String text) {
        // The dialog is created only once. show() comes before the window content is set, so the
        // custom layout replaces what AlertDialog installs when it is shown.
        if (qqDialog == null) qqDialog = new AlertDialog.Builder(this).create();
        if (qqDialog != null) {
            qqDialog.show();
        }
        if (qqDialog != null) qqDialog.setCanceledOnTouchOutside(true);
        if (qqDialog != null) qqDialog.setCancelable(true);
        Window window = qqDialog != null ? qqDialog.getWindow() : null;
        Objects.requireNonNull(window);
        window.setContentView(R.layout.dialog_sure);
        window.setBackgroundDrawableResource(R.color.transparency);
        // Clears the focus flags so the custom content can take focus and interact with the input
        // method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView dialogSureCancel = window.findViewById(R.id.dialog_sure_cancle);
        TextView dialogSureOk = window.findViewById(R.id.dialog_sure_ok);
        TextView dialogText = window.findViewById(R.id.dialog_sure_text);
        // For "QQ" the message names the target. Otherwise it shows dialNumber, not text, so
        // callers must set dialNumber first. For example, on the main channel onPhoneClick sets
        // "0000-0000002" and passes that same string.
        if ("QQ".equals(text)) dialogText.setText("是否同意跳转到" + text);
        else dialogText.setText("是否拨打" + dialNumber);
        // Listeners are replaced on every call, so OK always acts on the latest text.
        dialogSureCancel.setOnClickListener(v -> CustomerServiceActivity.onCallCancelClick(this, v));
        dialogSureOk.setOnClickListener(v -> CustomerServiceActivity.onCallOkClick(text, this, v));
    }

    /**
     * 弹出微信二维码对话框
     */
    public final void showWeixinDialog() {
        // Follows the same sequence as showCallDialog: create once, show, then replace the window
        // content.
        if (weixinDialog == null) weixinDialog = new AlertDialog.Builder(this).create();
        if (weixinDialog != null) weixinDialog.show();
        if (weixinDialog != null) weixinDialog.setCanceledOnTouchOutside(true);
        if (weixinDialog != null) weixinDialog.setCancelable(true);
        Window window = weixinDialog != null ? weixinDialog.getWindow() : null;
        Objects.requireNonNull(window);
        window.setContentView(R.layout.dialog_weixin);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ImageView dialogCancel = window.findViewById(R.id.dialog_weixin_cancel);
        ImageView dialogImage = window.findViewById(R.id.dialog_weixin_image);
        TextView dialogText = window.findViewById(R.id.dialog_weixin_text);
        // Only the main and secondary channels set an image and a WeChat id. Other channels keep
        // whatever the dialog_weixin layout defines.
        if (ChannelUtils.isMainChannel(this)) {
            dialogImage.setImageResource(R.drawable.erweima);
            dialogText.setText("微信号：example_service");
        } else if (ChannelUtils.isSecondaryChannel(this)) {
            dialogImage.setImageResource(R.drawable.wxcode_lanren);
            dialogText.setText("微信号：example_support");
        }
        dialogCancel.setOnClickListener(v -> CustomerServiceActivity.onWeixinCancelClick(this, v));
        // A long press on the image is the only trigger for saving. onWeixinLongClick handles the
        // permission flow.
        dialogImage.setOnLongClickListener(v -> CustomerServiceActivity.onWeixinLongClick(this, v));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the App.appCode request is handled here, and the permission is re-read from
        // PackageManager instead of from grantResults. The AppManager notification below runs for
        // every request code.
        if (requestCode == App.appCode) {
            boolean hasExternalStoragePermission = this.getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, this.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (hasExternalStoragePermission) {
                // Ensures App.downloadDir exists before saving, while saveQrCode itself writes
                // under getDcimPath.
                File file = new File(App.downloadDir);
                if (!file.exists()) file.mkdirs();
                this.saveQrCode();
            } else {
                ToastUtil.show("请开启读写权限!");
            }
        }
        AppManager.getInstance().release();
    }

    @Override
    public void onDestroy() {
        if (qqWebView != null) {
            qqWebView.destroy();
            qqWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    /**
     * Maps a boxed view id to its view and lives as long as the activity, so each id goes through
     * findViewById at most once after it is found.
     */
    public Map viewCache = new LinkedHashMap();

    /**
     * Returns the cached view, or looks it up and caches it. An id that is not found is not cached
     * and returns null, so the cast-and-call sites in onCreate would throw NullPointerException.
     */
    public View findCachedView(int id) {
        Map map = this.viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
