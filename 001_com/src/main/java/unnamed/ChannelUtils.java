package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.example.yinleme.zhuanzhuandashi.App;
import com.umeng.analytics.MobclickAgent;

/**
 * Per-channel and per-build switches. The channel is the manifest meta-data UMENG_CHANNEL; this
 * build is the main app of the main channel: four tabs starting on the home tab, the server
 * conversion mode, and the free-use, page and VIP gates of the conversion screens in force for
 * users without VIP. Alternative layouts, texts and contact entries of the other builds stay off.
 */
public class ChannelUtils {
    public static final String EVENT_START = "start";
    public static final String EVENT_PAY = "pay";
    public static final String LOGIN_EVENT = "login";

    /** Ad unit ids read from the manifest meta-data at start. */
    public static String primaryAdId = "";
    public static String bannerId = "";
    public static String bannerTwoId = "";
    public static String nativeAdId = "";
    public static String interstitialAdId = "";
    public static String rewardAdId = "";

    public static String getChannel() {
        String channel = CommonUtils.getUmengChannel();
        return channel == null ? "" : channel;
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    // ---- account state

    public static boolean isLoggedIn(Context context) {
        return App.getInstance() != null && !TextUtils.isEmpty(App.getInstance().getToken());
    }

    public static boolean isNonMember(Context context) {
        return !"1".equals(App.payStatus);
    }

    // ---- gates of the conversion screens

    /** Non-VIP users of this channel are held to the free-use limit. */
    public static boolean isLimitedChannel(Context context) {
        return true;
    }

    public static boolean isRestricted(Context context) {
        return isLimitedChannel(context);
    }

    public static boolean shouldPrompt(Context context) {
        return isLimitedChannel(context);
    }

    public static boolean isPayChannel(Context context) {
        return isLimitedChannel(context);
    }

    /** No channel of this build converts for free. */
    public static boolean isFreeChannel(Context context) {
        return false;
    }

    public static boolean isExempt(Context context) {
        return isFreeChannel(context);
    }

    /** Non-VIP users convert only the first pages (the form part page_value). */
    public static boolean isPageLimited(Context context) {
        return true;
    }

    /** mode 1: the tool is free for everybody here; mode 2: it needs VIP for users without it. */
    public static boolean isMode(int mode, Context context) {
        return mode == 2;
    }

    /** The daily quota is read from the server at the start of each tool screen. */
    public static boolean shouldCheckCount() {
        return true;
    }

    /** Local records of image conversions are kept for users without VIP. */
    public static boolean isEnabled(Context context) {
        return true;
    }

    public static boolean isTrialChannel() {
        return false;
    }

    public static boolean isTrialActive() {
        return false;
    }

    public static boolean isFreeTrialMode(Context context) {
        return false;
    }

    /** Files are converted on the server, not kept only on the device. */
    public static boolean isLocalMode(Context context) {
        return false;
    }

    public static boolean shouldDeleteFiles(Context context) {
        return true;
    }

    // ---- channel identity

    public static boolean isMainChannel(Context context) {
        return !isSouGouChannel(context);
    }

    public static boolean isMainApp(Context context) {
        return true;
    }

    public static boolean isPrimaryEdition() {
        return true;
    }

    public static boolean isPrimaryStore(Context context) {
        return true;
    }

    public static boolean isDomesticChannel(Context context) {
        return true;
    }

    public static boolean isOverseasChannel(Context context) {
        return false;
    }

    public static boolean isSouGouChannel(Context context) {
        return getChannel().contains("搜狗");
    }

    public static boolean isQQChannel() {
        return getChannel().toUpperCase().contains("QQ");
    }

    /** Channels that report registrations and payments to their ad platform. */
    public static boolean isReportChannel(Context context) {
        String channel = getChannel();
        return channel.contains("头条") || channel.contains("百度信息流");
    }

    public static boolean needReport(Context context) {
        return isReportChannel(context);
    }

    public static void report(String event) {
        if (App.getInstance() != null) {
            MobclickAgent.onEvent(App.getInstance(), event);
        }
    }

    public static boolean isVipChannel(Context context) {
        return false;
    }

    public static boolean isAltChannel(Context context) {
        return false;
    }

    public static boolean isSubApp(Context context) {
        return false;
    }

    public static boolean isSubChannel(Context context) {
        return false;
    }

    public static boolean isSecondaryChannel(Context context) {
        return false;
    }

    public static boolean isSecondaryStore(Context context) {
        return false;
    }

    public static boolean isTertiaryChannel() {
        return false;
    }

    public static boolean isChannelThree(Context context) {
        return false;
    }

    public static boolean isChannelFour() {
        return false;
    }

    public static boolean isChannelFive() {
        return false;
    }

    public static boolean isPartnerApp(Context context) {
        return false;
    }

    public static boolean isPartnerChannel(Context context) {
        return false;
    }

    public static boolean isPartnerEdition() {
        return false;
    }

    public static boolean isPersonalChannel(Context context) {
        return false;
    }

    public static boolean isPersonalStore(Context context) {
        return false;
    }

    public static boolean isLegacyApp(Context context) {
        return false;
    }

    public static boolean isLegacyStore(Context context) {
        return false;
    }

    public static boolean isTargetChannel(Context context) {
        return false;
    }

    public static boolean isMarketChannel(Context context) {
        return false;
    }

    public static boolean isPublisherConfigured() {
        return false;
    }

    public static boolean isPublisherVisible() {
        return false;
    }

    // ---- layouts and texts

    public static boolean useCompactTabLayout(Context context) {
        return false;
    }

    public static boolean useAltTabLayout() {
        return false;
    }

    public static boolean startOnAllTab(Context context) {
        return false;
    }

    /** Channels that hide the online customer service and the all-tools tab. */
    public static boolean isRestrictedChannel() {
        return false;
    }

    public static boolean isRestrictionActive() {
        return false;
    }

    public static boolean isHideVipChannel() {
        return false;
    }

    public static boolean isHideVipEnabled() {
        return false;
    }

    public static boolean isHideVipAllowed() {
        return false;
    }

    public static boolean isGreenTheme(Context context) {
        return false;
    }

    public static boolean isNewMyLayout(Context context) {
        return false;
    }

    public static boolean usesSplashStyle3(Context context) {
        return false;
    }

    public static boolean usesSplashStyle4(Context context) {
        return false;
    }

    public static boolean isStyle3(Context context) {
        return false;
    }

    public static boolean isStyle4(Context context) {
        return false;
    }

    public static boolean isCompanyBuild() {
        return false;
    }

    public static boolean isBrandFreeBuild() {
        return false;
    }

    public static boolean hasCompanyInfo() {
        return false;
    }

    public static boolean isCompanyDisplayEnabled() {
        return false;
    }

    public static boolean usesAltCompanyInfo() {
        return false;
    }

    public static boolean disclosesProcessInfo() {
        return false;
    }

    public static boolean showsAddressInPolicy() {
        return false;
    }

    // ---- ads

    /** No ad unlocks a limited function. */
    public static boolean canUnlockByAd(Context context) {
        return false;
    }

    public static boolean isBatchLimited(Context context) {
        return isLimitedChannel(context);
    }
}
