package com.garvarex.tutor.model;

import java.io.Serializable;

/**
 * Latest app version: the obj of UTIL_APKVERSION, stored by SharePreferenceUtil. url is a
 * path under HttpConstant.apkHttpHead.
 */
public class SoftUpdate implements Serializable {

    private String appv;
    private String content;
    private String url;

    public String getAppv() {
        return appv;
    }

    public void setAppv(String appv) {
        this.appv = appv;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
