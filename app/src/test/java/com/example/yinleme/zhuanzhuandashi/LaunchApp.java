/*
 * Launches the app under Robolectric from its manifest launcher activity with a local backend
 * server, and prints the visible view trees it passes through instead of asserting on them. launch
 * agrees to the consent dialog, skips the guide if it shows, waits for the start page to start
 * MainActivity, then clicks each of the four tabs in turn and dumps the fragment each one brings
 * up. decline refuses consent, confirms the hint dialog and prints whether the start page is
 * finishing. Preferences are reset before each test, so both runs begin as a first start. main
 * lets the class run as a plain program through JUnitCore.
 */
package com.example.yinleme.zhuanzhuandashi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.server.BackendServer;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import unnamed.SpUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric (its host here): the stand-in backend in this process, the
 * manifest's launcher activity (the start page with its consent dialog), agrees, leaves the guide
 * pages, follows to MainActivity and prints what each of its four tabs shows; then a second start
 * that declines consent. Not matched by Surefire's default includes; run it with
 *   mvn -o -q -pl app -am test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    /**
     * The server runs once for the whole class and is stopped in stopServer after both tests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start(0);
        System.setProperty("api_base_url", BackendServer.baseUrl());
    }

    /** A first start on a device with shared storage: no consent given, guide pages not seen. */
    @Before
    public void firstStart() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        SpUtil.getInstance().putBoolean("isXieYi", false);
        SpUtil.getInstance().putString("isFirsttupianStartShow", "");
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void launch() throws Exception {
        // The activity class comes from the manifest's launcher entry, not from a name in the
        // test.
        Activity start = Robolectric.buildActivity(launcher()).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Started " + start.getClass().getName());
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("== consent dialog");
        dump(consent.getWindow().getDecorView(), "");
        // Agreeing dismisses the dialog and lets the start page carry on to its guide pages.
        consent.findViewById(R.id.dialog_yinsi_ok).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("== agreed: " + start.getClass().getSimpleName());
        dump(start.getWindow().getDecorView(), "");
        View skip = start.findViewById(R.id.activity_start_page_skip);
        // The skip control is clicked only when it is shown; otherwise the start page is left to
        // go on by itself.
        if (skip.isShown()) skip.performClick();
        Intent next = null;
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds, for the start page to start
        // its next screen.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(start).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== " + main.getClass().getName());
        dump(main.getWindow().getDecorView(), "");
        // The clicks end on main_shouye, so the last dump shows that tab's fragment.
        int[] tabs = {R.id.main_all, R.id.main_files, R.id.main_my, R.id.main_shouye};
        for (int tab : tabs) {
            ((RadioButton) main.findViewById(tab)).performClick();
            ShadowLooper.idleMainLooper();
            System.out.println("== tab " + main.getResources().getResourceEntryName(tab) + ": "
                    + main.currentFragment.getClass().getSimpleName());
            dump(main.currentFragment.requireView(), "  ");
        }
    }

    @Test
    public void decline() throws Exception {
        Activity start = Robolectric.buildActivity(launcher()).setup().get();
        ShadowLooper.idleMainLooper();
        // The refusal opens a second dialog, read as the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yinsi_nook).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        System.out.println("== declined: hint dialog");
        dump(hint.getWindow().getDecorView(), "");
        hint.findViewById(R.id.dialog_hint2_ok).performClick();
        System.out.println("== app ends: finishing=" + start.isFinishing());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> launcher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    }

    /**
     * Prints one line per visible view: class, resource entry name if it has an id, and text if it
     * is a TextView. An invisible or gone view is skipped together with its whole subtree. An id
     * without a resource entry is printed as its number.
     */
    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            if (v.getId() != View.NO_ID) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            id = " #" + v.getId();
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /** A plain main: Robolectric needs its JUnit runner, so go through JUnitCore. */
    public static void main(String[] args) {
        // Each failure's stack trace goes to stderr, and the exit code is 0 only if every test
        // passed.
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
