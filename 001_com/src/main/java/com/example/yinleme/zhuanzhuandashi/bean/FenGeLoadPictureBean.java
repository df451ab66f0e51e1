/*
 * Holds a response made of a request id and a nested data object carrying one image URL; getData
 * returns null when no data was set, so check it before calling getImageURL.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

public class FenGeLoadPictureBean {

    private DataBean data;
    private String requestId;

    public DataBean getData() {
        return data;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public static class DataBean {

        private String imageURL;

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }
    }
}
