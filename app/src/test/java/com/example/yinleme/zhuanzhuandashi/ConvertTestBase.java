/*
 * Shared harness for the conversion tests. Before every test, setUp starts BackendServer,
 * publishes its base URL as the api_base_url system property, creates workDir and App.downloadDir,
 * and sets App.payStatus. A tool run is split into start (build the screen from intent extras
 * holding a FileInForBean as JSON), press (click, then wait for ConvertSuccessActivity) and
 * downloaded (check where the result lies and what its extension is). next and clickRow handle
 * screen-to-screen navigation. Every wait idles the main looper with 100 ms sleeps and gives up
 * after 90 s, failing with the screen's text from textOf as its hint.
 */
package com.example.yinleme.zhuanzhuandashi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.server.BackendServer;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ConvertSuccessActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.StartPageActivity;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;
import com.google.gson.Gson;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Shared set-up of the conversion tests: the backend stand-in, the app pointed at it, test files. */
import unnamed.SpUtil;

/**
 * The class is abstract, so JUnit runs only the subclasses' tests. They reuse workDir and these
 * helpers.
 */
public abstract class ConvertTestBase {

    /**
     * A per-test scratch folder under the app's cache dir; makePdf and the subclasses' file
     * builders write their sources here.
     */
    File workDir;

    @Before
    public void setUp() throws Exception {
        // BaseActivity asks Environment.isExternalStorageManager(), which needs one external dir
        ShadowEnvironment.addExternalDir(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sdcard").getAbsolutePath());
        // Started in every @Before with the argument 0. baseUrl is read only after this call.
        BackendServer.start(0);
        System.setProperty("api_base_url", BackendServer.baseUrl());
        workDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "docs");
        workDir.mkdirs();
        // downloaded asserts that each result lands directly in this folder, so it must exist
        // first.
        new File(App.downloadDir).mkdirs();
        // the start buttons convert only for members (or free channels); the test plays a member
        App.payStatus = "1";
    }

    Intent convert(Class<? extends Activity> tool, File pdf, String title, String type, String password, int startId) throws Exception {
        // Combines start and press and returns the result screen's intent.
        return press(start(tool, pdf, title, type, password), startId);
    }

    Activity start(Class<? extends Activity> tool, File pdf, String title, String type, String password) {
        // The data extra is the Gson JSON of a FileInForBean for the file. The password extra is
        // passed even when it is empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tool)
                .putExtra("data", new Gson().toJson(bean(pdf)))
                .putExtra("title", title).putExtra("password", password).putExtra("type", type);
        return Robolectric.buildActivity(tool, intent).setup().get();
    }

    /** Presses the start button and waits (bounded) until the result screen is started. */
    Intent press(Activity screen, int startId) throws Exception {
        screen.findViewById(startId).performClick();
        long end = System.currentTimeMillis() + 90_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // Peeking leaves the intent queued. Only an intent for ConvertSuccessActivity is
            // consumed with getNextStartedActivity.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            if (next != null && ConvertSuccessActivity.class.getName().equals(next.getComponent().getClassName())) {
                return shadowOf(screen).getNextStartedActivity();
            }
            Thread.sleep(100);
        }
        // After 90 s the failure message carries all text on the tool screen, which shows any hint
        // or error it displayed.
        throw new AssertionError("no result screen; hint: " + textOf(screen.getWindow().getDecorView()));
    }

    /** The main screen as the start page opens it for a user who gave consent and saw this version's guide pages. */
    static MainActivity mainFromStart() throws Exception {
        SpUtil.getInstance().putBoolean("isXieYi", true);
        SpUtil.getInstance().putString("isFirsttupianStartShow", "3.9.1");
        Activity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, next(start, MainActivity.class)).setup().get();
    }

    /** A form posted to the backend stand-in, as the app's API client sends it; returns the reply's text. */
    public static String post(String path, String form) throws Exception {
        // Setting doOutput makes HttpURLConnection send a POST. Reading the input stream completes
        // the request, and an error status makes it throw IOException instead of returning a body.
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Idles (bounded) until the screen starts the next one, checks that it is the expected screen, and returns the intent. */
    static Intent next(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 90_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity consumes the intent, so each launch is returned once. The
            // first launch found must be the expected class, or the assert fails.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                assertEquals(expected.getName(), next.getComponent().getClassName());
                return next;
            }
        }
        throw new AssertionError("nothing started; hint: " + textOf(from.getWindow().getDecorView()));
    }

    /** Idles (bounded) until the list shows a row with the text, clicks that row and returns its text. */
    static String clickRow(RecyclerView list, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 90_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            // Measuring and laying out at 1000 × 2000 px makes the RecyclerView create its
            // children. Rows below that height get no view and cannot be matched.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // A row matches when any text inside it contains the string, so "first" would also
                // match a longer name that includes it. The first matching row on screen wins.
                if (textOf(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    return textOf(list.getChildAt(i));
                }
            }
        }
        throw new AssertionError("no row " + text + "; hint: " + textOf(list.getRootView()));
    }

    File downloaded(Intent result, String extension) {
        File file = new File(result.getStringExtra("path"));
        // The result must be an existing file with the expected extension.
        assertTrue(file.getPath(), file.isFile() && file.getName().endsWith(extension));
        // Comparing absolute files means a relative App.downloadDir still matches the path in the
        // intent.
        assertEquals(new File(App.downloadDir).getAbsoluteFile(), file.getParentFile().getAbsoluteFile());
        return file;
    }

    static String textOf(View view) {
        // Depth first: the view's own text comes first, then each child's text after a space.
        // Views that are not TextViews add an empty string.
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(' ').append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    static FileInForBean bean(File file) {
        FileInForBean bean = new FileInForBean();
        bean.setName(file.getName());
        bean.setPath(file.getAbsolutePath());
        bean.setSize(file.length());
        bean.setTime(file.lastModified());
        bean.setOrigin("");
        // Name, path, size and modification time come from the file. Origin and number get the
        // fixed values "" and -1.
        bean.setNumber(-1);
        return bean;
    }

    File makePdf(String name, int pages, String password) throws Exception {
        File file = new File(workDir, name + ".pdf");
        try (PDDocument document = new PDDocument()) {
            // Each page has PDFBox's default size and shows "Page i of name" in 14 pt Helvetica,
            // 72 pt from the left at height 700. The tests search converted output for that
            // sentence.
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                    text.beginText();
                    text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 14);
                    text.newLineAtOffset(72, 700);
                    text.showText("Page " + i + " of " + name);
                    text.endText();
                }
            }
            if (password != null) {
                // When a password is given it becomes both the owner and the user password, with
                // 128-bit encryption. A null password leaves the PDF unprotected.
                StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                document.protect(policy);
            }
            document.save(file);
        }
        return file;
    }
}
