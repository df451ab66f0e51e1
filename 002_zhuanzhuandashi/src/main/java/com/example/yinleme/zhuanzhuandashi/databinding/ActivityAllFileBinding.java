/*
 * Binds the activity_all_file layout under a LinearLayout root: a back image, a path text, a
 * RecyclerView, a LinearLayout and a status-height view. inflate creates the root and hands it to
 * bind. All five children must be found, or bind throws.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityAllFileBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView activityAllFileBack;

  public final TextView activityAllFilePath;

  /**
   * If the view with id activity_all_file_rv is not a RecyclerView, the assignment in bind throws
   * ClassCastException rather than reporting the view as missing.
   */
  public final RecyclerView activityAllFileRv;

  public final LinearLayout activityAllFileText;

  public final View layoutStatusHeight;

  public ActivityAllFileBinding(LinearLayout rootView,
      ImageView activityAllFileBack, TextView activityAllFilePath,
      RecyclerView activityAllFileRv, LinearLayout activityAllFileText,
      View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityAllFileBack = activityAllFileBack;
    this.activityAllFilePath = activityAllFilePath;
    this.activityAllFileRv = activityAllFileRv;
    this.activityAllFileText = activityAllFileText;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind was given, typed more narrowly than ViewBinding's
    // View.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params generated from a
   * parent.
   */
  public static ActivityAllFileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAllFileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_all_file, parent, false);
    // addView uses parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all five children are non-null; otherwise it throws, naming only
   * the first missing id.
   */
  public static ActivityAllFileBinding bind(View rootView) {
    // 任一必需的子视图缺失时，跳出并报告其资源名
    int id;
    missingId: {
      id = R.id.activity_all_file_back;
      ImageView activityAllFileBack = ViewBindings.findChildViewById(rootView, id);
      if (activityAllFileBack == null) {
        break missingId;
      }

      id = R.id.activity_all_file_path;
      TextView activityAllFilePath = ViewBindings.findChildViewById(rootView, id);
      if (activityAllFilePath == null) {
        break missingId;
      }

      id = R.id.activity_all_file_rv;
      RecyclerView activityAllFileRv = ViewBindings.findChildViewById(rootView, id);
      if (activityAllFileRv == null) {
        break missingId;
      }

      id = R.id.activity_all_file_text;
      LinearLayout activityAllFileText = ViewBindings.findChildViewById(rootView, id);
      if (activityAllFileText == null) {
        break missingId;
      }

      // If layout_status_height is the only child absent, the four earlier lookups pass and the
      // message names layout_status_height.
      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      return new ActivityAllFileBinding((LinearLayout) rootView, activityAllFileBack,
          activityAllFilePath, activityAllFileRv, activityAllFileText, layoutStatusHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
