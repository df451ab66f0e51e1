/*
 * Returns its public LinearLayout rootView from getRoot, meeting the ViewBinding contract with no
 * other state.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityQqWebViewBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
