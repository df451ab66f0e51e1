/*
 * Holds the single per-use package as a Data with id, name and price, all text read through
 * getters. getData is null when no package was set.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the per-use package call.
 */
public class SinglePackageBean extends BaseSocketBean {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        String id;
        String name;
        String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
