/*
 * Keeps the RelativeLayout root view, and getRoot returns the value most recently assigned to
 * rootView.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemImageToPdf1Binding implements ViewBinding {
    public RelativeLayout rootView;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
