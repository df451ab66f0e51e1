/*
 * Draws a semi-transparent text watermark, either tiled in staggered diagonal rows across the
 * whole view or as one copy rotated at the centre. Each setter stores a value and calls
 * invalidate, and onDraw rebuilds its Paint from the current fields on every pass.
 */
package com.example.yinleme.zhuanzhuandashi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.DensityUtil;

public class WaterView extends View {
    public String text = "";
    public String textColor = "#000000";
    public int rotation = -45;
    /**
     * The default is converted from dp through DensityUtil, while setTextSize stores its argument
     * unconverted.
     */
    public float textSize = toPx(15);
    public int spacing=15;
    public int alpha=128;
    public boolean tiled = true;
    public Context context;

    public static int toPx(int size){
        return DensityUtil.dp2px(size);
    }

    public WaterView(Context context,String text){
        super(context);
        this.text = text;
    }

    public WaterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        Paint paint = new Paint();
        if (textColor.contains("#")){
            paint.setColor(Color.parseColor(textColor));
        }else {
            // A colour without "#" must be a decimal ARGB integer string, for example "-16777216"
            // for opaque black; any other string makes parseInt throw.
            paint.setColor(Integer.parseInt(textColor));
        }
        paint.setTextSize(textSize);
        // This must come after setColor, which replaces the alpha; 128 gives about half opacity.
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        if (tiled) {
            // The pivot is x=0 at mid-height, and the grid extends 1000px wider and 250px taller
            // than the view.
            canvas.rotate(rotation, getWidth() - getWidth(), getHeight() / 2.0f);
            float x_offset = 0.0f;
            int textHeight = getHeight() + 250;
            int textWidth = getWidth() + 1000;
            // 文字宽度为0时横向步长为0，跳过平铺以免死循环
            if (paint.measureText(text) > 0) {
                // The row step is textHeight / spacing in integer division: a 750px-tall view
                // gives 1000 / 15 = 66. spacing must lie between 1 and textHeight, because 0
                // throws and a larger value gives a step of 0.
                for (int y = -(textHeight / 10); y <= textHeight + 150; y += (textHeight / spacing)) {
                    // Copies sit two text widths apart, and x_offset shifts every other row by one
                    // width: with 60px text, rows start at -textWidth and -textWidth+60 and step
                    // by 120.
                    for (float x = -textWidth + (paint.measureText(text) * x_offset); x < textWidth; x += (paint.measureText(text) * 2)) {
                        canvas.drawText(text, x, y, paint);
                    }
                    x_offset = x_offset == 1 ? 0 : 1;
                }
            }
        } else {
            canvas.rotate(rotation, getWidth() / 2.0f, getHeight() / 2.0f);
            canvas.drawText(text, getWidth() / 2.0f - paint.measureText(text) / 2, getHeight() / 2.0f, paint);
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setTextSize(int textSize){
        this.textSize = textSize;
        invalidate();
    }

    public void setTextColor(String textColor){
        this.textColor = textColor;
        invalidate();
    }

    public void setText(String text){
        this.text = text;
        invalidate();
    }

    public void setRotate(int rotation){
        this.rotation = rotation;
        invalidate();
    }

    public void setJianju(int num){
        this.spacing = num;
        invalidate();
    }

    public void setPellucidity(int alpha){
        this.alpha = alpha;
        invalidate();
    }
}
