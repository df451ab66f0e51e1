/*
 * Binds the activity_cad_list layout: a back image, a hint text, a RecyclerView and a bottom
 * LinearLayout. It also binds two LinearLayout groups, fenxiang and save, each with its own text
 * and vip image, plus a status-height view. inflate creates the root, and bind resolves all eleven
 * children in declaration order, throwing on the first missing one.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityCadListBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout; a root of another class throws ClassCastException.
   */
  public final LinearLayout rootView;

  public final ImageView activityCadListBack;

  public final LinearLayout activityCadListBottomLayout;

  /**
   * The container, its text and its vip image have separate ids and are bound independently. bind
   * never checks that the text and image sit inside the container.
   */
  public final LinearLayout activityCadListFenxiang;

  public final TextView activityCadListFenxiangText;

  public final ImageView activityCadListFenxiangVip;

  public final TextView activityCadListHint;

  public final RecyclerView activityCadListRv;

  public final LinearLayout activityCadListSave;

  public final TextView activityCadListSaveText;

  public final ImageView activityCadListSaveVip;

  public final View layoutStatusHeight;

  /**
   * The twelve parameters are positional, and bind passes them in this order. Three LinearLayouts,
   * three TextViews and three ImageViews share types, so reordering only one side would still
   * compile but wire the wrong views.
   */
  public ActivityCadListBinding(LinearLayout rootView,
      ImageView activityCadListBack, LinearLayout activityCadListBottomLayout,
      LinearLayout activityCadListFenxiang, TextView activityCadListFenxiangText,
      ImageView activityCadListFenxiangVip, TextView activityCadListHint,
      RecyclerView activityCadListRv, LinearLayout activityCadListSave,
      TextView activityCadListSaveText, ImageView activityCadListSaveVip,
      View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityCadListBack = activityCadListBack;
    this.activityCadListBottomLayout = activityCadListBottomLayout;
    this.activityCadListFenxiang = activityCadListFenxiang;
    this.activityCadListFenxiangText = activityCadListFenxiangText;
    this.activityCadListFenxiangVip = activityCadListFenxiangVip;
    this.activityCadListHint = activityCadListHint;
    this.activityCadListRv = activityCadListRv;
    this.activityCadListSave = activityCadListSave;
    this.activityCadListSaveText = activityCadListSaveText;
    this.activityCadListSaveVip = activityCadListSaveVip;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment: the root is returned detached and without parent-generated layout
   * params.
   */
  public static ActivityCadListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCadListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The boolean is not handed to the inflater; attaching, when requested, happens through
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cad_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the eleven ids in the order written and returns only when every lookup found a view.
   */
  public static ActivityCadListBinding bind(View rootView) {
    // 任一必需的子视图缺失时，跳出并报告其资源名
    int id;
    // break missingId jumps past the return to the throw below, carrying the last id assigned.
    missingId: {
      id = R.id.activity_cad_list_back;
      ImageView activityCadListBack = ViewBindings.findChildViewById(rootView, id);
      if (activityCadListBack == null) {
        break missingId;
      }

      id = R.id.activity_cad_list_bottom_layout;
      LinearLayout activityCadListBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityCadListBottomLayout == null) {
        break missingId;
      }

      id = R.id.activity_cad_list_fenxiang;
      LinearLayout activityCadListFenxiang = ViewBindings.findChildViewById(rootView, id);
      if (activityCadListFenxiang == null) {
        break missingId;
      }

      id = R.id.activity_cad_list_fenxiang_text;
      TextView activityCadListFenxiangText = ViewBindings.findChildViewById(rootView, id);
      if (activityCadListFenxiangText == null) {
        break missingId;
      }

      id = R.id.activity_cad_list_fenxiang_vip;
      ImageView activityCadListFenxiangVip = ViewBindings.findChildViewById(rootView, id);
      if (activityCadListFenxiangVip == null) {
        break missingId;
      }

      id = R.id.activity_cad_list_hint;
      TextView activityCadListHint = ViewBindings.findChildViewById(rootView, id);
      if (activityCadListHint == null) {
        break missingId;
      }

      // Example: if the RecyclerView is missing, back through hint are found and id becomes
      // activity_cad_list_rv, so the exception names it. save, save_text, save_vip and
      // layout_status_height are never looked up.
      id = R.id.activity_cad_list_rv;
      RecyclerView activityCadListRv = ViewBindings.findChildViewById(rootView, id);
      if (activityCadListRv == null) {
        break missingId;
      }

      id = R.id.activity_cad_list_save;
      LinearLayout activityCadListSave = ViewBindings.findChildViewById(rootView, id);
      if (activityCadListSave == null) {
        break missingId;
      }

      id = R.id.activity_cad_list_save_text;
      TextView activityCadListSaveText = ViewBindings.findChildViewById(rootView, id);
      if (activityCadListSaveText == null) {
        break missingId;
      }

      id = R.id.activity_cad_list_save_vip;
      ImageView activityCadListSaveVip = ViewBindings.findChildViewById(rootView, id);
      if (activityCadListSaveVip == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      return new ActivityCadListBinding((LinearLayout) rootView, activityCadListBack,
          activityCadListBottomLayout, activityCadListFenxiang, activityCadListFenxiangText,
          activityCadListFenxiangVip, activityCadListHint, activityCadListRv, activityCadListSave,
          activityCadListSaveText, activityCadListSaveVip, layoutStatusHeight);
    }
    // The name is resolved only here, so the success path does no resource lookups; the result has
    // the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
