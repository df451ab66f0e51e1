/*
 * Wraps one inflated screen layout and exposes each of its required child views as a typed final
 * field, so callers do not repeat findViewById. Either inflate overload builds the view tree from
 * R.layout.activity_image_yulan2 and passes its root to bind. bind looks up fourteen ids beneath
 * that root and then calls the constructor, which only stores the references. The instance never
 * changes after construction, and getRoot hands back the outer LinearLayout for display. If any id
 * is absent, no binding is created and a NullPointerException names the first missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.widget.CustomRecyclerView;

/**
 * All fields are final and set once by the constructor, so a binding always points at the views of
 * the single tree it was bound from.
 */
public final class ActivityImageYulan2Binding implements ViewBinding {
  /**
   * The same object as the View passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityImageYulan2Back;

  @NonNull
  public final TextView activityImageYulan2Chicun;

  @NonNull
  public final TextView activityImageYulan2Geshi;

  @NonNull
  public final ImageView activityImageYulan2Image;

  @NonNull
  public final CustomRecyclerView activityImageYulan2Rv;

  @NonNull
  public final RelativeLayout activityImageYulan2Save;

  @NonNull
  public final TextView activityImageYulan2SaveText;

  @NonNull
  public final ImageView activityImageYulan2SaveVip;

  @NonNull
  public final RelativeLayout activityImageYulan2Share;

  @NonNull
  public final TextView activityImageYulan2ShareText;

  @NonNull
  public final ImageView activityImageYulan2ShareTextVip;

  @NonNull
  public final TextView activityImageYulan2Size;

  @NonNull
  public final TextView activityImageYulan2Title;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup and no cast to a
   * narrower type can fail.
   */
  @NonNull
  public final View layoutStatusHeight;

  public ActivityImageYulan2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityImageYulan2Back, @NonNull TextView activityImageYulan2Chicun,
      @NonNull TextView activityImageYulan2Geshi, @NonNull ImageView activityImageYulan2Image,
      @NonNull CustomRecyclerView activityImageYulan2Rv,
      @NonNull RelativeLayout activityImageYulan2Save,
      @NonNull TextView activityImageYulan2SaveText,
      @NonNull ImageView activityImageYulan2SaveVip,
      @NonNull RelativeLayout activityImageYulan2Share,
      @NonNull TextView activityImageYulan2ShareText,
      @NonNull ImageView activityImageYulan2ShareTextVip, @NonNull TextView activityImageYulan2Size,
      @NonNull TextView activityImageYulan2Title, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityImageYulan2Back = activityImageYulan2Back;
    this.activityImageYulan2Chicun = activityImageYulan2Chicun;
    this.activityImageYulan2Geshi = activityImageYulan2Geshi;
    this.activityImageYulan2Image = activityImageYulan2Image;
    this.activityImageYulan2Rv = activityImageYulan2Rv;
    this.activityImageYulan2Save = activityImageYulan2Save;
    this.activityImageYulan2SaveText = activityImageYulan2SaveText;
    this.activityImageYulan2SaveVip = activityImageYulan2SaveVip;
    this.activityImageYulan2Share = activityImageYulan2Share;
    this.activityImageYulan2ShareText = activityImageYulan2ShareText;
    this.activityImageYulan2ShareTextVip = activityImageYulan2ShareTextVip;
    this.activityImageYulan2Size = activityImageYulan2Size;
    this.activityImageYulan2Title = activityImageYulan2Title;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored reference rather than a new lookup, so repeated calls yield the same
    // view, suitable for setContentView or adding to a container.
    return rootView;
  }

  @NonNull
  public static ActivityImageYulan2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageYulan2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when the caller asked to attach, so that bind
    // receives the layout root itself; parent, when given, is still used to create matching layout
    // params.
    View root = inflater.inflate(R.layout.activity_image_yulan2, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityImageYulan2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return, so control
    // reaches the throw with id still set to the id that failed.
    missingId: {
      id = R.id.activity_image_yulan2_back;
      ImageView activityImageYulan2Back = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2Back == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_chicun;
      TextView activityImageYulan2Chicun = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2Chicun == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_geshi;
      TextView activityImageYulan2Geshi = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2Geshi == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_image;
      ImageView activityImageYulan2Image = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2Image == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_rv;
      // findChildViewById is generic, so the result is cast to CustomRecyclerView on assignment; a
      // view of another class under this id throws ClassCastException here rather than the
      // missing-view error.
      CustomRecyclerView activityImageYulan2Rv = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2Rv == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_save;
      RelativeLayout activityImageYulan2Save = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2Save == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_save_text;
      TextView activityImageYulan2SaveText = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2SaveText == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_save_vip;
      ImageView activityImageYulan2SaveVip = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2SaveVip == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_share;
      RelativeLayout activityImageYulan2Share = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2Share == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_share_text;
      TextView activityImageYulan2ShareText = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2ShareText == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_share_text_vip;
      ImageView activityImageYulan2ShareTextVip = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2ShareTextVip == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_size;
      TextView activityImageYulan2Size = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2Size == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan2_title;
      TextView activityImageYulan2Title = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulan2Title == null) {
        break missingId;
      }

      // Other bindings look up the same R.id.layout_status_height, but each search stays beneath
      // its own rootView, so each binding finds its own copy.
      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException after all
      // lookups have passed.
      return new ActivityImageYulan2Binding((LinearLayout) rootView, activityImageYulan2Back,
          activityImageYulan2Chicun, activityImageYulan2Geshi, activityImageYulan2Image,
          activityImageYulan2Rv, activityImageYulan2Save, activityImageYulan2SaveText,
          activityImageYulan2SaveVip, activityImageYulan2Share, activityImageYulan2ShareText,
          activityImageYulan2ShareTextVip, activityImageYulan2Size, activityImageYulan2Title,
          layoutStatusHeight);
    }
    // Reached only through a break. For example, if back, chicun, geshi and image are found but rv
    // is not, id still holds R.id.activity_image_yulan2_rv and its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with a readable message is thrown instead of returning a binding with
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
