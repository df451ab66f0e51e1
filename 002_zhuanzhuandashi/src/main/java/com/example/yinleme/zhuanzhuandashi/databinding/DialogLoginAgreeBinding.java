/*
 * Binds the dialog_login_agree layout: a LinearLayout root with four TextViews, an inner
 * LinearLayout and a plain View. bind looks up the six children in a fixed order and returns a
 * fully populated instance, or throws with the name of the first missing id. Both inflate
 * overloads create the tree first and then call bind.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class DialogLoginAgreeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names mirror the ids in camel case: dialog_login_agree becomes dialogLoginAgree, and the
   * _no, _text and _title ids gain matching suffixes.
   */
  @NonNull
  public final TextView dialogLoginAgree;

  @NonNull
  public final LinearLayout dialogLoginAgreeLayout;

  @NonNull
  public final TextView dialogLoginAgreeNo;

  @NonNull
  public final TextView dialogLoginAgreeText;

  @NonNull
  public final TextView dialogLoginAgreeTitle;

  /**
   * Plain View, so only View members are usable without a cast.
   */
  @NonNull
  public final View layoutStatusHeight;

  /**
   * No checks run here. Passing the arguments out of order, for example dialogLoginAgreeNo where
   * dialogLoginAgree is expected, compiles because both are TextViews.
   */
  public DialogLoginAgreeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogLoginAgree, @NonNull LinearLayout dialogLoginAgreeLayout,
      @NonNull TextView dialogLoginAgreeNo, @NonNull TextView dialogLoginAgreeText,
      @NonNull TextView dialogLoginAgreeTitle, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.dialogLoginAgree = dialogLoginAgree;
    this.dialogLoginAgreeLayout = dialogLoginAgreeLayout;
    this.dialogLoginAgreeNo = dialogLoginAgreeNo;
    this.dialogLoginAgreeText = dialogLoginAgreeText;
    this.dialogLoginAgreeTitle = dialogLoginAgreeTitle;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the value passed to bind is the layout root, not
    // parent.
    View root = inflater.inflate(R.layout.dialog_login_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginAgreeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception thrown below.
    int id;
    missingId: {
      id = R.id.dialog_login_agree;
      TextView dialogLoginAgree = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginAgree == null) {
        break missingId;
      }

      id = R.id.dialog_login_agree_layout;
      LinearLayout dialogLoginAgreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginAgreeLayout == null) {
        break missingId;
      }

      id = R.id.dialog_login_agree_no;
      TextView dialogLoginAgreeNo = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginAgreeNo == null) {
        break missingId;
      }

      id = R.id.dialog_login_agree_text;
      TextView dialogLoginAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginAgreeText == null) {
        break missingId;
      }

      id = R.id.dialog_login_agree_title;
      TextView dialogLoginAgreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginAgreeTitle == null) {
        break missingId;
      }

      // layout_status_height is tried last, so the message names it only when the five earlier ids
      // all resolved.
      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Another type throws ClassCastException even though
      // all children were found.
      return new DialogLoginAgreeBinding((LinearLayout) rootView, dialogLoginAgree,
          dialogLoginAgreeLayout, dialogLoginAgreeNo, dialogLoginAgreeText, dialogLoginAgreeTitle,
          layoutStatusHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
