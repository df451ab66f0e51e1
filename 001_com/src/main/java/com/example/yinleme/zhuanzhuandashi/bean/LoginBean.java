package com.example.yinleme.zhuanzhuandashi.bean;

/**
 * Answer of the login calls: the new token and the user id.
 */
public class LoginBean extends BaseSocketBean {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

    public static class UserInfo {
        String token;
        String user_id;

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }
    }
    }
}
