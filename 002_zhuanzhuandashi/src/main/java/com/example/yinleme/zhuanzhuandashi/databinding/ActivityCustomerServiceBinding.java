/*
 * Holds typed references to the five child views of the activity_customer_service layout and its
 * LinearLayout root. The inflate methods inflate without attaching, attach to a parent by hand
 * only when asked, and then call bind. bind looks up each id in a fixed order, builds the binding
 * only if every one is present, and otherwise throws a NullPointerException naming the first id it
 * could not find.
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

public final class ActivityCustomerServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Fields follow the bind order: back, online, phone, weixin, then the shared layoutStatusHeight.
   */
  @NonNull
  public final ImageView activityCustomerServiceBack;

  @NonNull
  public final TextView activityCustomerServiceOnline;

  @NonNull
  public final TextView activityCustomerServicePhone;

  @NonNull
  public final TextView activityCustomerServiceWeixin;

  @NonNull
  public final View layoutStatusHeight;

  /**
   * Assigns the views without checks. Only bind ensures they are all non-null.
   */
  public ActivityCustomerServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityCustomerServiceBack,
      @NonNull TextView activityCustomerServiceOnline,
      @NonNull TextView activityCustomerServicePhone,
      @NonNull TextView activityCustomerServiceWeixin, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityCustomerServiceBack = activityCustomerServiceBack;
    this.activityCustomerServiceOnline = activityCustomerServiceOnline;
    this.activityCustomerServicePhone = activityCustomerServicePhone;
    this.activityCustomerServiceWeixin = activityCustomerServiceWeixin;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. A given parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_customer_service, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Every failed lookup breaks out of this block to the shared error path. id is always assigned
    // before a lookup, so it names the view that is missing.
    missingId: {
      id = R.id.activity_customer_service_back;
      ImageView activityCustomerServiceBack = ViewBindings.findChildViewById(rootView, id);
      if (activityCustomerServiceBack == null) {
        break missingId;
      }

      id = R.id.activity_customer_service_online;
      TextView activityCustomerServiceOnline = ViewBindings.findChildViewById(rootView, id);
      if (activityCustomerServiceOnline == null) {
        break missingId;
      }

      id = R.id.activity_customer_service_phone;
      TextView activityCustomerServicePhone = ViewBindings.findChildViewById(rootView, id);
      if (activityCustomerServicePhone == null) {
        break missingId;
      }

      id = R.id.activity_customer_service_weixin;
      TextView activityCustomerServiceWeixin = ViewBindings.findChildViewById(rootView, id);
      if (activityCustomerServiceWeixin == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Built only when all five lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityCustomerServiceBinding((LinearLayout) rootView,
          activityCustomerServiceBack, activityCustomerServiceOnline, activityCustomerServicePhone,
          activityCustomerServiceWeixin, layoutStatusHeight);
    }
    // For example, a layout without activity_customer_service_phone yields a message ending in
    // that entry name, because getResourceName turns the id back into text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
