/*
 * Wraps the version answer in a Data whose fields are read only through getters; getData is null
 * when no answer was set.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the version call: the latest version and where its APK is.
 */
public class UpDataBean extends BaseSocketBean {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * An int, so it can be compared as a number with an installed version code. It reads 0
         * when absent, which never counts as newer than any positive code.
         */
        int version_code;
        String version_name;
        String content;
        String md5;
        String downloadurl;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getContent() {
            return content;
        }

        public String getMd5() {
            return md5;
        }

        public String getDownloadurl() {
            return downloadurl;
        }
    }
}
