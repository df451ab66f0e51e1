package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the VIP funnel of the conversion screens: each screen registers its conversion type when
 * it opens, and reports when a user without VIP hits the free-use limit, and when a conversion
 * starts, fails, times out or its upload fails. The
 * screens themselves show the size hint or the VIP page; this class grants nothing.
 */
public class VipManager {
    private static final VipManager INSTANCE = new VipManager();

    private String currentType = "";
    private int limitCount = 0;

    public static VipManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String type) {
        currentType = type == null ? "" : type;
        record(context, "vip_page_open", currentType);
    }

    public void onLimitReached(Context context, String type) {
        limitCount++;
        record(context, "vip_limit_reached", type == null ? currentType : type);
    }

    public void onUploadFailed(Context context) {
        record(context, "upload_failed", currentType);
    }

    public void onConvertStart(Context context, String type) {
        record(context, "convert_start", type);
    }

    public void onConvertFailed(Context context, String type) {
        record(context, "convert_failed", type);
    }

    public void onConvertTimeout(Context context, String type) {
        record(context, "convert_timeout", type);
    }

    public String getCurrentType() {
        return currentType;
    }

    public int getLimitCount() {
        return limitCount;
    }

    private void record(Context context, String event, String type) {
        if (context == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        MobclickAgent.onEvent(context, event, map);
    }
}
