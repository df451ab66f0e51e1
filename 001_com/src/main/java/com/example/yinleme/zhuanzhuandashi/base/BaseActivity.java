/*
 * Base class for the app's activities. On creation it registers with EventBus, joins
 * ActivityCollector, builds the presenter and styles the status bar; on destroy it reverses these
 * steps. It also hosts dialogs that are created once per activity and re-inflated on every show:
 * agreement, VIP upsell, loading, permission and conversion result. The one-key, SMS-code and
 * WeChat logins each end in a server login. That login then runs refreshAfterLogin and
 * fetchUserInfo, which fill App's static user fields and post login events. The SMS countdown
 * state in countdownSeconds and countdownDisposable is shared with the helper listener classes in
 * this package.
 */
package com.example.yinleme.zhuanzhuandashi.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.DialogActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageYuLan2Activity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.LookTextActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.OpenVipActivity;
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean;
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean;
import com.example.yinleme.zhuanzhuandashi.bean.LoginBean;
import com.example.yinleme.zhuanzhuandashi.bean.MyBean;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppManager;
import unnamed.AppManager;
import unnamed.ActivityPresenter;
import unnamed.AgreeCallback;
import unnamed.ApiClient;
import unnamed.AppManager;
import unnamed.BaseEvent;
import unnamed.ChannelUtils;
import unnamed.CommonUtils;
import unnamed.CountdownManager;
import unnamed.DateUtils;
import unnamed.DensityUtil;
import unnamed.ExitEvent;
import unnamed.LogUtil;
import unnamed.BaseEvent;
import unnamed.MainEvent;
import unnamed.LogoConstants;
import unnamed.PayResultEvent;
import unnamed.PayUpdateEvent;
import unnamed.SpUtil;
import unnamed.ToastUtil;
import unnamed.WxLoginEvent;
import com.bumptech.glide.Glide;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import unnamed.ClickSpan;
import com.bumptech.glide.request.RequestOptions;

/**
 * Subclasses only supply createPresenter. Every dialog, login path and SMS helper lives here, so
 * any subclass can open the login dialog or react to a login.
 */
public abstract class BaseActivity<P extends ActivityPresenter> extends AppCompatActivity {
    /**
     * Assigned from App.getInstance in onCreate. It supplies the login channel value, the WeChat
     * API object and the order id used by every login request.
     */
    public App app;
    /**
     * Built by createPresenter during onCreate. onDestroy null-checks it before detaching, so a
     * subclass may return null.
     */
    public ActivityPresenter presenter;
    public PowerManager.WakeLock wakeLock = null;
    /**
     * Key-value store used by the login code for "token", "userid", "isLogin", "isVip" and
     * "delFileKey".
     */
    public SpUtil settings = SpUtil.getInstance();
    /**
     * Seconds left before the SMS code can be resent. Senders set it to 60 and each countdown tick
     * subtracts one. At 0 the resend button becomes active again. showOtherLoginDialog seeds it
     * from CountdownManager.
     */
    public int countdownSeconds = 0;
    /**
     * Current countdown subscription, replaced on every send. The tick handler disposes whatever
     * it holds once countdownSeconds reaches zero.
     */
    public Disposable countdownDisposable = null;
    /**
     * Set only by requestWeChatLogin, before its WeChat-installed check.
     */
    public Activity hostActivity;
    /**
     * Mirrors the privacy checkbox on the one-key login page. A 700003 click event sets it true
     * when its JSON contains "true". The login button click, a token failure or a successful token
     * clears it. While true, the WeChat button on that page starts WeChat authorization directly;
     * otherwise it opens DialogActivity.
     */
    public boolean privacyChecked = false;
    /**
     * Permission sets for callers to request. The READ_MEDIA entries are written as literal
     * permission strings rather than Manifest constants.
     */
    public String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String[] storageCameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String[] cameraPermissions = {Manifest.permission.CAMERA};
    public String[] mediaCameraPermissions = {Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
    public String[] mediaPermissions = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
    public boolean permissionChecked = false;
    public boolean permissionRequested = false;
    /**
     * Each dialog field is built lazily on first show and then reused. Every show sets the content
     * view again, so texts and listeners from an earlier show are replaced by fresh views.
     */
    public AlertDialog otherLoginDialog;
    public AlertDialog zhOkDialog;
    public AlertDialog batchVipDialog;
    public AlertDialog batchHintDialog;
    public AlertDialog fileBatchDialog;
    public AlertDialog permissionHintDialog;
    public AlertDialog loadingDialog;
    public AlertDialog sizeHintDialog;
    public AlertDialog permissionDialog;
    public AlertDialog agreeDialog;
    /**
     * Static, so it is shared by all activities. initOneKeyLogin sets it. Closing the one-key
     * page, switching to the other login dialog, starting WeChat from that page or receiving
     * fetchUserInfo's reply sets it back to null, which is why fetchUserInfo checks it first.
     */
    public static PhoneNumberAuthHelper phoneAuthHelper;

    /**
     * Called exactly once, from onCreate, before setupStatusBar runs.
     */
    public abstract ActivityPresenter createPresenter();

    /**
     * Static bridge to the private sendSmsCode, used by PhoneCodeClickListener and
     * PhoneCodeCallback, which run outside this class.
     */
    public static void invokeSendSmsCode(BaseActivity activity, String phone) {
        activity.sendSmsCode(phone);
    }

    /**
     * Lets the countdown helper classes write countdownSeconds. Each tick calls this with the
     * current value minus one.
     */
    public static void setCountdownSeconds(BaseActivity activity, int seconds) {
        activity.countdownSeconds = seconds;
    }

    public static int getCountdownSeconds(BaseActivity activity) {
        return activity.countdownSeconds;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        app = App.getInstance();
        AppManager.getInstance().add(this);
        presenter = createPresenter();
        setupStatusBar();
        // Work directories are created only when storage is usable: on Android 11 and later with
        // all-files access, or otherwise when read permission is granted. On Android 11 and later
        // without all-files access, the else branch still checks the read permission. Errors are
        // ignored so directory creation can never stop the activity from starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            try {
                CommonUtils.createDirectory(App.downloadDir);
                CommonUtils.createDirectory(App.imageCacheDir);
                CommonUtils.createDirectory(App.apkDir);
                CommonUtils.createDirectory(App.zipDownloadDir);
                CommonUtils.createDirectory(App.fontDir);
            } catch (Exception e) {
            }
        } else if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                CommonUtils.createDirectory(App.downloadDir);
                CommonUtils.createDirectory(App.imageCacheDir);
                CommonUtils.createDirectory(App.apkDir);
                CommonUtils.createDirectory(App.zipDownloadDir);
                CommonUtils.createDirectory(App.fontDir);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must balance the register call in onCreate. Without it the activity would keep receiving
        // wxLogin and other events after it is gone.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detach();
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        AppManager.getInstance().remove(this);
        AppManager.getInstance().release();
    }

    /**
     * Consent prompt with tappable agreement and privacy links. The result goes to callback: true
     * when the user agrees, false when they decline. type "phone" only changes the agree button's
     * label; any other value, such as "wx", keeps the layout's label.
     */
    public void showAgreementDialog(String type, AgreeCallback callback) {
        if (agreeDialog == null) {
            agreeDialog = new AlertDialog.Builder(this).create();
        }
        // The content view is set after show(), so it replaces the default AlertDialog layout that
        // showing installs.
        agreeDialog.show();
        agreeDialog.setCanceledOnTouchOutside(false);
        Window window = agreeDialog.getWindow();
        window.setContentView(R.layout.dialog_login_agree);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.2f;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.horizontalMargin = 0.0f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.transparency);
        // Clearing these two flags lets the dialog window take focus and soft-keyboard input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView agreeButton = window.findViewById(R.id.dialog_login_agree);
        TextView declineButton = window.findViewById(R.id.dialog_login_agree_no);
        TextView content = window.findViewById(R.id.dialog_login_agree_text);
        TextView title = window.findViewById(R.id.dialog_login_agree_title);
        LinearLayout linearLayout = window.findViewById(R.id.dialog_login_agree_layout);
        // type must not be null, because equals is called on it.
        if (type.equals("phone")) {
            agreeButton.setText("同意并获取");
        }
        SpannableString spannableString1 = new SpannableString("《用户协议》");
        SpannableString spannableString2 = new SpannableString("《隐私政策》");
        // Each span covers the whole bracketed title, so tapping any part of it opens
        // LookTextActivity. The "name" extra selects which document is shown.
        ClickSpan clickableSpan1 = new ClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("name", "用户协议");
                intent.setClass(BaseActivity.this, LookTextActivity.class);
                startActivity(intent);
            }
        };
        ClickSpan clickableSpan2 = new ClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("name", "隐私政策");
                intent.setClass(BaseActivity.this, LookTextActivity.class);
                startActivity(intent);
            }
        };
        spannableString1.setSpan(clickableSpan1, 0, spannableString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(clickableSpan2, 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appending is only safe because setContentView re-inflates the layout on every show.
        // Without that, the text would repeat on a second show.
        content.append("在您登录之前，请您阅读完整版的");
        content.append(spannableString1);
        content.append("和");
        content.append(spannableString2);
        content.append("，并同意服务协议中的所有条款。");
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Decline dismisses before reporting false. Agree reports true before dismissing, so the
        // callback runs while this dialog is still on screen.
        declineButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                agreeDialog.dismiss();
                callback.onResult(false);
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                callback.onResult(true);
                agreeDialog.dismiss();
            }
        });
    }

    /**
     * Upsell or hint dialog whose layout depends on message. An empty message shows the built-in
     * PDF decryption text at 12dip with the spacer. A message without "会员" shows the spacer. A
     * message with "会员" relabels the confirm button and shows the login link when no one is logged
     * in. Within that case, "非会员" reveals the free one-page button instead of the spacer. For
     * example, "非会员每天可转换一页" shows the free button.
     */
    public void showBatchHintDialog(String message, final View.OnClickListener confirmClick, final View.OnClickListener freeClick) {
        if (batchHintDialog == null) {
            batchHintDialog = new AlertDialog.Builder(this).create();
        }
        batchHintDialog.show();
        batchHintDialog.setCanceledOnTouchOutside(false);
        batchHintDialog.setCancelable(false);
        Window window = batchHintDialog.getWindow();
        window.setContentView(R.layout.dialog_piliang_hint);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView openButton = window.findViewById(R.id.dialog_piliang_hint_open);
        TextView textView = window.findViewById(R.id.dialog_piliang_hint_text);
        ImageView imageView = window.findViewById(R.id.dialog_piliang_hint_cancel);
        TextView freeButton = window.findViewById(R.id.dialog_piliang_hint_one);
        View spacer = window.findViewById(R.id.dialog_piliang_hint_jianju);
        LinearLayout linearLayout = window.findViewById(R.id.dialog_piliang_hint_login_text);
        openButton.setText("确定");
        // Also true for a null message, so null gets the same default text as an empty one.
        if (TextUtils.isEmpty(message)) {
            spacer.setVisibility(View.VISIBLE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setText(Html.fromHtml("PDF加密文档需要输入文档密码后才能解密。<br />解密后可永久去除原PDF文件中的各种限制，<br />如PDF无法打印、无法复制等都可以解决。"));
        } else {
            textView.setText(Html.fromHtml(message));
            // "非会员" contains "会员", so any non-member message also takes this member branch and is
            // told apart only by the inner check.
            if (!message.contains("会员")) {
                spacer.setVisibility(View.VISIBLE);
            } else {
                // app.getToken() holds the login token stored at login and is cleared on a 401,
                // so an empty value means nobody is logged in.
                if (TextUtils.isEmpty(app.getToken())) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                if (!message.contains("非会员")) spacer.setVisibility(View.VISIBLE);
                else freeButton.setVisibility(View.VISIBLE);
                openButton.setText("立即开通");
            }
            // Set for every non-empty message, but the button is only visible in the "非会员" case.
            freeButton.setText("免费转换一页");
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                batchHintDialog.dismiss();
            }
        });
        // The login dialog is opened before this one closes. Both are separate dialog fields, so
        // they do not interfere.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOtherLoginDialog();
                batchHintDialog.dismiss();
            }
        });
        // Both callbacks are optional. The listener runs first and the dialog closes afterwards in
        // either case.
        openButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (confirmClick != null) {
                    confirmClick.onClick(view);
                }
                batchHintDialog.dismiss();
            }
        });
        freeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (freeClick != null) {
                    freeClick.onClick(view);
                }
                batchHintDialog.dismiss();
            }
        });
    }

    /**
     * Shows the blocking loading dialog with the default label from the layout. It does nothing
     * while the activity is finishing, because showing a dialog then could fail. Back and outside
     * taps cannot close it, so every path that shows it must end with dismissLoadingDialog.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(this).create();
        }
        if (!isFinishing()) {
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            Window window = loadingDialog.getWindow();
            window.setContentView(R.layout.dialog_loading_app);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            ImageView imageView = window.findViewById(com.luck.picture.lib.R.id.loading);
            TextView textView = window.findViewById(R.id.dialog_loading_text);
            // Channels with the green theme get the green loading animation; all others get the
            // default one. The same image is passed both as the load target and through the
            // request options.
            if (ChannelUtils.isGreenTheme(this)) {
                RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).placeholder(R.drawable.load_green);
                Glide.with(this).load(R.drawable.load_green).apply(requestOptions).into(imageView);
            } else {
                RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).placeholder(R.drawable.load66);
                Glide.with(this).load(R.drawable.load66).apply(requestOptions).into(imageView);
            }
            // On dismissal the image is cleared so the animation's drawable is released, and the
            // label goes back to the default processing text.
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    imageView.setImageBitmap(null);
                    imageView.setBackground(null);
                    imageView.setImageDrawable(null);
                    imageView.setImageResource(0);
                    textView.setText("正在处理…");
                }
            });
        }
    }

    /**
     * Same as showLoadingDialog but with a caller-chosen label. Both share loadingDialog, so the
     * last call decides the dismiss listener, and setLoadingText can change the label while the
     * dialog is up.
     */
    public void showLoadingDialogWithText(String message) {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(this).create();
        }
        if (!isFinishing()) {
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            Window window = loadingDialog.getWindow();
            window.setContentView(R.layout.dialog_loading_app);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            ImageView imageView = window.findViewById(com.luck.picture.lib.R.id.loading);
            TextView textView = window.findViewById(R.id.dialog_loading_text);
            textView.setText(message);
            if (ChannelUtils.isGreenTheme(this)) {
                RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).placeholder(R.drawable.load_green);
                Glide.with(this).load(R.drawable.load_green).apply(requestOptions).into(imageView);
            } else {
                RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).placeholder(R.drawable.load66);
                Glide.with(this).load(R.drawable.load66).apply(requestOptions).into(imageView);
            }
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    imageView.setImageBitmap(null);
                    imageView.setBackground(null);
                    imageView.setImageDrawable(null);
                    imageView.setImageResource(0);
                    // Restores the caller's label rather than the default, so this dismiss
                    // listener keeps the custom message.
                    textView.setText(message);
                }
            });
        }
    }

    /**
     * Batch-conversion upsell. When isUnableToProcess is true, the text says the free uses are
     * spent. The open button passes mode to OpenVipActivity under the "handle_type" extra.
     */
    public void showFileBatchDialog(String mode, boolean isUnableToProcess) {
        if (fileBatchDialog == null) {
            fileBatchDialog = new AlertDialog.Builder(this).create();
        }
        fileBatchDialog.show();
        fileBatchDialog.setCanceledOnTouchOutside(false);
        fileBatchDialog.setCancelable(false);
        Window window = fileBatchDialog.getWindow();
        window.setContentView(R.layout.dialog_filepiliang_hint);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView textView = window.findViewById(R.id.dialog_filepiliang_hint_open);
        TextView infoText = window.findViewById(R.id.dialog_filepiliang_hint_text);
        TextView cancel = window.findViewById(R.id.dialog_filepiliang_hint_no);
        if (isUnableToProcess) {
            infoText.setText("您的免费次数已用完，开通VIP会员可享受更多文件批量转换特权");
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fileBatchDialog.dismiss();
            }
        });
        // Dismisses first and then starts OpenVipActivity, so the dialog is gone when the user
        // comes back.
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fileBatchDialog.dismiss();
                Intent intent = new Intent(BaseActivity.this, OpenVipActivity.class);
                intent.putExtra("handle_type", mode);
                startActivity(intent);
            }
        });
    }

    /**
     * Wraps the single path in a one-item FolderFileBean list serialized with Gson, and starts at
     * position 0. activity is used only as the Intent's context; startActivity runs on this
     * activity.
     */
    public void openImagePreview(String filePath, Activity activity, String mode) {
        FolderFileBean fileBean = new FolderFileBean();
        fileBean.setPath(filePath);
        List<FolderFileBean> list = new ArrayList<>();
        list.add(fileBean);
        Intent intent = new Intent(activity, ImageYuLan2Activity.class);
        intent.putExtra("data", new Gson().toJson(list));
        intent.putExtra("pos", 0);
        intent.putExtra("handle_type", mode);
        startActivity(intent);
    }

    /**
     * Daily-limit dialog. Its text joins App.loginCode, which fetchUserInfo fills with the VIP
     * plan name, and App.fileLimitNum. For example, a limit of 3 reads "…每天可免费转换3份文档".
     * Html.fromHtml turns the <br /> into a line break.
     */
    public void showSizeHintDialog() {
        if (sizeHintDialog == null) {
            sizeHintDialog = new AlertDialog.Builder(this).create();
        }
        sizeHintDialog.show();
        sizeHintDialog.setCanceledOnTouchOutside(false);
        sizeHintDialog.setCancelable(false);
        Window window = sizeHintDialog.getWindow();
        window.setContentView(R.layout.dialog_size_hint);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView textView = window.findViewById(R.id.dialog_size_hint_open);
        TextView infoText = window.findViewById(R.id.dialog_size_hint_text);
        ImageView imageView = window.findViewById(R.id.dialog_size_hint_cancel);
        textView.setText("立即升级");
        infoText.setText(Html.fromHtml(App.loginCode + "每天可免费转换" + App.fileLimitNum + "份文档<br />如需转换更多文档，请升级到高级会员"));
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sizeHintDialog.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sizeHintDialog.dismiss();
                Intent intent = new Intent(BaseActivity.this, OpenVipActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Storage-and-camera permission explainer. It is cancelable, so back and outside taps also
     * close it. Every exit calls AppManager.getInstance().release(): refuse, close, the settings
     * button and the dismiss listener. Most exits therefore reach release twice, once directly and
     * once through onDismiss.
     */
    public void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(this).create();
        }
        permissionDialog.show();
        permissionDialog.setCanceledOnTouchOutside(true);
        permissionDialog.setCancelable(true);
        Window window = permissionDialog.getWindow();
        window.setContentView(R.layout.dialog_permission);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.2f;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0.0f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView okButton = window.findViewById(R.id.dialog_permission_ok);
        TextView textView = window.findViewById(R.id.dialog_permission_refuse);
        ImageView imageView = window.findViewById(R.id.dialog_permission_close);
        TextView contentText = window.findViewById(R.id.dialog_permission_content);
        contentText.setText("使用该功能需要先开启存储权限以及相机权限请到系统设置-" + getString(R.string.title_name) + "-权限，打开存储和相机权限");
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                permissionDialog.dismiss();
                AppManager.getInstance().release();
            }
        });
        // Opens this app's system details page with request code 10036, so an overriding
        // onActivityResult can react when the user returns.
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 10036);
                permissionDialog.dismiss();
                AppManager.getInstance().release();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                permissionDialog.dismiss();
                AppManager.getInstance().release();
            }
        });
        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                permissionDialog.dismiss();
                AppManager.getInstance().release();
            }
        });
    }

    /**
     * Bottom-anchored explainer for all-files access, showing the app logo and name.
     */
    public void showFileAccessDialog() {
        if (permissionHintDialog == null) {
            permissionHintDialog = new AlertDialog.Builder(this).create();
        }
        permissionHintDialog.show();
        permissionHintDialog.setCanceledOnTouchOutside(false);
        Window window = permissionHintDialog.getWindow();
        window.setContentView(R.layout.dialog_permissoon);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0.0f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView okButton = window.findViewById(R.id.dialog_permissoon_ok);
        TextView cancel = window.findViewById(R.id.dialog_permissoon_cancel);
        ImageView imageView = window.findViewById(R.id.dialog_permissoon_image);
        TextView titleText = window.findViewById(R.id.dialog_permissoon_title);
        TextView textView = window.findViewById(R.id.dialog_permissoon_content);
        imageView.setImageDrawable(ContextCompat.getDrawable(this, LogoConstants.LOGO));
        titleText.setText(getString(R.string.title_name));
        textView.setText("为了快速查看和保存文档、照片，请允许" + getString(R.string.title_name) + "访问设备上的文件。");
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                permissionHintDialog.dismiss();
            }
        });
        // Only on Android 11 and later, and only without all-files access, does this open the
        // system screen with request code 30003. In every other case the button just closes the
        // dialog. A failed launch is logged, and the dialog closes either way.
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                            intent.setData(Uri.parse(String.format("package:%s", getPackageName())));
                            startActivityForResult(intent, 30003);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.log("requestPermission Exception: " + e.getMessage());
                }
                permissionHintDialog.dismiss();
            }
        });
    }

    /**
     * Upsell for a feature limited to annual or higher members; message names the feature. When
     * App.payStatus is "1", the wording asks the user to upgrade, otherwise to subscribe. The free
     * button appears only for "批量转换". The login link appears only when app.getToken() is empty.
     */
    public void showVipBatchDialog(String message, View.OnClickListener listener) {
        if (batchVipDialog == null) {
            batchVipDialog = new AlertDialog.Builder(this).create();
        }
        batchVipDialog.show();
        batchVipDialog.setCanceledOnTouchOutside(false);
        batchVipDialog.setCancelable(false);
        Window window = batchVipDialog.getWindow();
        window.setContentView(R.layout.dialog_piliang_hint);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView openButton = window.findViewById(R.id.dialog_piliang_hint_open);
        TextView textView = window.findViewById(R.id.dialog_piliang_hint_text);
        ImageView imageView = window.findViewById(R.id.dialog_piliang_hint_cancel);
        LinearLayout linearLayout = window.findViewById(R.id.dialog_piliang_hint_login_text);
        TextView freeButton = window.findViewById(R.id.dialog_piliang_hint_one);
        if (TextUtils.isEmpty(app.getToken())) linearLayout.setVisibility(View.VISIBLE);
        if ("批量转换".equals(message)) freeButton.setVisibility(View.VISIBLE);
        if (App.payStatus.equals("1")) {
            textView.setText(Html.fromHtml("年度及以上会员可使用" + message + "<br />如需" + message + "请升级会员"));
            openButton.setText("立即升级");
        } else {
            textView.setText(Html.fromHtml("年度及以上会员可使用" + message + "<br />如需" + message + "请开通会员"));
            openButton.setText("立即开通");
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                batchVipDialog.dismiss();
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                batchVipDialog.dismiss();
                Intent intent = new Intent(BaseActivity.this, OpenVipActivity.class);
                startActivity(intent);
            }
        });
        // If the button's label mentions "登录", the tap opens login; otherwise it runs the caller's
        // listener. The dialog closes in both cases.
        freeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (freeButton.getText().toString().contains("登录")) showOtherLoginDialog();
                else listener.onClick(view);
                batchVipDialog.dismiss();
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                batchVipDialog.dismiss();
                showOtherLoginDialog();
            }
        });
    }

    /**
     * Same destination as the size and batch dialogs, but it passes mode under the "handle_type"
     * extra.
     */
    public void openVipPage(String mode) {
        Intent intent = new Intent(this, OpenVipActivity.class);
        intent.putExtra("handle_type", mode);
        startActivity(intent);
    }

    /**
     * Result dialog after a conversion. All three actions finish activity, the screen that did the
     * work. "批量修改尺寸" sends view to MainActivity with "isFlies"; any other title previews filePath.
     * The second button returns to MainActivity with title and handleType.
     */
    public void showConvertSuccessDialog(final String handleType, final String title, final Activity activity, final String filePath) {
        if (zhOkDialog == null) {
            zhOkDialog = new AlertDialog.Builder(this).create();
        }
        zhOkDialog.show();
        zhOkDialog.setCanceledOnTouchOutside(false);
        zhOkDialog.setCancelable(false);
        Window window = zhOkDialog.getWindow();
        window.setContentView(R.layout.dialog_zh_ok);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView textView = window.findViewById(R.id.dialog_zh_ok_look);
        TextView continueButton = window.findViewById(R.id.dialog_zh_ok_zh);
        TextView pathView = window.findViewById(R.id.dialog_zh_ok_path);
        ImageView imageView = window.findViewById(R.id.dialog_zh_ok_cancel);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                zhOkDialog.dismiss();
                activity.finish();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (title.equals("批量修改尺寸")) {
                    zhOkDialog.dismiss();
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("isFlies", true);
                    startActivity(intent);
                    activity.finish();
                } else {
                    openImagePreview(filePath, activity, handleType);
                    activity.finish();
                }
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                zhOkDialog.dismiss();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("isSign", true);
                intent.putExtra("title", title);
                intent.putExtra("type", handleType);
                startActivity(intent);
                activity.finish();
            }
        });
    }

    /**
     * Full-screen phone and WeChat login. The phone field enables the send button's look at
     * exactly 11 characters. The code field logs in as soon as it reaches 6 characters. Sending
     * the code is handled by PhoneCodeClickListener, and resending by the listener on resendButton.
     */
    public void showOtherLoginDialog() {
        if (otherLoginDialog == null) {
            otherLoginDialog = new AlertDialog.Builder(this).create();
        }
        otherLoginDialog.show();
        otherLoginDialog.setCanceledOnTouchOutside(false);
        Window window = otherLoginDialog.getWindow();
        window.setContentView(R.layout.dialog_other_login);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Lets the window draw behind the system bars, as the full-screen layout expects.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens; STATE_VISIBLE opens the
        // keyboard with the dialog.
        otherLoginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        LinearLayout linearLayout = window.findViewById(R.id.dialog_other_login_layout);
        LinearLayout phoneLoginLayout = window.findViewById(R.id.dialog_login_other_phone_login_layout);
        ImageView imageView = window.findViewById(R.id.dialog_login_other_phone_login_close);
        TextView titleText = window.findViewById(R.id.dialog_login_other_phone_login_name);
        TextView getCodeButton = window.findViewById(R.id.dialog_login_get_code);
        LinearLayout wxLoginLayout = window.findViewById(R.id.dialog_login_other_phone_login_wx);
        ImageView deleteButton = window.findViewById(R.id.dialog_login_other_phone_delete);
        EditText editText = window.findViewById(R.id.dialog_login_other_phone_editText);
        LinearLayout codeLayout = window.findViewById(R.id.dialog_login_get_code_layout);
        TextView resendButton = window.findViewById(R.id.dialog_login_get_code_repeat);
        TextView codeEditText = window.findViewById(R.id.dialog_login_other_phone_code_editText);
        TextView xieyiText = window.findViewById(R.id.dialog_other_login_xieyi);
        TextView yinsiText = window.findViewById(R.id.dialog_other_login_yinsi);
        CheckBox checkBox = window.findViewById(R.id.activity_login_CheckBox);
        titleText.setText("登录" + getString(R.string.title_name) + "，体验更多功能");
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty()) {
                    getCodeButton.setBackgroundResource(R.drawable.btn_d9deea_bg_6);
                } else if (editable.length() == 11) {
                    getCodeButton.setBackgroundResource(R.drawable.btn_3c76f8_bg_5);
                } else {
                    getCodeButton.setBackgroundResource(R.drawable.btn_d9deea_bg_6);
                }
            }
        });
        codeEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty()) {
                    resendButton.setBackgroundResource(R.drawable.btn_d9deea_bg_6);
                } else if (editable.length() == 6) {
                    showLoadingDialogWithText("正在登录...");
                    loginByPhone(editText.getText().toString(), codeEditText.getText().toString());
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                otherLoginDialog.dismiss();
                CommonUtils.hideKeyboard(codeEditText);
            }
        });
        wxLoginLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        // Takes the remaining seconds from CountdownManager, which every send starts, so a
        // reopened dialog shares the same count.
        countdownSeconds = CountdownManager.getInstance().getSeconds();
        xieyiText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("name", "用户协议");
                intent.setClass(BaseActivity.this, LookTextActivity.class);
                startActivity(intent);
            }
        });
        yinsiText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("name", "隐私政策");
                intent.setClass(BaseActivity.this, LookTextActivity.class);
                startActivity(intent);
            }
        });
        // Without the agreement box ticked, WeChat login first asks for consent; agreeing ticks
        // the box and continues. WeChat must be installed. The dialog closes right after the
        // authorization request is sent, and nothing here waits for its result.
        wxLoginLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!checkBox.isChecked()) {
                    showAgreementDialog("wx", new AgreeCallback() {
                        @Override
                        public void onResult(boolean isConfirmed) {
                            if (isConfirmed) {
                                checkBox.setChecked(true);
                                if (!app.getWxApi().isWXAppInstalled()) {
                                    ToastUtil.show("您还未安装微信客户端!");
                                    return;
                                }
                                SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                req.state = "ufile_wx_login";
                                app.getWxApi().sendReq(req);
                                otherLoginDialog.dismiss();
                            }
                        }
                    });
                } else {
                    if (!app.getWxApi().isWXAppInstalled()) {
                        ToastUtil.show("您还未安装微信客户端!");
                        return;
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "ufile_wx_login";
                    app.getWxApi().sendReq(req);
                    otherLoginDialog.dismiss();
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                editText.setText("");
            }
        });
        // Validates the number, handles consent and starts the first 60-second countdown. It
        // shares this activity's countdown fields.
        getCodeButton.setOnClickListener(new PhoneCodeClickListener(this, editText, checkBox, linearLayout, codeLayout, codeEditText, resendButton));
        resendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Resend works only when the label is exactly "重新发送", which is set once a
                // countdown reaches zero. A label such as "重新发送(12s)" ignores taps.
                if (resendButton.getText().toString().equals("重新发送")) {
                    resendButton.setTextColor(Color.parseColor("#C9CDD4"));
                    resendButton.setBackgroundResource(R.drawable.btn_d9deea_bg_6);
                    sendSmsCode(editText.getText().toString());
                    // The countdown is reset to 60 after the request is sent. Each tick subtracts
                    // one; after 60 ticks the button turns active and shows "重新发送" again.
                    countdownSeconds = 60;
                    resendButton.setTextColor(Color.parseColor("#FFFFFF"));
                    resendButton.setText("重新发送" + "(" + countdownSeconds + "s" + ")");
                    CountdownManager.getInstance().start();
                    // Overwrites countdownDisposable with the new subscription, which disposes
                    // itself when the count reaches zero.
                    countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            countdownSeconds -= 1;
                            if (countdownSeconds > 0) {
                                resendButton.setBackgroundResource(R.drawable.btn_d9deea_bg_6);
                                resendButton.setTextColor(Color.parseColor("#FFFFFF"));
                                resendButton.setText("重新发送" + "(" + countdownSeconds + "s" + ")");
                            } else {
                                resendButton.setBackgroundResource(R.drawable.btn_3c76f8_bg_5);
                                resendButton.setTextColor(Color.parseColor("#FFFFFF"));
                                resendButton.setText("重新发送");
                                countdownDisposable.dispose();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts WeChat login from another screen. hostActivity is finished only when WeChat is
     * installed, so if it is not, the user stays on that screen with a toast.
     */
    public void requestWeChatLogin(Activity hostActivity) {
        this.hostActivity = hostActivity;
        if (!app.getWxApi().isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端!");
            return;
        }
        hostActivity.finish();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ufile_wx_login";
        app.getWxApi().sendReq(req);
    }

    public void hideKeyboard() {
        // peekDecorView does not create a decor view, so nothing happens when the window has none.
        // A missing focused view makes getCurrentFocus return null; the catch absorbs that.
        View view = getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Draws content under a transparent status bar. Normally it uses system UI flags: dark status
     * icons, a full-screen layout and, when a navigation bar exists, an immersive hidden
     * navigation bar. When CommonUtils.isHonorKiw is true, it uses a translucent status bar plus a
     * filler View of status-bar height added to the content frame. In both branches the first
     * content child gets fitsSystemWindows so it is not covered.
     */
    public final void setupStatusBar() {
        Window window = getWindow();
        int color = getResources().getColor(R.color.transparency);
        if (!CommonUtils.isHonorKiw()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (CommonUtils.hasNavigationBar(this)) {
                systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            if (CommonUtils.hasNavigationBar(this)) {
                // Re-applies the hidden-navigation flags on every visibility change, so the bar
                // hides again after the user swipes it in.
                window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                });
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            ViewGroup mContentView = findViewById(android.R.id.content);
            // onCreate calls this before a layout may be set, so the content frame can be empty;
            // the null check covers that.
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = findViewById(android.R.id.content);
            View mChildView = contentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }
            View statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight());
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(color);
            contentView.addView(statusBarView);
        }
    }

    /**
     * No-op handler for BaseEvent; subclasses can override it to react to these posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseEvent(BaseEvent event) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public int getDimen(int dimens) {
        return DensityUtil.getDimen(dimens);
    }

    /**
     * Prepares the shared one-key login helper, requests a token with a 50000 ms timeout, and
     * registers the custom layout, page styling and click tracking. Success with result code
     * 600000 goes on to loginByToken. A failure with any code except 700000, or a reply that
     * cannot be parsed, falls back to showOtherLoginDialog.
     */
    public void initOneKeyLogin() {
        phoneAuthHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {
            @Override
            public void onTokenFailed(String code) {
                // Clearing the flag and the loading dialog first means every failure leaves the
                // activity usable before any fallback dialog opens.
                privacyChecked = false;
                dismissLoadingDialog();
                try {
                    TokenRet ret = TokenRet.fromJson(code);
                    if (!"700000".equals(ret.getCode())) {
                        LogUtil.log("失败：" + ret);
                        showOtherLoginDialog();
                    }
                } catch (Exception e) {
                    showOtherLoginDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenSuccess(String code) {
                try {
                    TokenRet ret = TokenRet.fromJson(code);
                    if ("600001".equals(ret.getCode())) {
                        new StringBuilder().append("唤起授权页成功：").append(code);
                    }
                    // Only this result code carries a usable token; any other code is only logged
                    // and the page stays as it is.
                    if ("600000".equals(ret.getCode())) {
                        loginByToken(ret.getToken());
                        privacyChecked = false;
                    } else {
                        LogUtil.log("失败：" + ret.getMsg() + ret.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LogUtil.log("App.onkeyId set");
        phoneAuthHelper.setAuthSDKInfo(App.pendingUrl);
        if (phoneAuthHelper.checkEnvAvailable()) {
            phoneAuthHelper.getLoginToken(BaseActivity.this, 50000);
        } else {
            phoneAuthHelper.getLoginToken(this, 50000);
        }
        // The helper is a shared instance, so earlier layout registrations are removed before this
        // one is added.
        phoneAuthHelper.removeAuthRegisterXmlConfig();
        phoneAuthHelper.removeAuthRegisterViewConfig();
        // Android 8.0 gets ORIENTATION_BEHIND; every other version uses sensor portrait for the
        // auth page.
        int dir = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        phoneAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.one_key_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Closing quits the page and drops the static helper. The next one-key
                        // login must call initOneKeyLogin again.
                        View closeLayout = findViewById(R.id.one_key_login_exit);
                        closeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                phoneAuthHelper.quitLoginPage();
                                phoneAuthHelper.hideLoginLoading();
                                phoneAuthHelper = null;
                            }
                        });
                        View otherLayout = findViewById(R.id.one_key_login_select);
                        otherLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                phoneAuthHelper.quitLoginPage();
                                phoneAuthHelper = null;
                                showOtherLoginDialog();
                            }
                        });
                        View wx_layout = findViewById(R.id.dialog_login_wx);
                        wx_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The flag reflects the page's privacy checkbox. Ticked means
                                // WeChat authorization starts at once; unticked sends the user to
                                // DialogActivity with "wx" as the "qudao" extra.
                                if (privacyChecked) {
                                    if (!app.getWxApi().isWXAppInstalled()) {
                                        ToastUtil.show("您还未安装微信客户端!");
                                        return;
                                    }
                                    privacyChecked = false;
                                    phoneAuthHelper.quitLoginPage();
                                    phoneAuthHelper.hideLoginLoading();
                                    phoneAuthHelper = null;
                                    SendAuth.Req req = new SendAuth.Req();
                                    req.scope = "snsapi_userinfo";
                                    req.state = "ufile_wx_login";
                                    app.getWxApi().sendReq(req);
                                } else {
                                    Intent intent = new Intent(BaseActivity.this, DialogActivity.class);
                                    intent.putExtra("qudao", "wx");
                                    startActivity(intent);
                                }
                            }
                        });
                        TextView phone_name = view.findViewById(R.id.one_key_login_name);
                        phone_name.setText("登录" + getString(R.string.title_name) + "，体验更多功能");
                    }
                }).build());
        // Corner radii for the privacy alert, passed to setPrivacyAlertCornerRadiusArray below.
        int[] radii = {16, 16, 16, 16};
        String packageName = AppUtils.getAppPackageName();
        LogUtil.log("setPackageName:" + packageName);
        // The privacy checkbox starts unchecked (setPrivacyState(false)). That is why
        // privacyChecked stays false until a 700003 click reports the box ticked.
        phoneAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLightColor(true)
                .setBottomNavColor(0)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSizeDp(14)
                .setNumberSizeDp(22)
                .setNumberColor(Color.parseColor("#3D3D3D"))
                .setNumFieldOffsetY(35)
                .setSloganTextColor(Color.parseColor("#86909C"))
                .setSloganTextSizeDp(12)
                .setSloganOffsetY(70)
                .setLogBtnMarginLeftAndRight(15)
                .setLogBtnHeight(46)
                .setLogBtnOffsetY(84)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#333333"))
                .setPrivacyTextSize(11)
                .setAppPrivacyOne("《隐私政策》", "title")
                .setAppPrivacyTwo("《用户协议》", "title")
                .setProtocolAction("com.aliqin.mytel.protocolWeb")
                .setPackageName(packageName)
                .setUncheckedImgPath("yuan_noselect_12")
                .setCheckedImgPath("yuan_select_12")
                .setCheckBoxHeight(12)
                .setCheckBoxWidth(12)
                .setCheckBoxMarginTop(1)
                .setPrivacyOffsetY_B(10)
                .setProtocolGravity(Gravity.CENTER_VERTICAL)
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setLightColor(false)
                .setLogBtnToastHidden(true)
                //隐私协议对话框 start
                .setPrivacyAlertAlignment(30)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertMaskAlpha(0.3f)
                .setPrivacyAlertBackgroundColor(Color.parseColor("#FFFFFF"))
                .setPrivacyAlertCornerRadiusArray(radii)
                .setPrivacyAlertWidth(282)
                .setPrivacyAlertHeight(196)
                .setPrivacyAlertTitleOffsetY(20)
                .setPrivacyAlertTitleTextSize(16)
                .setPrivacyAlertTitleColor(Color.parseColor("#1D2129"))
                .setPrivacyAlertContentColor(Color.parseColor("#333333"))
                .setPrivacyAlertContentBaseColor(Color.parseColor("#999999"))
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentVerticalMargin(20)
                .setPrivacyAlertBtnBackgroundImgPath("btn_3c76f8_bg_5")
                .setPrivacyAlertBtnTextColor(Color.parseColor("#ffffff"))
                .setPrivacyAlertContentTextSize(13)
                .setPrivacyAlertBtnTextSize(13)
                .setPrivacyAlertBtnHeigth(40)
                .setPrivacyAlertCloseImagPath("close_image_hei")
                .setWebViewStatusBarColor(0)
                .setStatusBarColor(Color.parseColor("#00000000"))
                //隐私协议对话框 end
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setLogBtnBackgroundPath("btn_3c76f8_bg_5")
                .setDialogHeight(284)
                .setDialogBottom(true)
                .setScreenOrientation(dir)
                .create());
        phoneAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                LogUtil.log("点击事件：" + code + "---" + jsonString);
                switch (code) {
                    // login button clicked
                    case "700002":
                        privacyChecked = false;
                        break;
                    // privacy checkbox toggled
                    case "700003":
                        // The checkbox state is read by a substring test on the event JSON rather
                        // than by parsing it.
                        if (jsonString.contains("true")) {
                            privacyChecked = true;
                        } else {
                            privacyChecked = false;
                        }
                }
            }
        });
    }

    /**
     * Exchanges a WeChat authorization code for a login. onErrorReturn turns a failed request into
     * an empty LoginBean, which then goes through the same code check as a server reply. On code 1
     * with user info, it stores the token as the channel and saves the token and user id. It then
     * starts refreshAfterLogin and fetchUserInfo, and the latter closes the loading dialog.
     */
    public final void loginByWeChat(String code) {
        String packageName = AppUtils.getAppPackageName();
        ApiClient.getService().thirdLogin(code, "wechat", app.getOrderIdOrDefault(), packageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> new LoginBean())
                .doOnNext(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) {
                        if (loginBean != null) {
                            if (loginBean.getCode() == 1) {
                                if (loginBean.getData() != null && loginBean.getData().getUserInfo() != null) {
                                    App.getInstance().setToken(loginBean.getData().getUserInfo().getToken());
                                    App.getInstance().setVipLevel(loginBean.getData().getUserInfo().getUser_id());
                                    settings.putString("token", loginBean.getData().getUserInfo().getToken());
                                    settings.putString("userid", loginBean.getData().getUserInfo().getUser_id());
                                    // The persisted isLogin flag makes login_register fire only on
                                    // the first login recorded in these settings.
                                    if (!settings.getBoolean("isLogin", false)) {
                                        settings.putBoolean("isLogin", true);
                                        MobclickAgent.onEvent(BaseActivity.this, "login_register");
                                    }
                                    // For order ids containing these source markers, an extra
                                    // "__register" event is sent with the user id.
                                    if (app.getOrderIdOrDefault().contains("头条") || app.getOrderIdOrDefault().contains("百度信息流")) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("userid", loginBean.getData().getUserInfo().getUser_id());
                                        MobclickAgent.onEvent(BaseActivity.this, "__register", map);
                                    }
                                    refreshAfterLogin();
                                    fetchUserInfo(loginBean.getData().getUserInfo().getToken());
                                } else {
                                    dismissLoadingDialog();
                                    ToastUtil.show("登录异常!");
                                }
                            } else {
                                dismissLoadingDialog();
                                ToastUtil.show(loginBean.getMsg());
                            }
                        } else {
                            dismissLoadingDialog();
                            ToastUtil.show("服务异常!");
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissLoadingDialog();
                        ToastUtil.show("服务异常!");
                    }
                })
                .subscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(WxLoginEvent wxLoginEvent) {
        // Every live BaseActivity is registered with EventBus and receives this event. Storing the
        // code in the static App.userSecret lets only the first receiver log in; the others see
        // the same code and skip. For example, with two activities open, the second one does
        // nothing.
        if (!App.userSecret.equals(wxLoginEvent.getCode())) {
            App.userSecret = wxLoginEvent.getCode();
            showLoadingDialog();
            loginByWeChat(wxLoginEvent.getCode());
        }
    }

    /**
     * Changes the label only while the loading dialog is showing. Any failure is swallowed, so
     * callers may call it at any time.
     */
    public void setLoadingText(String key) {
        try {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                return;
            }
            TextView textView = loadingDialog.getWindow().findViewById(R.id.dialog_loading_text);
            textView.setText(key);
        } catch (Exception e) {
        }
    }

    /**
     * Safe to call when no loading dialog exists or it is already closed. Any exception from
     * dismissing is ignored.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests a code for the "register" purpose and shows the server's message as a toast. It
     * also closes any loading dialog, although the senders here do not open one.
     */
    private void sendSmsCode(String phone) {
        ApiClient.getService().sendCode(phone, "register")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> new BaseSocketBean())
                .doOnNext(new Consumer<BaseSocketBean>() {
                    @Override
                    public void accept(BaseSocketBean result) {
                        dismissLoadingDialog();
                        if (result != null) {
                            ToastUtil.show(result.getMsg());
                        } else {
                            ToastUtil.show("服务异常!");
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissLoadingDialog();
                        ToastUtil.show("服务异常!");
                    }
                })
                .subscribe();
    }

    /**
     * Phone and SMS-code login. It follows the same success and failure steps as loginByWeChat and
     * is started automatically when the code field reaches six characters.
     */
    public final void loginByPhone(String phone, String code) {
        String packageName = AppUtils.getAppPackageName();
        ApiClient.getService().phoneLogin(phone, code, app.getOrderIdOrDefault(), packageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> new LoginBean())
                .doOnNext(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) {
                        if (loginBean != null) {
                            if (loginBean.getCode() == 1) {
                                if (loginBean.getData() != null && loginBean.getData().getUserInfo() != null) {
                                    App.getInstance().setToken(loginBean.getData().getUserInfo().getToken());
                                    App.getInstance().setVipLevel(loginBean.getData().getUserInfo().getUser_id());
                                    settings.putString("token", loginBean.getData().getUserInfo().getToken());
                                    settings.putString("userid", loginBean.getData().getUserInfo().getUser_id());
                                    if (!settings.getBoolean("isLogin", false)) {
                                        settings.putBoolean("isLogin", true);
                                        MobclickAgent.onEvent(BaseActivity.this, "login_register");
                                    }
                                    if (app.getOrderIdOrDefault().contains("头条") || app.getOrderIdOrDefault().contains("百度信息流")) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("userid", loginBean.getData().getUserInfo().getUser_id());
                                        MobclickAgent.onEvent(BaseActivity.this, "__register", map);
                                    }
                                    refreshAfterLogin();
                                    fetchUserInfo(loginBean.getData().getUserInfo().getToken());
                                } else {
                                    dismissLoadingDialog();
                                    ToastUtil.show("登录异常!");
                                }
                            } else {
                                dismissLoadingDialog();
                                ToastUtil.show(loginBean.getMsg());
                            }
                        } else {
                            dismissLoadingDialog();
                            ToastUtil.show("服务异常!");
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissLoadingDialog();
                        ToastUtil.show("服务异常!");
                    }
                })
                .subscribe();
    }

    /**
     * Loads the profile after any login. onErrorReturn maps failures whose text contains "401" to
     * a bean with code 401, and any other failure to an empty bean. The reply closes the one-key
     * page and the loading dialog before its code is checked. Code 1 fills App's static fields and
     * posts the login events. Code 401 clears the stored token and asks the user to log in again.
     */
    public final void fetchUserInfo(String token) {
        ApiClient.getService().getUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    MyBean errorBean = new MyBean();
                    if (throwable.toString().contains("401")) {
                        errorBean.setCode(401);
                    }
                    return errorBean;
                })
                .doOnNext(new Consumer<MyBean>() {
                    @Override
                    public void accept(MyBean myBean) {
                        if (phoneAuthHelper != null) {
                            phoneAuthHelper.quitLoginPage();
                            phoneAuthHelper.hideLoginLoading();
                            phoneAuthHelper = null;
                        }
                        if (loadingDialog != null) dismissLoadingDialog();
                        if (myBean != null) {
                            if (myBean.getCode() == 1) {
                                // Sends a login report through ChannelUtils when needsReport says
                                // this channel wants one.
                                if (ChannelUtils.needReport(BaseActivity.this)) {
                                    ChannelUtils.report(ChannelUtils.LOGIN_EVENT);
                                }
                                App.payStatus = myBean.getData().getIsvip();
                                App.freeStatus = myBean.getData().getVip_type();
                                App.trialStatus = myBean.getData().getVip_times();
                                App.bindStatus = myBean.getData().getFree_times();
                                App.userNickname = myBean.getData().getNickname();
                                App.userTag = myBean.getData().getAvatar();
                                App.mobile = myBean.getData().getMobile();
                                App.loginState = myBean.getData().getHave_singleday_package();
                                // Persisted so the member status is still known before the next
                                // profile fetch.
                                settings.putString("isVip", App.payStatus);
                                if ("1".equals(App.payStatus)) {
                                    if (myBean.getData().getVip() != null) {
                                        App.loginCode = myBean.getData().getVip().getName();
                                    }
                                    // With no vip object, the order tag falls back to "按次购买",
                                    // which PayResultEvent carries below.
                                    if (myBean.getData().getVip() != null)
                                        App.payOrderTag = myBean.getData().getVip().getName();
                                    else App.payOrderTag = "按次购买";
                                    if (myBean.getData().getVip() != null) {
                                        App.loginCode = myBean.getData().getVip().getName();
                                    }
                                    // The plan limits arrive as strings and are parsed to int.
                                    // They are written only when the vip object and its
                                    // package_auth are both present, so otherwise the earlier
                                    // values stay.
                                    if (myBean.getData().getVip() != null && myBean.getData().getVip().getPackage_auth() != null) {
                                        App.maxFileCount = Integer.parseInt(myBean.getData().getVip().getPackage_auth().getFile_maxsize());
                                        App.fileLimitNum = Integer.parseInt(myBean.getData().getVip().getPackage_auth().getFile_limit_num());
                                        App.lastIndex = Integer.parseInt(myBean.getData().getVip().getPackage_auth().getHave_watermark());
                                        App.retainCount = Integer.parseInt(myBean.getData().getVip().getPackage_auth().getTable_merge());
                                        App.sessionFlag = Integer.parseInt(myBean.getData().getVip().getPackage_auth().getBatch_process());
                                    }
                                    // When freeStatus is "1", the expiry is a seconds timestamp,
                                    // multiplied by 1000 to milliseconds and formatted yyyy-MM-dd
                                    // with "到期" appended. Otherwise the remaining count is shown:
                                    // trialStatus "3" gives "剩余3次" in red.
                                    if (myBean.getData().getVip() != null && "1".equals(App.freeStatus)) {
                                        String expTime = myBean.getData().getVip().getExptime();
                                        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                        String expireText = DateUtils.formatTime(Long.valueOf(myBean.getData().getVip().getExptime()) * 1000L, format) + "到期";
                                        App.userAvatar = expTime;
                                        App.nonMemberText = expireText;
                                    } else {
                                        App.nonMemberText = "会员：<font color=\"#FB4F4B\">剩余" + App.trialStatus + "次</font>";
                                    }
                                }
                                // Closes the phone and WeChat login dialog only on success, so
                                // failures leave it open for a retry.
                                if (otherLoginDialog != null) {
                                    otherLoginDialog.dismiss();
                                }
                                // These four events are posted in this order on every successful
                                // profile load, whether the login came from phone, WeChat or
                                // one-key.
                                EventBus.getDefault().post(new MainEvent());
                                EventBus.getDefault().post(new PayResultEvent("login", App.payOrderTag));
                                EventBus.getDefault().post(new ExitEvent("login"));
                                EventBus.getDefault().post(new PayUpdateEvent("login", "", "", "", "", 0));
                                ToastUtil.show("登录成功!");
                            } else if (myBean.getCode() == 401) {
                                app.setToken("");
                                settings.putString("token", "");
                                ToastUtil.show("请重新登录!");
                            } else {
                                ToastUtil.show(myBean.getMsg());
                            }
                        } else {
                            ToastUtil.show("服务异常!");
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissLoadingDialog();
                        ToastUtil.show("服务异常!");
                    }
                })
                .subscribe();
    }

    /**
     * Logs in with the one-key token, passing the package name and order id. It follows
     * loginByWeChat's steps but sends no "__register" event. Its failure toast adds the numeric
     * code to the server message.
     */
    public final void loginByToken(String token) {
        String packageName = AppUtils.getAppPackageName();
        ApiClient.getService().oneKeyLogin(token, packageName, "", app.getOrderIdOrDefault())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> new LoginBean())
                .doOnNext(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) {
                        LogUtil.log("loginBean code:" + (loginBean != null ? String.valueOf(loginBean.getCode()) : "null"));
                        if (loginBean != null) {
                            if (loginBean.getCode() == 1) {
                                if (loginBean.getData() != null && loginBean.getData().getUserInfo() != null) {
                                    App.getInstance().setToken(loginBean.getData().getUserInfo().getToken());
                                    App.getInstance().setVipLevel(loginBean.getData().getUserInfo().getUser_id());
                                    settings.putString("token", loginBean.getData().getUserInfo().getToken());
                                    settings.putString("userid", loginBean.getData().getUserInfo().getUser_id());
                                    if (!settings.getBoolean("isLogin", false)) {
                                        settings.putBoolean("isLogin", true);
                                        MobclickAgent.onEvent(BaseActivity.this, "login_register");
                                    }
                                    refreshAfterLogin();
                                    fetchUserInfo(loginBean.getData().getUserInfo().getToken());
                                } else {
                                    dismissLoadingDialog();
                                    ToastUtil.show("登录异常!");
                                }
                            } else {
                                dismissLoadingDialog();
                                ToastUtil.show(loginBean.getMsg() + loginBean.getCode());
                            }
                        } else {
                            dismissLoadingDialog();
                            ToastUtil.show("服务异常!");
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissLoadingDialog();
                        ToastUtil.show("服务异常!");
                    }
                })
                .subscribe();
    }

    /**
     * Reports the login for app.getUid(). Failures become an empty bean, so the follow-up
     * always runs. If ChannelUtils.shouldDeleteFiles allows it, the order id lacks the given
     * marker and a delete key is stored, it calls clearDeleteFileKey. BaseEvent is then
     * posted either way.
     */
    public final void refreshAfterLogin() {
        ApiClient.getService().reportLogin(app.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> new BaseSocketBean())
                .doOnNext(new Consumer<BaseSocketBean>() {
                    @Override
                    public void accept(BaseSocketBean baseSocketBean) {
                        if (ChannelUtils.shouldDeleteFiles(BaseActivity.this) && !App.getInstance().getOrderIdOrDefault().contains("搜狗")) {
                            if (!settings.getString("delFileKey").isEmpty()) {
                                clearDeleteFileKey();
                            }
                        }
                        EventBus.getDefault().post(new BaseEvent());
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                })
                .subscribe();
    }

    /**
     * Sends the stored delete key with the current login token. Errors are turned into an empty
     * bean, so the stored key is cleared after any reply, including a failed one.
     */
    public final void clearDeleteFileKey() {
        String delFileKey = settings.getString("delFileKey");
        ApiClient.getService().deleteFile(app.getToken(), "", delFileKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> new BaseSocketBean())
                .doOnNext(new Consumer<BaseSocketBean>() {
                    @Override
                    public void accept(BaseSocketBean baseSocketBean) {
                        settings.putString("delFileKey", "");
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                })
                .subscribe();
    }
}
