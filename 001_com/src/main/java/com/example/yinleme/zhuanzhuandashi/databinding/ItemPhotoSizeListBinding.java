/*
 * Implements ViewBinding by returning its public LinearLayout rootView field with no copying or
 * checks.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemPhotoSizeListBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
