/*
 * Carries spending records and a summary of amounts under a code-and-message envelope. data holds
 * two independent parts: pageInfo with the row list, and contractAmount with three totals. Every
 * amount is kept as text exactly as set, so any arithmetic needs parsing by the caller.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Spending records (STUDENT_COMSUMPTION). Answers code "200" + data, or message.
 */
public class XiaoFei implements Serializable {

    /**
     * Text status; a success test is an equals check such as "200".equals(getCode()), which is
     * false for null.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * pageInfo and contractAmount are set separately, so either can be null while the other
         * holds data; rows are read through getData().getPageInfo().getDataList().
         */
        private PageInfoBean pageInfo;
        private ContractAmountBean contractAmount;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(PageInfoBean pageInfo) {
            this.pageInfo = pageInfo;
        }

        public ContractAmountBean getContractAmount() {
            return contractAmount;
        }

        public void setContractAmount(ContractAmountBean contractAmount) {
            this.contractAmount = contractAmount;
        }

        /**
         * Nested one level deeper than the other list beans: rows sit under pageInfo, not directly
         * under data.
         */
        public static class PageInfoBean implements Serializable {

            private List<DataListBean> dataList;

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public void setDataList(List<DataListBean> dataList) {
                this.dataList = dataList;
            }

            public static class DataListBean implements Serializable {

                /**
                 * Each row holds a project label, a time and an amount, all as text and each
                 * possibly null.
                 */
                private String consumptionProject;
                private String createTime;
                /**
                 * Money as text: new BigDecimal(value) keeps the decimal digits exactly, e.g.
                 * "0.10" stays 0.10, whereas a double cannot hold 0.10 exactly; both parsing
                 * routes throw on null.
                 */
                private String consumptionMoney;

                public String getConsumptionProject() {
                    return consumptionProject;
                }

                public void setConsumptionProject(String consumptionProject) {
                    this.consumptionProject = consumptionProject;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getConsumptionMoney() {
                    return consumptionMoney;
                }

                public void setConsumptionMoney(String consumptionMoney) {
                    this.consumptionMoney = consumptionMoney;
                }
            }
        }

        public static class ContractAmountBean implements Serializable {

            /**
             * The three totals are kept independently; nothing here checks that they agree with
             * each other or with the rows.
             */
            private String amount;
            private String amountBalance;
            private String receiptsAmount;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getAmountBalance() {
                return amountBalance;
            }

            public void setAmountBalance(String amountBalance) {
                this.amountBalance = amountBalance;
            }

            public String getReceiptsAmount() {
                return receiptsAmount;
            }

            public void setReceiptsAmount(String receiptsAmount) {
                this.receiptsAmount = receiptsAmount;
            }
        }
    }
}
