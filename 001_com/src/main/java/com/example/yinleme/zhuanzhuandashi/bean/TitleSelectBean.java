/*
 * Holds one tab's state as plain fields with setters and no checks. flag is free text, so a value
 * outside the three named badges is stored as given, and check starts false.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * One tab: its title, badge flag ("hot", "new", "vip") and selection.
 */
public class TitleSelectBean {
    String title;
    String flag;
    boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
