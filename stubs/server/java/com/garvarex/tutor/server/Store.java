/*
 * Stand-in for the school's backend server (its data): written for this project, not the school's
 * code. Everything BackendServer knows lives here in memory, seeded from server/seed.json.
 */
package com.garvarex.tutor.server;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Supplier;

public class Store {
    /** The seed on the class path (the pom copies stubs/server/data there under server/). */
    static final String SEED_RESOURCE = "/server/";
    /** The seed in the source tree, for a standalone run from the project folder. */
    static final String SEED_FILE = "stubs/server/data/";

    public static class AppVersion {
        public String appType;
        public String deviceType;
        public String appv;
        public String url;
        public String content;
        public String isForce;
    }

    public static class Subject {
        public String id;
        public String name;
    }

    public static class Student {
        public String id;
        public String name;
        public String grade;
        public List<Subject> subjects = new ArrayList<>();
    }

    public static class Parent {
        public String id;
        public String parentsId;
        public String parentName;
        public String loginName;
        public String password;
        public List<Student> students = new ArrayList<>();
    }

    /** An SMS code sent to a phone; kept under the session id answered with it. */
    public static class Code {
        public final String phone;
        public final String code;

        Code(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    /** A signed-in parent; kept under its token. */
    public static class Login {
        public final String token;
        public final String sessionId;
        public final Parent parent;

        Login(String token, String sessionId, Parent parent) {
            this.token = token;
            this.sessionId = sessionId;
            this.parent = parent;
        }
    }

    private static class Seed {
        List<AppVersion> appVersions = new ArrayList<>();
        List<Parent> parents = new ArrayList<>();
    }

    public final List<AppVersion> appVersions = new ArrayList<>();
    public final List<Parent> parents = new ArrayList<>();
    /** SMS codes by session id. */
    public final Map<String, Code> codes = new HashMap<>();
    /** Signed-in parents by token. */
    public final Map<String, Login> logins = new HashMap<>();

    private final Random mRandom = new Random();
    private int mLastId;
    private int mLastParentsId;
    private final Map<Class<?>, Object> mParts = new HashMap<>();

    static Store load() {
        Store store = new Store();
        Seed seed = seed("seed.json", Seed.class);
        store.appVersions.addAll(seed.appVersions);
        store.parents.addAll(seed.parents);
        for (Parent parent : store.parents) {
            store.mLastId = Math.max(store.mLastId, Integer.parseInt(parent.id));
            store.mLastParentsId = Math.max(store.mLastParentsId, Integer.parseInt(parent.parentsId));
        }
        return store;
    }

    /**
     * Reads a data file of stubs/server/data (on the class path under server/, or from the source
     * tree for a standalone run) into the given type.
     */
    public static <T> T seed(String name, Class<T> type) {
        try (InputStream in = openSeed(name)) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static InputStream openSeed(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream(SEED_RESOURCE + name);
        return in != null ? in : new FileInputStream(SEED_FILE + name);
    }

    /** The data of one part of the server (kept in its own class, seeded from its own file), made on first use. */
    public synchronized <T> T part(Class<T> type, Supplier<T> load) {
        return type.cast(mParts.computeIfAbsent(type, key -> load.get()));
    }

    public synchronized Parent parentByPhone(String phone) {
        for (Parent parent : parents) {
            if (parent.loginName.equals(phone)) {
                return parent;
            }
        }
        return null;
    }

    public synchronized Login login(String token) {
        return token == null ? null : logins.get(token);
    }

    public synchronized AppVersion appVersion(String appType, String deviceType) {
        for (AppVersion version : appVersions) {
            if (version.appType.equals(appType) && version.deviceType.equals(deviceType)) {
                return version;
            }
        }
        return null;
    }

    synchronized Parent addParent(String phone, String password) {
        Parent parent = new Parent();
        parent.id = String.valueOf(++mLastId);
        parent.parentsId = String.valueOf(++mLastParentsId);
        parent.parentName = phone;
        parent.loginName = phone;
        parent.password = password;
        parents.add(parent);
        return parent;
    }

    synchronized Login signIn(Parent parent) {
        Login login = new Login(newSessionId(), newSessionId(), parent);
        logins.put(login.token, login);
        return login;
    }

    /** Makes a 4-digit code for the phone and keeps it under a new session id. */
    synchronized String sendCode(String phone) {
        String sessionId = newSessionId();
        codes.put(sessionId, new Code(phone, String.format("%04d", mRandom.nextInt(10000))));
        return sessionId;
    }

    synchronized boolean checkCode(String sessionId, String phone, String code) {
        Code sent = sessionId == null ? null : codes.get(sessionId);
        return sent != null && sent.phone.equals(phone) && sent.code.equals(code);
    }

    private static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
