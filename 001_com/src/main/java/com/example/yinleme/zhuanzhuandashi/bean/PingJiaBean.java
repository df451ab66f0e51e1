/*
 * Holds one row's four display values, each set and read on its own with no checks. url is an int
 * resource id, not a web address, and it reads 0 until setUrl is called.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * One review or benefit row: name, tag, text and icon (a drawable id).
 */
public class PingJiaBean {
    String name;
    String tag;
    String content;
    int url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUrl() {
        return url;
    }

    public void setUrl(int url) {
        this.url = url;
    }
}
