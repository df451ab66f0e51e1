/*
 * Keeps a page count and a current index and draws one rounded stick per page, in a row centred
 * within the padding. The sticks are 8dp, with a 20dp stick for the current page and 6dp gaps. The
 * setters keep the index within the count. rowWidth gives the width the row needs, which onMeasure
 * requests together with a 4dp height plus padding.
 */
package com.example.yinleme.zhuanzhuandashi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator of the start page's guide pages: one short rounded stick per page, centred in a
 * row, the current page drawn as a longer stick in the accent colour.
 */
public class YStickIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * density converts the dp sizes below into pixels.
     */
    private final float density;
    private int totalCount = 0;
    private int curIndex = 0;

    public YStickIndicator(Context context) {
        this(context, null);
    }

    public YStickIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setTotalCount(int totalCount) {
        // A negative count becomes 0, and the index is pulled back to the last page. requestLayout
        // is needed because the measured width depends on the count.
        this.totalCount = Math.max(0, totalCount);
        if (curIndex >= this.totalCount) {
            curIndex = Math.max(0, this.totalCount - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCurIndex(int curIndex) {
        // An out-of-range index is ignored; while the count is 0, any non-negative index is
        // accepted.
        if (curIndex < 0 || (totalCount > 0 && curIndex >= totalCount)) {
            return;
        }
        this.curIndex = curIndex;
        invalidate();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCurIndex() {
        return curIndex;
    }

    private float stickWidth() {
        return 8 * density;
    }

    private float currentWidth() {
        return 20 * density;
    }

    private float gap() {
        return 6 * density;
    }

    private float rowWidth() {
        if (totalCount == 0) {
            return 0;
        }
        // The current stick replaces one normal stick and no gap follows the last one. For 3 pages
        // at density 2: 2*(16+12)+40 = 96 px.
        return (totalCount - 1) * (stickWidth() + gap()) + currentWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) Math.ceil(rowWidth()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) Math.ceil(4 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalCount == 0) {
            return;
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A radius of half the height gives each stick round ends.
        float radius = height / 2;
        // The row is centred in the padded width; in a view narrower than the row, left falls
        // before the padding edge.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth()) / 2;
        for (int i = 0; i < totalCount; i++) {
            float width = i == curIndex ? currentWidth() : stickWidth();
            // The current page is drawn in the accent colour and the others in the pale colour;
            // both are parsed on every draw.
            paint.setColor(i == curIndex ? Color.parseColor("#3C76F8") : Color.parseColor("#CCD6EB"));
            rect.set(left, getPaddingTop(), left + width, getPaddingTop() + height);
            canvas.drawRoundRect(rect, radius, radius, paint);
            left += width + gap();
        }
    }
}
