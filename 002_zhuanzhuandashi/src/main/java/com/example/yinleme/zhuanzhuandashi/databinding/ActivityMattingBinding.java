/*
 * Gives calling code typed references to the views of the R.layout.activity_matting layout as
 * fields, so it does not need repeated findViewById lookups. Either inflate overload inflates the
 * layout and passes its root to bind. bind looks up each id beneath that root in a fixed
 * alphabetical order, stops at the first one absent, and otherwise hands every found view to the
 * constructor, which only stores them. The fields are set once in the constructor and never
 * change. A layout lacking any listed id makes bind throw a NullPointerException naming that id,
 * so no partly filled binding is ever returned.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.utils.crop.CutPhotoView;
import com.example.yinleme.zhuanzhuandashi.widget.TabLayout;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Every field is final
 * and assigned only in the constructor, so one instance describes one inflated view tree for its
 * whole life. Inflating the layout again needs a new instance from inflate or bind, since an old
 * instance keeps pointing at the old views.
 */
public final class ActivityMattingBinding implements ViewBinding {
  /**
   * The top view of the layout, under which every other field was found. It is typed LinearLayout
   * because bind casts the root to that class, and getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityMattingBackground;

  @NonNull
  public final ImageView activityMattingBack;

  @NonNull
  public final ImageView activityMattingBgClose;

  @NonNull
  public final RadioButton activityMattingBgBai;

  @NonNull
  public final RadioButton activityMattingBgHei;

  @NonNull
  public final RadioButton activityMattingBgHong;

  @NonNull
  public final RadioButton activityMattingBgHuang;

  @NonNull
  public final RadioButton activityMattingBgLan;

  @NonNull
  public final LinearLayout activityMattingBgLayout;

  @NonNull
  public final LinearLayout activityMattingBgLine;

  @NonNull
  public final ImageView activityMattingBgSure;

  @NonNull
  public final RadioButton activityMattingBgZidingyi;

  /**
   * A RadioGroup keeps at most one checked RadioButton among its children, but which buttons those
   * are is fixed by the layout, not here. This class binds the group and the buttons as separate
   * fields, so checked state can be read from either.
   */
  @NonNull
  public final RadioGroup activityMattingBgRadiogroup;

  /**
   * Typed as plain View, the only field with no narrower class. Only View methods such as
   * setVisibility or getLayoutParams are reachable without a cast, and bind accepts whatever view
   * class carries this id.
   */
  @NonNull
  public final View activityMattingHeight;

  @NonNull
  public final ImageView activityMattingImgae;

  @NonNull
  public final RelativeLayout activityMattingLayoutBg;

  @NonNull
  public final RelativeLayout cutphotoviewBg;

  @NonNull
  public final LinearLayout activityMattingLayoutBottomBg;

  @NonNull
  public final LinearLayout activityMattingMatting;

  @NonNull
  public final LinearLayout activityMattingMattingLayout;

  /**
   * Nothing in this class sets the range, progress or change listener of this SeekBar. Those keep
   * the values from the layout attributes until calling code changes them.
   */
  @NonNull
  public final SeekBar activityMattingMattingSeekbar;

  @NonNull
  public final TextView activityMattingMattingSeekbarSize;

  @NonNull
  public final LinearLayout activityMattingShoudongLayout;

  @NonNull
  public final LinearLayout activityMattingSize;

  @NonNull
  public final LinearLayout activityMattingSizeLayout;

  @NonNull
  public final LinearLayout activityMattingSizeDianshangLayout;

  @NonNull
  public final LinearLayout activityMattingSizeXingzhuangLayout;

  @NonNull
  public final LinearLayout activityMattingSizeZhengjianzhaoLayout;

  @NonNull
  public final LinearLayout activityMattingSizeZidingyiLayout;

  @NonNull
  public final RelativeLayout activityMattingZidongLayout;

  @NonNull
  public final ImageView activityMattingMattingChexiao;

  @NonNull
  public final ImageView activityMattingMattingChexiaoRight;

  @NonNull
  public final ImageView activityMattingMattingClose;

  @NonNull
  public final ImageView activityMattingMattingEraserJia;

  @NonNull
  public final ImageView activityMattingMattingEraserJian;

  @NonNull
  public final ImageView activityMattingMattingSure;

  @NonNull
  public final TextView activityMattingReset;

  @NonNull
  public final RelativeLayout activityMattingSave;

  @NonNull
  public final TextView activityMattingSaveText;

  @NonNull
  public final ImageView activityMattingSaveVip;

  @NonNull
  public final TextView activityMattingTishi;

  @NonNull
  public final TextView activityMattingTitle;

  @NonNull
  public final ImageView activityMattingSizeClose;

  @NonNull
  public final RadioButton activityMattingSize1000;

  @NonNull
  public final RadioButton activityMattingSize1500;

  @NonNull
  public final RadioButton activityMattingSize800;

  /**
   * Bound separately from the buttons activityMattingSize800, activityMattingSize1000 and
   * activityMattingSize1500, in the same way as the other groups in this class.
   */
  @NonNull
  public final RadioGroup activityMattingSizeDianshangRadiogroup;

  @NonNull
  public final ImageView activityMattingSizeSure;

  /**
   * This is the project's own com.example.yinleme.zhuanzhuandashi.widget.TabLayout, not a library
   * tab layout. The view with this id must be that class or a subclass, or the typed lookup in
   * bind fails.
   */
  @NonNull
  public final TabLayout activityMattingSizeTabLayout;

  @NonNull
  public final RadioButton activityMattingSizeXz16bi9;

  @NonNull
  public final RadioButton activityMattingSizeXz1bi1;

  @NonNull
  public final RadioButton activityMattingSizeXz1bi2;

  @NonNull
  public final RadioButton activityMattingSizeXz2bi1;

  @NonNull
  public final RadioButton activityMattingSizeXz9bi16;

  @NonNull
  public final RadioButton activityMattingSizeXzMoren;

  /**
   * Another group bound apart from its buttons. The seven activityMattingSizeXz fields are
   * separate RadioButton references, and nothing here ties them to this group.
   */
  @NonNull
  public final RadioGroup activityMattingSizeXzRadiogroup;

  @NonNull
  public final RadioButton activityMattingSizeXzYuan;

  /**
   * This EditText and the width field beside it hand out whatever text was typed, including an
   * empty string. This class does no parsing or checking, so code that reads them must handle any
   * content.
   */
  @NonNull
  public final EditText activityMattingSizeZidingyiHeight;

  @NonNull
  public final EditText activityMattingSizeZidingyiWidth;

  /**
   * The fourth RadioGroup, bound independently of the four activityMattingZjz buttons, like the
   * others.
   */
  @NonNull
  public final RadioGroup activityMattingSizeZjzRadiogroup;

  @NonNull
  public final RadioButton activityMattingZjzErcun;

  @NonNull
  public final RadioButton activityMattingZjzXiaoercun;

  @NonNull
  public final RadioButton activityMattingZjzXiaoyicun;

  @NonNull
  public final RadioButton activityMattingZjzYicun;

  /**
   * Found by an id without the activity_matting_ prefix, so bind looks it up late in its
   * alphabetical sequence, after every prefixed id.
   */
  @NonNull
  public final TextView activityPhotoDetailImageHeight;

  /**
   * A custom CutPhotoView from the utils.crop package. bind requires the view under
   * R.id.cutphotoview to be that class or a subclass. Any other class fails with a
   * ClassCastException at the lookup, before the missing-view check is reached.
   */
  @NonNull
  public final CutPhotoView cutphotoview;

  @NonNull
  public final RelativeLayout framContainer;

  @NonNull
  public final ImageView imgEraseEnlarge;

  @NonNull
  public final RelativeLayout relativeCropFigure;

  /**
   * Its id also lacks the activity_matting_ prefix, which places it last in the lookup order of
   * bind. If it alone is absent, every other lookup has already succeeded before the exception.
   */
  @NonNull
  public final TextView titleTvRight;

  /**
   * Stores each view in the field of the same name and does nothing else: no null checks and no
   * listeners. Parameters follow the alphabetical id order used by bind, while the fields are
   * declared in a different order. A direct caller must therefore follow the parameter list. Two
   * same-typed views swapped in a call would compile and silently land in the wrong fields.
   */
  public ActivityMattingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityMattingBack, @NonNull LinearLayout activityMattingBackground,
      @NonNull RadioButton activityMattingBgBai, @NonNull ImageView activityMattingBgClose,
      @NonNull RadioButton activityMattingBgHei, @NonNull RadioButton activityMattingBgHong,
      @NonNull RadioButton activityMattingBgHuang, @NonNull RadioButton activityMattingBgLan,
      @NonNull LinearLayout activityMattingBgLayout, @NonNull LinearLayout activityMattingBgLine,
      @NonNull RadioGroup activityMattingBgRadiogroup, @NonNull ImageView activityMattingBgSure,
      @NonNull RadioButton activityMattingBgZidingyi, @NonNull View activityMattingHeight,
      @NonNull ImageView activityMattingImgae, @NonNull RelativeLayout activityMattingLayoutBg,
      @NonNull LinearLayout activityMattingLayoutBottomBg,
      @NonNull LinearLayout activityMattingMatting,
      @NonNull ImageView activityMattingMattingChexiao,
      @NonNull ImageView activityMattingMattingChexiaoRight,
      @NonNull ImageView activityMattingMattingClose,
      @NonNull ImageView activityMattingMattingEraserJia,
      @NonNull ImageView activityMattingMattingEraserJian,
      @NonNull LinearLayout activityMattingMattingLayout,
      @NonNull SeekBar activityMattingMattingSeekbar,
      @NonNull TextView activityMattingMattingSeekbarSize,
      @NonNull ImageView activityMattingMattingSure, @NonNull TextView activityMattingReset,
      @NonNull RelativeLayout activityMattingSave, @NonNull TextView activityMattingSaveText,
      @NonNull ImageView activityMattingSaveVip,
      @NonNull LinearLayout activityMattingShoudongLayout,
      @NonNull LinearLayout activityMattingSize,
      @NonNull RadioButton activityMattingSize1000, @NonNull RadioButton activityMattingSize1500,
      @NonNull RadioButton activityMattingSize800, @NonNull ImageView activityMattingSizeClose,
      @NonNull LinearLayout activityMattingSizeDianshangLayout,
      @NonNull RadioGroup activityMattingSizeDianshangRadiogroup,
      @NonNull LinearLayout activityMattingSizeLayout,
      @NonNull ImageView activityMattingSizeSure,
      @NonNull TabLayout activityMattingSizeTabLayout,
      @NonNull LinearLayout activityMattingSizeXingzhuangLayout,
      @NonNull RadioButton activityMattingSizeXz16bi9,
      @NonNull RadioButton activityMattingSizeXz1bi1,
      @NonNull RadioButton activityMattingSizeXz1bi2,
      @NonNull RadioButton activityMattingSizeXz2bi1,
      @NonNull RadioButton activityMattingSizeXz9bi16,
      @NonNull RadioButton activityMattingSizeXzMoren,
      @NonNull RadioGroup activityMattingSizeXzRadiogroup,
      @NonNull RadioButton activityMattingSizeXzYuan,
      @NonNull LinearLayout activityMattingSizeZhengjianzhaoLayout,
      @NonNull EditText activityMattingSizeZidingyiHeight,
      @NonNull LinearLayout activityMattingSizeZidingyiLayout,
      @NonNull EditText activityMattingSizeZidingyiWidth,
      @NonNull RadioGroup activityMattingSizeZjzRadiogroup,
      @NonNull TextView activityMattingTishi, @NonNull TextView activityMattingTitle,
      @NonNull RelativeLayout activityMattingZidongLayout,
      @NonNull RadioButton activityMattingZjzErcun,
      @NonNull RadioButton activityMattingZjzXiaoercun,
      @NonNull RadioButton activityMattingZjzXiaoyicun,
      @NonNull RadioButton activityMattingZjzYicun,
      @NonNull TextView activityPhotoDetailImageHeight, @NonNull CutPhotoView cutphotoview,
      @NonNull RelativeLayout cutphotoviewBg,
      @NonNull RelativeLayout framContainer, @NonNull ImageView imgEraseEnlarge,
      @NonNull RelativeLayout relativeCropFigure, @NonNull TextView titleTvRight) {
    // No assignment reads another field, so their order is free. @NonNull on the parameters is an
    // annotation for tools only. A direct caller passing null would leave a field null despite its
    // annotation; only bind guarantees non-null arguments.
    this.rootView = rootView;
    this.activityMattingBackground = activityMattingBackground;
    this.activityMattingBack = activityMattingBack;
    this.activityMattingBgClose = activityMattingBgClose;
    this.activityMattingBgBai = activityMattingBgBai;
    this.activityMattingBgHei = activityMattingBgHei;
    this.activityMattingBgHong = activityMattingBgHong;
    this.activityMattingBgHuang = activityMattingBgHuang;
    this.activityMattingBgLan = activityMattingBgLan;
    this.activityMattingBgLayout = activityMattingBgLayout;
    this.activityMattingBgLine = activityMattingBgLine;
    this.activityMattingBgSure = activityMattingBgSure;
    this.activityMattingBgZidingyi = activityMattingBgZidingyi;
    this.activityMattingBgRadiogroup = activityMattingBgRadiogroup;
    this.activityMattingHeight = activityMattingHeight;
    this.activityMattingImgae = activityMattingImgae;
    this.activityMattingLayoutBg = activityMattingLayoutBg;
    // Assigned among the layout fields although its parameter comes near the end of the list.
    // Matching is by name, so the position changes nothing.
    this.cutphotoviewBg = cutphotoviewBg;
    this.activityMattingLayoutBottomBg = activityMattingLayoutBottomBg;
    this.activityMattingMatting = activityMattingMatting;
    this.activityMattingMattingLayout = activityMattingMattingLayout;
    this.activityMattingMattingSeekbar = activityMattingMattingSeekbar;
    this.activityMattingMattingSeekbarSize = activityMattingMattingSeekbarSize;
    this.activityMattingShoudongLayout = activityMattingShoudongLayout;
    this.activityMattingSize = activityMattingSize;
    this.activityMattingSizeLayout = activityMattingSizeLayout;
    this.activityMattingSizeDianshangLayout = activityMattingSizeDianshangLayout;
    this.activityMattingSizeXingzhuangLayout = activityMattingSizeXingzhuangLayout;
    this.activityMattingSizeZhengjianzhaoLayout = activityMattingSizeZhengjianzhaoLayout;
    this.activityMattingSizeZidingyiLayout = activityMattingSizeZidingyiLayout;
    this.activityMattingZidongLayout = activityMattingZidongLayout;
    this.activityMattingMattingChexiao = activityMattingMattingChexiao;
    this.activityMattingMattingChexiaoRight = activityMattingMattingChexiaoRight;
    this.activityMattingMattingClose = activityMattingMattingClose;
    this.activityMattingMattingEraserJia = activityMattingMattingEraserJia;
    this.activityMattingMattingEraserJian = activityMattingMattingEraserJian;
    this.activityMattingMattingSure = activityMattingMattingSure;
    this.activityMattingReset = activityMattingReset;
    this.activityMattingSave = activityMattingSave;
    this.activityMattingSaveText = activityMattingSaveText;
    this.activityMattingSaveVip = activityMattingSaveVip;
    this.activityMattingTishi = activityMattingTishi;
    this.activityMattingTitle = activityMattingTitle;
    this.activityMattingSizeClose = activityMattingSizeClose;
    this.activityMattingSize1000 = activityMattingSize1000;
    this.activityMattingSize1500 = activityMattingSize1500;
    this.activityMattingSize800 = activityMattingSize800;
    this.activityMattingSizeDianshangRadiogroup = activityMattingSizeDianshangRadiogroup;
    this.activityMattingSizeSure = activityMattingSizeSure;
    this.activityMattingSizeTabLayout = activityMattingSizeTabLayout;
    this.activityMattingSizeXz16bi9 = activityMattingSizeXz16bi9;
    this.activityMattingSizeXz1bi1 = activityMattingSizeXz1bi1;
    this.activityMattingSizeXz1bi2 = activityMattingSizeXz1bi2;
    this.activityMattingSizeXz2bi1 = activityMattingSizeXz2bi1;
    this.activityMattingSizeXz9bi16 = activityMattingSizeXz9bi16;
    this.activityMattingSizeXzMoren = activityMattingSizeXzMoren;
    this.activityMattingSizeXzRadiogroup = activityMattingSizeXzRadiogroup;
    this.activityMattingSizeXzYuan = activityMattingSizeXzYuan;
    this.activityMattingSizeZidingyiHeight = activityMattingSizeZidingyiHeight;
    this.activityMattingSizeZidingyiWidth = activityMattingSizeZidingyiWidth;
    this.activityMattingSizeZjzRadiogroup = activityMattingSizeZjzRadiogroup;
    this.activityMattingZjzErcun = activityMattingZjzErcun;
    this.activityMattingZjzXiaoercun = activityMattingZjzXiaoercun;
    this.activityMattingZjzXiaoyicun = activityMattingZjzXiaoyicun;
    this.activityMattingZjzYicun = activityMattingZjzYicun;
    this.activityPhotoDetailImageHeight = activityPhotoDetailImageHeight;
    this.cutphotoview = cutphotoview;
    this.framContainer = framContainer;
    this.imgEraseEnlarge = imgEraseEnlarge;
    this.relativeCropFigure = relativeCropFigure;
    this.titleTvRight = titleTvRight;
  }

  /**
   * Returns the stored root rather than doing a new lookup. For an instance built by bind, this is
   * exactly the view that was passed in, now typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's layout_ attributes then have no
   * container to resolve against, and the root carries no LayoutParams until something attaches
   * it, for example setContentView.
   */
  @NonNull
  public static ActivityMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root gets LayoutParams generated by that parent, but
   * always passes false for attachment. That keeps the inflater returning the layout's own root.
   * Passing true would make it return parent instead, so bind would search the wrong tree and fail
   * its LinearLayout cast.
   */
  @NonNull
  public static ActivityMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.activity_matting here and every R.id in bind come from the imported
    // com.example.yinleme.imgzh R class. The layout and ids must exist in that resource package.
    View root = inflater.inflate(R.layout.activity_matting, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly
    // with no check.
    if (attachToParent) {
      // The root is attached before bind runs. bind only reads the tree, so binding before or
      // after attaching yields the same fields.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids one at a time. Each step first writes the id into the shared local id, then
   * calls ViewBindings.findChildViewById, which searches the descendants of rootView rather than
   * rootView itself. A null result breaks out of the labelled block at once, so later views are
   * never looked up. The constructor runs only when every lookup has returned a view.
   */
  @NonNull
  public static ActivityMattingBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives the break. After the block it
    // is turned into a resource name for the exception message.
    int id;
    // The label exists only as a break target. Leaving the block without returning always means
    // exactly one lookup failed, and id names that view.
    missingId: {
      // The first lookup. Lookups run in alphabetical order of id name, which decides which view
      // is reported when several are missing. For example, if both activity_matting_bg_hei and
      // title_tv_right are absent, the exception names activity_matting_bg_hei, because it is
      // checked first and the break skips the rest.
      id = R.id.activity_matting_back;
      // The generic return type is inferred from the local variable. A view with this id but of an
      // unrelated class therefore throws ClassCastException here rather than the missing-view
      // exception below.
      ImageView activityMattingBack = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBack == null) {
        break missingId;
      }

      id = R.id.activity_matting_background;
      LinearLayout activityMattingBackground = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBackground == null) {
        break missingId;
      }

      id = R.id.activity_matting_bg_bai;
      RadioButton activityMattingBgBai = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBgBai == null) {
        break missingId;
      }

      id = R.id.activity_matting_bg_close;
      ImageView activityMattingBgClose = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBgClose == null) {
        break missingId;
      }

      id = R.id.activity_matting_bg_hei;
      RadioButton activityMattingBgHei = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBgHei == null) {
        break missingId;
      }

      id = R.id.activity_matting_bg_hong;
      RadioButton activityMattingBgHong = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBgHong == null) {
        break missingId;
      }

      id = R.id.activity_matting_bg_huang;
      RadioButton activityMattingBgHuang = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBgHuang == null) {
        break missingId;
      }

      id = R.id.activity_matting_bg_lan;
      RadioButton activityMattingBgLan = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBgLan == null) {
        break missingId;
      }

      id = R.id.activity_matting_bg_layout;
      LinearLayout activityMattingBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBgLayout == null) {
        break missingId;
      }

      id = R.id.activity_matting_bg_line;
      LinearLayout activityMattingBgLine = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBgLine == null) {
        break missingId;
      }

      id = R.id.activity_matting_bg_radiogroup;
      // Group and button lookups are independent. Each search starts from rootView, so a button is
      // found even if the layout does not nest it inside this group.
      RadioGroup activityMattingBgRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBgRadiogroup == null) {
        break missingId;
      }

      id = R.id.activity_matting_bg_sure;
      ImageView activityMattingBgSure = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBgSure == null) {
        break missingId;
      }

      id = R.id.activity_matting_bg_zidingyi;
      RadioButton activityMattingBgZidingyi = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingBgZidingyi == null) {
        break missingId;
      }

      id = R.id.activity_matting_height;
      // The one lookup typed only as View, so any view class with this id passes.
      View activityMattingHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingHeight == null) {
        break missingId;
      }

      id = R.id.activity_matting_imgae;
      ImageView activityMattingImgae = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingImgae == null) {
        break missingId;
      }

      id = R.id.activity_matting_layout_bg;
      RelativeLayout activityMattingLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingLayoutBg == null) {
        break missingId;
      }

      id = R.id.activity_matting_layout_bottom_bg;
      LinearLayout activityMattingLayoutBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingLayoutBottomBg == null) {
        break missingId;
      }

      id = R.id.activity_matting_matting;
      LinearLayout activityMattingMatting = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingMatting == null) {
        break missingId;
      }

      id = R.id.activity_matting_matting_chexiao;
      ImageView activityMattingMattingChexiao = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingMattingChexiao == null) {
        break missingId;
      }

      id = R.id.activity_matting_matting_chexiao_right;
      ImageView activityMattingMattingChexiaoRight = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingMattingChexiaoRight == null) {
        break missingId;
      }

      id = R.id.activity_matting_matting_close;
      ImageView activityMattingMattingClose = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingMattingClose == null) {
        break missingId;
      }

      id = R.id.activity_matting_matting_eraser_jia;
      ImageView activityMattingMattingEraserJia = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingMattingEraserJia == null) {
        break missingId;
      }

      id = R.id.activity_matting_matting_eraser_jian;
      ImageView activityMattingMattingEraserJian = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingMattingEraserJian == null) {
        break missingId;
      }

      id = R.id.activity_matting_matting_layout;
      LinearLayout activityMattingMattingLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingMattingLayout == null) {
        break missingId;
      }

      id = R.id.activity_matting_matting_seekbar;
      SeekBar activityMattingMattingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingMattingSeekbar == null) {
        break missingId;
      }

      id = R.id.activity_matting_matting_seekbar_size;
      TextView activityMattingMattingSeekbarSize = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingMattingSeekbarSize == null) {
        break missingId;
      }

      id = R.id.activity_matting_matting_sure;
      ImageView activityMattingMattingSure = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingMattingSure == null) {
        break missingId;
      }

      id = R.id.activity_matting_reset;
      TextView activityMattingReset = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingReset == null) {
        break missingId;
      }

      id = R.id.activity_matting_save;
      RelativeLayout activityMattingSave = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSave == null) {
        break missingId;
      }

      id = R.id.activity_matting_save_text;
      TextView activityMattingSaveText = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSaveText == null) {
        break missingId;
      }

      id = R.id.activity_matting_save_vip;
      ImageView activityMattingSaveVip = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSaveVip == null) {
        break missingId;
      }

      id = R.id.activity_matting_shoudong_layout;
      LinearLayout activityMattingShoudongLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingShoudongLayout == null) {
        break missingId;
      }

      // If an id appears more than once beneath the root, the view bound is the first match of the
      // depth-first findViewById search. The other views with that id cannot be reached through
      // this class.
      id = R.id.activity_matting_size;
      LinearLayout activityMattingSize = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSize == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_1000;
      RadioButton activityMattingSize1000 = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSize1000 == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_1500;
      RadioButton activityMattingSize1500 = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSize1500 == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_800;
      RadioButton activityMattingSize800 = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSize800 == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_close;
      ImageView activityMattingSizeClose = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeClose == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_dianshang_layout;
      LinearLayout activityMattingSizeDianshangLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeDianshangLayout == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_dianshang_radiogroup;
      RadioGroup activityMattingSizeDianshangRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeDianshangRadiogroup == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_layout;
      LinearLayout activityMattingSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeLayout == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_sure;
      ImageView activityMattingSizeSure = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeSure == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_tab_layout;
      TabLayout activityMattingSizeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeTabLayout == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_xingzhuang_layout;
      LinearLayout activityMattingSizeXingzhuangLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeXingzhuangLayout == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_xz_16bi9;
      RadioButton activityMattingSizeXz16bi9 = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeXz16bi9 == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_xz_1bi1;
      RadioButton activityMattingSizeXz1bi1 = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeXz1bi1 == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_xz_1bi2;
      RadioButton activityMattingSizeXz1bi2 = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeXz1bi2 == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_xz_2bi1;
      RadioButton activityMattingSizeXz2bi1 = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeXz2bi1 == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_xz_9bi16;
      RadioButton activityMattingSizeXz9bi16 = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeXz9bi16 == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_xz_moren;
      RadioButton activityMattingSizeXzMoren = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeXzMoren == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_xz_radiogroup;
      RadioGroup activityMattingSizeXzRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeXzRadiogroup == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_xz_yuan;
      RadioButton activityMattingSizeXzYuan = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeXzYuan == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_zhengjianzhao_layout;
      LinearLayout activityMattingSizeZhengjianzhaoLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeZhengjianzhaoLayout == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_zidingyi_height;
      // The two EditText views are found separately, with activity_matting_size_zidingyi_layout
      // looked up between them in id order. All three must exist for bind to succeed.
      EditText activityMattingSizeZidingyiHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeZidingyiHeight == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_zidingyi_layout;
      LinearLayout activityMattingSizeZidingyiLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeZidingyiLayout == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_zidingyi_width;
      EditText activityMattingSizeZidingyiWidth = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeZidingyiWidth == null) {
        break missingId;
      }

      id = R.id.activity_matting_size_zjz_radiogroup;
      RadioGroup activityMattingSizeZjzRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingSizeZjzRadiogroup == null) {
        break missingId;
      }

      id = R.id.activity_matting_tishi;
      TextView activityMattingTishi = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingTishi == null) {
        break missingId;
      }

      id = R.id.activity_matting_title;
      TextView activityMattingTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingTitle == null) {
        break missingId;
      }

      id = R.id.activity_matting_zidong_layout;
      RelativeLayout activityMattingZidongLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingZidongLayout == null) {
        break missingId;
      }

      id = R.id.activity_matting_zjz_ercun;
      RadioButton activityMattingZjzErcun = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingZjzErcun == null) {
        break missingId;
      }

      id = R.id.activity_matting_zjz_xiaoercun;
      RadioButton activityMattingZjzXiaoercun = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingZjzXiaoercun == null) {
        break missingId;
      }

      id = R.id.activity_matting_zjz_xiaoyicun;
      RadioButton activityMattingZjzXiaoyicun = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingZjzXiaoyicun == null) {
        break missingId;
      }

      id = R.id.activity_matting_zjz_yicun;
      RadioButton activityMattingZjzYicun = ViewBindings.findChildViewById(rootView, id);
      if (activityMattingZjzYicun == null) {
        break missingId;
      }

      id = R.id.activity_photo_detail_image_height;
      TextView activityPhotoDetailImageHeight = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoDetailImageHeight == null) {
        break missingId;
      }

      id = R.id.cutphotoview;
      CutPhotoView cutphotoview = ViewBindings.findChildViewById(rootView, id);
      if (cutphotoview == null) {
        break missingId;
      }

      id = R.id.cutphotoview_bg;
      // Looked up right after cutphotoview because its id sorts there, even though its field is
      // declared near the top of the class.
      RelativeLayout cutphotoviewBg = ViewBindings.findChildViewById(rootView, id);
      if (cutphotoviewBg == null) {
        break missingId;
      }

      id = R.id.fram_container;
      RelativeLayout framContainer = ViewBindings.findChildViewById(rootView, id);
      if (framContainer == null) {
        break missingId;
      }

      id = R.id.img_erase_enlarge;
      ImageView imgEraseEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (imgEraseEnlarge == null) {
        break missingId;
      }

      id = R.id.relative_crop_figure;
      RelativeLayout relativeCropFigure = ViewBindings.findChildViewById(rootView, id);
      if (relativeCropFigure == null) {
        break missingId;
      }

      // The last lookup. Getting past this null check means every id was found, so the constructor
      // below receives only non-null views.
      id = R.id.title_tv_right;
      TextView titleTvRight = ViewBindings.findChildViewById(rootView, id);
      if (titleTvRight == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all the lookups. A root of another class
      // passes every lookup but throws ClassCastException at this point. The arguments follow the
      // constructor's parameter order, not the field order.
      return new ActivityMattingBinding((LinearLayout) rootView, activityMattingBack,
          activityMattingBackground, activityMattingBgBai, activityMattingBgClose,
          activityMattingBgHei, activityMattingBgHong, activityMattingBgHuang,
          activityMattingBgLan, activityMattingBgLayout, activityMattingBgLine,
          activityMattingBgRadiogroup, activityMattingBgSure, activityMattingBgZidingyi,
          activityMattingHeight, activityMattingImgae, activityMattingLayoutBg,
          activityMattingLayoutBottomBg, activityMattingMatting, activityMattingMattingChexiao,
          activityMattingMattingChexiaoRight, activityMattingMattingClose,
          activityMattingMattingEraserJia, activityMattingMattingEraserJian,
          activityMattingMattingLayout, activityMattingMattingSeekbar,
          activityMattingMattingSeekbarSize, activityMattingMattingSure, activityMattingReset,
          activityMattingSave, activityMattingSaveText, activityMattingSaveVip,
          activityMattingShoudongLayout, activityMattingSize, activityMattingSize1000,
          activityMattingSize1500, activityMattingSize800, activityMattingSizeClose,
          activityMattingSizeDianshangLayout, activityMattingSizeDianshangRadiogroup,
          activityMattingSizeLayout, activityMattingSizeSure, activityMattingSizeTabLayout,
          activityMattingSizeXingzhuangLayout, activityMattingSizeXz16bi9,
          activityMattingSizeXz1bi1, activityMattingSizeXz1bi2, activityMattingSizeXz2bi1,
          activityMattingSizeXz9bi16, activityMattingSizeXzMoren, activityMattingSizeXzRadiogroup,
          activityMattingSizeXzYuan, activityMattingSizeZhengjianzhaoLayout,
          activityMattingSizeZidingyiHeight, activityMattingSizeZidingyiLayout,
          activityMattingSizeZidingyiWidth, activityMattingSizeZjzRadiogroup,
          activityMattingTishi, activityMattingTitle, activityMattingZidongLayout,
          activityMattingZjzErcun, activityMattingZjzXiaoercun, activityMattingZjzXiaoyicun,
          activityMattingZjzYicun, activityPhotoDetailImageHeight, cutphotoview, cutphotoviewBg,
          framContainer, imgEraseEnlarge, relativeCropFigure, titleTvRight);
    }
    // Reached only through a break. getResourceName turns id into its full package:type/entry
    // form, for example a name ending in id/activity_matting_back. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly bound object. The
    // message carries only the first missing id in lookup order, so fixing it may reveal the next
    // missing one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
