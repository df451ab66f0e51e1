/*
 * Holds one media file for a list: its name, path, size, duration, thumbnail URL or bytes, origin,
 * times and selection flags. getItemType always returns 1, so every instance reports the same item
 * type through MultiItemEntity.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoFileBean implements MultiItemEntity {
    String fileName;
    String path;
    long size;
    String imageUrl;
    String origin;
    long duration;
    /**
     * setImageByte stores the caller's array itself, so later changes to that array show through
     * getImageByte.
     */
    byte[] imageByte;
    long Takentime;//拍摄时间
    long ModfiedTime;//修改时间
    /**
     * showCheck and check are independent; setting showCheck to false leaves check as it was.
     */
    boolean showCheck;//是否显示多选框
    boolean check;//是否已选中
    /**
     * Defaults to false and changes only through setHuiFu.
     */
    boolean huiFu;

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getImageByte() {
        return imageByte;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getModfiedTime() {
        return ModfiedTime;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getTakentime() {
        return Takentime;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isHuiFu() {
        return huiFu;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHuiFu(boolean huiFu) {
        this.huiFu = huiFu;
    }

    public void setImageByte(byte[] imageByte) {
        this.imageByte = imageByte;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setModfiedTime(long modfiedTime) {
        // Writes the capitalized field directly, since the parameter name modfiedTime does not
        // shadow ModfiedTime; setTakentime works the same way.
        ModfiedTime = modfiedTime;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTakentime(long takentime) {
        Takentime = takentime;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
