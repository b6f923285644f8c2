/*
 * Holds the per-subject lesson balance. The status fields wrap a PageBean whose list has one
 * ListBean per subject, with its name, a continue-class flag and the used and unused counts. The
 * counts and the flag are all Strings, so any arithmetic or comparison needs parsing first; the
 * classes themselves convert nothing.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Per-subject lesson balance (CONSUMPTION_DETAIL). isContinueClass "1" = 续课.
 */
public class ConChild implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Null until setPage is called, and its list may also be null, so both levels need checking
     * before iteration.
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

        /**
         * One row per subject. The used and unused counts are independent fields, and nothing here
         * keeps them in step.
         */
        public static class ListBean implements Serializable {

            private String classTutorialSubjectName;
            /**
             * Compare as "1".equals(getIsContinueClass()), so a null value yields false instead of
             * throwing.
             */
            private String isContinueClass;
            /**
             * Counts arrive as text. Integer.parseInt turns "12" and "8" into 12 and 8, which sum
             * to 20, and it throws NumberFormatException for null or non-numeric text.
             */
            private String useClassAmount;
            private String unUseClassAmount;

            public String getClassTutorialSubjectName() {
                return classTutorialSubjectName;
            }

            public void setClassTutorialSubjectName(String classTutorialSubjectName) {
                this.classTutorialSubjectName = classTutorialSubjectName;
            }

            public String getIsContinueClass() {
                return isContinueClass;
            }

            public void setIsContinueClass(String isContinueClass) {
                this.isContinueClass = isContinueClass;
            }

            public String getUseClassAmount() {
                return useClassAmount;
            }

            public void setUseClassAmount(String useClassAmount) {
                this.useClassAmount = useClassAmount;
            }

            public String getUnUseClassAmount() {
                return unUseClassAmount;
            }

            public void setUnUseClassAmount(String unUseClassAmount) {
                this.unUseClassAmount = unUseClassAmount;
            }
        }
    }
}
