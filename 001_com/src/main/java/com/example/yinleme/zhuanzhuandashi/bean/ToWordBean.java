/*
 * Holds a message string and an int s; they default to null and 0.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

public class ToWordBean {
    String msg;
    int s;

    public String getMsg() {
        return msg;
    }

    public int getS() {
        return s;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setS(int s) {
        this.s = s;
    }
}
