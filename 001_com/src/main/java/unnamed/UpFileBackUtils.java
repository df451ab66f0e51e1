package unnamed;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Stops the transfer in progress (the font download of the watermark editor): cancel pauses every
 * running FileDownloader task, which ends it without a completed callback.
 */
public class UpFileBackUtils {

    private static final UpFileBackUtils INSTANCE = new UpFileBackUtils();

    public static UpFileBackUtils getInstance() {
        return INSTANCE;
    }

    public void cancel() {
        FileDownloader.getImpl().pauseAll();
    }
}
