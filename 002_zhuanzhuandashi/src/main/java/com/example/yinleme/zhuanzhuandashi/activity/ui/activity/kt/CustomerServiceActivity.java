/*
 * Runs the customer-service screen: depending on which ServerUtils channel checks pass, it
 * relabels the QQ, WeChat and phone entries or calls setVisibility(8) on them, and each tap leads
 * to a dialog or to an external app. The phone entry stores a channel-specific number in
 * phoneNumber and opens a reusable confirm dialog whose OK copies that number. The QQ entry loads
 * a chat link in a WebView that hands mqqwpa links to the system. The WeChat entry opens a QR-code
 * dialog; a long press on the code saves the image, asking for storage permission first on older
 * systems. Both AlertDialog fields are created once and reused for every later show.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityCustomerServiceBinding;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ActivityPresenter;
import unnamed.FileTypeUtil;
import unnamed.LogUtil;
import unnamed.AppManager;
import unnamed.ChannelUtils;
import kotlin.text.StringsKt;
import unnamed.ToastUtil;
import unnamed.CommonUtils;

/**
 * 客服
 */
public final class CustomerServiceActivity extends BaseActivity<ActivityPresenter> {
    public ActivityCustomerServiceBinding binding;
    /**
     * Starts empty and is set by onPhoneClick just before showCallDialog, because the dialog's
     * prompt is built from this field and not from the method's argument.
     */
    public String phoneNumber = "";
    /**
     * Both dialogs are built lazily on their first show and kept for reuse; the dismiss handlers
     * check them for null first.
     */
    public AlertDialog sureDialog = null;
    public AlertDialog weixinDialog = null;
    private WebView qqWebView;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityCustomerServiceBinding inflate = ActivityCustomerServiceBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        ActivityCustomerServiceBinding the = this.binding;
        View layoutStatusHeight = the.layoutStatusHeight;
        ActivityCustomerServiceBinding the2 = this.binding;
        TextView activityCustomerServiceOnline = the2.activityCustomerServiceOnline;
        ActivityCustomerServiceBinding the3 = this.binding;
        View activityCustomerServiceWeixin = the3.activityCustomerServiceWeixin;
        ActivityCustomerServiceBinding the4 = this.binding;
        TextView activityCustomerServicePhone = the4.activityCustomerServicePhone;
        ActivityCustomerServiceBinding the5 = this.binding;
        View activityCustomerServiceBack = the5.activityCustomerServiceBack;
        // Sizes the spacer to the status bar height so the content sits below the status bar.
        layoutStatusHeight.getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        // The channel checks overlap. Channel one relabels the online entry but then calls
        // setVisibility(8) on it and on the WeChat entry. The later channel-three check and the
        // combined four-and-five check can apply setVisibility(8) to the online entry again, so a
        // change to one channel has to be checked against all three places.
        if (ChannelUtils.isQQChannel()) {
            activityCustomerServiceOnline.setText("QQ客服");
            activityCustomerServiceWeixin.setVisibility(8);
            activityCustomerServicePhone.setText("10000000003");
            activityCustomerServiceOnline.setVisibility(8);
        } else if (ChannelUtils.isMainChannel(this)) {
            activityCustomerServicePhone.setText("10000000003");
        }

        if (ChannelUtils.isChannelThree(this)) {
            activityCustomerServiceOnline.setVisibility(8);
        }

        CustomerServiceActivity activity = this;

        /**
         * 返回
         */
        activityCustomerServiceBack.setOnClickListener(view -> onBackClick(activity, view));

        /**
         * 电话客服
         */
        activityCustomerServicePhone.setOnClickListener(view -> onPhoneClick(activity, view));

        // Both channel checks must pass; if only one passes, the online entry stays as set above.
        if (ChannelUtils.isChannelFour() && ChannelUtils.isChannelFive()) {
            activityCustomerServiceOnline.setVisibility(8);
        }
        /**
         * QQ客服
         */
        activityCustomerServiceOnline.setOnClickListener(view -> onOnlineClick(activity, view));
        /**
         * 微信
         */
        activityCustomerServiceWeixin.setOnClickListener(view -> onWeixinClick(activity, view));

    }

    public static final void onBackClick(CustomerServiceActivity _this, View view) {
        _this.finish();
    }

    /**
     * The first matching channel wins: one, then two, otherwise the third number. Each branch
     * stores the number before opening the dialog, because showCallDialog reads phoneNumber for
     * its prompt.
     */
    public static final void onPhoneClick(CustomerServiceActivity _this, View view) {
        if (ChannelUtils.isQQChannel()) {
            String ONE_SERVER_PHONE = "10000000001";
            _this.phoneNumber = ONE_SERVER_PHONE;
            _this.showCallDialog("10000000001");
            return;
        }

        if (ChannelUtils.isMainChannel(_this)) {
            String TWO_SERVER_PHONE = "0000-0000001";
            _this.phoneNumber = TWO_SERVER_PHONE;
            _this.showCallDialog("0000-0000001");
            return;
        }

        String THREE_SERVER_PHONE = "10000000002";
        _this.phoneNumber = THREE_SERVER_PHONE;
        _this.showCallDialog("10000000002");
    }

    public static final void onOnlineClick(CustomerServiceActivity _this, View view) {
        _this.jumpToQq();
    }

    public static final void onWeixinClick(CustomerServiceActivity _this, View view) {
        _this.showWeixinDialog();
    }

    public static final void onWeixinDialogCancelClick(CustomerServiceActivity _this, View view) {
        Dialog dialog = _this.weixinDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * On Android 11 (R) and later the code is saved straight away. Below that, saving needs
     * READ_EXTERNAL_STORAGE. From M up to Q, a missing grant triggers a request whose answer
     * arrives in onRequestPermissionsResult, which then saves. Below M, a missing grant means
     * nothing happens. Returning true consumes the long press.
     */
    public static final boolean onWeixinImageLongClick(CustomerServiceActivity _this, View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            _this.saveQrCode();
        else if (ContextCompat.checkSelfPermission(_this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
            _this.saveQrCode();
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            FileTypeUtil.requestStoragePermission(_this, _this.storagePermissionRequestCode);

        return true;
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

    public final void saveQrCode() {
        Bitmap bitmap;

        // Each save gets a file name built from the current time in milliseconds, for example
        // <save directory><millis>_zzdscode.jpg, so repeated saves normally land in separate
        // files.
        String path = CommonUtils.getDcimPath()
                + System.currentTimeMillis() + "_zzdscode.jpg";
        // Channels two and three use the same images showWeixinDialog shows for them; every other
        // channel saves cadqcode.
        if (ChannelUtils.isMainChannel(this))
            bitmap = decodeRawBitmap(R.drawable.erweima);
        else if (ChannelUtils.isChannelThree(this))
            bitmap = decodeRawBitmap(R.drawable.wxcode_lanren);
        else
            bitmap = decodeRawBitmap(R.drawable.cadqcode);

        // The final true asks ImageUtils to recycle the bitmap after writing, so the bitmap must
        // not be used after this call.
        if (!ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true)) {
            ToastUtil.show("保存失败!");
            return;
        }

        CommonUtils.scanMediaFile(this, new File(path).getAbsolutePath());
        ToastUtil.show("保存成功!");
        // A successful save also closes the WeChat dialog, if one was created.
        Dialog dialog = this.weixinDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reuses one dialog: it is shown first and only then given the dialog_sure layout on its
     * window, so that layout replaces what the AlertDialog sets up when it is shown. The views and
     * listeners are looked up again on every call. When text is "QQ" the prompt asks to jump to
     * QQ; otherwise it shows phoneNumber, so that field must be set before this call.
     */
    public final void showCallDialog(final String text) {
        if (sureDialog == null) {
            sureDialog = (new AlertDialog.Builder(this)).create();
        }

        Dialog dialog;

        dialog = sureDialog;
        if (dialog != null) {
            dialog.show();
        }

        dialog = sureDialog;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog = sureDialog;
        if (dialog != null) {
            dialog.setCancelable(true);
        }

        Window window;
        dialog = sureDialog;
        if (dialog != null) {
            window = dialog.getWindow();
        } else {
            window = null;
        }

        window.setContentView(R.layout.dialog_sure);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(131080);
        TextView cancel = (TextView) window.findViewById(R.id.dialog_sure_cancle);
        TextView ok = (TextView) window.findViewById(R.id.dialog_sure_ok);
        TextView textView = (TextView) window.findViewById(R.id.dialog_sure_text);
        if ("QQ".equals(text)) {
            textView.setText("是否同意跳转到" + text);
        } else {
            textView.setText("是否拨打" + phoneNumber);
        }

        CustomerServiceActivity activity = this;

        /**
         * 取消
         */
        cancel.setOnClickListener(v -> onSureDialogCancelClick(activity, v));
        /**
         * 确定
         */
        ok.setOnClickListener(v -> onSureDialogOkClick(text, activity, v));
    }

    public static final void onSureDialogCancelClick(CustomerServiceActivity _this, View view) {
        Dialog dialog = _this.sureDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * OK opens QQ when text is "QQ"; otherwise it copies text, which is the number passed to
     * showCallDialog, to the clipboard. The dialog is dismissed in both cases.
     */
    public static final void onSureDialogOkClick(String text, CustomerServiceActivity _this, View it) {

        if ("QQ".equals(text)) {
            _this.jumpToQq();
        } else {
            CommonUtils.copyToClipboard(text);
        }

        Dialog dialog = _this.sureDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Stops with a toast when FileTypeUtil reports QQ as not installed. Otherwise it shows a
     * loading dialog and picks a chat link by channel (one, two, else). An mqqwpa link is handed to
     * the system; any other is loaded in a WebView that is never added to the layout. Any exception
     * during this setup shows the same not-installed
     * toast.
     */
    public final void jumpToQq() {
        if (!CommonUtils.isQqInstalled(this)) {
            ToastUtil.show("您还没有安装QQ!");
            return;
        }
        try {
            String url;
            initLoadingDialog();
            showLoadingDialog("正在跳转中...");
            if (ChannelUtils.isQQChannel()) {
                url = "mqqwpa://im/chat?chat_type=wpa&uin=100000001";
            } else if (ChannelUtils.isMainChannel(this)) {
                url = "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true";
            } else {
                url = "mqqwpa://im/chat?chat_type=wpa&uin=100000002";
            }

            WebView webView = new WebView(this);
            if (qqWebView != null) qqWebView.destroy();
            qqWebView = webView;
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent keyEvent) {
                    return super.shouldOverrideKeyEvent(view, keyEvent);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links with the mqqwpa scheme are handed to the system as an ACTION_VIEW
                    // intent, and this branch dismisses the loading dialog, as onPageFinished does
                    // once a page has loaded or failed. Any other link is loaded inside the same
                    // WebView. Returning true keeps the WebView from
                    // handling the url on its own.
                    if (StringsKt.startsWith(url, "mqqwpa", false)) {
                        LogUtil.log("url===" + url);
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setAction("android.intent.action.VIEW");
                        CustomerServiceActivity.this.startActivity(intent);
                        CustomerServiceActivity.this.dismissLoadingDialog();
                    } else if (view != null) {
                        view.loadUrl(url);
                    }

                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // Returning null lets the WebView fetch every resource in the normal way.
                    return (WebResourceResponse) null;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    CustomerServiceActivity.this.dismissLoadingDialog();
                }
            });
            if (url.startsWith("mqqwpa")) {
                dismissLoadingDialog();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                webView.loadUrl(url);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtil.show("您还没有安装QQ!");
        }
    }

    /**
     * Shows the reused dialog before setting its layout, in the same way as showCallDialog.
     * Channels two and three replace the image and the WeChat id text; other channels keep what
     * dialog_weixin defines. The long press on the image leads to onWeixinImageLongClick and from
     * there to saveQrCode.
     */
    public final void showWeixinDialog() {
        if (this.weixinDialog == null) {
            this.weixinDialog = (new AlertDialog.Builder(this)).create();
        }

        Dialog dialog;
        dialog = this.weixinDialog;
        if (dialog != null) {
            dialog.show();
        }

        dialog = this.weixinDialog;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog = this.weixinDialog;
        if (dialog != null) {
            dialog.setCancelable(true);
        }

        Window window;
        dialog = this.weixinDialog;
        if (dialog != null) {
            window = dialog.getWindow();
        } else {
            window = null;
        }

        window.setContentView(R.layout.dialog_weixin);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(131080);
        ImageView cancel = (ImageView) window.findViewById(R.id.dialog_weixin_cancel);
        ImageView image = (ImageView) window.findViewById(R.id.dialog_weixin_image);
        TextView textView = (TextView) window.findViewById(R.id.dialog_weixin_text);

        if (ChannelUtils.isMainChannel(this)) {
            image.setImageResource(R.drawable.erweima);
            textView.setText("微信号：example_service");
        } else if (ChannelUtils.isChannelThree(this)) {
            image.setImageResource(R.drawable.wxcode_lanren);
            textView.setText("微信号：example_support");
        }
        CustomerServiceActivity activity = this;

        /**
         * 关闭微信弹窗
         */
        cancel.setOnClickListener(v -> onWeixinDialogCancelClick(activity, v));

        /**
         * 长按保存二维码
         */
        image.setOnLongClickListener(v -> onWeixinImageLongClick(activity, v));
    }

    @Override
    public void onRequestPermissionsResult(int it, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(it, permissions, grantResults);
        // Only the storage request is handled. The grant is checked again through the package
        // manager rather than read from grantResults, and the save directory is created when it is
        // missing, before saveQrCode runs.
        if (it == App.storagePermissionRequestCode) {
            boolean havePermission = false;
            if (getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                havePermission = true;
            }
            if (havePermission) {
                File file = new File(App.saveDirectory);
                if (!file.exists()) {
                    file.mkdirs();
                }

                this.saveQrCode();
            } else {
                ToastUtil.show("请开启读写权限!");
            }
        }
        // Runs for every request code, so PermissionManager's pending request is cleared even for
        // results this screen ignores.
        AppManager.getInstance().release();
    }
}
