/*
 * Exposes the fourteen required children of the activity_tbs_webview layout as final fields on a
 * RelativeLayout root. One of these children is a PDFView from the barteksc pdfviewer library. The
 * inflate overloads create the tree and hand its root to bind; callers may also call bind
 * directly. bind looks up each id in a fixed order below the root, and it only builds an instance
 * when every lookup succeeds. Otherwise it throws a NullPointerException naming the first id it
 * could not find, so the caller never sees a partial binding.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityTbsWebviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This FrameLayout is stored exactly as inflated. This class neither adds children to it nor
   * removes any.
   */
  @NonNull
  public final FrameLayout activityTbsWebviewAddview;

  @NonNull
  public final ImageView activityTbsWebviewBack;

  @NonNull
  public final LinearLayout activityTbsWebviewBottomLayout;

  @NonNull
  public final RelativeLayout activityTbsWebviewFenxiang;

  @NonNull
  public final TextView activityTbsWebviewFenxiangText;

  @NonNull
  public final ImageView activityTbsWebviewFenxiangVip;

  /**
   * This field is declared as a plain View, so any widget type under activity_tbs_webview_line
   * satisfies bind.
   */
  @NonNull
  public final View activityTbsWebviewLine;

  /**
   * The PDFView is bound as created by the layout. Loading a document into it is left entirely to
   * the caller.
   */
  @NonNull
  public final PDFView activityTbsWebviewPdfView;

  @NonNull
  public final RelativeLayout activityTbsWebviewSave;

  @NonNull
  public final TextView activityTbsWebviewSaveText;

  @NonNull
  public final ImageView activityTbsWebviewSaveVip;

  @NonNull
  public final RelativeLayout activityTbsWebviewTitleview;

  @NonNull
  public final TextView activityTbsWebviewZhuanhuan;

  @NonNull
  public final View layoutStatusHeight;

  /**
   * Stores the references unchecked. Only the path through bind guarantees that every argument was
   * actually found.
   */
  public ActivityTbsWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityTbsWebviewAddview, @NonNull ImageView activityTbsWebviewBack,
      @NonNull LinearLayout activityTbsWebviewBottomLayout,
      @NonNull RelativeLayout activityTbsWebviewFenxiang,
      @NonNull TextView activityTbsWebviewFenxiangText,
      @NonNull ImageView activityTbsWebviewFenxiangVip, @NonNull View activityTbsWebviewLine,
      @NonNull PDFView activityTbsWebviewPdfView, @NonNull RelativeLayout activityTbsWebviewSave,
      @NonNull TextView activityTbsWebviewSaveText, @NonNull ImageView activityTbsWebviewSaveVip,
      @NonNull RelativeLayout activityTbsWebviewTitleview,
      @NonNull TextView activityTbsWebviewZhuanhuan, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityTbsWebviewAddview = activityTbsWebviewAddview;
    this.activityTbsWebviewBack = activityTbsWebviewBack;
    this.activityTbsWebviewBottomLayout = activityTbsWebviewBottomLayout;
    this.activityTbsWebviewFenxiang = activityTbsWebviewFenxiang;
    this.activityTbsWebviewFenxiangText = activityTbsWebviewFenxiangText;
    this.activityTbsWebviewFenxiangVip = activityTbsWebviewFenxiangVip;
    this.activityTbsWebviewLine = activityTbsWebviewLine;
    this.activityTbsWebviewPdfView = activityTbsWebviewPdfView;
    this.activityTbsWebviewSave = activityTbsWebviewSave;
    this.activityTbsWebviewSaveText = activityTbsWebviewSaveText;
    this.activityTbsWebviewSaveVip = activityTbsWebviewSaveVip;
    this.activityTbsWebviewTitleview = activityTbsWebviewTitleview;
    this.activityTbsWebviewZhuanhuan = activityTbsWebviewZhuanhuan;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTbsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTbsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind always receives the layout root. A supplied
    // parent is still used to build fitting layout params.
    View root = inflater.inflate(R.layout.activity_tbs_webview, parent, false);
    if (attachToParent) {
      // The parent is dereferenced here, so attachToParent true with a null parent fails before
      // binding starts.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTbsWebviewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A break out of this labelled block skips the constructor call and lands on the error lines
    // after it.
    missingId: {
      // findChildViewById looks only among the root's descendants. If the root is not a ViewGroup,
      // this first lookup fails and activity_tbs_webview_addview is reported.
      id = R.id.activity_tbs_webview_addview;
      FrameLayout activityTbsWebviewAddview = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewAddview == null) {
        break missingId;
      }

      id = R.id.activity_tbs_webview_back;
      ImageView activityTbsWebviewBack = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewBack == null) {
        break missingId;
      }

      id = R.id.activity_tbs_webview_bottom_layout;
      LinearLayout activityTbsWebviewBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewBottomLayout == null) {
        break missingId;
      }

      id = R.id.activity_tbs_webview_fenxiang;
      RelativeLayout activityTbsWebviewFenxiang = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewFenxiang == null) {
        break missingId;
      }

      id = R.id.activity_tbs_webview_fenxiang_text;
      TextView activityTbsWebviewFenxiangText = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewFenxiangText == null) {
        break missingId;
      }

      id = R.id.activity_tbs_webview_fenxiang_vip;
      ImageView activityTbsWebviewFenxiangVip = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewFenxiangVip == null) {
        break missingId;
      }

      id = R.id.activity_tbs_webview_line;
      View activityTbsWebviewLine = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewLine == null) {
        break missingId;
      }

      // This id mixes case (pdfView) and is referenced exactly as declared. A PDFView is required
      // here, so a view of another type under this id throws a ClassCastException when assigned.
      id = R.id.activity_tbs_webview_pdfView;
      PDFView activityTbsWebviewPdfView = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewPdfView == null) {
        break missingId;
      }

      // Lookups stop at the first miss. For example, if both activity_tbs_webview_save and
      // activity_tbs_webview_zhuanhuan were missing, the save id would be reported, because it is
      // checked earlier.
      id = R.id.activity_tbs_webview_save;
      RelativeLayout activityTbsWebviewSave = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewSave == null) {
        break missingId;
      }

      id = R.id.activity_tbs_webview_save_text;
      TextView activityTbsWebviewSaveText = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewSaveText == null) {
        break missingId;
      }

      id = R.id.activity_tbs_webview_save_vip;
      ImageView activityTbsWebviewSaveVip = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewSaveVip == null) {
        break missingId;
      }

      id = R.id.activity_tbs_webview_titleview;
      RelativeLayout activityTbsWebviewTitleview = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewTitleview == null) {
        break missingId;
      }

      id = R.id.activity_tbs_webview_zhuanhuan;
      TextView activityTbsWebviewZhuanhuan = ViewBindings.findChildViewById(rootView, id);
      if (activityTbsWebviewZhuanhuan == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // All fourteen children exist at this point. The root must be a RelativeLayout, or this cast
      // throws a ClassCastException.
      return new ActivityTbsWebviewBinding((RelativeLayout) rootView, activityTbsWebviewAddview,
          activityTbsWebviewBack, activityTbsWebviewBottomLayout, activityTbsWebviewFenxiang,
          activityTbsWebviewFenxiangText, activityTbsWebviewFenxiangVip, activityTbsWebviewLine,
          activityTbsWebviewPdfView, activityTbsWebviewSave, activityTbsWebviewSaveText,
          activityTbsWebviewSaveVip, activityTbsWebviewTitleview, activityTbsWebviewZhuanhuan,
          layoutStatusHeight);
    }
    // After a break, id still holds the value from the lookup that came back null. getResourceName
    // turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
