/*
 * Binds the R.layout.activity_log_out layout, which holds a back image, two CheckBoxes, several
 * TextViews and the status-height view, to typed final fields. inflate builds the tree, optionally
 * adds it to a parent, then passes the root to bind. bind looks up eight ids in order and calls
 * the constructor only when all are present. The first missing id is thrown as a
 * NullPointerException naming it, and no binding is created.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityLogOutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityLogoutBack;

  /**
   * Both CheckBox fields are found by separate ids, so reading their checked state through the
   * binding always reaches the views of this tree.
   */
  @NonNull
  public final CheckBox activityLogoutCk1;

  @NonNull
  public final CheckBox activityLogoutCk2;

  @NonNull
  public final TextView activityLogoutOk;

  @NonNull
  public final TextView activityLogoutTitle1;

  @NonNull
  public final TextView activityLogoutTitle2;

  @NonNull
  public final TextView activityLogoutXieyi;

  @NonNull
  public final View layoutStatusHeight;

  /**
   * Only stores what it is given; bind is the path that guarantees every argument was found
   * beneath the same root.
   */
  public ActivityLogOutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityLogoutBack, @NonNull CheckBox activityLogoutCk1,
      @NonNull CheckBox activityLogoutCk2, @NonNull TextView activityLogoutOk,
      @NonNull TextView activityLogoutTitle1, @NonNull TextView activityLogoutTitle2,
      @NonNull TextView activityLogoutXieyi, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityLogoutBack = activityLogoutBack;
    this.activityLogoutCk1 = activityLogoutCk1;
    this.activityLogoutCk2 = activityLogoutCk2;
    this.activityLogoutOk = activityLogoutOk;
    this.activityLogoutTitle1 = activityLogoutTitle1;
    this.activityLogoutTitle2 = activityLogoutTitle2;
    this.activityLogoutXieyi = activityLogoutXieyi;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the layout root comes back; the manual addView
    // below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_log_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogOutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The first null breaks out of this block; id then holds that lookup's id and the throw below
    // names it.
    missingId: {
      id = R.id.activity_logout_back;
      ImageView activityLogoutBack = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutBack == null) {
        break missingId;
      }

      // A view under this id that is not a CheckBox fails the generic cast with
      // ClassCastException, not the missing-view error.
      id = R.id.activity_logout_ck1;
      CheckBox activityLogoutCk1 = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutCk1 == null) {
        break missingId;
      }

      id = R.id.activity_logout_ck2;
      CheckBox activityLogoutCk2 = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutCk2 == null) {
        break missingId;
      }

      id = R.id.activity_logout_ok;
      TextView activityLogoutOk = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutOk == null) {
        break missingId;
      }

      id = R.id.activity_logout_title1;
      TextView activityLogoutTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutTitle1 == null) {
        break missingId;
      }

      id = R.id.activity_logout_title2;
      TextView activityLogoutTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutTitle2 == null) {
        break missingId;
      }

      id = R.id.activity_logout_xieyi;
      TextView activityLogoutXieyi = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutXieyi == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root fails only after all eight children
      // were found.
      return new ActivityLogOutBinding((LinearLayout) rootView, activityLogoutBack,
          activityLogoutCk1, activityLogoutCk2, activityLogoutOk, activityLogoutTitle1,
          activityLogoutTitle2, activityLogoutXieyi, layoutStatusHeight);
    }
    // For example, if everything up to activity_logout_ok is found but activity_logout_title1 is
    // not, the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
