/*
 * Holds the seven WeChat payment parameters as read-only strings, with no setters.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat payment parameters, read from BuyPackBean's data.
 */
public class WechatBackInForBean {
    String appid;
    String partnerid;
    String prepayid;
    /**
     * package is a Java keyword, so the field is named mPackage, and Gson's SerializedName maps
     * the JSON key "package" onto it. Without the annotation, Gson would look for a key named
     * mPackage and leave the field null.
     */
    @SerializedName("package")
    String mPackage;
    String noncestr;
    String timestamp;
    String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getmPackage() {
        return mPackage;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
