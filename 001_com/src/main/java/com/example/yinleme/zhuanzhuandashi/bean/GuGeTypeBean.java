package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * One choice of an option list (format, size, colour, version, pages): label, value, selection.
 */
public class GuGeTypeBean {
    String name;
    String code;
    boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
