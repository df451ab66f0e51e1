/*
 * The frame of a draggable text sticker (the text-side twin of SubtitlesImageView). It holds the
 * text, a delete handle and a rotate handle (layout_tuodong_view). Dragging the frame moves it
 * inside the parent given to showText; dragging the rotate handle turns the frame around its
 * centre and reports the angle; a tap on the delete handle or on the text goes to the listeners.
 */
package com.example.yinleme.zhuanzhuandashi.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.yinleme.qntpzh.R;

public class SubtitlesTextView extends FrameLayout {

    /**
     * These three are null until initViews runs, and showText and the listeners dereference
     * contentText, so initViews must come first.
     */
    public TextView contentText;
    public View deleteView;
    public View rotateView;
    /**
     * parentView is set by showText; until then a drag is not clamped.
     */
    public View parentView;
    /**
     * The setters write these public fields. closeListener fires on a tap on the delete handle,
     * contentClickListener on a touch that ends without any move.
     */
    public OnTextActionListener closeListener;
    public OnTextActionListener contentClickListener;
    public OnRotateClickListener rotateListener;
    /**
     * These hold the raw screen position of the finger at touch-down and the frame's x/y at that
     * time. Each move places the frame at its start position plus the finger's total offset, so no
     * error builds up across moves.
     */
    private float downRawX, downRawY, startViewX, startViewY;
    /**
     * moved tells a tap from a drag when ACTION_UP arrives.
     */
    private boolean moved;

    public SubtitlesTextView(Context context) {
        this(context, null);
    }

    public SubtitlesTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitlesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call once the layout children are attached.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        contentText = findViewById(R.id.layout_tuodong_view_add_text);
        deleteView = findViewById(R.id.layout_tuodong_view_del);
        rotateView = findViewById(R.id.layout_tuodong_view_xuanzhuan);
        deleteView.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onAction(this, contentText);
            }
        });
        // The handle consumes its own touches, so turning the frame does not also drag it.
        rotateView.setOnTouchListener(this::onRotateTouch);
    }

    /**
     * Shows text in the given colour; parent bounds the dragging.
     */
    public void showText(String text, int textColor, View parent) {
        parentView = parent;
        setVisibility(VISIBLE);
        contentText.setText(text);
        contentText.setTextColor(textColor);
    }

    public void setOnCloseListener(OnTextActionListener listener) {
        closeListener = listener;
    }

    public void setOnContentClickListener(OnTextActionListener listener) {
        contentClickListener = listener;
    }

    public void setOnRotateClickListener(OnRotateClickListener listener) {
        rotateListener = listener;
    }

    private boolean onRotateTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int[] location = new int[2];
            ((View) getParent()).getLocationOnScreen(location);
            // The centre in screen coordinates is the parent's screen position plus this view's
            // x/y plus half its size.
            float centreX = location[0] + getX() + getWidth() / 2f;
            float centreY = location[1] + getY() + getHeight() / 2f;
            // The frame's rotation is set to the finger's absolute angle around the centre, with y
            // growing downward. A finger straight right of the centre gives 0°, and one straight
            // below gives 90°.
            float angle = (float) Math.toDegrees(Math.atan2(event.getRawY() - centreY, event.getRawX() - centreX));
            setRotation(angle);
            if (rotateListener != null) {
                rotateListener.onRotate(this, angle);
            }
        }
        // Returning true for ACTION_DOWN as well keeps the MOVE events of the gesture coming to
        // this handle.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startViewX = getX();
                startViewY = getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: the frame starts at x=100 and the finger moves from raw x 300 to 340,
                // so x becomes 140.
                float x = startViewX + event.getRawX() - downRawX;
                float y = startViewY + event.getRawY() - downRawY;
                if (parentView != null) {
                    // The clamp keeps the frame inside parentView. With a parent 500 wide and a
                    // frame 200 wide, x stays in [0, 300]; a frame wider than the parent is held
                    // at 0.
                    x = Math.max(0, Math.min(x, parentView.getWidth() - getWidth()));
                    y = Math.max(0, Math.min(y, parentView.getHeight() - getHeight()));
                }
                // Any ACTION_MOVE, however small, counts as a drag, and the tap listener is then
                // skipped at ACTION_UP.
                moved = true;
                setX(x);
                setY(y);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && contentClickListener != null) {
                    contentClickListener.onAction(this, contentText);
                }
                break;
            default:
                break;
        }
        // Claiming every event, ACTION_DOWN included, is what lets the MOVE and UP events reach
        // this view.
        return true;
    }

    public interface OnTextActionListener {
        void onAction(SubtitlesTextView view, TextView textView);
    }

    public interface OnRotateClickListener {
        void onRotate(SubtitlesTextView view, float angle);
    }
}
