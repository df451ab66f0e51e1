/*
 * The user answer is nested three levels deep. getData gives the account Data, its getVip gives
 * Vip, and Vip's getPackage_auth gives PackageAuth, so reading a right takes a chain such as
 * getData().getVip().getPackage_auth().getFile_maxsize(). Every field is a String, including
 * flags, counts and the expiry time, so callers parse the numbers themselves. No field has a
 * setter, and any level may be null, so each step of the chain needs a null check.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the user-info call: the account and, for members, the membership with its rights.
 */
public class MyBean extends BaseSocketBean {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        String user_id;
        String nickname;
        String avatar;
        String mobile;
        /**
         * A String, not a boolean, so callers compare its text.
         */
        String isvip;
        String vip_type;
        String vip_times;
        String free_times;
        String have_singleday_package;
        /**
         * Null when the answer carries no membership, so check it before reading anything from
         * Vip.
         */
        Vip vip;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getVip_type() {
            return vip_type;
        }

        public String getVip_times() {
            return vip_times;
        }

        public String getFree_times() {
            return free_times;
        }

        public String getHave_singleday_package() {
            return have_singleday_package;
        }

        public Vip getVip() {
            return vip;
        }

    /**
     * Membership: package name, expiry time (epoch seconds) and package id.
     */
    public static class Vip {
        String name;
        /**
         * Epoch seconds as text. It must be parsed to a long and multiplied by 1000 to get Java
         * milliseconds, so "100" becomes 100000 ms.
         */
        String exptime;
        String package_id;
        PackageAuth package_auth;

        public String getName() {
            return name;
        }

        public String getExptime() {
            return exptime;
        }

        public String getPackage_id() {
            return package_id;
        }

        public PackageAuth getPackage_auth() {
            return package_auth;
        }

    /**
     * Rights of the member package, as numeric strings: file size limit in MB, daily file count (0 = no
     * limit) and 0/1 flags.
     */
    public static class PackageAuth {
        String file_maxsize;
        String file_limit_num;
        String have_watermark;
        String table_merge;
        String batch_process;

        public String getFile_maxsize() {
            return file_maxsize;
        }

        public String getFile_limit_num() {
            return file_limit_num;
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
    }
    }
    }
}
