/*
 * Mutable holder for one image in a list: its file path, its original size, further width and
 * height pairs, and up to three bitmaps. It has no logic, so nothing keeps the sizes and bitmaps
 * consistent; the code that fills it must set each pair and each bitmap itself.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import android.graphics.Bitmap;

public class FileInForListBean {
    private String path;
    /**
     * Width and height before any change; both read 0 until set.
     */
    private int originalWidth;
    private int originalHeight;
    /**
     * Kept apart from the original values, so setting these never changes originalWidth or
     * originalHeight.
     */
    private int afterWidth;
    private int afterHeight;
    /**
     * The three bitmaps are held by reference only; setting one never recycles or replaces the
     * others, and each stays null until set.
     */
    private Bitmap afterBitmap;
    private Bitmap waterBitmap;
    private Bitmap bitmap;

    /**
     * Another width and height pair, stored separately from afterWidth and afterHeight; the class
     * never copies values between these pairs.
     */
    private int biliafterWidth;
    private int biliafterHeight;

    /**
     * A third independent pair; like the others it defaults to 0.
     */
    private int zidingyiafterWidth;
    private int zidingyiafterHeight;

    public Bitmap getAfterBitmap() {
        return afterBitmap;
    }

    public int getAfterHeight() {
        return afterHeight;
    }

    public int getAfterWidth() {
        return afterWidth;
    }

    public int getBiliafterHeight() {
        return biliafterHeight;
    }

    public int getBiliafterWidth() {
        return biliafterWidth;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getWaterBitmap() {
        return waterBitmap;
    }

    public int getZidingyiafterHeight() {
        return zidingyiafterHeight;
    }

    public int getZidingyiafterWidth() {
        return zidingyiafterWidth;
    }

    public void setAfterBitmap(Bitmap afterBitmap) {
        this.afterBitmap = afterBitmap;
    }

    public void setAfterHeight(int afterHeight) {
        this.afterHeight = afterHeight;
    }

    public void setAfterWidth(int afterWidth) {
        this.afterWidth = afterWidth;
    }

    public void setBiliafterHeight(int biliafterHeight) {
        this.biliafterHeight = biliafterHeight;
    }

    public void setBiliafterWidth(int biliafterWidth) {
        this.biliafterWidth = biliafterWidth;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWaterBitmap(Bitmap waterBitmap) {
        this.waterBitmap = waterBitmap;
    }

    public void setZidingyiafterHeight(int zidingyiafterHeight) {
        this.zidingyiafterHeight = zidingyiafterHeight;
    }

    public void setZidingyiafterWidth(int zidingyiafterWidth) {
        this.zidingyiafterWidth = zidingyiafterWidth;
    }
}
