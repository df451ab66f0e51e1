package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * One step of a folder path: its title and the path up to it.
 */
public class PathBean {
    String title;
    String paht;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPaht() {
        return paht;
    }

    public void setPaht(String paht) {
        this.paht = paht;
    }
}
