package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the conversion-server call: the server's base URL, the referer to send and the
 * secret and id that go into every upload.
 */
public class ServiceAddressBean extends BaseSocketBean {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        String server;
        String referer;
        String appSecret;
        String serverid;

        public String getServer() {
            return server;
        }

        public String getReferer() {
            return referer;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getServerid() {
            return serverid;
        }
    }
}
