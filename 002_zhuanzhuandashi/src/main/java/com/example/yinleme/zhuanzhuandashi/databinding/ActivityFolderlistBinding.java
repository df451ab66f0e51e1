/*
 * Holds typed references to every view with an id in the activity_folderlist layout, so callers
 * reach them without doing their own lookups. A caller either inflates the layout through one of
 * the inflate overloads, which both end in bind, or passes a root it already inflated straight to
 * bind. bind looks up each required id beneath the root in a fixed order. It builds the binding
 * only if all eleven views are found, and otherwise throws with the resource name of the first one
 * that is absent. Every reference is final and set once in the constructor, so a binding stays
 * tied to the single view tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

/**
 * getRoot is narrowed to LinearLayout, which matches the cast in bind, so the top element of the
 * layout must be a LinearLayout.
 */
public final class ActivityFolderlistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityFolderlistBack;

  @NonNull
  public final LinearLayout activityFolderlistBottomLayout;

  @NonNull
  public final LinearLayout activityFolderlistFenxiang;

  @NonNull
  public final TextView activityFolderlistFenxiangText;

  @NonNull
  public final ImageView activityFolderlistFenxiangVip;

  @NonNull
  public final RecyclerView activityFolderlistRv;

  @NonNull
  public final LinearLayout activityFolderlistSave;

  @NonNull
  public final TextView activityFolderlistSaveText;

  @NonNull
  public final ImageView activityFolderlistSaveVip;

  @NonNull
  public final TextView activityFolderlistTitle;

  @NonNull
  public final View layoutStatusHeight;

  public ActivityFolderlistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityFolderlistBack, @NonNull LinearLayout activityFolderlistBottomLayout,
      @NonNull LinearLayout activityFolderlistFenxiang,
      @NonNull TextView activityFolderlistFenxiangText,
      @NonNull ImageView activityFolderlistFenxiangVip, @NonNull RecyclerView activityFolderlistRv,
      @NonNull LinearLayout activityFolderlistSave, @NonNull TextView activityFolderlistSaveText,
      @NonNull ImageView activityFolderlistSaveVip, @NonNull TextView activityFolderlistTitle,
      @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityFolderlistBack = activityFolderlistBack;
    this.activityFolderlistBottomLayout = activityFolderlistBottomLayout;
    this.activityFolderlistFenxiang = activityFolderlistFenxiang;
    this.activityFolderlistFenxiangText = activityFolderlistFenxiangText;
    this.activityFolderlistFenxiangVip = activityFolderlistFenxiangVip;
    this.activityFolderlistRv = activityFolderlistRv;
    this.activityFolderlistSave = activityFolderlistSave;
    this.activityFolderlistSaveText = activityFolderlistSaveText;
    this.activityFolderlistSaveVip = activityFolderlistSaveVip;
    this.activityFolderlistTitle = activityFolderlistTitle;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFolderlistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no LayoutParams are built for the root from a container and nothing
    // is attached; the caller places getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFolderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach. LayoutInflater
    // returns the parent when it attaches, so this keeps root as the layout's own top view, and
    // passing parent still turns the root's layout attributes into LayoutParams for that parent.
    View root = inflater.inflate(R.layout.activity_folderlist, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFolderlistBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw below, skipping
    // the constructor, and id still holds the id being looked up. Lookups run in field order: if
    // activity_folderlist_rv and activity_folderlist_title were both absent, the rv check fails
    // first and only rv is reported.
    missingId: {
      id = R.id.activity_folderlist_back;
      // The lookup takes its return type from the local's declared type, so a view of a different
      // class at this id fails with a ClassCastException, not with the missing-view error.
      ImageView activityFolderlistBack = ViewBindings.findChildViewById(rootView, id);
      if (activityFolderlistBack == null) {
        break missingId;
      }

      id = R.id.activity_folderlist_bottom_layout;
      LinearLayout activityFolderlistBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityFolderlistBottomLayout == null) {
        break missingId;
      }

      id = R.id.activity_folderlist_fenxiang;
      LinearLayout activityFolderlistFenxiang = ViewBindings.findChildViewById(rootView, id);
      if (activityFolderlistFenxiang == null) {
        break missingId;
      }

      id = R.id.activity_folderlist_fenxiang_text;
      TextView activityFolderlistFenxiangText = ViewBindings.findChildViewById(rootView, id);
      if (activityFolderlistFenxiangText == null) {
        break missingId;
      }

      id = R.id.activity_folderlist_fenxiang_vip;
      ImageView activityFolderlistFenxiangVip = ViewBindings.findChildViewById(rootView, id);
      if (activityFolderlistFenxiangVip == null) {
        break missingId;
      }

      id = R.id.activity_folderlist_rv;
      RecyclerView activityFolderlistRv = ViewBindings.findChildViewById(rootView, id);
      if (activityFolderlistRv == null) {
        break missingId;
      }

      id = R.id.activity_folderlist_save;
      LinearLayout activityFolderlistSave = ViewBindings.findChildViewById(rootView, id);
      if (activityFolderlistSave == null) {
        break missingId;
      }

      id = R.id.activity_folderlist_save_text;
      TextView activityFolderlistSaveText = ViewBindings.findChildViewById(rootView, id);
      if (activityFolderlistSaveText == null) {
        break missingId;
      }

      id = R.id.activity_folderlist_save_vip;
      ImageView activityFolderlistSaveVip = ViewBindings.findChildViewById(rootView, id);
      if (activityFolderlistSaveVip == null) {
        break missingId;
      }

      id = R.id.activity_folderlist_title;
      TextView activityFolderlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityFolderlistTitle == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, and the cast requires the view passed to
      // bind to be a LinearLayout.
      return new ActivityFolderlistBinding((LinearLayout) rootView, activityFolderlistBack,
          activityFolderlistBottomLayout, activityFolderlistFenxiang, activityFolderlistFenxiangText,
          activityFolderlistFenxiangVip, activityFolderlistRv, activityFolderlistSave,
          activityFolderlistSaveText, activityFolderlistSaveVip, activityFolderlistTitle,
          layoutStatusHeight);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
