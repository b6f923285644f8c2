/*
 * Holds one class-session record inside the same kind of status wrapper used for contracts: a
 * success flag, message, session, page, operation-id and token, with obj pointing at an ObjBean
 * for the session. That ObjBean carries grade and subject names, a classroom code, the teacher's
 * name and photo URL, start and end addresses and times, hours and a parent confirmation value.
 * Each getter and setter only returns or assigns its own field, so nothing is derived, and obj
 * stays null until set.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;

public class CourseDetailBean implements Serializable {

    private boolean result;
    private ObjBean obj;
    /**
     * Typed as Object, like page below, so callers must check the runtime type before casting.
     */
    private Object sessionid;
    private Object page;
    private String message;
    private String optId;
    private String token;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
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

    /**
     * Shares its simple name with ContractDetail.ObjBean, so code using both must qualify them
     * through their outer classes.
     */
    public static class ObjBean implements Serializable {

        private String classGradeName;
        private String classRecordDay;
        private String classRecordId;
        private String classRoomCode;
        private String classTutorialSubjectName;
        private String endClassAddress;
        /**
         * Start and end record times are primitive longs that read 0 until set. hours is a
         * separate text field and is not derived from them.
         */
        private long endRecordTime;
        private String facultyName;
        private String facultyPhotoUrl;
        private String hours;
        private String parentConfirm;
        private String startClassAddress;
        private long startRecordTime;

        public String getClassGradeName() {
            return classGradeName;
        }

        public void setClassGradeName(String classGradeName) {
            this.classGradeName = classGradeName;
        }

        public long getEndRecordTime() {
            return endRecordTime;
        }

        public void setEndRecordTime(long endRecordTime) {
            this.endRecordTime = endRecordTime;
        }

        public String getHours() {
            return hours;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public String getClassRecordDay() {
            return classRecordDay;
        }

        public void setClassRecordDay(String classRecordDay) {
            this.classRecordDay = classRecordDay;
        }

        public String getStartClassAddress() {
            return startClassAddress;
        }

        public void setStartClassAddress(String startClassAddress) {
            this.startClassAddress = startClassAddress;
        }

        public long getStartRecordTime() {
            return startRecordTime;
        }

        public void setStartRecordTime(long startRecordTime) {
            this.startRecordTime = startRecordTime;
        }

        public String getFacultyPhotoUrl() {
            return facultyPhotoUrl;
        }

        public void setFacultyPhotoUrl(String facultyPhotoUrl) {
            this.facultyPhotoUrl = facultyPhotoUrl;
        }

        public String getClassRecordId() {
            return classRecordId;
        }

        public void setClassRecordId(String classRecordId) {
            this.classRecordId = classRecordId;
        }

        public String getEndClassAddress() {
            return endClassAddress;
        }

        public void setEndClassAddress(String endClassAddress) {
            this.endClassAddress = endClassAddress;
        }

        public String getParentConfirm() {
            return parentConfirm;
        }

        public void setParentConfirm(String parentConfirm) {
            this.parentConfirm = parentConfirm;
        }

        public String getFacultyName() {
            return facultyName;
        }

        public void setFacultyName(String facultyName) {
            this.facultyName = facultyName;
        }

        public String getClassRoomCode() {
            return classRoomCode;
        }

        public void setClassRoomCode(String classRoomCode) {
            this.classRoomCode = classRoomCode;
        }

        public String getClassTutorialSubjectName() {
            return classTutorialSubjectName;
        }

        public void setClassTutorialSubjectName(String classTutorialSubjectName) {
            this.classTutorialSubjectName = classTutorialSubjectName;
        }
    }
}
