/*
 * Stand-in for the school's backend server: fees, class hours, consumption records, contracts and signing. Written for this project, not the school's code.
 * Sums and balances are computed from each parent's contracts, payments, lessons and costs (MoneyData).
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

import java.io.IOException;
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
import static com.garvarex.tutor.server.BackendServer.readAll;

final class MoneyApi {
    /** Uploaded signatures are served below the image root (HttpConstant.imgHttpHead). */
    private static final String IMAGES = "/images/upload";
    static final String HTML = "text/html;charset=UTF-8";
    private static final String JSON = "application/json;charset=UTF-8";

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
        server.serve(IMAGES + "/sign/", exchange -> image(server, exchange));
        server.serve("/app/phone.html", exchange -> send(exchange, 200, HTML, page(false).getBytes(StandardCharsets.UTF_8)));
        server.serve("/pad/contract.html", exchange -> send(exchange, 200, HTML, page(true).getBytes(StandardCharsets.UTF_8)));
    }

    /** A JSON object of the given names and values, in order. */
    private static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            object.put((String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    /** A successful answer carrying the given payload. */
    private static JSONObject answer(String key, Object value) {
        JSONObject answer = ok("获取成功");
        answer.put(key, value);
        return answer;
    }

    /** The logged-in parent's account (an empty one for a parent without any). */
    private static Account account(Store store, Store.Login login) {
        for (Account account : MoneyData.of(store).parents) {
            if (account.parentsId.equals(login.parent.parentsId)) {
                return account;
            }
        }
        return new Account();
    }

    private static Contract contract(Account account, String id) {
        for (Contract contract : account.contracts) {
            if (contract.id.equals(id)) {
                return contract;
            }
        }
        return null;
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

    /** A lesson costs its hours at its contract subject's price. */
    private static BigDecimal lessonMoney(Account account, Lesson lesson) {
        for (Subject subject : contract(account, lesson.contractId).subjects) {
            if (subject.subject.equals(lesson.subject)) {
                return num(lesson.hours).multiply(num(subject.price));
            }
        }
        throw new IllegalStateException("no " + lesson.subject + " in contract " + lesson.contractId);
    }

    private static BigDecimal contractMoney(Contract contract) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Subject subject : contract.subjects) {
            sum = sum.add(num(subject.price).multiply(num(subject.count)));
        }
        return sum;
    }

    private static BigDecimal afterDiscount(Contract contract) {
        return contractMoney(contract).subtract(num(contract.preferentialMoney));
    }

    /** Paid on one contract, or on all (contractId null). */
    private static BigDecimal paid(Account account, String contractId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Payment payment : account.payments) {
            if (contractId == null || payment.contractId.equals(contractId)) {
                sum = sum.add(num(payment.payMoney));
            }
        }
        return sum;
    }

    /** Hours used of one contract subject, or of all (contractId null). */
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

    /** All spending, newest first: each lesson used and the other costs; the date under the given name. */
    private static List<JSONObject> spending(Account account, String dateName) {
        List<JSONObject> rows = new ArrayList<>();
        for (Lesson lesson : account.lessons) {
            rows.add(json("consumptionProject", lesson.subject + "课时费",
                    "consumptionMoney", money(lessonMoney(account, lesson)), dateName, day(lesson.start)));
        }
        for (Cost cost : account.costs) {
            rows.add(json("consumptionProject", cost.project, "consumptionMoney", money(num(cost.money)), dateName, cost.date));
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString(dateName)).reversed());
        return rows;
    }

    private static <T> List<T> page(List<T> all, String pageNo, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = Math.min(all.size(), (Integer.parseInt(pageNo) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- fees, class hours, records ----

    /** STUDENT_COMSUMPTION: its own envelope {code, data:{pageInfo.dataList, contractAmount}}, paged by page/rows. */
    private static JSONObject fees(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        if (!login.parent.parentsId.equals(r.param("parentsId"))) {
            return fail("无权查看该家长的消费记录");
        }
        Account account = account(r.store, login);
        List<JSONObject> spending = spending(account, "createTime");
        BigDecimal spent = BigDecimal.ZERO;
        for (JSONObject row : spending) {
            spent = spent.add(num(row.getString("consumptionMoney")));
        }
        BigDecimal paid = paid(account, null);
        return answer("data", json(
                "pageInfo", json("total", spending.size(), "dataList", page(spending, r.param("page"), r.param("rows"))),
                "contractAmount", json("amount", money(spent), "amountBalance", money(paid.subtract(spent)),
                        "receiptsAmount", money(paid))));
    }

    /** CLASS_CONSUMPTION: the lessons (newest first, paged), the hours used and the hours left. */
    private static JSONObject classConsumption(Request r) {
        Store.Login login = r.login();
        if (login == null) {
            return needLogin();
        }
        Account account = account(r.store, login);
        List<Lesson> lessons = new ArrayList<>(account.lessons);
        lessons.sort(Comparator.comparingLong((Lesson lesson) -> lesson.start).reversed());
        JSONArray list = new JSONArray();
        for (Lesson lesson : page(lessons, r.param("pageNo"), r.param("pageSize"))) {
            list.add(json("classRecordDay", day(lesson.start), "classTutorialSubjectName", lesson.subject,
                    "startRecordTime", lesson.start,
                    "endRecordTime", lesson.start + num(lesson.hours).multiply(BigDecimal.valueOf(3600000)).longValue(),
                    "hours", lesson.hours, "consumptionAmount", money(lessonMoney(account, lesson))));
        }
        BigDecimal bought = BigDecimal.ZERO;
        for (Contract contract : account.contracts) {
            for (Subject subject : contract.subjects) {
                bought = bought.add(num(subject.count));
            }
        }
        BigDecimal used = hoursUsed(account, null, null);
        return answer("obj", json("amount", hours(used), "surplusAmount", hours(bought.subtract(used)),
                "classConsumptionVOList", list));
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
                list.add(json("classTutorialSubjectName", subject.subject, "isContinueClass", subject.isContinueClass,
                        "useClassAmount", hours(used), "unUseClassAmount", hours(num(subject.count).subtract(used))));
            }
        }
        return answer("page", json("list", list));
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
                    receivables.add(json("receivableTypeName", payment.receivableTypeName,
                            "receivableMoney", money(num(payment.payMoney)), "payWayName", payment.payWayName));
                }
            }
            JSONObject item = json("contractId", contract.id, "contractCode", contract.contractCode,
                    "contractMoney", money(contractMoney(contract)), "signTime", contract.signTime,
                    "contractStartTime", day(contract.start), "contractEndTime", day(contract.end),
                    "contractPreferentialMoney", money(afterDiscount(contract)), "receivableVOList", receivables);
            if (contract.preferentialName != null) {
                item.put("preferentialMoney", money(num(contract.preferentialMoney)));
                item.put("preferentialType", contract.preferentialName);
            }
            contracts.add(item);
        }
        return answer("obj", json("contractVOList", contracts, "costVOList", spending(account, "consumptionDate")));
    }

    // ---- contracts and signing ----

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
            list.add(json("id", contract.id, "contractCode", contract.contractCode, "contractTitle", contract.contractTitle,
                    "contractMoney", money(contractMoney(contract)), "preferentialName", contract.preferentialName,
                    "contractPreferentialMoney", money(afterDiscount(contract)),
                    "actualReceivableMoney", money(paid(account, contract.id)),
                    "parentSignState", contract.parentSignState, "parentSignStateName", signStateName(contract.parentSignState)));
        }
        return answer("obj", list);
    }

    /** GET_DETAIL: what the contract page shows (ContractDetail.obj); the dates are epoch-ms strings. */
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
        JSONArray subjects = new JSONArray();
        List<String> names = new ArrayList<>();
        for (Subject subject : contract.subjects) {
            subjects.add(json("subject", subject.subject, "grade", student.grade, "gradeSubjectName", student.grade + subject.subject,
                    "subjectPrice", subject.price, "subjectCount", subject.count));
            names.add(subject.subject);
        }
        JSONArray receivables = new JSONArray();
        for (Payment payment : account.payments) {
            if (payment.contractId.equals(contract.id)) {
                receivables.add(json("etcContractId", contract.id, "receivableTypeName", payment.receivableTypeName,
                        "payMoney", money(num(payment.payMoney)), "payWayName", payment.payWayName, "payTime", payment.payTime));
            }
        }
        return answer("obj", json("jiaFangName", MoneyData.of(r.store).school,
                "studentName", student.name, "studentGrade", student.grade, "studentGradeName", student.grade,
                "parentsName", login.parent.parentName, "parentsPhone", login.parent.loginName,
                "contractStartTime", String.valueOf(contract.start), "contractEndTime", String.valueOf(contract.end),
                "createTime", contract.signTime, "tutoringSubject", String.join("、", names),
                "preferentialName", contract.preferentialName, "preferentialMoney", money(num(contract.preferentialMoney)),
                "contractMoney", money(contractMoney(contract)), "contractPreferentialMoney", money(afterDiscount(contract)),
                "accountsReceivableMoney", money(afterDiscount(contract)),
                "actualReceivableMoney", money(paid(account, contract.id)),
                "parentSignState", contract.parentSignState, "parentSignStateName", signStateName(contract.parentSignState),
                "parentSignDate", contract.parentSignDate, "customerSignature", contract.customerSignature,
                "pdfUrl", contract.pdfUrl, "givingSubject", json(),
                "contractSubjectInfo", subjects, "etcReceivable", receivables));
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
            return fail("该合同" + signStateName(contract.parentSignState));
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
            MoneyData data = MoneyData.of(server.store());
            if (login == null) {
                answer = needLogin();
            } else if (file == null || file.length == 0) {
                answer = fail("请选择要上传的图片");
            } else {
                String url = "/sign/" + login.parent.parentsId + "_" + (++data.lastFile) + ".jpg";
                data.uploads.put(url, file);
                answer = ok("上传成功");
                answer.put("obj", json("url", url, "urlId", String.valueOf(data.lastFile)));
            }
        }
        send(exchange, 200, JSON, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The PDF renderer's stand-in: keeps the contract it was sent under a new file name. */
    private static void renderPdf(BackendServer server, HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject answer;
        synchronized (server) {
            MoneyData data = MoneyData.of(server.store());
            if (server.store().login(exchange.getRequestHeaders().getFirst("token")) == null) {
                answer = needLogin();
            } else {
                String name = "/pdf/contract_" + JSONObject.parseObject(body).getString("id") + "_" + (++data.lastFile) + ".pdf";
                data.pdfs.put(name, body);
                answer = ok("生成成功");
                answer.put("filename", name);
            }
        }
        send(exchange, 200, JSON, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void image(BackendServer server, HttpExchange exchange) throws IOException {
        byte[] image;
        synchronized (server) {
            image = MoneyData.of(server.store()).uploads.get(exchange.getRequestURI().getPath().substring(IMAGES.length()));
        }
        send(exchange, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
    }

    /** The contract page: webViewAndroid(obj) shows the contract; the pad's page hands its HTML back for the PDF. */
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

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
