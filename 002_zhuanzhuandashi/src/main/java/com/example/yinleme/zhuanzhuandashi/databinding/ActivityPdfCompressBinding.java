/*
 * Gives typed access to the views of the activity_pdf_compress layout, including a SeekBar, two
 * image views and several text views. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind resolves thirteen required child views by id and constructs the
 * binding with them and the root. Every field is final and set once. A caller can read the views
 * right after inflate or bind returns, and no later call changes which views the fields point to.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityPdfCompressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityPdfCompressBack;

  @NonNull
  public final TextView activityPdfCompressHint;

  @NonNull
  public final ImageView activityPdfCompressImage;

  @NonNull
  public final ImageView activityPdfCompressImage2;

  @NonNull
  public final TextView activityPdfCompressName;

  @NonNull
  public final TextView activityPdfCompressNumber;

  @NonNull
  public final TextView activityPdfCompressOk;

  @NonNull
  public final LinearLayout activityPdfCompressPdfselect;

  @NonNull
  public final TextView activityPdfCompressRedown;

  /**
   * Held as SeekBar, so bind succeeds only if the layout puts a SeekBar (or subclass) under this
   * id.
   */
  @NonNull
  public final SeekBar activityPdfCompressSeekbar;

  @NonNull
  public final TextView activityPdfCompressSize;

  @NonNull
  public final TextView activityPdfCompressTitle;

  /**
   * Typed as plain View, so this lookup never fails on class, only on absence.
   */
  @NonNull
  public final View layoutStatusHeight;

  /**
   * Assigns each view in parameter order to its field without validation; passing views from
   * different trees is not detected here.
   */
  public ActivityPdfCompressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityPdfCompressBack, @NonNull TextView activityPdfCompressHint,
      @NonNull ImageView activityPdfCompressImage, @NonNull ImageView activityPdfCompressImage2,
      @NonNull TextView activityPdfCompressName, @NonNull TextView activityPdfCompressNumber,
      @NonNull TextView activityPdfCompressOk,
      @NonNull LinearLayout activityPdfCompressPdfselect, @NonNull TextView activityPdfCompressRedown,
      @NonNull SeekBar activityPdfCompressSeekbar, @NonNull TextView activityPdfCompressSize,
      @NonNull TextView activityPdfCompressTitle, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityPdfCompressBack = activityPdfCompressBack;
    this.activityPdfCompressHint = activityPdfCompressHint;
    this.activityPdfCompressImage = activityPdfCompressImage;
    this.activityPdfCompressImage2 = activityPdfCompressImage2;
    this.activityPdfCompressName = activityPdfCompressName;
    this.activityPdfCompressNumber = activityPdfCompressNumber;
    this.activityPdfCompressOk = activityPdfCompressOk;
    this.activityPdfCompressPdfselect = activityPdfCompressPdfselect;
    this.activityPdfCompressRedown = activityPdfCompressRedown;
    this.activityPdfCompressSeekbar = activityPdfCompressSeekbar;
    this.activityPdfCompressSize = activityPdfCompressSize;
    this.activityPdfCompressTitle = activityPdfCompressTitle;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root LinearLayout, the top of the tree that all other fields were found
    // beneath.
    return rootView;
  }

  @NonNull
  public static ActivityPdfCompressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result is a free-standing tree the
    // caller must add somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; parent only informs layout params, and attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_pdf_compress, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here or the call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view is reported even though the root may
    // already be in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPdfCompressBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then holds the missing view's id.
    int id;
    // Checks go in field order, and the first null ends the block with id still naming that view;
    // later views are never looked up. For example, a layout without activity_pdf_compress_seekbar
    // gets through the first nine lookups, and the error then names the seekbar id.
    missingId: {
      id = R.id.activity_pdf_compress_back;
      // The result is cast to the declared type on assignment; a mismatched class under this id
      // throws ClassCastException instead of taking the missing-view path.
      ImageView activityPdfCompressBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressBack == null) {
        break missingId;
      }

      id = R.id.activity_pdf_compress_hint;
      TextView activityPdfCompressHint = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressHint == null) {
        break missingId;
      }

      id = R.id.activity_pdf_compress_image;
      ImageView activityPdfCompressImage = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressImage == null) {
        break missingId;
      }

      // Looked up separately from activity_pdf_compress_image; both ids must exist, and each must
      // be an ImageView.
      id = R.id.activity_pdf_compress_image2;
      ImageView activityPdfCompressImage2 = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressImage2 == null) {
        break missingId;
      }

      id = R.id.activity_pdf_compress_name;
      TextView activityPdfCompressName = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressName == null) {
        break missingId;
      }

      id = R.id.activity_pdf_compress_number;
      TextView activityPdfCompressNumber = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressNumber == null) {
        break missingId;
      }

      id = R.id.activity_pdf_compress_ok;
      TextView activityPdfCompressOk = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressOk == null) {
        break missingId;
      }

      id = R.id.activity_pdf_compress_pdfselect;
      LinearLayout activityPdfCompressPdfselect = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressPdfselect == null) {
        break missingId;
      }

      id = R.id.activity_pdf_compress_redown;
      TextView activityPdfCompressRedown = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressRedown == null) {
        break missingId;
      }

      id = R.id.activity_pdf_compress_seekbar;
      // Assignment to SeekBar is where a wrong view class under this id would fail with
      // ClassCastException.
      SeekBar activityPdfCompressSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressSeekbar == null) {
        break missingId;
      }

      id = R.id.activity_pdf_compress_size;
      TextView activityPdfCompressSize = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressSize == null) {
        break missingId;
      }

      id = R.id.activity_pdf_compress_title;
      TextView activityPdfCompressTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfCompressTitle == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      // The shared status-height id is found within this root only, so a view with the same id in
      // another binding's tree does not affect this lookup.
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups succeeded; casting rootView requires the layout's top
      // element to be a LinearLayout.
      return new ActivityPdfCompressBinding((LinearLayout) rootView, activityPdfCompressBack,
          activityPdfCompressHint, activityPdfCompressImage, activityPdfCompressImage2,
          activityPdfCompressName, activityPdfCompressNumber, activityPdfCompressOk,
          activityPdfCompressPdfselect, activityPdfCompressRedown, activityPdfCompressSeekbar,
          activityPdfCompressSize, activityPdfCompressTitle, layoutStatusHeight);
    }
    // The missing view's resource name is resolved only on failure, so the successful path never
    // pays for the name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
