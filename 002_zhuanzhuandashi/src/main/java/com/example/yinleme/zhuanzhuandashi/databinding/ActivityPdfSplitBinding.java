/*
 * Gives an activity typed access to the views of the activity_pdf_split layout and is built the
 * same way as the sign screen binding. inflate creates the tree and hands it to bind. bind
 * resolves seventeen required ids in a fixed order and builds the binding only when all of them
 * are present. A missing id stops the lookups at once and is reported by its resource name in a
 * NullPointerException.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

/**
 * The fields are final, so a bound view reference cannot be swapped later; to point at a new tree,
 * bind it again and use the new instance.
 */
public final class ActivityPdfSplitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The radio buttons here are found by their own ids, separately from the two RadioGroup fields,
   * and which group holds each one is never checked.
   */
  @NonNull
  public final RadioButton activityPdfSplitAll;

  @NonNull
  public final ImageView activityPdfSplitBack;

  @NonNull
  public final RadioGroup activityPdfSplitBottomRadiogro;

  @NonNull
  public final TextView activityPdfSplitHint;

  @NonNull
  public final ImageView activityPdfSplitImage;

  @NonNull
  public final RadioButton activityPdfSplitMei;

  @NonNull
  public final TextView activityPdfSplitName;

  /**
   * Both EditText fields are only held; the binding never reads, parses or limits their text.
   */
  @NonNull
  public final EditText activityPdfSplitNumber;

  @NonNull
  public final TextView activityPdfSplitOk;

  @NonNull
  public final TextView activityPdfSplitRedown;

  /**
   * Stored without an adapter or layout manager, which the caller has to supply.
   */
  @NonNull
  public final RecyclerView activityPdfSplitRv;

  @NonNull
  public final TextView activityPdfSplitSize;

  @NonNull
  public final TextView activityPdfSplitTitle;

  @NonNull
  public final RadioGroup activityPdfSplitTopRadiogro;

  @NonNull
  public final EditText activityPdfSplitYemaedit;

  @NonNull
  public final RadioButton activityPdfSplitZhiding;

  /**
   * Uses the same id and the same plain View type as the sign screen binding.
   */
  @NonNull
  public final View layoutStatusHeight;

  /**
   * A plain copy into the fields with no run-time null checks; bind is the path that guarantees
   * every argument is present.
   */
  public ActivityPdfSplitBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton activityPdfSplitAll, @NonNull ImageView activityPdfSplitBack,
      @NonNull RadioGroup activityPdfSplitBottomRadiogro, @NonNull TextView activityPdfSplitHint,
      @NonNull ImageView activityPdfSplitImage, @NonNull RadioButton activityPdfSplitMei,
      @NonNull TextView activityPdfSplitName, @NonNull EditText activityPdfSplitNumber,
      @NonNull TextView activityPdfSplitOk, @NonNull TextView activityPdfSplitRedown,
      @NonNull RecyclerView activityPdfSplitRv, @NonNull TextView activityPdfSplitSize,
      @NonNull TextView activityPdfSplitTitle, @NonNull RadioGroup activityPdfSplitTopRadiogro,
      @NonNull EditText activityPdfSplitYemaedit, @NonNull RadioButton activityPdfSplitZhiding,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityPdfSplitAll = activityPdfSplitAll;
    this.activityPdfSplitBack = activityPdfSplitBack;
    this.activityPdfSplitBottomRadiogro = activityPdfSplitBottomRadiogro;
    this.activityPdfSplitHint = activityPdfSplitHint;
    this.activityPdfSplitImage = activityPdfSplitImage;
    this.activityPdfSplitMei = activityPdfSplitMei;
    this.activityPdfSplitName = activityPdfSplitName;
    this.activityPdfSplitNumber = activityPdfSplitNumber;
    this.activityPdfSplitOk = activityPdfSplitOk;
    this.activityPdfSplitRedown = activityPdfSplitRedown;
    this.activityPdfSplitRv = activityPdfSplitRv;
    this.activityPdfSplitSize = activityPdfSplitSize;
    this.activityPdfSplitTitle = activityPdfSplitTitle;
    this.activityPdfSplitTopRadiogro = activityPdfSplitTopRadiogro;
    this.activityPdfSplitYemaedit = activityPdfSplitYemaedit;
    this.activityPdfSplitZhiding = activityPdfSplitZhiding;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): a detached root whose own layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityPdfSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout root itself; when attaching
    // is asked for, it is done by hand just after.
    View root = inflater.inflate(R.layout.activity_pdf_split, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order the fields are declared, so when several views are absent, only
   * the first one in that order is reported.
   */
  @NonNull
  public static ActivityPdfSplitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: a tree that lacks only activity_pdf_split_rv passes the first ten lookups, sets id
    // to R.id.activity_pdf_split_rv, gets null and leaves the block with that id.
    missingId: {
      id = R.id.activity_pdf_split_all;
      // The result is cast to the declared type at this assignment, so a view of the wrong widget
      // type fails with ClassCastException rather than the missing-view error.
      RadioButton activityPdfSplitAll = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitAll == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_back;
      ImageView activityPdfSplitBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitBack == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_bottom_radiogro;
      RadioGroup activityPdfSplitBottomRadiogro = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitBottomRadiogro == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_hint;
      TextView activityPdfSplitHint = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitHint == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_image;
      ImageView activityPdfSplitImage = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitImage == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_mei;
      RadioButton activityPdfSplitMei = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitMei == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_name;
      TextView activityPdfSplitName = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitName == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_number;
      EditText activityPdfSplitNumber = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitNumber == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_ok;
      TextView activityPdfSplitOk = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitOk == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_redown;
      TextView activityPdfSplitRedown = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitRedown == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_rv;
      RecyclerView activityPdfSplitRv = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitRv == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_size;
      TextView activityPdfSplitSize = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitSize == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_title;
      TextView activityPdfSplitTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitTitle == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_top_radiogro;
      RadioGroup activityPdfSplitTopRadiogro = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitTopRadiogro == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_yemaedit;
      EditText activityPdfSplitYemaedit = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitYemaedit == null) {
        break missingId;
      }

      id = R.id.activity_pdf_split_zhiding;
      RadioButton activityPdfSplitZhiding = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSplitZhiding == null) {
        break missingId;
      }

      // Typed as View, so this lookup can fail only when the view is absent.
      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens last, after every child has been found.
      return new ActivityPdfSplitBinding((LinearLayout) rootView, activityPdfSplitAll,
          activityPdfSplitBack, activityPdfSplitBottomRadiogro, activityPdfSplitHint,
          activityPdfSplitImage, activityPdfSplitMei, activityPdfSplitName, activityPdfSplitNumber,
          activityPdfSplitOk, activityPdfSplitRedown, activityPdfSplitRv, activityPdfSplitSize,
          activityPdfSplitTitle, activityPdfSplitTopRadiogro, activityPdfSplitYemaedit,
          activityPdfSplitZhiding, layoutStatusHeight);
    }
    // Reaching this point means a break fired, because the block otherwise ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
