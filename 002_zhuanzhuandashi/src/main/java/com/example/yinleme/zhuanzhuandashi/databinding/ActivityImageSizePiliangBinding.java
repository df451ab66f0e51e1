/*
 * Wraps the views of the activity_image_size_piliang layout, exposing sixteen widgets, among them
 * a RecyclerView, a SeekBar, two EditTexts and a TabLayout, as final fields. inflate builds the
 * tree and hands its root to bind, which looks up each child by ID in a fixed order and throws on
 * the first one absent. Only after every lookup succeeds does bind call the constructor, so an
 * instance reached through inflate or bind never holds a null field. The object keeps no state
 * beyond these references; the views remain part of the root's hierarchy.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.widget.TabLayout;

/**
 * Implements ViewBinding, so getRoot is the single way generic code reaches the layout's top view;
 * every field is final once set.
 */
public final class ActivityImageSizePiliangBinding implements ViewBinding {
  /**
   * The inflated root itself, which bind casts to LinearLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Its ID carries the activity_image_crop prefix, but it is looked up in this layout like every
   * other field.
   */
  @NonNull
  public final LinearLayout activityImageCropZiyoubili;

  @NonNull
  public final LinearLayout activityImageSizePiliang;

  @NonNull
  public final LinearLayout activityImageSizePiliangAnbili;

  @NonNull
  public final ImageView activityImageSizePiliangBack;

  @NonNull
  public final EditText activityImageSizePiliangHeight;

  @NonNull
  public final TextView activityImageSizePiliangNumber;

  @NonNull
  public final RecyclerView activityImageSizePiliangRv;

  @NonNull
  public final SeekBar activityImageSizePiliangSeekbar;

  @NonNull
  public final RelativeLayout activityImageSizePiliangStartZhuanhuan;

  @NonNull
  public final TextView activityImageSizePiliangStartZhuanhuanText;

  /**
   * This TabLayout is the program's own widget class, not a library one, so the view at this ID
   * must be an instance of it or the lookup's cast fails.
   */
  @NonNull
  public final TabLayout activityImageSizePiliangTabLayout;

  @NonNull
  public final TextView activityImageSizePiliangTitle;

  @NonNull
  public final EditText activityImageSizePiliangWidth;

  @NonNull
  public final LinearLayout activityImageSizePiliangZidingyi;

  /**
   * The only field whose ID lacks the activity prefix; it is typed as plain View, so any view
   * class is accepted under that ID.
   */
  @NonNull
  public final View layoutStatusHeight;

  public ActivityImageSizePiliangBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityImageCropZiyoubili,
      @NonNull LinearLayout activityImageSizePiliang,
      @NonNull LinearLayout activityImageSizePiliangAnbili,
      @NonNull ImageView activityImageSizePiliangBack,
      @NonNull EditText activityImageSizePiliangHeight,
      @NonNull TextView activityImageSizePiliangNumber,
      @NonNull RecyclerView activityImageSizePiliangRv,
      @NonNull SeekBar activityImageSizePiliangSeekbar,
      @NonNull RelativeLayout activityImageSizePiliangStartZhuanhuan,
      @NonNull TextView activityImageSizePiliangStartZhuanhuanText,
      @NonNull TabLayout activityImageSizePiliangTabLayout,
      @NonNull TextView activityImageSizePiliangTitle,
      @NonNull EditText activityImageSizePiliangWidth,
      @NonNull LinearLayout activityImageSizePiliangZidingyi, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityImageCropZiyoubili = activityImageCropZiyoubili;
    this.activityImageSizePiliang = activityImageSizePiliang;
    this.activityImageSizePiliangAnbili = activityImageSizePiliangAnbili;
    this.activityImageSizePiliangBack = activityImageSizePiliangBack;
    this.activityImageSizePiliangHeight = activityImageSizePiliangHeight;
    this.activityImageSizePiliangNumber = activityImageSizePiliangNumber;
    this.activityImageSizePiliangRv = activityImageSizePiliangRv;
    this.activityImageSizePiliangSeekbar = activityImageSizePiliangSeekbar;
    this.activityImageSizePiliangStartZhuanhuan = activityImageSizePiliangStartZhuanhuan;
    this.activityImageSizePiliangStartZhuanhuanText = activityImageSizePiliangStartZhuanhuanText;
    this.activityImageSizePiliangTabLayout = activityImageSizePiliangTabLayout;
    this.activityImageSizePiliangTitle = activityImageSizePiliangTitle;
    this.activityImageSizePiliangWidth = activityImageSizePiliangWidth;
    this.activityImageSizePiliangZidingyi = activityImageSizePiliangZidingyi;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Always the LinearLayout passed to the constructor.
    return rootView;
  }

  @NonNull
  public static ActivityImageSizePiliangBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without layout parameters from a container, so its layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSizePiliangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Hands the parent to inflate only so it can build layout parameters for the root;
    // attachToRoot stays false so the returned view is the layout root, which bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.activity_image_size_piliang, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, and parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageSizePiliangBinding bind(@NonNull View rootView) {
    // Updated before every lookup so it always holds the ID that failed when a break leaves the
    // block below.
    int id;
    // A break skips the return at the end of this block and reaches the throw below it; there is
    // no other way out of the block without returning.
    missingId: {
      id = R.id.activity_image_crop_ziyoubili;
      // findChildViewById searches below rootView and casts its result to the assigned type, so
      // null means no view has this ID, while a view of another class raises ClassCastException
      // here.
      LinearLayout activityImageCropZiyoubili = ViewBindings.findChildViewById(rootView, id);
      if (activityImageCropZiyoubili == null) {
        break missingId;
      }

      id = R.id.activity_image_size_piliang;
      LinearLayout activityImageSizePiliang = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliang == null) {
        break missingId;
      }

      id = R.id.activity_image_size_piliang_anbili;
      LinearLayout activityImageSizePiliangAnbili = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangAnbili == null) {
        break missingId;
      }

      id = R.id.activity_image_size_piliang_back;
      ImageView activityImageSizePiliangBack = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangBack == null) {
        break missingId;
      }

      id = R.id.activity_image_size_piliang_height;
      EditText activityImageSizePiliangHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangHeight == null) {
        break missingId;
      }

      id = R.id.activity_image_size_piliang_number;
      TextView activityImageSizePiliangNumber = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangNumber == null) {
        break missingId;
      }

      // The RecyclerView is only located here; its adapter and layout manager are not set by this
      // binding.
      id = R.id.activity_image_size_piliang_rv;
      RecyclerView activityImageSizePiliangRv = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangRv == null) {
        break missingId;
      }

      // Like every lookup, a miss here stops bind at once, so later IDs are never checked.
      id = R.id.activity_image_size_piliang_seekbar;
      SeekBar activityImageSizePiliangSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangSeekbar == null) {
        break missingId;
      }

      id = R.id.activity_image_size_piliang_start_zhuanhuan;
      RelativeLayout activityImageSizePiliangStartZhuanhuan = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangStartZhuanhuan == null) {
        break missingId;
      }

      id = R.id.activity_image_size_piliang_start_zhuanhuan_text;
      TextView activityImageSizePiliangStartZhuanhuanText = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangStartZhuanhuanText == null) {
        break missingId;
      }

      id = R.id.activity_image_size_piliang_tab_layout;
      TabLayout activityImageSizePiliangTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangTabLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_size_piliang_title;
      TextView activityImageSizePiliangTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangTitle == null) {
        break missingId;
      }

      id = R.id.activity_image_size_piliang_width;
      EditText activityImageSizePiliangWidth = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangWidth == null) {
        break missingId;
      }

      id = R.id.activity_image_size_piliang_zidingyi;
      LinearLayout activityImageSizePiliangZidingyi = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSizePiliangZidingyi == null) {
        break missingId;
      }

      // The last lookup: if only layout_status_height is missing, all fifteen earlier views are
      // found and then dropped, and the exception names this ID alone.
      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Runs only when every one of the sixteen lookups succeeded; the cast needs rootView to be a
      // LinearLayout.
      return new ActivityImageSizePiliangBinding((LinearLayout) rootView,
          activityImageCropZiyoubili, activityImageSizePiliang, activityImageSizePiliangAnbili,
          activityImageSizePiliangBack, activityImageSizePiliangHeight, activityImageSizePiliangNumber,
          activityImageSizePiliangRv, activityImageSizePiliangSeekbar,
          activityImageSizePiliangStartZhuanhuan, activityImageSizePiliangStartZhuanhuanText,
          activityImageSizePiliangTabLayout, activityImageSizePiliangTitle,
          activityImageSizePiliangWidth, activityImageSizePiliangZidingyi, layoutStatusHeight);
    }
    // Converts the failing ID into its package:type/entry resource name so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Signalled as a NullPointerException carrying that name; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
