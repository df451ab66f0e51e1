/*
 * Shows toasts through the App context, and posts them to the main looper when called from another
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.yinleme.zhuanzhuandashi.App;

/**
 * Shows a message as a toast on the main thread, from any thread.
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        // Empty or null messages are dropped. Calls made before App exists are dropped too,
        // because the toast needs its context.
        if (TextUtils.isEmpty(message) || App.getInstance() == null) {
            return;
        }
        // On the main thread the toast is shown at once. From any other thread it is posted to
        // mainHandler, which runs it on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getInstance(), message, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), message, duration).show();
                }
            });
        }
    }
}
