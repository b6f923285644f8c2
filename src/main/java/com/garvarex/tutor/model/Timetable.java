/*
 * Holds a timetable reply: result flag, message, token, operation id, untyped session and page,
 * and a list of ObjBean days. Each day carries its date text, a course count and a list of
 * CourseListBean entries with course and record ids, student, teacher and subject names, hours,
 * start time and several state strings. The classes only store values, so grouping courses by day
 * and keeping counts consistent is left to whoever fills them.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

public class Timetable implements Serializable {
    private boolean result;
    private Object sessionid;
    private Object page;
    private String message;
    private String optId;
    private String token;
    /**
     * getObj and setObj share one list reference with the caller; the field is null until set, so
     * callers must check for null before iterating.
     */
    private List<ObjBean> obj;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public Object getSessionid() {
        return sessionid;
    }

    public void setSessionid(Object sessionid) {
        this.sessionid = sessionid;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String courseDay;
        /**
         * courseCount is stored apart from courseList and nothing here keeps them equal, so a day
         * can report, say, 3 courses while its list holds 2 or is null.
         */
        private int courseCount;
        private List<CourseListBean> courseList;

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public String getCourseDay() {
            return courseDay;
        }

        public void setCourseDay(String courseDay) {
            this.courseDay = courseDay;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * Each entry keeps its own day in classCourseDay, independent of the enclosing courseDay;
         * nothing checks that the two match.
         */
        public static class CourseListBean {
            private String classCourseDay;
            private String classCourseId;
            /**
             * States are kept as strings, so checks must compare text such as "2" with equals
             * rather than compare numbers.
             */
            private String courseState; //0-即将上课 1-上课中  2-上课完毕
            private String studentName;
            private String hours;
            private String subjectName;
            /**
             * startCourseTime is a raw long with no unit attached and reads 0 when never set.
             */
            private long startCourseTime;
            private String classRecordId;
            /**
             * A field never set stays null, which differs from the empty string that marks the
             * not-evaluated case, so callers need to handle both.
             */
            private String parentEvaluationState; //家长评价状态 1-已评价 空字符串未评价
            private String facultyName;
            /**
             * takingClassState is another free-form state string; no values are defined or checked
             * in this class.
             */
            private String takingClassState;

            public String getFacultyName() {
                return facultyName;
            }

            public void setFacultyName(String facultyName) {
                this.facultyName = facultyName;
            }

            public String getParentEvaluationState() {
                return parentEvaluationState;
            }

            public void setParentEvaluationState(String parentEvaluationState) {
                this.parentEvaluationState = parentEvaluationState;
            }

            public long getStartCourseTime() {
                return startCourseTime;
            }

            public void setStartCourseTime(long startCourseTime) {
                this.startCourseTime = startCourseTime;
            }

            public String getHours() {
                return hours;
            }

            public void setHours(String hours) {
                this.hours = hours;
            }

            public String getClassRecordId() {
                return classRecordId;
            }

            public void setClassRecordId(String classRecordId) {
                this.classRecordId = classRecordId;
            }

            public String getCourseState() {
                return courseState;
            }

            public void setCourseState(String courseState) {
                this.courseState = courseState;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public String getClassCourseId() {
                return classCourseId;
            }

            public void setClassCourseId(String classCourseId) {
                this.classCourseId = classCourseId;
            }

            public String getTakingClassState() {
                return takingClassState;
            }

            public void setTakingClassState(String takingClassState) {
                this.takingClassState = takingClassState;
            }

            public String getClassCourseDay() {
                return classCourseDay;
            }

            public void setClassCourseDay(String classCourseDay) {
                this.classCourseDay = classCourseDay;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

        }
    }
}
