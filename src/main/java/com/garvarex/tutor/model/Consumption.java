/*
 * Describes consumed lessons. Status fields wrap an ObjBean, which holds the total and remaining
 * amounts as Strings and a list of per-lesson records. Each record carries the day, the subject,
 * start and end times as long epoch milliseconds, an hours string and the amount consumed. The
 * classes only store values, so the string amounts need parsing before any sum, and nothing links
 * the totals to the sum of the records.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Lessons consumed (CLASS_CONSUMPTION), with the totals. Times are epoch ms.
 */
public class Consumption implements Serializable {

    private boolean result;
    private String message;
    private String code;
    private String token;
    private String sessionid;
    /**
     * Null until setObj is called, so check it before reading the totals or the list.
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
         * amount and surplusAmount are independent strings; nothing here recomputes one from the
         * other or from the records.
         */
        private String amount;
        private String surplusAmount;
        /**
         * Null when never set; an empty list means there are no lesson records.
         */
        private List<ClassConsumptionVOListBean> classConsumptionVOList;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSurplusAmount() {
            return surplusAmount;
        }

        public void setSurplusAmount(String surplusAmount) {
            this.surplusAmount = surplusAmount;
        }

        public List<ClassConsumptionVOListBean> getClassConsumptionVOList() {
            return classConsumptionVOList;
        }

        public void setClassConsumptionVOList(List<ClassConsumptionVOListBean> classConsumptionVOList) {
            this.classConsumptionVOList = classConsumptionVOList;
        }

        public static class ClassConsumptionVOListBean implements Serializable {

            private String classRecordDay;
            private String classTutorialSubjectName;
            /**
             * A long holds epoch milliseconds without overflow. An unset field reads as 0, the
             * epoch start, rather than null.
             */
            private long startRecordTime;
            /**
             * A record's length in minutes is (endRecordTime - startRecordTime) / 60000, so
             * 5,400,000 ms gives 90. The setters accept any values, including an end earlier than
             * the start.
             */
            private long endRecordTime;
            /**
             * hours is stored as text apart from the two times and is not derived from them here.
             */
            private String hours;
            private String consumptionAmount;

            public String getClassRecordDay() {
                return classRecordDay;
            }

            public void setClassRecordDay(String classRecordDay) {
                this.classRecordDay = classRecordDay;
            }

            public String getClassTutorialSubjectName() {
                return classTutorialSubjectName;
            }

            public void setClassTutorialSubjectName(String classTutorialSubjectName) {
                this.classTutorialSubjectName = classTutorialSubjectName;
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

            public String getConsumptionAmount() {
                return consumptionAmount;
            }

            public void setConsumptionAmount(String consumptionAmount) {
                this.consumptionAmount = consumptionAmount;
            }
        }
    }
}
