/*
 * Drives the app's start screens under Robolectric against a local backend and checks where each
 * one leads. It covers the splash passing to the welcome pages on a first run and to login on the
 * next, a version answer without a result, a login that saves the user and its key, a wrong
 * password, the agreement links and an empty phone number. Each test takes the server from
 * TestHost.newTest in setUp. It then reads started intents, toasts, the server's request log and
 * its store.
 */
package com.garvarex.tutor;

import android.app.Activity;
import android.content.Intent;

import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.server.BackendServer;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.garvarex.tutor.ui.MainTabActivity;
import com.garvarex.tutor.ui.Splash_Activity;
import com.garvarex.tutor.ui.WelcomeActivity;
import com.garvarex.tutor.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: splash, welcome pages, login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        // Runs once when the class is loaded, ahead of every setUp call.
        TestHost.server();
    }

    private BackendServer mServer;

    @Before
    public void setUp() {
        // The server returned for this test; later assertions read its request log and its store
        // through this reference.
        mServer = TestHost.newTest();
    }

    @Test
    public void firstLaunchLeadsThroughWelcomePagesToLogin() {
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // The clock is advanced two seconds so the splash's delayed start has run before the
        // started intent is read.
        TestHost.idleFor(2000);
        Intent welcome = TestHost.nextStarted(splash);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        Activity pages = TestHost.launch(welcome);
        pages.findViewById(R.id.start_Button).performClick();
        assertEquals(MLogin_Activity.class.getName(), TestHost.nextStarted(pages).getComponent().getClassName());

        // The next start skips the welcome pages.
        Activity again = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // The second splash runs in the same test, so whatever the first pass stored is what sends
        // it straight to login this time.
        TestHost.idleFor(2000);
        assertEquals(MLogin_Activity.class.getName(), TestHost.nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void aVersionAnswerWithoutAResultStillLeadsOn() {
        // Every path answers 200 with a message but no result field; the splash must still reach
        // the welcome pages rather than stop there.
        mServer.answerEveryPath(200, "{\"message\":\"系统维护中\"}");
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // First lets the request be answered, then runs the splash's two-second delay.
        TestHost.idleUntilAnswered();
        TestHost.idleFor(2000);
        assertEquals(WelcomeActivity.class.getName(), TestHost.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loginOpensMainTabsAndStoresTheUser() {
        Activity login = TestHost.tapLogIn("13800000001", "123456");
        Intent[] next = new Intent[1];
        // The login answer arrives asynchronously, so this polls for a start; the one-element
        // array lets the lambda hand the intent out.
        TestHost.idleUntil(() -> (next[0] = TestHost.nextStarted(login)) != null);
        assertEquals(MainTabActivity.class.getName(), next[0].getComponent().getClassName());
        SharePreferenceUtil spUtil = CustomApplcation.getInstance().getSpUtil();
        assertTrue(spUtil.isLogin());
        assertEquals("13800000001", spUtil.getUser().getLoginName());
        // This test makes one login, so the server's first recorded login key is its only one and
        // must equal the key saved on the device.
        assertEquals(spUtil.getOneyKey(), mServer.store().logins.keySet().iterator().next());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        Activity login = TestHost.tapLogIn("13800000001", "wrong-pass");
        // Polls until the server's error text shows as a toast, then checks that no screen was
        // started and no login was saved.
        TestHost.idleUntil(() -> "账号或密码错误".equals(TestHost.toast()));
        assertNull(TestHost.nextStarted(login));
        assertFalse(CustomApplcation.getInstance().getSpUtil().isLogin());
    }

    @Test
    public void loginsAgreementLinksOpenTheServersPages() throws Exception {
        Activity login = Robolectric.buildActivity(MLogin_Activity.class).setup().get();
        login.findViewById(R.id.tv_user1).performClick();
        // guidePage reads the page that the started intent points at; each link's page must hold
        // its own heading.
        assertTrue(TestHost.guidePage(TestHost.nextStarted(login)).contains("<h3>用户协议</h3>"));
        login.findViewById(R.id.tv_user2).performClick();
        assertTrue(TestHost.guidePage(TestHost.nextStarted(login)).contains("<h3>隐私政策</h3>"));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        Activity login = TestHost.tapLogIn("", "123456");
        // A short idle gives any request time to go out before the empty request log is checked.
        TestHost.idleFor(500);
        assertEquals("手机号不能为空", TestHost.toast());
        assertTrue(mServer.requests().isEmpty());
        assertNull(TestHost.nextStarted(login));
    }
}
