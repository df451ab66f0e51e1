/*
 * Binds the dialog_dingyue layout, giving typed references to a LinearLayout root, a close
 * ImageView and six TextViews. inflate creates the views and hands the root to bind. bind resolves
 * the seven children in a set order and either builds the holder or throws, naming the first id it
 * could not resolve. Nothing here sets text or listeners, so the fields are plain handles for the
 * caller.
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

public final class DialogDingyueBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView dialogDingyueClose;

  @NonNull
  public final TextView dialogDingyueOk;

  @NonNull
  public final TextView dialogDingyuePrice1;

  @NonNull
  public final TextView dialogDingyuePrice3;

  @NonNull
  public final TextView dialogDingyueTime1;

  @NonNull
  public final TextView dialogDingyueTime2;

  @NonNull
  public final TextView dialogDingyueTime3;

  /**
   * Six parameters are TextViews, so the compiler cannot catch a swapped pair such as time1 and
   * time2. bind passes them in the declared field order.
   */
  public DialogDingyueBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogDingyueClose, @NonNull TextView dialogDingyueOk,
      @NonNull TextView dialogDingyuePrice1, @NonNull TextView dialogDingyuePrice3,
      @NonNull TextView dialogDingyueTime1, @NonNull TextView dialogDingyueTime2,
      @NonNull TextView dialogDingyueTime3) {
    this.rootView = rootView;
    this.dialogDingyueClose = dialogDingyueClose;
    this.dialogDingyueOk = dialogDingyueOk;
    this.dialogDingyuePrice1 = dialogDingyuePrice1;
    this.dialogDingyuePrice3 = dialogDingyuePrice3;
    this.dialogDingyueTime1 = dialogDingyueTime1;
    this.dialogDingyueTime2 = dialogDingyueTime2;
    this.dialogDingyueTime3 = dialogDingyueTime3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDingyueBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDingyueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, the root's layout attributes cannot be resolved into layout params; with
    // a parent they can. Attaching is still decided only by the flag below.
    View root = inflater.inflate(R.layout.dialog_dingyue, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDingyueBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception thrown below.
    int id;
    missingId: {
      // First lookup. If the close ImageView is absent, no further ids are tried and its name goes
      // into the message.
      id = R.id.dialog_dingyue_close;
      ImageView dialogDingyueClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogDingyueClose == null) {
        break missingId;
      }

      id = R.id.dialog_dingyue_ok;
      TextView dialogDingyueOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogDingyueOk == null) {
        break missingId;
      }

      id = R.id.dialog_dingyue_price1;
      TextView dialogDingyuePrice1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDingyuePrice1 == null) {
        break missingId;
      }

      id = R.id.dialog_dingyue_price3;
      TextView dialogDingyuePrice3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDingyuePrice3 == null) {
        break missingId;
      }

      id = R.id.dialog_dingyue_time1;
      TextView dialogDingyueTime1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDingyueTime1 == null) {
        break missingId;
      }

      id = R.id.dialog_dingyue_time2;
      TextView dialogDingyueTime2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDingyueTime2 == null) {
        break missingId;
      }

      id = R.id.dialog_dingyue_time3;
      TextView dialogDingyueTime3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDingyueTime3 == null) {
        break missingId;
      }

      // Every local is non-null at this point; the cast demands that the layout root be a
      // LinearLayout.
      return new DialogDingyueBinding((LinearLayout) rootView, dialogDingyueClose, dialogDingyueOk,
          dialogDingyuePrice1, dialogDingyuePrice3, dialogDingyueTime1, dialogDingyueTime2,
          dialogDingyueTime3);
    }
    // Uses the id of the lookup that broke out. For example, it reports dialog_dingyue_time2 when
    // close, ok, both prices and time1 were found but time2 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
