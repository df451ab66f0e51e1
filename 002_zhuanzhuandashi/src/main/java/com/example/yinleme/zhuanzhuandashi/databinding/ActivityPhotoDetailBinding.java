/*
 * Binds the views of the activity_photo_detail layout to typed, final fields so callers can reach
 * them without their own findViewById calls. Both inflate methods end in bind, and a caller may
 * also pass an already inflated root straight to bind. bind looks up eleven child views in a fixed
 * order and then hands them to the constructor. If any of them is missing, it throws an exception
 * that names the first id it could not find, so a returned instance never holds a partly filled
 * set of views. The root is cast to RelativeLayout, so the layout's top element must be one.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;
import com.youth.banner.Banner;

public final class ActivityPhotoDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView activityPhotoDetailBack;

  @NonNull
  public final Banner activityPhotoDetailBanner;

  @NonNull
  public final TextView activityPhotoDetailPaizhao;

  @NonNull
  public final TextView activityPhotoDetailPx;

  @NonNull
  public final TextView activityPhotoDetailSize;

  @NonNull
  public final TextView activityPhotoDetailSizeTx;

  @NonNull
  public final TextView activityPhotoDetailTitle;

  @NonNull
  public final TextView activityPhotoDetailTitleT;

  @NonNull
  public final TextView activityPhotoDetailXiangce;

  /**
   * It is typed only as View, so bind accepts any view class under this id, and callers get no
   * widget-specific methods on it.
   */
  @NonNull
  public final View layoutStatusHeight;

  @NonNull
  public final RelativeLayout reTitleLayout;

  public ActivityPhotoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activityPhotoDetailBack, @NonNull Banner activityPhotoDetailBanner,
      @NonNull TextView activityPhotoDetailPaizhao, @NonNull TextView activityPhotoDetailPx,
      @NonNull TextView activityPhotoDetailSize, @NonNull TextView activityPhotoDetailSizeTx,
      @NonNull TextView activityPhotoDetailTitle, @NonNull TextView activityPhotoDetailTitleT,
      @NonNull TextView activityPhotoDetailXiangce, @NonNull View layoutStatusHeight,
      @NonNull RelativeLayout reTitleLayout) {
    this.rootView = rootView;
    this.activityPhotoDetailBack = activityPhotoDetailBack;
    this.activityPhotoDetailBanner = activityPhotoDetailBanner;
    this.activityPhotoDetailPaizhao = activityPhotoDetailPaizhao;
    this.activityPhotoDetailPx = activityPhotoDetailPx;
    this.activityPhotoDetailSize = activityPhotoDetailSize;
    this.activityPhotoDetailSizeTx = activityPhotoDetailSizeTx;
    this.activityPhotoDetailTitle = activityPhotoDetailTitle;
    this.activityPhotoDetailTitleT = activityPhotoDetailTitleT;
    this.activityPhotoDetailXiangce = activityPhotoDetailXiangce;
    this.layoutStatusHeight = layoutStatusHeight;
    this.reTitleLayout = reTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root from a container, and
    // nothing is attached, so the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is always left to the explicit addView below, so the view handed to bind is the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_photo_detail, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this branch, so a null parent is allowed only when
      // attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block to the throw below, with id still holding
    // the id that failed. Reaching the return means every view was found.
    missingId: {
      id = R.id.activity_photo_detail_back;
      ImageView activityPhotoDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailBack == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_banner;
      // Example: if the back button was found but this lookup returns null, id now holds
      // R.id.activity_photo_detail_banner, so the message names the banner entry. Only the first
      // missing view in this order is ever reported.
      Banner activityPhotoDetailBanner = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailBanner == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_paizhao;
      TextView activityPhotoDetailPaizhao = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailPaizhao == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_px;
      TextView activityPhotoDetailPx = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailPx == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_size;
      TextView activityPhotoDetailSize = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailSize == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_size_tx;
      TextView activityPhotoDetailSizeTx = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailSizeTx == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_title;
      TextView activityPhotoDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailTitle == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_title_t;
      TextView activityPhotoDetailTitleT = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailTitleT == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_xiangce;
      TextView activityPhotoDetailXiangce = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailXiangce == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      id = R.id.re_title_layout;
      RelativeLayout reTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (reTitleLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root given to bind is not a RelativeLayout,
      // even when every child was found.
      return new ActivityPhotoDetailBinding((RelativeLayout) rootView, activityPhotoDetailBack,
          activityPhotoDetailBanner, activityPhotoDetailPaizhao, activityPhotoDetailPx,
          activityPhotoDetailSize, activityPhotoDetailSizeTx, activityPhotoDetailTitle,
          activityPhotoDetailTitleT, activityPhotoDetailXiangce, layoutStatusHeight,
          reTitleLayout);
    }
    // getResourceName turns the failing numeric id into its full package:type/entry name, which is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
