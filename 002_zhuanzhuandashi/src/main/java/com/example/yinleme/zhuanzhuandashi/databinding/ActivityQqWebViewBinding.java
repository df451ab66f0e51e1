/*
 * Binds the three required children of the activity_qq_web_view layout to final fields, with a
 * LinearLayout as the root. The inflate overloads and a direct bind call all go through the same
 * lookup sequence. The first missing id aborts binding with a NullPointerException that names it.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityQqWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This WebView is returned exactly as inflated. Nothing here sets its settings, client or
   * content.
   */
  @NonNull
  public final WebView activityQqWebview;

  @NonNull
  public final ImageView activityQqWebviewBack;

  @NonNull
  public final View layoutStatusHeight;

  public ActivityQqWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView activityQqWebview, @NonNull ImageView activityQqWebviewBack,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityQqWebview = activityQqWebview;
    this.activityQqWebviewBack = activityQqWebviewBack;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQqWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQqWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout root reaches bind. A true attachToParent requires a
    // non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.activity_qq_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQqWebViewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The checks run webview, then back, then status view. If several ids are missing, only the
    // earliest in that order is reported.
    missingId: {
      id = R.id.activity_qq_webview;
      WebView activityQqWebview = ViewBindings.findChildViewById(rootView, id);
      if (activityQqWebview == null) {
        break missingId;
      }

      id = R.id.activity_qq_webview_back;
      ImageView activityQqWebviewBack = ViewBindings.findChildViewById(rootView, id);
      if (activityQqWebviewBack == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // All three were found. A root of any type other than LinearLayout fails this cast with a
      // ClassCastException.
      return new ActivityQqWebViewBinding((LinearLayout) rootView, activityQqWebview,
          activityQqWebviewBack, layoutStatusHeight);
    }
    // id still holds the lookup that returned null when the break was taken.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
