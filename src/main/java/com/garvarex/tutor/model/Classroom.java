/*
 * Holds a paged server reply: top-level status fields plus a PageBean with paging numbers and a
 * list of entries, each a flat set of text and number fields. Data flows one way: whatever fills
 * the object sets the values and readers use getters, with nothing computed, filtered or checked.
 * Entry fields mostly start as empty strings or zero, so an unfilled entry reads "" or 0 rather
 * than null; longitude and classRoomAddress are the exceptions. All three levels implement
 * Serializable, so a reply or a single entry can travel in an Intent or Bundle.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding, removing or retyping any field here or in the nested
 * classes changes the computed identity and breaks reading older serialized copies.
 */
public class Classroom implements Serializable {

    private boolean result;
    /**
     * Typed Object, so anything fits, but serializing the reply succeeds only if the stored value
     * is Serializable at run time.
     */
    private Object obj;
    private String sessionid;
    /**
     * The paging block holds the list; it is null if never set, so callers check it before calling
     * getList.
     */
    private PageBean page;
    private String message;
    private String optId;
    private String token;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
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
     * Static and Serializable, so it is written out as part of the reply without any
     * outer-instance reference.
     */
    public static class PageBean implements Serializable {
            /**
             * pageNo, count and pageSize are primitives defaulting to 0; nothing here relates
             * them, so count is not checked against the list size and pageNo is not checked
             * against pageSize.
             */
            private int pageNo;
            private int count;
            private int pageSize;
            /**
             * Explicitly null until setList runs, and getList returns it as is, so an empty page
             * and a missing list are different cases for callers. The list is stored by reference,
             * so later changes the caller makes to it show through getList.
             */
            private List<ListBean> list=null;
            public int getPageNo() {
                return pageNo;
            }
            public void setPageNo(int pageNo) {
                this.pageNo = pageNo;
            }
            public int getCount() {
                return count;
            }
            public void setCount(int count) {
                this.count = count;
            }
            public int getPageSize() {
                return pageSize;
            }
            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }
            public List<ListBean> getList() {
                return list;
            }
            public void setList(List<ListBean> list) {
                this.list = list;
            }
            /**
             * Field initializers give a freshly constructed entry "" for text and 0 for numbers;
             * these defaults hold only for fields that were never set afterwards.
             */
            public static class ListBean implements Serializable {

                private String classroomStatue="";
                private String classGradeName="";
                private String classRoomId="";
                /**
                 * facultySex is an int code, not text; no mapping from codes to meanings is
                 * defined here.
                 */
                private int facultySex=0;
                private String facultyPhone="";
                private String facultyCollegeName="";
                private String classTutorialSubject="";
                private String noEvaluationRecordId="";
                /**
                 * Prices and counts such as classSubjectPrice, classSubjectCount,
                 * startingClassCount and overClassCount are Strings that default to "" and must be
                 * parsed by callers, whereas noConfirmCount and isContinueClass are ints
                 * defaulting to 0.
                 */
                private String classSubjectPrice="";
                private String facultyId="";
                private String facultyPhotoUrl="";
                private String classRecordId="";
                private String studentName="";
                private String classSubjectCount="";
                private String facultyGradeName="";
                private String facultyName="";
                private String facultyProfessional="";
                private String takingClassState="";
                private String classRoomCode="";
                private String classTutorialSubjectName="";
                private String startingClassCount="";
                private String overClassCount="";
                /**
                 * An int rather than a boolean, so any integer is accepted; nothing limits it to 0
                 * and 1.
                 */
                private int isContinueClass=0;
                private int noConfirmCount=0;
                /**
                 * longitude and classRoomAddress have no initializer, so unlike every other entry
                 * field they read null until set.
                 */
                private String longitude;
                private String classRoomAddress;

                /**
                 * The getters and setters from here on store and return values unchanged. A setter
                 * called with null replaces the empty-string default with null, so "" is
                 * guaranteed only for fields never set.
                 */
                public int getNoConfirmCount() {
                    return noConfirmCount;
                }

                public void setNoConfirmCount(int noConfirmCount) {
                    this.noConfirmCount = noConfirmCount;
                }

                public String getLongitude() {
                    return longitude;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }

                public String getClassRoomAddress() {
                    return classRoomAddress;
                }

                public void setClassRoomAddress(String classRoomAddress) {
                    this.classRoomAddress = classRoomAddress;
                }

                public int getIsContinueClass() {
                    return isContinueClass;
                }

                public void setIsContinueClass(int isContinueClass) {
                    this.isContinueClass = isContinueClass;
                }

                public String getOverClassCount() {
                    return overClassCount;
                }

                public void setOverClassCount(String overClassCount) {
                    this.overClassCount = overClassCount;
                }

                public String getClassroomStatue() {
                    return classroomStatue;
                }

                public void setClassroomStatue(String classroomStatue) {
                    this.classroomStatue = classroomStatue;
                }

                public String getClassGradeName() {
                    return classGradeName;
                }

                public void setClassGradeName(String classGradeName) {
                    this.classGradeName = classGradeName;
                }

                /**
                 * classRoomId and classRecordId are separate fields; neither setter touches the
                 * other.
                 */
                public String getClassRoomId() {
                    return classRoomId;
                }

                public void setClassRoomId(String classRoomId) {
                    this.classRoomId = classRoomId;
                }

                public int getFacultySex() {
                    return facultySex;
                }

                public void setFacultySex(int facultySex) {
                    this.facultySex = facultySex;
                }

                public String getFacultyPhone() {
                    return facultyPhone;
                }

                public void setFacultyPhone(String facultyPhone) {
                    this.facultyPhone = facultyPhone;
                }

                public String getFacultyCollegeName() {
                    return facultyCollegeName;
                }

                public void setFacultyCollegeName(String facultyCollegeName) {
                    this.facultyCollegeName = facultyCollegeName;
                }

                public String getClassTutorialSubject() {
                    return classTutorialSubject;
                }

                public void setClassTutorialSubject(String classTutorialSubject) {
                    this.classTutorialSubject = classTutorialSubject;
                }

                public String getNoEvaluationRecordId() {
                    return noEvaluationRecordId;
                }

                public void setNoEvaluationRecordId(String noEvaluationRecordId) {
                    this.noEvaluationRecordId = noEvaluationRecordId;
                }

                public String getClassSubjectPrice() {
                    return classSubjectPrice;
                }

                public void setClassSubjectPrice(String classSubjectPrice) {
                    this.classSubjectPrice = classSubjectPrice;
                }

                public String getFacultyId() {
                    return facultyId;
                }

                public void setFacultyId(String facultyId) {
                    this.facultyId = facultyId;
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

                public String getStudentName() {
                    return studentName;
                }

                public void setStudentName(String studentName) {
                    this.studentName = studentName;
                }

                public String getClassSubjectCount() {
                    return classSubjectCount;
                }

                public void setClassSubjectCount(String classSubjectCount) {
                    this.classSubjectCount = classSubjectCount;
                }

                public String getFacultyGradeName() {
                    return facultyGradeName;
                }

                public void setFacultyGradeName(String facultyGradeName) {
                    this.facultyGradeName = facultyGradeName;
                }

                public String getFacultyName() {
                    return facultyName;
                }

                public void setFacultyName(String facultyName) {
                    this.facultyName = facultyName;
                }

                public String getFacultyProfessional() {
                    return facultyProfessional;
                }

                public void setFacultyProfessional(String facultyProfessional) {
                    this.facultyProfessional = facultyProfessional;
                }

                public String getTakingClassState() {
                    return takingClassState;
                }

                public void setTakingClassState(String takingClassState) {
                    this.takingClassState = takingClassState;
                }

                public String getClassRoomCode() {
                    return classRoomCode;
                }

                public void setClassRoomCode(String classRoomCode) {
                    this.classRoomCode = classRoomCode;
                }

                /**
                 * classTutorialSubject and classTutorialSubjectName are stored independently, with
                 * no lookup between them.
                 */
                public String getClassTutorialSubjectName() {
                    return classTutorialSubjectName;
                }

                public void setClassTutorialSubjectName(String classTutorialSubjectName) {
                    this.classTutorialSubjectName = classTutorialSubjectName;
                }

                public String getStartingClassCount() {
                    return startingClassCount;
                }

                public void setStartingClassCount(String startingClassCount) {
                    this.startingClassCount = startingClassCount;
                }
            }
    }
}
