/*
 * Hosts the app's four-tab home screen and most of its account, payment, update and image-picking
 * flows. On create it picks one of three tab layouts by channel, builds the four fragments into
 * fragmentMap and fires the config, package-list and user-info requests, whose results land in
 * static fields on App. A tool title kept in currentTitle selects a request code and picker setup
 * in openGallery. The picked images come back through handleSelectResult or onActivityResult,
 * which wrap them as FileInForBean JSON and start the matching tool activity. Purchases go through
 * buyPackage to the WeChat or Alipay SDK, and EventBus events tie payment results, user-info
 * refreshes and logout together.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageCropActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImagePinTuActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageSignActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageSizeActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageSizePiLiangActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageToPdfActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.LookTextActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.MattingActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfCompressActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.TbsWebviewActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.AllIconFragment;
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.FilesFragment;
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.HomePageFragment;
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.MyFragment;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean;
import com.example.yinleme.zhuanzhuandashi.bean.BuyPackBean;
import com.example.yinleme.zhuanzhuandashi.bean.ConfigBean;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;
import com.example.yinleme.zhuanzhuandashi.bean.MyBean;
import com.example.yinleme.zhuanzhuandashi.bean.PackageListBean;
import com.example.yinleme.zhuanzhuandashi.bean.ReNewTimeBean;
import com.example.yinleme.zhuanzhuandashi.bean.UpDataBean;
import com.example.yinleme.zhuanzhuandashi.bean.WechatBackInForBean;
import com.example.yinleme.zhuanzhuandashi.utils.Files;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityPresenter;
import unnamed.ApiClient;
import unnamed.AppManager;
import unnamed.ChannelUtils;
import unnamed.ClickSpan;
import unnamed.CommonUtils;
import unnamed.CountdownManager;
import unnamed.FileSizeHelper;
import unnamed.FileTypeHelper;
import unnamed.ImageCompressEngine;
import unnamed.ImageEngineFactory;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.LogUtil;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.MainEvent;
import unnamed.PayResult;
import unnamed.PayResultEvent;
import unnamed.PayUpdateEvent;
import unnamed.MainEvent;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;
import com.blankj.utilcode.util.ScreenUtils;
import unnamed.AppManager;
import unnamed.DateUtils;
import unnamed.ToastUtil;

/**
 * Main tab activity built on BaseActivity with an ActivityPresenter. The fields app and settings,
 * the arrays storagePermissions and mediaPermissions, and the loading, permission, file-access and
 * batch dialogs are all inherited, since this class only uses them. Most dialogs below are created
 * once and kept in fields, but each call sets their content view and listeners again.
 */
public class MainActivity extends BaseActivity<ActivityPresenter> {
    /**
     * RadioGroup of whichever tab layout onCreate made visible; its change listener drives all tab
     * switching.
     */
    public RadioGroup tabRadioGroup;
    /**
     * Id of the package chosen for purchase. buyPackage and getRenewTime send it, and a successful
     * Alipay result or a login that already has VIP resets it to empty.
     */
    public String packageId;
    /**
     * These static accessors expose the package and pay-dialog fields through the class to code
     * that holds an activity reference; each one reads or writes the field named in its body.
     */
    static String getSelectedPackageId(MainActivity activity) { return activity.packageId; }
    static void setSelectedPackageId(MainActivity activity, String id) { activity.packageId = id; }
    public TextView payTitleView;
    public TextView payTimeView;
    static TextView getCountdownText(MainActivity activity) { return activity.payTimeView; }
    /**
     * Maps tab index 0 to 3 to the home, all-tools, files and my fragments. initFragments fills it
     * once, and selectTab and the launch extras read it by index.
     */
    public HashMap fragmentMap;
    /**
     * Set to 1 when the pending purchase is a renewal; the login event then reloads packages and
     * takes the renew path instead of buying at once.
     */
    public int isRenew;
    static void setIsRenew(MainActivity activity, int isRenew) { activity.isRenew = isRenew; }
    static int getPayMode(MainActivity activity) { return activity.isRenew; }
    public TextView payPriceView;
    /**
     * Package whose price and term showSubscribeDialog renders; it has to be set before that
     * dialog opens, because the dialog reads it without a null check.
     */
    public PackageListBean.Data renewPackage;
    static void setSelectedPackage(MainActivity activity, PackageListBean.Data data) { activity.renewPackage = data; }
    /**
     * Resource id of the checked tab. The tab listener always stores the base-layout id, whichever
     * layout's button was tapped.
     */
    public int checkedTabId;
    public TextView payTipView;
    static TextView getDiscountHint(MainActivity activity) { return activity.payTipView; }
    public AlertDialog updateDialog;
    public AlertDialog hintDialog;
    public TextView payDescView;
    /**
     * Returns payDescView.
     */
    static TextView getPriceText(MainActivity activity) { return activity.payDescView; }
    public AlertDialog bindPhoneDialog;
    public AlertDialog choiceSizeDialog;
    public View readHintView;
    public RadioButton filesRadio;
    public RadioButton allRadio;
    public RadioButton homeRadio;
    public RadioButton myRadio;
    /**
     * Package list written through setPackageList; getSelectedFiles returns this same list.
     */
    public List packageList;
    static void setPackageList(MainActivity activity, List<PackageListBean.Data> list) { activity.packageList = list; }
    static List<PackageListBean.Data> getSelectedFiles(MainActivity activity) { return activity.packageList; }
    public RecyclerView packageRecyclerView;
    static RecyclerView getRecyclerView(MainActivity activity) { return activity.packageRecyclerView; }
    public RadioButton extraRadio;
    public RadioButton packageRadio2;
    public RadioButton packageRadio3;
    /**
     * Index into fragmentMap of the shown tab. selectTab keeps it in step, and the tab listener
     * compares against it so that tapping the current tab switches nothing.
     */
    public int currentIndex = 0;
    /**
     * Starts as a bare Fragment so the first switchFragment has an object to hide.
     */
    public Fragment currentFragment = new Fragment();
    /**
     * Time in milliseconds of the last back press that showed the exit hint, used for the
     * two-second double-press exit.
     */
    public long lastBackPressTime = 0L;
    public boolean isLoaded = false;
    public Bitmap shareBitmap = null;
    public BitmapDrawable shareDrawable = null;
    /**
     * Cleared when a storage, camera or media permission comes back denied; checkUpdate offers a
     * download only while it is true.
     */
    public boolean hasPermission = true;
    /**
     * Seconds left before the bind-phone dialog allows another code request; the interval tick
     * counts it down.
     */
    public int countdown = 0;
    /**
     * Interval subscription that drives the code countdown; it disposes itself at zero and
     * onDestroy disposes it too.
     */
    public Disposable countdownDisposable = null;
    public boolean isBound = false;
    /**
     * Set to 1 by every image-selection entry point before the picker opens.
     */
    public int selectMode = 3;
    /**
     * Tool title behind the current selection. openGallery, the permission callbacks and both
     * result handlers read it, so it has to hold the right title before the picker result arrives.
     */
    public String currentTitle = "";
    /**
     * When this equals "更新", a granted storage permission clicks updateOkView again instead of
     * reopening the gallery.
     */
    public String permissionAction = "";
    /**
     * OK button of the last update dialog, kept so the permission callback can resume the update
     * with a simulated click.
     */
    public TextView updateOkView = null;
    public AlertDialog payDialog = null;
    public String orderId = "";
    public String orderInfo = "";
    /**
     * Package term text; the login event looks for "3天" in it to choose type "3" packages.
     */
    public String exptimeText = "";
    static void setExpireText(MainActivity activity, String text) { activity.exptimeText = text; }
    public boolean payEnabled = true;
    static void setPurchaseFlag(MainActivity activity, boolean flag) { activity.payEnabled = flag; }
    static boolean isPurchased(MainActivity activity) { return activity.payEnabled; }
    /**
     * Payment channel sent to buyPackage. "wechat" routes the order to the WeChat SDK and any
     * other value to Alipay.
     */
    public String payWay = "alipay";
    public AlertDialog renewDialog = null;
    public AlertDialog subscribeDialog = null;
    public AlertDialog vipDialog = null;
    public AlertDialog tipDialog = null;
    /**
     * True when the last permission result needs no follow-up dialog; onRequestPermissionsResult
     * then releases AppManager at its end.
     */
    public boolean permissionHandled = true;

    // Receives the Alipay result posted from the payment thread
    public Handler payHandler = new Handler() {
        // Created with the no-argument constructor during activity construction, so it runs on the
        // main thread's looper and can touch views.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // message.obj holds the result map that PayTask.payV2 returned on the payment thread;
            // PayResult parses its status and memo out of it.
            PayResult payResult = new PayResult((Map) message.obj);
            payResult.parse();
            // Only the status "9000" counts as success here; every other status shows the memo
            // text from the result instead.
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                ToastUtil.show("支付成功");
                // The user is marked as paying before the events go out, so listeners that read
                // App.payStatus already see "1". App.payAmount must be non-null, since toString is
                // called on it.
                App.payStatus = "1";
                // Three events follow: the first reaches mainEvent below with type "updata", which
                // refreshes user info and logs analytics; the other two notify MainEvent and
                // PayResultEvent listeners.
                EventBus.getDefault().post(new PayUpdateEvent("updata", App.payAmount.toString(), "alibaba", App.payOrderId, App.loginCode, App.payMethod));
                EventBus.getDefault().post(new MainEvent("pay"));
                EventBus.getDefault().post(new PayResultEvent("pay", App.loginCode));
                // Clearing packageId makes a later login event skip the resume-purchase path.
                MainActivity.this.packageId = "";
                MainActivity.this.payDialog.dismiss();
            } else {
                ToastUtil.show(payResult.getMemo());
            }
        }
    };

    /**
     * Each fallback below is passed to onErrorReturn, so a failed request emits a fresh bean
     * instead of an error and the chain's onNext handler runs with that bean.
     */
    public static BaseSocketBean bindPhoneFallback(Throwable throwable) {
        return new BaseSocketBean();
    }

    public static UpDataBean updateFallback(Throwable throwable) {
        return new UpDataBean();
    }

    public static BuyPackBean buyPackageFallback(Throwable throwable) {
        return new BuyPackBean();
    }

    public static ConfigBean configFallback(Throwable throwable) {
        return new ConfigBean();
    }

    /**
     * Unlike the other fallbacks, keeps an expired login visible: when the error text contains
     * "401" the bean's code becomes 401, which getUserInfo treats as a rejected token.
     */
    public static MyBean userInfoFallback(Throwable throwable) {
        MyBean bean = new MyBean();
        if (throwable.toString().contains("401")) {
            bean.setCode(401);
        }
        return bean;
    }

    public static BaseSocketBean sendCodeFallback(Throwable throwable) {
        return new BaseSocketBean();
    }

    public static PackageListBean packageListFallback(Throwable throwable) {
        return new PackageListBean();
    }

    public static PackageListBean vipPackagesFallback(Throwable throwable) {
        return new PackageListBean();
    }

    public static ReNewTimeBean renewTimeFallback(Throwable throwable) {
        return new ReNewTimeBean();
    }

    /**
     * Loads the user's profile, copies membership state into App statics and posts events so other
     * screens refresh. from "1" is the startup call, and only it clears a rejected token or may
     * prompt for a phone number; "2" is the refresh that follows a payment.
     */
    private void getUserInfo(String from) {
        // Runs the request on the io scheduler and handles the result on the main thread. It sends
        // the token held by app, which onCreate restores from settings before this first call.
        ApiClient.getService().getUserInfo(this.app.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> userInfoFallback(throwable)).doOnNext(new Consumer() {
            public void onNext(MyBean bean) {
                MainActivity.this.dismissLoadingDialog();
                if (bean != null) {
                    LogUtil.log("getInFor==" + bean.getCode() + "/" + bean.getMsg());
                    // Code 1 is success: profile fields are copied into App statics and isVip is
                    // also written to settings.
                    if (bean.getCode() == 1) {
                        App.payStatus = bean.getData().getIsvip();
                        App.freeStatus = bean.getData().getVip_type();
                        App.trialStatus = bean.getData().getVip_times();
                        App.bindStatus = bean.getData().getFree_times();
                        App.getInstance().setUserId(bean.getData().getUser_id());
                        App.userNickname = bean.getData().getNickname();
                        App.userTag = bean.getData().getAvatar();
                        App.mobile = bean.getData().getMobile();
                        App.loginState = bean.getData().getHave_singleday_package();
                        MainActivity.this.settings.putString("isVip", App.payStatus);
                        // For VIP users loginCode becomes the package name, or "按次购买" when no
                        // package object is attached.
                        if ("1".equals(App.payStatus)) {
                            if (bean.getData().getVip() != null) {
                                App.loginCode = bean.getData().getVip().getName();
                            } else {
                                App.loginCode = "按次购买";
                            }
                            if (bean.getData().getVip() != null) {
                                App.loginCode = bean.getData().getVip().getName();
                            }
                            // The package's limits arrive as strings and are parsed to ints, so
                            // each one has to be a decimal integer string for Integer.parseInt to
                            // accept it.
                            if (bean.getData().getVip() != null && bean.getData().getVip().getPackage_auth() != null) {
                                App.maxFileCount = Integer.parseInt(bean.getData().getVip().getPackage_auth().getFile_maxsize());
                                App.fileLimitNum = Integer.parseInt(bean.getData().getVip().getPackage_auth().getFile_limit_num());
                                App.lastIndex = Integer.parseInt(bean.getData().getVip().getPackage_auth().getHave_watermark());
                                App.retainCount = Integer.parseInt(bean.getData().getVip().getPackage_auth().getTable_merge());
                                App.sessionFlag = Integer.parseInt(bean.getData().getVip().getPackage_auth().getBatch_process());
                            }
                            // When freeStatus is "1", the expiry is a count of seconds: it is
                            // multiplied by 1000 to milliseconds, formatted as yyyy-MM-dd and
                            // followed by "到期". The raw seconds string is kept in App.userAvatar.
                            if (bean.getData().getVip() != null && "1".equals(App.freeStatus)) {
                                String exptime = bean.getData().getVip().getExptime();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                String expireText = DateUtils.formatTime(Long.valueOf(bean.getData().getVip().getExptime()) * 1000L, format)
                                        + "到期";
                                App.userAvatar = exptime;
                                App.nonMemberText = expireText;
                                // Package id "13" with no bound phone opens the bind dialog, but
                                // only on the startup call, not after a payment refresh.
                                if ("13".equals(bean.getData().getVip().getPackage_id()) && TextUtils.isEmpty(App.mobile)
                                        && "1".equals(from)) {
                                    MainActivity.this.showBindPhoneDialog();
                                }
                            } else {
                                // Otherwise the status line shows the remaining count as HTML; for
                                // example trialStatus "5" gives 会员：<font
                                // color="#FB4F4B">剩余5次</font>.
                                App.nonMemberText = "会员：<font color=\"#FB4F4B\">剩余" + App.trialStatus
                                        + "次</font>";
                            }
                        }
                        // Both events are posted after every successful load, VIP or not, so
                        // listeners refresh after each one.
                        EventBus.getDefault().post(new MainEvent());
                        EventBus.getDefault().post(new PayResultEvent("updata", App.loginCode));
                    } else if (bean.getCode() == 401 && "1".equals(from)) {
                        MainActivity.this.app.setToken("");
                        MainActivity.this.settings.putString("token", "");
                    }
                }
            }

            // The Consumer is raw, so accept casts its argument and forwards it to the typed
            // method; every request below follows the same pattern.
            @Override
            public void accept(Object bean) {
                onNext((MyBean) bean);
            }
        }).doOnError(new Consumer() {
            public void onError(Throwable throwable) {
                MainActivity.this.dismissLoadingDialog();
            }

            @Override
            public void accept(Object throwable) {
                onError((Throwable) throwable);
            }
        }).subscribe();
    }

    /**
     * Requests the purchasable packages for the pay dialog and hands the result to
     * PackageListCallback, together with the list, title and price views and the package type. The
     * login event passes "1" or "3" as that type.
     */
    public final void getVipPackages(RecyclerView recyclerView, TextView titleView, TextView priceView, String type) {
        // The main package name is sent as an empty string; any other build sends its own package
        // name, so the server can tell the builds apart.
        String channelPackage = "com.example.yinleme.zhuanzhuandashi".equals(AppUtils.getAppPackageName()) ? "" : AppUtils.getAppPackageName();
        ApiClient.getService().getPackageList(this.app.getToken(), this.app.getAppChannel(), channelPackage, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> vipPackagesFallback(throwable))
                .doOnNext(new PackageListCallback(this, type, titleView, priceView, recyclerView)).doOnError(new Consumer() {
            public void onError(Throwable throwable) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.getPackageList();
                    }
                }, 10000L);
            }

            @Override
            public void accept(Object throwable) {
                onError((Throwable) throwable);
            }
        }).subscribe();
    }

    /**
     * Fetches the renewal dates for packageId. On code 1 it opens the subscribe dialog with them;
     * any other code shows a failure toast.
     */
    public final void getRenewTime() {
        ApiClient.getService().getRenewTime(this.packageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> renewTimeFallback(throwable)).doOnNext(new Consumer() {
            public void onNext(ReNewTimeBean bean) {
                MainActivity.this.dismissLoadingDialog();
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        // getData is passed on as the list whose first two entries fill the
                        // dialog's date rows.
                        MainActivity.this.showSubscribeDialog(bean.getData());
                    } else {
                        ToastUtil.show("获取数据失败");
                    }
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void accept(Object bean) {
                onNext((ReNewTimeBean) bean);
            }
        }).doOnError(new Consumer() {
            public void onError(Throwable throwable) {
                MainActivity.this.dismissLoadingDialog();
                ToastUtil.show("服务异常!");
            }

            @Override
            public void accept(Object throwable) {
                onError((Throwable) throwable);
            }
        }).subscribe();
    }

    /**
     * Opens the all-tools tab filtered by the given type and name. selectTab runs before the radio
     * is checked, so when the listener fires currentIndex is already 1 and the fragment is not
     * switched a second time.
     */
    public void showAllIcon(String selectType, String selectName) {
        // The alternate tab layout uses its own id for the all-tools button.
        if (ChannelUtils.useAltTabLayout()) {
            this.checkedTabId = R.id.main_all1;
        } else {
            this.checkedTabId = R.id.main_all;
        }
        // Entry 1 has to be the AllIconFragment built in initFragments, because of the cast.
        AllIconFragment fragment = (AllIconFragment) this.fragmentMap.get(1);
        fragment.setSelectType(selectType);
        fragment.setSelectName(selectName);
        selectTab(1);
        this.allRadio.setChecked(true);
    }

    /**
     * Builds the four tab fragments and shows either home or, for channels that start on the all
     * tab, the tools list. It has to run after fragmentMap is created and before any selectTab
     * call.
     */
    public final void initFragments() {
        this.fragmentMap.put(0, new HomePageFragment());
        this.fragmentMap.put(1, new AllIconFragment());
        this.fragmentMap.put(2, new FilesFragment());
        this.fragmentMap.put(3, new MyFragment());
        if (ChannelUtils.startOnAllTab(this)) {
            switchFragment((Fragment) this.fragmentMap.get(1));
        } else {
            switchFragment((Fragment) this.fragmentMap.get(0));
        }
    }

    /**
     * Installs a downloaded apk after checking its MD5. A mismatch deletes the file and closes the
     * dialog. On API 26 and later without permission to install unknown apps, the user is sent to
     * settings and has to tap install again. A missing file does nothing.
     */
    public final void installApk(File file, String md5, AlertDialog dialog) {
        if (file.exists()) {
            if (Files.verify(file, md5, Files.VerifierType.md5)) {
                if (Build.VERSION.SDK_INT >= 26 && !CommonUtils.canInstallPackages()) {
                    ToastUtil.show("请打开允许安装未知来源应用权限!");
                    CommonUtils.openUnknownSourcesSettings();
                    return;
                }
                AppUtils.installApp(file);
            } else {
                ToastUtil.show("APK文件MD5校验失败!");
                dialog.dismiss();
                file.delete();
            }
        }
    }

    /**
     * Supplies the presenter type that BaseActivity is declared with.
     */
    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    /**
     * Checks read access for the picker and either opens it or asks for the permission. API 33 and
     * later use READ_MEDIA_IMAGES with request code 60003; older versions use
     * READ_EXTERNAL_STORAGE with 10024. onRequestPermissionsResult reopens the gallery for
     * currentTitle when access is granted.
     */
    public void checkPermissionAndSelect(String title) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                openGallery(title);
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                CommonUtils.requestPermissionsWithCode(this, this.mediaPermissions, 60003);
            } else {
                showPermissionDialog();
            }
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            openGallery(title);
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestPermissionsWithCode(this, this.storagePermissions, 10024);
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Routes picked images to the tool activity for the request code that openGallery chose. Every
     * branch reads list.get(0), so the list must hold at least one item. Each image becomes a
     * FileInForBean with path, name, size and modification time, and Gson serializes it into the
     * "data" extra.
     */
    public final void handleSelectResult(int requestCode, ArrayList list) {
        // index is shared by the loops of the multi-image branches and always starts at zero.
        int index = 0;
        // 188 is the format-conversion and to-document group, handled in the else branch; every
        // other code is handled by its own case.
        if (requestCode != 188) {
            switch (requestCode) {
                // 199, the code for unlisted titles, goes to the compressor. It refuses TIF, HEIC
                // and ICO extensions, compared case-insensitively, and an extension containing the
                // upper-cased FileTypeHelper.imageExts. For example, an extension of "tiff"
                // upper-cases to "TIFF", which contains "TIF", so it is refused.
                case 199: {
                    if (!CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())
                            && !CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("heic".toUpperCase())
                            && !CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("ico".toUpperCase())
                            && !CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).contains(FileTypeHelper.imageExts.toUpperCase())) {
                        String realPath = ((LocalMedia) list.get(0)).getRealPath();
                        File file = new File(realPath);
                        FileInForBean bean = new FileInForBean();
                        bean.setPath(realPath);
                        bean.setName(file.getName());
                        bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                        bean.setTime(file.lastModified());
                        Intent intent = new Intent(this, PdfCompressActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("password", "");
                        intent.putExtra("title", "图片压缩");
                        intent.putExtra("type", "imagecompress");
                        startActivity(intent);
                        break;
                    }
                    ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                    return;
                }
                // 200, watermarking, refuses TIF plus the imageExts match but accepts HEIC and
                // ICO.
                case 200: {
                    if (!CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())
                            && !CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).contains(FileTypeHelper.imageExts.toUpperCase())) {
                        String realPath = ((LocalMedia) list.get(0)).getRealPath();
                        File file = new File(realPath);
                        FileInForBean bean = new FileInForBean();
                        bean.setPath(realPath);
                        bean.setName(file.getName());
                        bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                        bean.setTime(file.lastModified());
                        Intent intent = new Intent(this, ImageSignActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("password", "");
                        intent.putExtra("title", "图片加水印");
                        intent.putExtra("type", "imagesign");
                        startActivity(intent);
                        break;
                    }
                    ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                    return;
                }
                // 201, matting, uses the same filter as watermarking; no password extra is sent.
                case 201: {
                    if (!CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())
                            && !CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).contains(FileTypeHelper.imageExts.toUpperCase())) {
                        String realPath = ((LocalMedia) list.get(0)).getRealPath();
                        File file = new File(realPath);
                        FileInForBean bean = new FileInForBean();
                        bean.setPath(realPath);
                        bean.setName(file.getName());
                        bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                        bean.setTime(file.lastModified());
                        Intent intent = new Intent(this, MattingActivity.class);
                        intent.putExtra("data", new Gson().toJson(bean));
                        intent.putExtra("title", "抠图");
                        intent.putExtra("type", "matting");
                        startActivity(intent);
                        break;
                    }
                    ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                    return;
                }
                // 203, cropping, refuses only TIF.
                case 203: {
                    if (CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())) {
                        ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                        return;
                    }
                    String realPath = ((LocalMedia) list.get(0)).getRealPath();
                    File file = new File(realPath);
                    FileInForBean bean = new FileInForBean();
                    bean.setPath(realPath);
                    bean.setName(file.getName());
                    bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                    bean.setTime(file.lastModified());
                    Intent intent = new Intent(this, ImageCropActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", "");
                    intent.putExtra("title", "图片裁剪");
                    intent.putExtra("type", "imagecrop");
                    startActivity(intent);
                    break;
                }
                // 204 serves both single and batch resizing. currentTitle tells them apart, so it
                // must still hold the title the size dialog set.
                case 204: {
                    if (CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())) {
                        ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                        return;
                    }
                    // Batch resize wraps every picked image and passes the list, with
                    // currentTitle, to the batch activity.
                    if ("批量修改尺寸".equals(this.currentTitle)) {
                        List beanList = new ArrayList<>();
                        for (; index < list.size(); index++) {
                            String realPath = ((LocalMedia) list.get(index)).getRealPath();
                            File file = new File(realPath);
                            FileInForBean bean = new FileInForBean();
                            bean.setPath(realPath);
                            bean.setName(file.getName());
                            bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                            bean.setTime(file.lastModified());
                            beanList.add(bean);
                        }
                        Intent intent = new Intent(this, ImageSizePiLiangActivity.class);
                        intent.putExtra("data", new Gson().toJson(beanList));
                        intent.putExtra("title", this.currentTitle);
                        startActivity(intent);
                        break;
                    }
                    String realPath = ((LocalMedia) list.get(0)).getRealPath();
                    File file = new File(realPath);
                    FileInForBean bean = new FileInForBean();
                    bean.setPath(realPath);
                    bean.setName(file.getName());
                    bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                    bean.setTime(file.lastModified());
                    Intent intent = new Intent(this, ImageSizeActivity.class);
                    intent.putExtra("data", new Gson().toJson(bean));
                    intent.putExtra("password", "");
                    intent.putExtra("title", "图片尺寸");
                    intent.putExtra("type", "imagesize");
                    startActivity(intent);
                    break;
                }
                // 205, stitching, takes all picked images without any format check.
                case 205: {
                    List beanList = new ArrayList<>();
                    for (; index < list.size(); index++) {
                        String realPath = ((LocalMedia) list.get(index)).getRealPath();
                        File file = new File(realPath);
                        FileInForBean bean = new FileInForBean();
                        bean.setPath(realPath);
                        bean.setName(file.getName());
                        bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                        bean.setTime(file.lastModified());
                        beanList.add(bean);
                    }
                    Intent intent = new Intent(this, ImagePinTuActivity.class);
                    intent.putExtra("data", new Gson().toJson(beanList));
                    intent.putExtra("title", this.currentTitle);
                    startActivity(intent);
                    break;
                }
                // 206, nine-grid cutting, refuses TIF; the bean is built, but only its path is
                // sent, as "selectPic".
                case 206: {
                    if (CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())) {
                        ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                        return;
                    }
                    String realPath = ((LocalMedia) list.get(0)).getRealPath();
                    File file = new File(realPath);
                    FileInForBean bean = new FileInForBean();
                    bean.setPath(realPath);
                    bean.setName(file.getName());
                    bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                    bean.setTime(file.lastModified());
                    Intent intent = new Intent(this, NinePictureActivity.class);
                    intent.putExtra("selectPic", bean.getPath());
                    intent.putExtra("title", "九宫格切图");
                    intent.putExtra("type", "NinePicture");
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        } else {
            // 188 group: refuses when the first image's extension contains the imageExts marker,
            // and for "图片压缩" also TIF, HEIC and ICO. Only the first image is checked, even in a
            // multi-select.
            if (CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).contains(FileTypeHelper.imageExts.toUpperCase())) {
                ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                return;
            }
            if ("图片压缩".equals(this.currentTitle) && (CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())
                    || CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("heic".toUpperCase())
                    || CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("ico".toUpperCase())
                    || CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).contains(FileTypeHelper.imageExts.toUpperCase()))) {
                ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                return;
            }
            // All picked images go to ImageToPdfActivity, which also receives the raw LocalMedia
            // list as "originData" and the title that selects its mode.
            List beanList = new ArrayList<>();
            for (; index < list.size(); index++) {
                String realPath = ((LocalMedia) list.get(index)).getRealPath();
                File file = new File(realPath);
                FileInForBean bean = new FileInForBean();
                bean.setPath(realPath);
                bean.setName(file.getName());
                bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                bean.setTime(file.lastModified());
                beanList.add(bean);
            }
            Intent intent = new Intent(this, ImageToPdfActivity.class);
            intent.putExtra("data", new Gson().toJson(beanList));
            intent.putExtra("originData", new Gson().toJson(list));
            intent.putExtra("title", this.currentTitle);
            startActivity(intent);
        }
    }

    /**
     * Shows the bottom sheet that binds a phone number. It cannot be closed by back or outside
     * taps, so it closes only through the bindPhone or sendCode handlers. The dialog object is
     * reused, but its layout and listeners are set again on every call.
     */
    public void showBindPhoneDialog() {
        if (this.bindPhoneDialog == null) {
            this.bindPhoneDialog = new AlertDialog.Builder(this).create();
        }
        // show() comes before setContentView so that the layout set next replaces the content the
        // AlertDialog installs when it is shown.
        this.bindPhoneDialog.show();
        this.bindPhoneDialog.setCanceledOnTouchOutside(false);
        this.bindPhoneDialog.setCancelable(false);
        Window window = this.bindPhoneDialog.getWindow();
        window.setContentView(R.layout.dialog_bind_phone);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.horizontalMargin = 0.0f;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.transparency);
        // Clearing these two flags lets the EditTexts take focus and raise the soft keyboard
        // inside an AlertDialog that has no view of its own.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        final EditText phoneEdit = (EditText) window.findViewById(R.id.dialog_bind_phone_phone);
        final EditText codeEdit = (EditText) window.findViewById(R.id.dialog_bind_phone_code);
        final TextView getCodeView = (TextView) window.findViewById(R.id.dialog_bind_phone_getcode);
        TextView okView = (TextView) window.findViewById(R.id.dialog_bind_phone_ok);
        ((TextView) window.findViewById(R.id.dialog_bind_phone_uid)).setText("USERID:" + this.app.getUid());
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone must be exactly 11 digits with a leading 1, and the code field must be
                // non-empty before bindPhone is called.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && phoneEdit.getText().toString().matches("^(1)\\d{10}$")) {
                    if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                        ToastUtil.show("请输入验证码!");
                    } else {
                        MainActivity.this.showLoadingDialog();
                        MainActivity.this.bindPhone(phoneEdit.getText().toString(), codeEdit.getText().toString());
                    }
                } else {
                    ToastUtil.show("请输入正确的手机号!");
                }
            }
        });
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && phoneEdit.getText().toString().matches("^(1)\\d{10}$")) {
                    // A code is requested only while the button reads "发送验证码", so taps during the
                    // countdown do nothing.
                    if (getCodeView.getText().toString().equals("发送验证码")) {
                        MainActivity.this.sendCode(phoneEdit.getText().toString());
                        MainActivity.this.countdown = 60;
                        getCodeView.setText("60秒后获取");
                        CountdownManager.getInstance().start();
                        // Tick once per second until the resend countdown reaches zero
                        MainActivity.this.countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                            // Runs on the main thread through observeOn. For example, countdown 60
                            // falls to 59 after the first second and the label reads "59秒后获取";
                            // after 60 ticks it reaches 0, the label resets and the subscription
                            // disposes itself.
                            public void onTick(Long tick) {
                                MainActivity.this.countdown = MainActivity.this.countdown - 1;
                                if (MainActivity.this.countdown > 0) {
                                    getCodeView.setText(MainActivity.this.countdown + "秒后获取");
                                } else {
                                    getCodeView.setText("发送验证码");
                                    MainActivity.this.countdownDisposable.dispose();
                                }
                            }

                            @Override
                            public void accept(Object tick) {
                                onTick((Long) tick);
                            }
                        });
                    }
                } else {
                    ToastUtil.show("请输入正确的手机号!");
                }
            }
        });
    }

    /**
     * Asks whether to resize one image or many. currentTitle is set here and again by each button,
     * so the picker result reads the title of the chosen option.
     */
    public void showChoiceSizeDialog(String title) {
        this.currentTitle = title;
        if (this.choiceSizeDialog == null) {
            this.choiceSizeDialog = new AlertDialog.Builder(this).create();
        }
        this.choiceSizeDialog.show();
        this.choiceSizeDialog.setCanceledOnTouchOutside(true);
        Window window = this.choiceSizeDialog.getWindow();
        window.setContentView(R.layout.dialog_choice_size);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.horizontalMargin = 0.0f;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView singleView = (TextView) window.findViewById(R.id.dialog_choice_size_danzhang);
        TextView multipleView = (TextView) window.findViewById(R.id.dialog_choice_size_duozhang);
        singleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkPermissionAndSelect may open the picker straight away with the title
                // argument, but its result arrives later, after currentTitle has been updated on
                // the next lines.
                MainActivity.this.selectMode = 1;
                MainActivity.this.checkPermissionAndSelect("图片尺寸");
                MainActivity.this.currentTitle = "图片尺寸";
                MainActivity.this.choiceSizeDialog.dismiss();
            }
        });
        multipleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-VIP users on a reporting channel get showFileBatchDialog instead of the
                // batch picker, and this dialog stays open.
                if (!"1".equals(App.payStatus) && ChannelUtils.isReportChannel(MainActivity.this)) {
                    MainActivity.this.showFileBatchDialog("imagesize", false);
                    return;
                }
                MainActivity.this.selectMode = 1;
                MainActivity.this.checkPermissionAndSelect("批量修改尺寸");
                MainActivity.this.currentTitle = "批量修改尺寸";
                MainActivity.this.choiceSizeDialog.dismiss();
            }
        });
    }

    /**
     * Bottom sheet that confirms an auto-renew subscription. timeList must hold at least two
     * strings: entries 0 and 1 fill the second and third date rows, and the first row shows today.
     * renewPackage must already be set.
     */
    public final void showSubscribeDialog(List timeList) {
        if (this.subscribeDialog == null) {
            this.subscribeDialog = new AlertDialog.Builder(this).create();
        }
        this.subscribeDialog.show();
        this.subscribeDialog.setCanceledOnTouchOutside(true);
        this.subscribeDialog.setCancelable(true);
        Window window = this.subscribeDialog.getWindow();
        window.setContentView(R.layout.dialog_dingyue);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.2f;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.horizontalMargin = 0.0f;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView okView = (TextView) window.findViewById(R.id.dialog_dingyue_ok);
        ImageView closeView = (ImageView) window.findViewById(R.id.dialog_dingyue_close);
        TextView time1View = (TextView) window.findViewById(R.id.dialog_dingyue_time1);
        TextView time2View = (TextView) window.findViewById(R.id.dialog_dingyue_time2);
        TextView time3View = (TextView) window.findViewById(R.id.dialog_dingyue_time3);
        TextView price3View = (TextView) window.findViewById(R.id.dialog_dingyue_price3);
        TextView price1View = (TextView) window.findViewById(R.id.dialog_dingyue_price1);
        time1View.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        time2View.setText((CharSequence) timeList.get(0));
        time3View.setText((CharSequence) timeList.get(1));
        // Three-day packages show the package memo and a fixed trial line; others build the text
        // from money and term, so money "19.9" with term "月" gives 续费价格为19.9元/月.
        if (this.renewPackage.getExptime_text().contains("3天")) {
            price3View.setText(this.renewPackage.getMemo());
            price1View.setText("1元畅享3天会员");
        } else {
            price3View.setText("续费价格为" + this.renewPackage.getMoney() + "元/" + this.renewPackage.getExptime_text());
            price1View.setText(this.renewPackage.getName() + ":" + this.renewPackage.getMoney() + "元/" + this.renewPackage.getExptime_text());
        }
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming starts buyPackage with the current packageId and payWay behind a
                // loading dialog, then closes the sheet.
                MainActivity.this.showLoadingDialog();
                MainActivity.this.buyPackage();
                MainActivity.this.subscribeDialog.dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.subscribeDialog.dismiss();
            }
        });
    }

    /**
     * Confirmation shown above another dialog. OK clears all FileDownloader task data and closes
     * both dialogs; cancel closes only this one.
     */
    public final void showCancelHintDialog(String text, final AlertDialog parentDialog) {
        if (this.hintDialog == null) {
            this.hintDialog = new AlertDialog.Builder(this).create();
        }
        this.hintDialog.show();
        this.hintDialog.setCanceledOnTouchOutside(true);
        this.hintDialog.setCancelable(true);
        Window window = this.hintDialog.getWindow();
        window.setContentView(R.layout.dialog_caozuo_hint);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView textView = (TextView) window.findViewById(R.id.dialog_caozuo_hint_text);
        TextView okView = (TextView) window.findViewById(R.id.dialog_caozuo_hint_ok);
        TextView cancelView = (TextView) window.findViewById(R.id.dialog_caozuo_hint_cancel);
        textView.setText(text);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.hintDialog.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.hintDialog.dismiss();
                FileDownloader.getImpl().clearAllTaskData();
                parentDialog.dismiss();
            }
        });
    }

    /**
     * Entry point for image tools. It stores the title and, on API 30 and later, requires
     * all-files access first, showing showFileAccessDialog when it is missing; older versions go
     * straight to the permission check.
     */
    public void selectImage(String title) {
        this.currentTitle = title;
        this.selectMode = 1;
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                checkPermissionAndSelect(title);
            } else {
                showFileAccessDialog();
            }
        } else {
            checkPermissionAndSelect(title);
        }
    }

    /**
     * Shows the update dialog, which cannot be cancelled. action "install" relabels the button for
     * an apk already verified on disk. The OK button is kept in updateOkView so a later
     * storage-permission grant can click it again, and UpdateClickListener receives the progress
     * views and the target path.
     */
    public void showUpdateDialog(String action, UpDataBean bean, String apkPath) {
        if (this.updateDialog == null) {
            this.updateDialog = new AlertDialog.Builder(this).create();
        }
        this.updateDialog.show();
        this.updateDialog.setCanceledOnTouchOutside(false);
        this.updateDialog.setCancelable(false);
        Window window = this.updateDialog.getWindow();
        window.setContentView(R.layout.dialog_updata);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView okView = (TextView) window.findViewById(R.id.dialog_updata_ok);
        ImageView cancelView = (ImageView) window.findViewById(R.id.dialog_updata_cancel);
        LinearLayout progressLayout = (LinearLayout) window.findViewById(R.id.dialog_updata_progressbar_layout);
        ProgressBar progressBar = (ProgressBar) window.findViewById(R.id.dialog_updata_progressbar);
        TextView progressText = (TextView) window.findViewById(R.id.dialog_updata_progressbar_txt);
        TextView versionView = (TextView) window.findViewById(R.id.dialog_updata_version);
        TextView contentView = (TextView) window.findViewById(R.id.dialog_updata_content);
        if ("install".equals(action)) {
            okView.setText("开始安装");
        }
        this.updateOkView = okView;
        versionView.setText("V" + bean.getData().getVersion_name());
        // Release notes arrive as HTML and are rendered through Html.fromHtml.
        contentView.setText(Html.fromHtml(bean.getData().getContent()));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity activity = MainActivity.this;
                // Cancel asks for confirmation first; confirming clears downloads and closes the
                // update dialog.
                activity.showCancelHintDialog("是否确定取消更新?", activity.updateDialog);
            }
        });
        okView.setOnClickListener(new UpdateClickListener(this, okView, apkPath, bean, progressLayout, progressBar, progressText));
    }

    /**
     * Bottom sheet for renewing. The agreement line is built from two clickable spans joined by
     * "和", and each span opens LookTextActivity with a name extra. OK fetches renewal dates
     * through getRenewTime, which opens the subscribe dialog.
     */
    public final void showRenewDialog() {
        if (this.renewDialog == null) {
            this.renewDialog = new AlertDialog.Builder(this).create();
        }
        this.renewDialog.show();
        this.renewDialog.setCanceledOnTouchOutside(true);
        this.renewDialog.setCancelable(true);
        Window window = this.renewDialog.getWindow();
        window.setContentView(R.layout.dialog_xufei);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.2f;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.horizontalMargin = 0.0f;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView okView = (TextView) window.findViewById(R.id.dialog_xuefei_ok);
        TextView agreementView = (TextView) window.findViewById(R.id.dialog_xufei_xufei);
        ImageView closeView = (ImageView) window.findViewById(R.id.dialog_xuefei_close);
        agreementView.setTextColor(Color.parseColor("#1D2129"));
        SpannableString renewSpan = new SpannableString("《自动续费服务协议》");
        SpannableString memberSpan = new SpannableString("《会员协议》");
        ClickSpan renewClick = new ClickSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("name", "续费协议");
                intent.setClass(MainActivity.this, LookTextActivity.class);
                MainActivity.this.startActivity(intent);
            }
        };
        ClickSpan memberClick = new ClickSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("name", "用户协议");
                intent.setClass(MainActivity.this, LookTextActivity.class);
                MainActivity.this.startActivity(intent);
            }
        };
        // Each span covers its whole string from 0 to its length, for example 10 characters for
        // 《自动续费服务协议》.
        renewSpan.setSpan(renewClick, 0, "《自动续费服务协议》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        memberSpan.setSpan(memberClick, 0, "《会员协议》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementView.append(renewSpan);
        agreementView.append("和");
        agreementView.append(memberSpan);
        // Without LinkMovementMethod the spans would be drawn but would not receive clicks.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.getRenewTime();
                MainActivity.this.renewDialog.dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.renewDialog.dismiss();
            }
        });
    }

    /**
     * Hides the current fragment and adds the target on first use or shows it afterwards, so
     * fragments keep their state across tab switches. commitAllowingStateLoss lets the switch run
     * even after state is saved. currentIndex is left to selectTab.
     */
    public final void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.hide(this.currentFragment).add(R.id.fragment_content, fragment)
                    .commitAllowingStateLoss();
        } else {
            transaction.hide(this.currentFragment).show(fragment).commitAllowingStateLoss();
        }
        this.currentFragment = fragment;
    }

    /**
     * Writes a percentage label: 3 of 4 gives (int)(0.75 × 100) = 75, shown as "75%". When both
     * values are zero the label is left unchanged.
     */
    public final void setProgressText(TextView view, int current, int total) {
        if (current != 0 || total != 0) {
            view.setText((int) ((float) current / total * 100.0f) + "%");
        }
    }

    /**
     * Maps the tool title to a request code, then configures PictureSelector for that tool. Every
     * picker passes its result to handleSelectResult with that code, and a cancel does nothing.
     */
    public void openGallery(String title) {
        int requestCode;
        // Conversion and to-document titles share code 188. For example, "抠图" is not in that list
        // and maps to 201, and an unrecognised title falls through to 199.
        if (!"图片格式转换".equals(title) && !"JPG转PNG".equals(title)
                && !"图片压缩".equals(title) && !"TIF转图片".equals(title)
                && !"GIF转图片".equals(title) && !"WEBP转图片".equals(title)
                && !"图片转PDF".equals(title) && !"图片转Word".equals(title)
                && !"图片转Excel".equals(title)) {
            if ("图片拼接".equals(title)) {
                requestCode = 205;
            } else if ("图片加水印".equals(title)) {
                requestCode = 200;
            } else if ("抠图".equals(title)) {
                requestCode = 201;
            } else if ("图片裁剪".equals(title)) {
                requestCode = 203;
            } else if (!"图片尺寸".equals(title) && !"批量修改尺寸".equals(title)) {
                if ("九宫格切图".equals(title)) {
                    requestCode = 206;
                } else {
                    requestCode = 199;
                }
            } else {
                requestCode = 204;
            }
        } else {
            requestCode = 188;
        }
        // Second split: the five format-conversion titles get the conversion picker, batch titles
        // get multi-select, and the rest pick one image. That includes "TIF转图片", which keeps code
        // 188 but uses the single picker.
        if (!"图片格式转换".equals(title) && !"JPG转PNG".equals(title)
                && !"图片压缩".equals(title) && !"GIF转图片".equals(title)
                && !"WEBP转图片".equals(title)) {
            if (!"批量修改尺寸".equals(title) && !"图片转PDF".equals(title)
                    && !"图片转Word".equals(title) && !"图片转Excel".equals(title)
                    && !"图片拼接".equals(title)) {
                final int code = requestCode;
                // Single pick: the camera is offered, preview is off, and isDirectReturnSingle
                // returns as soon as one image is tapped.
                PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).isDisplayCamera(true).isPreviewImage(false)
                        .setSelectionMode(SelectModeConfig.SINGLE).setImageEngine(ImageEngineFactory.create()).isFastSlidingSelect(true)
                        .isDirectReturnSingle(true).forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList list) {
                        MainActivity.this.handleSelectResult(code, list);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                // Batch picks allow 12 images for stitching and 50 for the other batch titles.
                int maxSelectNum = title.equals("图片拼接") ? 12 : 50;
                PictureSelectionModel model = PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).isDisplayCamera(true)
                        .isPreviewImage(false).setMaxSelectNum(maxSelectNum);
                // Size cap in bytes, chosen by title: 104857600 (100 MB) for "图片压缩", 8388608 (8
                // MB) for stitching and 15728640 (15 MB) otherwise.
                long maxFileSize = title.equals("图片压缩") ? 104857600L
                        : title.equals("图片拼接") ? 8388608L : 15728640L;
                final int code = requestCode;
                model.setSelectMaxFileSize(maxFileSize).isLongIange(title.equals("图片压缩")).setQueryOnlyMimeType()
                        .isFastSlidingSelect(true).setCompressEngine(new ImageCompressEngine()).setImageEngine(ImageEngineFactory.create())
                        .forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList list) {
                        MainActivity.this.handleSelectResult(code, list);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } else {
            // Conversion picker: GIF and WEBP sources hide the camera and turn on isGif or isWebp
            // respectively.
            boolean isVip = "1".equals(App.payStatus);
            String jpegType = "image/jpeg";
            // VIP users without batch processing pick a single image
            if (isVip && App.sessionFlag == 0) {
                PictureSelectionModel model = PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                        .isDisplayCamera(!"GIF转图片".equals(title) && !"WEBP转图片".equals(title))
                        .isPreviewImage(false).isGif("GIF转图片".equals(title))
                        .isWebp("WEBP转图片".equals(title));
                // Only "JPG转PNG" restricts the query to image/jpeg.
                String[] mimeTypes = {!"JPG转PNG".equals(title) ? "" : jpegType};
                final int code = requestCode;
                model.setQueryOnlyMimeType(mimeTypes).setSelectionMode(SelectModeConfig.SINGLE).setImageEngine(ImageEngineFactory.create()).isFastSlidingSelect(true)
                        .isDirectReturnSingle(true).forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList list) {
                        MainActivity.this.handleSelectResult(code, list);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                PictureSelectionModel model = PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                        .isDisplayCamera(!"GIF转图片".equals(title) && !"WEBP转图片".equals(title))
                        .isPreviewImage(false).isGif("GIF转图片".equals(title))
                        .isWebp("WEBP转图片".equals(title));
                String[] mimeTypes = {!"JPG转PNG".equals(title) ? "" : jpegType};
                final int code = requestCode;
                model.setQueryOnlyMimeType(mimeTypes).setSelectionMode(SelectModeConfig.MULTIPLE).isFastSlidingSelect(true).setImageEngine(ImageEngineFactory.create())
                        .forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList list) {
                        MainActivity.this.handleSelectResult(code, list);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }
    }

    /**
     * Starts an Alipay order. PayTask.payV2 blocks until the user finishes, so it runs on a new
     * thread, and its result map is posted to payHandler to be handled on the main thread.
     */
    public final void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(MainActivity.this).payV2(orderInfo, true);
                Message message = new Message();
                message.what = 1;
                message.obj = result;
                MainActivity.this.payHandler.sendMessage(message);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Handles PayUpdateEvent on the main thread; the type string selects one of five actions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(final PayUpdateEvent event) {
        // After a payment, the bind-phone prompt waits 0.4 s, the analytics event 0.5 s and the
        // user-info refresh 1 s, so the prompt appears first and the refresh comes last.
        if ("updata".equals(event.getType())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.getUserInfo("2");
                }
            }, 1000L);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap map1 = new HashMap<>();
                    map1.put("paytype", event.getPayType());
                    map1.put("money", event.getMoney());
                    // The infor value joins nickname, pay type, amount and current milliseconds
                    // with underscores.
                    map1.put("infor", App.userNickname + "_" + event.getPayType() + "_" + event.getMoney() + "_" + System.currentTimeMillis());
                    MobclickAgent.onEvent(MainActivity.this, "pay_vip", map1);
                }
            }, 500L);
            // Channels whose name contains either marker string also log a __finish_payment event
            // with the user id and a time-based order id.
            if (this.app.getAppChannel().contains("头条") || this.app.getAppChannel().contains("百度信息流")) {
                Map map = new HashMap<>();
                map.put("userid", this.app.getUid());
                map.put("orderid", "" + System.currentTimeMillis());
                map.put("item", event.getItem());
                map.put("amount", event.getMoney());
                MobclickAgent.onEvent(this, "__finish_payment", map);
            }
            // Prompts for a phone only when none is bound and App.needBindPhone is set.
            if (TextUtils.isEmpty(App.mobile) && App.needBindPhone) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.showBindPhoneDialog();
                    }
                }, 400L);
            }
            if (ChannelUtils.isReportChannel(this)) {
                ChannelUtils.report(ChannelUtils.EVENT_PAY);
            }
        } else if ("read".equals(event.getType())) {
            // "read" and "unread" show or hide the dot over the files tab.
            this.readHintView.setVisibility(View.VISIBLE);
        } else if ("unread".equals(event.getType())) {
            this.readHintView.setVisibility(View.GONE);
        } else if ("chehui".equals(event.getType())) {
            // chehui clears the token, the user id and the stored flags, resets each membership
            // static to its logged-out value and finishes the activity.
            this.app.setToken("");
            this.app.setUserId("0");
            this.settings.putString("token", "");
            this.settings.putString("userid", "");
            this.settings.putString("isVip", "");
            this.settings.putBoolean("isXieYi", false);
            App.payStatus = "0";
            App.freeStatus = "0";
            App.trialStatus = "0";
            App.bindStatus = "0";
            App.userNickname = "";
            App.userTag = "";
            App.userAvatar = "";
            App.nonMemberText = "您尚不是会员";
            App.mobile = "";
            App.userFileList = new ArrayList<>();
            // maxFileCount goes back to 100 and the per-package limits to 0.
            App.maxFileCount = 100;
            App.fileLimitNum = 0;
            App.lastIndex = 0;
            App.retainCount = 0;
            App.sessionFlag = 0;
            finish();
        } else if ("login".equals(event.getType())) {
            // login resumes a purchase started before logging in, but only when the pay dialog
            // exists and a package is selected.
            if (this.payDialog != null && !this.packageId.isEmpty()) {
                if (this.packageId.isEmpty()) {
                    ToastUtil.show("请先选择购买的套餐!");
                } else {
                    LogUtil.log("isrenew:" + this.isRenew + "--exptime_text:" + this.exptimeText);
                    // Renewals of three-day packages reload type "3" packages; other renewals
                    // reload type "1" and open the renew sheet; plain purchases reload type "1"
                    // and buy at once.
                    if (this.isRenew == 1) {
                        if (this.exptimeText.contains("3天")) {
                            getVipPackages(this.packageRecyclerView, this.payTitleView, this.payPriceView, "3");
                        } else {
                            getVipPackages(this.packageRecyclerView, this.payTitleView, this.payPriceView, "1");
                            showRenewDialog();
                        }
                    } else {
                        getVipPackages(this.packageRecyclerView, this.payTitleView, this.payPriceView, "1");
                        buyPackage();
                    }
                }
            } else if (App.payStatus.equals("1")) {
                // With no pending purchase, a login that already has VIP only clears packageId and
                // closes the pay dialog.
                this.packageId = "";
                Dialog dialog = this.payDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Handles picker results delivered as activity results. It mirrors handleSelectResult but
     * reads the list from the Intent. RESULT_OK results are routed by code: 188, 206, 203 and 204
     * are tested first, then 199, 200 and 201, and any other code does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            int index = 0;
            if (requestCode != 188) {
                if (requestCode != 206) {
                    if (requestCode != 203) {
                        if (requestCode != 204) {
                            switch (requestCode) {
                                case 199: {
                                    // obtainSelectorList reads the selection from the result
                                    // Intent; the checks below need at least one item.
                                    List list = PictureSelector.obtainSelectorList(intent);
                                    if (!CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())
                                            && !CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("heic".toUpperCase())
                                            && !CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("ico".toUpperCase())
                                            && !CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).contains(FileTypeHelper.imageExts.toUpperCase())) {
                                        String realPath = ((LocalMedia) list.get(0)).getRealPath();
                                        File file = new File(realPath);
                                        FileInForBean bean = new FileInForBean();
                                        bean.setPath(realPath);
                                        bean.setName(file.getName());
                                        bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                                        bean.setTime(file.lastModified());
                                        Intent intent1 = new Intent(this, PdfCompressActivity.class);
                                        intent1.putExtra("data", new Gson().toJson(bean));
                                        intent1.putExtra("password", "");
                                        intent1.putExtra("title", "图片压缩");
                                        intent1.putExtra("type", "imagecompress");
                                        startActivity(intent1);
                                        break;
                                    }
                                    ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                                    return;
                                }
                                case 200: {
                                    List list = PictureSelector.obtainSelectorList(intent);
                                    if (!CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())
                                            && !CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).contains(FileTypeHelper.imageExts.toUpperCase())) {
                                        String realPath = ((LocalMedia) list.get(0)).getRealPath();
                                        File file = new File(realPath);
                                        FileInForBean bean = new FileInForBean();
                                        bean.setPath(realPath);
                                        bean.setName(file.getName());
                                        bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                                        bean.setTime(file.lastModified());
                                        Intent intent1 = new Intent(this, ImageSignActivity.class);
                                        intent1.putExtra("data", new Gson().toJson(bean));
                                        intent1.putExtra("password", "");
                                        intent1.putExtra("title", "图片加水印");
                                        intent1.putExtra("type", "imagesign");
                                        startActivity(intent1);
                                        break;
                                    }
                                    ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                                    return;
                                }
                                case 201: {
                                    List list = PictureSelector.obtainSelectorList(intent);
                                    if (!CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())
                                            && !CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).contains(FileTypeHelper.imageExts.toUpperCase())) {
                                        String realPath = ((LocalMedia) list.get(0)).getRealPath();
                                        File file = new File(realPath);
                                        FileInForBean bean = new FileInForBean();
                                        bean.setPath(realPath);
                                        bean.setName(file.getName());
                                        bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                                        bean.setTime(file.lastModified());
                                        Intent intent1 = new Intent(this, MattingActivity.class);
                                        intent1.putExtra("data", new Gson().toJson(bean));
                                        intent1.putExtra("title", "抠图");
                                        intent1.putExtra("type", "matting");
                                        startActivity(intent1);
                                        break;
                                    }
                                    ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                                    return;
                                }
                                default:
                                    break;
                            }
                        } else {
                            List list = PictureSelector.obtainSelectorList(intent);
                            if (CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())) {
                                ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                                return;
                            }
                            // As in handleSelectResult, currentTitle tells batch resizing apart
                            // from single resizing.
                            if ("批量修改尺寸".equals(this.currentTitle)) {
                                List beanList = new ArrayList<>();
                                for (; index < list.size(); index++) {
                                    String realPath = ((LocalMedia) list.get(index)).getRealPath();
                                    File file = new File(realPath);
                                    FileInForBean bean = new FileInForBean();
                                    bean.setPath(realPath);
                                    bean.setName(file.getName());
                                    bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                                    bean.setTime(file.lastModified());
                                    beanList.add(bean);
                                }
                                Intent intent1 = new Intent(this, ImageSizePiLiangActivity.class);
                                intent1.putExtra("data", new Gson().toJson(beanList));
                                intent1.putExtra("title", this.currentTitle);
                                startActivity(intent1);
                            } else {
                                String realPath = ((LocalMedia) list.get(0)).getRealPath();
                                File file = new File(realPath);
                                FileInForBean bean = new FileInForBean();
                                bean.setPath(realPath);
                                bean.setName(file.getName());
                                bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                                bean.setTime(file.lastModified());
                                Intent intent1 = new Intent(this, ImageSizeActivity.class);
                                intent1.putExtra("data", new Gson().toJson(bean));
                                intent1.putExtra("password", "");
                                intent1.putExtra("title", "图片尺寸");
                                intent1.putExtra("type", "imagesize");
                                startActivity(intent1);
                            }
                        }
                    } else {
                        List list = PictureSelector.obtainSelectorList(intent);
                        if (CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())) {
                            ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                            return;
                        }
                        String realPath = ((LocalMedia) list.get(0)).getRealPath();
                        File file = new File(realPath);
                        FileInForBean bean = new FileInForBean();
                        bean.setPath(realPath);
                        bean.setName(file.getName());
                        bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                        bean.setTime(file.lastModified());
                        Intent intent1 = new Intent(this, ImageCropActivity.class);
                        intent1.putExtra("data", new Gson().toJson(bean));
                        intent1.putExtra("password", "");
                        intent1.putExtra("title", "图片裁剪");
                        intent1.putExtra("type", "imagecrop");
                        startActivity(intent1);
                    }
                } else {
                    List list = PictureSelector.obtainSelectorList(intent);
                    if (CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())) {
                        ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                        return;
                    }
                    String realPath = ((LocalMedia) list.get(0)).getRealPath();
                    File file = new File(realPath);
                    FileInForBean bean = new FileInForBean();
                    bean.setPath(realPath);
                    bean.setName(file.getName());
                    bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                    bean.setTime(file.lastModified());
                    Intent intent1 = new Intent(this, NinePictureActivity.class);
                    intent1.putExtra("selectPic", bean.getPath());
                    intent1.putExtra("title", "九宫格切图");
                    intent1.putExtra("type", "NinePicture");
                    startActivity(intent1);
                }
            } else {
                List list = PictureSelector.obtainSelectorList(intent);
                if (CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).contains(FileTypeHelper.imageExts.toUpperCase())) {
                    ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                    return;
                }
                if ("图片压缩".equals(this.currentTitle) && (CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("tif".toUpperCase())
                        || CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("heic".toUpperCase())
                        || CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).toUpperCase().contains("ico".toUpperCase())
                        || CommonUtils.getFileExtension(((LocalMedia) list.get(0)).getRealPath()).contains(FileTypeHelper.imageExts.toUpperCase()))) {
                    ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                    return;
                }
                List beanList = new ArrayList<>();
                for (; index < list.size(); index++) {
                    String realPath = ((LocalMedia) list.get(index)).getRealPath();
                    File file = new File(realPath);
                    FileInForBean bean = new FileInForBean();
                    bean.setPath(realPath);
                    bean.setName(file.getName());
                    bean.setSize(FileSizeHelper.getFileSize(file.getAbsolutePath()));
                    bean.setTime(file.lastModified());
                    beanList.add(bean);
                }
                Intent intent1 = new Intent(this, ImageToPdfActivity.class);
                intent1.putExtra("data", new Gson().toJson(beanList));
                intent1.putExtra("originData", new Gson().toJson(list));
                intent1.putExtra("title", this.currentTitle);
                startActivity(intent1);
            }
        } else if (requestCode == 30003 && Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            File file = new File(App.downloadDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            checkPermissionAndSelect(this.currentTitle);
        }
    }

    /**
     * Exits only on a second press within 2 seconds: presses 1500 ms apart exit, while presses
     * 2500 ms apart show the hint again and restart the window. MobclickAgent is told before
     * finish.
     */
    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastBackPressTime >= 2000L) {
            ToastUtil.show("再按一次退出软件!");
            this.lastBackPressTime = currentTimeMillis;
        } else {
            MobclickAgent.onKillProcess(this);
            finish();
        }
    }

    /**
     * Sets up the tab layout, fragments and listeners, then starts the background requests. Order
     * matters: fragmentMap exists before initFragments, and the stored token is copied into app
     * before getUserInfo, which is skipped when no token is stored.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Three tab layouts exist; the compact branch assigns no allRadio, only files and home.
        if (ChannelUtils.useCompactTabLayout(this)) {
            (this.tabRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup2)).setVisibility(View.VISIBLE);
            this.filesRadio = (RadioButton) findViewById(R.id.main_files2);
            this.homeRadio = (RadioButton) findViewById(R.id.main_shouye2);
        } else if (ChannelUtils.useAltTabLayout()) {
            (this.tabRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup1)).setVisibility(View.VISIBLE);
            this.filesRadio = (RadioButton) findViewById(R.id.main_files1);
            this.allRadio = (RadioButton) findViewById(R.id.main_all1);
            this.homeRadio = (RadioButton) findViewById(R.id.main_shouye1);
        } else {
            (this.tabRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup)).setVisibility(View.VISIBLE);
            this.filesRadio = (RadioButton) findViewById(R.id.main_files);
            this.allRadio = (RadioButton) findViewById(R.id.main_all);
            this.homeRadio = (RadioButton) findViewById(R.id.main_shouye);
        }
        this.readHintView = findViewById(R.id.main_read_view);
        // The dot's left margin is three quarters of the width minus a sixteenth, in integer
        // pixels; a width of 1080 gives 810 − 67 = 743.
        int screenWidth = ScreenUtils.getScreenWidth();
        // Place the unread dot over the files tab
        ((RelativeLayout.LayoutParams) this.readHintView.getLayoutParams()).setMargins(screenWidth / 4 * 3 - screenWidth / 16, 5, 0, 0);
        this.fragmentMap = new HashMap<>();
        // checkedTabId starts on the all tab for all-tab channels and otherwise on the home button
        // of the visible layout; only the all-tab case moves currentIndex to 1.
        if (ChannelUtils.startOnAllTab(this)) {
            this.checkedTabId = R.id.main_all;
            this.currentIndex = 1;
        } else if (ChannelUtils.useAltTabLayout()) {
            this.checkedTabId = R.id.main_shouye1;
        } else if (ChannelUtils.useCompactTabLayout(this)) {
            this.checkedTabId = R.id.main_shouye2;
        } else {
            this.checkedTabId = R.id.main_shouye;
        }
        initFragments();
        // A share launch opens the preview activity with the given path and password on top of
        // this one.
        if (getIntent().getBooleanExtra("isFenXiang", false)) {
            Intent intent = new Intent(this, TbsWebviewActivity.class);
            intent.putExtra("path", getIntent().getStringExtra("path"));
            intent.putExtra("password", getIntent().getStringExtra("password"));
            intent.putExtra("title", "预览");
            startActivity(intent);
        }
        // The unread dot survives restarts through the isShowRead setting.
        if (this.settings.getBoolean("isShowRead", false)) {
            this.readHintView.setVisibility(View.VISIBLE);
        }
        this.tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons from all three layouts map to the same tab index, and checkedTabId
                // always stores the base-layout id.
                switch (checkedId) {
                    case R.id.main_all:
                    case R.id.main_all1: {
                        MainActivity activity = MainActivity.this;
                        activity.checkedTabId = R.id.main_all;
                        if (activity.currentIndex != 1) {
                            activity.selectTab(1);
                        }
                        break;
                    }
                    case R.id.main_files:
                    case R.id.main_files1:
                    case R.id.main_files2: {
                        MainActivity activity = MainActivity.this;
                        activity.checkedTabId = R.id.main_files;
                        if (activity.currentIndex != 2) {
                            activity.selectTab(2);
                        }
                        // Opening the files tab clears the unread dot and its stored flag.
                        MainActivity.this.readHintView.setVisibility(View.GONE);
                        MainActivity.this.settings.putBoolean("isShowRead", false);
                        break;
                    }
                    case R.id.main_my:
                    case R.id.main_my1:
                    case R.id.main_my2: {
                        MainActivity activity = MainActivity.this;
                        activity.checkedTabId = R.id.main_my;
                        if (activity.currentIndex != 3) {
                            activity.selectTab(3);
                        }
                        break;
                    }
                    case R.id.main_shouye:
                    case R.id.main_shouye1:
                    case R.id.main_shouye2: {
                        MainActivity activity = MainActivity.this;
                        activity.checkedTabId = R.id.main_shouye;
                        if (activity.currentIndex != 0) {
                            activity.selectTab(0);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        if (Build.VERSION.SDK_INT >= 26) {
            this.storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        } else {
            this.storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        // getConfig schedules a new attempt 10 s after a failure.
        getConfig();
        getPackageList();
        if (!TextUtils.isEmpty(this.settings.getString("token"))) {
            this.app.setToken(this.settings.getString("token"));
        }
        if (!TextUtils.isEmpty(this.app.getToken())) {
            getUserInfo("1");
        }
        // A launch with isFlies shows the files fragment directly; switchFragment leaves
        // currentIndex unchanged.
        if (getIntent().getBooleanExtra("isFlies", false)) {
            switchFragment((Fragment) this.fragmentMap.get(2));
        }
        String[] deviceIds = CommonUtils.getDeviceIds(this);
        for (int i = 0; i < deviceIds.length; i++) {
            LogUtil.log("设备==" + deviceIds[i]);
        }
        MobclickAgent.onEvent(this, "main_page");
        // All-tab channels hide home and check the all button, which fires the listener;
        // restricted channels on a non-compact layout hide the all button.
        if (ChannelUtils.startOnAllTab(this)) {
            this.homeRadio.setVisibility(View.GONE);
            this.allRadio.setChecked(true);
        } else if (ChannelUtils.isRestrictedChannel() && !ChannelUtils.useCompactTabLayout(this)) {
            this.allRadio.setVisibility(View.GONE);
        } else {
            ChannelUtils.useCompactTabLayout(this);
        }
        // Temporary files are removed here at start and again in onDestroy.
        CommonUtils.deleteFile(App.tempDir, false);
        // Reporting channels send a start event 2 s after launch.
        if (ChannelUtils.isReportChannel(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChannelUtils.report(ChannelUtils.EVENT_START);
                }
            }, 2000L);
        }
        // Crash reports are tagged with the device serial id from CommonUtils.
        CrashReport.setDeviceId(this, CommonUtils.getDeviceSerialId());
    }

    /**
     * Stops the code countdown so it no longer updates the dialog, releases AppManager and clears
     * temporary files.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        AppManager.getInstance().release();
        CommonUtils.deleteFile(App.tempDir, false);
    }

    /**
     * isFlies checks the files radio, whose listener switches the tab and clears the dot; isSign
     * stores the title and opens the picker for it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("isFlies", false)) {
            this.filesRadio.setChecked(true);
            this.readHintView.setVisibility(View.GONE);
            this.settings.putBoolean("isShowRead", false);
        } else if (intent.getBooleanExtra("isSign", false)) {
            this.currentTitle = intent.getStringExtra("title");
            openGallery(intent.getStringExtra("title"));
        }
    }

    /**
     * Pairs with MobclickAgent.onResume in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Each request code checks the permission again through PackageManager instead of reading
     * grantResults. On a denial, the first one only records isCheckPermissions and later ones show
     * the permission dialog. permissionHandled decides whether AppManager is released at the end.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.log("进来了");
        // For App.storagePermissionCode, a request from the update flow resumes by clicking
        // updateOkView; otherwise the download directory is created and the permission check
        // restarts for currentTitle.
        if (requestCode == App.storagePermissionCode) {
            boolean granted;
            if (getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                granted = false;
            }
            this.hasPermission = granted;
            if (granted) {
                if ("更新".equals(this.permissionAction)) {
                    View view = this.updateOkView;
                    if (view != null) {
                        view.performClick();
                    }
                    return;
                }
                File file = new File(App.downloadDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                checkPermissionAndSelect(this.currentTitle);
            } else if (this.settings.getBoolean("isCheckPermissions", false)) {
                this.permissionHandled = false;
                showPermissionDialog();
            } else {
                this.permissionHandled = true;
                this.settings.putBoolean("isCheckPermissions", true);
            }
        } else if (requestCode == 10024) {
            boolean granted;
            if (getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                granted = false;
            }
            this.hasPermission = granted;
            if (granted) {
                File file = new File(App.downloadDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.permissionHandled = true;
                openGallery(this.currentTitle);
            } else if (this.settings.getBoolean("isCheckPermissions", false)) {
                this.permissionHandled = false;
                showPermissionDialog();
            } else {
                this.permissionHandled = true;
                this.settings.putBoolean("isCheckPermissions", true);
            }
        } else if (requestCode == 10026) {
            boolean granted;
            if (getPackageManager().checkPermission("android.permission.CAMERA", getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                granted = false;
            }
            this.hasPermission = granted;
            if (granted) {
                File file = new File(App.downloadDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.permissionHandled = true;
                openGallery(this.currentTitle);
            } else if (this.settings.getBoolean("isCheckPermissions", false)) {
                this.permissionHandled = false;
                showPermissionDialog();
            } else {
                this.permissionHandled = true;
                this.settings.putBoolean("isCheckPermissions", true);
            }
        } else if (requestCode == 10025) {
            PackageManager packageManager = getPackageManager();
            for (int i = 0; i < permissions.length; i++) {
                if (packageManager.checkPermission(permissions[i], getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    this.hasPermission = false;
                    break;
                }
            }
            if (this.hasPermission) {
                checkPermissionAndSelect(this.currentTitle);
            } else {
                ToastUtil.show("请开启相机与读写权限!");
            }
        } else if (requestCode == 60003) {
            int granted = getPackageManager().checkPermission("android.permission.READ_MEDIA_IMAGES", getPackageName()) == PackageManager.PERMISSION_GRANTED
                    ? 1 : 0;
            File file = new File(App.downloadDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (granted != 0) {
                openGallery(this.currentTitle);
                this.permissionHandled = true;
            } else if (this.settings.getBoolean("isCheckPermissions", false)) {
                this.permissionHandled = false;
                showPermissionDialog();
            } else {
                this.permissionHandled = true;
                this.settings.putBoolean("isCheckPermissions", true);
            }
        }
        // The release runs unless a permission dialog was just shown.
        if (this.permissionHandled) {
            AppManager.getInstance().release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // Check for updates at most once a day
        if (!today.equals(this.settings.getString("checkData")) && this.settings.getBoolean("isUpDataHint", true)) {
            // Today is saved before the request is made, so a failed check is not repeated until
            // the date changes. The isUpDataHint setting, true by default, can turn the daily
            // check off.
            this.settings.putString("checkData", today);
            checkUpdate("1");
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sends the phone and code; on success the phone is stored in App.mobile. The bind dialog
     * closes after any response, including the fallback bean that a failed request turns into.
     */
    public final void bindPhone(final String phone, String code) {
        ApiClient.getService().bindPhone(phone, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> bindPhoneFallback(throwable)).doOnNext(new Consumer() {
            public void onNext(BaseSocketBean bean) {
                MainActivity.this.dismissLoadingDialog();
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        App.mobile = phone;
                        ToastUtil.show("绑定成功!");
                    } else {
                        ToastUtil.show(bean.getMsg());
                    }
                } else {
                    ToastUtil.show("服务异常!");
                }
                MainActivity.this.bindPhoneDialog.dismiss();
            }

            @Override
            public void accept(Object bean) {
                onNext((BaseSocketBean) bean);
            }
        }).doOnError(new Consumer() {
            public void onError(Throwable throwable) {
                MainActivity.this.dismissLoadingDialog();
                ToastUtil.show("服务异常!");
                MainActivity.this.bindPhoneDialog.dismiss();
            }

            @Override
            public void accept(Object throwable) {
                onError((Throwable) throwable);
            }
        }).subscribe();
    }

    /**
     * Shows fragmentMap[index] and records the index that the tab listener compares against.
     */
    public final void selectTab(int index) {
        switchFragment((Fragment) this.fragmentMap.get(index));
        this.currentIndex = index;
    }

    /**
     * Asks the server for a newer version. from "1" is the silent daily check; "2" also reports
     * the up-to-date state and server messages by toast.
     */
    public void checkUpdate(final String from) {
        String channel = this.app.getAppChannel();
        showLoadingDialog();
        ApiClient.getService().checkUpdate(channel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> updateFallback(throwable)).doOnNext(new Consumer() {
            public void onNext(UpDataBean bean) {
                MainActivity.this.dismissLoadingDialog();
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        if (bean.getData() != null) {
                            if (bean.getData().getVersion_code() > AppUtils.getAppVersionCode()) {
                                // Downloads are named by version code, so code 120 gives
                                // App.apkDir + "zzds120.apk" and each version gets its own file.
                                String apkPath = App.apkDir + "zzds" + bean.getData().getVersion_code() + ".apk";
                                File file = new File(apkPath);
                                // A verified apk already on disk can be installed directly
                                if (file.exists() && Files.verify(file, bean.getData().getMd5(), Files.VerifierType.md5)) {
                                    MainActivity.this.showUpdateDialog("install", bean, apkPath);
                                } else {
                                    // A file that fails verification is deleted before a fresh
                                    // download is offered.
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    // The download dialog needs both a URL and storage permission;
                                    // without permission a toast asks the user to grant it.
                                    if (!TextUtils.isEmpty(bean.getData().getDownloadurl())) {
                                        MainActivity activity = MainActivity.this;
                                        if (activity.hasPermission) {
                                            activity.showUpdateDialog("down", bean, apkPath);
                                            return;
                                        }
                                    }
                                    if (!MainActivity.this.hasPermission) {
                                        ToastUtil.show("请开启存储权限!");
                                    }
                                }
                            } else if (from.equals("2")) {
                                ToastUtil.show("当前已经是最新版本!");
                            }
                        } else if (from.equals("2")) {
                            ToastUtil.show("当前已经是最新版本!");
                        }
                    } else if (from.equals("2")) {
                        ToastUtil.show(bean.getMsg());
                    }
                }
            }

            @Override
            public void accept(Object bean) {
                onNext((UpDataBean) bean);
            }
        }).doOnError(new Consumer() {
            public void onError(Throwable throwable) {
                MainActivity.this.dismissLoadingDialog();
                if (from.equals("2")) {
                    ToastUtil.show("服务异常!");
                }
            }

            @Override
            public void accept(Object throwable) {
                onError((Throwable) throwable);
            }
        }).subscribe();
    }

    /**
     * Creates an order for packageId with payWay and opens the matching payment SDK. On success,
     * data carries the payment parameters: for WeChat it is parsed as JSON into a PayReq, and
     * otherwise its string goes to aliPay.
     */
    public final void buyPackage() {
        AppUtils.getAppPackageName();
        String channelPackage = "com.example.yinleme.zhuanzhuandashi" == this.packageId ? "" : AppUtils.getAppPackageName();
        ApiClient.getService().buyPackage(this.packageId, "1", this.payWay, App.getInstance().getAppChannel(), channelPackage, CommonUtils.getDeviceModel(), App.getInstance().getToken(), "弹窗会员").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(throwable -> buyPackageFallback(throwable)).doOnNext(new Consumer() {
            public void onNext(BuyPackBean bean) {
                MainActivity.this.dismissLoadingDialog();
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        if (bean.getData() != null) {
                            if (MainActivity.this.payWay.equals("wechat")) {
                                // WeChat must be installed and able to pay; otherwise a toast
                                // explains why and no request is sent.
                                if (CommonUtils.isWeChatInstalled()) {
                                    if (CommonUtils.isWeChatPaySupported()) {
                                        // getData().toString() must be JSON that matches
                                        // WechatBackInForBean.
                                        WechatBackInForBean wechatBean = new Gson()
                                                .fromJson(bean.getData().toString(), WechatBackInForBean.class);
                                        IWXAPI wxApi = MainActivity.this.app.getWxApi();
                                        PayReq req = new PayReq();
                                        req.appId = wechatBean.getAppid();
                                        req.partnerId = wechatBean.getPartnerid();
                                        req.prepayId = wechatBean.getPrepayid();
                                        req.packageValue = wechatBean.getmPackage();
                                        req.nonceStr = wechatBean.getNoncestr();
                                        req.timeStamp = wechatBean.getTimestamp();
                                        req.sign = wechatBean.getSign();
                                        wxApi.sendReq(req);
                                    } else {
                                        ToastUtil.show("当前微信版本不支持支付功能,请升级!");
                                    }
                                } else {
                                    ToastUtil.show("该设备没有安装微信!");
                                }
                            } else {
                                MainActivity.this.aliPay(bean.getData().toString());
                            }
                        }
                    } else {
                        ToastUtil.show("获取支付信息失败!");
                    }
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void accept(Object bean) {
                onNext((BuyPackBean) bean);
            }
        }).doOnError(new Consumer() {
            public void onError(Throwable throwable) {
                MainActivity.this.dismissLoadingDialog();
                ToastUtil.show("服务异常!");
            }

            @Override
            public void accept(Object throwable) {
                onError((Throwable) throwable);
            }
        }).subscribe();
    }

    /**
     * Loads app-wide limits into App statics. Restricted channels ignore the server's values for
     * free conversions and upload limits: conversions drop to 0, or 1000 for an active trial
     * channel, and both upload limits become 100.
     */
    public final void getConfig() {
        ApiClient.getService().getConfig("app").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer() {
            public void onNext(ConfigBean bean) {
                if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                    if (bean.getData().getUpload_limit_vip() != null) {
                        App.maxFileCount = bean.getData().getUpload_limit_vip().getValue();
                    }
                    if (ChannelUtils.isRestrictedChannel()) {
                        App.pendingCount = 0;
                        App.lastCount = 0;
                        if (ChannelUtils.isTrialChannel() && ChannelUtils.isTrialActive()) {
                            App.pendingCount = 1000;
                            App.lastCount = 1000;
                        }
                    } else {
                        if (bean.getData().getFree_exchange_limit_guest() != null) {
                            App.pendingCount = bean.getData().getFree_exchange_limit_guest().getValue();
                        }
                        if (bean.getData().getFree_exchange_limit() != null) {
                            App.lastCount = bean.getData().getFree_exchange_limit().getValue();
                        }
                    }
                    if (ChannelUtils.isRestrictedChannel()) {
                        App.guestUploadLimit = 100;
                        App.freeUploadLimit = 100;
                    } else {
                        if (bean.getData().getUpload_limit_guest() != null) {
                            App.guestUploadLimit = bean.getData().getUpload_limit_guest().getValue();
                        }
                        if (bean.getData().getUpload_limit_free() != null) {
                            App.freeUploadLimit = bean.getData().getUpload_limit_free().getValue();
                        }
                    }
                    if (bean.getData().getOther_free_page() != null) {
                        App.defaultMode = bean.getData().getOther_free_page().getValue();
                    }
                }
            }

            @Override
            public void accept(Object bean) {
                onNext((ConfigBean) bean);
            }
        }).doOnError(new Consumer() {
            public void onError(Throwable throwable) {
                // A failure first schedules another getConfig 10 s later; the onErrorReturn after
                // this step then ends the stream with a fallback bean, so subscribe receives no
                // error.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.getConfig();
                    }
                }, 10000L);
            }

            @Override
            public void accept(Object throwable) {
                onError((Throwable) throwable);
            }
        }).onErrorReturn(throwable -> configFallback((Throwable) throwable)).subscribe();
    }

    /**
     * Requests a bind SMS code and shows the server's message for any response.
     */
    public final void sendCode(String phone) {
        ApiClient.getService().sendCode(phone, "bind").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> sendCodeFallback(throwable)).doOnNext(new Consumer() {
            public void onNext(BaseSocketBean bean) {
                if (bean != null) {
                    ToastUtil.show(bean.getMsg());
                } else {
                    ToastUtil.show("服务异常!");
                    MainActivity.this.bindPhoneDialog.dismiss();
                }
            }

            @Override
            public void accept(Object bean) {
                onNext((BaseSocketBean) bean);
            }
        }).doOnError(new Consumer() {
            public void onError(Throwable throwable) {
                ToastUtil.show("服务异常!");
                MainActivity.this.bindPhoneDialog.dismiss();
            }

            @Override
            public void accept(Object throwable) {
                onError((Throwable) throwable);
            }
        }).subscribe();
    }

    /**
     * Reads the package list into App's price-table statics. Unlike getVipPackages it always sends
     * the app's own package name.
     */
    public final void getPackageList() {
        String channelPackage = AppUtils.getAppPackageName();
        ApiClient.getService().getPackageList(this.app.getToken(), this.app.getAppChannel(), channelPackage, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> packageListFallback(throwable)).doOnNext(new Consumer() {
            public void onNext(PackageListBean bean) {
                // Only a successful, non-empty list is processed; otherwise the statics keep their
                // earlier values.
                if (bean != null && bean.getCode() == 1 && bean.getData() != null && bean.getData().size() > 0) {
                    List data = bean.getData();
                    int j = 0;
                    // The first three packages fill the price table shown elsewhere
                    for (int i = 0; i < data.size(); i++) {
                        // Index 0 and 1 fill the first and second slots, and every index from 2 up
                        // writes the third, so the last package wins. A file_limit_num of "0"
                        // shows as 无限制 and other values as the count plus 份/日, so "5" gives 5份/日.
                        if (i == 0) {
                            App.firstPackageMoney = ((PackageListBean.Data) data.get(i)).getMoney();
                            if ("0".equals(((PackageListBean.Data) data.get(i)).getFile_limit_num())) {
                                App.firstPackageLimit = "无限制";
                            } else {
                                App.firstPackageLimit = ((PackageListBean.Data) data.get(i)).getFile_limit_num() + "份/日";
                            }
                            App.firstPackageExptime = ((PackageListBean.Data) data.get(i)).getExptime_text();
                            App.firstPackageMaxSize = ((PackageListBean.Data) data.get(i)).getFile_maxsize();
                            App.firstPackageName = ((PackageListBean.Data) data.get(i)).getName();
                        } else if (i == 1) {
                            App.secondPackageMoney = ((PackageListBean.Data) data.get(i)).getMoney();
                            if ("0".equals(((PackageListBean.Data) data.get(i)).getFile_limit_num())) {
                                App.secondPackageLimit = "无限制";
                            } else {
                                App.secondPackageLimit = ((PackageListBean.Data) data.get(i)).getFile_limit_num() + "份/日";
                            }
                            App.secondPackageMaxSize = ((PackageListBean.Data) data.get(i)).getFile_maxsize();
                            App.secondPackageExptime = ((PackageListBean.Data) data.get(i)).getExptime_text();
                            App.secondPackageName = ((PackageListBean.Data) data.get(i)).getName();
                            // The second package's max size is also kept as an Integer.
                            App.secondPackageMaxSizeValue = Integer.valueOf(((PackageListBean.Data) data.get(i)).getFile_maxsize());
                        } else {
                            App.thirdPackageMoney = ((PackageListBean.Data) data.get(i)).getMoney();
                            if ("0".equals(((PackageListBean.Data) data.get(i)).getFile_limit_num())) {
                                App.thirdPackageLimit = "无限制";
                            } else {
                                App.thirdPackageLimit = ((PackageListBean.Data) data.get(i)).getFile_limit_num() + "份/日";
                            }
                            App.thirdPackageMaxSize = ((PackageListBean.Data) data.get(i)).getFile_maxsize();
                            App.thirdPackageExptime = ((PackageListBean.Data) data.get(i)).getExptime_text();
                            App.thirdPackageName = ((PackageListBean.Data) data.get(i)).getName();
                        }
                    }
                    // Max and min are computed as floats and turned back into strings: moneys
                    // "9.9", "19.9" and "30" give "30.0" and "9.9".
                    String maxPrice = String.valueOf(Math.max(Math.max(Float.valueOf(App.firstPackageMoney).floatValue(),
                            Float.valueOf(App.secondPackageMoney).floatValue()), Float.valueOf(App.thirdPackageMoney).floatValue()));
                    String minPrice = String.valueOf(Math.min(Math.min(Float.valueOf(App.firstPackageMoney).floatValue(),
                            Float.valueOf(App.secondPackageMoney).floatValue()), Float.valueOf(App.thirdPackageMoney).floatValue()));
                    // Packages are matched by substring, so "30" matches "30.0". When several
                    // packages match, the last one in the list is kept.
                    for (; j < data.size(); j++) {
                        if (maxPrice.contains(((PackageListBean.Data) data.get(j)).getMoney())) {
                            App.maxPricePackageName = ((PackageListBean.Data) data.get(j)).getName();
                            App.maxPricePackageMaxSize = ((PackageListBean.Data) data.get(j)).getFile_maxsize();
                        }
                        if (minPrice.contains(((PackageListBean.Data) data.get(j)).getMoney())) {
                            App.minPackageMoney = ((PackageListBean.Data) data.get(j)).getMoney();
                            App.minPackageName = ((PackageListBean.Data) data.get(j)).getName();
                            App.minPackageMaxSize = ((PackageListBean.Data) data.get(j)).getFile_maxsize();
                            if ("0".equals(((PackageListBean.Data) data.get(j)).getFile_limit_num())) {
                                App.minPackageLimit = "无限制";
                            } else {
                                App.minPackageLimit = ((PackageListBean.Data) data.get(j)).getFile_limit_num() + "份/日";
                            }
                        }
                    }
                }
            }

            @Override
            public void accept(Object bean) {
                onNext((PackageListBean) bean);
            }
        }).doOnError(new Consumer() {
            public void onError(Throwable throwable) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.getPackageList();
                    }
                }, 10000L);
            }

            @Override
            public void accept(Object throwable) {
                onError((Throwable) throwable);
            }
        }).subscribe();
    }
}
