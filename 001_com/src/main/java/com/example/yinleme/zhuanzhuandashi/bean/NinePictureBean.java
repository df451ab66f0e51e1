package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * One saved piece of a nine-grid picture.
 */
public class NinePictureBean {
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
