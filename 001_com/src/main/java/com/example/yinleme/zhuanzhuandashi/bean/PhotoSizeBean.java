/*
 * Holds a name, a size and a px value, all as Strings.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

public class PhotoSizeBean {
    String name;
    String Size;
    String px;

    public String getName() {
        return name;
    }

    public String getPx() {
        return px;
    }

    public String getSize() {
        return Size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public void setSize(String size) {
        // Assigns the capitalized field Size; the lowercase parameter does not shadow it.
        Size = size;
    }
}
