/*
 * Holds the result of checking one test's answers. An envelope of status fields wraps an ObjBean,
 * which carries the overall accuracy and a per-question list, and each question may carry its own
 * list of sub-question results. Every type only holds fields: getters and setters read and write
 * them directly with no checks, so a caller gets back the very list instance that was stored. All
 * nested types implement Serializable, because Java serialization fails if any object reachable
 * from the outer bean is not serializable.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answers of one test (subject/queryAnswerValidity). answer_accuracy is a fraction 0..1.
 */
public class AnswerBean implements Serializable {

    /**
     * A primitive boolean defaults to false, so a bean whose setResult was never called reads as a
     * failed call.
     */
    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Stays null until setObj is called, so callers must check it before reading the accuracy or
     * the question list.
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
         * Defaults to 0.0 when never set. Shown as a percentage it needs scaling, so 0.75 times
         * 100 gives 75.
         */
        private double answer_accuracy;
        private List<AnswerValiditysBean> answerValiditys;

        public double getAnswer_accuracy() {
            return answer_accuracy;
        }

        public void setAnswer_accuracy(double answer_accuracy) {
            this.answer_accuracy = answer_accuracy;
        }

        public List<AnswerValiditysBean> getAnswerValiditys() {
            return answerValiditys;
        }

        public void setAnswerValiditys(List<AnswerValiditysBean> answerValiditys) {
            this.answerValiditys = answerValiditys;
        }

        /**
         * One entry per question. childAnsweraliditys adds a further level of results that carry
         * only an id and a right flag, and it is null when never set.
         */
        public static class AnswerValiditysBean implements Serializable {

            private String question_id;
            private boolean right;
            /**
             * sort is kept as a String, so ordering by it compares text, and "10" sorts before
             * "9".
             */
            private String sort;
            private List<ChildAnsweraliditysBean> childAnsweraliditys;

            public String getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(String question_id) {
                this.question_id = question_id;
            }

            public boolean isRight() {
                return right;
            }

            public void setRight(boolean right) {
                this.right = right;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public List<ChildAnsweraliditysBean> getChildAnsweraliditys() {
                return childAnsweraliditys;
            }

            public void setChildAnsweraliditys(List<ChildAnsweraliditysBean> childAnsweraliditys) {
                this.childAnsweraliditys = childAnsweraliditys;
            }
        }

        public static class ChildAnsweraliditysBean implements Serializable {

            private String question_id;
            private boolean right;

            public String getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(String question_id) {
                this.question_id = question_id;
            }

            public boolean isRight() {
                return right;
            }

            public void setRight(boolean right) {
                this.right = right;
            }
        }
    }
}
