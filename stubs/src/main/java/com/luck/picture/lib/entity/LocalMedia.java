/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity; the app's fork of
 * PictureSelector 3.x is not served): one picked file. Here path and realPath both hold the file's
 * absolute path.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String realPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The file's absolute path on the device. */
    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }
}
