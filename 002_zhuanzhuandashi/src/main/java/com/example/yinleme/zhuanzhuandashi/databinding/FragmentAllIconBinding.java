/*
 * Binds the fragment_all_icon layout: a LinearLayout root, a TextView and two RecyclerViews. Only
 * the three-argument inflate is offered, so callers always state the parent and whether to attach.
 * inflate then calls bind, which finds the three children or throws with the first missing id.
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

public final class FragmentAllIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fragmentAllDaoru;

  /**
   * fragmentAllRv1 and fragmentAllRv2 share a type, so only their ids tell them apart. The
   * constructor accepts them in either order without complaint.
   */
  @NonNull
  public final RecyclerView fragmentAllRv1;

  @NonNull
  public final RecyclerView fragmentAllRv2;

  public FragmentAllIconBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentAllDaoru, @NonNull RecyclerView fragmentAllRv1,
      @NonNull RecyclerView fragmentAllRv2) {
    this.rootView = rootView;
    this.fragmentAllDaoru = fragmentAllDaoru;
    this.fragmentAllRv1 = fragmentAllRv1;
    this.fragmentAllRv2 = fragmentAllRv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params.
    // addView below then attaches it when asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_all_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllIconBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception thrown below.
    int id;
    missingId: {
      id = R.id.fragment_all_daoru;
      TextView fragmentAllDaoru = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllDaoru == null) {
        break missingId;
      }

      id = R.id.fragment_all_rv1;
      RecyclerView fragmentAllRv1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllRv1 == null) {
        break missingId;
      }

      // Checked last, so a message naming fragment_all_rv2 means the TextView and the first
      // RecyclerView were both found.
      id = R.id.fragment_all_rv2;
      RecyclerView fragmentAllRv2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllRv2 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless rootView is a LinearLayout.
      return new FragmentAllIconBinding((LinearLayout) rootView, fragmentAllDaoru, fragmentAllRv1,
          fragmentAllRv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
