/*
 * Checks under Robolectric that the application built from the manifest registers itself as
 * App.getInstance() and fills App.pathBuffer with slash-separated document extensions, starting
 * with the PDF extension and ending with epub, mobi, txt and xps.
 */
package com.example.yinleme.zhuanzhuandashi;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FileTypeHelper;

/** The manifest's App starts under Robolectric and its onCreate runs to the end. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateSetsUpTheInstanceAndTheDocumentTypes() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        String types = App.pathBuffer.toString();
        assertTrue(types, types.startsWith(FileTypeHelper.pdfExt + "/"));
        assertTrue(types, types.endsWith("/.epub/.mobi/.txt/.xps"));
    }
}
