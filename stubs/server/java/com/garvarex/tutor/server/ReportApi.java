/*
 * Stand-in for the school's backend server: learning reports, knowledge points and tests. Written for this project, not the school's code.
 * The students' tests and their answers (right or wrong per question or sub-question, each question with its
 * knowledge point) come from data/reports.json; test counts, accuracies and knowledge-point accuracies are
 * computed from them per request. The question page (tk-mobile/test) is a small page of its own.
 */
package com.garvarex.tutor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.server.BackendServer.Request;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garvarex.tutor.server.BackendServer.API;
import static com.garvarex.tutor.server.BackendServer.fail;
import static com.garvarex.tutor.server.BackendServer.needLogin;
import static com.garvarex.tutor.server.BackendServer.ok;

final class ReportApi {
    private ReportApi() {
    }

    /** A sub-question's answer. */
    static class Answer {
        String question_id;
        boolean right;
    }

    /** A question's answer: right or wrong, or made of its sub-questions' answers. */
    static class Question {
        String question_id;
        String knowledge_name;
        boolean right;
        List<Answer> children = new ArrayList<>();
    }

    static class Test {
        String id;
        String subject_id;
        String title;
        String created_time;
        List<Question> questions = new ArrayList<>();
    }

    static class Reports {
        List<Test> tests = new ArrayList<>();
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>题目解析</title></head><body>"
            + "<div id=\"list\"></div><script>"
            + "function webViewAndroid(groups){var h='';for(var i=0;i<groups.length;i++){var q=groups[i];"
            + "h+='<p>第'+q.sort+'题 '+q.knowledge_name+' '+(q.right?'✔':'✘')+'</p>';}"
            + "document.getElementById('list').innerHTML=h;}</script></body></html>";

    static void addTo(BackendServer server) {
        server.route(API + "subject/queryLearningReport", ReportApi::learningReport);
        server.route(API + "subject/queryKnowledgeAccuracy", ReportApi::knowledgeAccuracy);
        server.route(API + "subject/queryStudentTestList", ReportApi::testList);
        server.route(API + "subject/queryAnswerValidity", ReportApi::answerValidity);
        server.route(API + "subject/queryGroupQuestionDetails", ReportApi::questionDetails);
        server.serve("/tk-mobile/test", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static Reports reports(Request r) {
        return r.store.part(Reports.class, () -> Store.seed("reports.json", Reports.class));
    }

    /** The ids of the subjects of the parent's students. */
    private static List<String> subjectIds(Store.Login login) {
        List<String> ids = new ArrayList<>();
        for (Store.Student student : login.parent.students) {
            for (Store.Subject subject : student.subjects) {
                ids.add(subject.id);
            }
        }
        return ids;
    }

    /** The tests of the parent's students (of one subject, when given), oldest first. */
    private static List<Test> tests(Request r, Store.Login login, String subjectId) {
        List<String> ids = subjectIds(login);
        List<Test> tests = new ArrayList<>();
        for (Test test : reports(r).tests) {
            if (ids.contains(test.subject_id) && (subjectId == null || subjectId.equals(test.subject_id))) {
                tests.add(test);
            }
        }
        tests.sort(Comparator.comparing(test -> test.created_time));
        return tests;
    }

    /** A test of the parent's students, or null. */
    private static Test test(Request r, Store.Login login, String id) {
        for (Test test : tests(r, login, null)) {
            if (test.id.equals(id)) {
                return test;
            }
        }
        return null;
    }

    /** The answers graded one by one: a question's sub-questions, or the question itself. */
    private static List<Answer> graded(Question question) {
        if (!question.children.isEmpty()) {
            return question.children;
        }
        Answer answer = new Answer();
        answer.question_id = question.question_id;
        answer.right = question.right;
        List<Answer> answers = new ArrayList<>();
        answers.add(answer);
        return answers;
    }

    /** Adds a question's graded answers to count: {right, all}. */
    private static void add(int[] count, Question question) {
        for (Answer answer : graded(question)) {
            count[0] += answer.right ? 1 : 0;
            count[1]++;
        }
    }

    /** {right, all} of a test's graded answers. */
    private static int[] count(Test test) {
        int[] count = new int[2];
        for (Question question : test.questions) {
            add(count, question);
        }
        return count;
    }

    private static double accuracy(int[] count) {
        return count[1] == 0 ? 0 : (double) count[0] / count[1];
    }

    private static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    }

    /** The subject's test count, the average of its tests' accuracies and one chart point per test. */
    private static JSONObject learningReport(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        String subjectId = r.param("subject_id");
        if (!subjectIds(login).contains(subjectId)) {
            return fail("该科目不存在");
        }
        List<Test> tests = tests(r, login, subjectId);
        JSONArray charts = new JSONArray();
        double sum = 0;
        int[] all = new int[2];
        for (Test test : tests) {
            int[] count = count(test);
            all[0] += count[0];
            all[1] += count[1];
            sum += accuracy(count);
            JSONObject point = new JSONObject(true);
            point.put("answer_accuracy", accuracy(count));
            point.put("created_time", millis(test.created_time));
            charts.add(point);
        }
        JSONObject obj = new JSONObject(true);
        obj.put("total_test_count", tests.size());
        obj.put("avg_answer_accuracy", tests.isEmpty() ? 0 : sum / tests.size());
        obj.put("total_answer_accuracy", (int) (accuracy(all) * 100));
        obj.put("performanceCharts", charts);
        JSONObject answer = ok("获取成功");
        answer.put("obj", obj);
        return answer;
    }

    /** Per knowledge point of the subject's tests, the share of its answers that were right. */
    private static JSONObject knowledgeAccuracy(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        String subjectId = r.param("subject_id");
        if (!subjectIds(login).contains(subjectId)) {
            return fail("该科目不存在");
        }
        Map<String, int[]> points = new LinkedHashMap<>();
        for (Test test : tests(r, login, subjectId)) {
            for (Question question : test.questions) {
                add(points.computeIfAbsent(question.knowledge_name, name -> new int[2]), question);
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, int[]> point : points.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("knowledge_name", point.getKey());
            item.put("answer_accuracy", accuracy(point.getValue()));
            list.add(item);
        }
        JSONObject answer = ok("获取成功");
        answer.put("page", page(list, r));
        return answer;
    }

    /** The page pageIndex (from 1) of pageSize items. */
    private static JSONObject page(JSONArray all, Request r) {
        int index = Integer.parseInt(r.param("pageIndex") == null ? "1" : r.param("pageIndex"));
        int size = Integer.parseInt(r.param("pageSize") == null ? "10" : r.param("pageSize"));
        int from = Math.min(all.size(), Math.max(0, (index - 1) * size));
        JSONObject page = new JSONObject(true);
        page.put("pageIndex", index);
        page.put("pageSize", size);
        page.put("count", all.size());
        page.put("list", new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
        return page;
    }

    /** The tests of the parent's students, newest first, a page at a time. */
    private static JSONObject testList(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        List<Test> tests = tests(r, login, null);
        JSONArray all = new JSONArray();
        for (int i = tests.size() - 1; i >= 0; i--) {
            JSONObject item = new JSONObject(true);
            item.put("groups_users_id", tests.get(i).id);
            item.put("title", tests.get(i).title);
            item.put("createTime", tests.get(i).created_time);
            all.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("dataList", page(all, r).getJSONArray("list"));
        JSONObject answer = ok("获取成功");
        answer.put("data", data);
        return answer;
    }

    /** A test's answers by question (sort = its number), a question with sub-questions right when all of them are. */
    private static JSONObject answerValidity(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Test test = test(r, login, r.param("groups_users_id"));
        if (test == null) {
            return fail("该测试不存在");
        }
        JSONArray validitys = new JSONArray();
        for (int i = 0; i < test.questions.size(); i++) {
            Question question = test.questions.get(i);
            JSONArray children = new JSONArray();
            for (Answer child : question.children) {
                JSONObject item = new JSONObject(true);
                item.put("question_id", child.question_id);
                item.put("right", child.right);
                children.add(item);
            }
            JSONObject item = new JSONObject(true);
            item.put("question_id", question.question_id);
            item.put("right", allRight(question));
            item.put("sort", String.valueOf(i + 1));
            item.put("childAnsweraliditys", children);
            validitys.add(item);
        }
        JSONObject obj = new JSONObject(true);
        obj.put("answer_accuracy", accuracy(count(test)));
        obj.put("answerValiditys", validitys);
        JSONObject answer = ok("获取成功");
        answer.put("obj", obj);
        return answer;
    }

    private static boolean allRight(Question question) {
        for (Answer answer : graded(question)) {
            if (!answer.right) {
                return false;
            }
        }
        return true;
    }

    /** The test's title and its questions with the answers given, for the question page. */
    private static JSONObject questionDetails(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Test test = test(r, login, r.param("groups_users_id"));
        if (test == null) {
            return fail("该测试不存在");
        }
        JSONArray groups = new JSONArray();
        for (int i = 0; i < test.questions.size(); i++) {
            Question question = test.questions.get(i);
            JSONObject item = new JSONObject(true);
            item.put("question_id", question.question_id);
            item.put("sort", String.valueOf(i + 1));
            item.put("knowledge_name", question.knowledge_name);
            item.put("right", allRight(question));
            groups.add(item);
        }
        JSONObject obj = new JSONObject(true);
        obj.put("title", test.title);
        obj.put("subGroupsQuestions", groups);
        JSONObject answer = ok("获取成功");
        answer.put("obj", obj);
        return answer;
    }
}
