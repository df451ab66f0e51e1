package com.example.yinleme.zhuanzhuandashi.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab bar (ratio / custom tabs of the image tools): the material TabLayout, whose tabs,
 * listeners and selected position its callers use.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
