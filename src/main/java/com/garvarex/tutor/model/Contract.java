/*
 * Holds a reply whose payload is a list of contract summaries, together with a result flag, a
 * message, optId, a token and untyped session and page values. Each summary keeps its id, code,
 * title, amounts, sign state and discount name as plain strings, with no parsing or computing.
 * These types do not implement Serializable, unlike the other reply types in this package, so Java
 * serialization rejects them as they stand.
 */
package com.garvarex.tutor.model;

import java.util.List;

public class Contract {

    private boolean result;
    /**
     * Typed Object rather than String, so readers get whatever value was assigned and must check
     * its type before treating it as text.
     */
    private Object sessionid;
    private Object page;
    private String message;
    private String optId;
    private String token;
    /**
     * Null until set and possibly empty. The getter returns the stored list itself, so changes
     * made through it show up in this reply.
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

    /**
     * All ten fields are null until set. parentSignState and parentSignStateName are stored
     * separately, and nothing keeps them in step. contractMoney, contractPreferentialMoney and
     * actualReceivableMoney are independent strings: none is derived from another here, so any
     * total or difference must be parsed and computed by the caller.
     */
    public static class ObjBean {

        private String id;
        private String contractCode;
        private String contractTitle;
        private String contractMoney;
        private String parentSignState;
        private String parentSignStateName;
        private String subjectValue;
        private String preferentialName;
        private String contractPreferentialMoney;
        private String actualReceivableMoney;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContractPreferentialMoney() {
            return contractPreferentialMoney;
        }

        public void setContractPreferentialMoney(String contractPreferentialMoney) {
            this.contractPreferentialMoney = contractPreferentialMoney;
        }

        public String getContractTitle() {
            return contractTitle;
        }

        public void setContractTitle(String contractTitle) {
            this.contractTitle = contractTitle;
        }

        public String getSubjectValue() {
            return subjectValue;
        }

        public void setSubjectValue(String subjectValue) {
            this.subjectValue = subjectValue;
        }



        public String getActualReceivableMoney() {
            return actualReceivableMoney;
        }

        public void setActualReceivableMoney(String actualReceivableMoney) {
            this.actualReceivableMoney = actualReceivableMoney;
        }

        public String getParentSignState() {
            return parentSignState;
        }

        public void setParentSignState(String parentSignState) {
            this.parentSignState = parentSignState;
        }

        public String getPreferentialName() {
            return preferentialName;
        }

        public void setPreferentialName(String preferentialName) {
            this.preferentialName = preferentialName;
        }

        public String getParentSignStateName() {
            return parentSignStateName;
        }

        public void setParentSignStateName(String parentSignStateName) {
            this.parentSignStateName = parentSignStateName;
        }

        public String getContractMoney() {
            return contractMoney;
        }

        public void setContractMoney(String contractMoney) {
            this.contractMoney = contractMoney;
        }

        public String getContractCode() {
            return contractCode;
        }

        public void setContractCode(String contractCode) {
            this.contractCode = contractCode;
        }


    }
}
