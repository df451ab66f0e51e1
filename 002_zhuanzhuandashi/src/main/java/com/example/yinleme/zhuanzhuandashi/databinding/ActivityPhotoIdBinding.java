/*
 * Holds typed references to the id-bearing views of the activity_photo_id layout, whose root is a
 * LinearLayout. Both inflate methods end in bind, which resolves nineteen child ids one after
 * another and passes them, together with the cast root, to the constructor in the same order. If
 * any lookup comes back null, bind stops at that id and throws, so a returned binding always has
 * every field set. Callers use getRoot() for the view to display and reach the radio buttons,
 * image views and text views through the public fields.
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
import com.example.yinleme.zhuanzhuandashi.utils.FitScaleImageView;

public final class ActivityPhotoIdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityEditGifBgLayout;

  @NonNull
  public final RadioButton activityPhotoBgBai;

  @NonNull
  public final RadioButton activityPhotoBgHei;

  @NonNull
  public final RadioButton activityPhotoBgHong;

  @NonNull
  public final RadioButton activityPhotoBgHuang;

  @NonNull
  public final RadioButton activityPhotoBgLan;

  /**
   * The group is bound as its own field, apart from the six RadioButton fields. bind looks each
   * button up by its own id, so nothing in this class ties the buttons to this group.
   */
  @NonNull
  public final RadioGroup activityPhotoBgRadiogroup;

  @NonNull
  public final RadioButton activityPhotoBgZidingyi;

  @NonNull
  public final ImageView activityPhotoDetailIdBack;

  /**
   * It is declared with the app's own FitScaleImageView type, so the layout element under this id
   * must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final FitScaleImageView activityPhotoDetailImage;

  @NonNull
  public final TextView activityPhotoDetailImageHeight;

  @NonNull
  public final RelativeLayout activityPhotoDetailImageLayout;

  @NonNull
  public final RelativeLayout activityPhotoDetailImageLayoutBg;

  @NonNull
  public final TextView activityPhotoDetailImageWidth;

  @NonNull
  public final TextView activityPhotoDetailTitle;

  @NonNull
  public final RelativeLayout activityPhotoIdSave;

  @NonNull
  public final TextView activityPhotoIdSaveText;

  @NonNull
  public final ImageView activityPhotoIdSaveVip;

  /**
   * The same R.id.layout_status_height is also looked up by ActivityPhotoDetailBinding and
   * ActivityPhotoSizeChoiceBinding. Ids are app-wide, so which view is found depends only on the
   * root bind searches.
   */
  @NonNull
  public final View layoutStatusHeight;

  /**
   * The arguments are positional, and many share a type: six RadioButtons, four TextViews, three
   * RelativeLayouts and two ImageViews. Swapping two arguments of the same type still compiles and
   * silently binds a field to the wrong view, so the order must match the call in bind.
   */
  public ActivityPhotoIdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityEditGifBgLayout, @NonNull RadioButton activityPhotoBgBai,
      @NonNull RadioButton activityPhotoBgHei, @NonNull RadioButton activityPhotoBgHong,
      @NonNull RadioButton activityPhotoBgHuang, @NonNull RadioButton activityPhotoBgLan,
      @NonNull RadioGroup activityPhotoBgRadiogroup, @NonNull RadioButton activityPhotoBgZidingyi,
      @NonNull ImageView activityPhotoDetailIdBack,
      @NonNull FitScaleImageView activityPhotoDetailImage,
      @NonNull TextView activityPhotoDetailImageHeight,
      @NonNull RelativeLayout activityPhotoDetailImageLayout,
      @NonNull RelativeLayout activityPhotoDetailImageLayoutBg,
      @NonNull TextView activityPhotoDetailImageWidth, @NonNull TextView activityPhotoDetailTitle,
      @NonNull RelativeLayout activityPhotoIdSave, @NonNull TextView activityPhotoIdSaveText,
      @NonNull ImageView activityPhotoIdSaveVip, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityEditGifBgLayout = activityEditGifBgLayout;
    this.activityPhotoBgBai = activityPhotoBgBai;
    this.activityPhotoBgHei = activityPhotoBgHei;
    this.activityPhotoBgHong = activityPhotoBgHong;
    this.activityPhotoBgHuang = activityPhotoBgHuang;
    this.activityPhotoBgLan = activityPhotoBgLan;
    this.activityPhotoBgRadiogroup = activityPhotoBgRadiogroup;
    this.activityPhotoBgZidingyi = activityPhotoBgZidingyi;
    this.activityPhotoDetailIdBack = activityPhotoDetailIdBack;
    this.activityPhotoDetailImage = activityPhotoDetailImage;
    this.activityPhotoDetailImageHeight = activityPhotoDetailImageHeight;
    this.activityPhotoDetailImageLayout = activityPhotoDetailImageLayout;
    this.activityPhotoDetailImageLayoutBg = activityPhotoDetailImageLayoutBg;
    this.activityPhotoDetailImageWidth = activityPhotoDetailImageWidth;
    this.activityPhotoDetailTitle = activityPhotoDetailTitle;
    this.activityPhotoIdSave = activityPhotoIdSave;
    this.activityPhotoIdSaveText = activityPhotoIdSaveText;
    this.activityPhotoIdSaveVip = activityPhotoIdSaveVip;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoIdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflater builds no container layout params for the
    // root. The caller has to add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout root itself, and that
    // root is what bind expects. The parent is used only to derive the root's layout params.
    View root = inflater.inflate(R.layout.activity_photo_id, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoIdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null result breaks out of this block with id left at the failing lookup. The code after
    // the block turns that id into the error message.
    missingId: {
      id = R.id.activity_edit_gif_bg_layout;
      LinearLayout activityEditGifBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityEditGifBgLayout == null) {
        break missingId;
      }

      id = R.id.activity_photo_bg_bai;
      RadioButton activityPhotoBgBai = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBgBai == null) {
        break missingId;
      }

      id = R.id.activity_photo_bg_hei;
      RadioButton activityPhotoBgHei = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBgHei == null) {
        break missingId;
      }

      id = R.id.activity_photo_bg_hong;
      RadioButton activityPhotoBgHong = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBgHong == null) {
        break missingId;
      }

      id = R.id.activity_photo_bg_huang;
      RadioButton activityPhotoBgHuang = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBgHuang == null) {
        break missingId;
      }

      id = R.id.activity_photo_bg_lan;
      RadioButton activityPhotoBgLan = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBgLan == null) {
        break missingId;
      }

      id = R.id.activity_photo_bg_radiogroup;
      RadioGroup activityPhotoBgRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBgRadiogroup == null) {
        break missingId;
      }

      id = R.id.activity_photo_bg_zidingyi;
      RadioButton activityPhotoBgZidingyi = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoBgZidingyi == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_id_back;
      ImageView activityPhotoDetailIdBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailIdBack == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_image;
      // findChildViewById's result is cast to the declared type at this assignment. If the layout
      // puts a different view class under this id, bind fails with ClassCastException here instead
      // of reporting the view as missing.
      FitScaleImageView activityPhotoDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailImage == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_image_height;
      TextView activityPhotoDetailImageHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailImageHeight == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_image_layout;
      RelativeLayout activityPhotoDetailImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailImageLayout == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_image_layout_bg;
      RelativeLayout activityPhotoDetailImageLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailImageLayoutBg == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_image_width;
      TextView activityPhotoDetailImageWidth = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailImageWidth == null) {
        break missingId;
      }

      // R.id.activity_photo_detail_title is also looked up by ActivityPhotoDetailBinding. Here it
      // is resolved only among the views under this layout's root.
      id = R.id.activity_photo_detail_title;
      TextView activityPhotoDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailTitle == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_save;
      RelativeLayout activityPhotoIdSave = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdSave == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_save_text;
      TextView activityPhotoIdSaveText = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdSaveText == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_save_vip;
      ImageView activityPhotoIdSaveVip = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdSaveVip == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nineteen lookups succeed, so a root of
      // another class fails here with ClassCastException rather than a missing-view message.
      return new ActivityPhotoIdBinding((LinearLayout) rootView, activityEditGifBgLayout,
          activityPhotoBgBai, activityPhotoBgHei, activityPhotoBgHong, activityPhotoBgHuang,
          activityPhotoBgLan, activityPhotoBgRadiogroup, activityPhotoBgZidingyi,
          activityPhotoDetailIdBack, activityPhotoDetailImage, activityPhotoDetailImageHeight,
          activityPhotoDetailImageLayout, activityPhotoDetailImageLayoutBg,
          activityPhotoDetailImageWidth, activityPhotoDetailTitle, activityPhotoIdSave,
          activityPhotoIdSaveText, activityPhotoIdSaveVip, layoutStatusHeight);
    }
    // Example: if the radio group alone is missing, the buttons before it are found, id holds
    // R.id.activity_photo_bg_radiogroup, and the message ends with that entry's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
