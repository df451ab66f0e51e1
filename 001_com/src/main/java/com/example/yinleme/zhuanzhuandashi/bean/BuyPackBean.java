package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the order call: the payment parameters as text (JSON for WeChat, the order string for
 * Alipay).
 */
public class BuyPackBean extends BaseSocketBean {
    String data;

    public String getData() {
        return data;
    }
}
