/*
 * Shows a static instruction screen that tells the user to pick the app by its title_name string,
 * filling that name and the LOGO2 image into the layout at runtime. onCreate sizes the status-bar
 * spacer, wires back to finish, and looks each view up once through findCachedView.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ActivityPresenter;
import unnamed.CommonUtils;
import unnamed.LogoConstants;

public final class InToFileActivity extends BaseActivity<ActivityPresenter> {
    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    /**
     * Called by the back-button lambda with the activity passed in.
     */
    public static final void onBackClick(InToFileActivity activity, View view) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_to_file);
        // Sizes the spacer to the status bar height before the views below it are filled.
        this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.layout_status_height).getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        ((ImageView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.into_file_back))
                .setOnClickListener(v -> InToFileActivity.onBackClick(this, v));
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.into_file_text))
                .setText("接着选择“" + getResources().getString(R.string.title_name) + "“");
        ((TextView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_in_to_file_name))
                .setText(getResources().getString(R.string.title_name));
        ((ImageView) this.findCachedView(com.example.yinleme.zhuanzhuandashi.R.id.activity_in_to_file_logo)).setImageResource(LogoConstants.LOGO2);
    }

    /**
     * Maps a boxed view id to its view for the activity's lifetime.
     */
    public Map viewCache = new LinkedHashMap();

    /**
     * Returns the cached view, or finds and caches it. A missing id returns null and is not
     * cached, so it is searched again on the next call.
     */
    public View findCachedView(int id) {
        Map map = this.viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
