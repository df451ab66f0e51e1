/*
 * Holds the parsed app config. getData gives a Data of six Item entries, and each Item carries
 * only an int value, so a caller reads a limit as getData().getUpload_limit_vip().getValue().
 */
package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the app-config call: upload limits (MB), free conversions and free pages, each a value.
 */
public class ConfigBean extends BaseSocketBean {
    /**
     * Null until set, so callers must check it before reading any limit.
     */
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        Item upload_limit_vip;
        Item free_exchange_limit_guest;
        Item free_exchange_limit;
        Item upload_limit_guest;
        Item upload_limit_free;
        Item other_free_page;

        public Item getUpload_limit_vip() {
            return upload_limit_vip;
        }

        public Item getFree_exchange_limit_guest() {
            return free_exchange_limit_guest;
        }

        public Item getFree_exchange_limit() {
            return free_exchange_limit;
        }

        public Item getUpload_limit_guest() {
            return upload_limit_guest;
        }

        public Item getUpload_limit_free() {
            return upload_limit_free;
        }

        public Item getOther_free_page() {
            return other_free_page;
        }

    public static class Item {
        /**
         * Defaults to 0 when never assigned, so a missing value reads as a limit of zero.
         */
        int value;

        public int getValue() {
            return value;
        }
    }
    }
}
