package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the conversion-count call: the number of conversions counted.
 */
public class FileCountBean extends BaseSocketBean {
    int data;

    public int getData() {
        return data;
    }
}
