package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the stack of open BaseActivity screens and the permission tip: while a runtime permission
 * request is on screen, a banner at the top of the requesting activity says what the permission is
 * used for. The permission result handlers and onDestroy call release, which takes the banner away.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<View> tipView;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity held = activities.get(i).get();
            if (held == null || held == activity) {
                activities.remove(i);
            }
        }
    }

    public List<Activity> getActivities() {
        List<Activity> open = new ArrayList<>();
        for (WeakReference<Activity> reference : activities) {
            if (reference.get() != null) {
                open.add(reference.get());
            }
        }
        return open;
    }

    /** Shows the tip for the permissions of the request that is about to start and not yet granted. */
    public void onRequestPermissions(Activity activity, String[] permissions) {
        release();
        if (activity == null || permissions == null) {
            return;
        }
        Set<String> purposes = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (Manifest.permission.CAMERA.equals(permission)) {
                purposes.add("相机权限使用说明：用于拍摄需要处理的图片");
            } else {
                purposes.add("存储权限使用说明：用于选择、读取和保存图片及文件");
            }
        }
        View content = activity.findViewById(android.R.id.content);
        if (purposes.isEmpty() || !(content instanceof FrameLayout)) {
            return;
        }
        TextView tip = new TextView(activity);
        tip.setText(String.join("\n", purposes));
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xE0333333);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((FrameLayout) content).addView(tip, params);
        tipView = new WeakReference<>(tip);
    }

    /** Takes the permission tip away, if one is shown. */
    public void release() {
        View tip = tipView == null ? null : tipView.get();
        if (tip != null && tip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
        tipView = null;
    }
}
