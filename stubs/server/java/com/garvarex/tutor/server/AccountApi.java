/*
 * Stand-in for the school's backend server (start and account endpoints): written for this
 * project, not the school's code. App version, the students' subjects, login, register, SMS codes,
 * password reset, phone change, parent info and logout, all computed from the request and Store;
 * and the two agreement pages, from data files.
 */
package com.garvarex.tutor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.server.BackendServer.Request;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;

import static com.garvarex.tutor.server.BackendServer.API;
import static com.garvarex.tutor.server.BackendServer.fail;
import static com.garvarex.tutor.server.BackendServer.needLogin;
import static com.garvarex.tutor.server.BackendServer.ok;

final class AccountApi {

    static void addTo(BackendServer server) {
        server.route(API + "v1/appVersion/getNewAppVersion", AccountApi::appVersion);
        server.route(API + "subject/queryStudentSubjects", AccountApi::studentSubjects);
        server.route(API + "apiCampusParentsLogin/parentsLogin", AccountApi::login);
        server.route(API + "apiCampusParentsLogin/checkLoginName", AccountApi::checkPhone);
        server.route(API + "msgCode/sendMsgCode", AccountApi::sendCode);
        server.route(API + "msgCode/checkMsgCode", AccountApi::checkCode);
        server.route(API + "apiCampusParentsLogin/parentsRegister", AccountApi::register);
        server.route(API + "apiCampusParentsLogin/retrievePassword", AccountApi::retrievePassword);
        server.route(API + "common/updateRegisterePhone", AccountApi::updatePhone);
        server.route(API + "apiCampusParentsLogin/getParentsInfo", AccountApi::parentInfo);
        server.route(API + "apiCampusParentsLogin/exit", AccountApi::logout);
        server.serve("/agreement/", AccountApi::agreement);
    }

    /** The agreement pages, /agreement/{userAgreement,policyAgreement}/index.html, from data/<name>.html. */
    private static void agreement(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/agreement/(\\w+)/index\\.html$", "$1");
        byte[] page = new byte[0];
        boolean known = name.equals("userAgreement") || name.equals("policyAgreement");
        if (known) {
            try (InputStream in = Store.openSeed(name + ".html")) {
                page = BackendServer.readAll(in);
            }
        }
        MoneyApi.send(exchange, known ? 200 : 404, MoneyApi.HTML, page);
    }

    /** The app reads it as User. */
    static JSONObject user(Store.Parent parent) {
        JSONObject user = new JSONObject(true);
        user.put("id", parent.id);
        user.put("parentsId", parent.parentsId);
        user.put("parentName", parent.parentName);
        user.put("loginName", parent.loginName);
        return user;
    }

    /** Answer of a login: its token, session id and user. */
    private static JSONObject signedIn(String message, Store.Login login) {
        JSONObject answer = ok(message);
        answer.put("token", login.token);
        answer.put("sessionid", login.sessionId);
        answer.put("obj", user(login.parent));
        return answer;
    }

    private static JSONObject appVersion(Request r) {
        Store.AppVersion version = r.store.appVersion(r.param("appType"), r.param("deviceType"));
        if (version == null) {
            return fail("暂无版本信息");
        }
        JSONObject answer = ok("获取成功");
        answer.put("obj", JSON.toJSON(version));
        return answer;
    }

    /** One entry per subject of each of the parent's students. */
    private static JSONObject studentSubjects(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        JSONArray subjects = new JSONArray();
        for (Store.Student student : login.parent.students) {
            for (Store.Subject subject : student.subjects) {
                JSONObject item = new JSONObject(true);
                item.put("subject_id", subject.id);
                item.put("subject_name", subject.name);
                item.put("student_id", student.id);
                item.put("student_name", student.name);
                subjects.add(item);
            }
        }
        JSONObject answer = ok("获取成功");
        answer.put("obj", subjects);
        return answer;
    }

    private static JSONObject login(Request r) {
        Store.Parent parent = r.store.parentByPhone(r.param("loginName"));
        if (parent == null || !parent.password.equals(r.param("password"))) {
            return fail("账号或密码错误");
        }
        return signedIn("登录成功", r.store.signIn(parent));
    }

    /** result true = the number is free (MRegister sends loginName, Modify_Phone sends phone). */
    private static JSONObject checkPhone(Request r) {
        String phone = r.param("loginName") != null ? r.param("loginName") : r.param("phone");
        if (r.store.parentByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        return ok("该手机号可以注册");
    }

    /** The SMS gateway's stand-in: the code goes to the server's log. */
    private static JSONObject sendCode(Request r) {
        String phone = r.param("phone");
        String sessionId = r.store.sendCode(phone);
        System.out.println("SMS to " + phone + ": 验证码 " + r.store.codes.get(sessionId).code);
        JSONObject answer = ok("验证码已发送");
        answer.put("sessionid", sessionId);
        return answer;
    }

    private static JSONObject checkCode(Request r) {
        if (!r.store.checkCode(r.header("sessionid"), r.param("phone"), r.param("yzm"))) {
            return fail("验证码错误");
        }
        return ok("验证成功");
    }

    private static JSONObject register(Request r) {
        String phone = r.param("loginName");
        String sessionId = r.header("sessionid");
        if (!r.store.checkCode(sessionId, phone, r.param("yzm"))) {
            return fail("验证码错误");
        }
        if (r.store.parentByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        r.store.codes.remove(sessionId);
        Store.Parent parent = r.store.addParent(phone, r.param("password"));
        return signedIn("注册成功", r.store.signIn(parent));
    }

    private static JSONObject retrievePassword(Request r) {
        Store.Parent parent = r.store.parentByPhone(r.param("loginName"));
        if (parent == null) {
            return fail("该手机号未注册");
        }
        parent.password = r.param("password");
        return ok("密码修改成功");
    }

    /** The code was sent to the new phone, under the sessionid header. */
    private static JSONObject updatePhone(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        String newPhone = r.param("newRegisterePhone");
        String sessionId = r.header("sessionid");
        if (!login.parent.loginName.equals(r.param("oldRegisterePhone"))) {
            return fail("原手机号不正确");
        }
        if (!r.store.checkCode(sessionId, newPhone, r.param("yzm"))) {
            return fail("验证码错误");
        }
        if (r.store.parentByPhone(newPhone) != null) {
            return fail("该手机号已注册");
        }
        r.store.codes.remove(sessionId);
        login.parent.loginName = newPhone;
        return ok("手机号修改成功");
    }

    private static JSONObject parentInfo(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        return signedIn("获取成功", login);
    }

    private static JSONObject logout(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        r.store.logins.remove(login.token);
        return ok("退出成功");
    }
}
