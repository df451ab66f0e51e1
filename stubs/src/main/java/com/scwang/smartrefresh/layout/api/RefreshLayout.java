/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh.layout),
 * which the Maven registry does not serve at this API (only 2.x, in another package). The settings
 * and calls of a pull-to-refresh / pull-to-load layout. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /** The layout itself, as a ViewGroup. */
    ViewGroup getLayout();

    /** How far the content follows the finger: the drag distance is multiplied by rate. */
    RefreshLayout setDragRate(float rate);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether reaching the end of the content starts loading more without a pull. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Whether the content ignores touches while a refresh runs. */
    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    /** Whether the content ignores touches while more is loading. */
    RefreshLayout setDisableContentWhenLoading(boolean disable);

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends a running refresh: the header slides away. */
    RefreshLayout finishRefresh();

    /** Ends a running load: the footer slides away. */
    RefreshLayout finishLoadMore();
}
