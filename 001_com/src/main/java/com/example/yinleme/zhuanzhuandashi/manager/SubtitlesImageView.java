/*
 * Builds an image overlay that can be dragged, rotated and resized. Dragging the view's body moves
 * it, while dragging the rotate handle turns it around a computed pivot and rescales the content
 * image. initViews must run after the child views exist. showImage must run before any drag,
 * because it supplies the parent that bounds movement. Each gesture records its starting geometry
 * in the public fields on DOWN, and every later MOVE measures against those values. A short, quick
 * tap inside the content image is passed to the content click listener.
 */
package com.example.yinleme.zhuanzhuandashi.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.yinleme.qntpzh.R;

import unnamed.LogUtil;

public class SubtitlesImageView extends ConstraintLayout {

    public View                   deleteView;
    public View                   rotateView;
    /**
     * 内容
     */
    public ImageView               contentImage;

    public View                   parentView;
    /**
     * 方框布局
     */
    public View                   frameView;
    /**
     * 上次触摸点的坐标
     */
    public float touchDownX, touchDownY;
    /**
     * 原始触摸位置
     */
    public float downRawX, downRawY;
    /**
     * 按下时坐标
     */
    public float startX, startY;
    /**
     * 按下时宽高
     */
    public float viewHeight, viewWidth;
    /**
     * These hold the content image size in pixels at the start of a rotate gesture, then are
     * rescaled step by step; they stay whole numbers because scaling truncates.
     */
    public int startHeight, startWidth;
    /**
     * 旋转中心点
     */
    public float pivotX, pivotY;
    /**
     * 原始半径
     */
    public float startRadius, scaleFactor;
    /**
     * 原始旋转角度
     */
    public float startRotation = 0;
    /**
     * 原始起点
     */
    public float startViewX, startViewY;
    /**
     * 记录是否处于旋转状态
     */
    public boolean isRotating;
    /**
     * 监听
     */
    public OnImageActionListener closeListener;
    /**
     * 监听
     */
    public OnImageActionListener contentClickListener;

    public SubtitlesImageView(Context context) {
        this(context, null);
    }

    public SubtitlesImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitlesImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The edges count as inside, so a point exactly on rect.right or rect.bottom returns true.
     */
    public static boolean isPointInRect(float x, float y, Rect rect) {
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }

    /**
     * Call this once the layout children are attached; until then the handle, frame and content
     * fields stay null.
     */
    public void initViews() {
        deleteView = findViewById(R.id.layout_tuodong_image_view_del);
        rotateView = findViewById(R.id.layout_tuodong_image_view_xuanzhuan);
        frameView = findViewById(R.id.layout_tuodong_image_view_frame);
        contentImage = findViewById(R.id.layout_tuodong_image_view_add_tz);

        // Delete taps go to closeListener if one is set, and the rotate handle gets the
        // rotate-and-scale touch handler.
        deleteView.setOnClickListener(this::onDeleteClick);
        setPullIconView(rotateView);
    }

    /**
     * 展示字幕
     *
     * @param bitmap 字幕
     */
    public void showImage(Bitmap bitmap, View view) {
        // This stores the container that bounds dragging in moveView, so it must be set before the
        // first move.
        parentView = view;
        setVisibility(VISIBLE);
        contentImage.setImageBitmap(bitmap);
    }

    public void setContentImage(Bitmap bitmap) {
        contentImage.setImageBitmap(bitmap);
    }

    /**
     * 设置关闭监听
     *
     * @param listener 回调
     */
    public void setOnCloseListener(OnImageActionListener listener) {
        closeListener = listener;
    }

    /**
     * 设置内容点击监听
     *
     * @param listener 回调
     */
    public void setOnContentClickListener(OnImageActionListener listener) {
        contentClickListener = listener;
    }

    /**************************** 各种点击事件 ****************************/

    // 点击【删除】
    private void onDeleteClick(View v) {
        if (closeListener != null) {
            closeListener.onAction(this, contentImage);
        }
    }

    /**************************** 各种触摸事件 ****************************/

    @SuppressLint("ClickableViewAccessibility")
    public void setPullIconView(@NonNull View pullIconView) {
        // This replaces any existing touch listener on the given view, so that view then drives
        // rotation and scaling.
        pullIconView.setOnTouchListener(this::onRotateTouch);
    }

    /**
     * 控制拖动旋转等操作
     *
     * @return true表示消耗了事件
     */
    private boolean onRotateTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                // This flags the first scaleView call of the gesture to be skipped, so the opening
                // move only rotates.
                isRotating=true;
                startWidth = contentImage.getWidth();
                startHeight = contentImage.getHeight();
                // 初始化布局参数
                startViewX = getX();
                startViewY = getY();
                viewWidth = getWidth();
                viewHeight = getHeight();
                startRotation = getRotation();
                // This seeds startRadius for the first size comparison, and the first move that
                // passes a threshold replaces it with a pivot-based length.
                startRadius = distance(touchDownX - getPivotX(), touchDownY - getY() - getHeight() * 0.5F);
                int[] location = new int[2];
                frameView.getLocationOnScreen(location);
                int[] deleteLocation = new int[2];
                deleteView.getLocationOnScreen(deleteLocation);
                int[] rotateLocation = new int[2];
                rotateView.getLocationOnScreen(rotateLocation);
                // Half the horizontal and vertical screen gaps between the delete and rotate handles.
                float halfGapX = Math.abs(deleteLocation[0]-rotateLocation[0])*0.5f;
                float halfGapY = Math.abs(deleteLocation[1]-rotateLocation[1])*0.5f;
                // The pivot steps half the gap from the frame's screen corner toward the rotate
                // handle. With the frame at x 100, delete at 100 and rotate at 500, pivotX is 300.
                if (location[0]<rotateLocation[0]){
                    pivotX = location[0] + halfGapX;
                }else {
                    pivotX = location[0] - halfGapX;
                }
                if (location[1]<rotateLocation[1]){
                    pivotY = location[1] + halfGapY;
                }else {
                    pivotY = location[1] - halfGapY;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // The angle swept around the pivot from the DOWN point to the current point is
                // added to the rotation captured at DOWN.
                float angle = calcRotation(touchDownX, touchDownY, event.getRawX(), event.getRawY(), pivotX, pivotY);
                setRotation(angle + startRotation);
                // This keeps the view centred where it was at DOWN as its size changes; a width
                // going from 400 to 440 shifts X by -20.
                setX(startViewX + (viewWidth - getWidth()) * 0.5F);
                setY(startViewY + (viewHeight - getHeight()) * 0.5F);

                float length = distance(event.getRawX() - pivotX, event.getRawY() - pivotY);
                // The factor is incremental. With startRadius 100 and length 110, the factor is
                // 1.1 and startRadius becomes 110 for the next step; shrinking needs a drop of
                // more than 1 pixel.
                scaleFactor = length / startRadius;
                if (length > startRadius) {
                    scaleView(scaleFactor);
                    startRadius = length;
                }
                if (length < startRadius - 1) {
                    scaleView(scaleFactor);
                    startRadius = length;
                }
                break;
            case MotionEvent.ACTION_UP:
                // This re-clamps the size to 200..800 and applies startWidth and startHeight to the
                // content image.
                if (startHeight <200){startHeight=200;}
                if (startHeight >800){startHeight=800;}
                if (startWidth <200){startWidth=200;}
                if (startWidth >800){startWidth=800;}
                ViewGroup.LayoutParams params = contentImage.getLayoutParams();
                params.height = startHeight;
                params.width = startWidth;
                contentImage.setLayoutParams(params);
                break;
            default:
                break;
        }
        // Consuming every event keeps the handle receiving MOVE and UP after DOWN.
        return true;
    }

    /**
     * 计算旋转的角度
     *
     * @param px 操控点X
     * @param py 操控点Y
     * @param tx 触摸点X
     * @param ty 触摸点Y
     * @param cx 中心点X
     * @param cy 中心点Y
     * @return 旋转角度
     */
    public final float calcRotation(float px, float py, float tx, float ty, float cx, float cy) {
        // The turn is the difference of the two atan2 angles around the centre. A control point at
        // (cx+100, cy) and a touch at (cx, cy+100) give 90, which is clockwise on screen because Y
        // grows downward.
        float angleB = (float) Math.atan2(py - cy, px - cx);
        float angleE = (float) Math.atan2(ty - cy, tx - cx);
        float radian = angleE - angleB;
        // The sign is kept, so the result stays between -360 and 360.
        return (float) Math.toDegrees(radian) % 360;
    }

    /**
     * 记录下来按下的位置
     */
    public final void recordDownPosition(MotionEvent event) {
        // This runs on DOWN so that moveView can offset from both the view position and the raw
        // touch point.
        startX = getX();
        startY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
    }

    /**
     * 移动视图位置
     */
    public void moveView(MotionEvent event) {
        // 移动X
        float finalX = startX + event.getRawX() - downRawX;
        // X is clamped so that at most half the view leaves either side of parentView, using
        // integer halves; a width of 201 gives a half of 100.
        if (finalX < -(getWidth() / 2)) {
            finalX = -(getWidth() / 2);
        }
        if (Math.abs(finalX) > parentView.getWidth() - (getWidth() / 2)) {
            finalX = parentView.getWidth() - (getWidth() / 2);
        }
        setX(finalX);
        // 移动Y
        float finalY = startY + event.getRawY() - downRawY;
        // Y follows the same rule against the parent's height.
        if (finalY < -(getHeight() / 2)) {
            finalY = -(getHeight() / 2);
        }
        if (Math.abs(finalY) > parentView.getHeight() - (getHeight() / 2)) {
            finalY = parentView.getHeight() - (getHeight() / 2);
        }
        setY(finalY);
    }

    /**
     * 计算两点连线长度
     *
     * @param dx x方向长度
     * @param dy y方向长度
     * @return 两点连线长度
     */
    public final float distance(float dx, float dy) {
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 缩放视图尺寸
     */
    public final void scaleView(float scaleFactor) {
        // The first call after a rotate-handle DOWN only clears the flag, so the size stays the
        // same for that step.
        if (isRotating){
            isRotating=false;
            return;
        }
        ViewGroup.LayoutParams params = contentImage.getLayoutParams();
        // Compound assignment truncates, so 300 times 1.1 gives 330 and 250 times 0.99 gives 247.
        startHeight *= scaleFactor;
        startWidth *= scaleFactor;
        if (startHeight <200){startHeight=200;}
        if (startHeight >800){startHeight=800;}
        if (startWidth <200){startWidth=200;}
        if (startWidth >800){startWidth=800;}
        params.height = startHeight;
        params.width = startWidth;
        contentImage.setLayoutParams(params);
        LogUtil.log("f==="+scaleFactor+"==/"+contentImage.getWidth()+"/"+contentImage.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordDownPosition(event);
                break;
            case MotionEvent.ACTION_MOVE:
                moveView(event);
                break;
            case MotionEvent.ACTION_UP:
                Rect rect = new Rect();
                contentImage.getGlobalVisibleRect(rect);
                // A tap needs less than 200 ms between down and up and less than 10 raw pixels of
                // movement on each axis, measured from the DOWN that recordDownPosition recorded.
                long duration = event.getEventTime() - event.getDownTime();
                if (duration < 200 && Math.abs(event.getRawX() - downRawX) < 10 && Math.abs(event.getRawY() - downRawY) < 10) {
                    // The tap must also land inside the content image's visible rectangle before
                    // contentClickListener is called.
                    if (isPointInRect(event.getRawX(), event.getRawY(), rect)) {
                        if (contentClickListener != null) {
                            contentClickListener.onAction(this, contentImage);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so this view keeps receiving MOVE and UP after DOWN.
        return true;
    }

    /**
     * 定义【图片操作监听器】
     */
    public interface OnImageActionListener {
        /**
         * 回调
         *
         * @param view 字幕
         */
        void onAction(SubtitlesImageView view, ImageView imageView);
    }
}
