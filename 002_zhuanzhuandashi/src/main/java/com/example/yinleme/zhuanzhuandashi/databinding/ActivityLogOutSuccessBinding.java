/*
 * Binds the R.layout.activity_log_out_success layout to typed final fields: a back image, several
 * TextViews, an EditText, two inner LinearLayouts, an androidx RecyclerView and the status-height
 * view. inflate builds the tree and passes its root to bind. bind looks up nine ids in a fixed
 * order and calls the constructor only after all are found. A missing id ends bind with a
 * NullPointerException that names it.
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

public final class ActivityLogOutSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityLogoutSuccessBack;

  @NonNull
  public final TextView activityLogoutSuccessClose;

  @NonNull
  public final TextView activityLogoutSuccessContent;

  /**
   * Typed as EditText, so the lookup for this id fails with ClassCastException if the layout puts
   * another widget there.
   */
  @NonNull
  public final EditText activityLogoutSuccessEdittext;

  /**
   * These LinearLayout fields are children found by id, separate from rootView, which is the outer
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout activityLogoutSuccessLogout;

  @NonNull
  public final LinearLayout activityLogoutSuccessNoLogout;

  /**
   * Plain androidx RecyclerView here, so the view under this id must be that class or a subclass.
   */
  @NonNull
  public final RecyclerView activityLogoutSuccessRv;

  @NonNull
  public final TextView activityLogoutSuccessTijiao;

  @NonNull
  public final View layoutStatusHeight;

  public ActivityLogOutSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityLogoutSuccessBack, @NonNull TextView activityLogoutSuccessClose,
      @NonNull TextView activityLogoutSuccessContent,
      @NonNull EditText activityLogoutSuccessEdittext,
      @NonNull LinearLayout activityLogoutSuccessLogout,
      @NonNull LinearLayout activityLogoutSuccessNoLogout,
      @NonNull RecyclerView activityLogoutSuccessRv,
      @NonNull TextView activityLogoutSuccessTijiao, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityLogoutSuccessBack = activityLogoutSuccessBack;
    this.activityLogoutSuccessClose = activityLogoutSuccessClose;
    this.activityLogoutSuccessContent = activityLogoutSuccessContent;
    this.activityLogoutSuccessEdittext = activityLogoutSuccessEdittext;
    this.activityLogoutSuccessLogout = activityLogoutSuccessLogout;
    this.activityLogoutSuccessNoLogout = activityLogoutSuccessNoLogout;
    this.activityLogoutSuccessRv = activityLogoutSuccessRv;
    this.activityLogoutSuccessTijiao = activityLogoutSuccessTijiao;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogOutSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogOutSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind; attaching happens below
    // and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_log_out_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogOutSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each lookup assigns id before searching, so a break leaves id pointing at the exact view
    // that was not found.
    missingId: {
      id = R.id.activity_logout_success_back;
      ImageView activityLogoutSuccessBack = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutSuccessBack == null) {
        break missingId;
      }

      id = R.id.activity_logout_success_close;
      TextView activityLogoutSuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutSuccessClose == null) {
        break missingId;
      }

      id = R.id.activity_logout_success_content;
      TextView activityLogoutSuccessContent = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutSuccessContent == null) {
        break missingId;
      }

      id = R.id.activity_logout_success_edittext;
      EditText activityLogoutSuccessEdittext = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutSuccessEdittext == null) {
        break missingId;
      }

      // The logout and no_logout containers are separate required lookups; losing either from the
      // layout makes bind throw.
      id = R.id.activity_logout_success_logout;
      LinearLayout activityLogoutSuccessLogout = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutSuccessLogout == null) {
        break missingId;
      }

      id = R.id.activity_logout_success_no_logout;
      LinearLayout activityLogoutSuccessNoLogout = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutSuccessNoLogout == null) {
        break missingId;
      }

      id = R.id.activity_logout_success_rv;
      RecyclerView activityLogoutSuccessRv = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutSuccessRv == null) {
        break missingId;
      }

      id = R.id.activity_logout_success_tijiao;
      TextView activityLogoutSuccessTijiao = ViewBindings.findChildViewById(rootView, id);
      if (activityLogoutSuccessTijiao == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; it runs only after every child lookup has
      // passed.
      return new ActivityLogOutSuccessBinding((LinearLayout) rootView, activityLogoutSuccessBack,
          activityLogoutSuccessClose, activityLogoutSuccessContent, activityLogoutSuccessEdittext,
          activityLogoutSuccessLogout, activityLogoutSuccessNoLogout, activityLogoutSuccessRv,
          activityLogoutSuccessTijiao, layoutStatusHeight);
    }
    // For example, if the RecyclerView lookup returns null, id is R.id.activity_logout_success_rv
    // and its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
