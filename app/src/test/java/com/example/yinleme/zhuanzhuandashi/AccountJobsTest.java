/*
 * Drives the login, account, VIP purchase, update and help screens under Robolectric against a
 * BackendServer that runs for the whole class. Each screen is built with Robolectric, filled in
 * through its views and clicked. Results are read back from toasts, started intents, dialogs, the
 * settings and the server's own records. Replies arrive off the main thread, so waitFor polls a
 * condition while it drains the main looper. smsLogin and loggedIn give a test a signed-in user
 * through the same phone and SMS-code dialog a user sees.
 */
package com.example.yinleme.zhuanzhuandashi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.content.ClipboardManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.server.BackendServer;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.AboutActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.BindPhoneActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.CheHuiActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.CustomerServiceActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FeedBackActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.IssueActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.LogOutActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.LogOutSuccessActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.LookTextActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.OpenVipActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.OrderRecordActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfToWordActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PersonalInforActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.StartPageActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.WebViewActivity;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.SpUtil;

/** Login, profile, account, VIP purchase and help screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The phone number that every login in this class uses; the code sent to it is read back
     * through BackendServer.lastCode.
     */
    static final String PHONE = "13800000001";

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port. Its address is handed to the app through the
        // api_base_url system property before any screen is built.
        BackendServer.start(0);
        System.setProperty("api_base_url", BackendServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Before
    public void setUp() {
        // Gives the emulated device a shared storage directory for screens that need one. A WeChat
        // API object is set on App for each test, so the WeChat login path has one to query.
        ShadowEnvironment.addExternalDir("sdcard");
        App.getInstance().setWxApi(WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), null));
    }

    /**
     * Checks done up to 200 times, 25 ms apart (about five seconds), and runs pending main-thread
     * work before each check so that callbacks posted from background threads get delivered. It
     * returns without failing on timeout, so callers assert afterwards; the last idle runs work
     * that was queued after the final check.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Measures and lays out a view at 1080 by 1920 pixels. A RecyclerView creates its child rows
     * only after layout, so this is needed before getChildAt returns anything.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Waits until the latest toast equals text and then asserts it, so a timeout fails and reports
     * the toast that was actually shown.
     */
    static void waitToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The phone + SMS code dialog of BaseActivity, as the login entries open it. */
    static void smsLogin(BaseActivity<?> activity, String phone, boolean rightCode) throws Exception {
        // Opens the dialog through BaseActivity, then ticks the agreement box and enters the phone
        // number as a user would before requesting a code.
        activity.showOtherLoginDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_login_other_phone_editText)).setText(phone);
        ((CheckBox) dialog.findViewById(R.id.activity_login_CheckBox)).setChecked(true);
        // Keeps the code that was sent before this request, so the wait below ends only when a new
        // code arrives, even after an earlier login with the same phone.
        String before = BackendServer.lastCode(phone);
        dialog.findViewById(R.id.dialog_login_get_code).performClick();
        waitFor(() -> BackendServer.lastCode(phone) != null && !BackendServer.lastCode(phone).equals(before));
        // A wrong code is any six digits unlike the real one: 000000, or 111111 when the real code
        // happens to be 000000. Nothing is clicked after the code is entered; callers wait for the
        // result toast.
        String code = rightCode ? BackendServer.lastCode(phone) : "000000".equals(BackendServer.lastCode(phone)) ? "111111" : "000000";
        ((EditText) dialog.findViewById(R.id.dialog_login_other_phone_code_editText)).setText(code);
    }

    /**
     * Signs PHONE in from a throwaway AboutActivity and waits for the success toast, so a test
     * starts with a token in the settings.
     */
    static void loggedIn() throws Exception {
        smsLogin(Robolectric.buildActivity(AboutActivity.class).setup().get(), PHONE, true);
        waitToast("登录成功!");
    }

    @Test
    public void smsLoginStoresTheAccountAndRefusesBadInput() throws Exception {
        // AboutActivity serves only as a BaseActivity host for the login dialog.
        AboutActivity vip = Robolectric.buildActivity(AboutActivity.class).setup().get();
        vip.showOtherLoginDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_login_other_phone_editText)).setText("2380000");
        ((CheckBox) dialog.findViewById(R.id.activity_login_CheckBox)).setChecked(true);
        dialog.findViewById(R.id.dialog_login_get_code).performClick();
        // A seven-digit number fails the phone check before any request is made, so the toast can
        // be read without waiting.
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());

        // The token from before the wrong-code attempt. The failed login must leave it unchanged,
        // whether it is empty or left by an earlier test.
        String tokenBefore = SpUtil.getInstance().getString("token");
        smsLogin(Robolectric.buildActivity(AboutActivity.class).setup().get(), PHONE, false);
        waitToast("验证码错误");
        assertEquals(tokenBefore, SpUtil.getInstance().getString("token"));

        smsLogin(Robolectric.buildActivity(AboutActivity.class).setup().get(), PHONE, true);
        waitToast("登录成功!");
        assertTrue(SpUtil.getInstance().getString("token").length() > 0);
        // App.mobile may be set after the toast appears, so it is waited for on its own.
        waitFor(() -> PHONE.equals(App.mobile));
        assertEquals(PHONE, App.mobile);
    }

    @Test
    public void myTabShowsThePhoneLogsOutChecksForUpdatesAndWithdrawingConsentAsksAgain() throws Exception {
        // Sets the isXieYi flag before MainActivity starts. The end of this test checks that
        // withdrawing consent brings the consent dialog back on the start page.
        SpUtil.getInstance().putBoolean("isXieYi", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.main_my)).performClick();
        // Lets the work triggered by the tab click finish before the fragment's views are looked
        // up.
        ShadowLooper.idleMainLooper();
        smsLogin(main, PHONE, true);
        waitToast("登录成功!");
        // After login the my tab shows the phone number in the name field.
        assertEquals(PHONE, ((TextView) main.findViewById(R.id.fragment_my_name)).getText().toString());
        main.findViewById(R.id.fragment_updata).performClick();
        // With no update_apk property set, the update check reports that the app is already on the
        // newest version.
        waitToast("当前已经是最新版本!");

        // log out from the profile the header opens: the header then opens the login dialog
        main.findViewById(R.id.fragment_my_head_layout).performClick();
        // While logged in, the header opens the profile screen. The intent is taken from the
        // shadow and the screen is built by hand, because Robolectric does not start activities
        // itself.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalInforActivity.class.getName(), profile.getComponent().getClassName());
        Robolectric.buildActivity(PersonalInforActivity.class, profile).setup().get()
                .findViewById(R.id.activity_personal_infor_exit).performClick();
        // Signing out from the profile screen leaves App's token empty.
        assertEquals("", App.getInstance().getToken());
        main.findViewById(R.id.fragment_my_head_layout).performClick();
        // Once signed out, the same header opens the login dialog instead of a screen; the null
        // started-activity check below confirms this.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_other_phone_editText) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_other_phone_editText));
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.fragment_my_chehui).performClick();
        Intent chehui = shadowOf(main).getNextStartedActivity();
        assertEquals(CheHuiActivity.class.getName(), chehui.getComponent().getClassName());
        // Confirming on CheHuiActivity is expected to finish the main screen.
        Robolectric.buildActivity(CheHuiActivity.class, chehui).setup().get().findViewById(R.id.activity_chehui_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        // A fresh start page then shows the consent dialog again.
        Robolectric.buildActivity(StartPageActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yinsi_ok));
    }

    @Test
    public void oneClickAndWeChatFallBack() throws Exception {
        AboutActivity vip = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The test expects one-click login to end in the phone and SMS-code dialog here.
        vip.initOneKeyLogin();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_other_phone_editText));
        // The emulated device has no WeChat client, so the WeChat login ends in the not-installed
        // toast.
        vip.requestWeChatLogin(vip);
        assertEquals("您还未安装微信客户端!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindPhoneWithCode() throws Exception {
        loggedIn();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // the SMS resend countdown of the login
        String other = "13900000002";
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.activity_bind_phone_phone)).setText("139");
        // A three-digit number is refused before any code is sent.
        bind.findViewById(R.id.activity_bind_phone_getcode).performClick();
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.activity_bind_phone_phone)).setText(other);
        bind.findViewById(R.id.activity_bind_phone_getcode).performClick();
        // Waiting for any code is enough, because no other test in this class uses this number.
        waitFor(() -> BackendServer.lastCode(other) != null);
        ((EditText) bind.findViewById(R.id.activity_bind_phone_code)).setText(BackendServer.lastCode(other));
        bind.findViewById(R.id.activity_bind_phone_ok).performClick();
        waitToast("绑定成功!");
        // On success the screen returns the bound number to its caller in the phone extra.
        assertEquals(other, shadowOf(bind).getResultIntent().getStringExtra("phone"));
    }

    @Test
    public void cancellingTheAccountSignsOut() throws Exception {
        loggedIn();
        // The confirm button refuses until both condition boxes are ticked.
        Activity logOut = Robolectric.buildActivity(LogOutActivity.class).setup().get();
        logOut.findViewById(R.id.activity_logout_ok).performClick();
        assertEquals("请先确认上述条件是否满足", ShadowToast.getTextOfLatestToast());
        ((CheckBox) logOut.findViewById(R.id.activity_logout_ck1)).setChecked(true);
        ((CheckBox) logOut.findViewById(R.id.activity_logout_ck2)).setChecked(true);
        logOut.findViewById(R.id.activity_logout_ok).performClick();
        Intent next = shadowOf(logOut).getNextStartedActivity();
        assertEquals(LogOutSuccessActivity.class.getName(), next.getComponent().getClassName());
        Activity done = Robolectric.buildActivity(LogOutSuccessActivity.class, next).setup().get();
        // The signed-out view stays hidden until the cancellation is submitted.
        assertEquals(View.GONE, done.findViewById(R.id.activity_logout_success_logout).getVisibility());
        done.findViewById(R.id.activity_logout_success_tijiao).performClick();
        // Submitting goes to the server. When the reply arrives, the still-logged-in view hides
        // and the signed-out view shows.
        waitFor(() -> done.findViewById(R.id.activity_logout_success_no_logout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, done.findViewById(R.id.activity_logout_success_logout).getVisibility());
        done.findViewById(R.id.activity_logout_success_close).performClick();
        // Closing the success screen leaves the user signed out and finishes the screen.
        assertEquals("", App.getInstance().getToken());
        assertTrue(done.isFinishing());
    }

    @Test
    public void purchaseFromTheQuotaGateLeavesAnUnpaidOrderTaggedWithTheTool() throws Exception {
        loggedIn();
        // The conversion is expected to stop at the quota gate, so a file holding only a PDF
        // header is enough.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quota.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }
        // The same extras the file list passes to the tool screen. The type pdftoword is the tag
        // the resulting order must carry as its source.
        Intent fromList = new Intent(RuntimeEnvironment.getApplication(), PdfToWordActivity.class)
                .putExtra("data", new Gson().toJson(ConvertTestBase.bean(pdf))).putExtra("title", "PDF转Word")
                .putExtra("password", "").putExtra("type", "pdftoword");
        Activity tool = Robolectric.buildActivity(PdfToWordActivity.class, fromList).setup().get();
        // The user is not a member, so starting the conversion shows the prompt that the free uses
        // are spent.
        assertNotEquals("1", App.payStatus);
        tool.findViewById(R.id.activity_pdf_to_word_start).performClick();
        // The prompt is the latest dialog; its hint text is compared in full.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您的免费次数已用完，开通VIP会员可享受更多文件批量转换特权",
                ((TextView) prompt.findViewById(R.id.dialog_filepiliang_hint_text)).getText().toString());
        // Choosing to open VIP from the prompt starts OpenVipActivity.
        prompt.findViewById(R.id.dialog_filepiliang_hint_open).performClick();
        Intent gate = shadowOf(tool).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), gate.getComponent().getClassName());

        ActivityController<OpenVipActivity> screen = Robolectric.buildActivity(OpenVipActivity.class, gate).setup();
        OpenVipActivity vip = screen.get();
        RecyclerView packages = vip.findViewById(R.id.activity_open_vip_rv);
        // The package list is filled from the server, so its adapter is waited for.
        waitFor(() -> packages.getAdapter() != null);
        assertTrue(packages.getAdapter().getItemCount() > 0);
        View buy = vip.findViewById(R.id.activity_open_vip_ok);
        assertTrue(buy.isShown());
        buy.performClick();
        // The expected text is taken from PayTask.payV2 itself, so the check does not depend on
        // the SDK's wording. The screen shows that memo, and App.payStatus must stay unpaid.
        waitToast(new PayTask(vip).payV2("", true).get("memo"));
        assertNotEquals("1", App.payStatus);
        // After the screen is destroyed, the server's order list for this token must hold an order
        // whose source is the tool type.
        screen.destroy();
        assertTrue(ConvertTestBase.post("api/order/list", "token=" + App.getInstance().getToken()).contains("\"source\":\"pdftoword\""));

        // The extras the my tab passes to the order record screen.
        Intent fromMyTab = new Intent(RuntimeEnvironment.getApplication(), OrderRecordActivity.class)
                .putExtra("name", App.userNickname).putExtra("isVip", App.payStatus).putExtra("vipTimeText", "")
                .putExtra("vipTime", "").putExtra("head", "").putExtra("packName", "");
        Activity orders = Robolectric.buildActivity(OrderRecordActivity.class, fromMyTab).setup().get();
        RecyclerView rows = orders.findViewById(R.id.activity_order_record_rv);
        // Rows are fetched from the server, so the list is waited for until it has at least one.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue(rows.isShown());
    }

    @Test
    public void updateWithANewerVersionDownloadsAndReachesTheInstallStep() throws Exception {
        // A zip holding one dummy dex entry is written to the cache directory. The update_apk
        // property names it as the package to offer, so the update check finds a newer version.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "newer.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[4096]);
        }
        System.setProperty("update_apk", apk.getPath());
        try {
            MainActivity main = ConvertTestBase.mainFromStart();
            ((RadioButton) main.findViewById(R.id.main_my)).performClick();
            ShadowLooper.idleMainLooper();
            main.findViewById(R.id.fragment_updata).performClick();
            // updateDialog is a field of MainActivity read directly. It appears once the server's
            // update reply arrives.
            waitFor(() -> main.updateDialog != null && main.updateDialog.isShowing());
            // Read permission, the permission to install packages, and free space are all set up
            // before the click, so the download does not stop at a permission request or a space
            // check.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            ShadowStatFs.registerStats("/", 1000, 1000, 1000); // free storage for the download
            TextView ok = main.updateDialog.findViewById(R.id.dialog_updata_ok);
            ok.performClick();
            // the app starts FileDownloader's download service: the system would create and start it
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
            // The queued service intent is used to create the service and send it one start
            // command with start id 1, so FileDownloader can run the download.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            waitFor(() -> { // the downloader reports to the screen with a short delay
                // Advances the main looper by 50 ms on each poll so that delayed progress messages
                // become due.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return "开始安装".equals(ok.getText().toString());
            });
            // The button switches to the install label once the download completes, and an install
            // intent with the package-archive MIME type is started.
            assertEquals("开始安装", ok.getText().toString());
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Cleared in finally so later tests are not offered a newer version, even if this test
            // fails.
            System.clearProperty("update_apk");
        }
    }

    @Test
    public void feedbackNeedsTextAndReachesTheServer() throws Exception {
        Activity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Submitting with no text shows the toast that asks for the problem.
        feedBack.findViewById(R.id.factivity_feed_back_ok).performClick();
        assertEquals("请输入要反馈的问题!", ShadowToast.getTextOfLatestToast());
        // A 40 by 30 PNG in the public pictures folder gives the picker a picture to add from the
        // first cell of the image list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "screen.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView images = feedBack.findViewById(R.id.factivity_feed_back_rv);
        layout(images);
        // Clicking the first cell adds the picture, and the list then holds two items.
        images.getChildAt(0).performClick();
        waitFor(() -> images.getAdapter().getItemCount() > 1);
        assertEquals(2, images.getAdapter().getItemCount());
        ((EditText) feedBack.findViewById(R.id.activity_feed_back_wenti)).setText("转换后格式错乱");
        ((EditText) feedBack.findViewById(R.id.factivity_feed_back_phone)).setText(PHONE);
        // With text and a phone number filled in, the feedback reaches the server and the success
        // toast shows.
        feedBack.findViewById(R.id.factivity_feed_back_ok).performClick();
        waitToast("提交成功!");
    }

    @Test
    public void faqListsCategoriesAndOpensAnAnswer() throws Exception {
        Activity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        // The FAQ rows load from the server into a fragment, so the whole window is laid out on
        // each poll until the list has rows.
        waitFor(() -> {
            layout(issue.getWindow().getDecorView());
            RecyclerView rv = issue.findViewById(R.id.fragment_issue_list_rv);
            return rv != null && rv.getChildCount() > 0;
        });
        RecyclerView answers = issue.findViewById(R.id.fragment_issue_list_rv);
        View row = answers.getChildAt(0);
        // Answers start collapsed.
        assertEquals(View.GONE, row.findViewById(R.id.item_issue_list_content).getVisibility());
        row.findViewById(R.id.item_issue_list_title_layout).performClick();
        ShadowLooper.idleMainLooper();
        // The list is laid out again so the rebound row reflects the click.
        layout(answers);
        View opened = answers.getChildAt(0).findViewById(R.id.item_issue_list_content);
        assertEquals(View.VISIBLE, opened.getVisibility());
        // The opened answer must show some text.
        assertTrue(((TextView) opened).getText().length() > 0);
    }

    @Test
    public void helpScreensOpen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about screen shows the app's version in this exact form.
        assertEquals("V 3.9.1", ((TextView) about.findViewById(R.id.activity_about_version)).getText().toString());

        Activity text = Robolectric.buildActivity(LookTextActivity.class,
                new Intent(app, LookTextActivity.class).putExtra("name", "隐私政策")).setup().get();
        // The text screen shows the document named by the name extra.
        assertTrue(((TextView) text.findViewById(R.id.acitvity_look_text_content)).getText().length() > 0);

        Activity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", BackendServer.baseUrl()).putExtra("isBeiAn", true)).setup().get();
        // The web screen loads the url extra; the BackendServer address is passed so no outside
        // host is needed.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.activity_webview_wb)).getLastLoadedUrl().startsWith(BackendServer.baseUrl()));

        Activity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        service.findViewById(R.id.activity_customer_service_phone).performClick();
        // Confirming the dialog that the phone entry opens copies the service number to the
        // clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_ok).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0000-0000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
