/*
 * Gives typed access to the activity_tui_jian layout: a LinearLayout root, a plain View
 * layoutStatusHeight, two ImageViews and a TextView. Both inflate overloads funnel into bind,
 * which resolves the four children in declaration order and throws on the first absent one. As a
 * result, a returned instance never holds a null field.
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

public final class ActivityTuiJianBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View layoutStatusHeight;

  @NonNull
  public final ImageView tuijianBack;

  @NonNull
  public final TextView tuijianFenxiang;

  @NonNull
  public final ImageView tuijianImage;

  public ActivityTuiJianBinding(@NonNull LinearLayout rootView,
      @NonNull View layoutStatusHeight, @NonNull ImageView tuijianBack,
      @NonNull TextView tuijianFenxiang, @NonNull ImageView tuijianImage) {
    this.rootView = rootView;
    this.layoutStatusHeight = layoutStatusHeight;
    this.tuijianBack = tuijianBack;
    this.tuijianFenxiang = tuijianFenxiang;
    this.tuijianImage = tuijianImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuiJianBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root's own layout attributes get no parent to resolve against,
    // and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuiJianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. The flag is honoured by addView below, so the
    // return value is always the layout root.
    View root = inflater.inflate(R.layout.activity_tui_jian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuiJianBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception thrown below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the reported name is the
      // earliest one here, starting with layout_status_height.
      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      id = R.id.tuijian_back;
      ImageView tuijianBack = ViewBindings.findChildViewById(rootView, id);
      if (tuijianBack == null) {
        break missingId;
      }

      id = R.id.tuijian_fenxiang;
      TextView tuijianFenxiang = ViewBindings.findChildViewById(rootView, id);
      if (tuijianFenxiang == null) {
        break missingId;
      }

      id = R.id.tuijian_image;
      ImageView tuijianImage = ViewBindings.findChildViewById(rootView, id);
      if (tuijianImage == null) {
        break missingId;
      }

      // Needs rootView to be the LinearLayout root of this layout; binding a different view throws
      // ClassCastException or reports a missing id.
      return new ActivityTuiJianBinding((LinearLayout) rootView, layoutStatusHeight, tuijianBack,
          tuijianFenxiang, tuijianImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
