/*
 * Binds the R.layout.activity_look_text layout, a back image, content and title TextViews and the
 * status-height view, to typed final fields. inflate builds the tree and passes its root to bind,
 * which looks up four ids and then calls the constructor. A missing id throws a
 * NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ActivityLookTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The fields and R.id constants use the acitvity spelling; lookups must match the ids exactly as
   * the layout declares them.
   */
  @NonNull
  public final ImageView acitvityLookTextBack;

  @NonNull
  public final TextView acitvityLookTextContent;

  @NonNull
  public final TextView acitvityLookTextTitle;

  @NonNull
  public final View layoutStatusHeight;

  public ActivityLookTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView acitvityLookTextBack, @NonNull TextView acitvityLookTextContent,
      @NonNull TextView acitvityLookTextTitle, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.acitvityLookTextBack = acitvityLookTextBack;
    this.acitvityLookTextContent = acitvityLookTextContent;
    this.acitvityLookTextTitle = acitvityLookTextTitle;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root returns; the manual addView requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_look_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Order is back, content, title, status height; the first null breaks out with id set to that
    // entry.
    missingId: {
      id = R.id.acitvity_look_text_back;
      ImageView acitvityLookTextBack = ViewBindings.findChildViewById(rootView, id);
      if (acitvityLookTextBack == null) {
        break missingId;
      }

      id = R.id.acitvity_look_text_content;
      TextView acitvityLookTextContent = ViewBindings.findChildViewById(rootView, id);
      if (acitvityLookTextContent == null) {
        break missingId;
      }

      id = R.id.acitvity_look_text_title;
      TextView acitvityLookTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (acitvityLookTextTitle == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws after all lookups succeed.
      return new ActivityLookTextBinding((LinearLayout) rootView, acitvityLookTextBack,
          acitvityLookTextContent, acitvityLookTextTitle, layoutStatusHeight);
    }
    // For example, a layout with no content TextView leaves id as R.id.acitvity_look_text_content,
    // and that name is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
