package com.example.yinleme.zhuanzhuandashi.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A picture as encoded bytes and its selection.
 */
public class BitMapImageBean {
    byte[] bytes;
    boolean check;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /** The picture decoded from its bytes. */
    public Bitmap getBitmap() {
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
