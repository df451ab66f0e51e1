/*
 * Binds the activity_bind_phone layout to typed fields under a LinearLayout root: two EditText
 * inputs, two TextViews, a back image and a status-height view. bind checks all six in order and
 * throws for the first missing one, so a returned binding never holds a null view.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityBindPhoneBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView activityBindPhoneBack;

  public final EditText activityBindPhoneCode;

  public final TextView activityBindPhoneGetcode;

  public final TextView activityBindPhoneOk;

  public final EditText activityBindPhonePhone;

  /**
   * Typed as plain View, so only View methods are available for it.
   */
  public final View layoutStatusHeight;

  /**
   * The parameter order must match the call in bind. The two EditTexts share a type, as do the two
   * TextViews, so swapping them would still compile but bind the wrong views.
   */
  public ActivityBindPhoneBinding(LinearLayout rootView,
      ImageView activityBindPhoneBack, EditText activityBindPhoneCode,
      TextView activityBindPhoneGetcode, TextView activityBindPhoneOk,
      EditText activityBindPhonePhone, View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityBindPhoneBack = activityBindPhoneBack;
    this.activityBindPhoneCode = activityBindPhoneCode;
    this.activityBindPhoneGetcode = activityBindPhoneGetcode;
    this.activityBindPhoneOk = activityBindPhoneOk;
    this.activityBindPhonePhone = activityBindPhonePhone;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBindPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBindPhoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent may be null; it only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBindPhoneBinding bind(View rootView) {
    // 任一必需的子视图缺失时，跳出并报告其资源名
    int id;
    // Each step sets id before its lookup, so after any break id holds the id of the view that was
    // not found.
    missingId: {
      id = R.id.activity_bind_phone_back;
      ImageView activityBindPhoneBack = ViewBindings.findChildViewById(rootView, id);
      if (activityBindPhoneBack == null) {
        break missingId;
      }

      id = R.id.activity_bind_phone_code;
      EditText activityBindPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (activityBindPhoneCode == null) {
        break missingId;
      }

      id = R.id.activity_bind_phone_getcode;
      TextView activityBindPhoneGetcode = ViewBindings.findChildViewById(rootView, id);
      if (activityBindPhoneGetcode == null) {
        break missingId;
      }

      id = R.id.activity_bind_phone_ok;
      TextView activityBindPhoneOk = ViewBindings.findChildViewById(rootView, id);
      if (activityBindPhoneOk == null) {
        break missingId;
      }

      // Example: with the phone input removed from the layout, back, code, getcode and ok are
      // found. This lookup then returns null and the exception names activity_bind_phone_phone.
      id = R.id.activity_bind_phone_phone;
      EditText activityBindPhonePhone = ViewBindings.findChildViewById(rootView, id);
      if (activityBindPhonePhone == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      return new ActivityBindPhoneBinding((LinearLayout) rootView, activityBindPhoneBack,
          activityBindPhoneCode, activityBindPhoneGetcode, activityBindPhoneOk,
          activityBindPhonePhone, layoutStatusHeight);
    }
    // Callers of bind and of both inflate overloads therefore get either a full binding or this
    // NullPointerException, never a null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
