/*
 * Stand-in for the school's backend server (the data of TeacherApi): written for this project, not
 * the school's code. Famous teachers with their cases, reservations, information items, banners and
 * hot documents, seeded from data/teachers.json and kept per Store.
 */
package com.garvarex.tutor.server;

import java.util.ArrayList;
import java.util.List;

public class TeacherData {

    public static class Case {
        public String title;
        public String content;
    }

    public static class Teacher {
        public String id;
        public String name;
        public String avatar;
        /** "1" = 全职, otherwise 在校. */
        public String type;
        public String score;
        public String renewalRate;
        public String classHour;
        public String school;
        public List<String> tags = new ArrayList<>();
        public String content;
        public String videoCover;
        /** A path on this server ("" = none). */
        public String videoUrl;
        public List<Case> cases = new ArrayList<>();
    }

    public static class Reservation {
        public String parentId;
        public String famousTeacherId;
    }

    public static class Information {
        public String id;
        public String title;
        public String createTime;
        public String content;
    }

    public static class Banner {
        public String advertisingUrl;
        public String bannerLink;
        public String linkDes;
    }

    public static class Document {
        public String id;
        public String name;
        public String size;
        public String price;
        public String suffix;
        public int isCost;
        /** File name under /hotDocuments/. */
        public String file;
        public String content;
    }

    public List<Teacher> teachers = new ArrayList<>();
    public List<Reservation> reservations = new ArrayList<>();
    public List<Information> information = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Document> hotDocuments = new ArrayList<>();

    /** This part's data in the store, seeded on first use. */
    public static TeacherData of(Store store) {
        return store.part(TeacherData.class, () -> Store.seed("teachers.json", TeacherData.class));
    }

    Teacher teacher(String id) {
        for (Teacher teacher : teachers) {
            if (teacher.id.equals(id)) {
                return teacher;
            }
        }
        return null;
    }
}
