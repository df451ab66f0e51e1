package com.example.yinleme.zhuanzhuandashi.bean;

import java.util.List;

/**
 * Answer of the splash-ad call: ad places with their status.
 */
public class AdShowBean extends BaseSocketBean {
    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        String name;
        String status;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }
    }
}
