/*
 * Stand-in for the school's backend server: fees, class hours, consumption records, contracts and signing. Written for this project, not the school's code.
 * Sums and balances are computed from each parent's contracts, payments, lessons and costs in data/money.json.
 * The PDF renderer (/renderpdf) is a plain stand-in: it keeps the JSON it was sent under a new file name.
 */
package com.garvarex.tutor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.server.BackendServer.Request;
import com.garvarex.tutor.server.MoneyData.Account;
import com.garvarex.tutor.server.MoneyData.Contract;
import com.garvarex.tutor.server.MoneyData.Cost;
import com.garvarex.tutor.server.MoneyData.Lesson;
import com.garvarex.tutor.server.MoneyData.Payment;
import com.garvarex.tutor.server.MoneyData.Subject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.garvarex.tutor.server.BackendServer.API;
import static com.garvarex.tutor.server.BackendServer.fail;
import static com.garvarex.tutor.server.BackendServer.needLogin;
import static com.garvarex.tutor.server.BackendServer.ok;

final class MoneyApi {
    /** Where uploaded signatures are kept, below the image root (HttpConstant.imgHttpHead). */
    static final String IMAGES = "/images/upload";
    static final String SIGN = "/sign/";

    private MoneyApi() {
    }

    static void addTo(BackendServer server) {
        server.route(API + "studentConsumption/dataList", MoneyApi::fees);
        server.route(API + "apiCampusParentsLogin/getClassConsumption", MoneyApi::classConsumption);
        server.route(API + "apiCampusParentsLogin/getClassConsumptionDetail", MoneyApi::consumptionDetail);
        server.route(API + "apiCampusParentsLogin/getConsumptionRecords", MoneyApi::records);
        server.route(API + "elecContract/getParentEtlContract", MoneyApi::contracts);
        server.route(API + "elecContract/getEtcContractDetail", MoneyApi::contractDetail);
        server.route(API + "elecContract/updateParentSign", MoneyApi::sign);
        server.route(API + "elecContract/createPdf", MoneyApi::savePdf);
        server.serve(API + "FileUpload/uploadImage", exchange -> upload(server, exchange));
        server.serve("/renderpdf", exchange -> renderPdf(server, exchange));
        server.serve(IMAGES + SIGN, exchange -> image(server, exchange));
        server.serve("/app/phone.html", exchange -> send(exchange, 200, "text/html;charset=UTF-8", page(false)));
        server.serve("/pad/contract.html", exchange -> send(exchange, 200, "text/html;charset=UTF-8", page(true)));
    }

    /** The logged-in parent's account (an empty one for a parent without any). */
    private static Account account(Store store, Store.Login login) {
        for (Account account : MoneyData.of(store).parents) {
            if (account.parentsId.equals(login.parent.parentsId)) {
                return account;
            }
        }
        Account none = new Account();
        none.parentsId = login.parent.parentsId;
        return none;
    }

    private static Contract contract(Account account, String id) {
        for (Contract contract : account.contracts) {
            if (contract.id.equals(id)) {
                return contract;
            }
        }
        return null;
    }

    private static Subject subject(Account account, Lesson lesson) {
        for (Subject subject : contract(account, lesson.contractId).subjects) {
            if (subject.subject.equals(lesson.subject)) {
                return subject;
            }
        }
        throw new IllegalStateException("no subject " + lesson.subject + " in contract " + lesson.contractId);
    }

    // ---- sums ----

    private static BigDecimal num(String value) {
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String hours(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal lessonMoney(Account account, Lesson lesson) {
        return num(lesson.hours).multiply(num(subject(account, lesson).price));
    }

    private static BigDecimal contractMoney(Contract contract) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Subject subject : contract.subjects) {
            sum = sum.add(num(subject.price).multiply(num(subject.count)));
        }
        return sum;
    }

    private static BigDecimal paid(Account account, String contractId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Payment payment : account.payments) {
            if (contractId == null || payment.contractId.equals(contractId)) {
                sum = sum.add(num(payment.payMoney));
            }
        }
        return sum;
    }

    private static BigDecimal hoursUsed(Account account, String contractId, String subject) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Lesson lesson : account.lessons) {
            if (contractId == null || lesson.contractId.equals(contractId) && lesson.subject.equals(subject)) {
                sum = sum.add(num(lesson.hours));
            }
        }
        return sum;
    }

    private static String day(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(millis));
    }

    /** Lessons, newest first. */
    private static List<Lesson> lessons(Account account) {
        List<Lesson> lessons = new ArrayList<>(account.lessons);
        lessons.sort(Comparator.comparingLong((Lesson lesson) -> lesson.start).reversed());
        return lessons;
    }

    /** All spending, newest first: each lesson at its subject's price, and the other costs. */
    private static List<JSONObject> spending(Account account) {
        List<JSONObject> rows = new ArrayList<>();
        for (Lesson lesson : account.lessons) {
            rows.add(row(lesson.subject + "课时费", money(lessonMoney(account, lesson)), day(lesson.start)));
        }
        for (Cost cost : account.costs) {
            rows.add(row(cost.project, money(num(cost.money)), cost.date));
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("date")).reversed());
        return rows;
    }

    private static JSONObject row(String project, String money, String date) {
        JSONObject row = new JSONObject(true);
        row.put("consumptionProject", project);
        row.put("consumptionMoney", money);
        row.put("date", date);
        return row;
    }

    private static <T> List<T> page(List<T> all, String pageNo, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = Math.min(all.size(), (Integer.parseInt(pageNo) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- fees and class hours ----

    /** STUDENT_COMSUMPTION: {code, data:{pageInfo.dataList, contractAmount}}, paged by page/rows. */
    private static JSONObject fees(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        if (!login.parent.parentsId.equals(r.param("parentsId"))) {
            return fail("无权查看该家长的消费记录");
        }
        Account account = account(r.store, login);
        List<JSONObject> spending = spending(account);
        BigDecimal spent = BigDecimal.ZERO;
        JSONArray list = new JSONArray();
        for (JSONObject row : spending) {
            spent = spent.add(num(row.getString("consumptionMoney")));
        }
        for (JSONObject row : page(spending, r.param("page"), r.param("rows"))) {
            JSONObject item = new JSONObject(true);
            item.put("consumptionProject", row.get("consumptionProject"));
            item.put("createTime", row.get("date"));
            item.put("consumptionMoney", row.get("consumptionMoney"));
            list.add(item);
        }
        BigDecimal paid = paid(account, null);
        JSONObject amount = new JSONObject(true);
        amount.put("amount", money(spent));
        amount.put("amountBalance", money(paid.subtract(spent)));
        amount.put("receiptsAmount", money(paid));
        JSONObject pageInfo = new JSONObject(true);
        pageInfo.put("total", spending.size());
        pageInfo.put("dataList", list);
        JSONObject data = new JSONObject(true);
        data.put("pageInfo", pageInfo);
        data.put("contractAmount", amount);
        JSONObject answer = ok("获取成功");
        answer.put("data", data);
        return answer;
    }

    /** CLASS_CONSUMPTION: the lessons used (paged), with the hours used and the hours left. */
    private static JSONObject classConsumption(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Account account = account(r.store, login);
        JSONArray list = new JSONArray();
        for (Lesson lesson : page(lessons(account), r.param("pageNo"), r.param("pageSize"))) {
            JSONObject item = new JSONObject(true);
            item.put("classRecordDay", day(lesson.start));
            item.put("classTutorialSubjectName", lesson.subject);
            item.put("startRecordTime", lesson.start);
            item.put("endRecordTime", lesson.start + num(lesson.hours).multiply(BigDecimal.valueOf(3600000)).longValue());
            item.put("hours", lesson.hours);
            item.put("consumptionAmount", money(lessonMoney(account, lesson)));
            list.add(item);
        }
        BigDecimal bought = BigDecimal.ZERO;
        for (Contract contract : account.contracts) {
            for (Subject subject : contract.subjects) {
                bought = bought.add(num(subject.count));
            }
        }
        BigDecimal used = hoursUsed(account, null, null);
        JSONObject obj = new JSONObject(true);
        obj.put("amount", hours(used));
        obj.put("surplusAmount", hours(bought.subtract(used)));
        obj.put("classConsumptionVOList", list);
        JSONObject answer = ok("获取成功");
        answer.put("obj", obj);
        return answer;
    }

    /** CONSUMPTION_DETAIL: per contract subject, the hours used and left. */
    private static JSONObject consumptionDetail(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Account account = account(r.store, login);
        JSONArray list = new JSONArray();
        for (Contract contract : account.contracts) {
            for (Subject subject : contract.subjects) {
                BigDecimal used = hoursUsed(account, contract.id, subject.subject);
                JSONObject item = new JSONObject(true);
                item.put("classTutorialSubjectName", subject.subject);
                item.put("isContinueClass", subject.isContinueClass);
                item.put("useClassAmount", hours(used));
                item.put("unUseClassAmount", hours(num(subject.count).subtract(used)));
                list.add(item);
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("list", list);
        JSONObject answer = ok("获取成功");
        answer.put("page", page);
        return answer;
    }

    /** CONSUMPTION_RECORDS: the contracts with their payments, and all spending. */
    private static JSONObject records(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Account account = account(r.store, login);
        JSONArray contracts = new JSONArray();
        for (Contract contract : account.contracts) {
            JSONArray receivables = new JSONArray();
            for (Payment payment : account.payments) {
                if (payment.contractId.equals(contract.id)) {
                    JSONObject item = new JSONObject(true);
                    item.put("receivableTypeName", payment.receivableTypeName);
                    item.put("receivableMoney", money(num(payment.payMoney)));
                    item.put("payWayName", payment.payWayName);
                    receivables.add(item);
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("contractId", contract.id);
            item.put("contractCode", contract.contractCode);
            item.put("contractMoney", money(contractMoney(contract)));
            item.put("signTime", contract.signTime);
            item.put("contractStartTime", day(contract.start));
            item.put("contractEndTime", day(contract.end));
            if (contract.preferentialName != null) {
                item.put("preferentialMoney", money(num(contract.preferentialMoney)));
                item.put("preferentialType", contract.preferentialName);
            }
            item.put("contractPreferentialMoney", money(contractMoney(contract).subtract(num(contract.preferentialMoney))));
            item.put("receivableVOList", receivables);
            contracts.add(item);
        }
        JSONArray costs = new JSONArray();
        for (JSONObject row : spending(account)) {
            JSONObject item = new JSONObject(true);
            item.put("consumptionProject", row.get("consumptionProject"));
            item.put("consumptionMoney", row.get("consumptionMoney"));
            item.put("consumptionDate", row.get("date"));
            costs.add(item);
        }
        JSONObject obj = new JSONObject(true);
        obj.put("contractVOList", contracts);
        obj.put("costVOList", costs);
        JSONObject answer = ok("获取成功");
        answer.put("obj", obj);
        return answer;
    }

    // ---- contracts ----

    private static String signStateName(String state) {
        return "1".equals(state) ? "已签署" : "2".equals(state) ? "已拒签" : "待签署";
    }

    private static JSONObject contracts(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Account account = account(r.store, login);
        JSONArray list = new JSONArray();
        for (Contract contract : account.contracts) {
            JSONObject item = new JSONObject(true);
            item.put("id", contract.id);
            item.put("contractCode", contract.contractCode);
            item.put("contractTitle", contract.contractTitle);
            item.put("contractMoney", money(contractMoney(contract)));
            item.put("preferentialName", contract.preferentialName);
            item.put("contractPreferentialMoney", money(contractMoney(contract).subtract(num(contract.preferentialMoney))));
            item.put("actualReceivableMoney", money(paid(account, contract.id)));
            item.put("parentSignState", contract.parentSignState);
            item.put("parentSignStateName", signStateName(contract.parentSignState));
            list.add(item);
        }
        JSONObject answer = ok("获取成功");
        answer.put("obj", list);
        return answer;
    }

    private static JSONObject contractDetail(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Account account = account(r.store, login);
        Contract contract = contract(account, r.param("id"));
        if (contract == null) {
            return fail("合同不存在");
        }
        Store.Student student = null;
        for (Store.Student one : login.parent.students) {
            if (one.id.equals(contract.studentId)) {
                student = one;
            }
        }
        BigDecimal due = contractMoney(contract).subtract(num(contract.preferentialMoney));
        JSONObject obj = new JSONObject(true);
        obj.put("jiaFangName", MoneyData.of(r.store).school);
        obj.put("studentName", student.name);
        obj.put("studentGrade", student.grade);
        obj.put("studentGradeName", student.grade);
        obj.put("parentsName", login.parent.parentName);
        obj.put("parentsPhone", login.parent.loginName);
        obj.put("contractStartTime", String.valueOf(contract.start));
        obj.put("contractEndTime", String.valueOf(contract.end));
        obj.put("createTime", contract.signTime);
        obj.put("preferentialName", contract.preferentialName);
        obj.put("preferentialMoney", money(num(contract.preferentialMoney)));
        obj.put("contractMoney", money(contractMoney(contract)));
        obj.put("contractPreferentialMoney", money(due));
        obj.put("accountsReceivableMoney", money(due));
        obj.put("actualReceivableMoney", money(paid(account, contract.id)));
        obj.put("parentSignState", contract.parentSignState);
        obj.put("parentSignStateName", signStateName(contract.parentSignState));
        obj.put("parentSignDate", contract.parentSignDate);
        obj.put("customerSignature", contract.customerSignature);
        obj.put("pdfUrl", contract.pdfUrl);
        obj.put("givingSubject", new JSONObject());
        JSONArray subjects = new JSONArray();
        StringBuilder names = new StringBuilder();
        for (Subject subject : contract.subjects) {
            JSONObject item = new JSONObject(true);
            item.put("subject", subject.subject);
            item.put("grade", student.grade);
            item.put("gradeSubjectName", student.grade + subject.subject);
            item.put("subjectPrice", subject.price);
            item.put("subjectCount", subject.count);
            subjects.add(item);
            names.append(names.length() == 0 ? "" : "、").append(subject.subject);
        }
        obj.put("tutoringSubject", names.toString());
        obj.put("contractSubjectInfo", subjects);
        JSONArray receivables = new JSONArray();
        for (Payment payment : account.payments) {
            if (payment.contractId.equals(contract.id)) {
                JSONObject item = new JSONObject(true);
                item.put("etcContractId", contract.id);
                item.put("receivableTypeName", payment.receivableTypeName);
                item.put("payMoney", money(num(payment.payMoney)));
                item.put("payWayName", payment.payWayName);
                item.put("payTime", payment.payTime);
                receivables.add(item);
            }
        }
        obj.put("etcReceivable", receivables);
        JSONObject answer = ok("获取成功");
        answer.put("obj", obj);
        return answer;
    }

    /** CUSTOMER_SIGNATURE: state 1 signs with an uploaded image, state 2 declines; once only. */
    private static JSONObject sign(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Contract contract = contract(account(r.store, login), r.param("id"));
        String state = r.param("parentSignState");
        String signature = r.param("customerSignature");
        if (contract == null) {
            return fail("合同不存在");
        }
        if (!"0".equals(contract.parentSignState)) {
            return fail("该合同已" + signStateName(contract.parentSignState));
        }
        if ("1".equals(state) && !MoneyData.of(r.store).uploads.containsKey(signature)) {
            return fail("签名图片不存在，请重新签名");
        }
        if (!"1".equals(state) && !"2".equals(state)) {
            return fail("签署状态有误");
        }
        contract.parentSignState = state;
        contract.customerSignature = signature;
        contract.parentSignDate = System.currentTimeMillis();
        return ok("1".equals(state) ? "签署成功" : "已拒绝签署");
    }

    /** SAVE_PDF: keeps the name of a PDF the renderer made as the contract's pdfUrl. */
    private static JSONObject savePdf(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Contract contract = contract(account(r.store, login), r.param("id"));
        if (contract == null) {
            return fail("合同不存在");
        }
        if (!MoneyData.of(r.store).pdfs.containsKey(r.param("pdfUrl"))) {
            return fail("合同文件不存在");
        }
        contract.pdfUrl = r.param("pdfUrl");
        return ok("合同已保存");
    }

    // ---- raw paths: upload (multipart), renderer (JSON body), images, pages ----

    /** UPLOAD_IMAGE: keeps the file part under a new name and answers obj {url, urlId}. */
    private static void upload(BackendServer server, HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        byte[] file = null;
        if (boundary.find()) {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split > 0 && part.substring(0, split).contains("filename=")) {
                    file = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        JSONObject answer;
        synchronized (server) {
            Store.Login login = server.store().login(exchange.getRequestHeaders().getFirst("token"));
            if (login == null) {
                answer = needLogin();
            } else if (file == null || file.length == 0) {
                answer = fail("请选择要上传的图片");
            } else {
                MoneyData data = MoneyData.of(server.store());
                String url = SIGN + login.parent.parentsId + "_" + (++data.lastFile) + ".jpg";
                data.uploads.put(url, file);
                JSONObject obj = new JSONObject(true);
                obj.put("url", url);
                obj.put("urlId", String.valueOf(data.lastFile));
                answer = ok("上传成功");
                answer.put("obj", obj);
            }
        }
        send(exchange, 200, "application/json;charset=UTF-8", answer.toJSONString());
    }

    /** The PDF renderer's stand-in: keeps the contract it was sent under a new file name. */
    private static void renderPdf(BackendServer server, HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject answer;
        synchronized (server) {
            if (server.store().login(exchange.getRequestHeaders().getFirst("token")) == null) {
                answer = needLogin();
            } else {
                MoneyData data = MoneyData.of(server.store());
                String name = "/pdf/contract_" + JSONObject.parseObject(body).getString("id") + "_" + (++data.lastFile) + ".pdf";
                data.pdfs.put(name, body);
                answer = ok("生成成功");
                answer.put("filename", name);
            }
        }
        send(exchange, 200, "application/json;charset=UTF-8", answer.toJSONString());
    }

    private static void image(BackendServer server, HttpExchange exchange) throws IOException {
        byte[] image;
        synchronized (server) {
            image = MoneyData.of(server.store()).uploads.get(exchange.getRequestURI().getPath().substring(IMAGES.length()));
        }
        if (image == null) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(image);
        }
    }

    /** The contract page: webViewAndroid(obj) shows the contract; the pad page hands its HTML back for the PDF. */
    private static String page(boolean pad) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>电子合同</title></head><body>"
                + "<div id=\"c\">合同加载中…</div><script>\n"
                + "function webViewAndroid(o){var h='<h3>'+o.jiaFangName+' 辅导合同</h3>'"
                + "+'<p>学生：'+o.studentName+' '+(o.studentGradeName||'')+'</p><p>家长：'+o.parentsName+' '+o.parentsPhone+'</p>'"
                + "+'<p>合同期：'+o.contractStartTime+' 至 '+o.contractEndTime+'</p>'"
                + "+'<p>合同金额：¥'+o.contractMoney+'，优惠后：¥'+o.contractPreferentialMoney+'</p>';\n"
                + "(o.contractSubject||[]).forEach(function(s){h+='<p>'+s.subject+' '+s.subjectCount+'课时 × ¥'+s.subjectPrice+'</p>'});\n"
                + "if(o.customerSignature){h+='<p>家长签名：<img height=\"60\" src=\"'+o.customerSignatureName+'\"> '+(o.signTime||'')+'</p>'}\n"
                + "document.getElementById('c').innerHTML=h;"
                + (pad ? "if(window.Android){Android.getHtmls(document.documentElement.outerHTML)}" : "")
                + "}\n</script></body></html>";
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
