/*
 * Shows a confirmation screen. OK posts a PayUpdateEvent tagged "chehui" on the default EventBus
 * and then closes; back closes without posting. On create, the fixed product name in two texts
 * from the layout is swapped for the app's title_name string.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.PayUpdateEvent;
import unnamed.ActivityPresenter;
import kotlin.text.StringsKt;
import unnamed.CommonUtils;

public final class CheHuiActivity extends BaseActivity<ActivityPresenter> {
  public Map viewCache;

  public CheHuiActivity() {
    this.viewCache = new LinkedHashMap();
  }

  public static final void onBackClick(CheHuiActivity activity, View view) {
    activity.finish();
  }

  public static final void onOkClick(CheHuiActivity activity, View view) {
    // The event is posted before finish, and back never posts, so subscribers hear only of an OK
    // press. The other four strings are empty and the number is 0.
    EventBus.getDefault().post(new PayUpdateEvent("chehui", "", "", "", "", 0));
    activity.finish();
  }

  @Override
  public ActivityPresenter createPresenter() {
    return new ActivityPresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_che_hui);
    this.getCachedView(R.id.layout_status_height).getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
    this.getCachedView(R.id.activity_chehui_back)
        .setOnClickListener(view -> onBackClick(this, view));
    this.getCachedView(R.id.activity_chehui_ok).setOnClickListener(view -> onOkClick(this, view));
    // Put this app's title in place of the default product name in both texts.
    String text = ((TextView)this.getCachedView(R.id.activity_chehui_text1)).getText().toString();
    String text2 = ((TextView)this.getCachedView(R.id.activity_chehui_text2)).getText().toString();
    // Any text that lacks this literal is set back unchanged.
    String oldName = "CAD转PDF";
    String titleName = this.getString(R.string.title_name);
    ((TextView)this.getCachedView(R.id.activity_chehui_text1)).setText(StringsKt.replace(text, oldName, titleName, false));
    ((TextView)this.getCachedView(R.id.activity_chehui_text2)).setText(StringsKt.replace(text2, oldName, titleName, false));
  }

  // Looks up a view by id once and keeps it for later calls.
  public View getCachedView(int id) {
    Map cache = this.viewCache;
    Object cached = cache.get(id);
    View view;
    // A null lookup is not stored, so a missing id is searched again on every call and returns
    // null each time.
    if (cached == null) {
      View found = this.findViewById(id);
      if (found != null) {
        cache.put(id, found);
        view = found;
      } else {
        view = null;
      }
    } else {
      view = (View)cached;
    }

    return view;
  }
}
