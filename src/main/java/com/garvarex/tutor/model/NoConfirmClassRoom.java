/*
 * Holds a server reply in memory: a success flag, a message, an operation id, a token, session and
 * page values kept as untyped Object, and a list of ObjBean entries, each one a class record with
 * start and end times, hours, addresses, subject, grade, teacher name and photo link, and the
 * parent's confirm and opinion states. The outer class and ObjBean only store and return values;
 * nothing here validates, converts or links one field to another, so any meaning given to the
 * state strings lives with the code that reads them.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Both this class and ObjBean implement Serializable without a serialVersionUID, so the runtime
 * derives the id from the class shape, and adding, removing or retyping a field changes it and
 * makes earlier serialized forms unreadable.
 */
public class NoConfirmClassRoom implements Serializable {
    private boolean result;
    /**
     * sessionid and page are typed Object, so whatever value is stored is kept as is and callers
     * must check its runtime type before casting.
     */
    private Object sessionid;
    private Object page;
    private String message;
    private String optId;
    private String token;
    /**
     * getObj hands back this same list reference and setObj stores the caller's list, so changes
     * made through either side show up in the other; the field stays null until setObj is called.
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

    public static class ObjBean implements Serializable {
        /**
         * Start and end times are raw long values with no unit or zone attached here; they read 0
         * when never set, unlike the String fields, which stay null.
         */
        private long startRecordTime;
        private long endRecordTime;
        /**
         * hours is kept as text, so any arithmetic on it needs parsing by the caller.
         */
        private String hours;
        private String classRecordId;
        private String endClassAddress;
        /**
         * parentConfirm and parentOpinionState are free-form strings with no allowed values
         * enforced, so callers tell states apart only by comparing text.
         */
        private String parentConfirm;
        private String facultyName;
        private String classRecordDay;
        private String classRoomCode;
        private String classTutorialSubjectName;
        private String classGradeName;
        private String startClassAddress;
        private String facultyPhotoUrl;
        private String parentOpinionState;

        public String getParentOpinionState() {
            return parentOpinionState;
        }

        public void setParentOpinionState(String parentOpinionState) {
            this.parentOpinionState = parentOpinionState;
        }

        public String getFacultyPhotoUrl() {
            return facultyPhotoUrl;
        }

        public void setFacultyPhotoUrl(String facultyPhotoUrl) {
            this.facultyPhotoUrl = facultyPhotoUrl;
        }

        public String getClassGradeName() {
            return classGradeName;
        }

        public void setClassGradeName(String classGradeName) {
            this.classGradeName = classGradeName;
        }

        public long getStartRecordTime() {
            return startRecordTime;
        }

        public void setStartRecordTime(long startRecordTime) {
            this.startRecordTime = startRecordTime;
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

        public String getClassRecordDay() {
            return classRecordDay;
        }

        public void setClassRecordDay(String classRecordDay) {
            this.classRecordDay = classRecordDay;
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

        public String getStartClassAddress() {
            return startClassAddress;
        }

        public void setStartClassAddress(String startClassAddress) {
            this.startClassAddress = startClassAddress;
        }
    }
}
