package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the banner and usage-report calls; nothing beyond code and msg is read.
 */
public class BannerBean extends BaseSocketBean {
}
