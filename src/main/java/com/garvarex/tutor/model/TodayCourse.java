/*
 * Carries two course lists inside the response envelope: obj holds the plans for today and the
 * next plans, each a list of its own row type. The two row types repeat most of the same fields
 * but are unrelated classes, so code that treats them alike must read each one separately, and a
 * field added to one is not in the other. Times are primitive longs while the state and live flags
 * are text, so callers compare those with equals.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Course plans (PLANLIST): today's and the next ones. startCourseTime is epoch ms; courseState
 * -1 调课中, 0 待上课, 1 上课中, 2 未确认, 3 已确认; isLive "1" = a live stream is on.
 */
public class TodayCourse implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Null until set; both lists under it are also null until set, and either can be null while
     * the other is present.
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

        /**
         * Separate from nextCoursePlan: the two lists are set and read on their own, and nothing
         * here merges or orders them.
         */
        private List<TodayCoursePlanBean> todayCoursePlan;
        private List<NextCoursePlanBean> nextCoursePlan;

        public List<TodayCoursePlanBean> getTodayCoursePlan() {
            return todayCoursePlan;
        }

        public void setTodayCoursePlan(List<TodayCoursePlanBean> todayCoursePlan) {
            this.todayCoursePlan = todayCoursePlan;
        }

        public List<NextCoursePlanBean> getNextCoursePlan() {
            return nextCoursePlan;
        }

        public void setNextCoursePlan(List<NextCoursePlanBean> nextCoursePlan) {
            this.nextCoursePlan = nextCoursePlan;
        }

        /**
         * Today's rows differ from the next rows only by classRecordId and rtmpPullUri; every
         * other field matches NextCoursePlanBean one for one.
         */
        public static class TodayCoursePlanBean implements Serializable {

            private String classRecordId;
            private String classCourseId;
            private String classCourseDay;
            /**
             * Must stay long: a millisecond count passes the int limit of 2,147,483,647 after
             * about 24.8 days, so an int field would overflow. Dividing by 1000 gives seconds,
             * e.g. 90000 becomes 90.
             */
            private long startCourseTime;
            private String facultyName;
            private String subjectName;
            /**
             * Kept as text, so arithmetic needs parsing, and Double.parseDouble throws on null or
             * on text that is not a number.
             */
            private String hours;
            /**
             * State codes are text, including the negative one, so a check reads
             * "-1".equals(getCourseState()); parsing to int first would throw
             * NumberFormatException on null.
             */
            private String courseState;
            /**
             * A text flag; only an equals test against the expected literal is meaningful, and
             * null matches nothing.
             */
            private String isLive;
            /**
             * Only today's rows have this stream address; a next row has no such field, so code
             * that needs it must hold a TodayCoursePlanBean.
             */
            private String rtmpPullUri;

            public String getClassRecordId() {
                return classRecordId;
            }

            public void setClassRecordId(String classRecordId) {
                this.classRecordId = classRecordId;
            }

            public String getClassCourseId() {
                return classCourseId;
            }

            public void setClassCourseId(String classCourseId) {
                this.classCourseId = classCourseId;
            }

            public String getClassCourseDay() {
                return classCourseDay;
            }

            public void setClassCourseDay(String classCourseDay) {
                this.classCourseDay = classCourseDay;
            }

            public long getStartCourseTime() {
                return startCourseTime;
            }

            public void setStartCourseTime(long startCourseTime) {
                this.startCourseTime = startCourseTime;
            }

            public String getFacultyName() {
                return facultyName;
            }

            public void setFacultyName(String facultyName) {
                this.facultyName = facultyName;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getHours() {
                return hours;
            }

            public void setHours(String hours) {
                this.hours = hours;
            }

            public String getCourseState() {
                return courseState;
            }

            public void setCourseState(String courseState) {
                this.courseState = courseState;
            }

            public String getIsLive() {
                return isLive;
            }

            public void setIsLive(String isLive) {
                this.isLive = isLive;
            }

            public String getRtmpPullUri() {
                return rtmpPullUri;
            }

            public void setRtmpPullUri(String rtmpPullUri) {
                this.rtmpPullUri = rtmpPullUri;
            }
        }

        /**
         * Mirrors TodayCoursePlanBean without the record id and the stream address, so edits to
         * the shared fields must be made in both classes.
         */
        public static class NextCoursePlanBean implements Serializable {

            private String classCourseId;
            private String classCourseDay;
            /**
             * Kept long like today's startCourseTime; the gap between two plans is a plain
             * subtraction, e.g. 3,600,000 ms is one hour.
             */
            private long startCourseTime;
            private String facultyName;
            private String subjectName;
            private String hours;
            /**
             * Text like today's courseState; compare it with equals rather than ==.
             */
            private String courseState;
            private String isLive;

            public String getClassCourseId() {
                return classCourseId;
            }

            public void setClassCourseId(String classCourseId) {
                this.classCourseId = classCourseId;
            }

            public String getClassCourseDay() {
                return classCourseDay;
            }

            public void setClassCourseDay(String classCourseDay) {
                this.classCourseDay = classCourseDay;
            }

            public long getStartCourseTime() {
                return startCourseTime;
            }

            public void setStartCourseTime(long startCourseTime) {
                this.startCourseTime = startCourseTime;
            }

            public String getFacultyName() {
                return facultyName;
            }

            public void setFacultyName(String facultyName) {
                this.facultyName = facultyName;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getHours() {
                return hours;
            }

            public void setHours(String hours) {
                this.hours = hours;
            }

            public String getCourseState() {
                return courseState;
            }

            public void setCourseState(String courseState) {
                this.courseState = courseState;
            }

            public String getIsLive() {
                return isLive;
            }

            public void setIsLive(String isLive) {
                this.isLive = isLive;
            }
        }
    }
}
