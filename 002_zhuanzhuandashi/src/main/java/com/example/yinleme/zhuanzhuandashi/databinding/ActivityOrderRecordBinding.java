/*
 * Gives typed access to the views of the activity_order_record layout. inflate turns that layout
 * into a view tree and always finishes by calling bind. bind looks up twelve required descendants
 * by id, in declaration order, and hands them with the root to the constructor. A missing view
 * aborts the whole binding with a NullPointerException that names the first absent id. No instance
 * is ever built with some views unresolved.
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

public final class ActivityOrderRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView activityOrderRecordBack;

  @NonNull
  public final ImageView activityOrderRecordHead;

  @NonNull
  public final TextView activityOrderRecordId;

  /**
   * Typed as LinearLayout, so bind accepts only that class under this id; the same holds for
   * activityOrderRecordNull and activityOrderRecordOpen below.
   */
  @NonNull
  public final LinearLayout activityOrderRecordList;

  @NonNull
  public final LinearLayout activityOrderRecordNull;

  @NonNull
  public final TextView activityOrderRecordNumber;

  @NonNull
  public final LinearLayout activityOrderRecordOpen;

  @NonNull
  public final TextView activityOrderRecordOpenTxt;

  @NonNull
  public final TextView activityOrderRecordOpenvip;

  @NonNull
  public final RecyclerView activityOrderRecordRv;

  @NonNull
  public final TextView activityOrderRecordVip;

  /**
   * Declared as plain View, so any view class with id layout_status_height satisfies the lookup.
   * The same id constant is used in every binding here, but each search is confined to its own
   * root.
   */
  @NonNull
  public final View layoutStatusHeight;

  public ActivityOrderRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityOrderRecordBack, @NonNull ImageView activityOrderRecordHead,
      @NonNull TextView activityOrderRecordId, @NonNull LinearLayout activityOrderRecordList,
      @NonNull LinearLayout activityOrderRecordNull, @NonNull TextView activityOrderRecordNumber,
      @NonNull LinearLayout activityOrderRecordOpen, @NonNull TextView activityOrderRecordOpenTxt,
      @NonNull TextView activityOrderRecordOpenvip, @NonNull RecyclerView activityOrderRecordRv,
      @NonNull TextView activityOrderRecordVip, @NonNull View layoutStatusHeight) {
    this.rootView = rootView;
    this.activityOrderRecordBack = activityOrderRecordBack;
    this.activityOrderRecordHead = activityOrderRecordHead;
    this.activityOrderRecordId = activityOrderRecordId;
    this.activityOrderRecordList = activityOrderRecordList;
    this.activityOrderRecordNull = activityOrderRecordNull;
    this.activityOrderRecordNumber = activityOrderRecordNumber;
    this.activityOrderRecordOpen = activityOrderRecordOpen;
    this.activityOrderRecordOpenTxt = activityOrderRecordOpenTxt;
    this.activityOrderRecordOpenvip = activityOrderRecordOpenvip;
    this.activityOrderRecordRv = activityOrderRecordRv;
    this.activityOrderRecordVip = activityOrderRecordVip;
    this.layoutStatusHeight = layoutStatusHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the LinearLayout stored at construction; it is the object to give to
    // setContentView or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityOrderRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; parent is still passed so the root's
    // layout attributes can be read against it.
    View root = inflater.inflate(R.layout.activity_order_record, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderRecordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then holds the missing view's id.
    int id;
    // The block runs from top to bottom; each failed lookup leaves id pointing at that view, and
    // the break jumps past the return to the error path.
    missingId: {
      id = R.id.activity_order_record_back;
      // findChildViewById is generic, so the checkcast to ImageView happens on this assignment; a
      // view of the wrong class with this id fails here with ClassCastException.
      ImageView activityOrderRecordBack = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderRecordBack == null) {
        break missingId;
      }

      id = R.id.activity_order_record_head;
      ImageView activityOrderRecordHead = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderRecordHead == null) {
        break missingId;
      }

      id = R.id.activity_order_record_id;
      TextView activityOrderRecordId = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderRecordId == null) {
        break missingId;
      }

      id = R.id.activity_order_record_list;
      // Both this lookup and the next expect LinearLayout; if either id sits on a different view
      // class, the assignment throws ClassCastException, not the missing-view error.
      LinearLayout activityOrderRecordList = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderRecordList == null) {
        break missingId;
      }

      id = R.id.activity_order_record_null;
      LinearLayout activityOrderRecordNull = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderRecordNull == null) {
        break missingId;
      }

      id = R.id.activity_order_record_number;
      TextView activityOrderRecordNumber = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderRecordNumber == null) {
        break missingId;
      }

      id = R.id.activity_order_record_open;
      LinearLayout activityOrderRecordOpen = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderRecordOpen == null) {
        break missingId;
      }

      id = R.id.activity_order_record_open_txt;
      TextView activityOrderRecordOpenTxt = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderRecordOpenTxt == null) {
        break missingId;
      }

      id = R.id.activity_order_record_openvip;
      TextView activityOrderRecordOpenvip = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderRecordOpenvip == null) {
        break missingId;
      }

      id = R.id.activity_order_record_rv;
      RecyclerView activityOrderRecordRv = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderRecordRv == null) {
        break missingId;
      }

      id = R.id.activity_order_record_vip;
      TextView activityOrderRecordVip = ViewBindings.findChildViewById(rootView, id);
      if (activityOrderRecordVip == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      // Last check. For example, if only this view is absent, the eleven earlier views are found
      // and discarded, and the exception names layout_status_height.
      if (layoutStatusHeight == null) {
        break missingId;
      }

      // Only reached once all twelve locals are non-null; the cast requires the layout root itself
      // to be a LinearLayout.
      return new ActivityOrderRecordBinding((LinearLayout) rootView, activityOrderRecordBack,
          activityOrderRecordHead, activityOrderRecordId, activityOrderRecordList,
          activityOrderRecordNull, activityOrderRecordNumber, activityOrderRecordOpen,
          activityOrderRecordOpenTxt, activityOrderRecordOpenvip, activityOrderRecordRv,
          activityOrderRecordVip, layoutStatusHeight);
    }
    // Converts the id saved before the failed lookup into its resource name, so the message reads
    // as package:type/entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
