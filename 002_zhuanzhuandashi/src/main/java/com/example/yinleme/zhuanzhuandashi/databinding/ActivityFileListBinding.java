/*
 * Collects the views of the activity_file_list layout into one object that holds thirty-five
 * looked-up views plus the root LinearLayout. Both inflate overloads build the tree from
 * R.layout.activity_file_list and pass its root to bind. bind looks up each child by ID in a fixed
 * order and throws NullPointerException naming the first one absent; if none is absent, it calls
 * the constructor once with all of them. Every field is final and set once, and getRoot returns
 * the outer LinearLayout.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

/**
 * 文件展示界面
 */
public final class ActivityFileListBinding implements ViewBinding {
  /**
   * The top of the tree. bind casts its argument to LinearLayout before storing it here, so the
   * layout's root element must stay a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * 广告容器
   */
  @NonNull
  public final LinearLayout adLayout;

  /**
   * 不分类(单选)
   */
  @NonNull
  public final RadioButton allButton;

  /**
   * bind fills this from R.id.activity_file_list_all_merge. Like every field here, it is never
   * null in an instance that bind built.
   */
  @NonNull
  public final LinearLayout allMergeLayout;

  /**
   * 合并字样
   */
  @NonNull
  public final TextView allMergeTextView;

  /**
   * Bound to R.id.activity_file_list_all_number.
   */
  @NonNull
  public final TextView allNumberView;

  /**
   * 全部选择复选框
   */
  @NonNull
  public final CheckBox allSelectCheckBox;

  /**
   * 全选字样
   */
  @NonNull
  public final TextView allTextView;

  /**
   * 全部文件字样
   */
  @NonNull
  public final TextView allfileView;

  /**
   * 返回图标
   */
  @NonNull
  public final ImageView backImage;

  /**
   * Bound to R.id.activity_file_list_ck_layout.
   */
  @NonNull
  public final LinearLayout ckLayout;

  /**
   * 导入按钮
   */
  @NonNull
  public final TextView daoruView;

  /**
   * Bound to R.id.activity_file_list_daoru_text, which is a separate view from daoruView at
   * R.id.activity_file_list_daoru.
   */
  @NonNull
  public final TextView daoruTextView;

  /**
   * 钉钉(单选)
   */
  @NonNull
  public final RadioButton ddButton;

  /**
   * 搜索框
   */
  @NonNull
  public final EditText editText;

  /**
   * 合并界面
   */
  @NonNull
  public final LinearLayout mergeLayout;

  /**
   * 合并界面分割线
   */
  @NonNull
  public final View mergeLayoutLineView;

  /**
   * 无文件界面
   */
  @NonNull
  public final LinearLayout noFileLayout;

  /**
   * 没有文件提示界面
   */
  @NonNull
  public final LinearLayout noFileHintLayout;

  /**
   * 未授权界面
   */
  @NonNull
  public final LinearLayout noPermissionLayout;

  /**
   * 应用包名
   */
  @NonNull
  public final TextView packNameView;

  /**
   * QQ(单选)
   */
  @NonNull
  public final RadioButton qqButton;

  /**
   * 单选按钮RadioGroup
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * 文件展示Recycleview
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * 文件列表Recycleview的Layout
   */
  @NonNull
  public final LinearLayout rvLayout;

  /**
   * 文件列表Recycleview分割线
   */
  @NonNull
  public final View rvLineView;

  /**
   * 搜索图标
   */
  @NonNull
  public final ImageView seekImage;

  /**
   *  搜索界面Layout
   */
  @NonNull
  public final LinearLayout seekLayout;

  /**
   * 设置图标
   */
  @NonNull
  public final TextView settingView;

  /**
   * Bound to R.id.activity_file_list_title.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Bound to R.id.activity_file_list_unzip_hint.
   */
  @NonNull
  public final LinearLayout unzipHintLayout;

  /**
   * 微信(单选)
   */
  @NonNull
  public final RadioButton weixinButton;

  /**
   * Bound to R.id.activity_file_list_yizhuan. It is declared as a RelativeLayout, so the lookup
   * requires a view of that class or a subclass.
   */
  @NonNull
  public final RelativeLayout yizhuanLayout;

  /**
   * Bound to R.id.activity_file_list_yizhuanimage.
   */
  @NonNull
  public final ImageView yizhuanImage;

  /**
   * Bound to R.id.activity_file_list_yizhuannumber.
   */
  @NonNull
  public final TextView yizhuanNumberView;

  /**
   * 沉浸式Layout
   */
  @NonNull
  public final View statusHeightView;

  /**
   * Stores the thirty-six references as given, in parameter order, without checking them. Adding
   * or removing a view means changing the fields, this signature and the call in bind together,
   * since the arguments are matched by position.
   */
  public ActivityFileListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adLayout, @NonNull RadioButton allButton,
      @NonNull LinearLayout allMergeLayout, @NonNull TextView allMergeTextView,
      @NonNull TextView allNumberView, @NonNull CheckBox allSelectCheckBox,
      @NonNull TextView allTextView, @NonNull TextView allfileView, @NonNull ImageView backImage,
      @NonNull LinearLayout ckLayout, @NonNull TextView daoruView, @NonNull TextView daoruTextView,
      @NonNull RadioButton ddButton, @NonNull EditText editText, @NonNull LinearLayout mergeLayout,
      @NonNull View mergeLayoutLineView, @NonNull LinearLayout noFileLayout,
      @NonNull LinearLayout noFileHintLayout, @NonNull LinearLayout noPermissionLayout,
      @NonNull TextView packNameView, @NonNull RadioButton qqButton,
      @NonNull RadioGroup radioGroup, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout rvLayout, @NonNull View rvLineView, @NonNull ImageView seekImage,
      @NonNull LinearLayout seekLayout, @NonNull TextView settingView,
      @NonNull TextView titleView, @NonNull LinearLayout unzipHintLayout,
      @NonNull RadioButton weixinButton, @NonNull RelativeLayout yizhuanLayout,
      @NonNull ImageView yizhuanImage, @NonNull TextView yizhuanNumberView,
      @NonNull View statusHeightView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.allButton = allButton;
    this.allMergeLayout = allMergeLayout;
    this.allMergeTextView = allMergeTextView;
    this.allNumberView = allNumberView;
    this.allSelectCheckBox = allSelectCheckBox;
    this.allTextView = allTextView;
    this.allfileView = allfileView;
    this.backImage = backImage;
    this.ckLayout = ckLayout;
    this.daoruView = daoruView;
    this.daoruTextView = daoruTextView;
    this.ddButton = ddButton;
    this.editText = editText;
    this.mergeLayout = mergeLayout;
    this.mergeLayoutLineView = mergeLayoutLineView;
    this.noFileLayout = noFileLayout;
    this.noFileHintLayout = noFileHintLayout;
    this.noPermissionLayout = noPermissionLayout;
    this.packNameView = packNameView;
    this.qqButton = qqButton;
    this.radioGroup = radioGroup;
    this.recyclerView = recyclerView;
    this.rvLayout = rvLayout;
    this.rvLineView = rvLineView;
    this.seekImage = seekImage;
    this.seekLayout = seekLayout;
    this.settingView = settingView;
    this.titleView = titleView;
    this.unzipHintLayout = unzipHintLayout;
    this.weixinButton = weixinButton;
    this.yizhuanLayout = yizhuanLayout;
    this.yizhuanImage = yizhuanImage;
    this.yizhuanNumberView = yizhuanNumberView;
    this.statusHeightView = statusHeightView;
  }

  /**
   * Returns the same LinearLayout that was passed to the constructor. The narrower return type
   * spares callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the result is free-standing until the caller places
   * it.
   */
  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails when the root is added, so the flag needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then attaches by hand below. This way the returned view
    // is the layout's own root, which bind expects. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks only that each ID exists somewhere below rootView; it does not check nesting. For
   * example, the four RadioButtons are not proven to sit inside radioGroup. A found view of the
   * wrong class throws ClassCastException at its assignment, because the lookup is generic.
   */
  @NonNull
  public static ActivityFileListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names that view.
    int id;
    missingId: {
      // id is overwritten before each lookup, so when a break happens it still names the view that
      // failed. With thirty-five lookups in sequence, only the first absent ID is ever reported.
      id = R.id.activity_file_list_ad;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.activity_file_list_all;
      RadioButton allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.activity_file_list_all_merge;
      LinearLayout allMergeLayout = ViewBindings.findChildViewById(rootView, id);
      if (allMergeLayout == null) {
        break missingId;
      }

      id = R.id.activity_file_list_all_merge_text;
      TextView allMergeTextView = ViewBindings.findChildViewById(rootView, id);
      if (allMergeTextView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_all_number;
      TextView allNumberView = ViewBindings.findChildViewById(rootView, id);
      if (allNumberView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_all_select;
      CheckBox allSelectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allSelectCheckBox == null) {
        break missingId;
      }

      id = R.id.activity_file_list_all_text;
      TextView allTextView = ViewBindings.findChildViewById(rootView, id);
      if (allTextView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_allfile;
      TextView allfileView = ViewBindings.findChildViewById(rootView, id);
      if (allfileView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.activity_file_list_ck_layout;
      LinearLayout ckLayout = ViewBindings.findChildViewById(rootView, id);
      if (ckLayout == null) {
        break missingId;
      }

      id = R.id.activity_file_list_daoru;
      TextView daoruView = ViewBindings.findChildViewById(rootView, id);
      if (daoruView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_daoru_text;
      TextView daoruTextView = ViewBindings.findChildViewById(rootView, id);
      if (daoruTextView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_dd;
      RadioButton ddButton = ViewBindings.findChildViewById(rootView, id);
      if (ddButton == null) {
        break missingId;
      }

      id = R.id.activity_file_list_edit;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.activity_file_list_merge_layout;
      LinearLayout mergeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mergeLayout == null) {
        break missingId;
      }

      id = R.id.activity_file_list_merge_layout_line;
      View mergeLayoutLineView = ViewBindings.findChildViewById(rootView, id);
      if (mergeLayoutLineView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_nofile;
      LinearLayout noFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayout == null) {
        break missingId;
      }

      id = R.id.activity_file_list_nofile_hint;
      LinearLayout noFileHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFileHintLayout == null) {
        break missingId;
      }

      id = R.id.activity_file_list_nopermission;
      LinearLayout noPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionLayout == null) {
        break missingId;
      }

      // The ID's entry name uses a capital N (packName), unlike the other lower-case entries. It
      // must match the layout exactly for the lookup to succeed.
      id = R.id.activity_file_list_packName;
      TextView packNameView = ViewBindings.findChildViewById(rootView, id);
      if (packNameView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_qq;
      RadioButton qqButton = ViewBindings.findChildViewById(rootView, id);
      if (qqButton == null) {
        break missingId;
      }

      // radioGroup is looked up after qqButton and before weixinButton, following the alphabetical
      // order of the entries, not the view nesting.
      id = R.id.activity_file_list_radiogroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.activity_file_list_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_rv_layout;
      LinearLayout rvLayout = ViewBindings.findChildViewById(rootView, id);
      if (rvLayout == null) {
        break missingId;
      }

      id = R.id.activity_file_list_rv_line;
      View rvLineView = ViewBindings.findChildViewById(rootView, id);
      if (rvLineView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_seek;
      ImageView seekImage = ViewBindings.findChildViewById(rootView, id);
      if (seekImage == null) {
        break missingId;
      }

      id = R.id.activity_file_list_seek_layout;
      LinearLayout seekLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout == null) {
        break missingId;
      }

      id = R.id.activity_file_list_setting;
      TextView settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.activity_file_list_unzip_hint;
      LinearLayout unzipHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (unzipHintLayout == null) {
        break missingId;
      }

      id = R.id.activity_file_list_weixin;
      RadioButton weixinButton = ViewBindings.findChildViewById(rootView, id);
      if (weixinButton == null) {
        break missingId;
      }

      id = R.id.activity_file_list_yizhuan;
      RelativeLayout yizhuanLayout = ViewBindings.findChildViewById(rootView, id);
      if (yizhuanLayout == null) {
        break missingId;
      }

      id = R.id.activity_file_list_yizhuanimage;
      ImageView yizhuanImage = ViewBindings.findChildViewById(rootView, id);
      if (yizhuanImage == null) {
        break missingId;
      }

      id = R.id.activity_file_list_yizhuannumber;
      TextView yizhuanNumberView = ViewBindings.findChildViewById(rootView, id);
      if (yizhuanNumberView == null) {
        break missingId;
      }

      // This ID has no screen prefix and is shared with the feedback and file-operate bindings.
      // Each lookup finds it only within the tree passed in.
      id = R.id.layout_status_height;
      View statusHeightView = ViewBindings.findChildViewById(rootView, id);
      if (statusHeightView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast of rootView can still fail with
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityFileListBinding((LinearLayout) rootView, adLayout, allButton,
          allMergeLayout, allMergeTextView, allNumberView, allSelectCheckBox, allTextView,
          allfileView, backImage, ckLayout, daoruView, daoruTextView, ddButton, editText,
          mergeLayout, mergeLayoutLineView, noFileLayout, noFileHintLayout, noPermissionLayout,
          packNameView, qqButton, radioGroup, recyclerView, rvLayout, rvLineView, seekImage,
          seekLayout, settingView, titleView, unzipHintLayout, weixinButton, yizhuanLayout,
          yizhuanImage, yizhuanNumberView, statusHeightView);
    }
    // getResourceName yields package:id/entry for the failing ID. For example, a layout without
    // activity_file_list_rv_line produces a message ending in :id/activity_file_list_rv_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
