/*
 * Keeps the app's settings in one private SharedPreferences file named by App.appName, reached
 * through a single instance that is created on first use. getInstance builds it from the App
 * instance, so App must exist before any setting is read or written. Every put writes with apply,
 * which changes the in-memory values at once and saves them to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.yinleme.zhuanzhuandashi.App;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SpUtil {

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * reference before construction has finished.
     */
    private static volatile SpUtil instance;

    private final SharedPreferences preferences;

    private SpUtil(Context context) {
        preferences = context.getSharedPreferences(App.appName, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        if (instance == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil(App.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * The stored text, or "" when the key was never set.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
