package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the picture upload: the picture's URL.
 */
public class UpFileBean extends BaseSocketBean {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        String url;

        public String getUrl() {
            return url;
        }
    }
}
