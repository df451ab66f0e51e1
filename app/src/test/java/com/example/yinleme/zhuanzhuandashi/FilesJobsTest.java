/*
 * Drives the app's file screens under Robolectric against a local backend server: the batch
 * operate screen, the files tab of MainActivity, the document preview, the unzip tool, and files
 * handed in from other apps through the start page. Tests that need server data first log a phone
 * number in and add file records through ApiClient. Deletes are then checked by reading the list
 * back with serverFiles. Each screen is built with the extras its callers set, on input files
 * written into workDir with PDFBox, POI or java.util.zip. waitUntil polls with the main looper
 * idled between checks, because requests and file work finish later than the click that starts
 * them.
 */
package com.example.yinleme.zhuanzhuandashi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.server.BackendServer;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfToWordActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.StartPageActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.TbsWebviewActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.UnZipListActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.FilesFragment;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.ApiClient;

/**
 * The file library, the document preview, unzip and files sent from other apps, each started the
 * way a user reaches it, on files the test makes.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesJobsTest {

    /**
     * Per-test folder under the app's cache dir that holds every made input file; the zip test's
     * expected "/files/bundle" path follows from this folder being named "files".
     */
    private File workDir;

    @Before
    public void setUp() throws Exception {
        // BaseActivity asks Environment.isExternalStorageManager(), which needs an external dir
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Port 0 leaves the choice of port to the server, and baseUrl() reports where it listens;
        // the URL goes into the api_base_url property before any screen or ApiClient call runs.
        BackendServer.start(0);
        System.setProperty("api_base_url", BackendServer.baseUrl());
        workDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "files");
        workDir.mkdirs();
        // App.downloadDir must exist before failedDeleteKeepsLocalCopy writes its local copy
        // there, or Files.write would fail on the missing folder.
        new File(App.downloadDir).mkdirs();
    }

    /** The batch screen deletes the ticked records; with none ticked it asks for a choice first. */
    @Test
    public void operateScreenDeletesTickedRecords() throws Exception {
        // Logging in stores the token for the app as well, so the operate screen's delete request
        // is made as this user.
        String token = login("13900000011");
        addRecord(token, "key-old", "old.pdf");
        // The screen gets its rows as the JSON of the server's own record list, so each row
        // matches a record the delete can address.
        String rows = new Gson().toJson(serverFiles().getData().getData());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FilesOperateActivity.class)
                .putExtra("type", 1).putExtra("data", rows);
        Activity operate = Robolectric.buildActivity(
                com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FilesOperateActivity.class, intent).setup().get();
        // With nothing ticked, delete only shows the app's prompt; no dialog opens yet.
        operate.findViewById(R.id.activity_files_operate_delete).performClick();
        assertEquals("请先选择要删除的文件!", ShadowToast.getTextOfLatestToast());
        // The check control ticks the listed rows, after which delete opens the confirmation
        // dialog whose OK button sends the request.
        operate.findViewById(R.id.activity_files_operate_check).performClick();
        operate.findViewById(R.id.activity_files_operate_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_caozuo2_hint_ok).performClick();
        // Success is read from the server, not the screen: the list has to come back empty, polled
        // because the request finishes off the click.
        waitUntil(() -> serverFiles().getData().getData().isEmpty());
    }

    /** A delete the server does not answer keeps the local copy and says the service failed. */
    @Test
    public void failedDeleteKeepsLocalCopy() throws Exception {
        // The record exists on the server only; the file written next is its local copy in the
        // download folder.
        addRecord(login("13900000013"), "key-kept", "kept.pdf");
        File local = new File(App.downloadDir, "kept.pdf");
        java.nio.file.Files.write(local.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FilesOperateActivity.class)
                .putExtra("type", 1).putExtra("data", new Gson().toJson(serverFiles().getData().getData()));
        Activity operate = Robolectric.buildActivity(
                com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FilesOperateActivity.class, intent).setup().get();
        operate.findViewById(R.id.activity_files_operate_check).performClick();
        operate.findViewById(R.id.activity_files_operate_delete).performClick();
        // The port is kept so the server can come back on the same address; between stop() and the
        // restart, the delete sent by the dialog gets no answer.
        int port = BackendServer.start(0);
        BackendServer.stop();
        try {
            // OK is pressed while nothing listens, so the request fails and the screen shows its
            // service-error toast.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_caozuo2_hint_ok).performClick();
            waitUntil(() -> "服务异常!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarting on the saved port keeps the URL in the api_base_url property valid for
            // later calls.
            BackendServer.start(port);
        }
        // The failed delete leaves the local file in place.
        assertTrue(local.isFile());
    }

    /** The files tab lists the converted files, finds one by search (none for a word no file has), renames it and deletes it. */
    @Test
    public void filesTabListsSearchesRenamesAndDeletes() throws Exception {
        // Two records, so the search step can show one row kept and the other dropped.
        String token = login("13900000012");
        addRecord(token, "key-report", "report.pdf");
        addRecord(token, "key-other", "other.pdf");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("isFenXiang", false).putExtra("path", "").putExtra("password", "");
        // visible() attaches the window, which the isShown() checks further down need.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        main.findViewById(R.id.main_files).performClick();
        // Idling lets the tab switch and its fragment transaction run before the fragment is
        // looked up.
        ShadowLooper.idleMainLooper();
        FilesFragment files = filesFragment(main);
        // Rows show only after the list request returns, so both names are polled for.
        waitUntil(() -> row(files, "report.pdf") != null && row(files, "other.pdf") != null);

        ((EditText) files.getView().findViewById(R.id.fragment_files_edit)).setText("rep");
        files.getView().findViewById(R.id.fragment_files_seek).performClick();
        waitUntil(() -> row(files, "report.pdf") != null && row(files, "other.pdf") == null);

        // The rename dialog gets "summary" without a type; the row then reads "summary.pdf", so
        // the old ".pdf" ending is kept.
        row(files, "report.pdf").findViewById(R.id.item_files_list1_gaiming).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_rename_edit)).setText("summary");
        rename.findViewById(R.id.dialog_rename_ok).performClick();
        waitUntil(() -> row(files, "summary.pdf") != null);
        // a search that finds nothing hides the old rows behind the "no files" hint
        ((EditText) files.getView().findViewById(R.id.fragment_files_edit)).setText("nothing");
        files.getView().findViewById(R.id.fragment_files_seek).performClick();
        waitUntil(() -> files.getView().findViewById(R.id.fragment_files_nofile_layout).isShown());
        // The list itself is hidden, not just emptied, while the no-files layout shows.
        assertFalse(files.getView().findViewById(R.id.fragment_files_rv1).isShown());
        // an empty search lists all again, the renamed file as the server now names it
        ((EditText) files.getView().findViewById(R.id.fragment_files_edit)).setText("");
        files.getView().findViewById(R.id.fragment_files_seek).performClick();
        waitUntil(() -> row(files, "summary.pdf") != null && row(files, "other.pdf") != null);

        // Deleting one of the two records leaves exactly one on the server: 2 − 1 = 1.
        row(files, "summary.pdf").findViewById(R.id.item_files_list1_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_caozuo2_hint_ok).performClick();
        waitUntil(() -> row(files, "summary.pdf") == null && row(files, "other.pdf") != null);
        assertEquals(1, serverFiles().getData().getData().size());
    }

    /** A record whose name has no type is no archive: a tap on it says that no local copy exists. */
    @Test
    public void recordWithoutTypeOpensNoArchive() throws Exception {
        // "notes" has no dot, so the name carries no file type.
        addRecord(login("13900000013"), "key-notes", "notes");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("isFenXiang", false).putExtra("path", "").putExtra("password", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        main.findViewById(R.id.main_files).performClick();
        ShadowLooper.idleMainLooper();
        FilesFragment files = filesFragment(main);
        waitUntil(() -> row(files, "notes") != null);
        row(files, "notes").findViewById(R.id.item_files_list1_layout).performClick();
        // The toast is read right after the click with no wait, so the check that shows it runs
        // within the click.
        assertEquals("本地文件不存在!", ShadowToast.getTextOfLatestToast());
    }

    /** The type popup's Excel row lists the spreadsheets, not the slides. */
    @Test
    public void typePopupFiltersByTheChosenType() throws Exception {
        String token = login("13900000013");
        // One spreadsheet and one slide deck, so the filter has something to drop.
        addRecord(token, "key-sheet", "sheet.xlsx");
        addRecord(token, "key-slides", "slides.pptx");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("isFenXiang", false).putExtra("path", "").putExtra("password", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        main.findViewById(R.id.main_files).performClick();
        ShadowLooper.idleMainLooper();
        FilesFragment files = filesFragment(main);
        waitUntil(() -> row(files, "sheet.xlsx") != null && row(files, "slides.pptx") != null);
        // The type button opens the popup that getTypePopup exposes.
        files.getView().findViewById(R.id.fragment_files_type).performClick();
        RecyclerView types = files.getTypePopup().getContentView().findViewById(R.id.view_paixu_rv);
        // The popup's list creates no child views until it is measured and laid out by hand;
        // 1000×2000 px leaves room for every type row.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        // Index 3 is the fourth row, the Excel entry by the test's doc; after it only the .xlsx
        // row may remain.
        types.getChildAt(3).performClick();
        waitUntil(() -> row(files, "sheet.xlsx") != null && row(files, "slides.pptx") == null);
    }

    /**
     * Asks the server for a "register" code, reads that code back with BackendServer.lastCode, so
     * no message is needed, and logs in with it; returns the login's token.
     */
    private static String login(String phone) {
        ApiClient.getService().sendCode(phone, "register").blockingFirst();
        String token = ApiClient.getService().phoneLogin(phone, BackendServer.lastCode(phone), "", "")
                .blockingFirst().getData().getUserInfo().getToken();
        // stored the way the app's login stores it
        App.getInstance().setToken(token);
        // SpUtil holds the same token under "token", so screens that read it from preferences see
        // this user too.
        unnamed.SpUtil.getInstance().putString("token", token);
        return token;
    }

    /**
     * Adds a server record under the given key and name without uploading any file; blockingFirst
     * waits for the answer, so the record exists before any screen lists it.
     */
    private static void addRecord(String token, String fileKey, String name) {
        ApiClient.getService().addFileRecord(fileKey, name, "", "pdf2word", "100", "", "", token, "", "", "").blockingFirst();
    }

    /**
     * Reads the record list back with the fixed arguments the tests use; getData().getData() is
     * the row list the asserts count.
     */
    private static com.example.yinleme.zhuanzhuandashi.bean.FilesListBean serverFiles() {
        return ApiClient.getService().getFilesList("", "1", "10", "", "", "", -1, "").blockingFirst();
    }

    /** A .docx opens in the preview, which shows its text. */
    @Test
    public void docxPreviewShowsItsText() throws Exception {
        // The docx text shows up in the addview container later, so its collected text is polled
        // for.
        Activity preview = preview(makeDocx("letter", "Dear reader, hello from the docx"), "");
        waitUntil(() -> textOf(preview.findViewById(R.id.activity_tbs_webview_addview)).contains("hello from the docx"));
        // the PDF view (shown for PDFs only) takes no room above the document
        assertEquals(View.GONE, preview.findViewById(R.id.activity_tbs_webview_pdfView).getVisibility());
    }

    /** A PDF opens in the PDF view with its page count. */
    @Test
    public void pdfPreviewHasItsPageCount() throws Exception {
        // A plain three-page PDF; the page count read from PDFView must match the three pages
        // made.
        Activity preview = preview(makePdf("book", 3, null), "");
        PDFView pdfView = preview.findViewById(R.id.activity_tbs_webview_pdfView);
        assertEquals(View.VISIBLE, pdfView.getVisibility());
        assertEquals(3, pdfView.getPageCount());
    }

    /** A zip is unzipped from the unzip tool and its folder browsed. */
    @Test
    public void zipIsUnzippedAndBrowsed() throws Exception {
        // An archive with one small entry, so the unzipped folder can be checked for "readme.txt".
        File zip = new File(workDir, "bundle.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write("inside".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        Activity tool = unzipTool(zip);
        // The unzip runs after the click; waitForStart returns the intent that opens the folder
        // browser.
        Intent list = waitForStart(tool, UnZipListActivity.class);
        // The "path" extra is the folder the entries went to.
        assertTrue(new File(list.getStringExtra("path"), "readme.txt").isFile());
        // named after the archive, though the folders above it have dots in their names
        assertTrue(list.getStringExtra("path").endsWith("/files/bundle"));
        // The browser is built from the very intent the tool started, so it opens the unzipped
        // folder.
        Activity browser = Robolectric.buildActivity(UnZipListActivity.class, list).setup().visible().get();
        assertTrue(textOf(browser.getWindow().getDecorView()).contains("readme.txt"));
        // the top delete shows in edit mode only
        assertFalse(browser.findViewById(R.id.activity_un_zip_list_delete).isShown());
        // The edit button switches on edit mode, which shows the top delete.
        browser.findViewById(R.id.activity_un_zip_list_edit).performClick();
        assertTrue(browser.findViewById(R.id.activity_un_zip_list_delete).isShown());
    }

    /** A file that is no zip archive is refused by the unzip tool with the app's message. */
    @Test
    public void unsupportedArchiveIsRefused() throws Exception {
        File rar = new File(workDir, "old.rar");
        // The bytes are no zip, whatever the name says, so unzipping must fail.
        java.nio.file.Files.write(rar.toPath(), "Rar!not a zip".getBytes(StandardCharsets.UTF_8));
        Activity tool = unzipTool(rar);
        waitUntil(() -> "解压失败!".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure no screen is started; getNextStartedActivity returns null when none
        // was.
        assertEquals(null, shadowOf(tool).getNextStartedActivity());
    }

    /**
     * A file sent from another app: by ACTION_VIEW a PDF shows in the preview, an encrypted one after its
     * password, by ACTION_SEND a .docx shows its text; other types are refused.
     */
    @Test
    public void viewedFileOpensInPreview() throws Exception {
        // A plain two-page PDF opened by ACTION_VIEW goes straight to the preview, whose PDF view
        // must report two pages.
        Intent plain = viewed(makePdf("plain", 2, null));
        assertEquals(TbsWebviewActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals(2, ((PDFView) shown(plain).findViewById(R.id.activity_tbs_webview_pdfView)).getPageCount());
        // With an encrypted PDF the start page shows a password dialog and, until that is
        // answered, starts nothing; peek leaves the queue as it is.
        StartPageActivity start = launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(makePdf("secret", 1, "pw"))));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(null, shadowOf(start).peekNextStartedActivity());
        ((EditText) dialog.findViewById(R.id.dialog_pwd_edit_edit)).setText("pw");
        // With the right password the preview starts and gets it as the "password" extra, which
        // lets it open the one encrypted page.
        dialog.findViewById(R.id.dialog_pwd_edit_ok).performClick();
        Intent secret = shadowOf(start).getNextStartedActivity();
        assertEquals("pw", secret.getStringExtra("password"));
        assertEquals(1, ((PDFView) shown(secret).findViewById(R.id.activity_tbs_webview_pdfView)).getPageCount());
        // ACTION_SEND carries the file as EXTRA_STREAM rather than as intent data.
        StartPageActivity sent = launch(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(makeDocx("sent", "sent from a chat"))));
        // Moving the looper clock one second runs messages posted up to that far ahead, so the
        // preview intent has been started before it is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Activity letter = shown(shadowOf(sent).getNextStartedActivity());
        waitUntil(() -> textOf(letter.findViewById(R.id.activity_tbs_webview_addview)).contains("sent from a chat"));
        File text = new File(workDir, "notes.txt");
        java.nio.file.Files.write(text.toPath(), "plain text".getBytes(StandardCharsets.UTF_8));
        // A .txt file is refused: the app's toast shows and the start page finishes.
        StartPageActivity refused = launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(text)));
        assertEquals("不支持该类型", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }

    /**
     * Starts the start page on the file and asserts it started a next screen, whose intent it
     * returns.
     */
    private Intent viewed(File file) throws Exception {
        StartPageActivity start = launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private StartPageActivity launch(Intent intent) throws Exception {
        // a user who agreed to the terms and saw the intro pages before: the start page records its
        // own version (3.9.1) after the intro
        unnamed.SpUtil.getInstance().putBoolean("isXieYi", true);
        unnamed.SpUtil.getInstance().putString("isFirsttupianStartShow", "3.9.1");
        // setClass keeps the action, data and extras but points the intent at the start page, as
        // the system would for a shared file.
        intent.setClass(RuntimeEnvironment.getApplication(), StartPageActivity.class);
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, intent).setup().get();
        // Idling runs the start page's first posted steps, so dialogs or started screens are in
        // place when the caller checks.
        ShadowLooper.idleMainLooper();
        return start;
    }

    /**
     * Opens the preview directly on a local path; an empty password is passed for files that have
     * none.
     */
    private Activity preview(File file, String password) {
        return shown(new Intent(RuntimeEnvironment.getApplication(), TbsWebviewActivity.class)
                .putExtra("path", file.getAbsolutePath()).putExtra("password", password)
                .putExtra("title", "文档阅读").putExtra("handle_type", "fileread"));
    }

    /**
     * visible() makes the views' visibility meaningful for the asserts; the idle lets the preview
     * load its content.
     */
    private static Activity shown(Intent intent) {
        Activity preview = Robolectric.buildActivity(TbsWebviewActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return preview;
    }

    /**
     * Describes the archive in a FileInForBean the way a file picker row does and opens the tool
     * screen on it with the "unzipfile" type; the caller waits for the result.
     */
    private Activity unzipTool(File archive) {
        FileInForBean bean = new FileInForBean();
        bean.setName(archive.getName());
        bean.setPath(archive.getAbsolutePath());
        bean.setSize(archive.length());
        bean.setTime(archive.lastModified());
        bean.setOrigin("");
        bean.setNumber(-1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfToWordActivity.class)
                .putExtra("data", new Gson().toJson(bean)).putExtra("title", "解压文件")
                .putExtra("password", "").putExtra("type", "unzipfile");
        Activity tool = Robolectric.buildActivity(PdfToWordActivity.class, intent).setup().get();
        // the start button works for members (or free channels); the test plays a member
        App.payStatus = "1";
        // The click only starts the unzip; the result arrives later as a started screen or a
        // toast.
        tool.findViewById(R.id.activity_pdf_to_word_start).performClick();
        return tool;
    }

    /**
     * Scans the fragments MainActivity holds for the files tab; fails the test if it was never
     * added.
     */
    private static FilesFragment filesFragment(MainActivity main) {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FilesFragment) {
                return (FilesFragment) fragment;
            }
        }
        throw new AssertionError("no files tab");
    }

    /**
     * Lays the list out again on each call so its child views match the latest data, then returns
     * the first row whose name contains the text. Null means no such row is on screen. Only rows
     * that fit in the 2000 px height get views.
     */
    private static View row(FilesFragment files, String name) {
        RecyclerView list = files.getView().findViewById(R.id.fragment_files_rv1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_files_list1_name);
            if (text != null && text.getText().toString().contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Polls until the screen has started the target activity and returns that intent. Peeking
     * first leaves an intent for another screen unconsumed. The one-element array carries the
     * result out of the lambda.
     */
    private static Intent waitForStart(Activity screen, Class<? extends Activity> target) throws Exception {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            if (next != null && target.getName().equals(next.getComponent().getClassName())) {
                found[0] = shadowOf(screen).getNextStartedActivity();
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Idles the main looper until the condition holds (bounded), for the app's background work. */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        // A 30-second bound; the 50 ms sleeps give background threads time between idles.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        // The last toast goes into the failure message, since the app reports most errors that
        // way.
        throw new AssertionError("timed out; toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Joins the text of the view and all its descendant TextViews, depth-first and separated by
     * spaces; hidden views are included, and non-text views add nothing but the separator.
     */
    private static String textOf(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(' ').append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * One paragraph with one run holding the given text, enough for the preview and merge text
     * checks.
     */
    private File makeDocx(String name, String text) throws Exception {
        File docx = new File(workDir, name + ".docx");
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(docx)) {
            document.createParagraph().createRun().setText(text);
            document.write(out);
        }
        return docx;
    }

    /**
     * Writes a PDF of the given number of blank pages. A non-null password becomes both the owner
     * and the user password with a 128-bit key; null leaves the file unencrypted.
     */
    private File makePdf(String name, int pages, String password) throws Exception {
        File file = new File(workDir, name + ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            if (password != null) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                document.protect(policy);
            }
            document.save(file);
        }
        return file;
    }
}
