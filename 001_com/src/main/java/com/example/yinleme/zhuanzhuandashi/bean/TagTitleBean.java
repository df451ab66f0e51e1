package com.example.yinleme.zhuanzhuandashi.bean;

import java.util.List;

/**
 * Answer of the question-category and question-list calls.
 */
public class TagTitleBean extends BaseSocketBean {
    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One category or question; show is the page's expanded state.
     */
    public static class Data {
        String id;
        String title;
        String content;
        boolean show;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
