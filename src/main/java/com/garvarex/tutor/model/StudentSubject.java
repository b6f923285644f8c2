/*
 * Wraps a list of subjects in the response envelope, with the list directly under obj rather than
 * inside a page or data object. Each entry pairs an id with a display name, both kept as text.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * The student's subjects (subject/queryStudentSubjects): one learning-report tab each.
 */
public class StudentSubject implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Null until set, and its order is the order of the list given to setObj, so anything that
     * builds one item per position depends on that order.
     */
    private List<ObjBean> obj;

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

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean implements Serializable {

        /**
         * The underscore names are kept as they are; renaming them changes the accessor names and
         * the bean's default serialization version.
         */
        private String subject_id;
        private String subject_name;

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }
    }
}
