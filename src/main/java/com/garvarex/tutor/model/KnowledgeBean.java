/*
 * Holds accuracy per knowledge point. Status fields wrap a PageBean whose list has one entry per
 * point, with its name and a double accuracy. The classes only store values, and ranking or
 * formatting the accuracy is left to callers.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Accuracy per knowledge point (subject/queryKnowledgeAccuracy); answer_accuracy is 0..1.
 */
public class KnowledgeBean implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Null until setPage is called, and its list may be null too, so check both levels before
     * iteration.
     */
    private PageBean page;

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

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            /**
             * Kept as received; nothing here checks for duplicate names across entries.
             */
            private String knowledge_name;
            /**
             * A double that defaults to 0.0. Shown as a percentage, 0.625 times 100 gives 62.5,
             * which needs rounding if whole numbers are wanted.
             */
            private double answer_accuracy;

            public String getKnowledge_name() {
                return knowledge_name;
            }

            public void setKnowledge_name(String knowledge_name) {
                this.knowledge_name = knowledge_name;
            }

            public double getAnswer_accuracy() {
                return answer_accuracy;
            }

            public void setAnswer_accuracy(double answer_accuracy) {
                this.answer_accuracy = answer_accuracy;
            }
        }
    }
}
