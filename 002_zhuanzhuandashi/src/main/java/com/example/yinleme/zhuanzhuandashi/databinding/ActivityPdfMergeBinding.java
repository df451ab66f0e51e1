/*
 * Gives typed access to the views of the activity_pdf_merge layout. Construction goes through
 * inflate or bind: inflate creates the tree, and bind locates seven required children by id. The
 * resulting final fields and getRoot() all refer to one tree, and the binding holds no other
 * state. If any required view is absent, bind throws instead of returning a partial binding.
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

public final class ActivityPdfMergeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityPdfMergeBack;

  /**
   * Typed as EditText; bind rejects a view of another class under this id with ClassCastException.
   */
  @NonNull
  public final EditText activityPdfMergeName;

  @NonNull
  public final ImageView activityPdfMergeQuery;

  @NonNull
  public final RecyclerView activityPdfMergeRv;

  @NonNull
  public final TextView activityPdfMergeStartZhuanhuan;

  @NonNull
  public final TextView activityPdfMergeTitle;

  @NonNull
  public final View layoutStatusHeight;

  /**
   * Plain field assignment; nothing here verifies the views, so only instances created by bind are
   * known to be complete.
   */
  public ActivityPdfMergeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityPdfMergeBack, @NonNull EditText activityPdfMergeName,
      @NonNull ImageView activityPdfMergeQuery, @NonNull RecyclerView activityPdfMergeRv,
      @NonNull TextView activityPdfMergeStartZhuanhuan, @NonNull TextView activityPdfMergeTitle,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityPdfMergeBack = activityPdfMergeBack;
    this.activityPdfMergeName = activityPdfMergeName;
    this.activityPdfMergeQuery = activityPdfMergeQuery;
    this.activityPdfMergeRv = activityPdfMergeRv;
    this.activityPdfMergeStartZhuanhuan = activityPdfMergeStartZhuanhuan;
    this.activityPdfMergeTitle = activityPdfMergeTitle;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object as the rootView field, exposed through ViewBinding with the narrower
    // LinearLayout type.
    return rootView;
  }

  @NonNull
  public static ActivityPdfMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the returned root, for example by passing
    // getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, even when a parent is given, so that the attaching below is the
    // single place where the root joins parent.
    View root = inflater.inflate(R.layout.activity_pdf_merge, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfMergeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then holds the missing view's id.
    int id;
    // Stops at the first absent view and reports only that one. For example, if
    // activity_pdf_merge_query is absent, back and name are found, then id is left at the query id
    // and the remaining lookups are skipped.
    missingId: {
      id = R.id.activity_pdf_merge_back;
      ImageView activityPdfMergeBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfMergeBack == null) {
        break missingId;
      }

      id = R.id.activity_pdf_merge_name;
      EditText activityPdfMergeName = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfMergeName == null) {
        break missingId;
      }

      id = R.id.activity_pdf_merge_query;
      ImageView activityPdfMergeQuery = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfMergeQuery == null) {
        break missingId;
      }

      id = R.id.activity_pdf_merge_rv;
      // The cast to RecyclerView happens on this assignment, so a different view class under
      // activity_pdf_merge_rv fails here with ClassCastException.
      RecyclerView activityPdfMergeRv = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfMergeRv == null) {
        break missingId;
      }

      id = R.id.activity_pdf_merge_start_zhuanhuan;
      TextView activityPdfMergeStartZhuanhuan = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfMergeStartZhuanhuan == null) {
        break missingId;
      }

      id = R.id.activity_pdf_merge_title;
      TextView activityPdfMergeTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfMergeTitle == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only after all seven views were found; the root must be a LinearLayout for this
      // cast to succeed.
      return new ActivityPdfMergeBinding((LinearLayout) rootView, activityPdfMergeBack,
          activityPdfMergeName, activityPdfMergeQuery, activityPdfMergeRv,
          activityPdfMergeStartZhuanhuan, activityPdfMergeTitle, layoutStatusHeight);
    }
    // Only reached via a break; the saved id becomes a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
