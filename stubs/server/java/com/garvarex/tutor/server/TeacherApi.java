/*
 * Stand-in for the school's backend server: famous teachers, reservations, success cases, information, banners, hot documents. Written for this project, not the school's code.
 * Lists are paged by the params page and rows; links (videos, pages, files) are made absolute on
 * the host the request came to. Reservations go to the store. Files and pages are served under
 * /hotDocuments/ and /informationPages/, the banners' pictures (ActivityApi's placeholder) under
 * /images/upload/banner/.
 */
package com.garvarex.tutor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.server.BackendServer.Request;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.garvarex.tutor.server.BackendServer.API;
import static com.garvarex.tutor.server.BackendServer.fail;
import static com.garvarex.tutor.server.BackendServer.needLogin;
import static com.garvarex.tutor.server.BackendServer.ok;

final class TeacherApi {
    private TeacherApi() {
    }

    static void addTo(BackendServer server) {
        server.route(API + "famousTeacher/dataList", TeacherApi::teachers);
        server.route(API + "famousTeacher/detail", TeacherApi::detail);
        server.route(API + "famousTeacher/caseList", TeacherApi::cases);
        server.route(API + "famousTeacher/reserve", TeacherApi::reserve);
        server.route(API + "information/dataList", TeacherApi::information);
        server.route(API + "apiAdvertising/queryAdverTisings", TeacherApi::banners);
        server.route(API + "document/hotList", TeacherApi::hotDocuments);
        server.serve("/images/upload/banner/", ActivityApi::picture);
        server.serve("/hotDocuments/", exchange -> {
            for (TeacherData.Document document : TeacherData.of(server.store()).hotDocuments) {
                if (exchange.getRequestURI().getPath().equals("/hotDocuments/" + document.file)) {
                    send(exchange, "application/octet-stream", document.content);
                    return;
                }
            }
            send(exchange, null, null);
        });
        server.serve("/informationPages/", exchange -> {
            for (TeacherData.Information item : TeacherData.of(server.store()).information) {
                if (exchange.getRequestURI().getPath().equals("/informationPages/" + item.id + ".html")) {
                    send(exchange, "text/html;charset=UTF-8", "<html><body><h3>" + item.title
                            + "</h3><p>" + item.content + "</p></body></html>");
                    return;
                }
            }
            send(exchange, null, null);
        });
    }

    /** Sends the text with its length, or 404 when it is null. */
    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] body = (text == null ? "not found" : text).getBytes(StandardCharsets.UTF_8);
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(text == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The address the app reached this server at, for absolute links. */
    private static String host(Request r) {
        return "http://" + r.header("Host");
    }

    /** The page asked for (params page from 1 and rows), empty past the end. */
    private static <T> List<T> page(List<T> all, Request r) {
        int rows = r.param("rows") == null ? 10 : Integer.parseInt(r.param("rows"));
        int from = ((r.param("page") == null ? 1 : Integer.parseInt(r.param("page"))) - 1) * rows;
        return all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from, 0) + rows, all.size()));
    }

    private static JSONObject withData(Object data) {
        JSONObject answer = ok("获取成功");
        answer.put("data", data);
        return answer;
    }

    /** The fields the list and the detail share (MasterBean / MasterDetail). */
    private static JSONObject teacher(TeacherData.Teacher teacher) {
        JSONObject item = new JSONObject(true);
        item.put("id", teacher.id);
        item.put("name", teacher.name);
        item.put("avatar", teacher.avatar);
        item.put("type", teacher.type);
        item.put("score", teacher.score);
        item.put("renewalRate", teacher.renewalRate);
        item.put("classHour", teacher.classHour);
        item.put("school", teacher.school);
        JSONArray tags = new JSONArray();
        for (String tag : teacher.tags) {
            JSONObject one = new JSONObject();
            one.put("name", tag);
            tags.add(one);
        }
        item.put("tagList", tags);
        return item;
    }

    private static JSONArray cases(List<TeacherData.Case> cases) {
        JSONArray list = new JSONArray();
        for (TeacherData.Case one : cases) {
            JSONObject item = new JSONObject(true);
            item.put("title", one.title);
            item.put("content", one.content);
            list.add(item);
        }
        return list;
    }

    private static JSONObject teachers(Request r) {
        JSONArray list = new JSONArray();
        for (TeacherData.Teacher teacher : page(TeacherData.of(r.store).teachers, r)) {
            list.add(teacher(teacher));
        }
        JSONObject data = new JSONObject();
        data.put("dataList", list);
        return withData(data);
    }

    /** The profile shows the first two cases and the number of all. */
    private static JSONObject detail(Request r) {
        TeacherData.Teacher teacher = TeacherData.of(r.store).teacher(r.param("id"));
        if (teacher == null) {
            return fail("该老师不存在");
        }
        JSONObject data = teacher(teacher);
        data.put("content", teacher.content);
        data.put("videoCover", teacher.videoCover);
        data.put("videoUrl", teacher.videoUrl.isEmpty() ? "" : host(r) + teacher.videoUrl);
        data.put("caseList", cases(teacher.cases.subList(0, Math.min(2, teacher.cases.size()))));
        data.put("caseSum", teacher.cases.size());
        return withData(data);
    }

    private static JSONObject cases(Request r) {
        TeacherData.Teacher teacher = TeacherData.of(r.store).teacher(r.param("famousTeacherId"));
        if (teacher == null) {
            return fail("该老师不存在");
        }
        return withData(cases(page(teacher.cases, r)));
    }

    private static JSONObject reserve(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        TeacherData data = TeacherData.of(r.store);
        String teacherId = r.param("famousTeacherId");
        if (data.teacher(teacherId) == null) {
            return fail("该老师不存在");
        }
        for (TeacherData.Reservation reservation : data.reservations) {
            if (reservation.parentId.equals(login.parent.parentsId) && reservation.famousTeacherId.equals(teacherId)) {
                return fail("您已预约过该老师，请等待老师联系");
            }
        }
        TeacherData.Reservation reservation = new TeacherData.Reservation();
        reservation.parentId = login.parent.parentsId;
        reservation.famousTeacherId = teacherId;
        data.reservations.add(reservation);
        return ok("预约成功，老师会尽快与您联系");
    }

    private static JSONObject information(Request r) {
        JSONArray list = new JSONArray();
        for (TeacherData.Information item : page(TeacherData.of(r.store).information, r)) {
            JSONObject one = new JSONObject(true);
            one.put("id", item.id);
            one.put("title", item.title);
            one.put("createTime", item.createTime);
            one.put("url", host(r) + "/informationPages/" + item.id + ".html");
            list.add(one);
        }
        JSONObject data = new JSONObject();
        data.put("dataList", list);
        return withData(data);
    }

    /** Read by HomeTabActivity and NewHomeTabActivity as BannerBean (obj[]). */
    private static JSONObject banners(Request r) {
        JSONArray list = new JSONArray();
        for (TeacherData.Banner banner : TeacherData.of(r.store).banners) {
            JSONObject one = new JSONObject(true);
            one.put("advertisingUrl", banner.advertisingUrl);
            one.put("bannerLink", banner.bannerLink);
            one.put("linkDes", banner.linkDes);
            list.add(one);
        }
        JSONObject answer = ok("获取成功");
        answer.put("obj", list);
        return answer;
    }

    private static JSONObject hotDocuments(Request r) {
        JSONArray list = new JSONArray();
        for (TeacherData.Document document : TeacherData.of(r.store).hotDocuments) {
            JSONObject one = new JSONObject(true);
            one.put("id", document.id);
            one.put("name", document.name);
            one.put("size", document.size);
            one.put("price", document.price);
            one.put("suffix", document.suffix);
            one.put("isCost", document.isCost);
            one.put("url", host(r) + "/hotDocuments/" + document.file);
            one.put("shareUrl", host(r) + "/hotDocuments/" + document.file);
            list.add(one);
        }
        JSONObject data = new JSONObject();
        data.put("documentList", list);
        return withData(data);
    }
}
