/*
 * Runs the merge and conversion screens under Robolectric with native graphics against a local
 * backend server, each screen started with the extras its picker sets on files made in workDir.
 * Single-result jobs go through resultFile, which clicks start and waits for
 * ConvertSuccessActivity, then returns the produced file for PDFBox, POI or ImageIO to check.
 * Batch jobs open PiLiangActivity and wait until its summary line reads as finished. waitFor moves
 * the looper clock 100 ms per round, because the screens post delayed steps. Wrong input cases
 * check the app's toasts and failure counts instead of files.
 */
package com.example.yinleme.zhuanzhuandashi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.server.BackendServer;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.CadToImageActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ConvertSuccessActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageGeShiActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageToPdfActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.MergeFileActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfMergeActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PiLiangActivity;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;
import com.google.gson.Gson;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import unnamed.PdfMergeEvent;

/**
 * Merges, images to PDF, image format, batch and CAD jobs: each screen is started with the extras
 * its picker sets, on files the test makes, and the backend stand-in does the server side.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MergeJobsTest {

    /**
     * Per-test folder under the app's cache dir for every made input file.
     */
    private File workDir;

    @Before
    public void setUp() throws Exception {
        // BaseActivity asks Environment.isExternalStorageManager(), which needs one external dir
        ShadowEnvironment.addExternalDir(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sdcard").getAbsolutePath());
        // Port 0 leaves the port to the server; its address goes into the api_base_url property
        // before any screen is built.
        BackendServer.start(0);
        System.setProperty("api_base_url", BackendServer.baseUrl());
        workDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "merge");
        workDir.mkdirs();
        // Conversion outputs are expected in App.downloadDir, as batchOfThreeConvertsRowByRow
        // asserts, so the folder must exist.
        new File(App.downloadDir).mkdirs();
    }

    /** B is opened first and A added with the "+" tile: the merged PDF holds B's page, then A's. */
    @Test
    public void twoPdfsMergeInChosenOrder() throws Exception {
        // Each PDF carries its own word as text, so the merged order can be read off the extracted
        // text.
        File a = makePdf("alpha");
        File b = makePdf("beta");
        // The screen opens with B as its only file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfMergeActivity.class)
                .putExtra("type", "pdfmerge").putExtra("title", "PDF合并").putExtra("path", b.getAbsolutePath()).putExtra("pwd", "");
        PdfMergeActivity screen = Robolectric.buildActivity(PdfMergeActivity.class, intent).setup().get();
        // The event with -1 stands for the "+" tile; the screen answers by starting a picker for a
        // result.
        EventBus.getDefault().post(new PdfMergeEvent(-1));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker's answer adds A after B.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", a.getAbsolutePath()).putExtra("pwd", ""));
        ((EditText) screen.findViewById(R.id.activity_pdf_merge_name)).setText("merged" + System.nanoTime());
        File merged = resultFile(screen, R.id.activity_pdf_merge_start_zhuanhuan, ".pdf");
        try (PDDocument document = Loader.loadPDF(merged)) {
            String text = new PDFTextStripper().getText(document);
            assertEquals(2, document.getNumberOfPages());
            // Two pages, and B's word comes before A's: the merge kept the order in which the
            // files were added.
            assertTrue(text, text.indexOf("beta") < text.indexOf("alpha"));
        }
    }

    @Test
    public void twoDocxMerge() throws Exception {
        MergeFileActivity screen = mergeScreen(makeDocx("first"), makeDocx("second"));
        File merged = resultFile(screen, R.id.activity_merge_file_start_zhuanhuan, ".docx");
        // Both source words must survive into the merged document's text.
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(merged))) {
            String text = new XWPFWordExtractor(document).getText();
            assertTrue(text, text.contains("first") && text.contains("second"));
        }
    }

    /** Fewer than two files, or no output name, are refused with the app's messages. */
    @Test
    public void mergeNeedsTwoFilesAndAName() throws Exception {
        MergeFileActivity single = mergeScreen(makeDocx("only"));
        // One file only: the start button shows the at-least-two message instead of merging.
        single.findViewById(R.id.activity_merge_file_start_zhuanhuan).performClick();
        assertEquals("请添加至少两个文件!", ShadowToast.getTextOfLatestToast());
        MergeFileActivity unnamedMerge = mergeScreen(makeDocx("one"), makeDocx("two"));
        ((EditText) unnamedMerge.findViewById(R.id.activity_merge_file_name)).setText("");
        unnamedMerge.findViewById(R.id.activity_merge_file_start_zhuanhuan).performClick();
        assertEquals("请填写文件名!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void threeImagesBecomeOnePdf() throws Exception {
        App.getInstance().setToken("image-user");
        // Three 40×30 PNGs become three PDF pages, one per image.
        List<FileInForBean> images = Arrays.asList(bean(makeImage("p1", "png")), bean(makeImage("p2", "png")), bean(makeImage("p3", "png")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageToPdfActivity.class)
                .putExtra("data", new Gson().toJson(images)).putExtra("title", "图片转PDF");
        Activity screen = Robolectric.buildActivity(ImageToPdfActivity.class, intent).setup().get();
        File pdf = resultFile(screen, R.id.activity_image_to_pdf_start_zhuanhuan, ".pdf");
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(3, document.getNumberOfPages());
        }
    }

    /** Pictures to Word and to Excel go up as one zip: the .docx holds one picture a page, the .xlsx one a sheet. */
    @Test
    public void imagesBecomeWordAndExcel() throws Exception {
        App.getInstance().setToken("image-user");
        // Two pictures of different types, PNG and JPEG, in one job.
        String images = new Gson().toJson(Arrays.asList(bean(makeImage("w1", "png")), bean(makeImage("w2", "jpg"))));
        Intent word = new Intent(RuntimeEnvironment.getApplication(), ImageToPdfActivity.class).putExtra("data", images).putExtra("title", "图片转Word");
        File docx = resultFile(Robolectric.buildActivity(ImageToPdfActivity.class, word).setup().get(), R.id.activity_image_to_pdf_start_zhuanhuan, ".docx");
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(docx))) {
            assertEquals(2, document.getAllPictures().size());
            // The first embedded picture is still 40 px wide, the width makeImage draws, so it was
            // not rescaled.
            assertEquals(40, ImageIO.read(new ByteArrayInputStream(document.getAllPictures().get(0).getData())).getWidth());
        }
        // Copying the Word intent keeps the component and the same picture data; only the title
        // changes to the Excel job.
        Intent excel = new Intent(word).putExtra("title", "图片转Excel");
        File xlsx = resultFile(Robolectric.buildActivity(ImageToPdfActivity.class, excel).setup().get(), R.id.activity_image_to_pdf_start_zhuanhuan, ".xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(xlsx))) {
            // Two pictures give two sheets and two embedded images.
            assertEquals(2, workbook.getNumberOfSheets());
            assertEquals(2, workbook.getAllPictures().size());
        }
    }

    /** 图片格式转换 from the tool grid: "+" fetches two JPEG photos, PNG is chosen, and the batch writes PNG files. */
    @Test
    public void chosenFormatReachesTheBatch() throws Exception {
        // This job runs with payStatus "0"; the single-tool tests below set "1".
        App.payStatus = "0";
        // The permission lets the photo picker read MediaStore images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Two 40×30 JPEGs are inserted into MediaStore, so the picker finds exactly two photos.
        for (String name : new String[]{"one.jpg", "two.jpg"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        MainActivity main = ConvertTestBase.mainFromStart();
        ((RadioButton) main.findViewById(R.id.main_all)).performClick();
        ShadowLooper.idleMainLooper();
        // The tool grid row is picked by its label, as a user would pick it.
        ConvertTestBase.clickRow(main.currentFragment.requireView().findViewById(R.id.fragment_all_rv2), "图片格式转换");
        Activity empty = Robolectric.buildActivity(ImageToPdfActivity.class, ConvertTestBase.next(main, ImageToPdfActivity.class)).setup().get();
        RecyclerView tiles = empty.findViewById(R.id.activity_image_to_pdf_rv);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 2000);
        // Child 0 is the "+" tile; the screen answers by starting MainActivity.
        tiles.getChildAt(0).performClick();
        // Robolectric does not deliver the started intent itself, so it is passed to
        // MainActivity's onNewIntent by hand; MainActivity then starts the tool screen again, this
        // time with the photos.
        main.onNewIntent(ConvertTestBase.next(empty, MainActivity.class));
        Activity screen = Robolectric.buildActivity(ImageToPdfActivity.class, ConvertTestBase.next(main, ImageToPdfActivity.class)).setup().get();
        // The PNG option is chosen before start, so the batch must write PNG.
        screen.findViewById(R.id.activity_image_to_pdf_png).performClick();
        App.getInstance().setToken("format-user");
        screen.findViewById(R.id.activity_image_to_pdf_start_zhuanhuan).performClick();
        Intent batch = ConvertTestBase.next(screen, PiLiangActivity.class);
        // windowFocusChanged(true) starts the batch queue, as the comment in
        // batchOfThreeConvertsRowByRow explains.
        PiLiangActivity piLiang = Robolectric.buildActivity(PiLiangActivity.class, batch).setup().windowFocusChanged(true).get();
        TextView summary = piLiang.findViewById(R.id.activity_piliang_number);
        waitFor(() -> summary.getText().toString().startsWith("转换成功"), 60_000);
        assertEquals("转换成功2份 转换失败0份", summary.getText().toString());
        for (FileInForBean row : piLiang.getFileList()) {
            // Each output file's first four bytes must equal the PNG signature, 0x89 'P' 'N' 'G',
            // and its name must end in ".png".
            byte[] head = Arrays.copyOf(Files.readAllBytes(new File(row.getNewFilePath()).toPath()), 4);
            assertTrue(row.getNewFilePath(), row.getNewFilePath().endsWith(".png") && Arrays.equals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head));
        }
    }

    @Test
    public void jpgBecomesPng() throws Exception {
        App.payStatus = "1";
        // The JPG-to-PNG tool gets one 40×30 photo; the PNG read back must keep the 40 px width.
        Activity screen = tool(ImageGeShiActivity.class, makeImage("photo", "jpg"), "JPG转PNG", "imagegeshi");
        File png = resultFile(screen, R.id.activity_image_geshi_ok, ".png");
        BufferedImage image = ImageIO.read(png);
        assertEquals(40, image.getWidth());
    }

    /** Three PDFs picked for PDF to Word go through the batch screen row by row and end as three Word files. */
    @Test
    public void batchOfThreeConvertsRowByRow() throws Exception {
        List<FileInForBean> pdfs = Arrays.asList(bean(makePdf("row1")), bean(makePdf("row2")), bean(makePdf("row3")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PiLiangActivity.class)
                .putExtra("title", "PDF转Word").putExtra("data", new Gson().toJson(pdfs)).putExtra("type", "pdftoword");
        // the queue starts when the window gains focus, which the system delivers after the screen shows
        PiLiangActivity screen = Robolectric.buildActivity(PiLiangActivity.class, intent).setup().windowFocusChanged(true).get();
        TextView summary = screen.findViewById(R.id.activity_piliang_number);
        waitFor(() -> summary.getText().toString().startsWith("转换成功"), 60_000);
        // Three rows, three successes, no failures.
        assertEquals("转换成功3份 转换失败0份", summary.getText().toString());
        for (FileInForBean row : screen.getFileList()) {
            File word = new File(row.getNewFilePath());
            // Each Word file lies directly in App.downloadDir.
            assertEquals(new File(App.downloadDir).getAbsoluteFile(), word.getParentFile().getAbsoluteFile());
            try (XWPFDocument document = new XWPFDocument(new FileInputStream(word))) {
                // Each Word file holds its source's word, such as "row1" from "row1.pdf", which
                // makePdf wrote into that page.
                assertTrue(new XWPFWordExtractor(document).getText().contains(row.getName().replace(".pdf", "")));
            }
        }
    }

    /** A damaged PDF in a batch: its row fails instead of holding up the queue. */
    @Test
    public void damagedPdfFailsInTheBatch() throws Exception {
        File damaged = new File(workDir, "damaged.pdf");
        // Only a header and no body, so the converter cannot read the file.
        Files.write(damaged.toPath(), "%PDF-1.4 cut off".getBytes());
        // The single damaged row counts as a failure, and the summary still appears, so the queue
        // finished.
        assertEquals("转换成功0份 转换失败1份", batchSummary(new Intent().putExtra("title", "PDF转Word").putExtra("type", "pdftoword"), damaged));
    }

    /** 图片压缩 at the default quality on a photo no decoder reads: the row fails, the app goes on. */
    @Test
    public void undecodablePhotoFailsInDefaultCompression() throws Exception {
        File broken = new File(workDir, "broken.jpg");
        Files.write(broken.toPath(), "not an image".getBytes());
        // The default-quality path, with ismoren true and sizeCompress "70", on bytes that are no
        // image: one row, one failure.
        assertEquals("转换成功0份 转换失败1份", batchSummary(new Intent().putExtra("title", "图片压缩").putExtra("type", "imagecompress")
                .putExtra("sizeCompress", "70").putExtra("ismoren", true), broken));
    }

    /** Runs the batch screen on one file with the picker's extras and returns its summary line. */
    private String batchSummary(Intent extras, File file) throws Exception {
        // putExtras copies the given title and type extras; the data extra is a one-element list
        // describing the file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PiLiangActivity.class).putExtras(extras)
                .putExtra("data", new Gson().toJson(Arrays.asList(bean(file))));
        PiLiangActivity screen = Robolectric.buildActivity(PiLiangActivity.class, intent).setup().windowFocusChanged(true).get();
        TextView summary = screen.findViewById(R.id.activity_piliang_number);
        // The summary starts with the success prefix only once the queue is done, so that prefix
        // is what is waited for.
        waitFor(() -> summary.getText().toString().startsWith("转换成功"), 30_000);
        return summary.getText().toString();
    }

    /** The stand-in cannot convert CAD: the upload reaches it and the screen shows the failure. */
    @Test
    public void cadFileFailsWithTheAppsMessage() throws Exception {
        App.payStatus = "1";
        File dwg = new File(workDir, "plan.dwg");
        try (FileOutputStream out = new FileOutputStream(dwg)) {
            out.write("AC1032 drawing".getBytes());
        }
        // The .dwg holds only a short text line, which the server cannot turn into images.
        Activity screen = tool(CadToImageActivity.class, dwg, "CAD转图片", "cadtoimage");
        screen.findViewById(R.id.activity_cadtoimage_ok).performClick();
        TextView hint = screen.findViewById(R.id.activity_cadtoimage_hint);
        // Failure shows twice: in the hint text on screen and in the app's toast.
        waitFor(() -> hint.getVisibility() == View.VISIBLE && hint.getText().toString().contains("转换遇到问题"), 60_000);
        assertEquals("转换失败!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Passes the files' paths as a JSON string list in the "path" extra and sets a unique output
     * name, so a test that wants no name must clear it.
     */
    private MergeFileActivity mergeScreen(File... files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MergeFileActivity.class)
                .putExtra("type", "wordmerge").putExtra("title", "Word合并").putExtra("path", new Gson().toJson(paths));
        MergeFileActivity screen = Robolectric.buildActivity(MergeFileActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.activity_merge_file_name)).setText("merged" + System.nanoTime());
        return screen;
    }

    /**
     * Opens a single-file tool on one file, described as its picker does, with an empty password
     * and the given title and type.
     */
    private Activity tool(Class<? extends Activity> tool, File file, String title, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tool)
                .putExtra("data", new Gson().toJson(bean(file))).putExtra("title", title)
                .putExtra("password", "").putExtra("type", type);
        return Robolectric.buildActivity(tool, intent).setup().get();
    }

    /** Presses the start button, waits (bounded) for the result screen and returns its downloaded file. */
    private File resultFile(Activity screen, int startId, String extension) throws Exception {
        screen.findViewById(startId).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity consumes each started intent, so screens other than the
            // result one are passed over.
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && ConvertSuccessActivity.class.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        }, 90_000);
        // The result screen's "path" extra names the produced file; it must exist and have the
        // expected ending.
        File file = new File(next[0].getStringExtra("path"));
        assertTrue(file.getPath(), file.isFile() && file.getName().endsWith(extension));
        return file;
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // The bound is per call: 30 s for one-row batches, 60 s to 90 s for uploads and longer
        // queues.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // the screens post delayed steps (the batch waits 1.5 s between rows): move the clock on
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return;
            }
            // The real-time sleep gives background threads time to finish between clock steps.
            Thread.sleep(100);
        }
        // The last toast goes into the failure message, since the screens report errors that way.
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills only name, path, size and modification time, the fields these screens read from a
     * picked file.
     */
    private static FileInForBean bean(File file) {
        FileInForBean bean = new FileInForBean();
        bean.setName(file.getName());
        bean.setPath(file.getAbsolutePath());
        bean.setSize(file.length());
        bean.setTime(file.lastModified());
        return bean;
    }

    /**
     * One page with the word drawn in 14 pt Helvetica at (72, 700), so text extraction returns the
     * word; the file is named after it.
     */
    private File makePdf(String word) throws Exception {
        File file = new File(workDir, word + ".pdf");
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 14);
                text.newLineAtOffset(72, 700);
                text.showText(word);
                text.endText();
            }
            document.save(file);
        }
        return file;
    }

    private File makeDocx(String word) throws Exception {
        File file = new File(workDir, word + ".docx");
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            document.createParagraph().createRun().setText(word);
            document.write(out);
        }
        return file;
    }

    /**
     * A 40×30 RGB image with a 20×10 rectangle drawn in the default colour; ImageIO picks the
     * writer by format name, such as "png" or "jpg", which also becomes the file's ending.
     */
    private File makeImage(String name, String format) throws Exception {
        File file = new File(workDir, name + "." + format);
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(5, 5, 20, 10);
        ImageIO.write(image, format, file);
        return file;
    }
}
