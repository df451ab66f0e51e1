/*
 * Binds the views of the activity_photo_id_detail layout, under a LinearLayout root, to public
 * final fields. Inflation through either inflate method ends in bind. bind looks up fifteen ids in
 * a fixed order and passes the found views to the constructor positionally. Finding every view is
 * all or nothing: the first null lookup ends bind with an exception naming that id. The binding
 * only finds views and sets no adapters, listeners or content on them.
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
import com.example.yinleme.zhuanzhuandashi.utils.FitScaleImageView;

public final class ActivityPhotoIdDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityPhotoIdDetailBack;

  @NonNull
  public final RelativeLayout activityPhotoIdDetailChicun;

  @NonNull
  public final TextView activityPhotoIdDetailDpi;

  @NonNull
  public final ImageView activityPhotoIdDetailImage;

  /**
   * This field is separate from activityPhotoIdDetailImage, with its own id and the
   * FitScaleImageView type; the two are never looked up interchangeably. The same holds for the
   * two ImageLayout fields.
   */
  @NonNull
  public final FitScaleImageView activityPhotoIdDetailImage1;

  @NonNull
  public final RelativeLayout activityPhotoIdDetailImageLayout;

  @NonNull
  public final RelativeLayout activityPhotoIdDetailImageLayout1;

  /**
   * bind only finds this RecyclerView and sets no adapter or layout manager, so it shows no items
   * until a caller sets both.
   */
  @NonNull
  public final RecyclerView activityPhotoIdDetailImageRv;

  @NonNull
  public final TextView activityPhotoIdDetailMm;

  @NonNull
  public final TextView activityPhotoIdDetailName;

  @NonNull
  public final TextView activityPhotoIdDetailPx;

  @NonNull
  public final RelativeLayout activityPhotoIdDetailSave;

  @NonNull
  public final TextView activityPhotoIdDetailSaveText;

  @NonNull
  public final ImageView activityPhotoIdDetailSaveVip;

  /**
   * Unlike the other photo bindings, this field is bound to R.id.layout_status_height1. A layout
   * that declares only layout_status_height fails bind at the last lookup.
   */
  @NonNull
  public final View layoutStatusHeight1;

  /**
   * Values are stored exactly as passed, with no checks. Several parameters share a type (four
   * TextViews, four RelativeLayouts, three ImageViews), so argument order must match bind's call,
   * or fields silently point at the wrong views.
   */
  public ActivityPhotoIdDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityPhotoIdDetailBack,
      @NonNull RelativeLayout activityPhotoIdDetailChicun,
      @NonNull TextView activityPhotoIdDetailDpi, @NonNull ImageView activityPhotoIdDetailImage,
      @NonNull FitScaleImageView activityPhotoIdDetailImage1,
      @NonNull RelativeLayout activityPhotoIdDetailImageLayout,
      @NonNull RelativeLayout activityPhotoIdDetailImageLayout1,
      @NonNull RecyclerView activityPhotoIdDetailImageRv, @NonNull TextView activityPhotoIdDetailMm,
      @NonNull TextView activityPhotoIdDetailName, @NonNull TextView activityPhotoIdDetailPx,
      @NonNull RelativeLayout activityPhotoIdDetailSave,
      @NonNull TextView activityPhotoIdDetailSaveText,
      @NonNull ImageView activityPhotoIdDetailSaveVip, @NonNull View layoutStatusHeight1) {
    this.rootView = rootView;
    this.activityPhotoIdDetailBack = activityPhotoIdDetailBack;
    this.activityPhotoIdDetailChicun = activityPhotoIdDetailChicun;
    this.activityPhotoIdDetailDpi = activityPhotoIdDetailDpi;
    this.activityPhotoIdDetailImage = activityPhotoIdDetailImage;
    this.activityPhotoIdDetailImage1 = activityPhotoIdDetailImage1;
    this.activityPhotoIdDetailImageLayout = activityPhotoIdDetailImageLayout;
    this.activityPhotoIdDetailImageLayout1 = activityPhotoIdDetailImageLayout1;
    this.activityPhotoIdDetailImageRv = activityPhotoIdDetailImageRv;
    this.activityPhotoIdDetailMm = activityPhotoIdDetailMm;
    this.activityPhotoIdDetailName = activityPhotoIdDetailName;
    this.activityPhotoIdDetailPx = activityPhotoIdDetailPx;
    this.activityPhotoIdDetailSave = activityPhotoIdDetailSave;
    this.activityPhotoIdDetailSaveText = activityPhotoIdDetailSaveText;
    this.activityPhotoIdDetailSaveVip = activityPhotoIdDetailSaveVip;
    this.layoutStatusHeight1 = layoutStatusHeight1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoIdDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the inflater derives no container layout params and the root
    // stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoIdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater returns the layout root rather than the parent. The
    // parent only informs the root's layout params.
    View root = inflater.inflate(R.layout.activity_photo_id_detail, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here, so that pairing is not
      // allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoIdDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is reassigned before every lookup, so when a lookup breaks out, id always names the view
    // that was just not found.
    missingId: {
      id = R.id.activity_photo_id_detail_back;
      ImageView activityPhotoIdDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailBack == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_chicun;
      RelativeLayout activityPhotoIdDetailChicun = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailChicun == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_dpi;
      TextView activityPhotoIdDetailDpi = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailDpi == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_image;
      ImageView activityPhotoIdDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailImage == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_image1;
      // The assignment casts the found view to FitScaleImageView. A view of another class under
      // this id throws ClassCastException, not the missing-view exception.
      FitScaleImageView activityPhotoIdDetailImage1 = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailImage1 == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_image_layout;
      RelativeLayout activityPhotoIdDetailImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailImageLayout == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_image_layout1;
      RelativeLayout activityPhotoIdDetailImageLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailImageLayout1 == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_image_rv;
      RecyclerView activityPhotoIdDetailImageRv = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailImageRv == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_mm;
      TextView activityPhotoIdDetailMm = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailMm == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_name;
      TextView activityPhotoIdDetailName = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailName == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_px;
      TextView activityPhotoIdDetailPx = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailPx == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_save;
      RelativeLayout activityPhotoIdDetailSave = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailSave == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_save_text;
      TextView activityPhotoIdDetailSaveText = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailSaveText == null) {
        break missingId;
      }

      id = R.id.activity_photo_id_detail_save_vip;
      ImageView activityPhotoIdDetailSaveVip = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoIdDetailSaveVip == null) {
        break missingId;
      }

      // This is the last lookup, so a missing status view is reported only after all fourteen
      // earlier ids were found. Example: if both this view and the back button are absent, the
      // message names activity_photo_id_detail_back, because that lookup runs first.
      id = R.id.layout_status_height1;
      View layoutStatusHeight1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight1 == null) {
        break missingId;
      }

      // This point is reached only when all fifteen lookups succeeded. The root must still be a
      // LinearLayout, or this cast throws.
      return new ActivityPhotoIdDetailBinding((LinearLayout) rootView, activityPhotoIdDetailBack,
          activityPhotoIdDetailChicun, activityPhotoIdDetailDpi, activityPhotoIdDetailImage,
          activityPhotoIdDetailImage1, activityPhotoIdDetailImageLayout,
          activityPhotoIdDetailImageLayout1, activityPhotoIdDetailImageRv, activityPhotoIdDetailMm,
          activityPhotoIdDetailName, activityPhotoIdDetailPx, activityPhotoIdDetailSave,
          activityPhotoIdDetailSaveText, activityPhotoIdDetailSaveVip, layoutStatusHeight1);
    }
    // getResourceName gives the failing id as a full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
