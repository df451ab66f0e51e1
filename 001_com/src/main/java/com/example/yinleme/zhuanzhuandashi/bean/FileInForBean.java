/*
 * Plain mutable holder with a getter and setter for each field and no checks. Every rule stated
 * above is kept only by the code that calls the setters, such as the 0-360 progress range or -1
 * for a page count not yet counted. One object carries the picked file's own data and, later, its
 * conversion state.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * A file picked for a tool: its name, path, size, time and origin, the selection and password flags,
 * the page count (-1 until counted), and while it is converted: record key, result path and size,
 * download URL, server file key, status, progress (0-360) and row index.
 */
public class FileInForBean {
    String name;
    String path;
    long size;
    long time;
    /**
     * Starts as the label 手机 (phone), so a file taken from anywhere else needs setOrigin to change
     * it.
     */
    String origin = "手机";
    boolean check;
    boolean ispwd;
    boolean isgundong;
    /**
     * -1 marks the page count as not yet counted, so readers can tell it apart from a real count
     * of 0.
     */
    int number = -1;
    String key;
    String newFilePath;
    long newSize;
    String downUrl;
    String filekey;
    /**
     * Defaults to 0 before any setStatus call, so a fresh object reads as status 0.
     */
    int status;
    /**
     * Starts at 0 and is stored exactly as given. Nothing here holds it to 0-360, so a caller
     * passing 400 gets 400 back from getProgress.
     */
    int progress;
    /**
     * Defaults to 0, so a row index that was never set cannot be told apart from the first row.
     */
    int mindex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isIspwd() {
        return ispwd;
    }

    public void setIspwd(boolean ispwd) {
        this.ispwd = ispwd;
    }

    public boolean getIsgundong() {
        return isgundong;
    }

    public void setIsgundong(boolean isgundong) {
        this.isgundong = isgundong;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNewFilePath() {
        return newFilePath;
    }

    public void setNewFilePath(String newFilePath) {
        this.newFilePath = newFilePath;
    }

    public long getNewSize() {
        return newSize;
    }

    public void setNewSize(long newSize) {
        this.newSize = newSize;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getFilekey() {
        return filekey;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMindex() {
        return mindex;
    }

    public void setMindex(int mindex) {
        this.mindex = mindex;
    }
}
