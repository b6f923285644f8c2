/*
 * Represents one activity ticket. The status fields wrap a single DataBean holding the ticket's
 * descriptive details, its order number and a numeric state. Times are kept as Strings with no
 * parsing, and the classes perform no checks.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;

/**
 * One ticket of a signed-up activity. state 1 未使用, 2 已使用, 10 已过期.
 */
public class CouponDetail implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Null until setData is called, so a detail screen must check it before reading any ticket
     * field.
     */
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String title;
        private String address;
        /**
         * beginTime and createTime are opaque Strings; sorting or comparing them as dates needs
         * parsing with a known format first.
         */
        private String beginTime;
        /**
         * imgList is a single String rather than a List, and this class does not split it.
         */
        private String imgList;
        /**
         * An int that defaults to 0 when never set, which matches none of the values 1, 2 or 10,
         * so a switch over state needs a default branch for it.
         */
        private int state;
        /**
         * orderNo is kept as text, so any leading zeros survive.
         */
        private String orderNo;
        private String createTime;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getImgList() {
            return imgList;
        }

        public void setImgList(String imgList) {
            this.imgList = imgList;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
