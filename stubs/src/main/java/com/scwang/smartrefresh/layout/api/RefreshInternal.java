/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshInternal (com.scwang.smartrefresh.layout.api), the
 * part shared by headers and footers: the layout shows their view and tells them how the pull goes.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {

    /** The view the layout places above (header) or below (footer) the content. */
    View getView();

    /**
     * The pull moved: offset pixels out of the view's height; percent = offset / height, so 1 or
     * more means releasing now starts the refresh or load.
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The refresh or load started and the view rests fully shown. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load ended; returns how many milliseconds the view stays before sliding away. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
