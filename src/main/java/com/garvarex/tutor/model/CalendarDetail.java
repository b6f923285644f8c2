/*
 * Holds one server reply as plain fields: a success flag, a message, identifier and token strings,
 * and a payload object of text fields and two long timestamps. Values are only stored and
 * returned; nothing here validates, converts or derives them, except that one getter turns null
 * into an empty string. Both levels implement Serializable, so a whole reply can be placed in an
 * Intent extra or Bundle and rebuilt on the other side.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and previously serialized instances then fail to deserialize.
 */
public class CalendarDetail implements Serializable {

    /**
     * Primitive, so a reply whose flag was never set reads false rather than null.
     */
    private boolean result;
    /**
     * The payload may be null if never set, so callers check it before reading its fields.
     */
    private ObjBean obj;
    /**
     * sessionid and page are typed Object, so any value fits, but serializing the reply succeeds
     * only if what is stored here is itself Serializable at run time; otherwise
     * NotSerializableException is thrown.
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
     * Static, so it carries no reference to an outer instance. It must be Serializable itself
     * because obj is a non-transient field of a Serializable class.
     */
    public static class ObjBean implements Serializable {

        private String teacherSuggestions;
        private String homeworkSend;
        /**
         * The state fields are Strings, not enums or numbers: any value is accepted as given, and
         * callers must compare them as strings.
         */
        private String parentEvaluationState;
        private String parentOpinionState;
        private String parentEvaluation;
        private String parentOpinionContent;
        private String opinionDisposeResults;
        private String classroomId;
        /**
         * Amounts such as facultyReward, thisCompensation and facultyTotalReward are kept as text;
         * any arithmetic needs parsing by the caller, which fails on empty or non-numeric text.
         */
        private String facultyReward;
        /**
         * The two record times are primitive longs, so an unset time reads 0, not null; no unit or
         * time zone is applied here.
         */
        private long endRecordTime;
        /**
         * hours is a String too, so a value like "1.5" is kept exactly as received, with no
         * rounding.
         */
        private String hours;
        private String thisCompensation;
        private String masterDegreeName;
        private String classCourseId;
        private String classroomDiscipline;
        private String classConclusion;
        /**
         * Pairs such as settlementState and settlementStateName, or masterDegree and
         * masterDegreeName, are stored independently; setting one never updates the other.
         */
        private String settlementState;
        private String lastHomeworkEvaluationName;
        private String classroomDisciplineName;
        private String facultyTotalReward;
        private long startRecordTime;
        private String teachingTheme;
        private String settlementStateName;
        private String classRecordId;
        private String homeWork;
        private String lastHomeworkEvaluation;
        private String facutltySubsidies;
        private String masterDegree;
        private String workConclusionState;

        public String getTeacherSuggestions() {
            // The only null-safe getter: an unset teacherSuggestions returns "" so it can be shown
            // or measured without a null check, while every other String getter here can return
            // null.
            if (teacherSuggestions==null){
                return  "";
            }
            return teacherSuggestions;
        }

        /**
         * Stores null as given; the empty-string substitution happens only on read.
         */
        public void setTeacherSuggestions(String teacherSuggestions) {
            this.teacherSuggestions = teacherSuggestions;
        }

        public String getHomeworkSend() {
            return homeworkSend;
        }

        public void setHomeworkSend(String homeworkSend) {
            this.homeworkSend = homeworkSend;
        }

        public String getParentEvaluationState() {
            return parentEvaluationState;
        }

        public void setParentEvaluationState(String parentEvaluationState) {
            this.parentEvaluationState = parentEvaluationState;
        }

        public String getParentOpinionState() {
            return parentOpinionState;
        }

        public void setParentOpinionState(String parentOpinionState) {
            this.parentOpinionState = parentOpinionState;
        }

        public String getParentEvaluation() {
            return parentEvaluation;
        }

        public void setParentEvaluation(String parentEvaluation) {
            this.parentEvaluation = parentEvaluation;
        }

        public String getParentOpinionContent() {
            return parentOpinionContent;
        }

        public void setParentOpinionContent(String parentOpinionContent) {
            this.parentOpinionContent = parentOpinionContent;
        }

        public String getOpinionDisposeResults() {
            return opinionDisposeResults;
        }

        public void setOpinionDisposeResults(String opinionDisposeResults) {
            this.opinionDisposeResults = opinionDisposeResults;
        }

        public String getClassroomId() {
            return classroomId;
        }

        public void setClassroomId(String classroomId) {
            this.classroomId = classroomId;
        }

        public String getFacultyReward() {
            return facultyReward;
        }

        public void setFacultyReward(String facultyReward) {
            this.facultyReward = facultyReward;
        }

        /**
         * Returns 0 when no end time was ever set, and callers must tell that apart from a real
         * time.
         */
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

        public String getThisCompensation() {
            return thisCompensation;
        }

        public void setThisCompensation(String thisCompensation) {
            this.thisCompensation = thisCompensation;
        }

        public String getMasterDegreeName() {
            return masterDegreeName;
        }

        public void setMasterDegreeName(String masterDegreeName) {
            this.masterDegreeName = masterDegreeName;
        }

        public String getClassCourseId() {
            return classCourseId;
        }

        public void setClassCourseId(String classCourseId) {
            this.classCourseId = classCourseId;
        }

        public String getClassroomDiscipline() {
            return classroomDiscipline;
        }

        public void setClassroomDiscipline(String classroomDiscipline) {
            this.classroomDiscipline = classroomDiscipline;
        }

        public String getClassConclusion() {
            return classConclusion;
        }

        public void setClassConclusion(String classConclusion) {
            this.classConclusion = classConclusion;
        }

        public String getSettlementState() {
            return settlementState;
        }

        public void setSettlementState(String settlementState) {
            this.settlementState = settlementState;
        }

        public String getLastHomeworkEvaluationName() {
            return lastHomeworkEvaluationName;
        }

        public void setLastHomeworkEvaluationName(String lastHomeworkEvaluationName) {
            this.lastHomeworkEvaluationName = lastHomeworkEvaluationName;
        }

        public String getClassroomDisciplineName() {
            return classroomDisciplineName;
        }

        public void setClassroomDisciplineName(String classroomDisciplineName) {
            this.classroomDisciplineName = classroomDisciplineName;
        }

        public String getFacultyTotalReward() {
            return facultyTotalReward;
        }

        public void setFacultyTotalReward(String facultyTotalReward) {
            this.facultyTotalReward = facultyTotalReward;
        }

        public long getStartRecordTime() {
            return startRecordTime;
        }

        public void setStartRecordTime(long startRecordTime) {
            this.startRecordTime = startRecordTime;
        }

        public String getTeachingTheme() {
            return teachingTheme;
        }

        public void setTeachingTheme(String teachingTheme) {
            this.teachingTheme = teachingTheme;
        }

        public String getSettlementStateName() {
            return settlementStateName;
        }

        public void setSettlementStateName(String settlementStateName) {
            this.settlementStateName = settlementStateName;
        }

        public String getClassRecordId() {
            return classRecordId;
        }

        public void setClassRecordId(String classRecordId) {
            this.classRecordId = classRecordId;
        }

        public String getHomeWork() {
            return homeWork;
        }

        public void setHomeWork(String homeWork) {
            this.homeWork = homeWork;
        }

        public String getLastHomeworkEvaluation() {
            return lastHomeworkEvaluation;
        }

        public void setLastHomeworkEvaluation(String lastHomeworkEvaluation) {
            this.lastHomeworkEvaluation = lastHomeworkEvaluation;
        }

        public String getFacutltySubsidies() {
            return facutltySubsidies;
        }

        public void setFacutltySubsidies(String facutltySubsidies) {
            this.facutltySubsidies = facutltySubsidies;
        }

        public String getMasterDegree() {
            return masterDegree;
        }

        public void setMasterDegree(String masterDegree) {
            this.masterDegree = masterDegree;
        }

        public String getWorkConclusionState() {
            return workConclusionState;
        }

        /**
         * Like every setter in this class, it accepts null or any string without checks.
         */
        public void setWorkConclusionState(String workConclusionState) {
            this.workConclusionState = workConclusionState;
        }
    }
}
