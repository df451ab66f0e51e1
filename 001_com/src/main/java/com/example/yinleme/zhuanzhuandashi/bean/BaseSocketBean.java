package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Envelope of every answer of the app's API: code 1 is success, 401 means not logged in or token
 * expired; any other code comes with a msg to show.
 */
public class BaseSocketBean {
    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
}
