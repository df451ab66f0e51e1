/*
 * Wraps the activity_un_zip_list layout in one object with a LinearLayout root and eleven typed
 * child references: two RecyclerViews, three LinearLayouts, two TextViews, an ImageView and three
 * plain Views. inflate builds the view tree and defers to bind. bind walks the ids one by one,
 * keeping the current id in a local so a failure can be reported by name. It constructs the holder
 * only once all eleven views are found.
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

public final class ActivityUnZipListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityUnZipListBack;

  @NonNull
  public final TextView activityUnZipListDelete;

  /**
   * Three fields share the LinearLayout type (this one, activityUnZipListHaveFile and
   * activityUnZipListNofile), so they are told apart only by the id each was found under.
   */
  @NonNull
  public final LinearLayout activityUnZipListDeleteLayout;

  @NonNull
  public final View activityUnZipListDeleteLine;

  @NonNull
  public final TextView activityUnZipListEdit;

  @NonNull
  public final LinearLayout activityUnZipListHaveFile;

  @NonNull
  public final LinearLayout activityUnZipListNofile;

  @NonNull
  public final RecyclerView activityUnZipListPath;

  /**
   * activityUnZipListRv and activityUnZipListPath are both RecyclerViews. Nothing here gives
   * either an adapter or a layout manager, so the caller must supply both before rows can appear.
   */
  @NonNull
  public final RecyclerView activityUnZipListRv;

  @NonNull
  public final View activityUnZipListRvLine;

  @NonNull
  public final View layoutStatusHeight;

  /**
   * The constructor is public and checks nothing beyond the annotations. Since several parameters
   * share a type, swapping two of them (for example the two RecyclerViews) compiles and silently
   * binds the wrong widget. bind always passes them in declared order.
   */
  public ActivityUnZipListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityUnZipListBack, @NonNull TextView activityUnZipListDelete,
      @NonNull LinearLayout activityUnZipListDeleteLayout,
      @NonNull View activityUnZipListDeleteLine, @NonNull TextView activityUnZipListEdit,
      @NonNull LinearLayout activityUnZipListHaveFile,
      @NonNull LinearLayout activityUnZipListNofile,
      @NonNull RecyclerView activityUnZipListPath, @NonNull RecyclerView activityUnZipListRv,
      @NonNull View activityUnZipListRvLine, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityUnZipListBack = activityUnZipListBack;
    this.activityUnZipListDelete = activityUnZipListDelete;
    this.activityUnZipListDeleteLayout = activityUnZipListDeleteLayout;
    this.activityUnZipListDeleteLine = activityUnZipListDeleteLine;
    this.activityUnZipListEdit = activityUnZipListEdit;
    this.activityUnZipListHaveFile = activityUnZipListHaveFile;
    this.activityUnZipListNofile = activityUnZipListNofile;
    this.activityUnZipListPath = activityUnZipListPath;
    this.activityUnZipListRv = activityUnZipListRv;
    this.activityUnZipListRvLine = activityUnZipListRvLine;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnZipListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnZipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted here only for layout params. attachToParent separately decides whether
    // the root is added to it, and true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_un_zip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnZipListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception thrown below.
    int id;
    missingId: {
      // Each step assigns id before searching, so the code after the block knows which lookup
      // failed. The search covers the views under rootView.
      id = R.id.activity_un_zip_list_back;
      ImageView activityUnZipListBack = ViewBindings.findChildViewById(rootView, id);
      if (activityUnZipListBack == null) {
        break missingId;
      }

      id = R.id.activity_un_zip_list_delete;
      TextView activityUnZipListDelete = ViewBindings.findChildViewById(rootView, id);
      if (activityUnZipListDelete == null) {
        break missingId;
      }

      id = R.id.activity_un_zip_list_delete_layout;
      LinearLayout activityUnZipListDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityUnZipListDeleteLayout == null) {
        break missingId;
      }

      id = R.id.activity_un_zip_list_delete_line;
      View activityUnZipListDeleteLine = ViewBindings.findChildViewById(rootView, id);
      if (activityUnZipListDeleteLine == null) {
        break missingId;
      }

      id = R.id.activity_un_zip_list_edit;
      TextView activityUnZipListEdit = ViewBindings.findChildViewById(rootView, id);
      if (activityUnZipListEdit == null) {
        break missingId;
      }

      id = R.id.activity_un_zip_list_have_file;
      LinearLayout activityUnZipListHaveFile = ViewBindings.findChildViewById(rootView, id);
      if (activityUnZipListHaveFile == null) {
        break missingId;
      }

      id = R.id.activity_un_zip_list_nofile;
      LinearLayout activityUnZipListNofile = ViewBindings.findChildViewById(rootView, id);
      if (activityUnZipListNofile == null) {
        break missingId;
      }

      id = R.id.activity_un_zip_list_path;
      RecyclerView activityUnZipListPath = ViewBindings.findChildViewById(rootView, id);
      if (activityUnZipListPath == null) {
        break missingId;
      }

      id = R.id.activity_un_zip_list_rv;
      RecyclerView activityUnZipListRv = ViewBindings.findChildViewById(rootView, id);
      if (activityUnZipListRv == null) {
        break missingId;
      }

      id = R.id.activity_un_zip_list_rv_line;
      View activityUnZipListRvLine = ViewBindings.findChildViewById(rootView, id);
      if (activityUnZipListRvLine == null) {
        break missingId;
      }

      // Checked last. With every other view present but this one missing, the ten earlier lookups
      // succeed and the exception names R.id.layout_status_height.
      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; the cast assumes the root is a
      // LinearLayout.
      return new ActivityUnZipListBinding((LinearLayout) rootView, activityUnZipListBack,
          activityUnZipListDelete, activityUnZipListDeleteLayout, activityUnZipListDeleteLine,
          activityUnZipListEdit, activityUnZipListHaveFile, activityUnZipListNofile,
          activityUnZipListPath, activityUnZipListRv, activityUnZipListRvLine, layoutStatusHeight);
    }
    // getResourceName turns the numeric id back into its resource name for the message. If the id
    // is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
