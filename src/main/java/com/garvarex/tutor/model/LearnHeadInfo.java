/*
 * Carries one contact: the status fields wrap an ObjBean with a name, a mobile number and a photo
 * path, all stored as Strings without checks.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;

/**
 * The parent's 学管 contact (LEARN_HEADERINFO); photo is a path under HttpConstant.imgHttpHead.
 */
public class LearnHeadInfo implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Null until setObj is called, so a screen should check it before reading the contact fields.
     */
    private ObjBean obj;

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

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean implements Serializable {

        private String name;
        /**
         * mobile is a String, which keeps a leading plus or zero that a numeric type would drop.
         */
        private String mobile;
        /**
         * Holds only the path part. Callers build the full image address by joining it to the
         * prefix and must handle null when no photo was set.
         */
        private String photo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
