package com.example.yinleme.zhuanzhuandashi.bean;

import java.io.File;

/**
 * A found file and whether it is password protected.
 */
public class FilePwdBean {
    File file;
    boolean pwd;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isPwd() {
        return pwd;
    }

    public void setPwd(boolean pwd) {
        this.pwd = pwd;
    }
}
