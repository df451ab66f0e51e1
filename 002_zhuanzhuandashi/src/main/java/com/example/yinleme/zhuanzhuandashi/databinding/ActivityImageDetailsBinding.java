/*
 * Binds the four views with ids in the activity_image_details layout to final fields beneath a
 * LinearLayout root. Both inflate overloads inflate the layout unattached, add the root to the
 * given parent if asked, and then hand the root to bind. bind looks up back, page, rv and
 * layout_status_height in that order and throws on the first one that is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityImageDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityImageDetailsBack;

  @NonNull
  public final TextView activityImageDetailsPage;

  @NonNull
  public final RecyclerView activityImageDetailsRv;

  @NonNull
  public final View layoutStatusHeight;

  public ActivityImageDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityImageDetailsBack, @NonNull TextView activityImageDetailsPage,
      @NonNull RecyclerView activityImageDetailsRv, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityImageDetailsBack = activityImageDetailsBack;
    this.activityImageDetailsPage = activityImageDetailsPage;
    this.activityImageDetailsRv = activityImageDetailsRv;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false keeps root as the inflated layout while still sizing
    // it for parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // If only activity_image_details_page were absent, the back lookup passes, the page lookup
    // breaks out here, and the error names page; rv and layout_status_height are never looked up.
    missingId: {
      id = R.id.activity_image_details_back;
      ImageView activityImageDetailsBack = ViewBindings.findChildViewById(rootView, id);
      if (activityImageDetailsBack == null) {
        break missingId;
      }

      id = R.id.activity_image_details_page;
      TextView activityImageDetailsPage = ViewBindings.findChildViewById(rootView, id);
      if (activityImageDetailsPage == null) {
        break missingId;
      }

      id = R.id.activity_image_details_rv;
      RecyclerView activityImageDetailsRv = ViewBindings.findChildViewById(rootView, id);
      if (activityImageDetailsRv == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // The cast needs the root given to bind to be a LinearLayout; a root of another type raises
      // a ClassCastException here, after all four lookups have succeeded.
      return new ActivityImageDetailsBinding((LinearLayout) rootView, activityImageDetailsBack,
          activityImageDetailsPage, activityImageDetailsRv, layoutStatusHeight);
    }
    // Converts the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
