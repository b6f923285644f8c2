/*
 * Holds an activity-style list inside an envelope that has two sets of status fields: a code with
 * msg, and a result flag with message. Only the set a given response fills carries meaning; the
 * other keeps its defaults of null and false. Rows sit under getData().getDataList().
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Activity lists. ACTIVITY_LIST answers code "200" + data (msg on failure); the collection
 * and coupon lists answer result + data (message on failure).
 */
public class NewActivitiesBean implements Serializable {

    /**
     * code is text, so a success check reads "200".equals(getCode()), and a null code fails that
     * test instead of throwing.
     */
    private String code;
    private String msg;
    /**
     * Primitive, so a response that fills only code leaves result as false here; check the status
     * field that matches the response, not both.
     */
    private boolean result;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The list getter returns the stored list itself, so changes that callers make to it show up
     * in this bean.
     */
    public static class DataBean implements Serializable {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * isCollection "1" = collected; state (coupons) 1 未使用, 2 已使用, 10 已过期.
         */
        public static class DataListBean implements Serializable {

            private String id;
            private String title;
            private String address;
            private String beginTime;
            /**
             * Held as a single String; nothing here splits it into several images.
             */
            private String imgList;
            /**
             * isCollection and isHot are string flags; null and any value other than the expected
             * literal both fail an equals test.
             */
            private String isCollection;
            private String isHot;
            private String url;
            /**
             * Primitive int, so a row without a state reads 0, outside the 1, 2 and 10 cases; code
             * that switches on it needs a default branch.
             */
            private int state;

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

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String isCollection) {
                this.isCollection = isCollection;
            }

            public String getIsHot() {
                return isHot;
            }

            public void setIsHot(String isHot) {
                this.isHot = isHot;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
