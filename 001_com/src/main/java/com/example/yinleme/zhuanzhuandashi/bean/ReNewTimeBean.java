package com.example.yinleme.zhuanzhuandashi.bean;

import java.util.List;

/**
 * Answer of the renewal-dates call: the dates to show.
 */
public class ReNewTimeBean extends BaseSocketBean {
    List<String> data;

    public List<String> getData() {
        return data;
    }
}
