/*
 * Stand-in for the school's backend server (its fees and contracts data): written for this project, not the
 * school's code. Each parent's contracts, payments, lessons used and other costs, seeded from data/money.json;
 * plus the signatures uploaded and the PDFs rendered, kept in memory by name.
 */
package com.garvarex.tutor.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyData {
    /** A subject bought in a contract: price per class hour, hours bought. */
    public static class Subject {
        public String subject;
        public String price;
        public String count;
        public String isContinueClass;
    }

    public static class Contract {
        public String id;
        public String contractCode;
        public String contractTitle;
        public String studentId;
        public String preferentialName;
        public String preferentialMoney;
        public String signTime;
        public long start;
        public long end;
        /** 0 待签署, 1 已签署, 2 已拒签. */
        public String parentSignState;
        public long parentSignDate;
        public String customerSignature;
        public String pdfUrl;
        public List<Subject> subjects = new ArrayList<>();
    }

    public static class Payment {
        public String contractId;
        public String receivableTypeName;
        public String payMoney;
        public String payWayName;
        public String payTime;
    }

    /** Class hours used: a lesson of a contract's subject. */
    public static class Lesson {
        public String contractId;
        public String subject;
        public long start;
        public String hours;
    }

    public static class Cost {
        public String project;
        public String money;
        public String date;
    }

    public static class Account {
        public String parentsId;
        public List<Contract> contracts = new ArrayList<>();
        public List<Payment> payments = new ArrayList<>();
        public List<Lesson> lessons = new ArrayList<>();
        public List<Cost> costs = new ArrayList<>();
    }

    public String school;
    public List<Account> parents = new ArrayList<>();
    /** Uploaded images by url, and the renderer's files by name. */
    public Map<String, byte[]> uploads = new HashMap<>();
    public Map<String, String> pdfs = new HashMap<>();
    int lastFile;

    /** The store's money data, seeded on first use. */
    public static MoneyData of(Store store) {
        return store.part(MoneyData.class, () -> Store.seed("money.json", MoneyData.class));
    }

    public Contract contract(String id) {
        for (Account account : parents) {
            for (Contract contract : account.contracts) {
                if (contract.id.equals(id)) {
                    return contract;
                }
            }
        }
        return null;
    }
}
