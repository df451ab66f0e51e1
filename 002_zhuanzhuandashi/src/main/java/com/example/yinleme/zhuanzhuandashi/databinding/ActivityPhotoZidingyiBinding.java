/*
 * Holds typed references to the views of the activity_photo_zidingyi layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and end in bind, and a caller that
 * already has an inflated root can call bind directly. bind resolves fifteen child ids in a fixed
 * order. Only when all fifteen are found does it pass them, with the cast root, to the
 * constructor. Every field is final, so a binding always describes exactly one tree. If any id is
 * absent, the caller gets a NullPointerException naming that id and never receives a partly filled
 * binding.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityPhotoZidingyiBinding implements ViewBinding {
  /**
   * This is the layout's root. bind supplies it by casting the view it was given, so getRoot can
   * return a LinearLayout with no further cast.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityPhotoZidingyiBack;

  @NonNull
  public final TextView activityPhotoZidingyiCicunTishi;

  @NonNull
  public final TextView activityPhotoZidingyiDpiTishi;

  @NonNull
  public final EditText activityPhotoZidingyiHeight;

  @NonNull
  public final ImageView activityPhotoZidingyiImage;

  @NonNull
  public final RelativeLayout activityPhotoZidingyiImageLayout;

  @NonNull
  public final EditText activityPhotoZidingyiSizeB;

  @NonNull
  public final EditText activityPhotoZidingyiSizeDpi;

  @NonNull
  public final EditText activityPhotoZidingyiSizeS;

  @NonNull
  public final TextView activityPhotoZidingyiSizeTishi;

  @NonNull
  public final LinearLayout activityPhotoZidingyiStart;

  @NonNull
  public final TextView activityPhotoZidingyiStartTx;

  @NonNull
  public final TextView activityPhotoZidingyiTitle;

  @NonNull
  public final EditText activityPhotoZidingyiWidth;

  /**
   * This field is declared as a plain View, so any widget carrying the layout_status_height id
   * satisfies bind. Every binding in this package looks up that same id name.
   */
  @NonNull
  public final View layoutStatusHeight;

  /**
   * Stores each reference exactly as given. The NonNull annotations are only hints, so code that
   * calls this constructor directly instead of going through bind gets no null check.
   */
  public ActivityPhotoZidingyiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityPhotoZidingyiBack, @NonNull TextView activityPhotoZidingyiCicunTishi,
      @NonNull TextView activityPhotoZidingyiDpiTishi, @NonNull EditText activityPhotoZidingyiHeight,
      @NonNull ImageView activityPhotoZidingyiImage,
      @NonNull RelativeLayout activityPhotoZidingyiImageLayout,
      @NonNull EditText activityPhotoZidingyiSizeB, @NonNull EditText activityPhotoZidingyiSizeDpi,
      @NonNull EditText activityPhotoZidingyiSizeS, @NonNull TextView activityPhotoZidingyiSizeTishi,
      @NonNull LinearLayout activityPhotoZidingyiStart,
      @NonNull TextView activityPhotoZidingyiStartTx, @NonNull TextView activityPhotoZidingyiTitle,
      @NonNull EditText activityPhotoZidingyiWidth, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityPhotoZidingyiBack = activityPhotoZidingyiBack;
    this.activityPhotoZidingyiCicunTishi = activityPhotoZidingyiCicunTishi;
    this.activityPhotoZidingyiDpiTishi = activityPhotoZidingyiDpiTishi;
    this.activityPhotoZidingyiHeight = activityPhotoZidingyiHeight;
    this.activityPhotoZidingyiImage = activityPhotoZidingyiImage;
    this.activityPhotoZidingyiImageLayout = activityPhotoZidingyiImageLayout;
    this.activityPhotoZidingyiSizeB = activityPhotoZidingyiSizeB;
    this.activityPhotoZidingyiSizeDpi = activityPhotoZidingyiSizeDpi;
    this.activityPhotoZidingyiSizeS = activityPhotoZidingyiSizeS;
    this.activityPhotoZidingyiSizeTishi = activityPhotoZidingyiSizeTishi;
    this.activityPhotoZidingyiStart = activityPhotoZidingyiStart;
    this.activityPhotoZidingyiStartTx = activityPhotoZidingyiStartTx;
    this.activityPhotoZidingyiTitle = activityPhotoZidingyiTitle;
    this.activityPhotoZidingyiWidth = activityPhotoZidingyiWidth;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoZidingyiBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. Because the inflater has no parent to build layout
    // params from, the root's own layout_ attributes are not applied until the root is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoZidingyiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create matching layout params for the root, but
    // attachment is always refused here. With attachment the inflater would return the parent
    // rather than the layout root, and bind would then be given the wrong view.
    View root = inflater.inflate(R.layout.activity_photo_zidingyi, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before binding. When attachToParent is true the
      // parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoZidingyiBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // falling through to the error path below. The block can only end normally through its final
    // return.
    missingId: {
      // findChildViewById searches only below the root, never the root itself. If the root is not
      // a ViewGroup, this first lookup already returns null.
      id = R.id.activity_photo_zidingyi_back;
      ImageView activityPhotoZidingyiBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiBack == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_cicun_tishi;
      TextView activityPhotoZidingyiCicunTishi = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiCicunTishi == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_dpi_tishi;
      TextView activityPhotoZidingyiDpiTishi = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiDpiTishi == null) {
        break missingId;
      }

      // The lookups stop at the first miss, so this order decides which id is reported. For
      // example, if both activity_photo_zidingyi_height and activity_photo_zidingyi_width were
      // absent, the height id would be named, because it is checked here well before width.
      id = R.id.activity_photo_zidingyi_height;
      EditText activityPhotoZidingyiHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiHeight == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_image;
      ImageView activityPhotoZidingyiImage = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiImage == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_image_layout;
      RelativeLayout activityPhotoZidingyiImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiImageLayout == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_size_b;
      EditText activityPhotoZidingyiSizeB = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiSizeB == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_size_dpi;
      EditText activityPhotoZidingyiSizeDpi = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiSizeDpi == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_size_s;
      EditText activityPhotoZidingyiSizeS = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiSizeS == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_size_tishi;
      TextView activityPhotoZidingyiSizeTishi = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiSizeTishi == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_start;
      LinearLayout activityPhotoZidingyiStart = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiStart == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_start_tx;
      TextView activityPhotoZidingyiStartTx = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiStartTx == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_title;
      TextView activityPhotoZidingyiTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiTitle == null) {
        break missingId;
      }

      id = R.id.activity_photo_zidingyi_width;
      EditText activityPhotoZidingyiWidth = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoZidingyiWidth == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // All fifteen children were found. If the root is some other layout type, this cast fails
      // with a ClassCastException rather than the missing-view exception.
      return new ActivityPhotoZidingyiBinding((LinearLayout) rootView, activityPhotoZidingyiBack,
          activityPhotoZidingyiCicunTishi, activityPhotoZidingyiDpiTishi,
          activityPhotoZidingyiHeight, activityPhotoZidingyiImage,
          activityPhotoZidingyiImageLayout, activityPhotoZidingyiSizeB, activityPhotoZidingyiSizeDpi,
          activityPhotoZidingyiSizeS, activityPhotoZidingyiSizeTishi, activityPhotoZidingyiStart,
          activityPhotoZidingyiStartTx, activityPhotoZidingyiTitle, activityPhotoZidingyiWidth,
          layoutStatusHeight);
    }
    // This line is reached only after a break. At that point id still holds the value assigned
    // just before the break, which is the lookup that returned null, and getResourceName expands
    // it to its full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
