/*
 * Carries the response envelope plus a data object holding one list of teacher rows. Each row type
 * takes all the profile fields of MasterDetail.DataBean by inheritance, so a list row and a detail
 * share the same accessors and the same Serializable behaviour.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Famous teachers list. type "1" = 全职 (shows renewalRate), otherwise a student teacher (shows
 * school).
 */
public class MasterBean implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Rows are read through getData().getDataList(); data stays null until set, so check it before
     * reaching the list.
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

        /**
         * Null until set; the getter returns this same list object, not a copy, so edits through
         * it change the bean.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /** A teacher of the list: the fields of the teacher's detail that the list sends. */
        public static class DataListBean extends MasterDetail.DataBean {
        }
    }
}
