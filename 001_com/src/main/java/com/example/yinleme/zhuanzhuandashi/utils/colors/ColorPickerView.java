/*
 * A colour picker: a hue strip across the width, saturation and value over a square below it and,
 * when the alpha slider is visible, an opacity strip at the bottom. A touch picks the colour under
 * the finger and hands it to the listener.
 */
package com.example.yinleme.zhuanzhuandashi.utils.colors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * Both strip heights are raw pixels and do not scale with screen density.
     */
    private static final int HUE_HEIGHT = 60;
    private static final int ALPHA_HEIGHT = 60;
    private final Paint paint = new Paint();
    /**
     * The hue, saturation and value picked so far; it starts at full red. A hue change leaves
     * saturation and value as they are.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private int alpha = 255;
    private boolean alphaSliderVisible = false;
    private OnColorPickListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The minimum height of 420 px is the hue strip, a 300 px square and the alpha strip,
        // whether or not the alpha strip is shown.
        setMinimumHeight(HUE_HEIGHT + 300 + ALPHA_HEIGHT);
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorPickListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    private int squareBottom() {
        return alphaSliderVisible ? getHeight() - ALPHA_HEIGHT : getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = Math.max(getWidth(), 1);
        // The strip is drawn in 4 px columns with hue 360*x/width; at width 400, column x=100 gets
        // hue 90.
        for (int x = 0; x < width; x += 4) {
            paint.setColor(Color.HSVToColor(new float[]{360f * x / width, 1f, 1f}));
            canvas.drawRect(x, 0, x + 4, HUE_HEIGHT, paint);
        }
        int bottom = squareBottom();
        for (int x = 0; x < width; x += 8) {
            for (int y = HUE_HEIGHT; y < bottom; y += 8) {
                // The square is drawn in 8 px cells: saturation rises from left to right, and
                // value falls from 1 at the strip's edge to 0 at bottom.
                paint.setColor(Color.HSVToColor(new float[]{hsv[0], (float) x / width, 1f - (float) (y - HUE_HEIGHT) / Math.max(bottom - HUE_HEIGHT, 1)}));
                canvas.drawRect(x, y, x + 8, y + 8, paint);
            }
        }
        if (alphaSliderVisible) {
            for (int x = 0; x < width; x += 4) {
                // Alpha rises from 0 at the left to near 255 at the right, using integer division,
                // and keeps the current hue, saturation and value.
                paint.setColor(Color.HSVToColor(255 * x / width, hsv));
                canvas.drawRect(x, bottom, x + 4, getHeight(), paint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = Math.max(getWidth(), 1);
        float x = Math.max(0f, Math.min(event.getX(), width));
        float y = event.getY();
        int bottom = squareBottom();
        // The touch's y picks the band. x is clamped to [0, width], so hue is held below 360, the
        // top of HSV's hue range.
        if (y < HUE_HEIGHT) {
            hsv[0] = Math.min(359.9f, 360f * x / width);
        } else if (y < bottom || !alphaSliderVisible) {
            hsv[1] = x / width;
            // Example: bottom 360 and y 210 give value 1 - 150/300 = 0.5.
            hsv[2] = Math.max(0f, Math.min(1f, 1f - (y - HUE_HEIGHT) / Math.max(bottom - HUE_HEIGHT, 1)));
        } else {
            alpha = (int) (255 * x / width);
        }
        invalidate();
        if (listener != null) {
            // The listener hears the colour on every touch event, down and up included, not only
            // when the finger lifts.
            listener.onColorPicked(getColor());
        }
        return true;
    }

    public interface OnColorPickListener {
        void onColorPicked(int color);
    }
}
