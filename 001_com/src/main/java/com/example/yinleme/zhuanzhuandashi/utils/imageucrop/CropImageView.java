/*
 * Holds the crop frame in bitmap pixels and converts it to and from screen pixels through the fit
 * scale and shown rectangle that onDraw computes. setBitmap stores the bitmap with a centred
 * frame. onDraw refreshes scale and shown, then draws the bitmap, the dimmed surround and the
 * border. onTouchEvent maps touches back through the same values to move or resize the frame, and
 * getCropImage copies out the framed pixels. Touches read scale and shown as the last onDraw left
 * them, so they match the bitmap only after a draw.
 */
package com.example.yinleme.zhuanzhuandashi.utils.imageucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame of the image crop screen. The bitmap is drawn fitted into the view with a frame
 * over it whose size is given in bitmap pixels; dragging inside the frame moves it, dragging near
 * its lower right corner resizes it. getCropImage cuts the framed part out of the bitmap.
 * The size listener (setonListener1) hears the view's own size when it is laid out without a
 * bitmap and the bitmap's size after each setBitmap; the frame listener (setonListener) hears the
 * frame's size after each resize by touch.
 */
public class CropImageView extends View {

    public interface OnSizeListener {
        void onSize(int width, int height);
    }

    private Bitmap bitmap;
    /**
     * Set by setBitmap and changed by touch, the frame keeps inside the bitmap and is at least 1
     * pixel in each direction.
     */
    private final Rect frame = new Rect();
    /**
     * shown is the bitmap's rectangle on screen, and scale is screen pixels per bitmap pixel. Only
     * onDraw writes them.
     */
    private final RectF shown = new RectF();
    private float scale = 1f;
    private OnSizeListener sizeListener;
    private OnSizeListener frameListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    /**
     * 0 means no drag, 1 moves the frame and 2 resizes it from the lower right corner.
     */
    private int dragMode;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setonListener1(OnSizeListener listener) {
        this.sizeListener = listener;
    }

    public void setonListener(OnSizeListener listener) {
        this.frameListener = listener;
    }

    /**
     * Shows the bitmap with a centred frame of width x height bitmap pixels (kept within the
     * bitmap); a null bitmap clears the view.
     */
    public void setBitmap(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        if (bitmap == null) {
            frame.setEmpty();
            invalidate();
            return;
        }
        // Example: a bitmap of 800x600 with a request of 1000x300 gets a frame of 800x300, left 0
        // and top 150.
        int frameWidth = Math.max(1, Math.min(width, bitmap.getWidth()));
        int frameHeight = Math.max(1, Math.min(height, bitmap.getHeight()));
        int left = (bitmap.getWidth() - frameWidth) / 2;
        int top = (bitmap.getHeight() - frameHeight) / 2;
        frame.set(left, top, left + frameWidth, top + frameHeight);
        invalidate();
        // Posting runs the size report after the current message on the UI thread, and it reports
        // the bitmap's size.
        post(this::reportSize);
    }

    public Bitmap getCropImage() {
        // This needs a bitmap to have been set. The frame's clamps keep the cut rectangle inside
        // the bitmap.
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    private void reportSize() {
        if (sizeListener == null) {
            return;
        }
        if (bitmap != null) {
            sizeListener.onSize(bitmap.getWidth(), bitmap.getHeight());
        } else {
            sizeListener.onSize(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            reportSize();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Scale fits the whole bitmap inside the view and centres it. With a view of 1000x500 and
        // a bitmap of 800x600, scale = min(1.25, 0.833) = 0.833, shown is about 667x500, and left
        // is about 167.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, shown, null);
        RectF box = new RectF(left + frame.left * scale, top + frame.top * scale, left + frame.right * scale, top + frame.bottom * scale);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        // Four bands dim the shown bitmap outside the box: full width above and below it, and the
        // box's height to its left and right.
        canvas.drawRect(shown.left, shown.top, shown.right, box.top, paint);
        canvas.drawRect(shown.left, box.bottom, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, box.top, box.left, box.bottom, paint);
        canvas.drawRect(box.right, box.top, shown.right, box.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The border is 2dp wide, converted to pixels by the display density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(box, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || scale <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The touch point is converted to bitmap pixels, the same space as the frame.
                float x = (event.getX() - shown.left) / scale;
                float y = (event.getY() - shown.top) / scale;
                // The corner zone is 24dp on screen, expressed in bitmap pixels; at density 2 and
                // scale 0.5 it spans 96 pixels. It is tested before the inside test, so a touch
                // near the corner within the frame resizes rather than moves.
                float corner = 24 * getResources().getDisplayMetrics().density / scale;
                if (Math.abs(x - frame.right) < corner && Math.abs(y - frame.bottom) < corner) {
                    dragMode = 2;
                } else if (frame.contains((int) x, (int) y)) {
                    dragMode = 1;
                } else {
                    dragMode = 0;
                    // Returning false leaves the gesture unclaimed, so its later events do not
                    // come here.
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastX/lastY move only once at least one whole bitmap pixel has been covered, so
                // slow drags add up instead of being lost. At scale 4, a 1 px move rounds 0.25
                // down to 0 and waits.
                int dx = Math.round((event.getX() - lastX) / scale);
                int dy = Math.round((event.getY() - lastY) / scale);
                if (dx == 0 && dy == 0) {
                    return true;
                }
                lastX = event.getX();
                lastY = event.getY();
                if (dragMode == 1) {
                    // The offset is clamped so the frame stays inside the bitmap; with frame.left
                    // 10, a dx of -30 becomes -10.
                    dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
                    dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                } else if (dragMode == 2) {
                    // A resize moves only the right and bottom edges, keeping them at least 1
                    // pixel past left/top and within the bitmap.
                    frame.right = Math.max(frame.left + 1, Math.min(frame.right + dx, bitmap.getWidth()));
                    frame.bottom = Math.max(frame.top + 1, Math.min(frame.bottom + dy, bitmap.getHeight()));
                    // frameListener hears only resizes; moving the frame does not notify it.
                    if (frameListener != null) {
                        frameListener.onSize(frame.width(), frame.height());
                    }
                }
                invalidate();
                return true;
            default:
                // UP, CANCEL and every other action end the drag.
                dragMode = 0;
                return true;
        }
    }
}
