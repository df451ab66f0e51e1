package unnamed;

import android.util.Log;

/**
 * Debug log, written to logcat while {@link #enabled} is set.
 */
public class LogUtil {

    public static final String TAG = "imgzh";

    public static boolean enabled = false;

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
