/*
 * Binds the R.layout.activity_issue layout, a back image, the app's own TabLayout, a ViewPager and
 * the status-height view, to typed final fields. inflate builds the tree and passes its root to
 * bind, which looks up the four ids in order and hands them to the constructor. Any missing id
 * throws a NullPointerException naming it.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.widget.TabLayout;

public final class ActivityIssueBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityIssueBack;

  /**
   * The app's own widget TabLayout, so the lookup result is cast to that class on assignment.
   */
  @NonNull
  public final TabLayout activityIssueTabLayout;

  @NonNull
  public final ViewPager activityIssueViewpage;

  @NonNull
  public final View layoutStatusHeight;

  public ActivityIssueBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityIssueBack, @NonNull TabLayout activityIssueTabLayout,
      @NonNull ViewPager activityIssueViewpage, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityIssueBack = activityIssueBack;
    this.activityIssueTabLayout = activityIssueTabLayout;
    this.activityIssueViewpage = activityIssueViewpage;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; attaching, if requested, is
    // done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssueBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Lookups run back, tab layout, view pager, status height; the first null breaks out with id
    // set to that entry.
    missingId: {
      id = R.id.activity_issue_back;
      ImageView activityIssueBack = ViewBindings.findChildViewById(rootView, id);
      if (activityIssueBack == null) {
        break missingId;
      }

      id = R.id.activity_issue_tab_layout;
      TabLayout activityIssueTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityIssueTabLayout == null) {
        break missingId;
      }

      id = R.id.activity_issue_viewpage;
      ViewPager activityIssueViewpage = ViewBindings.findChildViewById(rootView, id);
      if (activityIssueViewpage == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout, since getRoot exposes that type.
      return new ActivityIssueBinding((LinearLayout) rootView, activityIssueBack,
          activityIssueTabLayout, activityIssueViewpage, layoutStatusHeight);
    }
    // For example, if the back image and tab layout are found but the pager is not, id is
    // R.id.activity_issue_viewpage and that name is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
