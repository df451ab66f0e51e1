/*
 * Holds a RelativeLayout root in a public field, and getRoot returns it for the ViewBinding
 * interface.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogVipHint1Binding implements ViewBinding {
    public RelativeLayout rootView;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
