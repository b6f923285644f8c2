/*
 * Stand-in for the school's backend server: teaching materials and their files. Written for this project, not the school's code.
 * The grades, subjects and documents come from data/materials.json; each document's file lies in
 * data/files/ and is served, with its Content-Length, at the url the list gives for it.
 */
package com.garvarex.tutor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.server.BackendServer.Request;
import com.sun.net.httpserver.HttpExchange;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import static com.garvarex.tutor.server.BackendServer.API;
import static com.garvarex.tutor.server.BackendServer.needLogin;
import static com.garvarex.tutor.server.BackendServer.ok;

final class MaterialsApi {
    /** The path the documents' files are served under. */
    static final String FILES = "/activity-files/";

    public static class Subject {
        public String subject;
        public String subjectName;
    }

    public static class Grade {
        public String grade;
        public String gradeName;
        public List<Subject> subjectList = new ArrayList<>();
    }

    /** A document of a grade's subject; file is its name in data/files/. */
    public static class Document {
        public String id;
        public String grade;
        public String subject;
        public String name;
        public String suffix;
        public int isCost;
        public String price;
        public String file;
    }

    public static class Materials {
        public String pictureUrl;
        public List<Grade> gradeList = new ArrayList<>();
        public List<Document> documents = new ArrayList<>();
    }

    private MaterialsApi() {
    }

    static void addTo(BackendServer server) {
        server.route(API + "document/home", MaterialsApi::home);
        server.route(API + "document/list", MaterialsApi::list);
        server.serve(FILES, MaterialsApi::file);
    }

    private static Materials materials(Request r) {
        return r.store.part(Materials.class, () -> Store.seed("materials.json", Materials.class));
    }

    /** The ad picture and the grades with their subjects. */
    private static JSONObject home(Request r) {
        if (r.login() == null) {
            return needLogin();
        }
        Materials materials = materials(r);
        JSONObject ad = new JSONObject(true);
        ad.put("pictureUrl", materials.pictureUrl);
        JSONObject data = new JSONObject(true);
        data.put("ad", ad);
        data.put("gradeList", JSON.toJSON(materials.gradeList));
        JSONObject answer = ok("获取成功");
        answer.put("data", data);
        return answer;
    }

    /** The documents of the grade and subject asked for, each with its file's size and url. */
    private static JSONObject list(Request r) {
        if (r.login() == null) {
            return needLogin();
        }
        JSONArray documents = new JSONArray();
        for (Document document : materials(r).documents) {
            if (!document.grade.equals(r.param("grade")) || !document.subject.equals(r.param("subject"))) {
                continue;
            }
            String url = url(r.header("Host"), document.file);
            JSONObject item = new JSONObject(true);
            item.put("id", document.id);
            item.put("name", document.name);
            item.put("size", size(read(document.file).length));
            item.put("price", document.price);
            item.put("suffix", document.suffix);
            item.put("isCost", document.isCost);
            item.put("url", url);
            item.put("shareUrl", url);
            documents.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("documentList", documents);
        JSONObject answer = ok("获取成功");
        answer.put("data", data);
        return answer;
    }

    /** GET /activity-files/NAME: the bytes of data/files/NAME, with their Content-Length. */
    private static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILES.length());
        byte[] body = name.isEmpty() || name.contains("/") || name.contains("..") ? null : read(name);
        int status = body == null ? 404 : 200;
        if (body == null) {
            body = "not found".getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String url(String host, String file) {
        try {
            return new URI("http", host, FILES + file, null, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** For example 1536 bytes reads "1.5KB". */
    private static String size(long bytes) {
        return bytes < 1024 ? bytes + "B" : String.format("%.1fKB", bytes / 1024.0);
    }

    /** A file of data/files/ (on the class path under server/files/, or in the source tree), or null. */
    private static byte[] read(String name) {
        try (InputStream in = open(name)) {
            return BackendServer.readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream(Store.SEED_RESOURCE + "files/" + name);
        return in != null ? in : new FileInputStream(Store.SEED_FILE + "files/" + name);
    }
}
