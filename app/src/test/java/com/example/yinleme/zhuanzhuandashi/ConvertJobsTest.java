/*
 * Drives whole conversion flows through real activities under Robolectric. Each test builds a
 * source file (a PDF with PDFBox, an EPUB as a hand-written zip, an OFD with ofdrw, an MP4 with
 * jcodec) and hands it to a tool screen, either through the document picker or through the intent
 * extras that ConvertTestBase.start sets. It then presses the tool's start button.
 * ConvertTestBase.press idles the main looper until ConvertSuccessActivity is launched, and
 * downloaded checks that the intent's path extra names a file inside App.downloadDir. The produced
 * file is then opened with the matching library to assert on its text, page count, size or pixels.
 * Tests that go through the picker first insert their source with saveToDownloads. Some also set
 * static App state such as sessionFlag or the token before the screens are built.
 */
package com.example.yinleme.zhuanzhuandashi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.AllFileActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.CadListActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ConvertSuccessActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FileListActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageFolderYulanActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageGeShiActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfCompressActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfSignActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfSplitActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfToImageActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfToWordActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PiLiangActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.TbsWebviewActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.jcodec.api.awt.AWTFrameGrab;
import org.jcodec.api.awt.AWTSequenceEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ofdrw.layout.OFDDoc;
import org.ofdrw.layout.PageLayout;
import org.ofdrw.layout.VirtualPage;
import org.ofdrw.layout.element.Div;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;


/**
 * Document jobs on the conversion server (the backend stand-in): each tool screen is started with
 * the extras the document picker sets, its start button is pressed, and the file goes through
 * upload, polling and download into the app's download folder, which opens the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertJobsTest extends ConvertTestBase {

    /**
     * Takes the longest route: the main screen, the tab behind R.id.main_all, the grid row
     * labelled PDF转Word, the picker, the tool screen, and finally the result screen with its
     * preview button.
     */
    @Test
    public void pdfToWordFromToolGridEndsAsDocxOnResultScreen() throws Exception {
        // The source has two pages, so finding the sentence "Page 2 of report" in the Word output
        // shows that the second page was carried over, not only the first.
        File pdf = makePdf("report", 2, null);
        // The file is indexed through the media store instead of being left in workDir, because
        // the picker is expected to find it through its device-wide scan.
        saveToDownloads(pdf, "application/pdf");
        MainActivity main = mainFromStart();
        ((RadioButton) main.findViewById(R.id.main_all)).performClick();
        // The tab switch is handled through the main looper. Idling it lets the fragment attach,
        // so currentFragment has a view to search.
        ShadowLooper.idleMainLooper();
        // clickRow waits up to 90 s for the grid row to be laid out before clicking it.
        clickRow(main.currentFragment.requireView().findViewById(R.id.fragment_all_rv2), "PDF转Word");
        // The captured intent carries the extras the grid row set for this tool, and the picker is
        // built from that intent.
        Activity picker = Robolectric.buildActivity(FileListActivity.class, next(main, FileListActivity.class)).setup().get();
        // a row of the whole-storage scan names its source
        assertTrue(clickRow(picker.findViewById(R.id.activity_file_list_rv), "report").contains("来自：手机"));
        picker.findViewById(R.id.activity_file_list_all_merge).performClick(); // one ticked file opens in its tool
        // next both waits for the launch and asserts its component, so a wrong target fails here
        // instead of further on.
        Intent tool = next(picker, PdfToWordActivity.class);
        // press returns the ConvertSuccessActivity intent. Its path extra names the converted file
        // in the download folder.
        Intent result = press(Robolectric.buildActivity(PdfToWordActivity.class, tool).setup().get(), R.id.activity_pdf_to_word_start);
        File docx = downloaded(result, ".docx");
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(docx))) {
            // XWPFWordExtractor joins the text of every paragraph, so this single contains check
            // covers the whole document.
            assertTrue(new XWPFWordExtractor(document).getText().contains("Page 2 of report"));
        }
        Activity screen = Robolectric.buildActivity(ConvertSuccessActivity.class, result).setup().get();
        // the media store named the saved copy report-<number>.pdf; the screen shortens long names with "..."
        String shown = ((TextView) screen.findViewById(R.id.activity_convert_success_name)).getText().toString();
        // The shown name may end in "...", so the dots are removed and the downloaded file name
        // must begin with what is left. For example, "report-12..." becomes "report-12".
        assertTrue(shown, shown.startsWith("report") && docx.getName().startsWith(shown.replace("...", "")));
        // 预览文件 opens a document result in the reader
        screen.findViewById(R.id.activity_convert_success_yulan).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        // getNextStartedActivity returns null when nothing was started. The ternary turns that
        // into a null class name, so assertEquals reports a mismatch instead of throwing a
        // NullPointerException.
        assertEquals(TbsWebviewActivity.class.getName(), preview == null ? null : preview.getComponent().getClassName());
    }

    /** Home tab: PDF split and PDF decrypt open their pickers; a HEIC row reaches the image format screen, which shows the stand-in's failure. */
    @Test
    public void homeEntriesOpenTheirTools() throws Exception {
        // The content is a short text, not an image. The .heic name and the image/heic MIME type
        // get it listed, while the body cannot be decoded, which is what drives the tool to its
        // failure hint.
        File heic = new File(workDir, "iphone.heic");
        Files.write(heic.toPath(), "....ftypheic not decodable here".getBytes(StandardCharsets.UTF_8));
        saveToDownloads(heic, "image/heic");
        MainActivity main = mainFromStart();
        main.findViewById(R.id.fragment_home_pdfchaifen).performClick();
        // Each home entry is checked only through the type extra its picker receives: pdfsplit
        // here, then pdfdecode and raf2img.
        assertEquals("pdfsplit", next(main, FileListActivity.class).getStringExtra("type"));
        main.findViewById(R.id.fragment_home_pdfdecode).performClick();
        // PDF decrypt first shows a dialog. Its open button is what launches the picker, so next
        // is called only after that click.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_piliang_hint_open).performClick();
        assertEquals("pdfdecode", next(main, FileListActivity.class).getStringExtra("type"));
        main.findViewById(R.id.image_rawimage).performClick();
        assertEquals("raf2img", next(main, FileListActivity.class).getStringExtra("type"));
        main.findViewById(R.id.image_heictoimage).performClick();
        Activity picker = Robolectric.buildActivity(FileListActivity.class, next(main, FileListActivity.class)).setup().get();
        clickRow(picker.findViewById(R.id.activity_file_list_rv), "iphone");
        picker.findViewById(R.id.activity_file_list_all_merge).performClick();
        // The picker hands the single ticked HEIC file on to ImageGeShiActivity, which is built
        // from that intent.
        Activity tool = Robolectric.buildActivity(ImageGeShiActivity.class, next(picker, ImageGeShiActivity.class)).setup().get();
        tool.findViewById(R.id.activity_image_geshi_ok).performClick();
        TextView hint = tool.findViewById(R.id.activity_image_geshi_hint);
        // Polls the hint's visibility every 100 ms, idling the main looper each round. The
        // deadline is checked inside the loop, so a failure message that never appears fails the
        // test after 60 s instead of hanging it.
        for (long end = System.currentTimeMillis() + 60_000; hint.getVisibility() != View.VISIBLE; Thread.sleep(100)) {
            assertTrue("no failure shown", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
        // The hint must be visible and must also carry the conversion-failure wording.
        assertTrue(hint.getText().toString().contains("转换遇到问题"));
    }

    /** Two PDFs ticked in the PDF转Html picker go out through its batch button and end as two HTML files. */
    @Test
    public void batchStartedFromPickersBatchButton() throws Exception {
        saveToDownloads(makePdf("first", 1, null), "application/pdf");
        saveToDownloads(makePdf("second", 1, null), "application/pdf");
        App.sessionFlag = 1; // the member's package includes batch conversion
        // The picker is started directly with the extras a tool entry would set, skipping the main
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)
                .putExtra("type", "pdftohtml").putExtra("title", "PDF转Html");
        Activity picker = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        // Each clickRow call waits for its row to appear and ticks it. Two ticked files are what
        // the batch path is exercised with.
        clickRow(picker.findViewById(R.id.activity_file_list_rv), "first");
        clickRow(picker.findViewById(R.id.activity_file_list_rv), "second");
        // the user taps the button's word; the tap lands on the button that holds it
        TextView word = picker.findViewById(R.id.activity_file_list_all_merge_text);
        // Checks that the label the user would tap is shown and has text before its parent button
        // is clicked.
        assertTrue(word.isShown() && word.getText().length() > 0);
        ((View) word.getParent()).performClick();
        // Window focus is delivered as part of setup, in the same way a device reports focus once
        // the screen is visible.
        PiLiangActivity batch = Robolectric.buildActivity(PiLiangActivity.class, next(picker, PiLiangActivity.class)).setup().windowFocusChanged(true).get();
        TextView summary = batch.findViewById(R.id.activity_piliang_number);
        // For at most 90 s, each round idles the main looper for 100 ms of looper time and then
        // sleeps 100 ms, until the summary begins with 转换成功. On timeout the loop simply ends, and
        // the next assert shows whatever text is there.
        for (long end = System.currentTimeMillis() + 90_000; !summary.getText().toString().startsWith("转换成功") && System.currentTimeMillis() < end; Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Both files must succeed: 2 successes and 0 failures.
        assertEquals("转换成功2份 转换失败0份", summary.getText().toString());
        StringBuilder html = new StringBuilder();
        // Each row of getFileList carries the path of its converted file. Their HTML is
        // concatenated, so one check below covers both outputs.
        for (com.example.yinleme.zhuanzhuandashi.bean.FileInForBean row : batch.getFileList()) {
            html.append(new String(Files.readAllBytes(new File(row.getNewFilePath()).toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(html.toString(), html.indexOf("Page 1 of first") >= 0 && html.indexOf("Page 1 of second") >= 0);
    }

    /** Saved to the device's Download folder, where the picker's whole-storage (media index) scan finds it. */
    private static void saveToDownloads(File file, String mimeType) throws Exception {
        // The row gives the display name, the MIME type and the Download folder as the relative
        // path. insert returns the content URI that the bytes are then written through.
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        Uri saved = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, row);
        // try-with-resources closes the stream, which completes the write before any picker scans
        // the media store.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(saved)) {
            Files.copy(file.toPath(), out);
        }
    }

    /**
     * Uses the same tool screen as PDF转Word; the type extra pdftotxt selects the TXT output. The
     * password extra is empty.
     */
    @Test
    public void pdfToTxt() throws Exception {
        File pdf = makePdf("notes", 1, null);
        File txt = downloaded(convert(PdfToWordActivity.class, pdf, "PDF转TXT", "pdftotxt", "", R.id.activity_pdf_to_word_start), ".txt");
        assertTrue(new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8).contains("Page 1 of notes"));
    }

    /** 转成TXT on an EPUB gives its chapters' text in the spine's order, not the zip's. */
    @Test
    public void epubToTxt() throws Exception {
        // Expects chapter One before Two, although the zip stores two.xhtml first and the manifest
        // also lists c2 first. Only the spine orders c1 before c2.
        File txt = downloaded(convert(PdfToWordActivity.class, makeEpub(), "转成TXT", "booktotxt", "", R.id.activity_pdf_to_word_start), ".txt");
        // Each heading and paragraph comes out on its own line, joined by newlines, with no
        // trailing newline.
        assertEquals("One\nIt began.\nTwo\nIt ended.", new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void epubToWord() throws Exception {
        File docx = downloaded(convert(PdfToWordActivity.class, makeEpub(), "转成Word", "booktoword", "", R.id.activity_pdf_to_word_start), ".docx");
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(docx))) {
            // Unlike the TXT result, the extractor's text ends with a newline after the last
            // paragraph.
            assertEquals("One\nIt began.\nTwo\nIt ended.\n", new XWPFWordExtractor(document).getText());
        }
    }

    /** An EPUB whose OPF lies in a folder and whose zip holds the second chapter first. */
    private File makeEpub() throws Exception {
        File epub = new File(workDir, "book.epub");
        // The first %s fills the h1 heading ("One" or "Two"), and the second fills the sentence as
        // "It began." or "It ended.".
        String chapter = "<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Book</title></head><body><h1>%s</h1><p>It %s.</p></body></html>";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(epub))) {
            // Entries are written in array order: mimetype, a container.xml pointing at
            // OEBPS/content.opf, two.xhtml, the OPF, then one.xhtml. The hrefs in the OPF are
            // relative to its OEBPS folder.
            for (String[] entry : new String[][]{{"mimetype", "application/epub+zip"},
                    {"META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>"},
                    {"OEBPS/text/two.xhtml", String.format(chapter, "Two", "ended")},
                    {"OEBPS/content.opf", "<package><manifest><item id=\"c2\" href=\"text/two.xhtml\"/><item id=\"c1\" href=\"text/one.xhtml\"/></manifest>"
                            + "<spine><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>"},
                    {"OEBPS/text/one.xhtml", String.format(chapter, "One", "began")}}) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return epub;
    }

    /** 纵向合并 and 低质量 (72 dpi) reach the server: the two letter pages come back stacked in one image. */
    @Test
    public void pdfPagesStackedIntoOneImage() throws Exception {
        File pdf = makePdf("slides", 2, null);
        // start builds the screen without pressing, so the two option buttons can be clicked
        // before the job is sent.
        Activity screen = start(PdfToImageActivity.class, pdf, "PDF转图片", "pdftoimage", "");
        screen.findViewById(R.id.activity_pdf_to_image_zongxiang).performClick();
        screen.findViewById(R.id.activity_pdf_to_image_dizhixiang).performClick();
        BufferedImage image = ImageIO.read(downloaded(press(screen, R.id.activity_pdf_to_image_ok), ".png"));
        // A default PDFBox page is US Letter, 612 × 792 points. At 72 dpi one point is one pixel,
        // so the width stays 612 and two stacked pages give 2 × 792 = 1584.
        assertEquals(612, image.getWidth());
        assertEquals(2 * 792, image.getHeight());
    }

    /** Two PDF转图片 results in a row, of names with a dot inside (scan.p2, scan.p3): 查看内容 on each lists that result's own pages. */
    @Test
    public void eachImageResultListsItsOwnPages() throws Exception {
        // Both rounds run in the same app state. The 3-page round listing exactly 3 items shows
        // that the folder view holds only that result's images, not the 2 from the first round.
        for (int pages = 2; pages <= 3; pages++) {
            // The names scan.p2 and scan.p3 give the files scan.p2.pdf and scan.p3.pdf.
            Intent result = convert(PdfToImageActivity.class, makePdf("scan.p" + pages, pages, null), "PDF转图片", "pdftoimage", "", R.id.activity_pdf_to_image_ok);
            Activity screen = Robolectric.buildActivity(ConvertSuccessActivity.class, result).setup().get();
            screen.findViewById(R.id.activity_convert_success_yulan).performClick();
            Activity folder = Robolectric.buildActivity(ImageFolderYulanActivity.class, next(screen, ImageFolderYulanActivity.class)).setup().get();
            // The folder view's adapter count is compared with this round's page count.
            assertEquals(pages, ((RecyclerView) folder.findViewById(R.id.activity_folderlist_rv)).getAdapter().getItemCount());
        }
    }

    @Test
    public void pdfRotated() throws Exception {
        File pdf = makePdf("turn", 1, null);
        // Rotation shares PdfToImageActivity; only the type extra pdfrotate differs.
        File rotated = downloaded(convert(PdfToImageActivity.class, pdf, "PDF旋转", "pdfrotate", "", R.id.activity_pdf_to_image_ok), ".pdf");
        try (PDDocument document = Loader.loadPDF(rotated)) {
            // The single page's rotation must read 90 degrees after the job.
            assertEquals(90, document.getPage(0).getRotation());
        }
    }

    @Test
    public void pdfCompressed() throws Exception {
        File pdf = makePdf("big", 3, null);
        File out = downloaded(convert(PdfCompressActivity.class, pdf, "PDF压缩", "pdfcompress", "", R.id.activity_pdf_compress_ok), ".pdf");
        try (PDDocument document = Loader.loadPDF(out)) {
            // Only the page count is checked: the compressed file must keep all three pages.
            assertEquals(3, document.getNumberOfPages());
        }
    }

    /** 视频压缩 on a clip of noise round an orange square: a smaller H.264 MP4 whose frames decode and keep the square. */
    @Test
    public void videoCompressed() throws Exception {
        File mp4 = new File(workDir, "clip.mp4");
        // The second argument is the frame rate, 5 frames per second. With the 5 frames below,
        // that makes a one-second clip.
        AWTSequenceEncoder encoder = AWTSequenceEncoder.createSequenceEncoder(mp4, 5);
        // A fixed seed makes the noise, and with it the source file size, the same on every run.
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < 5; i++) {
            BufferedImage frame = new BufferedImage(160, 128, BufferedImage.TYPE_INT_RGB);
            for (int pixel = 0; pixel < 160 * 128; pixel++) {
                // Each pixel gets a random 24-bit colour. Noise compresses poorly, so the source
                // is large and a smaller output is a real size check.
                frame.setRGB(pixel % 160, pixel / 160, random.nextInt(0x1000000));
            }
            java.awt.Graphics graphics = frame.getGraphics();
            graphics.setColor(Color.ORANGE);
            // The square covers x 40–119 and y 32–95 of the 160 × 128 frame, so its centre is (80,
            // 64).
            graphics.fillRect(40, 32, 80, 64);
            encoder.encodeImage(frame);
        }
        // finish writes the container, and the file is only complete after this call.
        encoder.finish();
        File out = downloaded(convert(PdfCompressActivity.class, mp4, "视频压缩", "videocompress", "", R.id.activity_pdf_compress_ok), ".mp4");
        assertTrue(out.length() + " of " + mp4.length(), out.length() < mp4.length());
        // Frame index 4 is the fifth and last frame.
        BufferedImage last = AWTFrameGrab.getFrame(out, 4);
        // A width of 80 is half of 160. With that halving, the source centre (80, 64) maps to (40,
        // 32) in the output.
        assertEquals(80, last.getWidth());
        Color before = new Color(AWTFrameGrab.getFrame(mp4, 4).getRGB(80, 64));
        Color after = new Color(last.getRGB(40, 32));
        // The sum of the absolute red, green and blue differences between the two centre pixels
        // must stay below 30, which leaves room for lossy encoding.
        assertTrue(before + " " + after, Math.abs(before.getRed() - after.getRed()) + Math.abs(before.getGreen() - after.getGreen()) + Math.abs(before.getBlue() - after.getBlue()) < 30);
    }

    @Test
    public void pdfSplitIntoPages() throws Exception {
        // The split job runs with a user token set on App. The token string is chosen by the test.
        App.getInstance().setToken("split-user");
        File pdf = makePdf("parts", 3, null);
        Intent result = convert(PdfSplitActivity.class, pdf, "PDF拆分", "pdfsplit", "", R.id.activity_pdf_split_ok);
        File zip = downloaded(result, ".zip");
        try (ZipFile parts = new ZipFile(zip)) {
            // Only .pdf entries are counted, and there must be one for each page of the three-page
            // source.
            assertEquals(3, parts.stream().filter(e -> e.getName().endsWith(".pdf")).count());
        }
        // 查看内容 unzips into a folder named after the zip (the folders above it have dots in their names)
        Activity screen = Robolectric.buildActivity(ConvertSuccessActivity.class, result).setup().get();
        screen.findViewById(R.id.activity_convert_success_yulan).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(CadListActivity.class.getName(), list.getComponent().getClassName());
        // The path extra names the folder the zip was unpacked into.
        File folder = new File(list.getStringExtra("path"));
        assertEquals(zip.getName().replace(".zip", ""), folder.getName());
        // The folder must hold three entries, one per page.
        assertEquals(3, folder.list().length);
    }

    @Test
    public void pdfTextWatermark() throws Exception {
        File pdf = makePdf("sign", 1, null);
        Activity screen = start(PdfSignActivity.class, pdf, "PDF添加水印", "pdfsign", "");
        ((EditText) screen.findViewById(R.id.activity_pdf_sign_edit_text)).setText("CONFIDENTIAL");
        File out = downloaded(press(screen, R.id.activity_pdf_sign_ok), ".pdf");
        try (PDDocument document = Loader.loadPDF(out)) {
            assertEquals(1, document.getNumberOfPages());
        }
        // The output growing past the source size is the check that watermark content was added,
        // while the page count stays at 1.
        assertTrue(out.length() > pdf.length());
    }

    /** OFD转PDF: each OFD page becomes a PDF page that shows the page's black block. */
    @Test
    public void ofdToPdf() throws Exception {
        // The two-page OFD goes through PdfToWordActivity, with ofd2pdf as the type.
        File pdf = downloaded(convert(PdfToWordActivity.class, makeOfd("invoice", 2), "OFD转PDF", "ofd2pdf", "", R.id.activity_pdf_to_word_start), ".pdf");
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(2, document.getNumberOfPages());
            // renderImage(1) renders the second page at the default 72 dpi.
            BufferedImage page = new PDFRenderer(document).renderImage(1);
            // The block spans 20–120 mm across and 20–70 mm down the 210 × 297 mm page. A third of
            // the width (70 mm) and a seventh of the height (about 42 mm) fall inside it. The &
            // 0xFF keeps the blue channel, and a value below 40 counts as dark.
            assertTrue((page.getRGB(page.getWidth() / 3, page.getHeight() / 7) & 0xFF) < 40);
        }
    }

    /** OFD转图片 as PNG: the A4 page at 150 dpi with its black block. */
    @Test
    public void ofdToPng() throws Exception {
        Activity screen = start(ImageGeShiActivity.class, makeOfd("bill", 1), "OFD转图片", "ofd2img", "");
        // Chooses the PNG output before pressing OK.
        screen.findViewById(R.id.activity_image_geshi_tif_png).performClick();
        BufferedImage image = ImageIO.read(downloaded(press(screen, R.id.activity_image_geshi_ok), ".png"));
        // A4 at 150 dpi: 210 / 25.4 × 150 ≈ 1240.2 gives 1240, and 297 / 25.4 × 150 ≈ 1753.9 gives
        // 1754.
        assertEquals(1240, image.getWidth());
        assertEquals(1754, image.getHeight());
        // The point (413, 250) lies about 70 mm across and 42 mm down, inside the block, so it
        // must be fully opaque black.
        assertEquals(0xFF000000, image.getRGB(image.getWidth() / 3, image.getHeight() / 7));
    }

    /** An A4 OFD whose pages show a black block of 100 × 50 mm, 20 mm from the top left corner. */
    private File makeOfd(String name, int pages) throws Exception {
        File file = new File(workDir, name + ".ofd");
        try (OFDDoc document = new OFDDoc(file.toPath())) {
            for (int i = 0; i < pages; i++) {
                VirtualPage page = new VirtualPage(PageLayout.A4());
                // The Div arguments are x, y, width and height in millimetres, placing a black box
                // at (20, 20) of size 100 × 50.
                page.add(new Div(20d, 20d, 100d, 50d).setBackgroundColor(0, 0, 0));
                document.addVPage(page);
            }
        }
        return file;
    }

    /** A file over 100 MB is refused in the folder browser with the app's message. */
    @Test
    public void fileOver100MbIsRefused() throws Exception {
        // The file is placed directly in the folder StorageUtil.getRootPath returns, where
        // AllFileActivity is expected to list it.
        File root = new File(unnamed.StorageUtil.getRootPath());
        root.mkdirs();
        File huge = new File(root, "huge.pdf");
        try (RandomAccessFile file = new RandomAccessFile(huge, "rw")) {
            // setLength sets the size without writing the contents. 101 × 1024 × 1024 =
            // 105,906,176 bytes, which is above 100 MB.
            file.setLength(101L * 1024 * 1024);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllFileActivity.class)
                .putExtra("type", "pdftoword").putExtra("title", "PDF转Word");
        AllFileActivity browser = Robolectric.buildActivity(AllFileActivity.class, intent).setup().get();
        RecyclerView list = browser.findViewById(R.id.activity_all_file_rv);
        // Nothing lays the list out here, so it is measured and laid out by hand to make it create
        // its row views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.item_all_files_list_name);
            // contentEquals compares against the TextView's CharSequence without converting it to
            // a String.
            if (name != null && "huge.pdf".contentEquals(name.getText())) {
                row = child;
            }
        }
        assertNotNull(row);
        row.performClick();
        ShadowLooper.idleMainLooper();
        // textOf gathers every text in the latest dialog, so the message is found wherever the
        // dialog places it.
        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的文件大小已超过100M"));
        // A refused file must not open any tool screen.
        assertEquals(null, shadowOf(browser).getNextStartedActivity());
        // Removes the 101 MB file from the root folder once the checks pass.
        huge.delete();
    }
}
