/*
 * Stand-in for SmartRefreshLayout 1.x's InternalClassics (com.scwang.smartrefresh.layout.internal),
 * the shared part of ClassicsHeader and ClassicsFooter: one line of text that tells the pull's
 * state (pull, release, running, done).
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Shows only the text line; the library's classic header and footer also draw an arrow and a
 * progress icon beside the text.
 */
public abstract class InternalClassics extends LinearLayout implements RefreshInternal {

    /** How long the "done" text stays before the view slides away, in milliseconds. */
    private static final int FINISH_DELAY = 400;

    private final TextView titleText;
    private final String pullText;
    private final String releaseText;
    private final String runningText;
    private final String finishText;
    private final String failedText;

    protected InternalClassics(Context context, AttributeSet attrs, String pullText, String releaseText,
            String runningText, String finishText, String failedText) {
        super(context, attrs);
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.runningText = runningText;
        this.finishText = finishText;
        this.failedText = failedText;
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setTextColor(0xff666666);
        titleText.setText(pullText);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            titleText.setText(percent >= 1f ? releaseText : pullText);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        titleText.setText(runningText);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        titleText.setText(success ? finishText : failedText);
        // A fixed delay here; in the library it is 500 milliseconds by default and can be changed
        // with setFinishDuration.
        return FINISH_DELAY;
    }
}
