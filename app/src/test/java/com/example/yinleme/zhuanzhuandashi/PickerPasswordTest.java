/*
 * Drives the password path for an encrypted PDF through two file pickers with Robolectric,
 * building the PDF with a helper from ConvertTestBase. In the first test, the file list opens the
 * locked file and its password dialog must reject a wrong entry and accept the right one. The tool
 * screen it starts then runs the conversion, and the downloaded PDF must load without a password.
 * The second test copies the same kind of file into external storage so that clickRow can find it
 * by name in the browser's list, and checks only that the typed password travels in the next
 * started intent.
 */
package com.example.yinleme.zhuanzhuandashi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.AllFileActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FileListActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfToWordActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The document picker on a password PDF (PDF解密), then the decryption on the server. */
@RunWith(RobolectricTestRunner.class)
public class PickerPasswordTest extends ConvertTestBase {

    /** The picker asks for the password of an encrypted PDF; a wrong one shows the hint line. */
    @Test
    public void passwordPdfIsAskedForAndDecrypted() throws Exception {
        File pdf = makePdf("locked", 1, "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class)
                .putExtra("type", "pdfdecode").putExtra("title", "PDF解密");
        FileListActivity picker = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        picker.openFile(bean(pdf));
        // The latest dialog is read right after openFile, so the password dialog must already be
        // showing when that call returns; otherwise the lookups below fail on null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.dialog_pwd_edit_edit);
        edit.setText("wrong");
        dialog.findViewById(R.id.dialog_pwd_edit_ok).performClick();
        // The dialog stays open after a wrong password, which is why the same EditText and button
        // are reused for the second try.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_pwd_edit_hint).getVisibility());
        edit.setText("secret");
        dialog.findViewById(R.id.dialog_pwd_edit_ok).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so it is read once
        // and kept in tool.
        Intent tool = shadowOf(picker).getNextStartedActivity();
        assertEquals(PdfToWordActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("secret", tool.getStringExtra("password"));

        Activity screen = Robolectric.buildActivity(PdfToWordActivity.class, tool).setup().get();
        // press clicks the start button and downloaded picks the result by its .pdf suffix.
        File open = downloaded(press(screen, R.id.activity_pdf_to_word_start), ".pdf");
        try (PDDocument document = Loader.loadPDF(open)) {
            // Loading with no password and finding isEncrypted false shows the protection was
            // removed from the result.
            assertFalse(document.isEncrypted());
        }
    }

    /** The all-files browser hands the typed password of an encrypted PDF on to PDF to image. */
    @Test
    public void browserPassesTypedPassword() throws Exception {
        File pdf = makePdf("sealed", 1, "secret");
        // The copy goes to the root of external storage, where the file is looked up by the name
        // sealed.pdf below.
        Files.copy(pdf.toPath(), new File(Environment.getExternalStorageDirectory(), "sealed.pdf").toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllFileActivity.class)
                .putExtra("type", "pdftoimage").putExtra("title", "PDF转图片");
        AllFileActivity browser = Robolectric.buildActivity(AllFileActivity.class, intent).setup().get();
        clickRow(browser.findViewById(R.id.activity_all_file_rv), "sealed.pdf");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_pwd_edit_edit)).setText("secret");
        dialog.findViewById(R.id.dialog_pwd_edit_ok).performClick();
        // Only the password extra is checked here; the target screen is not started.
        assertEquals("secret", shadowOf(browser).getNextStartedActivity().getStringExtra("password"));
    }
}
