/*
 * Binds the activity_image_select layout: two RecyclerViews, the LinearLayout around the second
 * one with its text views, a title bar and two plain spacer views. inflate produces the tree from
 * the layout and passes its root to bind, which looks up ten ids beneath that root in field order.
 * The first absent id stops bind with a NullPointerException naming it, so every field of a
 * returned binding is non-null. getRoot returns the root LinearLayout for display.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityImageSelectBinding implements ViewBinding {
  /**
   * Distinct from activityImageSelectSmallImageLayout, which is also a LinearLayout: this one is
   * the view bind was given, the other is found by id beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityImageSelectBack;

  /**
   * Typed as plain View, so any element class with activity_image_select_jiange satisfies bind.
   */
  @NonNull
  public final View activityImageSelectJiange;

  @NonNull
  public final RecyclerView activityImageSelectRv;

  @NonNull
  public final LinearLayout activityImageSelectSmallImageLayout;

  @NonNull
  public final TextView activityImageSelectSmallImageOk;

  @NonNull
  public final RecyclerView activityImageSelectSmallImageRv;

  @NonNull
  public final TextView activityImageSelectSmallText;

  @NonNull
  public final TextView activityImageSelectTitle;

  @NonNull
  public final RelativeLayout activityImageSelectTitleLayout;

  @NonNull
  public final View layoutStatusHeight;

  /**
   * Both RecyclerView parameters and the three TextView parameters share types, so passing them in
   * the wrong order compiles but binds the wrong list or label.
   */
  public ActivityImageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityImageSelectBack, @NonNull View activityImageSelectJiange,
      @NonNull RecyclerView activityImageSelectRv,
      @NonNull LinearLayout activityImageSelectSmallImageLayout,
      @NonNull TextView activityImageSelectSmallImageOk,
      @NonNull RecyclerView activityImageSelectSmallImageRv,
      @NonNull TextView activityImageSelectSmallText, @NonNull TextView activityImageSelectTitle,
      @NonNull RelativeLayout activityImageSelectTitleLayout, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityImageSelectBack = activityImageSelectBack;
    this.activityImageSelectJiange = activityImageSelectJiange;
    this.activityImageSelectRv = activityImageSelectRv;
    this.activityImageSelectSmallImageLayout = activityImageSelectSmallImageLayout;
    this.activityImageSelectSmallImageOk = activityImageSelectSmallImageOk;
    this.activityImageSelectSmallImageRv = activityImageSelectSmallImageRv;
    this.activityImageSelectSmallText = activityImageSelectSmallText;
    this.activityImageSelectTitle = activityImageSelectTitle;
    this.activityImageSelectTitleLayout = activityImageSelectTitleLayout;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root itself; when attachToParent is
    // true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the presence and class of each view are checked; their visibility and contents are left
   * as the layout defines them.
   */
  @NonNull
  public static ActivityImageSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out of this block leaves it naming the
    // failed view for the message below.
    missingId: {
      id = R.id.activity_image_select_back;
      ImageView activityImageSelectBack = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSelectBack == null) {
        break missingId;
      }

      id = R.id.activity_image_select_jiange;
      View activityImageSelectJiange = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSelectJiange == null) {
        break missingId;
      }

      id = R.id.activity_image_select_rv;
      // Returns null only when no view beneath rootView carries the id; a view with the id but
      // another class throws ClassCastException here instead.
      RecyclerView activityImageSelectRv = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSelectRv == null) {
        break missingId;
      }

      id = R.id.activity_image_select_small_image_layout;
      LinearLayout activityImageSelectSmallImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSelectSmallImageLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_select_small_image_ok;
      TextView activityImageSelectSmallImageOk = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSelectSmallImageOk == null) {
        break missingId;
      }

      id = R.id.activity_image_select_small_image_rv;
      RecyclerView activityImageSelectSmallImageRv = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSelectSmallImageRv == null) {
        break missingId;
      }

      id = R.id.activity_image_select_small_text;
      TextView activityImageSelectSmallText = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSelectSmallText == null) {
        break missingId;
      }

      id = R.id.activity_image_select_title;
      TextView activityImageSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSelectTitle == null) {
        break missingId;
      }

      id = R.id.activity_image_select_title_layout;
      RelativeLayout activityImageSelectTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSelectTitleLayout == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast fails if the layout's root is not a
      // LinearLayout.
      return new ActivityImageSelectBinding((LinearLayout) rootView, activityImageSelectBack,
          activityImageSelectJiange, activityImageSelectRv, activityImageSelectSmallImageLayout,
          activityImageSelectSmallImageOk, activityImageSelectSmallImageRv, activityImageSelectSmallText,
          activityImageSelectTitle, activityImageSelectTitleLayout, layoutStatusHeight);
    }
    // Example: if activity_image_select_small_text is missing, every earlier lookup has passed, id
    // still holds that id, and the message names it in package:id/activity_image_select_small_text
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
