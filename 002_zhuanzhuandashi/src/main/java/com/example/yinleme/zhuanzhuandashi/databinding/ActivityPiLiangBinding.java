/*
 * Gives typed access to the twelve required children of the activity_pi_liang layout, whose root
 * is a LinearLayout. Inflation and manual binding both end in bind. bind checks the children in a
 * fixed sequence, stops at the first one it cannot find, and reports that id in a
 * NullPointerException. Once every lookup succeeds, the constructor copies the references into
 * final fields. The binding therefore stays tied to the tree it was built from, and a new tree
 * needs a new call to bind.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityPiLiangBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityPiliangBack;

  @NonNull
  public final LinearLayout activityPiliangBottomLayout;

  @NonNull
  public final TextView activityPiliangFile;

  @NonNull
  public final TextView activityPiliangNumber;

  /**
   * The ProgressBar and RecyclerView fields are handed over exactly as the layout created them. No
   * adapter, layout manager or progress value is set anywhere in this class, so callers must
   * configure them before use.
   */
  @NonNull
  public final ProgressBar activityPiliangProgressbar;

  @NonNull
  public final RecyclerView activityPiliangRv;

  @NonNull
  public final TextView activityPiliangSelect;

  @NonNull
  public final TextView activityPiliangTime;

  @NonNull
  public final TextView activityPiliangTitle;

  @NonNull
  public final TextView activityPiliangTopClose;

  @NonNull
  public final LinearLayout activityPiliangTopHint;

  @NonNull
  public final View layoutStatusHeight;

  /**
   * Assigns the references without checking them. Only bind guarantees that none of them is null.
   */
  public ActivityPiLiangBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityPiliangBack,
      @NonNull LinearLayout activityPiliangBottomLayout, @NonNull TextView activityPiliangFile,
      @NonNull TextView activityPiliangNumber, @NonNull ProgressBar activityPiliangProgressbar,
      @NonNull RecyclerView activityPiliangRv, @NonNull TextView activityPiliangSelect,
      @NonNull TextView activityPiliangTime, @NonNull TextView activityPiliangTitle,
      @NonNull TextView activityPiliangTopClose, @NonNull LinearLayout activityPiliangTopHint,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityPiliangBack = activityPiliangBack;
    this.activityPiliangBottomLayout = activityPiliangBottomLayout;
    this.activityPiliangFile = activityPiliangFile;
    this.activityPiliangNumber = activityPiliangNumber;
    this.activityPiliangProgressbar = activityPiliangProgressbar;
    this.activityPiliangRv = activityPiliangRv;
    this.activityPiliangSelect = activityPiliangSelect;
    this.activityPiliangTime = activityPiliangTime;
    this.activityPiliangTitle = activityPiliangTitle;
    this.activityPiliangTopClose = activityPiliangTopClose;
    this.activityPiliangTopHint = activityPiliangTopHint;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPiLiangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPiLiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so the returned view is always the layout
    // root that bind expects. The parent still lets the inflater build layout params that fit it.
    View root = inflater.inflate(R.layout.activity_pi_liang, parent, false);
    if (attachToParent) {
      // The parent is required to be non-null when attachToParent is true. Passing null with true
      // ends in a NullPointerException from this call before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPiLiangBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A break from this labelled block jumps straight to the resource-name lookup after it. The
    // constructor call inside runs only when no check failed.
    missingId: {
      // Lookups go through the root's children only. A root that is not a ViewGroup makes this
      // very first check fail, and activity_piliang_back is then the id reported.
      id = R.id.activity_piliang_back;
      ImageView activityPiliangBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPiliangBack == null) {
        break missingId;
      }

      id = R.id.activity_piliang_bottom_layout;
      LinearLayout activityPiliangBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPiliangBottomLayout == null) {
        break missingId;
      }

      id = R.id.activity_piliang_file;
      TextView activityPiliangFile = ViewBindings.findChildViewById(rootView, id);
      if (activityPiliangFile == null) {
        break missingId;
      }

      id = R.id.activity_piliang_number;
      TextView activityPiliangNumber = ViewBindings.findChildViewById(rootView, id);
      if (activityPiliangNumber == null) {
        break missingId;
      }

      id = R.id.activity_piliang_progressbar;
      ProgressBar activityPiliangProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (activityPiliangProgressbar == null) {
        break missingId;
      }

      id = R.id.activity_piliang_rv;
      // The result of findChildViewById is assigned to a typed local. A view that exists under
      // this id but is not a RecyclerView therefore fails with a ClassCastException here instead
      // of being treated as missing.
      RecyclerView activityPiliangRv = ViewBindings.findChildViewById(rootView, id);
      if (activityPiliangRv == null) {
        break missingId;
      }

      id = R.id.activity_piliang_select;
      TextView activityPiliangSelect = ViewBindings.findChildViewById(rootView, id);
      if (activityPiliangSelect == null) {
        break missingId;
      }

      id = R.id.activity_piliang_time;
      TextView activityPiliangTime = ViewBindings.findChildViewById(rootView, id);
      if (activityPiliangTime == null) {
        break missingId;
      }

      id = R.id.activity_piliang_title;
      TextView activityPiliangTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityPiliangTitle == null) {
        break missingId;
      }

      id = R.id.activity_piliang_top_close;
      TextView activityPiliangTopClose = ViewBindings.findChildViewById(rootView, id);
      if (activityPiliangTopClose == null) {
        break missingId;
      }

      id = R.id.activity_piliang_top_hint;
      LinearLayout activityPiliangTopHint = ViewBindings.findChildViewById(rootView, id);
      if (activityPiliangTopHint == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass. A root that is not a LinearLayout throws a
      // ClassCastException at this cast.
      return new ActivityPiLiangBinding((LinearLayout) rootView, activityPiliangBack,
          activityPiliangBottomLayout, activityPiliangFile, activityPiliangNumber,
          activityPiliangProgressbar, activityPiliangRv, activityPiliangSelect, activityPiliangTime,
          activityPiliangTitle, activityPiliangTopClose, activityPiliangTopHint, layoutStatusHeight);
    }
    // id is the value from the last assignment before the break, which is the child that could not
    // be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
