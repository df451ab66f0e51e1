/*
 * Wraps the views of the activity_image_size layout so callers reach each widget through a final
 * field instead of looking it up themselves. Control runs from inflate, which builds the view
 * tree, to bind, which finds every required child by ID, to the constructor, which only stores the
 * references. bind is the only step that checks the views exist, so an instance built through it
 * always has every field non-null. The binding keeps no other state, and the views stay owned by
 * the root's hierarchy.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; all fields are final,
 * so an instance never changes once built.
 */
public final class ActivityImageSizeBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the inflated root to LinearLayout, so the layout must
   * have a LinearLayout at its top.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The four activityImageCrop fields come from IDs with that prefix in this layout and are
   * resolved exactly like the activityImageSize ones.
   */
  @NonNull
  public final Button activityImageCropBtnCancel;

  @NonNull
  public final Button activityImageCropCrop;

  @NonNull
  public final Button activityImageCropSave;

  @NonNull
  public final TextView activityImageCropTitle;

  @NonNull
  public final ImageView activityImageSizeBack;

  @NonNull
  public final CheckBox activityImageSizeCheckbox;

  @NonNull
  public final EditText activityImageSizeHeight;

  @NonNull
  public final ImageView activityImageSizeImage;

  @NonNull
  public final RelativeLayout activityImageSizeImageLayout;

  @NonNull
  public final RelativeLayout activityImageSizeSave;

  @NonNull
  public final ImageView activityImageSizeSaveVip;

  /**
   * Typed as plain View, so bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View activityImageSizeStatusHeight;

  @NonNull
  public final Button activityImageSizeSure;

  @NonNull
  public final TextView activityImageSizeText;

  @NonNull
  public final EditText activityImageSizeWidth;

  public ActivityImageSizeBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityImageCropBtnCancel, @NonNull Button activityImageCropCrop,
      @NonNull Button activityImageCropSave, @NonNull TextView activityImageCropTitle,
      @NonNull ImageView activityImageSizeBack, @NonNull CheckBox activityImageSizeCheckbox,
      @NonNull EditText activityImageSizeHeight, @NonNull ImageView activityImageSizeImage,
      @NonNull RelativeLayout activityImageSizeImageLayout,
      @NonNull RelativeLayout activityImageSizeSave, @NonNull ImageView activityImageSizeSaveVip,
      @NonNull View activityImageSizeStatusHeight, @NonNull Button activityImageSizeSure,
      @NonNull TextView activityImageSizeText, @NonNull EditText activityImageSizeWidth) {
    this.rootView = rootView;
    this.activityImageCropBtnCancel = activityImageCropBtnCancel;
    this.activityImageCropCrop = activityImageCropCrop;
    this.activityImageCropSave = activityImageCropSave;
    this.activityImageCropTitle = activityImageCropTitle;
    this.activityImageSizeBack = activityImageSizeBack;
    this.activityImageSizeCheckbox = activityImageSizeCheckbox;
    this.activityImageSizeHeight = activityImageSizeHeight;
    this.activityImageSizeImage = activityImageSizeImage;
    this.activityImageSizeImageLayout = activityImageSizeImageLayout;
    this.activityImageSizeSave = activityImageSizeSave;
    this.activityImageSizeSaveVip = activityImageSizeSaveVip;
    this.activityImageSizeStatusHeight = activityImageSizeStatusHeight;
    this.activityImageSizeSure = activityImageSizeSure;
    this.activityImageSizeText = activityImageSizeText;
    this.activityImageSizeWidth = activityImageSizeWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout given to the constructor, which keeps the root's type fixed.
    return rootView;
  }

  @NonNull
  public static ActivityImageSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout parameters for the root, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters built by it, but attachToRoot is
    // always false, so inflate returns the layout's own root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.activity_image_size, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null because addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageSizeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a failed lookup breaks out of the block,
    // the code below can still name the view that was missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw; the
    // block can't end normally, because it ends in a return.
    missingId: {
      id = R.id.activity_image_crop_btn_cancel;
      // findChildViewById searches beneath rootView and casts its result to the assigned type, so
      // a view with this ID but another class fails with a ClassCastException rather than null.
      Button activityImageCropBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropBtnCancel == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_crop;
      Button activityImageCropCrop = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropCrop == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_save;
      Button activityImageCropSave = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropSave == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_title;
      TextView activityImageCropTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropTitle == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss: if both activity_image_crop_title
      // and activity_image_size_width are absent, only the title's ID is reported.
      id = R.id.activity_image_size_back;
      ImageView activityImageSizeBack = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizeBack == null) {
        break missingId;
      }

      id = R.id.activity_image_size_checkbox;
      CheckBox activityImageSizeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizeCheckbox == null) {
        break missingId;
      }

      id = R.id.activity_image_size_height;
      EditText activityImageSizeHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizeHeight == null) {
        break missingId;
      }

      id = R.id.activity_image_size_image;
      ImageView activityImageSizeImage = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizeImage == null) {
        break missingId;
      }

      id = R.id.activity_image_size_image_layout;
      RelativeLayout activityImageSizeImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizeImageLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_size_save;
      RelativeLayout activityImageSizeSave = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizeSave == null) {
        break missingId;
      }

      id = R.id.activity_image_size_save_vip;
      ImageView activityImageSizeSaveVip = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizeSaveVip == null) {
        break missingId;
      }

      id = R.id.activity_image_size_status_height;
      View activityImageSizeStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizeStatusHeight == null) {
        break missingId;
      }

      id = R.id.activity_image_size_sure;
      Button activityImageSizeSure = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizeSure == null) {
        break missingId;
      }

      id = R.id.activity_image_size_text;
      TextView activityImageSizeText = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizeText == null) {
        break missingId;
      }

      id = R.id.activity_image_size_width;
      EditText activityImageSizeWidth = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizeWidth == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the cast fails unless rootView itself
      // is a LinearLayout.
      return new ActivityImageSizeBinding((LinearLayout) rootView, activityImageCropBtnCancel,
          activityImageCropCrop, activityImageCropSave, activityImageCropTitle,
          activityImageSizeBack, activityImageSizeCheckbox, activityImageSizeHeight,
          activityImageSizeImage, activityImageSizeImageLayout, activityImageSizeSave,
          activityImageSizeSaveVip, activityImageSizeStatusHeight, activityImageSizeSure,
          activityImageSizeText, activityImageSizeWidth);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with that name appended, so a layout missing any required
    // view can never yield a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
