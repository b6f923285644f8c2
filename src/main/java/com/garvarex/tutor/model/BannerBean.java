/*
 * Carries the home banner response. Here obj is a list of banner entries rather than a single
 * object, and each entry keeps a picture path, a link and a link description; nothing is checked
 * or copied on the way in or out.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Home banners (GET_BANNER). advertisingUrl is a path under HttpConstant.imgHttpHead;
 * bannerLink "" means no link.
 */
public class BannerBean implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Null until setObj is called, so a caller must check it before iterating; an empty list means
     * there are no banners to show.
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

        private String advertisingUrl;
        /**
         * An empty string marks no link, so a null check alone misses that case; testing isEmpty
         * after the null check covers both.
         */
        private String bannerLink;
        private String linkDes;

        public String getAdvertisingUrl() {
            return advertisingUrl;
        }

        public void setAdvertisingUrl(String advertisingUrl) {
            this.advertisingUrl = advertisingUrl;
        }

        public String getBannerLink() {
            return bannerLink;
        }

        public void setBannerLink(String bannerLink) {
            this.bannerLink = bannerLink;
        }

        public String getLinkDes() {
            return linkDes;
        }

        public void setLinkDes(String linkDes) {
            this.linkDes = linkDes;
        }
    }
}
