/*
 * Binds the activity_about layout to typed fields for its nine required children. Both inflate
 * overloads end in bind. bind looks up each child in a fixed order and either returns a binding
 * whose final fields never change or throws for the first child it cannot find.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a root of another class throws
   * ClassCastException instead of the missing-view error.
   */
  public final LinearLayout rootView;

  public final ImageView activityAboutBack;

  public final TextView activityAboutBeian;

  public final TextView activityAboutCompany;

  public final ImageView activityAboutLogo;

  public final View activityAboutMargintopView;

  public final TextView activityAboutVersion;

  public final TextView activityAboutXieyi;

  public final TextView activityAboutZhengce;

  public final View layoutStatusHeight1;

  /**
   * Stores the views as given with no null checks; only bind guarantees that they are all present.
   */
  public ActivityAboutBinding(LinearLayout rootView, ImageView activityAboutBack,
      TextView activityAboutBeian, TextView activityAboutCompany,
      ImageView activityAboutLogo, View activityAboutMargintopView,
      TextView activityAboutVersion, TextView activityAboutXieyi,
      TextView activityAboutZhengce, View layoutStatusHeight1) {
    this.rootView = rootView;
    this.activityAboutBack = activityAboutBack;
    this.activityAboutBeian = activityAboutBeian;
    this.activityAboutCompany = activityAboutCompany;
    this.activityAboutLogo = activityAboutLogo;
    this.activityAboutMargintopView = activityAboutMargintopView;
    this.activityAboutVersion = activityAboutVersion;
    this.activityAboutXieyi = activityAboutXieyi;
    this.activityAboutZhengce = activityAboutZhengce;
    this.layoutStatusHeight1 = layoutStatusHeight1;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAboutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate. The root is created unattached, using parent only
    // for its layout params, and is added with addView afterwards when asked. Passing true with a
    // null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAboutBinding bind(View rootView) {
    // 任一必需的子视图缺失时，跳出并报告其资源名
    int id;
    // Every failed lookup leaves this labeled block with break, which skips the return. A single
    // throw after the block then serves all nine checks, and id still holds the id that was just
    // looked up.
    missingId: {
      id = R.id.activity_about_back;
      ImageView activityAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutBack == null) {
        break missingId;
      }

      id = R.id.activity_about_beian;
      TextView activityAboutBeian = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutBeian == null) {
        break missingId;
      }

      id = R.id.activity_about_company;
      TextView activityAboutCompany = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutCompany == null) {
        break missingId;
      }

      // Example: if the layout lacks activity_about_logo, back, beian and company are found, and
      // id becomes activity_about_logo. The lookup returns null and the exception names that id;
      // margintop_view and the later ids are never checked.
      id = R.id.activity_about_logo;
      ImageView activityAboutLogo = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutLogo == null) {
        break missingId;
      }

      id = R.id.activity_about_margintop_view;
      View activityAboutMargintopView = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutMargintopView == null) {
        break missingId;
      }

      id = R.id.activity_about_version;
      TextView activityAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutVersion == null) {
        break missingId;
      }

      id = R.id.activity_about_xieyi;
      TextView activityAboutXieyi = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutXieyi == null) {
        break missingId;
      }

      id = R.id.activity_about_zhengce;
      TextView activityAboutZhengce = ViewBindings.findChildViewById(rootView, id);
      if (activityAboutZhengce == null) {
        break missingId;
      }

      id = R.id.layout_status_height1;
      View layoutStatusHeight1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight1 == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, activityAboutBack, activityAboutBeian,
          activityAboutCompany, activityAboutLogo, activityAboutMargintopView, activityAboutVersion,
          activityAboutXieyi, activityAboutZhengce, layoutStatusHeight1);
    }
    // getResourceName turns the numeric id into its package:type/entry name; this runs only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
