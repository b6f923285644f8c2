/*
 * Holds a learning-report reply: the same result, message, token, operation id and untyped session
 * and page fields as other replies, plus one ObjBean with average and total accuracy, a test count
 * and a list of PerformanceChartsBean points, each pairing an accuracy with a creation time. The
 * classes only store values; nothing computes the average from the points or checks that the list
 * size matches total_test_count.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

public class StudentReport implements Serializable {
    private boolean result;
    private ObjBean obj;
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

    public static class ObjBean {
        /**
         * Fields keep underscored names and the accessors follow them, as in
         * getAvg_answer_accuracy, so renaming a field or accessor changes the property name that
         * any name-based binding sees.
         */
        private double avg_answer_accuracy;
        private int total_test_count;
        /**
         * total_answer_accuracy is an int while avg_answer_accuracy is a double, so a fractional
         * value stored in the total has to be cast and loses its fraction, e.g. 87.6 becomes 87.
         */
        private int total_answer_accuracy;
        /**
         * The list getter returns the stored reference itself, so callers that sort or filter it
         * change this report's data.
         */
        private List<PerformanceChartsBean> performanceCharts;

        public double getAvg_answer_accuracy() {
            return avg_answer_accuracy;
        }

        public void setAvg_answer_accuracy(double avg_answer_accuracy) {
            this.avg_answer_accuracy = avg_answer_accuracy;
        }

        public int getTotal_test_count() {
            return total_test_count;
        }

        public void setTotal_test_count(int total_test_count) {
            this.total_test_count = total_test_count;
        }

        public int getTotal_answer_accuracy() {
            return total_answer_accuracy;
        }

        public void setTotal_answer_accuracy(int total_answer_accuracy) {
            this.total_answer_accuracy = total_answer_accuracy;
        }

        public List<PerformanceChartsBean> getPerformanceCharts() {
            return performanceCharts;
        }

        public void setPerformanceCharts(List<PerformanceChartsBean> performanceCharts) {
            this.performanceCharts = performanceCharts;
        }

        public static class PerformanceChartsBean {
            private double answer_accuracy;
            /**
             * created_time is a raw long with no unit attached; it reads 0 if never set.
             */
            private long created_time;

            public long getCreated_time() {
                return created_time;
            }

            public void setCreated_time(long created_time) {
                this.created_time = created_time;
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
