/*
 * Exposes the LinearLayout root to ViewBinding consumers, and getRoot simply reads the public
 * rootView field.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPhotoSizeLayoutTabViewBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
