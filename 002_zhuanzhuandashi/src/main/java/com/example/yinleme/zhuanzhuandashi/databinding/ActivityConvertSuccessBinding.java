/*
 * Holds typed references to the twenty child views of the activity_convert_success layout and its
 * LinearLayout root. Either inflate method inflates without attaching, adds the root to a parent
 * by hand when asked, and then hands it to bind. bind searches for each id in a fixed order, stops
 * at the first one that is absent, and throws a NullPointerException carrying that id's resource
 * name. Only a complete set reaches the constructor, which stores the views in final fields that
 * never change afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

/**
 * Exposes the views as public final fields. getRoot is the only method that ViewBinding requires.
 */
public final class ActivityConvertSuccessBinding implements ViewBinding {
  /**
   * The root that bind receives, cast to LinearLayout. Another root type fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityConvertSuccessBack;

  /**
   * Fenxiang, File and Yulan each appear as a RelativeLayout with a separate Text field and Vip
   * field. All three are found by their own ids, so bind neither checks nor sets any link between
   * them.
   */
  @NonNull
  public final RelativeLayout activityConvertSuccessFenxiang;

  @NonNull
  public final TextView activityConvertSuccessFenxiangText;

  @NonNull
  public final ImageView activityConvertSuccessFenxiangVip;

  @NonNull
  public final RelativeLayout activityConvertSuccessFile;

  @NonNull
  public final TextView activityConvertSuccessFileText;

  @NonNull
  public final ImageView activityConvertSuccessFileVip;

  /**
   * A TextView distinct from activityConvertSuccessFile. Its id, activity_convert_success_files,
   * sorts after every file_ id because '_' comes before 's', so it is looked up after FileVip.
   */
  @NonNull
  public final TextView activityConvertSuccessFiles;

  @NonNull
  public final TextView activityConvertSuccessHint;

  /**
   * Two images and two image layouts. The order image, image2, image_layout1, image_layout2
   * follows id sorting, where '2' comes before '_'.
   */
  @NonNull
  public final ImageView activityConvertSuccessImage;

  @NonNull
  public final ImageView activityConvertSuccessImage2;

  @NonNull
  public final RelativeLayout activityConvertSuccessImageLayout1;

  @NonNull
  public final RelativeLayout activityConvertSuccessImageLayout2;

  @NonNull
  public final TextView activityConvertSuccessName;

  @NonNull
  public final TextView activityConvertSuccessSize;

  @NonNull
  public final TextView activityConvertSuccessTitle;

  @NonNull
  public final RelativeLayout activityConvertSuccessYulan;

  @NonNull
  public final TextView activityConvertSuccessYulanText;

  @NonNull
  public final ImageView activityConvertSuccessYulanVip;

  /**
   * A plain View, since only its presence matters to bind. The layout_status_height id is shared
   * with the other bindings here.
   */
  @NonNull
  public final View layoutStatusHeight;

  /**
   * Stores each view as given, with no lookups or null checks. Callers other than bind must pass
   * all twenty non-null views in parameter order.
   */
  public ActivityConvertSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityConvertSuccessBack,
      @NonNull RelativeLayout activityConvertSuccessFenxiang,
      @NonNull TextView activityConvertSuccessFenxiangText,
      @NonNull ImageView activityConvertSuccessFenxiangVip,
      @NonNull RelativeLayout activityConvertSuccessFile,
      @NonNull TextView activityConvertSuccessFileText,
      @NonNull ImageView activityConvertSuccessFileVip, @NonNull TextView activityConvertSuccessFiles,
      @NonNull TextView activityConvertSuccessHint, @NonNull ImageView activityConvertSuccessImage,
      @NonNull ImageView activityConvertSuccessImage2,
      @NonNull RelativeLayout activityConvertSuccessImageLayout1,
      @NonNull RelativeLayout activityConvertSuccessImageLayout2,
      @NonNull TextView activityConvertSuccessName, @NonNull TextView activityConvertSuccessSize,
      @NonNull TextView activityConvertSuccessTitle,
      @NonNull RelativeLayout activityConvertSuccessYulan,
      @NonNull TextView activityConvertSuccessYulanText,
      @NonNull ImageView activityConvertSuccessYulanVip, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityConvertSuccessBack = activityConvertSuccessBack;
    this.activityConvertSuccessFenxiang = activityConvertSuccessFenxiang;
    this.activityConvertSuccessFenxiangText = activityConvertSuccessFenxiangText;
    this.activityConvertSuccessFenxiangVip = activityConvertSuccessFenxiangVip;
    this.activityConvertSuccessFile = activityConvertSuccessFile;
    this.activityConvertSuccessFileText = activityConvertSuccessFileText;
    this.activityConvertSuccessFileVip = activityConvertSuccessFileVip;
    this.activityConvertSuccessFiles = activityConvertSuccessFiles;
    this.activityConvertSuccessHint = activityConvertSuccessHint;
    this.activityConvertSuccessImage = activityConvertSuccessImage;
    this.activityConvertSuccessImage2 = activityConvertSuccessImage2;
    this.activityConvertSuccessImageLayout1 = activityConvertSuccessImageLayout1;
    this.activityConvertSuccessImageLayout2 = activityConvertSuccessImageLayout2;
    this.activityConvertSuccessName = activityConvertSuccessName;
    this.activityConvertSuccessSize = activityConvertSuccessSize;
    this.activityConvertSuccessTitle = activityConvertSuccessTitle;
    this.activityConvertSuccessYulan = activityConvertSuccessYulan;
    this.activityConvertSuccessYulanText = activityConvertSuccessYulanText;
    this.activityConvertSuccessYulanVip = activityConvertSuccessYulanVip;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  /**
   * Returns the constructor's LinearLayout, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so nothing is attached and the root gets no layout parameters
   * from a container.
   */
  @NonNull
  public static ActivityConvertSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the layout root. With true it would return
    // the parent, and bind would receive that parent instead.
    View root = inflater.inflate(R.layout.activity_convert_success, parent, false);
    // A true flag with a null parent fails here, because addView is called on the parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so a layout missing any of the twenty ids fails at
    // inflation.
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a LinearLayout and whose descendants hold all twenty
   * ids. Lookups search beneath rootView, not rootView itself.
   */
  @NonNull
  public static ActivityConvertSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labeled block gives every failed lookup one exit to the error path. Success leaves only
    // through the return inside the block, so the lines after it run only on a miss.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found.
      id = R.id.activity_convert_success_back;
      ImageView activityConvertSuccessBack = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessBack == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_fenxiang;
      RelativeLayout activityConvertSuccessFenxiang = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessFenxiang == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_fenxiang_text;
      TextView activityConvertSuccessFenxiangText = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessFenxiangText == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_fenxiang_vip;
      ImageView activityConvertSuccessFenxiangVip = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessFenxiangVip == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_file;
      RelativeLayout activityConvertSuccessFile = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessFile == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_file_text;
      TextView activityConvertSuccessFileText = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessFileText == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_file_vip;
      ImageView activityConvertSuccessFileVip = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessFileVip == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_files;
      TextView activityConvertSuccessFiles = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessFiles == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_hint;
      TextView activityConvertSuccessHint = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessHint == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_image;
      ImageView activityConvertSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessImage == null) {
        break missingId;
      }

      // Worked case: if activity_convert_success_image is present but image2 is not, id stays at
      // R.id.activity_convert_success_image2. The remaining ten lookups are skipped, and the
      // message names activity_convert_success_image2.
      id = R.id.activity_convert_success_image2;
      ImageView activityConvertSuccessImage2 = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessImage2 == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_image_layout1;
      RelativeLayout activityConvertSuccessImageLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessImageLayout1 == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_image_layout2;
      RelativeLayout activityConvertSuccessImageLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessImageLayout2 == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_name;
      TextView activityConvertSuccessName = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessName == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_size;
      TextView activityConvertSuccessSize = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessSize == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_title;
      TextView activityConvertSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessTitle == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_yulan;
      RelativeLayout activityConvertSuccessYulan = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessYulan == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_yulan_text;
      TextView activityConvertSuccessYulanText = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessYulanText == null) {
        break missingId;
      }

      id = R.id.activity_convert_success_yulan_vip;
      ImageView activityConvertSuccessYulanVip = ViewBindings.findChildViewById(rootView, id);
      if (activityConvertSuccessYulanVip == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Runs only when all twenty lookups succeeded. Many adjacent parameters share a type, such
      // as RelativeLayout, TextView and ImageView, so the argument order must match the
      // constructor exactly or views land in the wrong fields without any compile error.
      return new ActivityConvertSuccessBinding((LinearLayout) rootView,
          activityConvertSuccessBack, activityConvertSuccessFenxiang,
          activityConvertSuccessFenxiangText, activityConvertSuccessFenxiangVip,
          activityConvertSuccessFile, activityConvertSuccessFileText, activityConvertSuccessFileVip,
          activityConvertSuccessFiles, activityConvertSuccessHint, activityConvertSuccessImage,
          activityConvertSuccessImage2, activityConvertSuccessImageLayout1,
          activityConvertSuccessImageLayout2, activityConvertSuccessName, activityConvertSuccessSize,
          activityConvertSuccessTitle, activityConvertSuccessYulan, activityConvertSuccessYulanText,
          activityConvertSuccessYulanVip, layoutStatusHeight);
    }
    // getResourceName converts the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block. It marks a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
