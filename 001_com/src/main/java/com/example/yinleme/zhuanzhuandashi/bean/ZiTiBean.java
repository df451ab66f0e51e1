/*
 * Holds one font row as plain fields with setters and no checks. imageId is an int resource id
 * that reads 0 until set, and both down and select start false.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * A font: its name, file extension, preview image, whether it is downloaded and selected.
 */
public class ZiTiBean {
    String name;
    String endName;
    int imageId;
    boolean down;
    /**
     * Public and also reached through isSelect and setSelect, so direct writes and the setter
     * change the same flag.
     */
    public boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
