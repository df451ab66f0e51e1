/*
 * Wraps a list of Data rows, each with four strings read through getters only. getData is null
 * when no list was set, and any string is null when it is absent.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import java.util.List;

/**
 * Answer of the tool-icon and tab-flag calls.
 */
public class IconListBean extends BaseSocketBean {
    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        String name;
        String app_flag;
        String group_id;
        String flag;

        public String getName() {
            return name;
        }

        public String getApp_flag() {
            return app_flag;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getFlag() {
            return flag;
        }
    }
}
