/*
 * Holds the activity list response: a status code, a message and the list of activity summaries
 * that ActivitiesAdapter binds.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * "一堂好课" list (ACTIVITY_LIST on the new home page). Answers code "200" + data, or msg.
 */
public class ActivitiesBean implements Serializable {

    private String code;
    private String msg;
    /**
     * Null when absent; nothing here defaults it to an empty list.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable like the outer bean, because serializing the response writes its data items
     * too.
     */
    public static class DataBean implements Serializable {

        /**
         * ActivitiesAdapter forwards this as the "id" extra to ActivitiesDetailActivity.
         */
        private String id;
        private String title;
        /**
         * A single string despite the name; ActivitiesAdapter passes it to Picasso as one image.
         */
        private String imgList;
        private String beginTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgList() {
            return imgList;
        }

        public void setImgList(String imgList) {
            this.imgList = imgList;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }
    }
}
