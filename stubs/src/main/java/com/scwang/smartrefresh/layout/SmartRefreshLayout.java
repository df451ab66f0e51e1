/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which the
 * Maven registry does not serve at this API (only 2.x, in another package). A working pull-to-refresh
 * layout around one content view (the first child that is not the header or footer): pulling down
 * at the top shows the header and, released past it, calls the refresh listener; pulling up at the
 * bottom does the same with the footer and the load-more listener. finishRefresh / finishLoadMore
 * end them. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private static DefaultRefreshInitializer defaultRefreshInitializer;

    private final int touchSlop;
    private float dragRate = 0.5f;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private int state = STATE_NONE;
    private int spinner;
    private float downY;

    private final ViewTreeObserver.OnScrollChangedListener autoLoadMoreCheck = this::loadMoreIfAtEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (defaultRefreshInitializer != null) {
            defaultRefreshInitializer.initialize(context, this);
        }
    }

    /** Hands every SmartRefreshLayout created from now on to initializer. */
    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        defaultRefreshInitializer = initializer;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        replaceView(refreshHeader, header);
        refreshHeader = header;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        replaceView(refreshFooter, footer);
        refreshFooter = footer;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            finish(refreshHeader);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            finish(refreshFooter);
        }
        return this;
    }

    private void finish(RefreshInternal part) {
        int delay = part == null ? 0 : part.onFinish(this, true);
        postDelayed(() -> {
            state = STATE_NONE;
            // In this stub the content, header and footer jump back to rest at once, unlike
            // SmartRefreshLayout, which animates them back after the delay returned by onFinish.
            moveSpinner(0, false);
        }, delay);
    }

    private void replaceView(RefreshInternal old, RefreshInternal part) {
        if (old != null) {
            removeView(old.getView());
        }
        if (part != null) {
            addView(part.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((refreshHeader == null || child != refreshHeader.getView())
                    && (refreshFooter == null || child != refreshFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            int heightSpec = child == content
                    ? getChildMeasureSpec(heightMeasureSpec, paddingHeight, params.height)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(getChildMeasureSpec(widthMeasureSpec, paddingWidth, params.width), heightSpec);
        }
        int width = content == null ? paddingWidth : content.getMeasuredWidth() + paddingWidth;
        int height = content == null ? paddingHeight : content.getMeasuredHeight() + paddingHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = content();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        // The header waits just above the top edge and the footer just below the bottom edge.
        if (refreshHeader != null) {
            View header = refreshHeader.getView();
            header.layout(left, -header.getMeasuredHeight(), left + header.getMeasuredWidth(), 0);
        }
        if (refreshFooter != null) {
            View footer = refreshFooter.getView();
            int bottom = b - t;
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(autoLoadMoreCheck);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoadMoreCheck);
        super.onDetachedFromWindow();
    }

    /** With auto load-more on, content scrolled to its end starts loading without a pull. */
    private void loadMoreIfAtEnd() {
        View content = content();
        if (enableAutoLoadMore && enableLoadMore && state == STATE_NONE && content != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoading();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if ((state == STATE_REFRESHING && disableContentWhenRefresh)
                || (state == STATE_LOADING && disableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return beginPull(event.getY());
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when the content takes no touches, so no intercept saw the pull begin.
                if (state == STATE_NONE) {
                    beginPull(event.getY());
                }
                // In this stub the offset grows in a straight line with the drag and has no limit,
                // unlike SmartRefreshLayout, which damps the pull and caps it at a multiple of the
                // header or footer height.
                int offset = (int) ((event.getY() - downY) * dragRate);
                if (state == STATE_PULL_DOWN) {
                    moveSpinner(Math.max(0, offset), true);
                } else if (state == STATE_PULL_UP) {
                    moveSpinner(Math.min(0, offset), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULL_DOWN && refreshHeader != null
                        && spinner >= refreshHeader.getView().getHeight()) {
                    startRefreshing();
                } else if (state == STATE_PULL_UP && refreshFooter != null
                        && -spinner >= refreshFooter.getView().getHeight()) {
                    startLoading();
                } else if (state == STATE_PULL_DOWN || state == STATE_PULL_UP) {
                    state = STATE_NONE;
                    moveSpinner(0, false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Starts a pull when the finger has moved past the touch slop from downY, down at the content's
     * top (refresh) or up at its end (load more); the pull is then measured from y.
     */
    private boolean beginPull(float y) {
        View content = content();
        float dy = y - downY;
        if (state != STATE_NONE || content == null) {
            return false;
        }
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            state = STATE_PULL_DOWN;
        } else if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
            state = STATE_PULL_UP;
        } else {
            return false;
        }
        downY = y;
        return true;
    }

    private void startRefreshing() {
        state = STATE_REFRESHING;
        if (refreshHeader != null) {
            int height = refreshHeader.getView().getHeight();
            // In this stub the header jumps straight to its full height, unlike
            // SmartRefreshLayout, which animates it into its resting place before the refresh
            // shows.
            moveSpinner(height, false);
            refreshHeader.onStartAnimator(this, height, height);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoading() {
        state = STATE_LOADING;
        if (refreshFooter != null) {
            int height = refreshFooter.getView().getHeight();
            moveSpinner(-height, false);
            refreshFooter.onStartAnimator(this, height, height);
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore(this);
        }
    }

    /** Shifts the content, header and footer by offset (positive: pulled down) and tells the part shown. */
    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        RefreshInternal part = offset > 0 ? refreshHeader : offset < 0 ? refreshFooter : null;
        if (part != null) {
            int height = part.getView().getHeight();
            part.onMoving(isDragging, height == 0 ? 0f : Math.abs(offset) / (float) height,
                    Math.abs(offset), height, height);
        }
    }
}
