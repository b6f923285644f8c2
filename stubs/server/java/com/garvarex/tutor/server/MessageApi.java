/*
 * Stand-in for the school's backend server: the My tab's messages and the update package. Written for this project, not the school's code.
 * Messages are kept per parent with their read state (seeded from data/messages.json); the
 * package is served at the url of a stored app version.
 */
package com.garvarex.tutor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.server.BackendServer.Request;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.garvarex.tutor.server.BackendServer.API;
import static com.garvarex.tutor.server.BackendServer.fail;
import static com.garvarex.tutor.server.BackendServer.needLogin;
import static com.garvarex.tutor.server.BackendServer.ok;

public final class MessageApi {
    private MessageApi() {
    }

    public static class Message {
        public String msgNotifyRelationId;
        public String parentId;
        public String title;
        public String content;
        public String createTime;
        public String isRead;
    }

    /** The messages of all parents, newest first per parent as seeded. */
    public static class Messages {
        public List<Message> messages = new ArrayList<>();
    }

    static void addTo(BackendServer server) {
        server.route(API + "msgNotify/getMsgNotifys", MessageApi::list);
        server.route(API + "msgNotify/readMsgNotify", MessageApi::read);
        server.serve("/apk/", exchange -> {
            Store.AppVersion version = null;
            for (Store.AppVersion v : server.store().appVersions) {
                if (exchange.getRequestURI().getPath().equals(v.url)) {
                    version = v;
                }
            }
            byte[] body = version == null ? new byte[0] : apk(version);
            exchange.sendResponseHeaders(version == null ? 404 : 200, version == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The data of this part in the request's store. */
    public static Messages messages(Store store) {
        return store.part(Messages.class, () -> Store.seed("messages.json", Messages.class));
    }

    /** A small stand-in package: its version's name, padded to 8 KB so the download shows progress. */
    static byte[] apk(Store.AppVersion version) {
        byte[] body = new byte[8192];
        byte[] name = ("tutor " + version.appv).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, body, 0, name.length);
        return body;
    }

    /** One page (pageNo from 1, pageSize) of the logged-in parent's messages. */
    private static JSONObject list(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        List<Message> mine = new ArrayList<>();
        for (Message message : messages(r.store).messages) {
            if (message.parentId.equals(login.parent.id)) {
                mine.add(message);
            }
        }
        int pageNo = Integer.parseInt(r.param("pageNo"));
        int pageSize = Integer.parseInt(r.param("pageSize"));
        int from = Math.min((pageNo - 1) * pageSize, mine.size());
        JSONObject page = new JSONObject(true);
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("total", mine.size());
        page.put("list", JSON.toJSON(mine.subList(from, Math.min(from + pageSize, mine.size()))));
        JSONObject answer = ok("获取成功");
        answer.put("page", page);
        return answer;
    }

    private static JSONObject read(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        for (Message message : messages(r.store).messages) {
            if (message.msgNotifyRelationId.equals(r.param("msgNotifyRelationId"))
                    && message.parentId.equals(login.parent.id)) {
                message.isRead = "1";
                return ok("已读");
            }
        }
        return fail("消息不存在");
    }
}
