/*
 * Holds the LinearLayout root view for the ViewBinding contract; getRoot returns whatever the
 * public field holds.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityImagePintuBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
