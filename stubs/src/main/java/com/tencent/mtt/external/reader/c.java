/*
 * Stand-in for the TBS document-reader plug-in interface that a reader plug-in implements (the
 * reader host's side of the plug-in contract; the host is not served, and the served tbssdk jar
 * does not hold this package). The host is shipped obfuscated, so plug-ins are built against these
 * short names: the class and method names below are the contract itself and stay as the plug-in
 * (003_docx DocxReaderProxy) overrides them. Exactly the methods the plug-in implements.
 */
package com.tencent.mtt.external.reader;

import android.app.Activity;
import android.view.View;

import dalvik.system.DexClassLoader;

public interface c {

    /** Hands over the class loader that loaded the plug-in and its optimized-dex folder. */
    void a(DexClassLoader loader, String optimizedDirectory);

    String getVersion();

    /** The activity that hosts the reader. */
    void a(Activity activity);

    /** Opens the document at path, in the given format. */
    void b(String path, String format);

    boolean isDocumentTop();

    void a(boolean autoDispose);

    /** The view the reader draws into. */
    void a(View contentView);

    /** The host's tool bar. */
    void b(View toolBar);

    void a(IReaderCallbackListener listener);

    /** The file's path and name. */
    void a(String path, String fileName);

    /** Releases the reader. */
    void a();

    /** Passes a keyed option or query; answers go into the second value when it is a Bundle. */
    void a(int key, Object value, Object value2);
}
