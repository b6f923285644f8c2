package com.garvarex.tutor.model;

import java.io.Serializable;

/**
 * A push message's custom payload (the "umessage" extra): where a tap leads.
 */
public class PushMessage implements Serializable {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
