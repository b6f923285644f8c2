/*
 * Holds the materials home screen. Status fields wrap a DataBean with one advertisement picture
 * and a list of grades, and each grade carries its own list of subjects. Data is reached through
 * two list levels, grade then subject, and the select flag on each subject is the only field the
 * app itself sets after loading. Getters return the stored objects and lists themselves, so
 * setting select on an entry reached through getGradeList changes this bean.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Materials home (document/home): the ad picture and the grades with their subjects. select
 * is the app's own mark of the chosen subject.
 */
public class DownLoadMaterialsBean implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Null until setData is called, so check it before reading the ad or the grades.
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

    public static class DataBean implements Serializable {

        /**
         * ad may be null when none was set; pictureUrl is the only field it carries.
         */
        private AdBean ad;
        /**
         * Null until set. Iterate grade by grade, then over each grade's subjectList, which may
         * itself be null.
         */
        private List<GradeListBean> gradeList;

        public AdBean getAd() {
            return ad;
        }

        public void setAd(AdBean ad) {
            this.ad = ad;
        }

        public List<GradeListBean> getGradeList() {
            return gradeList;
        }

        public void setGradeList(List<GradeListBean> gradeList) {
            this.gradeList = gradeList;
        }

        public static class AdBean implements Serializable {

            private String pictureUrl;

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }
        }

        public static class GradeListBean implements Serializable {

            private String grade;
            private String gradeName;
            private List<SubjectListBean> subjectList;

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public void setSubjectList(List<SubjectListBean> subjectList) {
                this.subjectList = subjectList;
            }

            /**
             * One selectable subject within a grade. The select field is not transient, so Java
             * serialization keeps the chosen state along with the data.
             */
            public static class SubjectListBean implements Serializable {

                /**
                 * subject and subjectName are independent strings, and nothing here keeps them
                 * consistent.
                 */
                private String subject;
                private String subjectName;
                /**
                 * Defaults to false, so every subject starts unselected. Nothing here clears other
                 * entries when one is set, so keeping a single choice is up to the caller.
                 */
                private boolean select;

                public String getSubject() {
                    return subject;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public void setSubjectName(String subjectName) {
                    this.subjectName = subjectName;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
