/*
 * Plain holder for a local file record with a name, a size, a file key, a local URL, a time and a
 * data string; every field is null or 0 until set.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

public class LocalFileBean {
    String name;
    /**
     * The size is a String, so any number must be parsed before it is summed or compared.
     */
    String size;
    String filekey;
    String localURL;
    long time;
    String data;
    /** The size as shown to the user (for example "1.2MB"). */
    String daxiao;

    public String getData() {
        return data;
    }

    public String getFilekey() {
        return filekey;
    }

    public String getLocalURL() {
        return localURL;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    public void setLocalURL(String localURL) {
        this.localURL = localURL;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDaxiao(String daxiao) {
        this.daxiao = daxiao;
    }
}
