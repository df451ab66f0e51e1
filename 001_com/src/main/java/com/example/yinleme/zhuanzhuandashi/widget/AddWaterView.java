/*
 * Fills the whole view with a watermark made by drawing the static watermarkText once into a
 * 100×100 bitmap and using that bitmap as a repeating shader. initPaint builds the shader at
 * construction and onSizeChanged rescales it to the view's size, so text set through
 * setWatermarkText reaches only views constructed afterwards.
 */
package com.example.yinleme.zhuanzhuandashi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class AddWaterView extends View {
    public Paint paint;
    public BitmapShader shader;
    public static String watermarkText = "水印文字"; // 初始化水印文本
    public static float textSize = 16;
    public static void setWatermarkText(String text) {
        watermarkText = text;
    }


    public AddWaterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AddWaterView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * The text is drawn at x=0 with its baseline at y=60 in a 100px square, so anything wider than
     * 100px, or reaching more than 40px below the baseline, is cut off.
     */
    public final BitmapShader createTextShader(Paint paint, String text) {
        // 创建一个足够大的Bitmap来放置文字
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // 创建一个Canvas来绘制文字
        Canvas canvas = new Canvas(bitmap);
        // 在Bitmap上绘制文字
        canvas.drawText(text, 0, 60, paint);

        // 使用Bitmap创建BitmapShader
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    public final Matrix createScaleMatrix(int width, int height) {
        Matrix scaleMatrix = new Matrix();
        // One tile is stretched over the full view: a 400×300 view gives scales 4 and 3, so the
        // REPEAT tiling shows a single enlarged copy.
        float scaleX = (float) width / 100;
        float scaleY = (float) height / 100;
        scaleMatrix.setScale(scaleX, scaleY);
        return scaleMatrix;
    }


    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // 设置画笔大小、颜色等属性
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        shader = createTextShader(paint, watermarkText);
        paint.setShader(shader);
    }

    /**
     * Fills the whole bounds with the shader paint, so transparent bitmap pixels leave what lies
     * behind the view visible.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 使用之前设置好的画笔绘制文字
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shader != null) {
            shader.setLocalMatrix(createScaleMatrix(w, h));
        }
    }

    public static void setTextSize(float size) {}
}
