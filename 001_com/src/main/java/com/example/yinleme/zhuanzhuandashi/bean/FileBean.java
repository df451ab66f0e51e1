/*
 * Pairs a File with the password that opens it; both fields stay null until their setters are
 * called.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import java.io.File;

/**
 * A file to merge and its password.
 */
public class FileBean {
    File file;
    String pwd;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
