/*
 * Carries one activity's detail response: status fields at the top level and a DataBean with the
 * activity's text, picture, flags and a list of related activities. All three nested levels
 * implement Serializable, so the whole tree can be written as one object.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * One activity's detail, with related activities in activityList. isPartake "1" = signed up,
 * isEnd "1" = sign-up open, details is HTML.
 */
public class ActivitiesDetailBean implements Serializable {

    /**
     * A primitive, so it reads false when it is never set, while every String field stays null.
     */
    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * A single object here, unlike ActivitiesBean, whose data is a list.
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

    /**
     * Each field is set only through its setter or by reflection; none has an initializer.
     */
    public static class DataBean implements Serializable {

        private String title;
        private String address;
        private String beginTime;
        /**
         * One string, the same form as imgList in ActivitiesBean.DataBean, which the grid loads as
         * a single picture.
         */
        private String imgList;
        private String url;
        private String details;
        private String refundMsg;
        /**
         * The flags are strings, not booleans: callers compare text such as "1", and a missing
         * flag is null instead of false.
         */
        private String isPartake;
        /**
         * Same string-flag form as isPartake and isEnd.
         */
        private String isCollection;
        private String isEnd;
        /**
         * Related activities, each carrying its own id.
         */
        private List<ActivityListBean> activityList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getImgList() {
            return imgList;
        }

        public void setImgList(String imgList) {
            this.imgList = imgList;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getRefundMsg() {
            return refundMsg;
        }

        public void setRefundMsg(String refundMsg) {
            this.refundMsg = refundMsg;
        }

        public String getIsPartake() {
            return isPartake;
        }

        public void setIsPartake(String isPartake) {
            this.isPartake = isPartake;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public String getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(String isEnd) {
            this.isEnd = isEnd;
        }

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityListBean> activityList) {
            this.activityList = activityList;
        }

        /**
         * A lighter record of an activity: the ActivitiesBean.DataBean fields plus address,
         * isCollection and isHot, without details, url or sign-up state.
         */
        public static class ActivityListBean implements Serializable {

            /**
             * Id of the related activity, the key for opening that activity's own detail.
             */
            private String id;
            private String title;
            private String address;
            private String beginTime;
            private String imgList;
            private String isCollection;
            /**
             * Another string flag; null when the item omits it.
             */
            private String isHot;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getImgList() {
                return imgList;
            }

            public void setImgList(String imgList) {
                this.imgList = imgList;
            }

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String isCollection) {
                this.isCollection = isCollection;
            }

            public String getIsHot() {
                return isHot;
            }

            public void setIsHot(String isHot) {
                this.isHot = isHot;
            }
        }
    }
}
