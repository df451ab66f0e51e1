/*
 * Satisfies ViewBinding with a public LinearLayout rootView, which getRoot returns exactly as it
 * was assigned.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogFilepiliangHintBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
