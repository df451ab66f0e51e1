/*
 * Only the most recently enqueued download counts. enqueue records its Call in the shared call
 * field, and the worker thread runs save and then deliver. deliver posts to the main thread and
 * hands on the outcome only while that Call is still current and not cancelled. An earlier
 * download still runs to the end, but its result is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves one converted file from the conversion server to a local path. enqueue starts the download
 * on a worker thread; the callback set right after it hears, on the main thread, the saved path or
 * the failure. cancelAll stops the running download and drops the callback.
 */
public class DownloadManager {

    public interface Callback {
        void onError(Throwable throwable);

        void onSuccess(String path);
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The worker and main threads both read these two fields, so they are volatile; call marks the
     * one download whose outcome may be delivered.
     */
    private volatile Callback callback;
    private volatile Call call;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void enqueue(final String savePath, String url) {
        final Call current = client.newCall(new Request.Builder().url(url).build());
        // Replacing call here supersedes any earlier download still running.
        call = current;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    save(current, savePath);
                    deliver(current, savePath, null);
                } catch (IOException | RuntimeException e) {
                    // Removes a partly written file after any failure, including the IOException
                    // that a cancel raises inside execute or read.
                    new File(savePath).delete();
                    deliver(current, savePath, e);
                }
            }
        }, "download").start();
    }

    private void save(Call current, String savePath) throws IOException {
        try (Response response = current.execute()) {
            // A non-2xx status is turned into an IOException so it takes the same failure path.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            File file = new File(savePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    private void deliver(final Call current, final String savePath, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Callback target = callback;
                // callback is read only at delivery time, so setting it just after enqueue still
                // works; stale, cancelled or listener-less results are dropped silently.
                if (current != call || current.isCanceled() || target == null) {
                    return;
                }
                call = null;
                if (error == null) {
                    target.onSuccess(savePath);
                } else {
                    target.onError(error);
                }
            }
        });
    }

    public void cancelAll() {
        Call current = call;
        // Clearing call before cancelling makes deliveries already posted fail the current == call
        // check.
        call = null;
        callback = null;
        if (current != null) {
            current.cancel();
        }
    }
}
