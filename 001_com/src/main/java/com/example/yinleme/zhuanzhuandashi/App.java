/*
 * Acts as the process-wide Application and holds shared state, mostly in public static fields that
 * other screens read and write directly. These include storage paths, membership and payment
 * status flags, quota counters, package and price texts, and the current order. Instance fields
 * hold the channel, user and order ids, the OAID, the shared IWXAPI and config objects, while the
 * login token lives in SpUtil settings under "token". onCreate must run first: it publishes the
 * instance, works out the channel, creates pendingList, builds pathBuffer and loads a native
 * library. The WeChat entry activities read wxApi, payAmount and the pay order fields, and write
 * payStatus.
 */
package com.example.yinleme.zhuanzhuandashi;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppInitializer;
import unnamed.CommonUtils;
import unnamed.DataHolder;
import unnamed.FileTypeHelper;
import unnamed.LogUtil;
import unnamed.ServiceConfig;
import unnamed.SpUtil;
import unnamed.StorageUtil;

public class App extends Application {

    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    public static App instance;
    public static int appCode = 10023;
    public static String appName = "imgzh";
    /**
     * These paths are built once when the class loads, from StorageUtil.getRootPath() and appName.
     * Changing appName later does not rebuild them. For example, a root of "/r" gives
     * "/r/imgzh/down/".
     */
    public static String downloadDir = StorageUtil.getRootPath() + "/" + appName + "/down/";
    public static String tempDir = StorageUtil.getRootPath() + "/" + appName + "/temp/";
    public static String fontDir = StorageUtil.getRootPath() + "/" + appName + "/ttf/";
    public static String zipDownloadDir = StorageUtil.getRootPath() + "/" + appName + "/down/zip/";
    public static String apkDir = StorageUtil.getRootPath() + "/" + appName + "/apk/";
    public static String imageCacheDir = StorageUtil.getRootPath() + "/" + appName + "/imagecache/";
    /**
     * Fixed folders under the same root that do not depend on appName. They are final, so they
     * cannot be reassigned, unlike the app's own folders above.
     */
    public static final String wechatDownloadDir = StorageUtil.getRootPath() + "/android/data/com.tencent.mm/micromsg/download/";
    public static final String dingTalkDir = StorageUtil.getRootPath() + "/DingTalk/";
    public static final String tencentWechatDir = StorageUtil.getRootPath() + "/tencent/micromsg/download/";
    public static final String weixinDownloadDir = StorageUtil.getRootPath() + "/Download/WeiXin";
    public static final String qqRecvDir = StorageUtil.getRootPath() + "/tencent/qqfile_recv/";
    public static final String qqMobileRecvDir = StorageUtil.getRootPath() + "/android/data/com.tencent.mobileqq/tencent/qqfile_recv/";
    /**
     * Status flags are stored as strings starting at "0". WXPayEntryActivity sets payStatus to "1"
     * after a successful payment.
     */
    public static String payStatus = "0";
    public static String freeStatus = "0";
    public static String trialStatus = "0";
    public static String bindStatus = "0";
    public static String userNickname = "";
    public static String userAvatar = "";
    public static String nonMemberText = "您尚不是会员";
    public static String userTag = "";
    public static String mobile = "";
    public static String userSecret = "";
    public static String wxAppId = "WX_APP_ID_PLACEHOLDER";
    public static String qqAppId = "QQ_APP_ID_PLACEHOLDER";
    public static int dailyLimitTotal = 0;
    public static int maxFileCount = 100;
    public static int fileLimitNum = 0;
    public static int maxPageCount = 100;
    public static int extraQuota = 0;
    public static int maxSizeLimit = 100;
    public static int maxSizeLimitMb = 100;
    public static int pendingCount = 0;
    public static int lastCount = 0;
    public static int lastIndex = 0;
    public static int retainCount = 0;
    public static int sessionFlag = 0;
    public static int currentMode = 1;
    public static int defaultMode = 1;
    public static String monthlyPrice = "15";
    public static String monthlyMemberName = "月度会员";
    public static String yearlyMemberName = "年度会员";
    public static String dailyQuotaText = "5份/日";
    public static String dailyQuotaLabel = "5份/日";
    public static String sizeLimitText = "<15M";
    public static String weeklyDuration = "7天";
    public static String weeklyMemberName = "周会员";
    public static String weeklyPrice = "9.9";
    public static String monthlyQuota = "15";
    public static String dailyQuotaFree = "5份/日";
    public static String yearlyQuota = "100";
    public static String tripleYearDuration = "3年";
    public static String premiumQuota = "45份/日";
    public static String superQuota = "15份/日";
    /**
     * Filled in by onCreate from getOrderIdOrDefault. Because orderId is still empty at that point
     * unless setOrderId ran earlier, this normally holds the CommonUtils.getUmengChannel value.
     */
    public String appChannel = "";
    public static String yearDuration = "1年";
    public String deviceIdCache = "";
    public static String yearPrice = "15";
    public static String trialPrice = "9.9";
    public static String introPrice = "9.9";
    /**
     * The IWXAPI that both entry activities fetch with getWxApi and call handleIntent on. It has
     * to be set through setWxApi before either activity starts.
     */
    public IWXAPI wxApi;
    public IWXAPI wxApiBackup;
    public static String superMemberName = "超级会员";
    public static String yearMemberLabel = "年度会员";
    public static boolean isDebugFlag = false;
    public static boolean enableFlag = true;
    public String pdfSuffix = ".PDF";
    /**
     * Integer codes 0 to 3 for the membership kinds, all mutable statics.
     */
    public static int typeNone = 0;
    public static int typeMonthly = 1;
    public static int typeYearly = 2;
    public static int typeSuper = 3;
    /**
     * Has no initializer, so it stays null until it is assigned. WXPayEntryActivity turns it into
     * a string on success and resets it to zero in onDestroy.
     */
    public static BigDecimal payAmount;
    /**
     * These order fields, together with payAmount, make up the PayUpdateEvent and PayResultEvent
     * that are posted after a successful WeChat payment.
     */
    public static String payOrderId = "";
    public static String payOrderTag = "";
    public static int payMethod = 1;
    public static String loginState = "0";
    public static String loginCode = "";
    public static Bitmap qrBitmap = null;
    public String vipLevel = "0";
    public DataHolder dataHolder;
    public ServiceConfig serviceConfig;
    public String orderId = "";
    public String userId = "";
    public String oaid = "";
    public static String ocrPackageName = "com.ylm.zzds.ocr";
    public static String ocrLicenseKey = "OCR_LICENSE_KEY_PLACEHOLDER";
    /**
     * Created fresh in each onCreate; it is null before that.
     */
    public static List pendingList;
    public static String pendingUrl = "";
    /**
     * Same root-plus-appName base as the folders above, without a subfolder.
     */
    public static String rootDir = StorageUtil.getRootPath() + "/" + appName;
    public static int storagePermissionCode = 10024;
    public static int countSwitch = 0;
    public static boolean needBindPhone = false;
    public static int guestUploadLimit = 100;
    public static int freeUploadLimit = 100;
    public static String plusQuota = "";
    public static String firstPackageName = "";
    public static String firstPackageMoney = "0";
    public static String firstPackageLimit = "";
    public static String firstPackageExptime = "";
    public static String firstPackageMaxSize = "";
    public static String secondPackageName = "";
    public static String secondPackageMoney = "0";
    public static String secondPackageLimit = "";
    public static String secondPackageExptime = "";
    public static String secondPackageMaxSize = "";
    public static int secondPackageMaxSizeValue = 0;
    public static String thirdPackageName = "";
    public static String thirdPackageMoney = "0";
    public static String thirdPackageLimit = "";
    public static String thirdPackageExptime = "";
    public static String thirdPackageMaxSize = "";
    public static String maxPricePackageName = "";
    public static String maxPricePackageMaxSize = "";
    public static String minPackageName = "";
    public static String minPackageMoney = "";
    public static String minPackageLimit = "";
    public static String minPackageMaxSize = "";
    public static String package1Name = "";
    public static String package1LimitText = "";
    public static String package1ExpTimeText = "";
    public static String package1MaxSize = "";
    public static String package2Name = "";
    public static String package2LimitText = "";
    public static String package2ExpTimeText = "";
    public static String package2MaxSize = "";
    public static String package3Name = "";
    public static String package3LimitText = "";
    public static String package3ExpTimeText = "";
    public static String package3MaxSize = "";
    public static String package3Money = "";
    /**
     * Unlike pendingList, these lists are created when the class loads, so they are never null
     * before onCreate.
     */
    public static List userFileList = new ArrayList();
    public static List vipList = new ArrayList();
    public static List vipBenefitList = new ArrayList();
    public static int freeLimit = 0;
    public static int usedCount = 0;
    public static int todayCount = 0;
    public static int totalCount = 0;
    public static int rewardCount = 0;
    public static String superVipFlag = "0";
    public static String lifetimeVipFlag = "0";
    public static String deviceVipFlag = "0";
    public static int freeConvertCount = 0;
    public static int usedConvertCount = 0;
    public static int todayConvertCount = 0;
    public static int shareCount = 0;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    public String getAppChannel() {
        return appChannel;
    }

    /** The login token: the one the login, log-out, cancellation and consent withdrawal handlers keep in the settings. */
    public String getToken() {
        return SpUtil.getInstance().getString("token");
    }

    public String getOrderIdOrDefault() {
        // Both a null and an empty orderId fall back to the channel from
        // CommonUtils.getUmengChannel.
        if (TextUtils.isEmpty(orderId)) {
            return CommonUtils.getUmengChannel();
        } else {
            return orderId;
        }
    }

    public String getUid() {
        return userId;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    /**
     * When oaid is empty, this starts the Mdid SDK, whose listener fills oaid later. The value
     * stored and returned below is whatever oaid holds when those lines run, so a first call can
     * return an empty string while a later call returns what the listener wrote.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            // The certificate loaded from assets is registered before InitSdk runs.
            MdidSdkHelper.InitCert(App.this, CommonUtils.loadPemFromAssets(App.this));
            // The OAID is delivered asynchronously through the listener
            int code = MdidSdkHelper.InitSdk(App.this, false, true, false, false, new IIdentifierListener() {
                @Override
                public void onSupport(IdSupplier idSupplier) {
                    // A null supplier leaves oaid unchanged, so the next getOaid call tries again.
                    if (idSupplier == null) {
                        return;
                    }
                    // When the OAID is supported, the value is written, logged and also saved
                    // under "imagzh_oaid". When it is not, oaid is set to empty, which makes later
                    // getOaid calls run the SDK again.
                    if (idSupplier.isSupported()) {
                        writeOaid(App.this, idSupplier.getOAID());
                        LogUtil.log("imagzh_oaid==" + readOaid(App.this));
                        SpUtil.getInstance().putString("imagzh_oaid", readOaid(App.this));
                    } else {
                        writeOaid(App.this, "");
                    }


                }
            });

            // The code returned by InitSdk is only logged; it does not change the flow.
            LogUtil.log("MdidSdk code==" + code);
        }

        // This runs on every call, so the saved "imagzh_oaid" entry can be overwritten with an
        // empty string while the listener is still pending.
        SpUtil.getInstance().putString("imagzh_oaid", oaid);
        return oaid;
    }


    /**
     * Used by the listener so that it updates the same instance whose getOaid started the SDK.
     */
    public static void writeOaid(App app, String oaid) {
        app.oaid = oaid;
    }

    public static String readOaid(App app) {
        return app.oaid;
    }

    public void setToken(String token) {
        // Writes the same "token" key that getToken reads.
        SpUtil.getInstance().putString("token", token);
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setServiceConfig(ServiceConfig serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWxApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    public void setWxApiBackup(IWXAPI wxApiBackup) {
        this.wxApiBackup = wxApiBackup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the initializers called below can reach the app through getInstance.
        instance = this;
        com.blankj.utilcode.util.Utils.init(this);
        // Computed once per process; changing orderId later does not update appChannel.
        appChannel = getOrderIdOrDefault();
        AppInitializer.getInstance().init(this.getApplicationContext(), this.getClass());
        // Replaced with an empty list on each onCreate, so nothing in it outlives a process
        // restart.
        pendingList = new ArrayList();
        LogUtil.enabled = true;
        // Joins the extension groups with "/" in a fixed order: pdf, word, ppt, excel, cad, raw
        // and html, then ".epub/.mobi/.txt/.xps". The result looks like pdfExt + "/" + wordExts +
        // ... + "/.epub/.mobi/.txt/.xps".
        pathBuffer = new StringBuffer();
        pathBuffer.append(FileTypeHelper.pdfExt);
        pathBuffer.append("/");
        pathBuffer.append(FileTypeHelper.wordExts);
        pathBuffer.append("/");
        pathBuffer.append(FileTypeHelper.pptExts);
        pathBuffer.append("/");
        pathBuffer.append(FileTypeHelper.excelExts);
        pathBuffer.append("/");
        pathBuffer.append(FileTypeHelper.cadExts);
        pathBuffer.append("/");
        pathBuffer.append(FileTypeHelper.rawExt);
        pathBuffer.append("/");
        pathBuffer.append(FileTypeHelper.htmlExt);
        pathBuffer.append("/");
        pathBuffer.append(".epub/.mobi/.txt/.xps");
        // On Android, loadLibrary resolves this name to libmsaoaidsec.so and throws
        // UnsatisfiedLinkError if the library is missing; it runs last in onCreate.
        System.loadLibrary("msaoaidsec");
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setDataHolder(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    /**
     * Declared at the end of the class but stays null until onCreate fills it.
     */
    public static StringBuffer pathBuffer;
}
