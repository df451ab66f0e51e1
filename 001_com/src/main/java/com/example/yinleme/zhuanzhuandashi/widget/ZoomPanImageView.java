/*
 * An ImageView that zooms and pans its content by applying translateX, translateY and scaleFactor
 * to the canvas before the normal image drawing. A touch listener feeds every event to a
 * ScaleGestureDetector and a GestureDetector. Pinches rescale around the focal point, double taps
 * toggle between minScale and maxScale, and scrolls pan within bounds set by the parent's size.
 * The shared zoomed flag decides whether scrolling pans and which way a double tap goes, and
 * OnZoomListener is told of each change.
 */
package com.example.yinleme.zhuanzhuandashi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomPanImageView extends AppCompatImageView {
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public float scaleFactor = 1.0f;
    public float minScale = 1.0f;
    public float maxScale = 5.0f;

    public float translateX = 0.0f;
    public float translateY = 0.0f;

    public float downX;
    public float downY;

    public boolean zoomed = false;

    public OnZoomListener zoomListener;
    public boolean doubleTapEnabled = true;

    public float getScaleFactor() {
        return scaleFactor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 应用图片的平移和缩放
        canvas.translate(translateX, translateY);
        // Because the translation is applied first, an image point p lands at translate +
        // scaleFactor × p; swapping the order would scale the offset as well.
        canvas.scale(scaleFactor, scaleFactor);

        super.onDraw(canvas);
    }

    public ZoomPanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetectors(context);
    }

    public ZoomPanImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDetectors(context);
    }

    public ZoomPanImageView(Context context) {
        super(context);
        initDetectors(context);
    }

    public final void initDetectors(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());

        // 设置触摸事件监听器
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 将触摸事件传递给缩放手势检测器
                scaleDetector.onTouchEvent(event);
                // 将触摸事件传递给拖动手势检测器
                gestureDetector.onTouchEvent(event);
                // Returning true consumes every event, so the view's own onTouchEvent, and any
                // click handling with it, never runs while this listener is set.
                return true;
            }
        });
    }

    /**
     * Lets another view forward events to the same detectors, for touches this view does not
     * receive itself.
     */
    public void setEvent(MotionEvent event){
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
    }

    // 用于设置最小缩放因子
    public void setMinFactor(float factor) {
        this.minScale = factor;
        // Neither this method nor setScaleFactor clamps the value or invalidates, so the change
        // appears only on the next redraw.
        this.scaleFactor = factor;
    }

    public interface OnZoomListener {
        void onZoomChanged(boolean isZoomed);
    }

    // 用于设置是否开启双击以及监听器
    public void setOpenDouble(boolean enable) {
        doubleTapEnabled = enable;
    }

    public void setOnZoomListener(OnZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public void setScaleFactor(float factor) {
        this.scaleFactor = factor;
    }

    // 重置缩放平移因子
    public void resetZoom() {
        // Returns to minScale rather than 1, so a minimum set through setMinFactor is kept.
        scaleFactor = minScale;
        translateX = 0;
        translateY = 0;
        zoomed = false;
        invalidate();

        if (zoomListener != null) {
            zoomListener.onZoomChanged(false);
        }
    }

    // 缩放至指定倍数
    public void zoomTo(float targetScale) {
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        // centre × (1 − scale) keeps the view centre fixed: a 400px-wide view at scale 5 gives 200
        // × −4 = −800, and the centre maps to −800 + 5 × 200 = 200.
        float scaledCenterX = centerX * (1 - targetScale);
        float scaledCenterY = centerY * (1 - targetScale);

        // 获取父视图的宽度和高度
        int parentWidth = ((ViewGroup) getParent()).getWidth();
        // getParent() must be a ViewGroup; otherwise the cast throws, and if the view is detached,
        // getWidth fails on null.
        int parentHeight = ((ViewGroup) getParent()).getHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // The allowed range is [parentWidth − width × scale, 0], so the scaled content never
        // leaves a gap at the parent's edges; a 400px parent and view at scale 5 allow −1600 to 0.
        float minTranslateX = Math.min(0, parentWidth - viewWidth * targetScale);
        float minTranslateY = Math.min(0, parentHeight - viewHeight * targetScale);
        float maxTranslateX = 0;
        float maxTranslateY = 0;

        translateX = Math.max(minTranslateX, Math.min(scaledCenterX, maxTranslateX));
        translateY = Math.max(minTranslateY, Math.min(scaledCenterY, maxTranslateY));
        scaleFactor = targetScale;
        zoomed = true;

        invalidate();

        if (zoomListener != null) {
            zoomListener.onZoomChanged(true);
        }
    }

    // 缩放手势开始时的焦点
    public float focusX;
    public float focusY;
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            float currentFocusX = detector.getFocusX();
            float currentFocusY = detector.getFocusY();

            float scaleBefore = scaleFactor; // 保存缩放因子改变之前的值
            scaleFactor *= detector.getScaleFactor();
            // The upper bound sits 0.1 above maxScale; a scale in that band skips the translation,
            // invalidate and listener call below.
            scaleFactor = Math.max(minScale, Math.min(scaleFactor, maxScale + 0.1f));

            if (scaleBefore != scaleFactor) {
                // The flag is updated only when the clamp let the scale move, so a pinch held at a
                // limit leaves it as it was.
                zoomed = scaleFactor > minScale;
            }
            // Anchors the current focal point instead of adding to the old offset: focus 100 at
            // scale 2 gives −100, and −100 + 2 × 100 = 100. Unlike scrolling, this offset is not
            // clamped to the parent.
            if (scaleFactor <= maxScale) {
                // 计算偏移量
                translateX = currentFocusX * (1 - scaleFactor);
                translateY = currentFocusY * (1 - scaleFactor);
                invalidate();
                if (zoomed && zoomListener != null) {
                    zoomListener.onZoomChanged(true);
                } else if (zoomListener != null) {
                    zoomListener.onZoomChanged(false);
                }
            }

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            return super.onScaleBegin(detector);
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            downX = e.getX();
            downY = e.getY();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // 检查双击事件是否被启用
            if (doubleTapEnabled) {
                // zoomed, not scaleFactor, picks the branch, so a view zoomed by pinch returns to
                // minScale on a double tap.
                if (zoomed) {
                    // 放大状态，双击回到最小缩放
                    resetZoom();
                } else {
                    // 最小缩放状态，双击放大
                    zoomTo(maxScale);
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (zoomed) {
                // 计算新的平移位置
                float newTranslateX = translateX - distanceX;
                float newTranslateY = translateY - distanceY;

                // 获取父视图的尺寸
                int parentWidth = ((ViewGroup) getParent()).getWidth();
                int parentHeight = ((ViewGroup) getParent()).getHeight();
                // 获取当前视图的尺寸
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                // 计算平移范围
                float minTranslateX = Math.min(0, parentWidth - viewWidth * scaleFactor);
                float minTranslateY = Math.min(0, parentHeight - viewHeight * scaleFactor);
                float maxTranslateX = 0;
                float maxTranslateY = 0;
                // 将新的平移位置限制在合法范围内
                newTranslateX = Math.max(minTranslateX, Math.min(newTranslateX, maxTranslateX));
                newTranslateY = Math.max(minTranslateY, Math.min(newTranslateY, maxTranslateY));
                // 更新平移位置
                translateX = newTranslateX;
                translateY = newTranslateY;
                // 重绘视图
                invalidate();
            }
            return true;
        }

    }
}
