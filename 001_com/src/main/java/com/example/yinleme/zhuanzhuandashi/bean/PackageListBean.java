/*
 * Lists the packages as Data rows. Every server field is read-only text, except isrenew, which is
 * a boxed Integer, and include, which is a list of strings. The rights fields match MyBean's
 * PackageAuth in name and type, as numeric strings. ischeck is writable, so a page can mark a row
 * as chosen.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import java.util.List;

/**
 * Answer of the package-list call.
 */
public class PackageListBean extends BaseSocketBean {
    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One package; ischeck is the page's selection, not sent by the server.
     */
    public static class Data {
        String id;
        String name;
        String money;
        String market_price;
        String memo;
        String exptime_text;
        String expdate;
        String file_limit_num;
        String file_maxsize;
        String have_watermark;
        String table_merge;
        String batch_process;
        String recommend;
        /**
         * Boxed, so an absent value is null. Comparing it with == against an int unboxes it and
         * throws NullPointerException, so use equals or check for null first.
         */
        Integer isrenew;
        List<String> include;
        /**
         * Public and also reached through isIscheck and setIscheck, so both routes change the same
         * flag. It starts false on every new row.
         */
        public boolean ischeck;

        public String getId() {
            return id;
        }

        /**
         * The only server field with a setter, so code can replace a row's id after the object is
         * built.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getMemo() {
            return memo;
        }

        public String getExptime_text() {
            return exptime_text;
        }

        public String getExpdate() {
            return expdate;
        }

        public String getFile_limit_num() {
            return file_limit_num;
        }

        public String getFile_maxsize() {
            return file_maxsize;
        }

        public String getHave_watermark() {
            return have_watermark;
        }

        public String getTable_merge() {
            return table_merge;
        }

        public String getBatch_process() {
            return batch_process;
        }

        public String getRecommend() {
            return recommend;
        }

        public List<String> getInclude() {
            return include;
        }

        public Integer getIsrenew() {
            return isrenew;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
