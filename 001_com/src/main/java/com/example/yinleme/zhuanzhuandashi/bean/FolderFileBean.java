/*
 * Holds one entry of a folder listing: a path, a File, an optional Bitmap and a selection flag
 * that defaults to false.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import android.graphics.Bitmap;

import java.io.File;

public class FolderFileBean {
    String path;
    File file;
    Bitmap bitmap;
    boolean isSelect;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Writes the isSelect field; the parameter name differs, so no this is needed.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
