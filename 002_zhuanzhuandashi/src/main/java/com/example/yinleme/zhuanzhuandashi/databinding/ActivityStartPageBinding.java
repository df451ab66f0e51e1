/*
 * Maps the activity_start_page layout, whose root is a RelativeLayout, onto twelve final view
 * fields. These include a Banner from the com.youth.banner library and a YStickIndicator from this
 * project's widget package. Both inflate overloads build the tree and then call bind. bind finds
 * each child below the root in a fixed order and constructs the binding only after every lookup
 * succeeds. The first missing id instead raises a NullPointerException carrying its resource name.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.yinleme.zhuanzhuandashi.widget.YStickIndicator;
import com.youth.banner.Banner;

public final class ActivityStartPageBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout here, not a LinearLayout as in several sibling bindings. Both
   * getRoot and the cast in bind depend on that.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activityStartPageAd;

  /**
   * The Banner and indicator fields are stored exactly as the inflater built them. This class
   * never configures them, so any adapter, images or indicator wiring has to be added by the
   * caller.
   */
  @NonNull
  public final Banner activityStartPageBanner;

  @NonNull
  public final ImageView activityStartPageImage;

  @NonNull
  public final TextView activityStartPageIn;

  @NonNull
  public final RecyclerView activityStartPageRv;

  @NonNull
  public final TextView activityStartPageSkip;

  @NonNull
  public final RelativeLayout activityStartPageSplashpagelayout;

  @NonNull
  public final YStickIndicator indicator;

  @NonNull
  public final TextView itemStartpageListTomain;

  @NonNull
  public final View layoutStatusHeight;

  @NonNull
  public final RelativeLayout splashContainer1;

  @NonNull
  public final RelativeLayout splashContainerHalfSize;

  /**
   * Copies each argument into its field without checks. The NonNull guarantee comes only from
   * bind, which never calls this constructor with a null child.
   */
  public ActivityStartPageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityStartPageAd, @NonNull Banner activityStartPageBanner,
      @NonNull ImageView activityStartPageImage, @NonNull TextView activityStartPageIn,
      @NonNull RecyclerView activityStartPageRv, @NonNull TextView activityStartPageSkip,
      @NonNull RelativeLayout activityStartPageSplashpagelayout, @NonNull YStickIndicator indicator,
      @NonNull TextView itemStartpageListTomain, @NonNull View layoutStatusHeight,
      @NonNull RelativeLayout splashContainer1,
      @NonNull RelativeLayout splashContainerHalfSize) {
    this.rootView = rootView;
    this.activityStartPageAd = activityStartPageAd;
    this.activityStartPageBanner = activityStartPageBanner;
    this.activityStartPageImage = activityStartPageImage;
    this.activityStartPageIn = activityStartPageIn;
    this.activityStartPageRv = activityStartPageRv;
    this.activityStartPageSkip = activityStartPageSkip;
    this.activityStartPageSplashpagelayout = activityStartPageSplashpagelayout;
    this.indicator = indicator;
    this.itemStartpageListTomain = itemStartpageListTomain;
    this.layoutStatusHeight = layoutStatusHeight;
    this.splashContainer1 = splashContainer1;
    this.splashContainerHalfSize = splashContainerHalfSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent. The root is therefore created detached, and its layout_ attributes take
    // effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, even when a parent is supplied, so the inflater returns the layout
    // root rather than the parent. The parent is still used to build fitting layout params.
    View root = inflater.inflate(R.layout.activity_start_page, parent, false);
    if (attachToParent) {
      // Attaching is done manually and only on request. A true flag with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartPageBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Any failed check breaks to just after this block, skipping the return. The code there
    // reports the id that was being looked up.
    missingId: {
      id = R.id.activity_start_page_ad;
      LinearLayout activityStartPageAd = ViewBindings.findChildViewById(rootView, id);
      if (activityStartPageAd == null) {
        break missingId;
      }

      id = R.id.activity_start_page_banner;
      // The generic result is checked against Banner when it is assigned. A view with this id of
      // another type gives a ClassCastException, not the missing-view message.
      Banner activityStartPageBanner = ViewBindings.findChildViewById(rootView, id);
      if (activityStartPageBanner == null) {
        break missingId;
      }

      id = R.id.activity_start_page_image;
      ImageView activityStartPageImage = ViewBindings.findChildViewById(rootView, id);
      if (activityStartPageImage == null) {
        break missingId;
      }

      id = R.id.activity_start_page_in;
      TextView activityStartPageIn = ViewBindings.findChildViewById(rootView, id);
      if (activityStartPageIn == null) {
        break missingId;
      }

      id = R.id.activity_start_page_rv;
      RecyclerView activityStartPageRv = ViewBindings.findChildViewById(rootView, id);
      if (activityStartPageRv == null) {
        break missingId;
      }

      id = R.id.activity_start_page_skip;
      TextView activityStartPageSkip = ViewBindings.findChildViewById(rootView, id);
      if (activityStartPageSkip == null) {
        break missingId;
      }

      id = R.id.activity_start_page_splashpagelayout;
      RelativeLayout activityStartPageSplashpagelayout = ViewBindings.findChildViewById(rootView, id);
      if (activityStartPageSplashpagelayout == null) {
        break missingId;
      }

      // The order of checks fixes which id is reported. For example, if both indicator and
      // splash_container1 were absent, indicator would be named, because it is checked before
      // splash_container1.
      id = R.id.indicator;
      YStickIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.item_startpage_list_tomain;
      TextView itemStartpageListTomain = ViewBindings.findChildViewById(rootView, id);
      if (itemStartpageListTomain == null) {
        break missingId;
      }

      id = R.id.layout_status_height;
      View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusHeight == null) {
        break missingId;
      }

      id = R.id.splash_container1;
      RelativeLayout splashContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer1 == null) {
        break missingId;
      }

      id = R.id.splash_container_half_size;
      RelativeLayout splashContainerHalfSize = ViewBindings.findChildViewById(rootView, id);
      if (splashContainerHalfSize == null) {
        break missingId;
      }

      // Reached only when all twelve children exist. This cast requires the root to be a
      // RelativeLayout.
      return new ActivityStartPageBinding((RelativeLayout) rootView, activityStartPageAd,
          activityStartPageBanner, activityStartPageImage, activityStartPageIn, activityStartPageRv,
          activityStartPageSkip, activityStartPageSplashpagelayout, indicator, itemStartpageListTomain,
          layoutStatusHeight, splashContainer1, splashContainerHalfSize);
    }
    // When a break occurs, id still holds the value of the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
