/*
 * Mutable data holder for one video file entry: its file details, thumbnail bytes or URL, and
 * three UI flags. It reports item type 1.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoFileBean implements MultiItemEntity {
    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    byte[] imageByte;
    String imageUrl;
    String fileName;
    String origin;
    long size;
    long duration;
    long ModfiedTime;
    long Takentime;
    String path;
    /**
     * check, huiFu and showCheck stay false until their setters are called.
     */
    boolean check;
    boolean huiFu;
    boolean showCheck;

    public boolean isHuiFu() {
        return huiFu;
    }

    public void setHuiFu(boolean huiFu) {
        this.huiFu = huiFu;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setImageByte(byte[] imageByte) {
        // Stores the caller's array itself, so later changes to that array show through
        // getImageByte.
        this.imageByte = imageByte;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getImageByte() {
        return imageByte;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getModfiedTime() {
        return ModfiedTime;
    }

    public void setModfiedTime(long modfiedTime) {
        // No "this." is needed because the field ModfiedTime and the parameter modfiedTime differ
        // in case.
        ModfiedTime = modfiedTime;
    }

    public long getTakentime() {
        return Takentime;
    }

    public void setTakentime(long takenTime) {
        this.Takentime = takenTime;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
