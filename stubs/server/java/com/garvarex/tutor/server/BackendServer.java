/*
 * Stand-in for the school's backend server, which can't be had: written for this project, not the
 * school's code. A small HTTP server on the JDK's com.sun.net.httpserver, listening on 127.0.0.1.
 * It routes by path (the app keeps each fixed address's path and swaps its host for the system
 * property tutor.server), computes every answer from the form-urlencoded request and the in-memory
 * Store, and answers the app's JSON envelope {result, code, message, obj|page, token, sessionid}
 * with HTTP 200. Endpoints are added per group with route(path, api), see AccountApi.
 */
package com.garvarex.tutor.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class BackendServer {
    /** Path of the app's API root (HttpConstant.httpHead). */
    public static final String API = "/beats_beans_system/do/api/";

    /** One endpoint: computes the answer from the request and the store. */
    interface Api {
        JSONObject answer(Request request);
    }

    /** A form request: its params (query and form body, UTF-8) and headers. */
    static final class Request {
        final Store store;
        private final Headers mHeaders;
        private final Map<String, String> mParams = new HashMap<>();

        Request(HttpExchange exchange, Store store) throws IOException {
            this.store = store;
            mHeaders = exchange.getRequestHeaders();
            parse(exchange.getRequestURI().getRawQuery());
            String type = mHeaders.getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            }
        }

        private void parse(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                mParams.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String param(String name) {
            return mParams.get(name);
        }

        String header(String name) {
            return mHeaders.getFirst(name);
        }

        /** The login of the token header, or null when the token is unknown. */
        Store.Login login() {
            return store.login(header("token"));
        }
    }

    private final HttpServer mServer;
    private Store mStore;
    /** The paths asked for, in order, so a test can tell which requests reached the server. */
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    private final Map<String, Api> mRoutes = new HashMap<>();
    /** While set, every API path answers 500, as a server in trouble would (a test's failed request). */
    private volatile boolean mFailing;
    /** While set, every API path answers 200 with this text, not its JSON (a page in between, an empty body). */
    private volatile String mAnswer;

    private BackendServer(HttpServer server, Store store) {
        mServer = server;
        mStore = store;
        AccountApi.addTo(this);
        MessageApi.addTo(this);
        ActivityApi.addTo(this);
        ClassroomApi.addTo(this);
        MoneyApi.addTo(this);
        TeacherApi.addTo(this);
        MaterialsApi.addTo(this);
        ReportApi.addTo(this);
        mServer.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with a store fresh from the seed. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, Store.load());
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public Store store() {
        return mStore;
    }

    public List<String> requests() {
        return mRequests;
    }

    /** Starts the store afresh from the seed and forgets the requests (between tests). */
    public synchronized void reset() {
        mStore = Store.load();
        mRequests.clear();
        mFailing = false;
        mAnswer = null;
    }

    public void setFailing(boolean failing) {
        mFailing = failing;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
    }

    void route(String path, Api api) {
        mRoutes.put(path, api);
    }

    /** Serves a path (and all below it) with a handler of its own: files, pages, uploads. */
    void serve(String path, HttpHandler handler) {
        mServer.createContext(path, exchange -> {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            mRequests.add(exchange.getRequestURI().getPath());
            handler.handle(exchange);
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        mRequests.add(path);
        int status = 200;
        byte[] body;
        try {
            Api api = mRoutes.get(path);
            if (mFailing) {
                status = 500;
                body = "server error".getBytes(StandardCharsets.UTF_8);
            } else if (mAnswer != null) {
                body = mAnswer.getBytes(StandardCharsets.UTF_8);
            } else if (api == null) {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                JSONObject answer;
                synchronized (this) {
                    answer = api.answer(new Request(exchange, mStore));
                }
                body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- the envelope every endpoint shares ----

    static JSONObject ok(String message) {
        return envelope(true, "200", message);
    }

    static JSONObject fail(String message) {
        return envelope(false, "500", message);
    }

    /** The answer to an unknown token on an endpoint that needs login: the app goes to login. */
    static JSONObject needLogin() {
        return envelope(false, "401", "登录已失效，请重新登录");
    }

    private static JSONObject envelope(boolean result, String code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("result", result);
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    /** Runs the server on the port given (default 8080) until the process is ended. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BackendServer on http://127.0.0.1:" + server.port());
        new CountDownLatch(1).await();
    }
}
