/*
 * Stand-in for the school's backend server: classrooms, class records, course calendar, adjusting, course plans, live lessons. Written for this project, not the school's code.
 */
package com.garvarex.tutor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.server.BackendServer.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import static com.garvarex.tutor.server.BackendServer.API;
import static com.garvarex.tutor.server.BackendServer.fail;
import static com.garvarex.tutor.server.BackendServer.needLogin;
import static com.garvarex.tutor.server.BackendServer.ok;

public final class ClassroomApi {
    /** Reschedules a classroom may ask for (the app tells of 3 a term). */
    static final int ADJUSTS_PER_TERM = 3;

    public static class Classroom {
        public String classRoomId, classRoomCode, studentId, studentName, classGradeName, classTutorialSubjectName;
        public String classSubjectCount, classSubjectPrice, classroomStatue, takingClassState;
        public int isContinueClass, facultySex;
        public String facultyName, facultyPhone, facultyPhotoUrl, facultyCollegeName, facultyGradeName, facultyProfessional;
        public String startClassAddress;
    }

    public static class Manager {
        public String parentId, name, mobile, photo;
    }

    /** A lesson of a classroom; once held it has a class record (classRecordId). */
    public static class Lesson {
        public String classCourseId, classRecordId, classRoomId, day, time, hours;
        public Integer inDays;
        /** -1 调课中, 0 待上课, 1 上课中, 2 未确认, 3 已确认. */
        public String courseState;
        public String isLive, rtmpPullUri;
        public String parentEvaluationState, parentEvaluation, parentEvaluationContent;
        public String parentOpinionState, parentOpinionContent, opinionDisposeResults;
        public String workConclusionState, homeworkSend, lastHomeworkEvaluationName, masterDegreeName, classroomDisciplineName;
        public String teachingTheme, homeWork, classConclusion, teacherSuggestions;
        public String adjustReason;
    }

    public static class Video {
        public String classRoomCode, title, start, stop, uri;
        public boolean live;
    }

    public static class ChangeRequest {
        public String parentId, classRoomId, changeReason;
    }

    public static class Data {
        public List<Classroom> classrooms = new ArrayList<>();
        public List<Manager> managers = new ArrayList<>();
        public List<Lesson> lessons = new ArrayList<>();
        public List<Video> videos = new ArrayList<>();
        public List<ChangeRequest> changeRequests = new ArrayList<>();

        /** The seed, with the coming lessons' days counted from today. */
        static Data load() {
            Data data = Store.seed("classrooms.json", Data.class);
            for (Lesson lesson : data.lessons) {
                if (lesson.inDays != null) {
                    Calendar day = Calendar.getInstance();
                    day.add(Calendar.DATE, lesson.inDays);
                    lesson.day = format("yyyy-MM-dd", day.getTime());
                }
            }
            return data;
        }

        Classroom classroom(String id) {
            for (Classroom classroom : classrooms) {
                if (classroom.classRoomId.equals(id) || classroom.classRoomCode.equals(id)) {
                    return classroom;
                }
            }
            return null;
        }
    }

    private ClassroomApi() {
    }

    static void addTo(BackendServer server) {
        server.route(API + "v1/apiClassRoom/queryClassRoomListByParentsLongName", ClassroomApi::classrooms);
        server.route(API + "apiCampusParentsLogin/getLearnHeaderInfo", ClassroomApi::manager);
        server.route(API + "changeTeacherApply/addChangeTeacherApply", ClassroomApi::changeTeacher);
        server.route(API + "apiClassRecord/getClassRoomNoConfirmRecord", ClassroomApi::noConfirm);
        server.route(API + "v1/apiClassRecord/updateParentConfirm", ClassroomApi::confirm);
        server.route(API + "apiClassRecord/getClassRecordInfo", ClassroomApi::recordInfo);
        server.route(API + "v1/apiClassRecord/updateClassRoomEvaluation", ClassroomApi::evaluate);
        server.route(API + "apiClassRecord/updateParentOpinion", ClassroomApi::complain);
        server.route(API + "apiClassCourse/getCourseCalendar", ClassroomApi::calendar);
        server.route(API + "apiClassCourse/getCourseDetails", ClassroomApi::courseDetails);
        server.route(API + "apiClassCourse/adjustCourse", ClassroomApi::adjust);
        server.route(API + "apiClassCourse/getCoursePlanList", ClassroomApi::plans);
        server.route(API + "video/queryVideoLiveUrls", r -> videos(r, true));
        server.route(API + "video/queryVideoHistoryUrls", r -> videos(r, false));
    }

    public static Data data(Store store) {
        return store.part(Data.class, Data::load);
    }

    static Data data(Request r) {
        return data(r.store);
    }

    /** The classrooms of the logged-in parent's students. */
    private static List<Classroom> classroomsOf(Request r, Store.Login login) {
        List<Classroom> mine = new ArrayList<>();
        for (Store.Student student : login.parent.students) {
            for (Classroom classroom : data(r).classrooms) {
                if (classroom.studentId.equals(student.id)) {
                    mine.add(classroom);
                }
            }
        }
        return mine;
    }

    private static Classroom mine(Request r, Store.Login login, String idOrCode) {
        Classroom classroom = data(r).classroom(idOrCode);
        return classroom != null && classroomsOf(r, login).contains(classroom) ? classroom : null;
    }

    /** The parent's lessons, by day and time. */
    private static List<Lesson> lessonsOf(Request r, Store.Login login) {
        List<Classroom> mine = classroomsOf(r, login);
        List<Lesson> lessons = new ArrayList<>();
        for (Lesson lesson : data(r).lessons) {
            if (mine.contains(data(r).classroom(lesson.classRoomId))) {
                lessons.add(lesson);
            }
        }
        lessons.sort((a, b) -> (a.day + a.time).compareTo(b.day + b.time));
        return lessons;
    }

    private static Lesson record(Request r, Store.Login login) {
        for (Lesson lesson : lessonsOf(r, login)) {
            if (lesson.classRecordId != null && lesson.classRecordId.equals(r.param("classRecordId"))) {
                return lesson;
            }
        }
        return null;
    }

    private static int hours(Request r, Classroom classroom, String state) {
        int hours = 0;
        for (Lesson lesson : data(r).lessons) {
            if (lesson.classRoomId.equals(classroom.classRoomId) && lesson.courseState.equals(state)) {
                hours += Integer.parseInt(lesson.hours);
            }
        }
        return hours;
    }

    private static JSONObject classrooms(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        int pageNo = Integer.parseInt(r.param("pageNo"));
        int pageSize = Integer.parseInt(r.param("pageSize"));
        List<Classroom> mine = classroomsOf(r, login);
        JSONArray list = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            Classroom classroom = mine.get(i);
            JSONObject item = (JSONObject) JSONObject.toJSON(classroom);
            item.put("overClassCount", String.valueOf(hours(r, classroom, "3")));
            item.put("startingClassCount", String.valueOf(hours(r, classroom, "2")));
            int noConfirm = 0;
            for (Lesson lesson : data(r).lessons) {
                if (lesson.classRoomId.equals(classroom.classRoomId) && lesson.courseState.equals("2")) {
                    noConfirm++;
                }
            }
            item.put("noConfirmCount", noConfirm);
            list.add(item);
        }
        JSONObject page = new JSONObject(true);
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("count", mine.size());
        page.put("list", list);
        JSONObject answer = ok("获取成功");
        answer.put("page", page);
        return answer;
    }

    /** The parent's 学管 (learning manager); no obj when none is assigned. */
    private static JSONObject manager(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        JSONObject answer = ok("获取成功");
        for (Manager manager : data(r).managers) {
            if (manager.parentId.equals(login.parent.id)) {
                answer.put("obj", JSONObject.toJSON(manager));
            }
        }
        return answer;
    }

    private static JSONObject changeTeacher(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Classroom classroom = mine(r, login, r.param("classRoomId"));
        String reason = r.param("changeReason");
        if (classroom == null) {
            return fail("课堂不存在");
        }
        if (reason == null || reason.trim().isEmpty()) {
            return fail("请输入更换老师的原因");
        }
        ChangeRequest request = new ChangeRequest();
        request.parentId = login.parent.id;
        request.classRoomId = classroom.classRoomId;
        request.changeReason = reason;
        data(r).changeRequests.add(request);
        return ok("申请已提交，请等待学管老师处理");
    }

    /** A class record as NoConfirmClassRoom / CourseDetailBean read it. */
    private static JSONObject recordJson(Request r, Lesson lesson) {
        Classroom classroom = data(r).classroom(lesson.classRoomId);
        JSONObject item = new JSONObject(true);
        item.put("classRecordId", lesson.classRecordId);
        item.put("classRoomCode", classroom.classRoomCode);
        item.put("facultyName", classroom.facultyName);
        item.put("facultyPhotoUrl", classroom.facultyPhotoUrl);
        item.put("classGradeName", classroom.classGradeName);
        item.put("classTutorialSubjectName", classroom.classTutorialSubjectName);
        item.put("classRecordDay", lesson.day);
        item.put("startRecordTime", start(lesson));
        item.put("endRecordTime", start(lesson) + Integer.parseInt(lesson.hours) * 3600000L);
        item.put("hours", lesson.hours);
        item.put("startClassAddress", classroom.startClassAddress);
        item.put("parentConfirm", lesson.courseState.equals("3") ? "1" : "0");
        item.put("parentOpinionState", lesson.parentOpinionState);
        return item;
    }

    private static JSONObject noConfirm(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Classroom classroom = mine(r, login, r.param("classRoomId"));
        if (classroom == null) {
            return fail("课堂不存在");
        }
        JSONArray list = new JSONArray();
        for (Lesson lesson : lessonsOf(r, login)) {
            if (lesson.classRoomId.equals(classroom.classRoomId) && lesson.courseState.equals("2")) {
                list.add(recordJson(r, lesson));
            }
        }
        JSONObject answer = ok("获取成功");
        answer.put("obj", list);
        return answer;
    }

    private static JSONObject confirm(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Lesson lesson = record(r, login);
        if (lesson == null || !lesson.courseState.equals("2")) {
            return fail("该课时无需确认");
        }
        lesson.courseState = "3";
        lesson.parentEvaluationState = "0";
        return ok("课时确认成功");
    }

    private static JSONObject recordInfo(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Lesson lesson = record(r, login);
        if (lesson == null) {
            return fail("上课记录不存在");
        }
        JSONObject answer = ok("获取成功");
        answer.put("obj", recordJson(r, lesson));
        return answer;
    }

    private static JSONObject evaluate(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Lesson lesson = record(r, login);
        if (lesson == null || !lesson.courseState.equals("3")) {
            return fail("课时确认后才能评价");
        }
        if ("1".equals(lesson.parentEvaluationState)) {
            return fail("该课时已评价");
        }
        float score = Float.parseFloat(r.param("parentEvaluation"));
        if (score <= 0 || score > 5) {
            return fail("评分不正确");
        }
        lesson.parentEvaluation = String.valueOf(score);
        lesson.parentEvaluationContent = r.param("parentEvaluationContent");
        lesson.parentEvaluationState = "1";
        return ok("评价成功");
    }

    private static JSONObject complain(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Lesson lesson = record(r, login);
        String content = r.param("parentOpinionContent");
        if (lesson == null) {
            return fail("上课记录不存在");
        }
        if ("1".equals(lesson.parentOpinionState)) {
            return fail("该课时已投诉");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail("投诉内容不能为空");
        }
        lesson.parentOpinionContent = content;
        lesson.parentOpinionState = "1";
        return ok("投诉已提交");
    }

    /** A lesson as the calendar and the course plans read it. */
    private static JSONObject courseJson(Request r, Lesson lesson) {
        Classroom classroom = data(r).classroom(lesson.classRoomId);
        JSONObject item = new JSONObject(true);
        item.put("classCourseId", lesson.classCourseId);
        item.put("classRecordId", lesson.classRecordId);
        item.put("classCourseDay", lesson.day);
        item.put("startCourseTime", start(lesson));
        item.put("courseState", lesson.courseState);
        item.put("facultyName", classroom.facultyName);
        item.put("subjectName", classroom.classTutorialSubjectName);
        item.put("studentName", classroom.studentName);
        item.put("hours", lesson.hours);
        item.put("parentEvaluationState", lesson.parentEvaluationState);
        item.put("isLive", lesson.isLive != null ? lesson.isLive : "0");
        item.put("rtmpPullUri", lesson.rtmpPullUri != null ? lesson.rtmpPullUri : "");
        return item;
    }

    /** The parent's lessons of a month ("yyyy-MM"), one entry per day. */
    private static JSONObject calendar(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        String month = r.param("classCourseMonth");
        TreeMap<String, JSONArray> days = new TreeMap<>();
        for (Lesson lesson : lessonsOf(r, login)) {
            if (lesson.day.startsWith(month + "-")) {
                days.computeIfAbsent(lesson.day, d -> new JSONArray()).add(courseJson(r, lesson));
            }
        }
        JSONArray obj = new JSONArray();
        for (String day : days.keySet()) {
            JSONObject item = new JSONObject(true);
            item.put("courseDay", day);
            item.put("courseCount", days.get(day).size());
            item.put("courseList", days.get(day));
            obj.add(item);
        }
        JSONObject answer = ok("获取成功");
        answer.put("obj", obj);
        return answer;
    }

    private static JSONObject courseDetails(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Lesson lesson = record(r, login);
        if (lesson == null) {
            return fail("上课记录不存在");
        }
        JSONObject obj = (JSONObject) JSONObject.toJSON(lesson);
        obj.put("classroomId", lesson.classRoomId);
        obj.put("startRecordTime", start(lesson));
        obj.put("endRecordTime", start(lesson) + Integer.parseInt(lesson.hours) * 3600000L);
        JSONObject answer = ok("获取成功");
        answer.put("obj", obj);
        return answer;
    }

    /** Moves a coming lesson to the new time; it is 调课中 until the school agrees. */
    private static JSONObject adjust(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Lesson lesson = null;
        for (Lesson mine : lessonsOf(r, login)) {
            if (mine.classCourseId.equals(r.param("classCourseId"))) {
                lesson = mine;
            }
        }
        String reason = r.param("adjustReason");
        Date time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(r.param("newStartCourseTime"));
        } catch (ParseException | NullPointerException e) {
            return fail("调课时间不正确");
        }
        if (lesson == null || !lesson.courseState.equals("0")) {
            return fail("该课程不能调课");
        }
        if (reason == null || reason.trim().isEmpty()) {
            return fail("请输入调课原因");
        }
        if (!time.after(new Date())) {
            return fail("调课时间须晚于当前时间");
        }
        int adjusted = 0;
        for (Lesson other : data(r).lessons) {
            if (other.classRoomId.equals(lesson.classRoomId) && other.adjustReason != null) {
                adjusted++;
            }
        }
        if (adjusted >= ADJUSTS_PER_TERM) {
            return fail("本学期的调课次数已用完");
        }
        lesson.day = format("yyyy-MM-dd", time);
        lesson.time = format("HH:mm", time);
        lesson.adjustReason = reason;
        lesson.courseState = "-1";
        return ok("调课申请已提交");
    }

    /** Today's lessons and the coming ones. */
    private static JSONObject plans(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        String today = format("yyyy-MM-dd", new Date());
        JSONArray todayPlan = new JSONArray();
        JSONArray nextPlan = new JSONArray();
        for (Lesson lesson : lessonsOf(r, login)) {
            if (lesson.day.equals(today)) {
                todayPlan.add(courseJson(r, lesson));
            } else if (lesson.day.compareTo(today) > 0) {
                nextPlan.add(courseJson(r, lesson));
            }
        }
        JSONObject obj = new JSONObject(true);
        obj.put("todayCoursePlan", todayPlan);
        obj.put("nextCoursePlan", nextPlan);
        JSONObject answer = ok("获取成功");
        answer.put("obj", obj);
        return answer;
    }

    /** The live streams or the playbacks of one of the parent's classrooms, paged. */
    private static JSONObject videos(Request r, boolean live) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Classroom classroom = mine(r, login, r.param("classRoomCode"));
        if (classroom == null) {
            return fail("课堂不存在");
        }
        int pageNo = Integer.parseInt(r.param("pageNo"));
        int pageSize = Integer.parseInt(r.param("pageSize"));
        List<JSONObject> all = new ArrayList<>();
        for (Video video : data(r).videos) {
            if (video.classRoomCode.equals(classroom.classRoomCode) && video.live == live) {
                JSONObject item = new JSONObject(true);
                item.put("facultyPhoto", classroom.facultyPhotoUrl);
                item.put("facultyName", classroom.facultyName);
                item.put("subject", classroom.classTutorialSubjectName);
                item.put("classRoomCode", classroom.classRoomCode);
                item.put("title", video.title);
                item.put("startTime", seconds(video.start));
                item.put("stopTime", seconds(video.stop));
                item.put(live ? "rtmpUri" : "uri", video.uri);
                all.add(item);
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("list", all.subList(Math.min(all.size(), (pageNo - 1) * pageSize), Math.min(all.size(), pageNo * pageSize)));
        JSONObject answer = ok("获取成功");
        answer.put("page", page);
        return answer;
    }

    private static long start(Lesson lesson) {
        return parse(lesson.day + " " + lesson.time).getTime();
    }

    private static long seconds(String time) {
        return parse(time).getTime() / 1000;
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
