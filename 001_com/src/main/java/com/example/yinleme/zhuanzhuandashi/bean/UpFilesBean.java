package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the conversion server to an upload: the task's file key and handle type.
 */
public class UpFilesBean {
    boolean success;
    String file_key;
    String handle_type;

    public boolean isSuccess() {
        return success;
    }

    public String getFile_key() {
        return file_key;
    }

    public String getHandle_type() {
        return handle_type;
    }
}
