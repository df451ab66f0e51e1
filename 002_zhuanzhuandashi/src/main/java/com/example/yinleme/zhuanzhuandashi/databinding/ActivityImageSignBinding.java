/*
 * Wraps the views of layout R.layout.activity_image_sign in one object, so callers reach each
 * child through a typed final field instead of repeated id lookups. Control runs from inflate
 * (with or without a parent) into bind, which looks up every required child under the root, and
 * then into the constructor, which only stores the references. bind is all-or-nothing: it either
 * returns a binding whose fields are all non-null, or it throws naming the first id it could not
 * find. No field changes after construction, so a binding stays tied to the one view tree it was
 * built from.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

/**
 * Implements ViewBinding so that code written against any binding can call getRoot. The rest of
 * the public surface is the fields and the three static factories.
 */
public final class ActivityImageSignBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is typed LinearLayout because bind casts the root to that class,
   * so the layout's top-level element must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each field from here on is final and is assigned exactly once, in the constructor. Its
   * declared class must match the class of the view with that id in the layout. bind assigns each
   * lookup result to a variable of this type, so a mismatch fails there with ClassCastException
   * rather than with the missing-view exception.
   */
  @NonNull
  public final ImageView activityImageSignBack;

  @NonNull
  public final RelativeLayout activityImageSignGifBg;

  @NonNull
  public final LinearLayout activityImageSignGifBgLayout;

  @NonNull
  public final ImageView activityImageSignGifImage;

  @NonNull
  public final ImageView activityImageSignGifShuiyin;

  @NonNull
  public final TextView activityImageSignHint;

  @NonNull
  public final TextView activityImageSignRedown;

  @NonNull
  public final RelativeLayout activityImageSignSave;

  @NonNull
  public final ImageView activityImageSignSaveVip;

  @NonNull
  public final LinearLayout activityImageSignTabBottomLayout;

  @NonNull
  public final LinearLayout activityImageSignTabImage;

  @NonNull
  public final LinearLayout activityImageSignTabText;

  @NonNull
  public final ImageView activityImageSignTiezhiAdd;

  @NonNull
  public final LinearLayout activityImageSignTiezhiLayout;

  @NonNull
  public final TextView activityImageSignTitle;

  @NonNull
  public final LinearLayout activityImageSignWenziLayout;

  /**
   * RadioButton fields are held one by one, so callers can reach a specific button directly. bind
   * does not check which container, if any, holds each button.
   */
  @NonNull
  public final RadioButton activityImageSignWzBai;

  @NonNull
  public final TextView activityImageSignWzCancel;

  @NonNull
  public final SeekBar activityImageSignWzDaxiao;

  @NonNull
  public final EditText activityImageSignWzEdit;

  @NonNull
  public final LinearLayout activityImageSignWzEditLayout;

  @NonNull
  public final SeekBar activityImageSignWzFangxiang;

  @NonNull
  public final RadioButton activityImageSignWzHei;

  @NonNull
  public final RadioButton activityImageSignWzHong;

  @NonNull
  public final RadioButton activityImageSignWzHuang;

  @NonNull
  public final SeekBar activityImageSignWzJianju;

  @NonNull
  public final CheckBox activityImageSignWzJiazu;

  @NonNull
  public final LinearLayout activityImageSignWzJiazuBg;

  @NonNull
  public final RadioButton activityImageSignWzJp;

  @NonNull
  public final RadioButton activityImageSignWzLan;

  @NonNull
  public final TextView activityImageSignWzOk;

  @NonNull
  public final CheckBox activityImageSignWzPingpu;

  @NonNull
  public final LinearLayout activityImageSignWzPingpuLayout;

  /**
   * This RadioGroup is looked up by its own id like any other view. bind draws no link between it
   * and the RadioButton fields.
   */
  @NonNull
  public final RadioGroup activityImageSignWzRadiogroup;

  @NonNull
  public final CheckBox activityImageSignWzShanchu;

  @NonNull
  public final LinearLayout activityImageSignWzShanchuBg;

  @NonNull
  public final SeekBar activityImageSignWzToumingdu;

  @NonNull
  public final CheckBox activityImageSignWzXiahua;

  @NonNull
  public final LinearLayout activityImageSignWzXiahuaBg;

  @NonNull
  public final CheckBox activityImageSignWzXieti;

  @NonNull
  public final LinearLayout activityImageSignWzXietiBg;

  @NonNull
  public final RadioButton activityImageSignWzYs;

  @NonNull
  public final RadioGroup activityImageSignWzYsColorRadiogroup;

  @NonNull
  public final LinearLayout activityImageSignWzYsLayout;

  @NonNull
  public final RadioButton activityImageSignWzZidingyi;

  @NonNull
  public final RadioButton activityImageSignWzZt;

  @NonNull
  public final LinearLayout activityImageSignWzZtLayout;

  /**
   * Only the RecyclerView reference is stored. Nothing here attaches an adapter or a layout
   * manager, so whoever uses the binding must set those.
   */
  @NonNull
  public final RecyclerView activityImageSignWzZtRv;

  /**
   * Declared as plain View, so any view class carrying this id in the layout satisfies bind.
   */
  @NonNull
  public final View layoutStatusHeight;

  public ActivityImageSignBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityImageSignBack, @NonNull RelativeLayout activityImageSignGifBg,
      @NonNull LinearLayout activityImageSignGifBgLayout, @NonNull ImageView activityImageSignGifImage,
      @NonNull ImageView activityImageSignGifShuiyin, @NonNull TextView activityImageSignHint,
      @NonNull TextView activityImageSignRedown, @NonNull RelativeLayout activityImageSignSave,
      @NonNull ImageView activityImageSignSaveVip,
      @NonNull LinearLayout activityImageSignTabBottomLayout,
      @NonNull LinearLayout activityImageSignTabImage,
      @NonNull LinearLayout activityImageSignTabText,
      @NonNull ImageView activityImageSignTiezhiAdd,
      @NonNull LinearLayout activityImageSignTiezhiLayout, @NonNull TextView activityImageSignTitle,
      @NonNull LinearLayout activityImageSignWenziLayout,
      @NonNull RadioButton activityImageSignWzBai, @NonNull TextView activityImageSignWzCancel,
      @NonNull SeekBar activityImageSignWzDaxiao, @NonNull EditText activityImageSignWzEdit,
      @NonNull LinearLayout activityImageSignWzEditLayout,
      @NonNull SeekBar activityImageSignWzFangxiang, @NonNull RadioButton activityImageSignWzHei,
      @NonNull RadioButton activityImageSignWzHong, @NonNull RadioButton activityImageSignWzHuang,
      @NonNull SeekBar activityImageSignWzJianju, @NonNull CheckBox activityImageSignWzJiazu,
      @NonNull LinearLayout activityImageSignWzJiazuBg, @NonNull RadioButton activityImageSignWzJp,
      @NonNull RadioButton activityImageSignWzLan, @NonNull TextView activityImageSignWzOk,
      @NonNull CheckBox activityImageSignWzPingpu,
      @NonNull LinearLayout activityImageSignWzPingpuLayout,
      @NonNull RadioGroup activityImageSignWzRadiogroup,
      @NonNull CheckBox activityImageSignWzShanchu,
      @NonNull LinearLayout activityImageSignWzShanchuBg,
      @NonNull SeekBar activityImageSignWzToumingdu, @NonNull CheckBox activityImageSignWzXiahua,
      @NonNull LinearLayout activityImageSignWzXiahuaBg, @NonNull CheckBox activityImageSignWzXieti,
      @NonNull LinearLayout activityImageSignWzXietiBg, @NonNull RadioButton activityImageSignWzYs,
      @NonNull RadioGroup activityImageSignWzYsColorRadiogroup,
      @NonNull LinearLayout activityImageSignWzYsLayout,
      @NonNull RadioButton activityImageSignWzZidingyi, @NonNull RadioButton activityImageSignWzZt,
      @NonNull LinearLayout activityImageSignWzZtLayout,
      @NonNull RecyclerView activityImageSignWzZtRv, @NonNull View layoutStatusHeight) {
    // Each parameter is assigned to the field of the same name as a reference. The binding and the
    // view tree therefore share the same view objects, and changes made through a field show on
    // screen.
    this.rootView = rootView;
    this.activityImageSignBack = activityImageSignBack;
    this.activityImageSignGifBg = activityImageSignGifBg;
    this.activityImageSignGifBgLayout = activityImageSignGifBgLayout;
    this.activityImageSignGifImage = activityImageSignGifImage;
    this.activityImageSignGifShuiyin = activityImageSignGifShuiyin;
    this.activityImageSignHint = activityImageSignHint;
    this.activityImageSignRedown = activityImageSignRedown;
    this.activityImageSignSave = activityImageSignSave;
    this.activityImageSignSaveVip = activityImageSignSaveVip;
    this.activityImageSignTabBottomLayout = activityImageSignTabBottomLayout;
    this.activityImageSignTabImage = activityImageSignTabImage;
    this.activityImageSignTabText = activityImageSignTabText;
    this.activityImageSignTiezhiAdd = activityImageSignTiezhiAdd;
    this.activityImageSignTiezhiLayout = activityImageSignTiezhiLayout;
    this.activityImageSignTitle = activityImageSignTitle;
    this.activityImageSignWenziLayout = activityImageSignWenziLayout;
    this.activityImageSignWzBai = activityImageSignWzBai;
    this.activityImageSignWzCancel = activityImageSignWzCancel;
    this.activityImageSignWzDaxiao = activityImageSignWzDaxiao;
    this.activityImageSignWzEdit = activityImageSignWzEdit;
    this.activityImageSignWzEditLayout = activityImageSignWzEditLayout;
    this.activityImageSignWzFangxiang = activityImageSignWzFangxiang;
    this.activityImageSignWzHei = activityImageSignWzHei;
    this.activityImageSignWzHong = activityImageSignWzHong;
    this.activityImageSignWzHuang = activityImageSignWzHuang;
    this.activityImageSignWzJianju = activityImageSignWzJianju;
    this.activityImageSignWzJiazu = activityImageSignWzJiazu;
    this.activityImageSignWzJiazuBg = activityImageSignWzJiazuBg;
    this.activityImageSignWzJp = activityImageSignWzJp;
    this.activityImageSignWzLan = activityImageSignWzLan;
    this.activityImageSignWzOk = activityImageSignWzOk;
    this.activityImageSignWzPingpu = activityImageSignWzPingpu;
    this.activityImageSignWzPingpuLayout = activityImageSignWzPingpuLayout;
    this.activityImageSignWzRadiogroup = activityImageSignWzRadiogroup;
    this.activityImageSignWzShanchu = activityImageSignWzShanchu;
    this.activityImageSignWzShanchuBg = activityImageSignWzShanchuBg;
    this.activityImageSignWzToumingdu = activityImageSignWzToumingdu;
    this.activityImageSignWzXiahua = activityImageSignWzXiahua;
    this.activityImageSignWzXiahuaBg = activityImageSignWzXiahuaBg;
    this.activityImageSignWzXieti = activityImageSignWzXieti;
    this.activityImageSignWzXietiBg = activityImageSignWzXietiBg;
    this.activityImageSignWzYs = activityImageSignWzYs;
    this.activityImageSignWzYsColorRadiogroup = activityImageSignWzYsColorRadiogroup;
    this.activityImageSignWzYsLayout = activityImageSignWzYsLayout;
    this.activityImageSignWzZidingyi = activityImageSignWzZidingyi;
    this.activityImageSignWzZt = activityImageSignWzZt;
    this.activityImageSignWzZtLayout = activityImageSignWzZtLayout;
    this.activityImageSignWzZtRv = activityImageSignWzZtRv;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  /**
   * Returns the same root that was passed to the constructor. The covariant LinearLayout return
   * type lets callers use it as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Without a parent, the root's layout_ attributes have nothing to be
   * resolved against, and the root is returned detached. This suits a caller that will hand the
   * root to a container itself.
   */
  @NonNull
  public static ActivityImageSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * then called on it directly.
   */
  @NonNull
  public static ActivityImageSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater.inflate, even when attaching. With false the call
    // returns the inflated layout root, while with true it would return parent. bind needs the
    // layout root both to search its children and to cast it to LinearLayout. Passing parent still
    // lets the root's layout parameters be built from parent.
    View root = inflater.inflate(R.layout.activity_image_sign, parent, false);
    // Attaching is done by hand after inflation. The result matches inflating with attach set, but
    // the root reference stays in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView. If a child is missing, the root may already be inside parent
    // when bind throws.
    return bind(root);
  }

  /**
   * Accepts any view as root, including one inflated elsewhere. That view must be the layout root
   * itself, because its children are searched and it is cast to LinearLayout at the end.
   */
  @NonNull
  public static ActivityImageSignBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block gives every missing view a single exit. Each failed check breaks out to
    // the code after the block, which reports whatever id was set last. Success returns from
    // inside the block and never reaches the throw.
    missingId: {
      // Assigning id before the lookup, not after it, is what keeps the report accurate: at a
      // break, id still names the view just searched for.
      id = R.id.activity_image_sign_back;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when nothing
      // matches. The generic result is cast to ImageView at this assignment, so a view of another
      // class under this id throws ClassCastException here.
      ImageView activityImageSignBack = ViewBindings.findChildViewById(rootView, id);
      // A null here means the tree has no such view. Breaking at once skips every later lookup, so
      // only the first missing view in this order is ever reported.
      if (activityImageSignBack == null) {
        break missingId;
      }

      // Every block from here on repeats the same three steps: set id, look up, break on null.
      // Adding a view means one more block of this shape, plus a matching field, constructor
      // parameter and assignment.
      id = R.id.activity_image_sign_gif_bg;
      RelativeLayout activityImageSignGifBg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignGifBg == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_gif_bg_layout;
      LinearLayout activityImageSignGifBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignGifBgLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_gif_image;
      ImageView activityImageSignGifImage = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignGifImage == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_gif_shuiyin;
      ImageView activityImageSignGifShuiyin = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignGifShuiyin == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_hint;
      TextView activityImageSignHint = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignHint == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_redown;
      TextView activityImageSignRedown = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignRedown == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_save;
      RelativeLayout activityImageSignSave = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignSave == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_save_vip;
      ImageView activityImageSignSaveVip = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignSaveVip == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_tab_bottom_layout;
      LinearLayout activityImageSignTabBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignTabBottomLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_tab_image;
      LinearLayout activityImageSignTabImage = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignTabImage == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_tab_text;
      LinearLayout activityImageSignTabText = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignTabText == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_tiezhi_add;
      ImageView activityImageSignTiezhiAdd = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignTiezhiAdd == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_tiezhi_layout;
      LinearLayout activityImageSignTiezhiLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignTiezhiLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_title;
      TextView activityImageSignTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignTitle == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wenzi_layout;
      LinearLayout activityImageSignWenziLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWenziLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_bai;
      RadioButton activityImageSignWzBai = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzBai == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_cancel;
      TextView activityImageSignWzCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzCancel == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_daxiao;
      SeekBar activityImageSignWzDaxiao = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzDaxiao == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_edit;
      EditText activityImageSignWzEdit = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzEdit == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_edit_layout;
      LinearLayout activityImageSignWzEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzEditLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_fangxiang;
      SeekBar activityImageSignWzFangxiang = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzFangxiang == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_hei;
      RadioButton activityImageSignWzHei = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzHei == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_hong;
      RadioButton activityImageSignWzHong = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzHong == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_huang;
      RadioButton activityImageSignWzHuang = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzHuang == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_jianju;
      SeekBar activityImageSignWzJianju = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzJianju == null) {
        break missingId;
      }

      // The CheckBox and the LinearLayout looked up next are separate ids. A tree that has one
      // without the other still fails, either here or in the next block.
      id = R.id.activity_image_sign_wz_jiazu;
      CheckBox activityImageSignWzJiazu = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzJiazu == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_jiazu_bg;
      LinearLayout activityImageSignWzJiazuBg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzJiazuBg == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_jp;
      RadioButton activityImageSignWzJp = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzJp == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_lan;
      RadioButton activityImageSignWzLan = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzLan == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_ok;
      TextView activityImageSignWzOk = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzOk == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_pingpu;
      CheckBox activityImageSignWzPingpu = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzPingpu == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_pingpu_layout;
      LinearLayout activityImageSignWzPingpuLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzPingpuLayout == null) {
        break missingId;
      }

      // Lookups run in a fixed order that matches the constructor parameters. That order only
      // decides which id is named when more than one view is missing.
      id = R.id.activity_image_sign_wz_radiogroup;
      RadioGroup activityImageSignWzRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzRadiogroup == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_shanchu;
      CheckBox activityImageSignWzShanchu = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzShanchu == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_shanchu_bg;
      LinearLayout activityImageSignWzShanchuBg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzShanchuBg == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_toumingdu;
      SeekBar activityImageSignWzToumingdu = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzToumingdu == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_xiahua;
      CheckBox activityImageSignWzXiahua = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzXiahua == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_xiahua_bg;
      LinearLayout activityImageSignWzXiahuaBg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzXiahuaBg == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_xieti;
      CheckBox activityImageSignWzXieti = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzXieti == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_xieti_bg;
      LinearLayout activityImageSignWzXietiBg = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzXietiBg == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_ys;
      RadioButton activityImageSignWzYs = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzYs == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_ys_color_radiogroup;
      RadioGroup activityImageSignWzYsColorRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzYsColorRadiogroup == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_ys_layout;
      LinearLayout activityImageSignWzYsLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzYsLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_zidingyi;
      RadioButton activityImageSignWzZidingyi = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzZidingyi == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_zt;
      RadioButton activityImageSignWzZt = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzZt == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_zt_layout;
      LinearLayout activityImageSignWzZtLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzZtLayout == null) {
        break missingId;
      }

      id = R.id.activity_image_sign_wz_zt_rv;
      RecyclerView activityImageSignWzZtRv = ViewBindings.findChildViewById(rootView, id);
      if (activityImageSignWzZtRv == null) {
        break missingId;
      }

      // This is the last lookup. If this view and any earlier one are both missing, the error
      // names the earlier one.
      id = R.id.layout_status_height;
      // Typed as View, so the result needs no narrowing cast and any widget class with this id is
      // accepted.
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView is the one
      // place where the root's class is checked: a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityImageSignBinding((LinearLayout) rootView, activityImageSignBack,
          activityImageSignGifBg, activityImageSignGifBgLayout, activityImageSignGifImage,
          activityImageSignGifShuiyin, activityImageSignHint, activityImageSignRedown,
          activityImageSignSave, activityImageSignSaveVip, activityImageSignTabBottomLayout,
          activityImageSignTabImage, activityImageSignTabText, activityImageSignTiezhiAdd,
          activityImageSignTiezhiLayout, activityImageSignTitle, activityImageSignWenziLayout,
          activityImageSignWzBai, activityImageSignWzCancel, activityImageSignWzDaxiao,
          activityImageSignWzEdit, activityImageSignWzEditLayout, activityImageSignWzFangxiang,
          activityImageSignWzHei, activityImageSignWzHong, activityImageSignWzHuang,
          activityImageSignWzJianju, activityImageSignWzJiazu, activityImageSignWzJiazuBg,
          activityImageSignWzJp, activityImageSignWzLan, activityImageSignWzOk,
          activityImageSignWzPingpu, activityImageSignWzPingpuLayout, activityImageSignWzRadiogroup,
          activityImageSignWzShanchu, activityImageSignWzShanchuBg, activityImageSignWzToumingdu,
          activityImageSignWzXiahua, activityImageSignWzXiahuaBg, activityImageSignWzXieti,
          activityImageSignWzXietiBg, activityImageSignWzYs, activityImageSignWzYsColorRadiogroup,
          activityImageSignWzYsLayout, activityImageSignWzZidingyi, activityImageSignWzZt,
          activityImageSignWzZtLayout, activityImageSignWzZtRv, layoutStatusHeight);
    }
    // Runs only after a break, so id holds the first missing view's id. The local variable named
    // missingId does not clash with the block label of the same name, because Java keeps labels
    // and variables in separate namespaces. getResourceName returns the full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if activity_image_sign_hint is absent, the six lookups before it succeed and the
    // seventh breaks. The message is then "Missing required view with ID: " followed by the full
    // name ending in id/activity_image_sign_hint. Throwing here instead of returning means callers
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
