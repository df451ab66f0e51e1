/*
 * Keeps a public LinearLayout root, and getRoot returns that exact reference to ViewBinding
 * callers.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityNinePictureBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
