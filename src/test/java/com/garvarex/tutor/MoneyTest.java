/*
 * Drives the fee, class-hour, consumption-record and contract screens against the BackendServer
 * that the static block sets up through TestHost before any test runs. Each test logs a parent in,
 * opens screens with launch or open, and lets the clock run until the server's answers show. It
 * then reads views through text, row, pullList, contractRow and badge. The contract tests go
 * contractList, then startContract or openContract with finishPage, then signOnPad, and check what
 * the server stored through MoneyData. Several tests first change the store, the logins or the
 * server's answers and failures, before logging in or acting.
 */
package com.garvarex.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.model.ContractDetail;
import com.garvarex.tutor.server.BackendServer;
import com.garvarex.tutor.server.MoneyData;
import com.garvarex.tutor.ui.Creat_Contrac_WebActivity;
import com.garvarex.tutor.ui.MContract_Activity;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.garvarex.tutor.ui.MRecords_Consumption_Activity;
import com.garvarex.tutor.ui.MTime_Consumption_Activity;
import com.garvarex.tutor.ui.XiaoFei_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fees, class hours, consumption records, contracts and signing a contract. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    static {
        // Runs when the class is loaded, so it comes before every setUp and test method.
        TestHost.server();
    }

    /**
     * Fresh for each test from setUp; tests read and change its store, make every path answer one
     * reply, switch its failures and read its request log.
     */
    private BackendServer mServer;
    /**
     * Filled only by launch, in launch order; JUnit makes a new instance per test, so the list
     * holds just this test's screens.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    @Before
    public void setUp() {
        mServer = TestHost.newTest();
    }

    /** The screens subscribed to EventBus go, so that no later test's events reach them. */
    @After
    public void tearDown() {
        // Runs each screen's lifecycle back from resumed to destroyed, in the order it was opened.
        for (ActivityController<?> screen : mOpened) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T launch(Intent intent, Class<T> screen) {
        // setup() takes the screen through create, start and resume, so its first requests are
        // already sent when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Recorded before returning so that tearDown ends the screen even when an assertion fails
        // later in the test.
        mOpened.add(controller);
        return controller.get();
    }

    /** Opens a screen the way the "My" tab does. */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The flag only travels on the intent, which the screen can read through getIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return launch(intent, screen);
    }

    /** Waits with the clock running, for what the screens show after their one-second delays. */
    private static void await(BooleanSupplier done) {
        // Each check first lets 200 ms of clock pass, so a one-second delay has run after at most
        // five checks once the data is in.
        TestHost.idleUntil(() -> {
            TestHost.idleFor(200);
            return done.getAsBoolean();
        });
    }

    private static String text(Activity screen, int id) {
        // Looks from the decor view, so ids anywhere in the window are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or its view is not a TextView, so a wrong layout fails the
        // test at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i of a list, as its adapter draws it. */
    private static View row(ListView list, int i) {
        // Passing no convertView makes the adapter build a fresh row, so the row shows only this
        // position's data; recycledRowsShowNothingOfTheRecordBefore passes an old row on purpose.
        return list.getAdapter().getView(i, null, list);
    }

    private static ListView pullList(Activity screen) {
        // The screen's zListView is the pull-to-refresh wrapper; the ListView holding the rows is
        // the child with android.R.id.list.
        return (ListView) screen.findViewById(R.id.zListView).findViewById(android.R.id.list);
    }

    private static View contractRow(Activity list, int position) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recy_contract);
        // A RecyclerView binds no view holders until it is measured and laid out; 480 by 2000 px
        // gives room for the first rows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        // findViewHolderForAdapterPosition gives null for a row outside the laid-out area, so only
        // positions that fit in 2000 px can be read.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int badge(Activity list, int position) {
        // The resource id the status badge's background was made from: R.mipmap.ic_lan for a
        // signed contract, ic_huang for one still to sign and ic_red for a declined one, as the
        // tests check.
        return shadowOf(contractRow(list, position).findViewById(R.id.tv_zhuangtai).getBackground()).getCreatedFromResId();
    }

    private MContract_Activity contractList(String phone, String password) {
        TestHost.logIn(phone, password);
        MContract_Activity list = open(MContract_Activity.class);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recy_contract);
        // The list is ready once it has rows or shows its empty-state view, so the same helper
        // works for a parent without contracts.
        await(() -> recycler.getAdapter().getItemCount() > 0
                || list.findViewById(R.id.common_actiondata).getVisibility() == View.VISIBLE);
        // One more second lets the screen's delayed work run before the rows are read.
        TestHost.idleFor(1000);
        return list;
    }

    /** Taps a contract of the list, opens the screen it starts and finishes both pages, as the WebView would. */
    private Creat_Contrac_WebActivity openContract(MContract_Activity list, int position) {
        Creat_Contrac_WebActivity screen = startContract(list, position);
        for (int id : new int[]{R.id.wv_content, R.id.wv_pad}) {
            finishPage(screen, id);
        }
        return screen;
    }

    /** Taps a contract of the list and opens the screen it starts, its pages still loading. */
    private Creat_Contrac_WebActivity startContract(MContract_Activity list, int position) {
        contractRow(list, position).findViewById(R.id.rl_context).performClick();
        // A one-element array, because the lambda below cannot assign a local variable.
        Intent[] next = new Intent[1];
        // The tap only records the started intent; the test polls for it and launches the screen
        // itself.
        TestHost.idleUntil(() -> (next[0] = TestHost.nextStarted(list)) != null);
        return launch(next[0], Creat_Contrac_WebActivity.class);
    }

    /** One of the screen's two WebViews finishes loading its page. */
    private static void finishPage(Creat_Contrac_WebActivity screen, int id) {
        WebView page = (WebView) screen.findViewById(id);
        // Calls the WebView's own client with the URL last loaded into that view, the call a real
        // page load would end with.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    /** Taps sign, draws a stroke on the pad and confirms it. */
    private void signOnPad(Creat_Contrac_WebActivity screen) {
        screen.findViewById(R.id.btn_next).performClick();
        // 100 ms lets the tap open the signature popup, which is then taken as the newest popup
        // window.
        TestHost.idleFor(100);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View pad = pop.findViewById(R.id.signature_pad);
        // Three points make one stroke: down at the first, a move to the second, up at the third,
        // each event using the current uptime for both down and event time.
        float[][] stroke = {{20, 30}, {120, 90}, {220, 40}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], stroke[i][0], stroke[i][1], 0));
        }
        View confirm = pop.findViewById(R.id.tv_fanhui);
        // The confirm button must be enabled once the stroke is drawn; otherwise the test fails
        // here rather than after a click that does nothing.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
    }

    @Test
    public void feesShowTheServersSumsAndTheSpending() {
        TestHost.logIn("13800000001", "123456");
        XiaoFei_Activity fees = open(XiaoFei_Activity.class);
        // The received sum is the sign that the fees answer has been shown; the remaining 3110.00
        // is 6200.00 received minus 3090.00 spent.
        TestHost.idleUntil(() -> text(fees, R.id.tv_shishou).equals("6200.00"));
        assertEquals("3090.00", text(fees, R.id.tv_zongxiaohao));
        assertEquals("3110.00", text(fees, R.id.tv_shengyu));
        TestHost.idleFor(1000);
        ListView list = pullList(fees);
        // Ten rows is one page of the spending list, newest first.
        assertEquals(10, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertEquals("数学课时费", text(newest, R.id.tv_class_name));
        assertEquals("2024-04-13", text(newest, R.id.tv_person_name));
        assertEquals("-¥300.00", text(newest, R.id.tv_class_statue));
    }

    @Test
    public void classHoursShowHoursUsedAndLeftAndThePerSubjectPanel() {
        TestHost.logIn("13800000001", "123456");
        MTime_Consumption_Activity hours = open(MTime_Consumption_Activity.class);
        ListView list = pullList(hours);
        TestHost.idleUntil(() -> list.getAdapter().getCount() > 0);
        TestHost.idleFor(1000);
        // One page of ten class-hour rows; the first row's -300.00 is a lesson of 2 hours.
        assertEquals(10, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("总消耗：20", text(first, R.id.tv_zongxiaohao));
        assertEquals("剩余可用：30", text(first, R.id.tv_shengyu));
        assertEquals("2024-04-13", text(first, R.id.tv_class_number));
        assertEquals("10:00——12:00  (2课时)", text(first, R.id.tv_person_name));
        assertEquals("-300.00", text(first, R.id.tv_class_statue));

        // Tapping the hours-left text opens the per-subject panel in title_frame2, with one row
        // per subject.
        first.findViewById(R.id.tv_shengyu).performClick();
        assertEquals(View.VISIBLE, hours.findViewById(R.id.title_frame2).getVisibility());
        ListView panel = (ListView) hours.findViewById(R.id.mlv_xiaohao);
        assertEquals(3, panel.getAdapter().getCount());
        assertEquals("已用课时：12", text(row(panel, 0), R.id.tv_jine));
        assertEquals("剩余课时：8", text(row(panel, 0), R.id.tv_fangshi));
        assertEquals("语文(续)", text(row(panel, 2), R.id.tv_leixing));
    }

    @Test
    public void recordsListContractsWithPaymentsAndAllSpending() {
        TestHost.logIn("13800000001", "123456");
        MRecords_Consumption_Activity records = open(MRecords_Consumption_Activity.class);
        ListView contracts = (ListView) records.findViewById(R.id.lv_hetong);
        // Two contracts: the first has two payments in its nested list, and the second shows no
        // discount line.
        TestHost.idleUntil(() -> contracts.getAdapter().getCount() == 2);
        View first = row(contracts, 0);
        assertEquals("合同编号：HT2024030101", text(first, R.id.tv_bianhao));
        assertEquals("合同金额：¥6000.00", text(first, R.id.tv_jine));
        assertEquals("优惠后金额：¥5700.00", text(first, R.id.tv_youhuihou_jine));
        ListView payments = (ListView) first.findViewById(R.id.lv_type);
        assertEquals(2, payments.getAdapter().getCount());
        assertEquals("付款金额：¥2700.00", text(row(payments, 1), R.id.tv_jine));
        assertEquals(View.GONE, row(contracts, 1).findViewById(R.id.tv_youhui_fanshi).getVisibility());
        ListView costs = (ListView) records.findViewById(R.id.lv_xiaofei);
        // All twelve spending items sit in one list with no paging, so the last is at index 11.
        assertEquals(12, costs.getAdapter().getCount());
        assertEquals("消费项目：教材费", text(row(costs, 11), R.id.tv_xiangmu));
    }

    @Test
    public void contractListAndDetailOpenTheContractPages() throws Exception {
        MContract_Activity list = contractList("13800000001", "123456");
        View signed = contractRow(list, 0);
        assertEquals("HT2024030101", text(signed, R.id.tv_number));
        assertEquals("优惠折扣：老生九五折", text(signed, R.id.tv_youhui_jine));
        assertEquals("实付金额：¥5700.00", text(signed, R.id.tv_youhuihou_jine));
        // Row 0 (HT2024030101) is signed and row 1 is not, as their badges show.
        assertEquals(R.mipmap.ic_lan, badge(list, 0));
        assertEquals("优惠折扣：无", text(contractRow(list, 1), R.id.tv_youhui_jine));
        assertEquals(R.mipmap.ic_huang, badge(list, 1));

        Creat_Contrac_WebActivity screen = openContract(list, 1);
        // The tapped row hands its ContractDetail to the contract screen as the serializable extra
        // "contractDetail".
        ContractDetail detail = (ContractDetail) screen.getIntent().getSerializableExtra("contractDetail");
        assertEquals("1200.00", detail.getObj().getContractMoney());
        assertEquals("李华", detail.getObj().getStudentName());
        // Base URL of the test server, which both WebView page URLs start with.
        String server = System.getProperty("tutor.server");
        assertEquals(server + "/app/phone.html", shadowOf((WebView) screen.findViewById(R.id.wv_content)).getLastLoadedUrl());
        String pad = shadowOf((WebView) screen.findViewById(R.id.wv_pad)).getLastLoadedUrl();
        assertEquals(server + "/pad/contract.html", pad);
        // Fetches the pad page from the server; the \A delimiter makes the Scanner return the
        // whole body as one token.
        try (InputStream in = new URL(pad).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("function webViewAndroid(o)"));
        }
        // An unsigned contract shows the sign and decline buttons in ll_button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_button).getVisibility());

        // A signed contract offers neither sign nor decline.
        Creat_Contrac_WebActivity done = openContract(list, 0);
        assertEquals(View.GONE, done.findViewById(R.id.ll_button).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signingStoresTheSignatureAndThePdfAndTheListShowsItSigned() {
        MContract_Activity list = contractList("13800000001", "123456");
        Creat_Contrac_WebActivity screen = openContract(list, 1);
        // The pad page hands its HTML back, as its script does after webViewAndroid.
        screen.getHtmls("<html><body>李华五年级语文续报合同</body></html>");
        signOnPad(screen);
        MoneyData data = MoneyData.of(mServer.store());
        // The wait below reads pdfUrl on this same object each time, so it ends only if the server
        // writes into the object it keeps in its store.
        MoneyData.Contract contract = data.contract("7002");
        TestHost.idleUntil(() -> contract.pdfUrl != null);

        // Sign states in the store: "0" untouched, "1" signed, "2" declined.
        assertEquals("1", contract.parentSignState);
        byte[] image = data.uploads.get(contract.customerSignature);
        // 0xFF 0xD8 is the start-of-image marker every JPEG file begins with.
        assertTrue(image[0] == (byte) 0xFF && image[1] == (byte) 0xD8);
        // The PDF entry is stored as the JSON of the render request: contract id, signature key
        // and HTML.
        JSONObject rendered = JSONObject.parseObject(data.pdfs.get(contract.pdfUrl));
        assertEquals("7002", rendered.getString("id"));
        assertEquals(contract.customerSignature, rendered.getString("customerSignature"));
        assertTrue(rendered.getString("pdfHtml").contains("语文续报合同"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_button).getVisibility());
        TestHost.idleUntil(() -> "合同已保存".equals(TestHost.toast()));
        // The list refreshes after signing, and row 1's badge turns to the signed one.
        await(() -> badge(list, 1) == R.mipmap.ic_lan);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePdfKeepsThePadsHtmlWhenThePhonePageFinishesLast() {
        MContract_Activity list = contractList("13800000001", "123456");
        // Here the pad page finishes and hands back its HTML before the phone page finishes, the
        // reverse of openContract's order.
        Creat_Contrac_WebActivity screen = startContract(list, 1);
        finishPage(screen, R.id.wv_pad);
        screen.getHtmls("<html><body>李华五年级语文续报合同</body></html>");
        finishPage(screen, R.id.wv_content);
        signOnPad(screen);
        MoneyData data = MoneyData.of(mServer.store());
        MoneyData.Contract contract = data.contract("7002");
        TestHost.idleUntil(() -> contract.pdfUrl != null);
        assertTrue(JSONObject.parseObject(data.pdfs.get(contract.pdfUrl)).getString("pdfHtml").contains("语文续报合同"));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheContractPage() {
        MContract_Activity list = contractList("13800000001", "123456");
        Creat_Contrac_WebActivity screen = openContract(list, 1);
        WebView page = (WebView) screen.findViewById(R.id.wv_content);
        String own = System.getProperty("tutor.server") + "/pad/contract.html";
        // A URL on the server's own pad page is loaded into the same WebView.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, own);
        assertEquals(own, shadowOf(page).getLastLoadedUrl());

        // A link to another site is not loaded; the last loaded URL stays on the pad page and an
        // ACTION_VIEW intent is started for it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/");
        assertEquals(own, shadowOf(page).getLastLoadedUrl());
        Intent outside = TestHost.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.com/", outside.getDataString());
    }

    @Test
    public void recycledRowsShowNothingOfTheRecordBefore() {
        // The store is changed before logIn, so the screen's first requests already see the
        // changed records.
        MoneyData.Account account = MoneyData.of(mServer.store()).parents.get(0);
        // 7002 has no payment yet, the second payment of 7001 no pay way, and one cost no date.
        account.payments.remove(2);
        account.payments.get(1).payWayName = "";
        account.costs.get(1).date = "";
        TestHost.logIn("13800000001", "123456");
        MRecords_Consumption_Activity records = open(MRecords_Consumption_Activity.class);
        ListView contracts = (ListView) records.findViewById(R.id.lv_hetong);
        TestHost.idleUntil(() -> contracts.getAdapter().getCount() == 2);

        // Row 0 is passed as convertView, so the second contract is drawn into the first
        // contract's view and nothing from it may remain.
        View second = contracts.getAdapter().getView(1, row(contracts, 0), contracts);
        assertEquals("合同编号：HT2024031502", text(second, R.id.tv_bianhao));
        assertEquals("", text(second, R.id.tv_youhui_jine));
        ListView none = (ListView) second.findViewById(R.id.lv_type);
        // A contract without payments may leave its nested list with no adapter or with an empty
        // one; both pass.
        assertTrue(none.getAdapter() == null || none.getAdapter().getCount() == 0);
        ListView payments = (ListView) row(contracts, 0).findViewById(R.id.lv_type);
        // The first contract's second payment is drawn over its first, and its emptied pay way
        // must show as empty text.
        assertEquals("", text(payments.getAdapter().getView(1, row(payments, 0), payments), R.id.tv_fangshi));
        ListView costs = (ListView) records.findViewById(R.id.lv_xiaofei);
        // Cost 11 is drawn over row 10; index 1 of the store is assumed here to be what the list
        // shows last, since the list reverses the stored order.
        View last = costs.getAdapter().getView(11, row(costs, 10), costs);
        assertEquals("消费项目：资料打印费", text(last, R.id.tv_xiangmu));
        assertEquals("", text(last, R.id.tv_xiaofei_time));
    }

    @Test
    public void aPullWithoutNetworkOrWithoutAListStopsRefreshing() {
        TestHost.logIn("13800000001", "123456");
        MTime_Consumption_Activity hours = open(MTime_Consumption_Activity.class);
        // Both lists hold their first page of ten before the pulls start.
        await(() -> pullList(hours).getAdapter().getCount() == 10);
        XiaoFei_Activity fees = open(XiaoFei_Activity.class);
        await(() -> pullList(fees).getAdapter().getCount() == 10);
        TestHost.setOnline(false);
        for (Activity screen : new Activity[]{hours, fees}) {
            PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.zListView);
            // Offline, a pull must end its refreshing at once, with no request sent.
            TestHost.pull(pull, false);
            assertFalse(pull.isRefreshing());
        }
        TestHost.setOnline(true);

        // Answered with no JSON, or with no list in it, the pull ends too.
        for (String answer : new String[]{"<html>网关错误</html>", "{\"result\":true,\"code\":\"200\"}"}) {
            // Every path returns status 200 with this body until the next call changes it.
            mServer.answerEveryPath(200, answer);
            for (Activity screen : new Activity[]{hours, fees}) {
                PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.zListView);
                TestHost.pull(pull, false);
                TestHost.idleUntilAnswered();
                TestHost.idleFor(1000);
                // The answer is the assertion message, so a failure names the body that left the
                // pull spinning.
                assertFalse(answer, pull.isRefreshing());
            }
        }
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() {
        // Two more lessons, so that the class hours have a second page too (12 rows; the fees 14).
        MoneyData.Account account = MoneyData.of(mServer.store()).parents.get(0);
        for (int i = 0; i < 2; i++) {
            MoneyData.Lesson lesson = new MoneyData.Lesson();
            lesson.contractId = "7001";
            lesson.subject = "数学";
            // Lessons one day apart, 86400000 ms being 24 hours.
            lesson.start = 1709344800000L + i * 86400000L;
            lesson.hours = "2";
            account.lessons.add(lesson);
        }
        TestHost.logIn("13800000001", "123456");
        MTime_Consumption_Activity hours = open(MTime_Consumption_Activity.class);
        XiaoFei_Activity fees = open(XiaoFei_Activity.class);
        Activity[] screens = {hours, fees};
        // Row counts once the second page is in: twelve class-hour rows and fourteen fee rows.
        int[] all = {12, 14};
        for (int i = 0; i < 2; i++) {
            Activity screen = screens[i];
            int rows = all[i];
            ListView list = pullList(screen);
            await(() -> list.getAdapter().getCount() == 10);
            TestHost.idleFor(1000);
            PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.zListView);
            // Selecting row 9 and laying out puts the list at its end, so the pull-up asks for the
            // next page.
            list.setSelection(9);
            TestHost.layOut(screen);
            // The first pull-up fails; once its refreshing has ended, the second, with the server
            // answering again, must bring all the rows, so the failed page was not counted as
            // loaded.
            mServer.setFailing(true);
            TestHost.pull(pull, true);
            await(() -> !pull.isRefreshing());
            mServer.setFailing(false);
            TestHost.pull(pull, true);
            await(() -> list.getAdapter().getCount() == rows);
        }
    }

    @Test
    public void decliningStoresStateTwoWithoutSignatureOrPdf() {
        MContract_Activity list = contractList("13800000001", "123456");
        Creat_Contrac_WebActivity screen = openContract(list, 1);
        // btn_jujue is the decline button of ll_button.
        screen.findViewById(R.id.btn_jujue).performClick();
        MoneyData.Contract contract = MoneyData.of(mServer.store()).contract("7002");
        TestHost.idleUntil(() -> "已拒绝签署".equals(TestHost.toast()));
        assertEquals("2", contract.parentSignState);
        assertEquals("", contract.customerSignature);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_button).getVisibility());
        await(() -> badge(list, 1) == R.mipmap.ic_red);
        // A declined contract renders no PDF: the server log has no /renderpdf request.
        assertFalse(mServer.requests().contains("/renderpdf"));
    }

    @Test
    public void anExpiredLoginSendsEachScreenToLoginAndSignsNothing() {
        MContract_Activity list = contractList("13800000001", "123456");
        Creat_Contrac_WebActivity screen = openContract(list, 1);
        // Clearing the logins makes every later request from this session answer as logged out.
        mServer.store().logins.clear();
        signOnPad(screen);
        // The screen finishes itself and starts the login screen; the contract keeps sign state
        // "0".
        TestHost.idleUntil(screen::isFinishing);
        assertEquals(MLogin_Activity.class.getName(), TestHost.nextStarted(screen).getComponent().getClassName());
        assertEquals("0", MoneyData.of(mServer.store()).contract("7002").parentSignState);

        // The fees' own envelope ({code, data}) takes the same way.
        XiaoFei_Activity fees = open(XiaoFei_Activity.class);
        TestHost.idleUntil(fees::isFinishing);
        assertEquals(MLogin_Activity.class.getName(), TestHost.nextStarted(fees).getComponent().getClassName());
    }

    @Test
    public void aParentWithoutContractsSeesTheEmptyStates() {
        // This parent has no contracts, so contractList returns once the empty-state view shows.
        MContract_Activity list = contractList("13800000003", "abc12345");
        assertEquals(View.VISIBLE, list.findViewById(R.id.common_actiondata).getVisibility());
        assertEquals("您签订的是纸质合同，电子合同暂未上线，\n敬请期待~", text(list, R.id.view_data_text));

        XiaoFei_Activity fees = open(XiaoFei_Activity.class);
        // With no fees, both the received sum and the remainder are 0.00.
        TestHost.idleUntil(() -> text(fees, R.id.tv_shishou).equals("0.00"));
        assertEquals("0.00", text(fees, R.id.tv_shengyu));
        TestHost.idleFor(1000);
        assertEquals("当前还没有消费记录哟~", text(fees, R.id.view_data_text));
    }
}
