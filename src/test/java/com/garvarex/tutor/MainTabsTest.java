/*
 * Robolectric tests that drive the main tab activity and its child screens through real clicks,
 * push extras and in-app links, then check which activity was started, which tab is current and
 * lit, and what the backend server recorded. Each test starts from setUp's server handle and tab
 * shadows, logs in through TestHost where it needs a session, and builds MainTabActivity with an
 * Intent that carries push extras or none. It then waits on the looper with idleUntil, idleFor or
 * waitFor until the asynchronous screens settle. The update-prompt tests go through the splash
 * screen first and read the application's latest popup window.
 */
package com.garvarex.tutor;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.jsbridge.JsToJumpUtil;
import com.garvarex.tutor.server.BackendServer;
import com.garvarex.tutor.server.MessageApi;
import com.garvarex.tutor.server.Store;
import com.garvarex.tutor.ui.*;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs, the My tab, messages, in-app links and the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    static {
        // A static block runs once when the class loads, before any setUp or test, so what
        // TestHost.server() prepares is shared by every test in the class.
        TestHost.server();
    }

    /**
     * Set again in every setUp; tests read its recorded request paths and change its store
     * (versions, logins) to shape what the app receives.
     */
    private BackendServer mServer;

    @Before
    public void setUp() {
        // Each test takes its own server handle from newTest, and every request count and store
        // lookup below goes through this handle.
        mServer = TestHost.newTest();
        TestHost.hostTabs();
    }

    /** ButterKnife's click guard stays shut until the looper runs its re-enable: let it, for the next test. */
    @After
    public void tearDown() {
        TestHost.idleFor(100);
    }

    /**
     * setup() takes the activity through create, start and resume, so the first tab's child
     * activity is already current when this returns, as the first test checks.
     */
    private static MainTabActivity tabs(Intent intent) {
        return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    /** Like idleUntil, but lets the clock run on too, for the screens' delayed refreshes. */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        // Each poll first advances the clock by 100 ms and only then tests the condition, so a
        // state that is already reached still costs one 100 ms step.
        TestHost.idleUntil(() -> {
            TestHost.idleFor(100);
            return done.getAsBoolean();
        });
    }

    /**
     * The colour in effect right now, which is how a tab button's highlight is compared with
     * main_buttom_on.
     */
    private static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Yields null rather than throwing when nothing was started, so
     * assertEquals(X.class.getName(), started(a)) fails on the value instead of a
     * NullPointerException.
     */
    private static String started(Activity from) {
        Intent next = TestHost.nextStarted(from);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The My tab, reached by its button. */
    private static Activity myTab(MainTabActivity tabs) {
        // The click switches the tab, but the child activity only becomes current after the looper
        // runs, hence the wait before reading it.
        tabs.findViewById(R.id.radio_button2).performClick();
        TestHost.idleUntil(() -> tabs.getCurrentActivity() instanceof MyTab_Activity);
        return tabs.getCurrentActivity();
    }

    @Test
    public void buttonsAndSwitchEventChangeTheTabAndItsHighlight() {
        TestHost.logIn("13800000001", "123456");
        MainTabActivity tabs = tabs(new Intent());
        assertTrue(tabs.getCurrentActivity() instanceof MHomeTabActivity);
        // The lit colour: the chosen button must show exactly this, and the others must differ
        // from it.
        int on = tabs.getResources().getColor(R.color.main_buttom_on);

        // radio_button3 is the materials tab, index 2.
        tabs.findViewById(R.id.radio_button3).performClick();
        TestHost.idleUntil(() -> tabs.getCurrentActivity() instanceof Teaching_Materials_Activity);
        // The tag is read from the TabHost itself, so this checks the platform tab state and not
        // only which child activity is current.
        assertEquals("D_TAB", tabs.getTabHost().getCurrentTabTag());
        assertEquals(on, color(tabs, R.id.radio_button3));
        assertTrue(on != color(tabs, R.id.radio_button0));
        tabs.findViewById(R.id.radio_button1).performClick();
        // Moving to the classroom tab first means the link below starts from a tab other than My,
        // so the switch it causes is visible.
        TestHost.idleUntil(() -> tabs.getCurrentActivity() instanceof ClassroomTab_Activity);

        // An in-app link /nav_my posts SwitchTabEvent(3): the My tab, lit on radio_button2.
        JsToJumpUtil.JsTo("tutor://app/nav_my", tabs.getCurrentActivity(), "", false);
        TestHost.idleUntil(() -> tabs.getCurrentActivity() instanceof MyTab_Activity);
        assertEquals("C_TAB", tabs.getTabHost().getCurrentTabTag());
        assertEquals(on, color(tabs, R.id.radio_button2));
        assertTrue(on != color(tabs, R.id.radio_button1));
    }

    @Test
    public void pushExtrasOpenTheirScreens() {
        TestHost.logIn("13800000001", "123456");
        // Example: businessType "2" with classRoomId "9001" must start Confirm_List_Activity
        // carrying the id under the key "classroomId", spelled differently from the push key.
        Intent push = new Intent().putExtra("businessType", "2").putExtra("classRoomId", "9001");
        MainTabActivity tabs = tabs(push);
        // Gives the screen's posted work time to start the target activity before the started
        // intent is read.
        TestHost.idleFor(100);
        Intent next = TestHost.nextStarted(tabs);
        assertEquals(Confirm_List_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("classroomId"));

        // Type "10" forwards its url and title to the web page screen.
        tabs = tabs(new Intent().putExtra("businessType", "10").putExtra("url", "http://a.example/n").putExtra("title", "通知"));
        TestHost.idleFor(100);
        next = TestHost.nextStarted(tabs);
        assertEquals(Guide_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://a.example/n", next.getStringExtra("url"));

        // Type "5" needs no other extra to open the message list.
        tabs = tabs(new Intent().putExtra("businessType", "5"));
        TestHost.idleFor(100);
        assertEquals(Message_Activity.class.getName(), started(tabs));
    }

    @Test
    public void myTabShowsTheParentFromTheServerAndOpensEachEntry() throws Exception {
        // A second account, whose server record supplies the nickname, the account line and the
        // parents id checked below.
        TestHost.logIn("13800000002", "654321");
        Activity my = myTab(tabs(new Intent()));
        TextView name = (TextView) my.findViewById(R.id.tv_my_nickname);
        // The nickname arrives asynchronously, so the test waits for the exact text instead of
        // reading it once.
        TestHost.idleUntil(() -> "张伟".equals(name.getText().toString()));
        assertEquals("账号：13800000002", ((TextView) my.findViewById(R.id.tv_my_guangzhu)).getText().toString());
        // The parents id must also be in the app's stored user, showing that the server response
        // was saved and not only displayed.
        assertEquals("2002", CustomApplcation.getInstance().getSpUtil().getUser().getParentsId());

        // Each row holds the view id to tap, the activity it must start and, for the two agreement
        // rows only, text the guide page must contain; both of those rows open Guide_Activity and
        // differ only in that text.
        Object[][] entries = {
                {R.id.rl_learning_report, Coupon_Activity.class}, {R.id.rl_rili, Collection_Activity.class},
                {R.id.img_setting, MSettingActivity.class}, {R.id.rl_zixun, MClassroom_Details_Activity.class},
                {R.id.rl_ziliao, MyDownload_Activity.class}, {R.id.rl_xiaofei, MContract_Activity.class},
                {R.id.rl_keshixiaohao, MTime_Consumption_Activity.class}, {R.id.rl_msg, Message_Activity.class},
                {R.id.rl_jilv, XiaoFei_Activity.class}, {R.id.rl_user_xieyi, Guide_Activity.class, "<h3>用户协议</h3>"},
                {R.id.rl_user_xieyi2, Guide_Activity.class, "<h3>隐私政策</h3>"}};
        for (Object[] entry : entries) {
            Thread.sleep(510); // some rows refuse a second tap within 500 ms
            // Lets work posted by the previous tap finish before the next row is tapped.
            TestHost.idleFor(100);
            my.findViewById((Integer) entry[0]).performClick();
            Intent next = TestHost.nextStarted(my);
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            if (entry.length > 2) {
                assertTrue(TestHost.guidePage(next).contains((String) entry[2]));
            }
        }
    }

    @Test
    public void messagesListAndTappingAnUnreadOneMarksItRead() {
        TestHost.logIn("13800000001", "123456");
        Activity my = myTab(tabs(new Intent()));
        my.findViewById(R.id.rl_msg).performClick();
        // The detail screens are built from the started intent, since the message list is not part
        // of the tab host.
        Activity messages = TestHost.launch(TestHost.nextStarted(my));
        ListView list = (ListView) messages.findViewById(android.R.id.list);
        // waitFor rather than idleUntil, because the list fills after a delayed refresh; three
        // rows come from the server's messages for this account.
        waitFor(() -> list.getChildCount() == 3);
        // The first row's content view is kept so that its colour change after the tap can be
        // watched.
        TextView content = (TextView) list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("课程确认提醒", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("放假通知", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = TestHost.nextStarted(messages);
        assertEquals(Message_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        int read = messages.getResources().getColor(R.color.text_808080);
        // The row's text turns to text_808080 only once the read is acknowledged, so the test
        // waits for that colour.
        TestHost.idleUntil(() -> content.getCurrentTextColor() == read);
        // In the server store only the tapped message 7001 becomes "1"; 7003 stays "0", so the
        // read request names a single message.
        assertEquals("1", message("7001").isRead);
        assertEquals("0", message("7003").isRead);
        Activity shown = TestHost.launch(detail);
        assertEquals("李明的数学课已上完，请确认课时。",
                ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());

        // Tapping it again sends no second read request.
        list.getChildAt(0).performClick();
        TestHost.idleFor(500);
        // Counts request paths ending in readMsgNotify; it must still be 1 after the second tap
        // and 500 ms of idling.
        assertEquals(1, mServer.requests().stream().filter(p -> p.endsWith("readMsgNotify")).count());

        // Pulled down without a network, the pull ends at once and can be made again.
        TestHost.setOnline(false);
        PullToRefreshListView pull = (PullToRefreshListView) messages.findViewById(R.id.zListView);
        TestHost.pull(pull, false);
        assertEquals("网络不可用，请检查网络设置", TestHost.toast());
        // Not refreshing right after the toast shows the pull ended at once, so another pull can
        // begin.
        assertFalse(pull.isRefreshing());
    }

    /**
     * Searches the server's stored messages by msgNotifyRelationId rather than the UI; an unknown
     * id gives null, so the caller's .isRead fails with a NullPointerException.
     */
    private MessageApi.Message message(String id) {
        for (MessageApi.Message message : MessageApi.messages(mServer.store()).messages) {
            if (message.msgNotifyRelationId.equals(id)) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void messagesShowTheEmptyStateOrSendAnExpiredLoginToLogin() {
        // A third account with no messages on the server, which brings up the empty-state text.
        TestHost.logIn("13800000003", "abc12345");
        Activity empty = Robolectric.buildActivity(Message_Activity.class).setup().get();
        TextView text = (TextView) empty.findViewById(R.id.view_data_text);
        waitFor(() -> "当前还没有系统消息哦~".equals(text.getText().toString()));
        // isShown needs the view and all its ancestors visible, not only the view itself.
        assertTrue(empty.findViewById(R.id.common_actiondata).isShown());

        // The app still holds its login, but the server no longer knows it, so the next message
        // request comes back as expired.
        mServer.store().logins.clear();
        Activity expired = Robolectric.buildActivity(Message_Activity.class).setup().get();
        waitFor(expired::isFinishing);
        assertEquals(MLogin_Activity.class.getName(), started(expired));
    }

    @Test
    public void gatedLinkOpensLoginWithoutALoginAndItsScreenWithOne() {
        // The push carries a JSON umessage whose link points at the message list, a screen that
        // needs a login.
        Intent push = new Intent().putExtra("umessage", "{\"url\":\"tutor://app/my_msg\",\"title\":\"消息\"}");
        // No logIn has run yet in this test, so the same link is sent to the login screen.
        assertEquals(MLogin_Activity.class.getName(), started(tabs(push)));

        TestHost.logIn("13800000001", "123456");
        assertEquals(Message_Activity.class.getName(), started(tabs(push)));
    }

    @Test
    public void webLinksOpenTheWebPageAndLoginLinksSayAlreadyLoggedIn() {
        TestHost.logIn("13800000001", "123456");
        // The home tab's activity serves as the context every link below is opened from.
        Activity home = tabs(new Intent()).getCurrentActivity();
        JsToJumpUtil.JsTo("https://www.example.com/a", home, "活动", false);
        Intent next = TestHost.nextStarted(home);
        assertEquals(Guide_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("活动", next.getStringExtra("title"));

        JsToJumpUtil.JsTo("tutor://app/login", home, "", false);
        // With a session present, the login link starts nothing and only shows the toast.
        assertNull(TestHost.nextStarted(home));
        assertEquals("您已登录", TestHost.toast());

        // A link with a scheme and no path opens nothing.
        JsToJumpUtil.JsTo("mailto:office@example.com", home, "", false);
        assertNull(TestHost.nextStarted(home));
    }

    /** The splash asks the server for the app version, then the main tabs take the window's focus. */
    private static MainTabActivity startFromSplash() {
        // The splash runs its version request and, after 2000 ms of idling, starts the main tabs;
        // that started intent is used to build MainTabActivity.
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        TestHost.idleFor(2000);
        return Robolectric.buildActivity(MainTabActivity.class, TestHost.nextStarted(splash))
                .setup().windowFocusChanged(true).get();
    }

    private static PopupWindow prompt() {
        // A popup that exists but is dismissed counts as none, which is what lets
        // assertNull(prompt()) pass after Ignore is tapped.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /**
     * Changes the first stored version in place; the download path follows it, e.g. "1.8.0" gives
     * "/apk/tutor-1.8.0.apk".
     */
    private void serverVersion(String appv) {
        Store.AppVersion version = mServer.store().appVersions.get(0);
        version.appv = appv;
        version.url = "/apk/tutor-" + appv + ".apk";
    }

    @Test
    public void newerVersionPromptsAndUpdateDownloadsThePackage() throws Exception {
        TestHost.logIn("13800000001", "123456");
        serverVersion("1.8.0");
        MainTabActivity tabs = startFromSplash();
        PopupWindow popup = prompt();
        assertEquals("发现新版本 V1.8.0", ((TextView) popup.getContentView().findViewById(R.id.update_title)).getText().toString());

        popup.getContentView().findViewById(R.id.update_confirm).performClick();
        // The popup closes when the download ends, yet its content view still shows the final
        // "100%".
        TestHost.idleUntil(() -> !popup.isShowing());
        assertEquals("100%", ((TextView) popup.getContentView().findViewById(R.id.update_percent)).getText().toString());
        Intent install = TestHost.nextStarted(tabs.getCurrentActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Saved under the app's Downloads folder as tutor_1.8.0.apk, with an underscore, while the
        // server path uses a hyphen.
        File apk = new File(tabs.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "tutor_1.8.0.apk");
        assertEquals(8192, apk.length());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("tutor 1.8.0"));
    }

    @Test
    public void sameVersionGivesNoPromptAndAnIgnoredOneStaysQuietUntilANewerComes() {
        TestHost.logIn("13800000001", "123456");
        // Without serverVersion the store's own version is used, and it brings no prompt.
        startFromSplash();
        assertNull(prompt());

        serverVersion("1.8.0");
        startFromSplash();
        prompt().getContentView().findViewById(R.id.update_ignore).performClick();
        assertNull(prompt());
        // The ignored 1.8.0 is remembered across a fresh splash start, so no prompt comes back.
        startFromSplash();
        assertNull(prompt());

        // A version newer than the ignored one shows the prompt again.
        serverVersion("1.9.0");
        startFromSplash();
        assertEquals("发现新版本 V1.9.0",
                ((TextView) prompt().getContentView().findViewById(R.id.update_title)).getText().toString());
    }
}
