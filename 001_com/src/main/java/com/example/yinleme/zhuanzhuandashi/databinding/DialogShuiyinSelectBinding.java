/*
 * Stores the LinearLayout root publicly, and getRoot hands that same reference back to ViewBinding
 * callers.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogShuiyinSelectBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
