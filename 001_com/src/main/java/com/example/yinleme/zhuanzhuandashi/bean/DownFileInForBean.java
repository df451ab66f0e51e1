package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the download-info and rename calls: where the converted file is and its record.
 */
public class DownFileInForBean extends BaseSocketBean {
    Data data;

    public Data getData() {
        return data;
    }

    /**
     * fileurl is the single result file (empty when there are several); downloadurl the zip of all results.
     */
    public static class Data {
        String file_key;
        String fileurl;
        String downloadurl;
        String new_file_name;
        String id;
        String createtime;

        public String getFile_key() {
            return file_key;
        }

        public String getFileurl() {
            return fileurl;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getNew_file_name() {
            return new_file_name;
        }

        public String getId() {
            return id;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
