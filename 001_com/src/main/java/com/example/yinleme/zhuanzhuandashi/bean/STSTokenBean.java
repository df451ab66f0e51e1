package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the storage-token call; nothing beyond code and msg is read.
 */
public class STSTokenBean extends BaseSocketBean {
}
