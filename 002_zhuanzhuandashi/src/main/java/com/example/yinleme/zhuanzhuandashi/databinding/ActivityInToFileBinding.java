/*
 * Binds the views of the R.layout.activity_in_to_file layout to typed final fields. The inflate
 * overloads build the tree and pass its root to bind, which finds nine required children in a
 * fixed order and then calls the constructor. The constructor only stores references, and getRoot
 * returns the outer LinearLayout. A missing child stops bind with a NullPointerException naming
 * that child's id.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityInToFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityInToFileImage;

  @NonNull
  public final ImageView activityInToFileLogo;

  @NonNull
  public final TextView activityInToFileName;

  @NonNull
  public final TextView activityInToFileText;

  @NonNull
  public final TextView activityInToFileText1;

  @NonNull
  public final TextView activityInToFileTitle;

  @NonNull
  public final ImageView intoFileBack;

  @NonNull
  public final TextView intoFileText;

  /**
   * Plain View type, so whatever widget carries this shared id is accepted without a narrowing
   * cast.
   */
  @NonNull
  public final View layoutStatusHeight;

  /**
   * Assigns the fields directly with no lookup or runtime null check; only bind guarantees they
   * come from one inflated tree.
   */
  public ActivityInToFileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityInToFileImage, @NonNull ImageView activityInToFileLogo,
      @NonNull TextView activityInToFileName, @NonNull TextView activityInToFileText,
      @NonNull TextView activityInToFileText1, @NonNull TextView activityInToFileTitle,
      @NonNull ImageView intoFileBack, @NonNull TextView intoFileText,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityInToFileImage = activityInToFileImage;
    this.activityInToFileLogo = activityInToFileLogo;
    this.activityInToFileName = activityInToFileName;
    this.activityInToFileText = activityInToFileText;
    this.activityInToFileText1 = activityInToFileText1;
    this.activityInToFileTitle = activityInToFileTitle;
    this.intoFileBack = intoFileBack;
    this.intoFileText = intoFileText;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInToFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInToFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which bind
    // needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_in_to_file, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInToFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Lookups run in field order and the first null breaks out of this block, so only one missing
    // id is ever reported even if several are absent.
    missingId: {
      id = R.id.activity_in_to_file_image;
      ImageView activityInToFileImage = ViewBindings.findChildViewById(rootView, id);
      if (activityInToFileImage == null) {
        break missingId;
      }

      id = R.id.activity_in_to_file_logo;
      ImageView activityInToFileLogo = ViewBindings.findChildViewById(rootView, id);
      if (activityInToFileLogo == null) {
        break missingId;
      }

      id = R.id.activity_in_to_file_name;
      TextView activityInToFileName = ViewBindings.findChildViewById(rootView, id);
      if (activityInToFileName == null) {
        break missingId;
      }

      id = R.id.activity_in_to_file_text;
      TextView activityInToFileText = ViewBindings.findChildViewById(rootView, id);
      if (activityInToFileText == null) {
        break missingId;
      }

      id = R.id.activity_in_to_file_text1;
      TextView activityInToFileText1 = ViewBindings.findChildViewById(rootView, id);
      if (activityInToFileText1 == null) {
        break missingId;
      }

      id = R.id.activity_in_to_file_title;
      TextView activityInToFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityInToFileTitle == null) {
        break missingId;
      }

      // These last ids lack the activity_in_to_file prefix, but they are searched the same way
      // beneath rootView.
      id = R.id.into_file_back;
      ImageView intoFileBack = ViewBindings.findChildViewById(rootView, id);
      if (intoFileBack == null) {
        break missingId;
      }

      id = R.id.into_file_text;
      TextView intoFileText = ViewBindings.findChildViewById(rootView, id);
      if (intoFileText == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; it runs only after all nine lookups
      // have passed.
      return new ActivityInToFileBinding((LinearLayout) rootView, activityInToFileImage,
          activityInToFileLogo, activityInToFileName, activityInToFileText, activityInToFileText1,
          activityInToFileTitle, intoFileBack, intoFileText, layoutStatusHeight);
    }
    // id keeps the value set just before the failed lookup; if only into_file_text is missing, the
    // message names R.id.into_file_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
