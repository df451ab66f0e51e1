/*
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshInitializer (com.scwang.smartrefresh.layout.api):
 * set once on SmartRefreshLayout, it is handed every SmartRefreshLayout as it is created.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshInitializer {

    void initialize(@NonNull Context context, @NonNull RefreshLayout layout);
}
