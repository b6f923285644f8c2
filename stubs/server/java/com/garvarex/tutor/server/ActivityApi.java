/*
 * Stand-in for the school's backend server: the school's activities: list, detail, collection, sign-up, coupons. Written for this project, not the school's code.
 * activity/list and activity/position answer {code, msg, data}; the others the shared envelope
 * {result, code, message, data}. The activities' images are a placeholder served under
 * /images/upload/activity/.
 */
package com.garvarex.tutor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.server.BackendServer.Request;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static com.garvarex.tutor.server.BackendServer.API;
import static com.garvarex.tutor.server.BackendServer.fail;
import static com.garvarex.tutor.server.BackendServer.needLogin;
import static com.garvarex.tutor.server.BackendServer.ok;

final class ActivityApi {
    static final String IMAGES = "/images/upload/activity/";
    /** A 1x1 PNG, the picture of every activity (and of TeacherApi's banners). */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private ActivityApi() {
    }

    static void addTo(BackendServer server) {
        server.route(API + "activity/list", ActivityApi::list);
        server.route(API + "activity/position", ActivityApi::position);
        server.route(API + "activity/detail", ActivityApi::detail);
        server.route(API + "activity/collection", ActivityApi::collection);
        server.route(API + "activity/collectionList", ActivityApi::collectionList);
        server.route(API + "activity/partake", ActivityApi::partake);
        server.route(API + "activity/partakeList", ActivityApi::partakeList);
        server.route(API + "activity/partakeDetail", ActivityApi::partakeDetail);
        server.route(API + "activity/sign", ActivityApi::sign);
        server.serve(IMAGES, ActivityApi::picture);
    }

    /** The {code, msg, data} answer of the list and the position. */
    private static JSONObject found(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "200");
        answer.put("msg", "获取成功");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject dataList(String message, JSONArray items) {
        JSONObject data = new JSONObject(true);
        data.put("dataList", items);
        JSONObject answer = ok(message);
        answer.put("data", data);
        return answer;
    }

    /** The rows of the page asked for (page from 1). */
    private static <T> List<T> page(List<T> all, Request r) {
        int rows = Integer.parseInt(r.param("rows"));
        int from = (Integer.parseInt(r.param("page")) - 1) * rows;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + rows));
    }

    private static String parentId(Request r) {
        Store.Login login = r.login();
        return login == null ? null : login.parent.id;
    }

    /** A list row as NewActivitiesBean reads it, for the parent (null: nobody logged in). */
    private static JSONObject item(Request r, ActivityData data, ActivityData.Activity activity, String parentId) {
        JSONObject item = new JSONObject(true);
        String host = "http://" + r.header("Host");
        item.put("id", activity.id);
        item.put("title", activity.title);
        item.put("address", activity.address);
        item.put("beginTime", activity.beginTime);
        item.put("imgList", host + IMAGES + activity.img);
        item.put("isCollection", data.collected(parentId, activity.id) ? "1" : "0");
        item.put("isHot", activity.isHot);
        item.put("url", host + "/activity/share?id=" + activity.id);
        item.put("state", activity.state);
        return item;
    }

    /**
     * state 1 on line, 2 upcoming, 0 all (the home tab and the hall read data.dataList); a request
     * without state (NewHomeTabActivity) reads data as the array of all activities.
     */
    private static JSONObject list(Request r) {
        ActivityData data = ActivityData.of(r.store);
        String state = r.param("state");
        List<ActivityData.Activity> found = new ArrayList<>();
        for (ActivityData.Activity activity : data.activities) {
            if (state == null || state.equals("0") || state.equals(String.valueOf(activity.state))) {
                found.add(activity);
            }
        }
        JSONArray items = new JSONArray();
        for (ActivityData.Activity activity : page(found, r)) {
            items.add(item(r, data, activity, parentId(r)));
        }
        if (state == null) {
            return found(items);
        }
        JSONObject page = new JSONObject(true);
        page.put("dataList", items);
        return found(page);
    }

    private static JSONObject position(Request r) {
        ActivityData.City city = ActivityData.of(r.store).cityAt(
                Double.parseDouble(r.param("latitude")), Double.parseDouble(r.param("longitude")));
        JSONObject data = new JSONObject(true);
        data.put("positionName", city.name);
        return found(data);
    }

    /** isPartake "1" = signed up; isEnd "1" = open for sign-up; activityList = the other hot ones not ended. */
    private static JSONObject detail(Request r) {
        ActivityData data = ActivityData.of(r.store);
        ActivityData.Activity activity = data.activity(r.param("id"));
        if (activity == null) {
            return fail("活动不存在");
        }
        String parentId = parentId(r);
        JSONObject detail = item(r, data, activity, parentId);
        detail.put("details", activity.details);
        detail.put("refundMsg", activity.refundMsg);
        detail.put("isPartake", data.partakeOf(parentId, activity.id) != null ? "1" : "0");
        detail.put("isEnd", activity.state != ActivityData.ENDED ? "1" : "0");
        JSONArray related = new JSONArray();
        for (ActivityData.Activity other : data.activities) {
            if (!other.id.equals(activity.id) && "1".equals(other.isHot) && other.state != ActivityData.ENDED) {
                related.add(item(r, data, other, parentId));
            }
        }
        detail.put("activityList", related);
        JSONObject answer = ok("获取成功");
        answer.put("data", detail);
        return answer;
    }

    private static JSONObject collection(Request r) {
        String parentId = parentId(r);
        if (parentId == null) {
            return needLogin();
        }
        ActivityData data = ActivityData.of(r.store);
        if (data.activity(r.param("id")) == null) {
            return fail("活动不存在");
        }
        return ok(data.toggleCollection(parentId, r.param("id")) ? "收藏成功" : "已取消收藏");
    }

    /** The parent's collected activities, the latest first. */
    private static JSONObject collectionList(Request r) {
        String parentId = parentId(r);
        if (parentId == null) {
            return needLogin();
        }
        ActivityData data = ActivityData.of(r.store);
        List<ActivityData.Activity> found = new ArrayList<>();
        for (ActivityData.Collection collection : data.collections) {
            if (collection.parentId.equals(parentId)) {
                found.add(0, data.activity(collection.activityId));
            }
        }
        JSONArray items = new JSONArray();
        for (ActivityData.Activity activity : page(found, r)) {
            items.add(item(r, data, activity, parentId));
        }
        return dataList("获取成功", items);
    }

    /** Signs the parent up (id: the activity; name and phone of the sign-up form). */
    private static JSONObject partake(Request r) {
        String parentId = parentId(r);
        if (parentId == null) {
            return needLogin();
        }
        ActivityData data = ActivityData.of(r.store);
        ActivityData.Activity activity = data.activity(r.param("id"));
        if (activity == null) {
            return fail("活动不存在");
        }
        if (activity.state == ActivityData.ENDED) {
            return fail("活动已结束，不能报名");
        }
        if (data.partakeOf(parentId, activity.id) != null) {
            return fail("您已参加过该活动，不能重复报名哦！");
        }
        data.signUp(parentId, activity.id, r.param("name"), r.param("phone"));
        return ok("报名成功");
    }

    /** A ticket row: the activity's fields under the ticket's id and state. */
    private static JSONObject ticket(Request r, ActivityData data, ActivityData.Partake partake) {
        JSONObject item = item(r, data, data.activity(partake.activityId), partake.parentId);
        item.put("id", partake.id);
        item.put("state", data.ticketState(partake));
        return item;
    }

    /** The parent's tickets, the latest first. */
    private static JSONObject partakeList(Request r) {
        String parentId = parentId(r);
        if (parentId == null) {
            return needLogin();
        }
        ActivityData data = ActivityData.of(r.store);
        List<ActivityData.Partake> found = new ArrayList<>();
        for (ActivityData.Partake partake : data.partakes) {
            if (partake.parentId.equals(parentId)) {
                found.add(0, partake);
            }
        }
        JSONArray items = new JSONArray();
        for (ActivityData.Partake partake : page(found, r)) {
            items.add(ticket(r, data, partake));
        }
        return dataList("获取成功", items);
    }

    private static JSONObject partakeDetail(Request r) {
        String parentId = parentId(r);
        if (parentId == null) {
            return needLogin();
        }
        ActivityData data = ActivityData.of(r.store);
        ActivityData.Partake partake = data.ticket(parentId, r.param("id"));
        if (partake == null) {
            return fail("活动券不存在");
        }
        JSONObject ticket = ticket(r, data, partake);
        ticket.put("orderNo", "HD" + partake.createTime.replaceAll("\\D", "") + partake.id);
        ticket.put("createTime", partake.createTime);
        JSONObject answer = ok("获取成功");
        answer.put("data", ticket);
        return answer;
    }

    /** 签到: uses a ticket that is neither used nor expired. */
    private static JSONObject sign(Request r) {
        String parentId = parentId(r);
        if (parentId == null) {
            return needLogin();
        }
        ActivityData data = ActivityData.of(r.store);
        ActivityData.Partake partake = data.ticket(parentId, r.param("id"));
        if (partake == null) {
            return fail("活动券不存在");
        }
        int state = data.ticketState(partake);
        if (state != 1) {
            return fail(state == 2 ? "该活动券已使用" : "该活动券已过期");
        }
        partake.signed = true;
        return ok("签到成功");
    }

    static void picture(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, PICTURE.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(PICTURE);
        }
    }
}
