/*
 * Holds typed references to every view in the activity_cad_to_image layout, so callers reach them
 * without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated tree straight to bind.
 * bind finds each of the 27 required child views under the root in a fixed order. Only when all of
 * them are present does it hand them, with the root, to the constructor. The first missing view
 * stops the process with a NullPointerException that names its id. Every field is final and
 * assigned once, so the references never change after construction.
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
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot. The views are exposed as public final fields rather than through getters.
 */
public final class ActivityCadToImageBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind casts the view it is given to LinearLayout, so a layout
   * whose root is another type fails there with a ClassCastException before any field is set.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The fields follow the same order as the constructor parameters and the lookups in bind:
   * rootView first, then the rest sorted by id name, which puts layout_status_height last.
   */
  @NonNull
  public final ImageView activityCadtoimageBack;

  /**
   * The only EditText here. bind finds it by id alone, so its text and input settings are whatever
   * the layout declares until the caller changes them.
   */
  @NonNull
  public final EditText activityCadtoimageBgEdit;

  /**
   * The bg, daxiao, geshi, secai and zhiliang groups each come as a LinearLayout, a RecyclerView
   * and a TextView title. bind only checks that each one exists, so adapters, layout managers and
   * texts are left for the caller to set.
   */
  @NonNull
  public final LinearLayout activityCadtoimageBgLayout;

  @NonNull
  public final RecyclerView activityCadtoimageBgRv;

  @NonNull
  public final TextView activityCadtoimageBgTitle;

  @NonNull
  public final LinearLayout activityCadtoimageDaxiaoLayout;

  @NonNull
  public final RecyclerView activityCadtoimageDaxiaoRv;

  @NonNull
  public final TextView activityCadtoimageDaxiaoTitle;

  @NonNull
  public final LinearLayout activityCadtoimageGeshiLayout;

  @NonNull
  public final RecyclerView activityCadtoimageGeshiRv;

  @NonNull
  public final TextView activityCadtoimageGeshiTitle;

  @NonNull
  public final TextView activityCadtoimageHint;

  @NonNull
  public final ImageView activityCadtoimageImage;

  @NonNull
  public final TextView activityCadtoimageName;

  /**
   * A RelativeLayout. OkText and OkVip are separate fields, each found by its own id rather than
   * through this view.
   */
  @NonNull
  public final RelativeLayout activityCadtoimageOk;

  @NonNull
  public final TextView activityCadtoimageOkText;

  @NonNull
  public final ImageView activityCadtoimageOkVip;

  @NonNull
  public final TextView activityCadtoimageRedown;

  @NonNull
  public final LinearLayout activityCadtoimageSecaiLayout;

  @NonNull
  public final RecyclerView activityCadtoimageSecaiRv;

  @NonNull
  public final TextView activityCadtoimageSecaiTitle;

  @NonNull
  public final TextView activityCadtoimageSize;

  @NonNull
  public final TextView activityCadtoimageTitle;

  @NonNull
  public final LinearLayout activityCadtoimageZhiliangLayout;

  @NonNull
  public final RecyclerView activityCadtoimageZhiliangRv;

  @NonNull
  public final TextView activityCadtoimageZhiliangTitle;

  /**
   * Typed as a plain View because bind needs nothing from it beyond its presence. It uses the
   * layout_status_height id, which the other three bindings here also look up last.
   */
  @NonNull
  public final View layoutStatusHeight;

  public ActivityCadToImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityCadtoimageBack, @NonNull EditText activityCadtoimageBgEdit,
      @NonNull LinearLayout activityCadtoimageBgLayout,
      @NonNull RecyclerView activityCadtoimageBgRv, @NonNull TextView activityCadtoimageBgTitle,
      @NonNull LinearLayout activityCadtoimageDaxiaoLayout,
      @NonNull RecyclerView activityCadtoimageDaxiaoRv,
      @NonNull TextView activityCadtoimageDaxiaoTitle,
      @NonNull LinearLayout activityCadtoimageGeshiLayout,
      @NonNull RecyclerView activityCadtoimageGeshiRv,
      @NonNull TextView activityCadtoimageGeshiTitle, @NonNull TextView activityCadtoimageHint,
      @NonNull ImageView activityCadtoimageImage, @NonNull TextView activityCadtoimageName,
      @NonNull RelativeLayout activityCadtoimageOk, @NonNull TextView activityCadtoimageOkText,
      @NonNull ImageView activityCadtoimageOkVip, @NonNull TextView activityCadtoimageRedown,
      @NonNull LinearLayout activityCadtoimageSecaiLayout,
      @NonNull RecyclerView activityCadtoimageSecaiRv,
      @NonNull TextView activityCadtoimageSecaiTitle, @NonNull TextView activityCadtoimageSize,
      @NonNull TextView activityCadtoimageTitle,
      @NonNull LinearLayout activityCadtoimageZhiliangLayout,
      @NonNull RecyclerView activityCadtoimageZhiliangRv,
      @NonNull TextView activityCadtoimageZhiliangTitle, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityCadtoimageBack = activityCadtoimageBack;
    this.activityCadtoimageBgEdit = activityCadtoimageBgEdit;
    this.activityCadtoimageBgLayout = activityCadtoimageBgLayout;
    this.activityCadtoimageBgRv = activityCadtoimageBgRv;
    this.activityCadtoimageBgTitle = activityCadtoimageBgTitle;
    this.activityCadtoimageDaxiaoLayout = activityCadtoimageDaxiaoLayout;
    this.activityCadtoimageDaxiaoRv = activityCadtoimageDaxiaoRv;
    this.activityCadtoimageDaxiaoTitle = activityCadtoimageDaxiaoTitle;
    this.activityCadtoimageGeshiLayout = activityCadtoimageGeshiLayout;
    this.activityCadtoimageGeshiRv = activityCadtoimageGeshiRv;
    this.activityCadtoimageGeshiTitle = activityCadtoimageGeshiTitle;
    this.activityCadtoimageHint = activityCadtoimageHint;
    this.activityCadtoimageImage = activityCadtoimageImage;
    this.activityCadtoimageName = activityCadtoimageName;
    this.activityCadtoimageOk = activityCadtoimageOk;
    this.activityCadtoimageOkText = activityCadtoimageOkText;
    this.activityCadtoimageOkVip = activityCadtoimageOkVip;
    this.activityCadtoimageRedown = activityCadtoimageRedown;
    this.activityCadtoimageSecaiLayout = activityCadtoimageSecaiLayout;
    this.activityCadtoimageSecaiRv = activityCadtoimageSecaiRv;
    this.activityCadtoimageSecaiTitle = activityCadtoimageSecaiTitle;
    this.activityCadtoimageSize = activityCadtoimageSize;
    this.activityCadtoimageTitle = activityCadtoimageTitle;
    this.activityCadtoimageZhiliangLayout = activityCadtoimageZhiliangLayout;
    this.activityCadtoimageZhiliangRv = activityCadtoimageZhiliangRv;
    this.activityCadtoimageZhiliangTitle = activityCadtoimageZhiliangTitle;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  /**
   * Returns the same LinearLayout that was passed to the constructor. The narrower return type,
   * instead of ViewBinding's View, spares callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root's layout parameters from the XML are
   * therefore not resolved against any container.
   */
  @NonNull
  public static ActivityCadToImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it only to build layout parameters for the root.
   * Attaching, if asked for, is done by hand afterwards.
   */
  @NonNull
  public static ActivityCadToImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so that inflate returns the layout root itself. With true it
    // would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_cad_to_image, parent, false);
    // Setting attachToParent to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks any required id fails at inflation
    // rather than later when a field is used.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated and whose root is a LinearLayout holding all 27
   * ids. It inflates nothing itself and only searches beneath rootView.
   */
  @NonNull
  public static ActivityCadToImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below. The normal
    // path leaves only through the return at the end of the block, so the code after the block
    // runs only when a view is missing.
    missingId: {
      // id is assigned before each lookup so that, after any break, it still holds the id that was
      // not found.
      id = R.id.activity_cadtoimage_back;
      ImageView activityCadtoimageBack = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageBack == null) {
        break missingId;
      }

      // Worked case: if the back view exists but this one does not, id is left at
      // R.id.activity_cadtoimage_bg_edit. The break skips all 25 later lookups, and the message
      // ends in the resource name with entry activity_cadtoimage_bg_edit.
      id = R.id.activity_cadtoimage_bg_edit;
      EditText activityCadtoimageBgEdit = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageBgEdit == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_bg_layout;
      LinearLayout activityCadtoimageBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageBgLayout == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_bg_rv;
      RecyclerView activityCadtoimageBgRv = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageBgRv == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_bg_title;
      TextView activityCadtoimageBgTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageBgTitle == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_daxiao_layout;
      LinearLayout activityCadtoimageDaxiaoLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageDaxiaoLayout == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_daxiao_rv;
      RecyclerView activityCadtoimageDaxiaoRv = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageDaxiaoRv == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_daxiao_title;
      TextView activityCadtoimageDaxiaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageDaxiaoTitle == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_geshi_layout;
      LinearLayout activityCadtoimageGeshiLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageGeshiLayout == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_geshi_rv;
      RecyclerView activityCadtoimageGeshiRv = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageGeshiRv == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_geshi_title;
      TextView activityCadtoimageGeshiTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageGeshiTitle == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_hint;
      TextView activityCadtoimageHint = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageHint == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_image;
      ImageView activityCadtoimageImage = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageImage == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_name;
      TextView activityCadtoimageName = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageName == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_ok;
      RelativeLayout activityCadtoimageOk = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageOk == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_ok_text;
      TextView activityCadtoimageOkText = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageOkText == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_ok_vip;
      ImageView activityCadtoimageOkVip = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageOkVip == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_redown;
      TextView activityCadtoimageRedown = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageRedown == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_secai_layout;
      LinearLayout activityCadtoimageSecaiLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageSecaiLayout == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_secai_rv;
      RecyclerView activityCadtoimageSecaiRv = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageSecaiRv == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_secai_title;
      TextView activityCadtoimageSecaiTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageSecaiTitle == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_size;
      TextView activityCadtoimageSize = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageSize == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_title;
      TextView activityCadtoimageTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageTitle == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_zhiliang_layout;
      LinearLayout activityCadtoimageZhiliangLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageZhiliangLayout == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_zhiliang_rv;
      RecyclerView activityCadtoimageZhiliangRv = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageZhiliangRv == null) {
        break missingId;
      }

      id = R.id.activity_cadtoimage_zhiliang_title;
      TextView activityCadtoimageZhiliangTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCadtoimageZhiliangTitle == null) {
        break missingId;
      }

      // The same id is looked up last in ActivityCheHuiBinding, ActivityConvertSuccessBinding and
      // ActivityCustomerServiceBinding too.
      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The arguments must stay in the constructor's
      // parameter order: many neighbours share a type, such as three RecyclerViews in a row of
      // groups, so a swap would still compile but bind views to the wrong fields.
      return new ActivityCadToImageBinding((LinearLayout) rootView, activityCadtoimageBack,
          activityCadtoimageBgEdit, activityCadtoimageBgLayout, activityCadtoimageBgRv,
          activityCadtoimageBgTitle, activityCadtoimageDaxiaoLayout, activityCadtoimageDaxiaoRv,
          activityCadtoimageDaxiaoTitle, activityCadtoimageGeshiLayout, activityCadtoimageGeshiRv,
          activityCadtoimageGeshiTitle, activityCadtoimageHint, activityCadtoimageImage,
          activityCadtoimageName, activityCadtoimageOk, activityCadtoimageOkText,
          activityCadtoimageOkVip, activityCadtoimageRedown, activityCadtoimageSecaiLayout,
          activityCadtoimageSecaiRv, activityCadtoimageSecaiTitle, activityCadtoimageSize,
          activityCadtoimageTitle, activityCadtoimageZhiliangLayout, activityCadtoimageZhiliangRv,
          activityCadtoimageZhiliangTitle, layoutStatusHeight);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. It stands for a layout that lacks a
    // view this binding requires, not for a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
