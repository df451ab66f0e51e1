/*
 * Binds the dialog_xufei layout to a LinearLayout root, an ImageView and three TextViews. inflate
 * produces the tree and calls bind. bind resolves the four children by id and either returns the
 * holder or throws, naming the first id that did not resolve.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class DialogXufeiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names follow their ids exactly. dialog_xuefei_close and dialog_xuefei_ok give the Xuefei
   * prefix, while dialog_xufei_xieyi and dialog_xufei_xufei give Xufei.
   */
  @NonNull
  public final ImageView dialogXuefeiClose;

  @NonNull
  public final TextView dialogXuefeiOk;

  @NonNull
  public final TextView dialogXufeiXieyi;

  @NonNull
  public final TextView dialogXufeiXufei;

  public DialogXufeiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogXuefeiClose, @NonNull TextView dialogXuefeiOk,
      @NonNull TextView dialogXufeiXieyi, @NonNull TextView dialogXufeiXufei) {
    this.rootView = rootView;
    this.dialogXuefeiClose = dialogXuefeiClose;
    this.dialogXuefeiOk = dialogXuefeiOk;
    this.dialogXufeiXieyi = dialogXufeiXieyi;
    this.dialogXufeiXufei = dialogXufeiXufei;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogXufeiBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogXufeiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches addView below and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_xufei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogXufeiBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception thrown below.
    int id;
    missingId: {
      id = R.id.dialog_xuefei_close;
      ImageView dialogXuefeiClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogXuefeiClose == null) {
        break missingId;
      }

      // Reached only if the close view was found; a missing ok view makes the message name
      // dialog_xuefei_ok.
      id = R.id.dialog_xuefei_ok;
      TextView dialogXuefeiOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogXuefeiOk == null) {
        break missingId;
      }

      id = R.id.dialog_xufei_xieyi;
      TextView dialogXufeiXieyi = ViewBindings.findChildViewById(rootView, id);
      if (dialogXufeiXieyi == null) {
        break missingId;
      }

      id = R.id.dialog_xufei_xufei;
      TextView dialogXufeiXufei = ViewBindings.findChildViewById(rootView, id);
      if (dialogXufeiXufei == null) {
        break missingId;
      }

      // All four locals are non-null here; rootView must be a LinearLayout for the cast to
      // succeed.
      return new DialogXufeiBinding((LinearLayout) rootView, dialogXuefeiClose, dialogXuefeiOk,
          dialogXufeiXieyi, dialogXufeiXufei);
    }
    // Builds the message from the resource name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
