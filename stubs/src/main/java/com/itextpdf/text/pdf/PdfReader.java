/*
 * Stand-in for iText 5's PdfReader (iText is AGPL and must not be used here). Backed by Apache
 * PDFBox: the constructor opens the PDF with the given password, or throws an IOException when the
 * file cannot be read or the document is encrypted and the password is missing or wrong (the
 * message names the password, as the callers test). Only the members the app calls.
 */
package com.itextpdf.text.pdf;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class PdfReader {

    /** When true, iText ignores the owner's permission flags; this stand-in only opens and counts. */
    public static boolean unethicalreading = false;

    private final int numberOfPages;

    /**
     * Opens filename with password (null for none). The password bytes are tried as they are
     * (Latin-1, how revisions 2 to 4 of the standard security handler take them) and, when they
     * differ, also as UTF-8 (how AES-256 documents take them).
     */
    public PdfReader(String filename, byte[] ownerPassword) throws IOException {
        File file = new File(filename);
        byte[] password = ownerPassword == null ? new byte[0] : ownerPassword;
        String latin1 = new String(password, StandardCharsets.ISO_8859_1);
        String utf8 = new String(password, StandardCharsets.UTF_8);
        PDDocument document;
        try {
            document = Loader.loadPDF(file, latin1);
        } catch (IOException e) {
            if (latin1.equals(utf8)) {
                throw e;
            }
            document = Loader.loadPDF(file, utf8);
        }
        try {
            numberOfPages = document.getNumberOfPages();
        } finally {
            document.close();
        }
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    /** The document is closed as soon as its pages are counted, so nothing is left open here. */
    public void close() {
    }
}
