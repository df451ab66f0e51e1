/*
 * Describes a paged file list response: the outer object extends BaseSocketBean and wraps one
 * Data, which holds paging values and a list of mData entries, one per file. Besides the fields
 * that describe each file, every mData also carries localPath, ischeck and isexist, which are set
 * independently of the other fields.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import java.util.List;

public class FilesListBean extends BaseSocketBean{
    /**
     * Null until set, so callers must check getData() before reading pages or entries.
     */
    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Paging values are kept as Strings; parse them before any arithmetic, for example
         * Integer.parseInt("2") < Integer.parseInt("5") shows that page 2 is not the last of 5.
         */
        String current_page;
        String last_page;
        String per_page;
        String total;

        /**
         * Entries for the current page; null when unset, and the list passed to setData is stored
         * as is, not copied.
         */
        List<mData> data;

        public String getCurrent_page() {
            return current_page;
        }

        public List<mData> getData() {
            return data;
        }

        public String getLast_page() {
            return last_page;
        }

        public String getPer_page() {
            return per_page;
        }

        public String getTotal() {
            return total;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public void setData(List<mData> data) {
            this.data = data;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Static nested class, so entries can be built without a Data instance.
         */
        public static class mData {
            /**
             * Numeric fields default to 0 and booleans to false when never set, so 0 for
             * createtime or new_file_size can mean missing as well as zero.
             */
            long createtime;
            String downloadurl;
            String file_key;
            String file_type;
            String fileurl;
            String handle_type;
            String id;
            /**
             * An int rather than a boolean; getIsread returns the number as stored.
             */
            int isread;
            String new_file_name;
            long new_file_size;
            String remark;
            String server;
            String status;
            String uuid;
            /**
             * localPath, ischeck and isexist sit beside the listed file fields and change only
             * through their own setters.
             */
            String localPath;
            boolean ischeck;
            boolean isexist;

            /**
             * Returns false until setIsexist(true) is called.
             */
            public boolean isIsexist() {
                return isexist;
            }

            public void setIsexist(boolean isexist) {
                this.isexist = isexist;
            }

            public String getLocalPath() {
                return localPath;
            }

            public void setLocalPath(String localPath) {
                this.localPath = localPath;
            }

            /**
             * Returns false until setIscheck(true) is called; nothing in this class clears it.
             */
            public boolean isIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public long getCreatetime() {
                return createtime;
            }

            public String getDownloadurl() {
                return downloadurl;
            }

            public String getFile_key() {
                return file_key;
            }

            public String getFile_type() {
                return file_type;
            }

            public String getFileurl() {
                return fileurl;
            }

            public String getHandle_type() {
                return handle_type;
            }

            public String getId() {
                return id;
            }

            public int getIsread() {
                return isread;
            }

            public String getNew_file_name() {
                return new_file_name;
            }

            /**
             * A long, so values above Integer.MAX_VALUE fit without overflow.
             */
            public long getNew_file_size() {
                return new_file_size;
            }

            public String getRemark() {
                return remark;
            }

            public String getServer() {
                return server;
            }

            public String getStatus() {
                return status;
            }

            public String getUuid() {
                return uuid;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public void setDownloadurl(String downloadurl) {
                this.downloadurl = downloadurl;
            }

            public void setFile_key(String file_key) {
                this.file_key = file_key;
            }

            public void setFile_type(String file_type) {
                this.file_type = file_type;
            }

            public void setFileurl(String fileurl) {
                this.fileurl = fileurl;
            }

            public void setHandle_type(String handle_type) {
                this.handle_type = handle_type;
            }

            /**
             * The id is a String, so compare it with equals rather than ==.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setIsread(int isread) {
                this.isread = isread;
            }

            public void setNew_file_name(String new_file_name) {
                this.new_file_name = new_file_name;
            }

            public void setNew_file_size(long new_file_size) {
                this.new_file_size = new_file_size;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setServer(String server) {
                this.server = server;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }
    }
}
