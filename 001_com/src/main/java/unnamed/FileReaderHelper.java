/*
 * Plays the document reader host's part for the reader plug-in of 003_docx: it creates the plug-in
 * (DocxReaderProxy), hands it the activity, the view to draw into, a callback and the file, and opens
 * the file. One reader is open at a time; release() closes it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.mtt.external.reader.IReaderCallbackListener;
import com.tencent.tbs.license.docx.DocxReaderProxy;

import java.io.File;

public class FileReaderHelper {

    /* The formats the reader plug-in present here opens. */
    private static final String[] SUPPORTED = {"docx"};

    private static FileReaderHelper instance;

    private DocxReaderProxy reader;

    public static synchronized FileReaderHelper getInstance() {
        if (instance == null) {
            instance = new FileReaderHelper();
        }
        return instance;
    }

    public static boolean isSupported(String extension) {
        for (String supported : SUPPORTED) {
            if (supported.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens params' "filePath" (of format "fileExt") into the container. Returns 0 when the plug-in
     * took the file, -1 when the file is missing or its format is not supported.
     */
    public int openFile(Activity activity, Bundle params, FileReaderCallback callback, FrameLayout container) {
        String path = params.getString("filePath");
        String extension = params.getString("fileExt");
        if (path == null || !new File(path).isFile() || !isSupported(extension)) {
            return -1;
        }
        release();
        reader = new DocxReaderProxy();
        reader.a(activity);
        reader.a(container);
        reader.a(new IReaderCallbackListener() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                if (callback != null) {
                    callback.onCallBackAction(actionType, args, result);
                }
            }
        });
        reader.a(path, new File(path).getName());
        reader.b(path, extension);
        return 0;
    }

    public void release() {
        if (reader != null) {
            reader.a();
            reader = null;
        }
    }
}
