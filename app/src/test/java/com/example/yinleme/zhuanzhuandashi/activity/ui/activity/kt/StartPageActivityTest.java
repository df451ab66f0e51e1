/*
 * Drives StartPageActivity through a first launch and a launch with a file from another app. Each
 * test begins with consent not given and the guide unseen; the server is started once for the
 * class. Agreeing, then skipping the guide, starts MainActivity, whose four tab buttons each show
 * their fragment and whose home entry opens the document picker. Declining shows a second hint
 * dialog whose button ends the app without starting anything. A damaged PDF passed through
 * ACTION_VIEW, with consent already stored, ends the start with a toast.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.server.BackendServer;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.AllIconFragment;
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.FilesFragment;
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.HomePageFragment;
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.MyFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.SpUtil;

/** The launch job: consent dialog, agree -> MainActivity with its four tabs (a home entry opens its tool); decline -> hint -> the app ends. */
@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, unlike ImageToolsTest, which starts the server before every
        // test.
        BackendServer.start(0);
        System.setProperty("api_base_url", BackendServer.baseUrl());
    }

    /** A first start on a device with shared storage: no consent given, guide pages not seen. */
    @Before
    public void firstStart() {
        // Adds shared storage for each test, as the app asks about it on start.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Clearing both stored values makes every launch behave as a first start: the consent
        // dialog shows and the guide pages follow it.
        SpUtil.getInstance().putBoolean("isXieYi", false);
        SpUtil.getInstance().putString("isFirsttupianStartShow", "");
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** Idles the main looper until the screen starts another activity (the ad check runs in the background). */
    static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        // Up to 100 rounds with 50 ms sleeps give about five seconds; null means nothing was
        // started in that time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void agreeLeadsToMainWithFourTabs() throws Exception {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // The consent dialog is shown during create, so it is the latest dialog once setup()
        // returns.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.dialog_yinsi_ok).performClick();
        // Idling lets the dismissal and the guide setup run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        // first start of this version: the guide pages, left with "skip"
        assertEquals(View.VISIBLE, start.findViewById(R.id.activity_start_page_splashpagelayout).getVisibility());
        start.findViewById(R.id.activity_start_page_skip).performClick();
        Intent next = nextStarted(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The start screen finishes itself, so back from MainActivity does not return to it.
        assertTrue(start.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof HomePageFragment);
        // Home comes last, so the loop ends on the home tab whose entry is clicked below.
        int[] tabs = {R.id.main_all, R.id.main_files, R.id.main_my, R.id.main_shouye};
        Class<?>[] screens = {AllIconFragment.class, FilesFragment.class, MyFragment.class, HomePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screens[i].isInstance(main.currentFragment));
            // Beyond its type, the fragment must also be visible, which shows the tab switch hid
            // the one before.
            assertTrue(main.currentFragment.isVisible());
        }
        // a home tab entry opens its tool: PDF to Word opens the document picker for that job
        main.findViewById(R.id.fragment_home_pdftoword).performClick();
        // The picker is started at once, with no looper idling needed.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("PDF转Word", picker.getStringExtra("title"));
        assertEquals("pdftoword", picker.getStringExtra("type"));
    }

    @Test
    public void aDamagedPdfOpenedFromAnotherAppEndsTheStartWithAMessage() throws Exception {
        // With consent stored and the guide key set, neither the dialog nor the guide pages stand
        // before the opened file.
        SpUtil.getInstance().putBoolean("isXieYi", true);
        SpUtil.getInstance().putString("isFirsttupianStartShow", "3.9.1");
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "damaged.pdf");
        // A PDF header with no body after it, so the file cannot be opened as a document.
        Files.write(pdf.toPath(), "%PDF-1.4 cut off".getBytes("UTF-8"));
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf))).setup().get();
        // The screen already finishes during setup(), with no click or wait.
        assertTrue(start.isFinishing());
        assertEquals("文件无法打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void declineShowsHintAndEndsTheApp() {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Declining does not end the app at once; it opens a second dialog first.
        consent.findViewById(R.id.dialog_yinsi_nook).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        // The hint must be a new dialog, not the consent dialog shown again.
        assertTrue(hint != consent && hint.isShowing());
        assertNotNull(hint.findViewById(R.id.dialog_hint2_text));
        hint.findViewById(R.id.dialog_hint2_ok).performClick();
        assertTrue(start.isFinishing());
        assertFalse(consent.isShowing());
        // No activity was started on the way out.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
