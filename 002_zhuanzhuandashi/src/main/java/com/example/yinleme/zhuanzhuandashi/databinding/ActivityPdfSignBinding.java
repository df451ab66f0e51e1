/*
 * Holds typed references to the views of the activity_pdf_sign layout, so an activity can reach
 * each one without repeating id lookups. Callers either call inflate, which builds the tree and
 * passes it to bind, or pass an already inflated tree straight to bind. bind looks up every
 * required id in a fixed order and builds the binding only when all of them are found, so its
 * final fields are never null. The first id that cannot be found stops the lookups and becomes a
 * NullPointerException that names that resource, so a partly filled binding is never returned.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

/**
 * An unchangeable set of 33 view references: the root plus one per required id. Instances normally
 * come from bind, either directly or through inflate, and are rebuilt rather than updated when a
 * new tree is used.
 */
public final class ActivityPdfSignBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; getRoot returns exactly this
   * reference.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by its own id, like the four alpha buttons below. The binding keeps them as separate
   * references and never checks that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup activityPdfSignAlpha;

  @NonNull
  public final RadioButton activityPdfSignAlpha100;

  @NonNull
  public final RadioButton activityPdfSignAlpha25;

  @NonNull
  public final RadioButton activityPdfSignAlpha50;

  @NonNull
  public final RadioButton activityPdfSignAlpha75;

  @NonNull
  public final ImageView activityPdfSignBack;

  @NonNull
  public final EditText activityPdfSignEditText;

  @NonNull
  public final TextView activityPdfSignHint;

  @NonNull
  public final ImageView activityPdfSignImage;

  @NonNull
  public final ImageView activityPdfSignImageFile;

  @NonNull
  public final TextView activityPdfSignImageX;

  @NonNull
  public final LinearLayout activityPdfSignJiaoduLayou;

  /**
   * Only the RecyclerView reference is stored; no adapter or layout manager is set here, so the
   * caller must attach them before any items appear.
   */
  @NonNull
  public final RecyclerView activityPdfSignJiaoduRv;

  @NonNull
  public final TextView activityPdfSignName;

  @NonNull
  public final LinearLayout activityPdfSignOk;

  @NonNull
  public final TextView activityPdfSignRedown;

  @NonNull
  public final RadioGroup activityPdfSignShow;

  @NonNull
  public final RadioButton activityPdfSignShowMore;

  @NonNull
  public final RadioButton activityPdfSignShowSingle;

  @NonNull
  public final TextView activityPdfSignSize;

  @NonNull
  public final TextView activityPdfSignTitle;

  @NonNull
  public final RadioGroup activityPdfSignType;

  @NonNull
  public final RadioButton activityPdfSignTypeImage;

  @NonNull
  public final RadioButton activityPdfSignTypeText;

  @NonNull
  public final TextView activityPdfSignTypeTextColor;

  @NonNull
  public final TextView activityPdfSignTypeTextSize;

  @NonNull
  public final TextView activityPdfSignTypeTextType;

  @NonNull
  public final LinearLayout activityPdfSignUpimageLayou;

  @NonNull
  public final LinearLayout activityPdfSignWenziLayou;

  @NonNull
  public final LinearLayout activityPdfSignXianshiLayou;

  @NonNull
  public final LinearLayout activityPdfSignZitiLayou;

  /**
   * Declared as a plain View, so any widget type that carries layout_status_height is accepted;
   * the split screen binding below requires the same id.
   */
  @NonNull
  public final View layoutStatusHeight;

  public ActivityPdfSignBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup activityPdfSignAlpha,
      @NonNull RadioButton activityPdfSignAlpha100, @NonNull RadioButton activityPdfSignAlpha25,
      @NonNull RadioButton activityPdfSignAlpha50, @NonNull RadioButton activityPdfSignAlpha75,
      @NonNull ImageView activityPdfSignBack, @NonNull EditText activityPdfSignEditText,
      @NonNull TextView activityPdfSignHint, @NonNull ImageView activityPdfSignImage,
      @NonNull ImageView activityPdfSignImageFile, @NonNull TextView activityPdfSignImageX,
      @NonNull LinearLayout activityPdfSignJiaoduLayou, @NonNull RecyclerView activityPdfSignJiaoduRv,
      @NonNull TextView activityPdfSignName, @NonNull LinearLayout activityPdfSignOk,
      @NonNull TextView activityPdfSignRedown, @NonNull RadioGroup activityPdfSignShow,
      @NonNull RadioButton activityPdfSignShowMore, @NonNull RadioButton activityPdfSignShowSingle,
      @NonNull TextView activityPdfSignSize, @NonNull TextView activityPdfSignTitle,
      @NonNull RadioGroup activityPdfSignType, @NonNull RadioButton activityPdfSignTypeImage,
      @NonNull RadioButton activityPdfSignTypeText, @NonNull TextView activityPdfSignTypeTextColor,
      @NonNull TextView activityPdfSignTypeTextSize, @NonNull TextView activityPdfSignTypeTextType,
      @NonNull LinearLayout activityPdfSignUpimageLayou, @NonNull LinearLayout activityPdfSignWenziLayou,
      @NonNull LinearLayout activityPdfSignXianshiLayou, @NonNull LinearLayout activityPdfSignZitiLayou,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityPdfSignAlpha = activityPdfSignAlpha;
    this.activityPdfSignAlpha100 = activityPdfSignAlpha100;
    this.activityPdfSignAlpha25 = activityPdfSignAlpha25;
    this.activityPdfSignAlpha50 = activityPdfSignAlpha50;
    this.activityPdfSignAlpha75 = activityPdfSignAlpha75;
    this.activityPdfSignBack = activityPdfSignBack;
    this.activityPdfSignEditText = activityPdfSignEditText;
    this.activityPdfSignHint = activityPdfSignHint;
    this.activityPdfSignImage = activityPdfSignImage;
    this.activityPdfSignImageFile = activityPdfSignImageFile;
    this.activityPdfSignImageX = activityPdfSignImageX;
    this.activityPdfSignJiaoduLayou = activityPdfSignJiaoduLayou;
    this.activityPdfSignJiaoduRv = activityPdfSignJiaoduRv;
    this.activityPdfSignName = activityPdfSignName;
    this.activityPdfSignOk = activityPdfSignOk;
    this.activityPdfSignRedown = activityPdfSignRedown;
    this.activityPdfSignShow = activityPdfSignShow;
    this.activityPdfSignShowMore = activityPdfSignShowMore;
    this.activityPdfSignShowSingle = activityPdfSignShowSingle;
    this.activityPdfSignSize = activityPdfSignSize;
    this.activityPdfSignTitle = activityPdfSignTitle;
    this.activityPdfSignType = activityPdfSignType;
    this.activityPdfSignTypeImage = activityPdfSignTypeImage;
    this.activityPdfSignTypeText = activityPdfSignTypeText;
    this.activityPdfSignTypeTextColor = activityPdfSignTypeTextColor;
    this.activityPdfSignTypeTextSize = activityPdfSignTypeTextSize;
    this.activityPdfSignTypeTextType = activityPdfSignTypeTextType;
    this.activityPdfSignUpimageLayou = activityPdfSignUpimageLayou;
    this.activityPdfSignWenziLayou = activityPdfSignWenziLayou;
    this.activityPdfSignXianshiLayou = activityPdfSignXianshiLayou;
    this.activityPdfSignZitiLayou = activityPdfSignZitiLayou;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  /**
   * Meets the ViewBinding contract with the narrower LinearLayout return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached tree: no parent is supplied, so the root element's layout parameters are not
   * resolved against a container and nothing is attached.
   */
  @NonNull
  public static ActivityPdfSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * new root.
   */
  @NonNull
  public static ActivityPdfSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the call returns the
    // layout root rather than parent. Passing parent still lets the root's layout parameters be
    // generated from it.
    View root = inflater.inflate(R.layout.activity_pdf_sign, parent, false);
    // Attaching happens before bind runs, so if a required view is missing the exception is thrown
    // after the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that has already been inflated. It fails on the first required view that is
   * absent, or whose class does not match the field's type.
   */
  @NonNull
  public static ActivityPdfSignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // This labelled block is a jump target: every break skips the constructor call and lands on
    // the exception code below. For example, if only activity_pdf_sign_back is absent, the five
    // lookups before it succeed, id becomes R.id.activity_pdf_sign_back, the lookup returns null
    // and that id is reported.
    missingId: {
      // id is assigned before each lookup, not after, and this order is what lets it name the
      // failing view when a break happens.
      id = R.id.activity_pdf_sign_alpha;
      // findChildViewById is generic, so the compiler casts the result to RadioGroup at this
      // assignment. A view with this id but a different class throws ClassCastException instead of
      // the missing-view error.
      RadioGroup activityPdfSignAlpha = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignAlpha == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_alpha100;
      RadioButton activityPdfSignAlpha100 = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignAlpha100 == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_alpha25;
      RadioButton activityPdfSignAlpha25 = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignAlpha25 == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_alpha50;
      RadioButton activityPdfSignAlpha50 = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignAlpha50 == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_alpha75;
      RadioButton activityPdfSignAlpha75 = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignAlpha75 == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_back;
      ImageView activityPdfSignBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignBack == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_edit_text;
      EditText activityPdfSignEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignEditText == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_hint;
      TextView activityPdfSignHint = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignHint == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_image;
      ImageView activityPdfSignImage = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignImage == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_image_file;
      ImageView activityPdfSignImageFile = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignImageFile == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_image_x;
      TextView activityPdfSignImageX = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignImageX == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_jiaodu_layou;
      LinearLayout activityPdfSignJiaoduLayou = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignJiaoduLayou == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_jiaodu_rv;
      RecyclerView activityPdfSignJiaoduRv = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignJiaoduRv == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_name;
      TextView activityPdfSignName = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignName == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_ok;
      LinearLayout activityPdfSignOk = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignOk == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_redown;
      TextView activityPdfSignRedown = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignRedown == null) {
        break missingId;
      }

      // Each of the three RadioGroups (alpha, show, type) is looked up before its own buttons, so
      // a missing group is reported ahead of any of its missing buttons.
      id = R.id.activity_pdf_sign_show;
      RadioGroup activityPdfSignShow = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignShow == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_show_more;
      RadioButton activityPdfSignShowMore = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignShowMore == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_show_single;
      RadioButton activityPdfSignShowSingle = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignShowSingle == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_size;
      TextView activityPdfSignSize = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignSize == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_title;
      TextView activityPdfSignTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignTitle == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_type;
      RadioGroup activityPdfSignType = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignType == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_type_image;
      RadioButton activityPdfSignTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignTypeImage == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_type_text;
      RadioButton activityPdfSignTypeText = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignTypeText == null) {
        break missingId;
      }

      // The three text-style TextViews are required just like the interactive widgets; a tree that
      // lacks any one of them cannot be bound.
      id = R.id.activity_pdf_sign_type_text_color;
      TextView activityPdfSignTypeTextColor = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignTypeTextColor == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_type_text_size;
      TextView activityPdfSignTypeTextSize = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignTypeTextSize == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_type_text_type;
      TextView activityPdfSignTypeTextType = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignTypeTextType == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_upimage_layou;
      LinearLayout activityPdfSignUpimageLayou = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignUpimageLayou == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_wenzi_layou;
      LinearLayout activityPdfSignWenziLayou = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignWenziLayou == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_xianshi_layou;
      LinearLayout activityPdfSignXianshiLayou = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignXianshiLayou == null) {
        break missingId;
      }

      id = R.id.activity_pdf_sign_ziti_layou;
      LinearLayout activityPdfSignZitiLayou = ViewBindings.findChildViewById(rootView, id);
      if (activityPdfSignZitiLayou == null) {
        break missingId;
      }

      // The last lookup before construction. Because it accepts any View subclass, it can fail
      // only when the view is absent, never on type.
      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast to LinearLayout throws
      // ClassCastException if the tree's root is some other view type, even though all the
      // children were found.
      return new ActivityPdfSignBinding((LinearLayout) rootView, activityPdfSignAlpha,
          activityPdfSignAlpha100, activityPdfSignAlpha25, activityPdfSignAlpha50,
          activityPdfSignAlpha75, activityPdfSignBack, activityPdfSignEditText,
          activityPdfSignHint, activityPdfSignImage, activityPdfSignImageFile, activityPdfSignImageX,
          activityPdfSignJiaoduLayou, activityPdfSignJiaoduRv, activityPdfSignName,
          activityPdfSignOk, activityPdfSignRedown, activityPdfSignShow, activityPdfSignShowMore,
          activityPdfSignShowSingle, activityPdfSignSize, activityPdfSignTitle,
          activityPdfSignType, activityPdfSignTypeImage, activityPdfSignTypeText,
          activityPdfSignTypeTextColor, activityPdfSignTypeTextSize, activityPdfSignTypeTextType,
          activityPdfSignUpimageLayou, activityPdfSignWenziLayou, activityPdfSignXianshiLayou,
          activityPdfSignZitiLayou, layoutStatusHeight);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Always thrown when this point is reached, because the block's only normal exit is the return
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
