/*
 * Binds the activity_web_view layout: a LinearLayout root holding an ImageView, a WebView and a
 * plain View. The inflate overloads create the tree and pass it to bind. bind finds the three
 * children in order and either returns the filled holder or throws with the first missing id's
 * name.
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

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityWebviewBack;

  /**
   * Stored exactly as found. No settings or client are applied here, so the caller configures the
   * WebView before loading content.
   */
  @NonNull
  public final WebView activityWebviewWb;

  @NonNull
  public final View layoutStatusHeight;

  public ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityWebviewBack, @NonNull WebView activityWebviewWb,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityWebviewBack = activityWebviewBack;
    this.activityWebviewWb = activityWebviewWb;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception thrown below.
    int id;
    missingId: {
      id = R.id.activity_webview_back;
      ImageView activityWebviewBack = ViewBindings.findChildViewById(rootView, id);
      if (activityWebviewBack == null) {
        break missingId;
      }

      id = R.id.activity_webview_wb;
      WebView activityWebviewWb = ViewBindings.findChildViewById(rootView, id);
      if (activityWebviewWb == null) {
        break missingId;
      }

      // Looked up after the back button and the WebView, so it is reported as missing only when
      // those two exist.
      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityWebViewBinding((LinearLayout) rootView, activityWebviewBack,
          activityWebviewWb, layoutStatusHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
