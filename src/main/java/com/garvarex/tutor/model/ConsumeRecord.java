/*
 * Holds one reply as a tree with three levels. At the top are a result flag, a message, the
 * session, optId and token strings, an untyped page value and a payload object. The payload
 * carries two independent lists, one of contract rows and one of cost rows, and each contract row
 * nests its own list of receivable rows. Callers read the tree top-down through getters. No type
 * here parses, checks or computes anything: amounts and times stay as strings, and references stay
 * null until set.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field here or in a nested class changes that value, and bytes
 * written before the change then fail to deserialize.
 */
public class ConsumeRecord implements Serializable {

    private boolean result;
    /**
     * Null until set, so readers must check it before calling getContractVOList or getCostVOList.
     */
    private ObjBean obj;
    private String sessionid;
    /**
     * Typed Object, so it holds whatever value was assigned and readers must check the type before
     * casting. Writing the reply with Java serialization throws NotSerializableException if this
     * value's class is not serializable.
     */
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

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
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
     * Keeps the contract list and the cost list side by side with no link between a cost row and a
     * contract row. Both lists are null until set. The getters hand back the stored list itself,
     * so adding to or removing from a returned list changes this bean.
     */
    public static class ObjBean implements Serializable {
        private List<ContractVOListBean> contractVOList;
        private List<CostVOListBean> costVOList;

        public List<ContractVOListBean> getContractVOList() {
            return contractVOList;
        }

        public void setContractVOList(List<ContractVOListBean> contractVOList) {
            this.contractVOList = contractVOList;
        }

        public List<CostVOListBean> getCostVOList() {
            return costVOList;
        }

        public void setCostVOList(List<CostVOListBean> costVOList) {
            this.costVOList = costVOList;
        }

        /**
         * Contract money, start, end and sign times are plain strings that callers must parse
         * themselves. The three discount fields start as empty strings while the other fields
         * start as null, so the same unset check does not fit both groups.
         */
        public static class ContractVOListBean implements Serializable {

            private String contractStartTime;
            private String signTime;
            private String contractId;
            private String contractMoney;
            private String contractCode;
            private String contractEndTime;
            /**
             * Null until set; an empty list and an absent list are different states that callers
             * must each handle.
             */
            private List<ReceivableVOListBean> receivableVOList;

            private String contractPreferentialMoney="";//子合同优惠后金额
            private String preferentialType="";//优惠ID
            private String preferentialMoney="";//优惠金额

            public String getContractPreferentialMoney() {
                return contractPreferentialMoney;
            }

            public void setContractPreferentialMoney(String contractPreferentialMoney) {
                this.contractPreferentialMoney = contractPreferentialMoney;
            }

            public String getPreferentialType() {
                return preferentialType;
            }

            public void setPreferentialType(String preferentialType) {
                this.preferentialType = preferentialType;
            }

            public String getPreferentialMoney() {
                return preferentialMoney;
            }

            public void setPreferentialMoney(String preferentialMoney) {
                this.preferentialMoney = preferentialMoney;
            }

            public String getContractEndTime() {
                return contractEndTime;
            }

            public void setContractEndTime(String contractEndTime) {
                this.contractEndTime = contractEndTime;
            }

            public String getContractStartTime() {
                return contractStartTime;
            }

            public void setContractStartTime(String contractStartTime) {
                this.contractStartTime = contractStartTime;
            }

            public String getSignTime() {
                return signTime;
            }

            public void setSignTime(String signTime) {
                this.signTime = signTime;
            }

            public String getContractId() {
                return contractId;
            }

            public void setContractId(String contractId) {
                this.contractId = contractId;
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

            public List<ReceivableVOListBean> getReceivableVOList() {
                return receivableVOList;
            }

            public void setReceivableVOList(List<ReceivableVOListBean> receivableVOList) {
                this.receivableVOList = receivableVOList;
            }

            /**
             * payWay and payWayName, and receivableType and receivableTypeName, are stored
             * separately, and setting one never updates its partner. The two name fields start as
             * empty strings and the other three start as null. receivableMoney is a string and is
             * not summed or checked against the contract money here.
             */
            public static class ReceivableVOListBean implements Serializable {

                private String receivableType;
                private String payWay;
                private String receivableMoney;
                private String receivableTypeName="";//应收类型
                private String payWayName="";//支付方式名称

                public String getReceivableTypeName() {
                    return receivableTypeName;
                }

                public void setReceivableTypeName(String receivableTypeName) {
                    this.receivableTypeName = receivableTypeName;
                }

                public String getPayWayName() {
                    return payWayName;
                }

                public void setPayWayName(String payWayName) {
                    this.payWayName = payWayName;
                }

                public String getReceivableType() {
                    return receivableType;
                }

                public void setReceivableType(String receivableType) {
                    this.receivableType = receivableType;
                }

                public String getPayWay() {
                    return payWay;
                }

                public void setPayWay(String payWay) {
                    this.payWay = payWay;
                }

                public String getReceivableMoney() {
                    return receivableMoney;
                }

                public void setReceivableMoney(String receivableMoney) {
                    this.receivableMoney = receivableMoney;
                }
            }
        }

        /**
         * All three fields are null until set. consumptionDate is kept as given, with no format
         * check or parsing, and consumptionMoney is a string that must be parsed before any
         * arithmetic.
         */
        public static class CostVOListBean implements Serializable {

            private String consumptionMoney;
            private String consumptionProject;
            private String consumptionDate;

            public String getConsumptionMoney() {
                return consumptionMoney;
            }

            public void setConsumptionMoney(String consumptionMoney) {
                this.consumptionMoney = consumptionMoney;
            }

            public String getConsumptionProject() {
                return consumptionProject;
            }

            public void setConsumptionProject(String consumptionProject) {
                this.consumptionProject = consumptionProject;
            }

            public String getConsumptionDate() {
                return consumptionDate;
            }

            public void setConsumptionDate(String consumptionDate) {
                this.consumptionDate = consumptionDate;
            }
        }


    }
}
