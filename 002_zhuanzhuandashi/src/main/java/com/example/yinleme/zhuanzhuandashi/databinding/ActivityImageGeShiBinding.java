/*
 * Wraps the views of the R.layout.activity_image_ge_shi layout in one object whose public final
 * fields hold each view with an id the class relies on, so callers reach them without their own
 * findViewById calls. Both inflate overloads build the view tree from that layout and pass its
 * root to bind, and bind also accepts a root that already exists. bind looks up every id under the
 * root in a fixed order, stops at the first one that is absent and throws with that id's resource
 * name. An instance therefore exists only when all 29 child views were found. getRoot hands back
 * the LinearLayout root so a caller can display it.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.utils.FlowRadioGroup;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * view objects for its whole life; a freshly inflated layout needs a new binding.
 */
public final class ActivityImageGeShiBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast there, so the layout's top element must stay a LinearLayout
   * or bind throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityImageGeShiBack;

  @NonNull
  public final RadioButton activityImageGeShiBmp;

  @NonNull
  public final RadioGroup activityImageGeShiGeshi;

  @NonNull
  public final TextView activityImageGeShiHint;

  @NonNull
  public final RadioButton activityImageGeShiIcon;

  @NonNull
  public final ImageView activityImageGeShiImage;

  @NonNull
  public final RadioButton activityImageGeShiJpg;

  @NonNull
  public final TextView activityImageGeShiName;

  @NonNull
  public final RelativeLayout activityImageGeShiOk;

  @NonNull
  public final TextView activityImageGeShiOkText;

  @NonNull
  public final ImageView activityImageGeShiOkVip;

  @NonNull
  public final RadioButton activityImageGeShiPng;

  /**
   * Typed as the project's FlowRadioGroup rather than the platform RadioGroup, so the element
   * carrying activity_image_geshi_RadioGroup must be that class; any other class makes the typed
   * assignment in bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final FlowRadioGroup activityImageGeShiRadioGroup;

  @NonNull
  public final TextView activityImageGeShiRedown;

  @NonNull
  public final TextView activityImageGeShiSize;

  @NonNull
  public final RadioButton activityImageGeShiTif;

  @NonNull
  public final RadioButton activityImageGeShiTifBmp;

  @NonNull
  public final RadioButton activityImageGeShiTifEmf;

  @NonNull
  public final RadioButton activityImageGeShiTifGif;

  @NonNull
  public final RadioButton activityImageGeShiTifHeic;

  @NonNull
  public final RadioButton activityImageGeShiTifIcon;

  @NonNull
  public final RadioButton activityImageGeShiTifJepg;

  @NonNull
  public final RadioButton activityImageGeShiTifJpg;

  @NonNull
  public final RadioButton activityImageGeShiTifPng;

  @NonNull
  public final RadioButton activityImageGeShiTifTif;

  @NonNull
  public final RadioButton activityImageGeShiTifWebp;

  @NonNull
  public final RadioButton activityImageGeShiTifWmf;

  @NonNull
  public final TextView activityImageGeShiTitle;

  /**
   * Typed as plain View, so any element type with layout_status_height satisfies bind; the other
   * binding classes in this package require the same id name as well.
   */
  @NonNull
  public final View layoutStatusHeight;

  /**
   * Takes every view positionally in field order, and many neighbours share the RadioButton or
   * TextView type, so swapping two arguments still compiles but leaves fields pointing at the
   * wrong buttons or labels; nothing here checks that the views belong to one tree.
   */
  public ActivityImageGeShiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityImageGeShiBack, @NonNull RadioButton activityImageGeShiBmp,
      @NonNull RadioGroup activityImageGeShiGeshi, @NonNull TextView activityImageGeShiHint,
      @NonNull RadioButton activityImageGeShiIcon, @NonNull ImageView activityImageGeShiImage,
      @NonNull RadioButton activityImageGeShiJpg, @NonNull TextView activityImageGeShiName,
      @NonNull RelativeLayout activityImageGeShiOk, @NonNull TextView activityImageGeShiOkText,
      @NonNull ImageView activityImageGeShiOkVip, @NonNull RadioButton activityImageGeShiPng,
      @NonNull FlowRadioGroup activityImageGeShiRadioGroup,
      @NonNull TextView activityImageGeShiRedown, @NonNull TextView activityImageGeShiSize,
      @NonNull RadioButton activityImageGeShiTif, @NonNull RadioButton activityImageGeShiTifBmp,
      @NonNull RadioButton activityImageGeShiTifEmf, @NonNull RadioButton activityImageGeShiTifGif,
      @NonNull RadioButton activityImageGeShiTifHeic, @NonNull RadioButton activityImageGeShiTifIcon,
      @NonNull RadioButton activityImageGeShiTifJepg, @NonNull RadioButton activityImageGeShiTifJpg,
      @NonNull RadioButton activityImageGeShiTifPng, @NonNull RadioButton activityImageGeShiTifTif,
      @NonNull RadioButton activityImageGeShiTifWebp, @NonNull RadioButton activityImageGeShiTifWmf,
      @NonNull TextView activityImageGeShiTitle, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityImageGeShiBack = activityImageGeShiBack;
    this.activityImageGeShiBmp = activityImageGeShiBmp;
    this.activityImageGeShiGeshi = activityImageGeShiGeshi;
    this.activityImageGeShiHint = activityImageGeShiHint;
    this.activityImageGeShiIcon = activityImageGeShiIcon;
    this.activityImageGeShiImage = activityImageGeShiImage;
    this.activityImageGeShiJpg = activityImageGeShiJpg;
    this.activityImageGeShiName = activityImageGeShiName;
    this.activityImageGeShiOk = activityImageGeShiOk;
    this.activityImageGeShiOkText = activityImageGeShiOkText;
    this.activityImageGeShiOkVip = activityImageGeShiOkVip;
    this.activityImageGeShiPng = activityImageGeShiPng;
    this.activityImageGeShiRadioGroup = activityImageGeShiRadioGroup;
    this.activityImageGeShiRedown = activityImageGeShiRedown;
    this.activityImageGeShiSize = activityImageGeShiSize;
    this.activityImageGeShiTif = activityImageGeShiTif;
    this.activityImageGeShiTifBmp = activityImageGeShiTifBmp;
    this.activityImageGeShiTifEmf = activityImageGeShiTifEmf;
    this.activityImageGeShiTifGif = activityImageGeShiTifGif;
    this.activityImageGeShiTifHeic = activityImageGeShiTifHeic;
    this.activityImageGeShiTifIcon = activityImageGeShiTifIcon;
    this.activityImageGeShiTifJepg = activityImageGeShiTifJepg;
    this.activityImageGeShiTifJpg = activityImageGeShiTifJpg;
    this.activityImageGeShiTifPng = activityImageGeShiTifPng;
    this.activityImageGeShiTifTif = activityImageGeShiTifTif;
    this.activityImageGeShiTifWebp = activityImageGeShiTifWebp;
    this.activityImageGeShiTifWmf = activityImageGeShiTifWmf;
    this.activityImageGeShiTitle = activityImageGeShiTitle;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent, and attachToParent
   * false keeps the addView call from running on null.
   */
  @NonNull
  public static ActivityImageGeShiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because the attach branch calls addView
   * on it directly.
   */
  @NonNull
  public static ActivityImageGeShiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build the root's layout params from it, while
    // attachToRoot false makes inflate return the layout's own root rather than parent, which is
    // what bind must start from.
    View root = inflater.inflate(R.layout.activity_image_ge_shi, parent, false);
    // The add happens before bind runs, so if bind throws for a missing id, root has already been
    // placed inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root, including one inflated elsewhere, provided the root is a LinearLayout and
   * every required id below it exists with a compatible type.
   */
  @NonNull
  public static ActivityImageGeShiBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and reassigned before each lookup, so after a break it
    // still holds the id that failed, which the message below needs.
    int id;
    // A labelled block rather than a loop: each null result jumps past the return straight to the
    // throw; the label and the later String of the same name don't clash because Java keeps labels
    // and variables in separate namespaces.
    missingId: {
      id = R.id.activity_image_geshi_back;
      // findChildViewById searches beneath rootView and returns null when no view carries the id;
      // its generic result is cast to the local's declared type, so a present view of another
      // class throws ClassCastException rather than breaking out.
      ImageView activityImageGeShiBack = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiBack == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_bmp;
      RadioButton activityImageGeShiBmp = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiBmp == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_geshi;
      RadioGroup activityImageGeShiGeshi = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiGeshi == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_hint;
      TextView activityImageGeShiHint = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiHint == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_icon;
      RadioButton activityImageGeShiIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiIcon == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_image;
      ImageView activityImageGeShiImage = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiImage == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_jpg;
      RadioButton activityImageGeShiJpg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiJpg == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_name;
      TextView activityImageGeShiName = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiName == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_ok;
      RelativeLayout activityImageGeShiOk = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiOk == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_ok_text;
      TextView activityImageGeShiOkText = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiOkText == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_ok_vip;
      ImageView activityImageGeShiOkVip = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiOkVip == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_png;
      RadioButton activityImageGeShiPng = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiPng == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_RadioGroup;
      FlowRadioGroup activityImageGeShiRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiRadioGroup == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_redown;
      TextView activityImageGeShiRedown = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiRedown == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_size;
      TextView activityImageGeShiSize = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiSize == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif;
      RadioButton activityImageGeShiTif = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTif == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif_bmp;
      RadioButton activityImageGeShiTifBmp = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTifBmp == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif_emf;
      RadioButton activityImageGeShiTifEmf = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTifEmf == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif_gif;
      RadioButton activityImageGeShiTifGif = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTifGif == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif_heic;
      RadioButton activityImageGeShiTifHeic = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTifHeic == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif_icon;
      RadioButton activityImageGeShiTifIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTifIcon == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif_jepg;
      RadioButton activityImageGeShiTifJepg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTifJepg == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif_jpg;
      RadioButton activityImageGeShiTifJpg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTifJpg == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif_png;
      RadioButton activityImageGeShiTifPng = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTifPng == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif_tif;
      RadioButton activityImageGeShiTifTif = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTifTif == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif_webp;
      RadioButton activityImageGeShiTifWebp = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTifWebp == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_tif_wmf;
      RadioButton activityImageGeShiTifWmf = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTifWmf == null) {
        break missingId;
      }

      id = R.id.activity_image_geshi_title;
      TextView activityImageGeShiTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityImageGeShiTitle == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null; the arguments follow the constructor's
      // positional order.
      return new ActivityImageGeShiBinding((LinearLayout) rootView, activityImageGeShiBack,
          activityImageGeShiBmp, activityImageGeShiGeshi, activityImageGeShiHint,
          activityImageGeShiIcon, activityImageGeShiImage, activityImageGeShiJpg,
          activityImageGeShiName, activityImageGeShiOk, activityImageGeShiOkText,
          activityImageGeShiOkVip, activityImageGeShiPng, activityImageGeShiRadioGroup,
          activityImageGeShiRedown, activityImageGeShiSize, activityImageGeShiTif,
          activityImageGeShiTifBmp, activityImageGeShiTifEmf, activityImageGeShiTifGif,
          activityImageGeShiTifHeic, activityImageGeShiTifIcon, activityImageGeShiTifJepg,
          activityImageGeShiTifJpg, activityImageGeShiTifPng, activityImageGeShiTifTif,
          activityImageGeShiTifWebp, activityImageGeShiTifWmf, activityImageGeShiTitle,
          layoutStatusHeight);
    }
    // Example: if activity_image_geshi_hint is absent, id still holds
    // R.id.activity_image_geshi_hint, and getResourceName turns it into a full name of the form
    // package:id/activity_image_geshi_hint for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing id, because later ids are never checked on that pass, so
    // restoring one view can expose the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
