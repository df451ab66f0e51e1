/*
 * Holds the RelativeLayout root of a binding, and getRoot returns the public field's current
 * value.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogMattingBackBinding implements ViewBinding {
    public RelativeLayout rootView;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
