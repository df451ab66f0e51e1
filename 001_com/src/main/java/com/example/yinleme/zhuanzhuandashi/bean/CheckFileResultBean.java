package com.example.yinleme.zhuanzhuandashi.bean;

import java.util.List;

/**
 * Answer of the conversion server's polling call.
 */
public class CheckFileResultBean {
    boolean success;
    List<Data> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * state "1" running, "2" failed, "3" done.
     */
    public static class Data {
        String state;

        public String getState() {
            return state;
        }
    }
}
