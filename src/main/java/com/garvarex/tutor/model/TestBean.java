/*
 * Carries a list of rows under getData().getDataList(), each row holding a title, a creation time
 * and two optional targets, a url and an id. Nothing in the bean marks which target a row uses, so
 * callers choose by checking which field is set.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * News and test lists. A test row carries groups_users_id (opens its result), a news row a url.
 */
public class TestBean implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Null until set, so check it before reaching into dataList.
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
         * The getter hands out this same list, not a copy, and a null list means none was set.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One row type serves both kinds of entries; a field that a row does not carry stays null.
         */
        public static class DataListBean implements Serializable {

            private String title;
            /**
             * Text, not a parsed time; no format is enforced here.
             */
            private String createTime;
            private String url;
            /**
             * Underscore name kept as is; it is an id held as text, so compare it with equals.
             */
            private String groups_users_id;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getGroups_users_id() {
                return groups_users_id;
            }

            public void setGroups_users_id(String groups_users_id) {
                this.groups_users_id = groups_users_id;
            }
        }
    }
}
