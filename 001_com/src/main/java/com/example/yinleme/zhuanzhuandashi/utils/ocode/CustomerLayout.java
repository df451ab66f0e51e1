/*
 * Outlines the layout with a rectangle whose bottom-right corner has a 205×135dp notch cut out.
 * onSizeChanged stores the size and onDraw traces the outline from it, so the stored size stays
 * zero until the first layout pass.
 */
package com.example.yinleme.zhuanzhuandashi.utils.ocode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomerLayout extends FrameLayout{

    // 缺失区域的尺寸
    public final int notchWidth = dpToPx(205); // 缺失区域的宽度
    public final int notchHeight = dpToPx(135); // 缺失区域的高度
    public int viewWidth;
    public int viewHeight;

    // 边框画笔
    public Paint strokePaint;

    public CustomerLayout(Context context) {
        super(context);
        initPaint();
    }

    public CustomerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    /**
     * Adds 0.5 before truncating so the result rounds: at density 2.75, 205dp gives 563.75 + 0.5 =
     * 564.25, so 564px.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void initPaint() {
        // A ViewGroup skips onDraw by default; without this call the outline would never be drawn.
        setWillNotDraw(false); // 允许绘制

        // 初始化边框画笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.parseColor("#0099CC")); // 设置边框颜色为#0099CC
        strokePaint.setStrokeWidth(dpToPx(8)); // 8dp
        strokePaint.setStyle(Paint.Style.STROKE); // 只画边框
    }

    /**
     * A new Path starts at (0,0), so the first lineTo draws the top edge from the top-left corner.
     * The stroke is centred on the path, so half of its width along the outer edges falls outside
     * the bounds and is clipped.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 创建路径
        Path path = new Path();

        // 外部矩形的右上角
        path.lineTo(viewWidth, 0);

        // 向下绘制到缺失区域的右上角
        path.lineTo(viewWidth, viewHeight - notchHeight);

        // 向左绘制到缺失区域的左上角
        path.lineTo(viewWidth - notchWidth, viewHeight - notchHeight);

        // 向下绘制到缺失区域的左下角
        path.lineTo(viewWidth - notchWidth, viewHeight);

        // 向左绘制到外部矩形的左下角
        path.lineTo(0, viewHeight);

        // 向上绘制到外部矩形的左上角
        path.lineTo(0, 0);

        // 绘制路径的边框
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

}
