/*
 * Binds the activity_image_pintu layout to typed fields holding its back button, two radio groups
 * with their buttons, a start area with text and icon, two text views and a status-bar spacer.
 * inflate builds the tree and hands the root to bind, and bind can also be called on an existing
 * root. bind checks the 14 ids beneath the root in field order and throws on the first one it
 * can't find, so a returned binding always has every field filled. getRoot exposes the
 * LinearLayout root.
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

public final class ActivityImagePintuBinding implements ViewBinding {
  /**
   * Set from the view bind received, cast to LinearLayout only after every lookup succeeds.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityImagePintuBack;

  @NonNull
  public final RadioButton activityImagePintuDirectionHeng;

  @NonNull
  public final RadioGroup activityImagePintuDirectionRg;

  @NonNull
  public final RadioButton activityImagePintuDirectionShu;

  @NonNull
  public final ImageView activityImagePintuImage;

  @NonNull
  public final RadioButton activityImagePintuOrigin;

  @NonNull
  public final RadioButton activityImagePintuSame;

  @NonNull
  public final RadioGroup activityImagePintuSizeRg;

  @NonNull
  public final RelativeLayout activityImagePintuStart;

  @NonNull
  public final TextView activityImagePintuStartText;

  @NonNull
  public final ImageView activityImagePintuStartVip;

  /**
   * Both this field and activityImageToPdfTitle use ids named activity_image_to_pdf_*, yet bind
   * searches only beneath this layout's root, so activity_image_pintu must itself contain views
   * with those ids.
   */
  @NonNull
  public final TextView activityImageToPdfNumber;

  @NonNull
  public final TextView activityImageToPdfTitle;

  @NonNull
  public final View layoutStatusHeight;

  /**
   * Positional arguments in field order; the three RadioButton parameters sit next to each other,
   * so a swap compiles silently but mislabels the buttons.
   */
  public ActivityImagePintuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityImagePintuBack,
      @NonNull RadioButton activityImagePintuDirectionHeng,
      @NonNull RadioGroup activityImagePintuDirectionRg,
      @NonNull RadioButton activityImagePintuDirectionShu, @NonNull ImageView activityImagePintuImage,
      @NonNull RadioButton activityImagePintuOrigin, @NonNull RadioButton activityImagePintuSame,
      @NonNull RadioGroup activityImagePintuSizeRg, @NonNull RelativeLayout activityImagePintuStart,
      @NonNull TextView activityImagePintuStartText, @NonNull ImageView activityImagePintuStartVip,
      @NonNull TextView activityImageToPdfNumber, @NonNull TextView activityImageToPdfTitle,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityImagePintuBack = activityImagePintuBack;
    this.activityImagePintuDirectionHeng = activityImagePintuDirectionHeng;
    this.activityImagePintuDirectionRg = activityImagePintuDirectionRg;
    this.activityImagePintuDirectionShu = activityImagePintuDirectionShu;
    this.activityImagePintuImage = activityImagePintuImage;
    this.activityImagePintuOrigin = activityImagePintuOrigin;
    this.activityImagePintuSame = activityImagePintuSame;
    this.activityImagePintuSizeRg = activityImagePintuSizeRg;
    this.activityImagePintuStart = activityImagePintuStart;
    this.activityImagePintuStartText = activityImagePintuStartText;
    this.activityImagePintuStartVip = activityImagePintuStartVip;
    this.activityImageToPdfNumber = activityImageToPdfNumber;
    this.activityImageToPdfTitle = activityImageToPdfTitle;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePintuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false is the only safe combination here, since the attach
    // branch dereferences parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePintuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated LinearLayout itself, which bind must receive;
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_image_pintu, parent, false);
    if (attachToParent) {
      // Runs before bind, so a bind failure leaves root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each assignment to id comes before its lookup, so a break leaves id naming the view that was
   * not found; a view found with the wrong class throws ClassCastException at the typed local
   * instead.
   */
  @NonNull
  public static ActivityImagePintuBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps out of this block to the throw below, skipping the constructor call.
    missingId: {
      id = R.id.activity_image_pintu_back;
      ImageView activityImagePintuBack = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePintuBack == null) {
        break missingId;
      }

      id = R.id.activity_image_pintu_direction_heng;
      RadioButton activityImagePintuDirectionHeng = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePintuDirectionHeng == null) {
        break missingId;
      }

      id = R.id.activity_image_pintu_direction_rg;
      RadioGroup activityImagePintuDirectionRg = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePintuDirectionRg == null) {
        break missingId;
      }

      id = R.id.activity_image_pintu_direction_shu;
      RadioButton activityImagePintuDirectionShu = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePintuDirectionShu == null) {
        break missingId;
      }

      id = R.id.activity_image_pintu_image;
      ImageView activityImagePintuImage = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePintuImage == null) {
        break missingId;
      }

      id = R.id.activity_image_pintu_origin;
      RadioButton activityImagePintuOrigin = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePintuOrigin == null) {
        break missingId;
      }

      id = R.id.activity_image_pintu_same;
      RadioButton activityImagePintuSame = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePintuSame == null) {
        break missingId;
      }

      id = R.id.activity_image_pintu_size_rg;
      RadioGroup activityImagePintuSizeRg = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePintuSizeRg == null) {
        break missingId;
      }

      id = R.id.activity_image_pintu_start;
      RelativeLayout activityImagePintuStart = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePintuStart == null) {
        break missingId;
      }

      id = R.id.activity_image_pintu_start_text;
      TextView activityImagePintuStartText = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePintuStartText == null) {
        break missingId;
      }

      id = R.id.activity_image_pintu_start_vip;
      ImageView activityImagePintuStartVip = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePintuStartVip == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_number;
      TextView activityImageToPdfNumber = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfNumber == null) {
        break missingId;
      }

      id = R.id.activity_image_to_pdf_title;
      TextView activityImageToPdfTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityImageToPdfTitle == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only after all 14 lookups succeed; this cast is where a non-LinearLayout root
      // fails.
      return new ActivityImagePintuBinding((LinearLayout) rootView, activityImagePintuBack,
          activityImagePintuDirectionHeng, activityImagePintuDirectionRg,
          activityImagePintuDirectionShu, activityImagePintuImage, activityImagePintuOrigin,
          activityImagePintuSame, activityImagePintuSizeRg, activityImagePintuStart,
          activityImagePintuStartText, activityImagePintuStartVip, activityImageToPdfNumber,
          activityImageToPdfTitle, layoutStatusHeight);
    }
    // Example: without activity_image_pintu_same, bind stops after the origin button is found and
    // the message ends in id/activity_image_pintu_same; ids after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
