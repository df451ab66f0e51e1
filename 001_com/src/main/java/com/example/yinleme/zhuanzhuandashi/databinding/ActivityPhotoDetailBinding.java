/*
 * Holds a RelativeLayout root view and returns that same instance from getRoot for ViewBinding
 * users.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPhotoDetailBinding implements ViewBinding {
    public RelativeLayout rootView;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
