/*
 * Gives typed access to the twenty-one views with ids in the activity_image_crop layout, including
 * a CropImageView and a TabLayout from the app's own packages alongside platform widgets. Either
 * inflate overload ends in bind, and bind can also be called on a root inflated elsewhere. bind
 * resolves the ids one after another beneath the root and constructs the binding only when none is
 * missing; otherwise it throws with the resource name of the first absent id. The references are
 * final and fixed at construction, so each binding belongs to exactly one inflated tree.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.yinleme.zhuanzhuandashi.utils.imageucrop.CropImageView;
import com.example.yinleme.zhuanzhuandashi.widget.TabLayout;

/**
 * getRoot is narrowed to LinearLayout to match the cast in bind, so a layout whose top element is
 * any other type fails there with a ClassCastException.
 */
public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityImageCropAnbili;

  @NonNull
  public final ImageView activityImageCropBack;

  @NonNull
  public final LinearLayout activityImageCropBottomLayout;

  /**
   * activityImageCropHeight and activityImageCropWidth are both typed as EditText, so the layout
   * must use EditText or a subclass at those two ids.
   */
  @NonNull
  public final EditText activityImageCropHeight;

  /**
   * Typed as CropImageView from the app's imageucrop package, so the element at
   * activity_image_crop_image must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final CropImageView activityImageCropImage;

  @NonNull
  public final ImageView activityImageCropImage2;

  @NonNull
  public final RelativeLayout activityImageCropSave;

  @NonNull
  public final ImageView activityImageCropSaveVip;

  @NonNull
  public final Button activityImageCropSure;

  /**
   * Declared as the app's own widget.TabLayout; the import, not the simple name, decides which
   * class the lookup result is cast to.
   */
  @NonNull
  public final TabLayout activityImageCropTabLayout;

  @NonNull
  public final TextView activityImageCropText;

  @NonNull
  public final TextView activityImageCropTitle;

  @NonNull
  public final EditText activityImageCropWidth;

  /**
   * The five RadioButton fields and the RadioGroup are each resolved separately by id rather than
   * through one another, so every one of them must carry its own id in the layout.
   */
  @NonNull
  public final RadioButton activityImageCropXz16bi9;

  @NonNull
  public final RadioButton activityImageCropXz1bi1;

  @NonNull
  public final RadioButton activityImageCropXz1bi2;

  @NonNull
  public final RadioButton activityImageCropXz2bi1;

  @NonNull
  public final RadioButton activityImageCropXz9bi16;

  @NonNull
  public final RadioGroup activityImageCropXzRadiogroup;

  @NonNull
  public final LinearLayout activityImageCropZiyoubili;

  /**
   * layout_status_height is the same id the other bindings in this package look up; it is matched
   * as a plain View, so any view type is accepted there.
   */
  @NonNull
  public final View layoutStatusHeight;

  /**
   * Takes the views in the same order bind passes them. Several parameters share a type: five
   * RadioButtons, three LinearLayouts besides the root, three ImageViews and two EditTexts.
   * Swapping two arguments of one type still compiles, so any change to the field list has to keep
   * bind's call in step with this signature.
   */
  public ActivityImageCropBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityImageCropAnbili, @NonNull ImageView activityImageCropBack,
      @NonNull LinearLayout activityImageCropBottomLayout,
      @NonNull EditText activityImageCropHeight, @NonNull CropImageView activityImageCropImage,
      @NonNull ImageView activityImageCropImage2, @NonNull RelativeLayout activityImageCropSave,
      @NonNull ImageView activityImageCropSaveVip, @NonNull Button activityImageCropSure,
      @NonNull TabLayout activityImageCropTabLayout, @NonNull TextView activityImageCropText,
      @NonNull TextView activityImageCropTitle, @NonNull EditText activityImageCropWidth,
      @NonNull RadioButton activityImageCropXz16bi9,
      @NonNull RadioButton activityImageCropXz1bi1, @NonNull RadioButton activityImageCropXz1bi2,
      @NonNull RadioButton activityImageCropXz2bi1,
      @NonNull RadioButton activityImageCropXz9bi16,
      @NonNull RadioGroup activityImageCropXzRadiogroup,
      @NonNull LinearLayout activityImageCropZiyoubili, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityImageCropAnbili = activityImageCropAnbili;
    this.activityImageCropBack = activityImageCropBack;
    this.activityImageCropBottomLayout = activityImageCropBottomLayout;
    this.activityImageCropHeight = activityImageCropHeight;
    this.activityImageCropImage = activityImageCropImage;
    this.activityImageCropImage2 = activityImageCropImage2;
    this.activityImageCropSave = activityImageCropSave;
    this.activityImageCropSaveVip = activityImageCropSaveVip;
    this.activityImageCropSure = activityImageCropSure;
    this.activityImageCropTabLayout = activityImageCropTabLayout;
    this.activityImageCropText = activityImageCropText;
    this.activityImageCropTitle = activityImageCropTitle;
    this.activityImageCropWidth = activityImageCropWidth;
    this.activityImageCropXz16bi9 = activityImageCropXz16bi9;
    this.activityImageCropXz1bi1 = activityImageCropXz1bi1;
    this.activityImageCropXz1bi2 = activityImageCropXz1bi2;
    this.activityImageCropXz2bi1 = activityImageCropXz2bi1;
    this.activityImageCropXz9bi16 = activityImageCropXz9bi16;
    this.activityImageCropXzRadiogroup = activityImageCropXzRadiogroup;
    this.activityImageCropZiyoubili = activityImageCropZiyoubili;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: with no parent, the root's own layout attributes get no LayoutParams
    // until it is added somewhere, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds root by hand afterwards, so the view handed to bind is
    // the layout's own root; passing parent still lets its LayoutParams be built from the layout's
    // attributes.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A null lookup breaks out of this block to the throw below, skipping the constructor, and
    // leaves id at the failing lookup's id. The twenty-one checks run in sequence, so if
    // activity_image_crop_sure and activity_image_crop_width were both absent, sure comes first
    // and is the only one reported; width surfaces only on a later run once sure is present.
    missingId: {
      id = R.id.activity_image_crop_anbili;
      LinearLayout activityImageCropAnbili = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropAnbili == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_back;
      ImageView activityImageCropBack = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropBack == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_bottom_layout;
      LinearLayout activityImageCropBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropBottomLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_height;
      EditText activityImageCropHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropHeight == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_image;
      // The generic lookup takes its return type from this local, so a view of another class at
      // this id throws a ClassCastException here instead of reaching the missing-view path.
      CropImageView activityImageCropImage = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropImage == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_image2;
      ImageView activityImageCropImage2 = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropImage2 == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_save;
      RelativeLayout activityImageCropSave = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropSave == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_save_vip;
      ImageView activityImageCropSaveVip = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropSaveVip == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_sure;
      Button activityImageCropSure = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropSure == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_tab_layout;
      TabLayout activityImageCropTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropTabLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_text;
      TextView activityImageCropText = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropText == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_title;
      TextView activityImageCropTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropTitle == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_width;
      EditText activityImageCropWidth = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropWidth == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_xz_16bi9;
      RadioButton activityImageCropXz16bi9 = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropXz16bi9 == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_xz_1bi1;
      RadioButton activityImageCropXz1bi1 = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropXz1bi1 == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_xz_1bi2;
      RadioButton activityImageCropXz1bi2 = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropXz1bi2 == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_xz_2bi1;
      RadioButton activityImageCropXz2bi1 = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropXz2bi1 == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_xz_9bi16;
      RadioButton activityImageCropXz9bi16 = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropXz9bi16 == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_xz_radiogroup;
      RadioGroup activityImageCropXzRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropXzRadiogroup == null) {
        break missingId;
      }

      id = R.id.activity_image_crop_ziyoubili;
      LinearLayout activityImageCropZiyoubili = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropZiyoubili == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the argument order must match the
      // constructor's parameter order exactly.
      return new ActivityImageCropBinding((LinearLayout) rootView, activityImageCropAnbili,
          activityImageCropBack, activityImageCropBottomLayout, activityImageCropHeight,
          activityImageCropImage, activityImageCropImage2, activityImageCropSave,
          activityImageCropSaveVip, activityImageCropSure, activityImageCropTabLayout,
          activityImageCropText, activityImageCropTitle, activityImageCropWidth,
          activityImageCropXz16bi9, activityImageCropXz1bi1, activityImageCropXz1bi2,
          activityImageCropXz2bi1, activityImageCropXz9bi16, activityImageCropXzRadiogroup,
          activityImageCropZiyoubili, layoutStatusHeight);
    }
    // Resolves the id held at the moment of the break into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
