/*
 * Holds one introduction page's texts and picture, each set and read on its own with no checks.
 * imageId is an int resource id that stays 0 until setImageId is called, and the three strings
 * stay null until they are set.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * One page of the introduction: title, two hints and picture.
 */
public class StartPageListBean {
    String title;
    String hint1;
    String hint2;
    int imageId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint1() {
        return hint1;
    }

    public void setHint1(String hint1) {
        this.hint1 = hint1;
    }

    public String getHint2() {
        return hint2;
    }

    public void setHint2(String hint2) {
        this.hint2 = hint2;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
