/*
 * Carries a click or page event between parts of the app: an event id fixed at construction, plus
 * mutable counters, flags, a page type, user id, switch type, list position and title that callers
 * set and read through plain accessors.
 */
package com.garvarex.tutor.model;

public class RememberIndex {
    private int count;
    private boolean doubleOnClick;//重复点击
    private boolean onClickState;//点击状态--业务初始化
    private boolean operaState;//操作状态--用户操作
    /**
     * event is final and has no setter, so the only way to get a different id is a new instance.
     */
    private final int event;//事件标识
    private int pagetype;//监管页面  1-学生档案 2-视频列表 3-上课记录列表
    private long userID;
    private String switchType;
    /**
     * position starts at 0 and title at the empty string, while switchType starts null and userID
     * at 0, so callers reading switchType must allow for null.
     */
    private int position = 0;
    private String title = "";

    public RememberIndex(int event) {
        this.event = event;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDoubleOnClick() {
        return doubleOnClick;
    }

    public void setDoubleOnClick(boolean doubleOnClick) {
        this.doubleOnClick = doubleOnClick;
    }

    public boolean isOnClickState() {
        return onClickState;
    }

    public void setOnClickState(boolean onClickState) {
        this.onClickState = onClickState;
    }

    public boolean isOperaState() {
        return operaState;
    }

    public void setOperaState(boolean operaState) {
        this.operaState = operaState;
    }

    public int getEvent() {
        return event;
    }

    public int getPagetype() {
        return pagetype;
    }

    public void setPagetype(int pagetype) {
        this.pagetype = pagetype;
    }

    public String getSwitchType() {
        return switchType;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
