package com.example.yinleme.zhuanzhuandashi.bean;

import java.util.List;

/**
 * Answer of the ad-switch call: is_ad "1" turns ads on.
 */
public class VideoOpenBean extends BaseSocketBean {
    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        String is_ad;

        public String getIs_ad() {
            return is_ad;
        }
    }
}
