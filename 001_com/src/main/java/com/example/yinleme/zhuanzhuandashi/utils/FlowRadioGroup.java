/*
 * Places its direct children left to right and starts a new row when the next child, margins
 * included, would pass the right padding. onMeasure and onLayout walk the children in the same
 * order with the same wrap test, so the rows that are measured are the rows that are placed. GONE
 * children take no space in either pass. A row is as tall as its tallest child, and the group's
 * height is the sum of its rows plus the vertical padding.
 */
package com.example.yinleme.zhuanzhuandashi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose buttons flow onto further rows when a row is full, instead of one line.
 * Checking works as in RadioGroup (one checked button among the direct children).
 */
public class FlowRadioGroup extends RadioGroup {

    /** The listener form the screens implement; the group passed is this FlowRadioGroup. */
    public interface OnCheckedChangeListener extends RadioGroup.OnCheckedChangeListener {
    }

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit the wrap test never passes, so every child sits on one row.
            maxWidth = Integer.MAX_VALUE;
        }
        int lineWidth = getPaddingLeft();
        int lineHeight = 0;
        int totalHeight = getPaddingTop();
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the group's whole spec, not the space left in the
            // current row.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // The second condition stops a row from being left empty: a child wider than the whole
            // width still gets a row of its own. Example: width 300 with no padding and children
            // 120 wide; the third child needs 240+120 > 300, so it wraps.
            if (lineWidth + width + getPaddingRight() > maxWidth && lineWidth > getPaddingLeft()) {
                totalHeight += lineHeight;
                lineWidth = getPaddingLeft();
                lineHeight = 0;
            }
            lineWidth += width;
            lineHeight = Math.max(lineHeight, height);
            // widest includes the left padding, and the right padding is added when the size is
            // resolved.
            widest = Math.max(widest, lineWidth);
        }
        totalHeight += lineHeight + getPaddingBottom();
        // An EXACTLY spec keeps its given size, and AT_MOST caps the content size at the limit.
        setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // maxWidth already excludes the right padding, so this test matches the one in onMeasure,
        // where paddingRight is added to lineWidth instead.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            if (x + width > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + params.leftMargin;
            int top = y + params.topMargin;
            // Children are top-aligned within their row, and a shorter child does not take the
            // row's full height.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
