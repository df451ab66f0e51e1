/*
 * Binds the four id-bearing views of the activity_photo_size_choice layout, under a LinearLayout
 * root, to typed final fields. Either inflate method inflates the layout and passes its root to
 * bind. bind finds the back image, the RecyclerView, the tab layout and the status view in that
 * order, then either builds the binding or throws, naming the first id it could not find.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.widget.TabLayout;

public final class ActivityPhotoSizeChoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityPhotoSizeChoiceBack;

  @NonNull
  public final RecyclerView activityPhotoSizeChoiceRv;

  /**
   * This is the app's own TabLayout widget class, not a platform one. The view under this id must
   * be of that class for the cast at lookup to succeed.
   */
  @NonNull
  public final TabLayout activityPhotoSizeChoiceTabLayout;

  @NonNull
  public final View layoutStatusHeight;

  public ActivityPhotoSizeChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityPhotoSizeChoiceBack,
      @NonNull RecyclerView activityPhotoSizeChoiceRv,
      @NonNull TabLayout activityPhotoSizeChoiceTabLayout, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityPhotoSizeChoiceBack = activityPhotoSizeChoiceBack;
    this.activityPhotoSizeChoiceRv = activityPhotoSizeChoiceRv;
    this.activityPhotoSizeChoiceTabLayout = activityPhotoSizeChoiceTabLayout;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSizeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached, so the caller
    // adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSizeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so bind always receives the layout root. The
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_photo_size_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSizeChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if only the RecyclerView is missing, the back image is found first, and the break
    // leaves id at R.id.activity_photo_size_choice_rv. The tab layout and status view are then
    // never looked up.
    missingId: {
      id = R.id.activity_photo_size_choice_back;
      ImageView activityPhotoSizeChoiceBack = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoSizeChoiceBack == null) {
        break missingId;
      }

      id = R.id.activity_photo_size_choice_rv;
      RecyclerView activityPhotoSizeChoiceRv = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoSizeChoiceRv == null) {
        break missingId;
      }

      id = R.id.activity_photo_size_choice_tab_layout;
      TabLayout activityPhotoSizeChoiceTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPhotoSizeChoiceTabLayout == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four lookups succeed, so a root of another
      // class fails here rather than with a missing-view message.
      return new ActivityPhotoSizeChoiceBinding((LinearLayout) rootView,
          activityPhotoSizeChoiceBack, activityPhotoSizeChoiceRv, activityPhotoSizeChoiceTabLayout,
          layoutStatusHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
