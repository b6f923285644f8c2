/*
 * Carries a paged list of message rows inside the response envelope, reached through
 * getPage().getList(). Each row is Serializable on its own, so a single row can be handed around
 * without the envelope. Its fields are plain text kept as set.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * System messages (MSG_NOTIFYS). isRead "0" = unread; a row goes to the detail screen as a
 * Serializable extra.
 */
public class MessageBean implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    private PageBean page;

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

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Null until set, so the chain of page, list and row must be checked level by level.
     */
    public static class PageBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Standalone Serializable row; serializing one copies only its five strings, not the
         * envelope around it.
         */
        public static class ListBean implements Serializable {

            /**
             * Kept as text; use it as an opaque key and compare it with equals, not ==.
             */
            private String msgNotifyRelationId;
            private String title;
            private String content;
            /**
             * Text, not a parsed time, so sorting rows by it is alphabetical, e.g. "9" sorts after
             * "10".
             */
            private String createTime;
            /**
             * A string flag: test it with equals against a literal such as "0", since == on
             * strings compares references, and null matches no literal.
             */
            private String isRead;

            public String getMsgNotifyRelationId() {
                return msgNotifyRelationId;
            }

            public void setMsgNotifyRelationId(String msgNotifyRelationId) {
                this.msgNotifyRelationId = msgNotifyRelationId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }
        }
    }
}
