/*
 * Holds four identifying strings of a user, with plain accessors and no checks; all of them are
 * null until set.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;

/**
 * The logged-in parent: the obj of login, register and GET_PARENTINFO, stored by
 * SharePreferenceUtil.
 */
public class User implements Serializable {

    /**
     * id and parentsId are separate fields; nothing here keeps them equal or links them, so use
     * the one that the receiving call expects.
     */
    private String id;
    private String parentsId;
    private String parentName;
    private String loginName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentsId() {
        return parentsId;
    }

    public void setParentsId(String parentsId) {
        this.parentsId = parentsId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
