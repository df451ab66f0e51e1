/*
 * Collects the views of the activity_files_operate layout into one object: the root LinearLayout
 * plus six views found by ID. Both inflate overloads feed the inflated root to bind. bind looks up
 * each view in order, throws on the first that is missing, and otherwise constructs the binding;
 * all fields are final after that.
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

/**
 * 文件操作界面
 */
public final class ActivityFilesOperateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * 文件操作界面返回图标
   */
  @NonNull
  public final TextView backView;

  /**
   * Bound to R.id.activity_files_operate_check.
   */
  @NonNull
  public final TextView checkView;

  /**
   * 文件删除按钮
   */
  @NonNull
  public final TextView deleteView;

  /**
   * 文件分享按钮
   */
  @NonNull
  public final TextView shareView;

  /**
   * 文件展示Recycleview
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * 沉浸式Layout
   */
  @NonNull
  public final View statusHeightView;

  public ActivityFilesOperateBinding(@NonNull LinearLayout rootView, @NonNull TextView backView,
      @NonNull TextView checkView, @NonNull TextView deleteView, @NonNull TextView shareView,
      @NonNull RecyclerView recyclerView, @NonNull View statusHeightView) {
    this.rootView = rootView;
    this.backView = backView;
    this.checkView = checkView;
    this.deleteView = deleteView;
    this.shareView = shareView;
    this.recyclerView = recyclerView;
    this.statusHeightView = statusHeightView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilesOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the inflater itself never attaches.
   */
  @NonNull
  public static ActivityFilesOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_files_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilesOperateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.activity_files_operate_back;
      TextView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.activity_files_operate_check;
      TextView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.activity_files_operate_delete;
      TextView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      // The field is shareView but the ID entry is activity_files_operate_fenxiang. A renamed
      // entry must be changed here as well.
      id = R.id.activity_files_operate_fenxiang;
      TextView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.activity_files_operate_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View statusHeightView = ViewBindings.findChildViewById(rootView, id);
      if (statusHeightView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other class throws
      // ClassCastException here.
      return new ActivityFilesOperateBinding((LinearLayout) rootView, backView, checkView,
          deleteView, shareView, recyclerView, statusHeightView);
    }
    // Converts the ID of the first view not found into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
