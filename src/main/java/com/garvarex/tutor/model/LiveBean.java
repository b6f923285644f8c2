/*
 * Holds a paged list of classroom streams as a tree of plain Serializable beans. The outer object
 * carries a response envelope (result flag, message, code, token, sessionid) and a page, the page
 * carries a list, and each list entry describes one stream or recording. Callers reach rows
 * through getPage().getList(), and each step is null until it is set. Accessors only store and
 * return references, so a list taken from a getter is the same object the bean holds, and changes
 * made through it show up in the bean.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Live streams (LIVE_URL) and recordings (HISTORY_URL) of a classroom. startTime and stopTime
 * are epoch seconds; facultyPhoto is a path under HttpConstant.imgHttpHead, "" for none.
 */
public class LiveBean implements Serializable {

    /**
     * Primitive, so it reads false until set, and a flag that was never set cannot be told apart
     * from an explicit false.
     */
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
     * Serializable because serializing the outer bean walks into this field; a non-serializable
     * type here would make writing the whole tree throw NotSerializableException.
     */
    public static class PageBean implements Serializable {

        /**
         * The List held here must be a serializable implementation at runtime, since the List
         * interface itself does not guarantee that.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private String facultyPhoto;
            private String facultyName;
            private String subject;
            private String classRoomCode;
            private String title;
            /**
             * Primitive long, so a time that was never set reads as 0 rather than null; a duration
             * is stopTime minus startTime in the same unit, e.g. 5400 minus 1800 gives 3600.
             */
            private long startTime;
            private long stopTime;
            /**
             * rtmpUri and uri are two separate addresses; neither is derived from the other, and
             * either may be null on its own.
             */
            private String rtmpUri;
            private String uri;

            public String getFacultyPhoto() {
                return facultyPhoto;
            }

            public void setFacultyPhoto(String facultyPhoto) {
                this.facultyPhoto = facultyPhoto;
            }

            public String getFacultyName() {
                return facultyName;
            }

            public void setFacultyName(String facultyName) {
                this.facultyName = facultyName;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getClassRoomCode() {
                return classRoomCode;
            }

            public void setClassRoomCode(String classRoomCode) {
                this.classRoomCode = classRoomCode;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getStopTime() {
                return stopTime;
            }

            public void setStopTime(long stopTime) {
                this.stopTime = stopTime;
            }

            public String getRtmpUri() {
                return rtmpUri;
            }

            public void setRtmpUri(String rtmpUri) {
                this.rtmpUri = rtmpUri;
            }

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }
        }
    }
}
