/*
 * Collects the views of the activity_feed_back layout into one object, so callers reach them as
 * fields instead of looking each one up. Both inflate overloads build the view tree from
 * R.layout.activity_feed_back and pass its root to bind. bind finds twenty child views by ID in a
 * fixed order and throws on the first one that is absent; if all are found, it calls the
 * constructor with the root and those twenty views. Every field is final and set once, so an
 * instance only reads the views it was given. getRoot returns the outer LinearLayout that holds
 * the other views.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

/**
 * 意见反馈界面
 */
public final class ActivityFeedBackBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind takes this as its argument and casts it to LinearLayout, so
   * the layout's root element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * 返回上一级
   */
  @NonNull
  public final ImageView activityFeedBackBack;

  /**
   * 上传图片1
   */
  @NonNull
  public final ImageView activityFeedBackImage1;

  /**
   * 上传图片1Layout
   */
  @NonNull
  public final RelativeLayout activityFeedBackImage1Layout;

  /**
   * 上传图片2
   */
  @NonNull
  public final ImageView activityFeedBackImage2;

  /**
   * 上传图片2Layout
   */
  @NonNull
  public final RelativeLayout activityFeedBackImage2Layout;

  /**
   * 上传图片3
   */
  @NonNull
  public final ImageView activityFeedBackImage3;

  /**
   * 上传图片3Layout
   */
  @NonNull
  public final RelativeLayout activityFeedBackImage3Layout;

  /**
   * 上传图片4
   */
  @NonNull
  public final ImageView activityFeedBackImage4;

  /**
   * 上传图片4Layout
   */
  @NonNull
  public final RelativeLayout activityFeedBackImage4Layout;

  /**
   * 问题输入
   */
  @NonNull
  public final EditText activityFeedBackWenti;

  /**
   * 问题字数
   */
  @NonNull
  public final TextView activityFeedBackWentinumber;

  /**
   * 删除上传图片1
   */
  @NonNull
  public final TextView factivityFeedBackImagex1;

  /**
   * 删除上传图片2
   */
  @NonNull
  public final TextView factivityFeedBackImagex2;

  /**
   * 删除上传图片3
   */
  @NonNull
  public final TextView factivityFeedBackImagex3;

  /**
   * 删除上传图片4
   */
  @NonNull
  public final TextView factivityFeedBackImagex4;

  /**
   * OK
   */
  @NonNull
  public final TextView factivityFeedBackOk;

  /**
   * 手机号
   */
  @NonNull
  public final EditText factivityFeedBackPhone;

  /**
   * 图片上传Recycleview
   */
  @NonNull
  public final RecyclerView factivityFeedBackRv;

  /**
   * 反馈问题类型
   */
  @NonNull
  public final TextView factivityFeedBackType;

  /**
   * 沉浸式Layout
   */
  @NonNull
  public final View layoutStatusHeight;

  public ActivityFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityFeedBackBack, @NonNull ImageView activityFeedBackImage1,
      @NonNull RelativeLayout activityFeedBackImage1Layout, @NonNull ImageView activityFeedBackImage2,
      @NonNull RelativeLayout activityFeedBackImage2Layout, @NonNull ImageView activityFeedBackImage3,
      @NonNull RelativeLayout activityFeedBackImage3Layout, @NonNull ImageView activityFeedBackImage4,
      @NonNull RelativeLayout activityFeedBackImage4Layout,
      @NonNull EditText activityFeedBackWenti, @NonNull TextView activityFeedBackWentinumber,
      @NonNull TextView factivityFeedBackImagex1, @NonNull TextView factivityFeedBackImagex2,
      @NonNull TextView factivityFeedBackImagex3, @NonNull TextView factivityFeedBackImagex4,
      @NonNull TextView factivityFeedBackOk, @NonNull EditText factivityFeedBackPhone,
      @NonNull RecyclerView factivityFeedBackRv, @NonNull TextView factivityFeedBackType,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityFeedBackBack = activityFeedBackBack;
    this.activityFeedBackImage1 = activityFeedBackImage1;
    this.activityFeedBackImage1Layout = activityFeedBackImage1Layout;
    this.activityFeedBackImage2 = activityFeedBackImage2;
    this.activityFeedBackImage2Layout = activityFeedBackImage2Layout;
    this.activityFeedBackImage3 = activityFeedBackImage3;
    this.activityFeedBackImage3Layout = activityFeedBackImage3Layout;
    this.activityFeedBackImage4 = activityFeedBackImage4;
    this.activityFeedBackImage4Layout = activityFeedBackImage4Layout;
    this.activityFeedBackWenti = activityFeedBackWenti;
    this.activityFeedBackWentinumber = activityFeedBackWentinumber;
    this.factivityFeedBackImagex1 = factivityFeedBackImagex1;
    this.factivityFeedBackImagex2 = factivityFeedBackImagex2;
    this.factivityFeedBackImagex3 = factivityFeedBackImagex3;
    this.factivityFeedBackImagex4 = factivityFeedBackImagex4;
    this.factivityFeedBackOk = factivityFeedBackOk;
    this.factivityFeedBackPhone = factivityFeedBackPhone;
    this.factivityFeedBackRv = factivityFeedBackRv;
    this.factivityFeedBackType = factivityFeedBackType;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers can use
   * LinearLayout methods on the result without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new tree is attached nowhere and the caller must add or
   * set it as content itself.
   */
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root view.
   */
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when the caller asked to attach. The parent is
    // still given so the root gets layout params suited to it. Attaching happens in the next step
    // instead, which keeps the root view as the inflater's return value for bind.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, using the layout params it received during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, whether it came from inflate or from elsewhere. Each
   * lookup searches rootView's descendants. Because findChildViewById is generic, a view whose
   * class differs from the declared type makes the assignment throw ClassCastException, not the
   * NullPointerException below.
   */
  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names that view.
    int id;
    missingId: {
      // The order of these lookups sets which view is reported when several are missing. If image2
      // and phone were both absent, the block would end at image2, and phone would never be
      // searched for.
      id = R.id.activity_feed_back_back;
      ImageView activityFeedBackBack = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedBackBack == null) {
        break missingId;
      }

      id = R.id.activity_feed_back_image1;
      ImageView activityFeedBackImage1 = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedBackImage1 == null) {
        break missingId;
      }

      id = R.id.activity_feed_back_image1_layout;
      RelativeLayout activityFeedBackImage1Layout = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedBackImage1Layout == null) {
        break missingId;
      }

      id = R.id.activity_feed_back_image2;
      ImageView activityFeedBackImage2 = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedBackImage2 == null) {
        break missingId;
      }

      id = R.id.activity_feed_back_image2_layout;
      RelativeLayout activityFeedBackImage2Layout = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedBackImage2Layout == null) {
        break missingId;
      }

      id = R.id.activity_feed_back_image3;
      ImageView activityFeedBackImage3 = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedBackImage3 == null) {
        break missingId;
      }

      id = R.id.activity_feed_back_image3_layout;
      RelativeLayout activityFeedBackImage3Layout = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedBackImage3Layout == null) {
        break missingId;
      }

      id = R.id.activity_feed_back_image4;
      ImageView activityFeedBackImage4 = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedBackImage4 == null) {
        break missingId;
      }

      id = R.id.activity_feed_back_image4_layout;
      RelativeLayout activityFeedBackImage4Layout = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedBackImage4Layout == null) {
        break missingId;
      }

      id = R.id.activity_feed_back_wenti;
      EditText activityFeedBackWenti = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedBackWenti == null) {
        break missingId;
      }

      id = R.id.activity_feed_back_wentinumber;
      TextView activityFeedBackWentinumber = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedBackWentinumber == null) {
        break missingId;
      }

      id = R.id.factivity_feed_back_imagex1;
      TextView factivityFeedBackImagex1 = ViewBindings.findChildViewById(rootView, id);
      if (factivityFeedBackImagex1 == null) {
        break missingId;
      }

      id = R.id.factivity_feed_back_imagex2;
      TextView factivityFeedBackImagex2 = ViewBindings.findChildViewById(rootView, id);
      if (factivityFeedBackImagex2 == null) {
        break missingId;
      }

      id = R.id.factivity_feed_back_imagex3;
      TextView factivityFeedBackImagex3 = ViewBindings.findChildViewById(rootView, id);
      if (factivityFeedBackImagex3 == null) {
        break missingId;
      }

      id = R.id.factivity_feed_back_imagex4;
      TextView factivityFeedBackImagex4 = ViewBindings.findChildViewById(rootView, id);
      if (factivityFeedBackImagex4 == null) {
        break missingId;
      }

      id = R.id.factivity_feed_back_ok;
      TextView factivityFeedBackOk = ViewBindings.findChildViewById(rootView, id);
      if (factivityFeedBackOk == null) {
        break missingId;
      }

      id = R.id.factivity_feed_back_phone;
      EditText factivityFeedBackPhone = ViewBindings.findChildViewById(rootView, id);
      if (factivityFeedBackPhone == null) {
        break missingId;
      }

      id = R.id.factivity_feed_back_rv;
      RecyclerView factivityFeedBackRv = ViewBindings.findChildViewById(rootView, id);
      if (factivityFeedBackRv == null) {
        break missingId;
      }

      id = R.id.factivity_feed_back_type;
      TextView factivityFeedBackType = ViewBindings.findChildViewById(rootView, id);
      if (factivityFeedBackType == null) {
        break missingId;
      }

      // This ID is not prefixed with the screen name; ActivityFileListBinding and
      // ActivityFilesOperateBinding look up the same R.id.layout_status_height, each in its own
      // tree.
      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The cast fails with
      // ClassCastException if rootView is not a LinearLayout.
      return new ActivityFeedBackBinding((LinearLayout) rootView, activityFeedBackBack,
          activityFeedBackImage1, activityFeedBackImage1Layout, activityFeedBackImage2,
          activityFeedBackImage2Layout, activityFeedBackImage3, activityFeedBackImage3Layout,
          activityFeedBackImage4, activityFeedBackImage4Layout, activityFeedBackWenti,
          activityFeedBackWentinumber, factivityFeedBackImagex1, factivityFeedBackImagex2,
          factivityFeedBackImagex3, factivityFeedBackImagex4, factivityFeedBackOk,
          factivityFeedBackPhone, factivityFeedBackRv, factivityFeedBackType, layoutStatusHeight);
    }
    // Turns the numeric ID left by the break into its full resource name, of the form
    // package:id/entry. For example, a missing activity_feed_back_wenti gives a message ending in
    // :id/activity_feed_back_wenti.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
