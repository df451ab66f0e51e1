package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage events of the tool pages, handed to the analytics agent: the page opened, a conversion
 * started, and errors (timeouts, failures, limits) as "click_error_event".
 */
public class EventReporter {

    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void reportPage(Context context, String type) {
        MobclickAgent.onEvent(context, "page_" + type);
    }

    public void reportStart(Context context, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("time", String.valueOf(System.currentTimeMillis()));
        MobclickAgent.onEvent(context, "click_" + type + "_start", map);
    }

    public void reportError(Context context, String title, String event) {
        Map<String, String> map = new HashMap<>();
        map.put("event", event);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("title", title);
        MobclickAgent.onEvent(context, "click_error_event", map);
    }
}
