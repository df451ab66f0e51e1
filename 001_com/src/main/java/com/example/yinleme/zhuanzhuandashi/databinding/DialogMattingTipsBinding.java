/*
 * Exposes a RelativeLayout root through ViewBinding, and getRoot returns the public rootView field
 * directly.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogMattingTipsBinding implements ViewBinding {
    public RelativeLayout rootView;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
