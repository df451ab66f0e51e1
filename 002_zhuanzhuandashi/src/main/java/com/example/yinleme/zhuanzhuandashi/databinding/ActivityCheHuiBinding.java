/*
 * Holds typed references to the five child views of the activity_che_hui layout and its
 * LinearLayout root. Both inflate methods inflate without attaching, optionally add the root to a
 * parent by hand, and then call bind. bind looks up each id in order and builds the binding only
 * if all of them are found; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityCheHuiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Fields follow the bind order: back, ok, text1, text2, then the shared layoutStatusHeight.
   */
  @NonNull
  public final ImageView activityChehuiBack;

  @NonNull
  public final TextView activityChehuiOk;

  @NonNull
  public final TextView activityChehuiText1;

  @NonNull
  public final TextView activityChehuiText2;

  @NonNull
  public final View layoutStatusHeight;

  /**
   * Assigns the given views without checking them. bind is the only path shown that ensures they
   * are all present.
   */
  public ActivityCheHuiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityChehuiBack, @NonNull TextView activityChehuiOk,
      @NonNull TextView activityChehuiText1, @NonNull TextView activityChehuiText2,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityChehuiBack = activityChehuiBack;
    this.activityChehuiOk = activityChehuiOk;
    this.activityChehuiText1 = activityChehuiText1;
    this.activityChehuiText2 = activityChehuiText2;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheHuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheHuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root itself. The parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_che_hui, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheHuiBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labeled block sends every miss to the shared error path after it. id is always set
    // before a lookup, so it names the view that was not found.
    missingId: {
      id = R.id.activity_chehui_back;
      ImageView activityChehuiBack = ViewBindings.findChildViewById(rootView, id);
      if (activityChehuiBack == null) {
        break missingId;
      }

      id = R.id.activity_chehui_ok;
      TextView activityChehuiOk = ViewBindings.findChildViewById(rootView, id);
      if (activityChehuiOk == null) {
        break missingId;
      }

      id = R.id.activity_chehui_text1;
      TextView activityChehuiText1 = ViewBindings.findChildViewById(rootView, id);
      if (activityChehuiText1 == null) {
        break missingId;
      }

      id = R.id.activity_chehui_text2;
      TextView activityChehuiText2 = ViewBindings.findChildViewById(rootView, id);
      if (activityChehuiText2 == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Built only after all five lookups succeed. The root must be a LinearLayout or this cast
      // throws.
      return new ActivityCheHuiBinding((LinearLayout) rootView, activityChehuiBack, activityChehuiOk,
          activityChehuiText1, activityChehuiText2, layoutStatusHeight);
    }
    // For example, a missing activity_chehui_text2 produces a message ending in the entry name
    // activity_chehui_text2, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
