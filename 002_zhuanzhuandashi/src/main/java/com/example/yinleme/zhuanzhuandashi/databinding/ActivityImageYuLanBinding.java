/*
 * Binds the layout R.layout.activity_image_yu_lan to typed fields for its eight required child
 * views under a LinearLayout root. inflate builds the tree and then delegates to bind. bind
 * resolves the ids in a fixed order and either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find. Instances only hold final references
 * and share no state.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityImageYuLanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView activityImageYulanBack;

  @NonNull
  public final TextView activityImageYulanDaochu;

  @NonNull
  public final TextView activityImageYulanHint;

  @NonNull
  public final TextView activityImageYulanQuanxuan;

  @NonNull
  public final RecyclerView activityImageYulanRv;

  @NonNull
  public final TextView activityImageYulanTitle;

  @NonNull
  public final TextView activityImageYulanYulan;

  /**
   * Resolved from layout_status_height, the same id that ActivityImageToPdfBinding requires. It is
   * typed as plain View, so any widget class carrying that id fits.
   */
  @NonNull
  public final View statusHeight;

  /**
   * Performs no checks. bind is what guarantees non-null arguments, passed in declaration order.
   */
  public ActivityImageYuLanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityImageYulanBack, @NonNull TextView activityImageYulanDaochu,
      @NonNull TextView activityImageYulanHint, @NonNull TextView activityImageYulanQuanxuan,
      @NonNull RecyclerView activityImageYulanRv, @NonNull TextView activityImageYulanTitle,
      @NonNull TextView activityImageYulanYulan, @NonNull View statusHeight) {
    this.rootView = rootView;
    this.activityImageYulanBack = activityImageYulanBack;
    this.activityImageYulanDaochu = activityImageYulanDaochu;
    this.activityImageYulanHint = activityImageYulanHint;
    this.activityImageYulanQuanxuan = activityImageYulanQuanxuan;
    this.activityImageYulanRv = activityImageYulanRv;
    this.activityImageYulanTitle = activityImageYulanTitle;
    this.activityImageYulanYulan = activityImageYulanYulan;
    this.statusHeight = statusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageYuLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageYuLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs. With
    // true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.activity_image_yu_lan, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageYuLanBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so that, after a break, the failure message can name the missing
    // id.
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, with both the back view and
      // the rv view absent, the back id is reported.
      id = R.id.activity_image_yulan_back;
      TextView activityImageYulanBack = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulanBack == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan_daochu;
      TextView activityImageYulanDaochu = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulanDaochu == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan_hint;
      TextView activityImageYulanHint = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulanHint == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan_quanxuan;
      TextView activityImageYulanQuanxuan = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulanQuanxuan == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan_rv;
      RecyclerView activityImageYulanRv = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulanRv == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan_title;
      TextView activityImageYulanTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulanTitle == null) {
        break missingId;
      }

      id = R.id.activity_image_yulan_yulan;
      TextView activityImageYulanYulan = ViewBindings.findChildViewById(rootView, id);
      if (activityImageYulanYulan == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View statusHeight = ViewBindings.findChildViewById(rootView, id);
      if (statusHeight == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityImageYuLanBinding((LinearLayout) rootView, activityImageYulanBack,
          activityImageYulanDaochu, activityImageYulanHint, activityImageYulanQuanxuan,
          activityImageYulanRv, activityImageYulanTitle, activityImageYulanYulan,
          statusHeight);
    }
    // getResourceName converts the int id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
