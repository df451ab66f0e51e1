/*
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer), which is not served and
 * draws pages through the native pdfium library that cannot run here. A plain view: load() opens the
 * file with Apache PDFBox (with the password, if any), reads the page count and shows the file's
 * name with the page and count, or why the file cannot be opened. Pages are not drawn. Only the
 * members the app calls.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;

public class PDFView extends RelativeLayout {

    private final TextView statusText;
    private int pageCount;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PDFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(0xff333333);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(statusText, params);
    }

    /** Starts the set-up of a document read from file; Configurator.load() opens it. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Pages of the loaded document (0 before a load, or when it failed). */
    public int getPageCount() {
        return pageCount;
    }

    private void load(Configurator configurator) {
        File file = configurator.file;
        try (PDDocument document = Loader.loadPDF(file,
                configurator.password == null ? "" : configurator.password)) {
            pageCount = document.getNumberOfPages();
            int currentPage = Math.max(0, Math.min(configurator.defaultPage, pageCount - 1));
            statusText.setText(file.getName() + "\n" + (currentPage + 1) + " / " + pageCount);
        } catch (InvalidPasswordException e) {
            pageCount = 0;
            statusText.setText(file.getName() + "\n密码错误，无法打开");
        } catch (IOException e) {
            pageCount = 0;
            statusText.setText(file.getName() + "\n无法打开此文件");
        }
    }

    /** Settings for one document, ended by load(). */
    public class Configurator {

        private final File file;
        private int defaultPage;
        private String password;

        private Configurator(File file) {
            this.file = file;
        }

        /** The page shown first, counted from 0. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Space between pages in dp (pages are not drawn here). */
        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /** Whether annotations are drawn with the pages (pages are not drawn here). */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        /** Which side of a page fills the view (pages are not drawn here). */
        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
