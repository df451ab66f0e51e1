/*
 * Holds one page of orders. getData gives a Data with the total as text and the inner list of
 * mData orders, so the order rows sit at getData().getData().
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import java.util.List;

/**
 * Answer of the order-list call.
 */
public class OrderListBean extends BaseSocketBean {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Text, not a number, so parse it before comparing it with the list size.
         */
        String total;
        List<mData> data;

        public String getTotal() {
            return total;
        }

        public List<mData> getData() {
            return data;
        }

        /**
         * One order; times in epoch seconds.
         */
        public static class mData {
            String name;
            String money;
            String status;
            String paytype;
            /**
             * A boxed Long, so an absent time reads as null, and unboxing it to a long throws
             * NullPointerException. Check it before converting to milliseconds.
             */
            Long exptime;
            Long createtime;

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getStatus() {
                return status;
            }

            public String getPaytype() {
                return paytype;
            }

            public Long getExptime() {
                return exptime;
            }

            public Long getCreatetime() {
                return createtime;
            }
        }
    }
}
