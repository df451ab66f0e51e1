package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Runs one FileDownloader task at a time for the batch screen: setTask names the target path and
 * the URL, start runs it with the caller's listener, cancel pauses the running task.
 */
public class FileDownloadHelper {

    private static volatile FileDownloadHelper instance;

    private String path;
    private String url;
    private BaseDownloadTask task;

    public static FileDownloadHelper getInstance() {
        if (instance == null) {
            synchronized (FileDownloadHelper.class) {
                if (instance == null) {
                    instance = new FileDownloadHelper();
                }
            }
        }
        return instance;
    }

    public void setTask(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public void start(FileDownloadListener listener) {
        task = FileDownloader.getImpl().create(url).setPath(path).setListener(listener);
        task.start();
    }

    public void cancel() {
        if (task != null) {
            task.pause();
            task = null;
        }
    }
}
