/*
 * Stand-in for the document reader plug-in's rendering engine (the TBS reader's renderer is not
 * served). A plain renderer that lets the plug-in run: it reads the document's text with Apache POI
 * and shows it, scrollable, in the view the host handed over. Options passed through the proxy are
 * accepted and not used.
 */
package com.tencent.tbs.license.docx;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mtt.external.reader.IReaderCallbackListener;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DocxReaderEngine {

    private Activity activity;
    private View hostView;
    private IReaderCallbackListener callbackListener;
    private String filePath = "";
    private String fileName = "";
    private ScrollView pageView;

    public void a(String path, String fileName) {
        this.filePath = path;
        this.fileName = fileName;
    }

    public void a(Activity activity) {
        this.activity = activity;
    }

    public void a(IReaderCallbackListener listener) {
        this.callbackListener = listener;
    }

    public void a(View contentView) {
        this.hostView = contentView;
    }

    public void a(int key, Object value, Object value2) {
    }

    /** Opens the document at path (a file path; the proxy always passes "docx") and shows its text. */
    public void b(String path, String format) {
        if (activity == null || !(hostView instanceof ViewGroup)) {
            return;
        }
        TextView textView = new TextView(activity);
        textView.setText(readText(path));
        textView.setTextIsSelectable(true);
        pageView = new ScrollView(activity);
        pageView.addView(textView);
        ((ViewGroup) hostView).addView(pageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The paragraphs' and tables' text in document order; empty when the file cannot be read. */
    static String readText(String path) {
        try (InputStream in = new FileInputStream(path);
             XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(in))) {
            return extractor.getText();
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    public boolean isDocumentTop() {
        return pageView == null || pageView.getScrollY() == 0;
    }

    /** Removes the page from the host's view and lets go of the host. */
    public void a() {
        if (pageView != null && pageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        pageView = null;
        activity = null;
        hostView = null;
        callbackListener = null;
    }
}
