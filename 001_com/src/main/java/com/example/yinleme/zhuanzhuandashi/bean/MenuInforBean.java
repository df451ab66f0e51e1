/*
 * Holds one menu entry's name, type and Drawable, each set and read on its own with no checks.
 * setDrawable stores the reference it is given, so the bean holds that same Drawable object.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import android.graphics.drawable.Drawable;

/**
 * A tool of the menu: its title, type and icon.
 */
public class MenuInforBean {
    String name;
    String type;
    Drawable drawable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
