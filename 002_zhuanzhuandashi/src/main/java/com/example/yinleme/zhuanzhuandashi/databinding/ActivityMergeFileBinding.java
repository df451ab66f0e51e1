/*
 * Gives typed access to the views of the activity_merge_file layout. inflate builds the view tree
 * from that layout. bind then walks the tree once and finds seven required child views by id. It
 * passes them, with the root, to the constructor. The fields are final, so each instance is a
 * fixed snapshot of one inflated tree: callers read views from the fields and hand getRoot() to
 * whatever hosts the screen. Only bind checks that every view is present.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityMergeFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityMergeFileBack;

  @NonNull
  public final EditText activityMergeFileName;

  @NonNull
  public final ImageView activityMergeFileQuery;

  @NonNull
  public final RecyclerView activityMergeFileRv;

  @NonNull
  public final TextView activityMergeFileStartZhuanhuan;

  @NonNull
  public final TextView activityMergeFileTitle;

  @NonNull
  public final View layoutStatusHeight;

  /**
   * Stores the views exactly as passed, with no null or type checks; only bind guarantees that
   * each one was found under rootView.
   */
  public ActivityMergeFileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityMergeFileBack, @NonNull EditText activityMergeFileName,
      @NonNull ImageView activityMergeFileQuery, @NonNull RecyclerView activityMergeFileRv,
      @NonNull TextView activityMergeFileStartZhuanhuan, @NonNull TextView activityMergeFileTitle,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityMergeFileBack = activityMergeFileBack;
    this.activityMergeFileName = activityMergeFileName;
    this.activityMergeFileQuery = activityMergeFileQuery;
    this.activityMergeFileRv = activityMergeFileRv;
    this.activityMergeFileStartZhuanhuan = activityMergeFileStartZhuanhuan;
    this.activityMergeFileTitle = activityMergeFileTitle;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object as rootView, narrowing ViewBinding's View return type so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityMergeFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root, and the inflater has no
    // parent from which to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMergeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout params that fit parent without
    // attaching yet; attaching happens in the next step, which needs a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_merge_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMergeFileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then holds the missing view's id.
    int id;
    // Lookups run in a fixed order and stop at the first absent view, so only that one is
    // reported. For example, if activity_merge_file_rv is absent, back, name and query are found,
    // id takes the rv id, and the break skips title and layout_status_height.
    missingId: {
      id = R.id.activity_merge_file_back;
      // The generic lookup is cast to the declared local type at this assignment, so a view of
      // another class under this id throws ClassCastException rather than reaching the
      // missing-view branch.
      ImageView activityMergeFileBack = ViewBindings.findChildViewById(rootView, id);
      if (activityMergeFileBack == null) {
        break missingId;
      }

      id = R.id.activity_merge_file_name;
      EditText activityMergeFileName = ViewBindings.findChildViewById(rootView, id);
      if (activityMergeFileName == null) {
        break missingId;
      }

      id = R.id.activity_merge_file_query;
      ImageView activityMergeFileQuery = ViewBindings.findChildViewById(rootView, id);
      if (activityMergeFileQuery == null) {
        break missingId;
      }

      id = R.id.activity_merge_file_rv;
      RecyclerView activityMergeFileRv = ViewBindings.findChildViewById(rootView, id);
      if (activityMergeFileRv == null) {
        break missingId;
      }

      id = R.id.activity_merge_file_start_zhuanhuan;
      TextView activityMergeFileStartZhuanhuan = ViewBindings.findChildViewById(rootView, id);
      if (activityMergeFileStartZhuanhuan == null) {
        break missingId;
      }

      id = R.id.activity_merge_file_title;
      TextView activityMergeFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityMergeFileTitle == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the cast also requires the layout's
      // root to be a LinearLayout.
      return new ActivityMergeFileBinding((LinearLayout) rootView, activityMergeFileBack,
          activityMergeFileName, activityMergeFileQuery, activityMergeFileRv,
          activityMergeFileStartZhuanhuan, activityMergeFileTitle, layoutStatusHeight);
    }
    // Reached only through a break; the id is turned into its resource name, in package:type/entry
    // form, so the message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
