/*
 * Drives the register, forgot-password, change-phone and settings screens under Robolectric. After
 * each flow it checks three things: which screen was started next, what the BackendServer's Store
 * holds, and what the app's SharePreferenceUtil holds. sendCode and submit are the two steps that
 * every code-based flow shares. sendCode types the phone, taps send and reads the issued code out
 * of Store.codes. submit types that code back and returns the Intent of the screen that follows.
 * Every button press goes through tap, which sleeps first so the screens' tap guard lets it
 * through.
 */
package com.garvarex.tutor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.server.BackendServer;
import com.garvarex.tutor.server.Store;
import com.garvarex.tutor.ui.MForget_Pwd_Activity;
import com.garvarex.tutor.ui.MForget_Pwd_Activity2;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.garvarex.tutor.ui.MRegister_Activity;
import com.garvarex.tutor.ui.MSettingActivity;
import com.garvarex.tutor.ui.MainTabActivity;
import com.garvarex.tutor.ui.Modify_Phone_Activity;
import com.garvarex.tutor.ui.Modify_Phone_Activity2;
import com.garvarex.tutor.ui.Splash_Activity;
import com.garvarex.tutor.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account jobs: register, forgotten password, change phone, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static {
        // Runs once, when the class is loaded, before setUp and before any test.
        TestHost.server();
    }

    private BackendServer mServer;

    @Before
    public void setUp() {
        // mServer is replaced before each test, and every Store lookup in the assertions goes
        // through it.
        mServer = TestHost.newTest();
    }

    @Test
    public void registerANewPhoneLandsOnTheMainTabs() {
        Activity register = Robolectric.buildActivity(MRegister_Activity.class).setup().get();
        String code = sendCode(register, "13900000009");
        Intent next = submit(register, code, "pass1234");
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The Store now holds the new parent with the typed password, and that parent's id is the
        // one saved as the logged-in user.
        Store.Parent parent = mServer.store().parentByPhone("13900000009");
        assertEquals("pass1234", parent.password);
        assertEquals(parent.id, spUtil().getUser().getId());
    }

    @Test
    public void aRegisteredPhoneIsRefusedAtRegistration() {
        Activity register = Robolectric.buildActivity(MRegister_Activity.class).setup().get();
        type(register, R.id.et_reg_phone, "13800000001");
        register.findViewById(R.id.btn_reg_send).performClick();
        TestHost.idleUntil(() -> "该手机号已注册".equals(TestHost.toast()));
        // The refusal comes before any code is issued, so no code is recorded at all.
        assertTrue(mServer.store().codes.isEmpty());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        Activity register = Robolectric.buildActivity(MRegister_Activity.class).setup().get();
        String code = sendCode(register, "13900000009");
        // Example for a four-digit code: "0427" parses to 427, adding 1 gives 428 and the next
        // line pads it to "0428". For "9999", (9999 + 1) % 10000 is 0, which pads to "0000".
        // Either way the typed code differs from the sent one.
        String wrong = String.valueOf((Integer.parseInt(code) + 1) % 10000);
        type(register, R.id.et_reg_code, String.format("%4s", wrong).replace(' ', '0'));
        type(register, R.id.et_reg_pwd, "pass1234");
        tap(register, R.id.btn_login);
        TestHost.idleUntil(() -> TestHost.toast() != null && TestHost.toast().contains("验证码"));
        // No next screen and no parent for the phone: a wrong code neither logs in nor registers.
        assertNull(TestHost.nextStarted(register));
        assertNull(mServer.store().parentByPhone("13900000009"));
    }

    @Test
    public void resetAPasswordAndLogInWithIt() {
        Intent intent = new Intent().putExtra("fromPage", "login");
        intent.setClassName("com.garvarex.tutor", MForget_Pwd_Activity.class.getName());
        Activity forget = TestHost.launch(intent);
        String code = sendCode(forget, "13800000002");
        // The first step takes only the code, so submit gets a null password; the Intent it
        // returns is launched as the second step.
        Activity second = TestHost.launch(submit(forget, code, null));
        assertTrue(second instanceof MForget_Pwd_Activity2);
        type(second, R.id.et_reg_pwd, "newpass99");
        type(second, R.id.et_reg_pwd2, "newpass99");
        tap(second, R.id.btn_login);
        TestHost.idleUntil(second::isFinishing);
        assertEquals("newpass99", mServer.store().parentByPhone("13800000002").password);

        // The old password is refused and nothing is started; only then is the new password tried.
        Activity oldLogin = TestHost.tapLogIn("13800000002", "654321");
        TestHost.idleUntil(() -> "账号或密码错误".equals(TestHost.toast()));
        assertNull(TestHost.nextStarted(oldLogin));
        TestHost.logIn("13800000002", "newpass99");
        assertEquals("13800000002", spUtil().getUser().getLoginName());
    }

    @Test
    public void changeThePhoneAndLogInWithTheNewOne() {
        TestHost.logIn("13800000001", "123456");
        Activity settings = Robolectric.buildActivity(MSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_modify_phone).performClick();
        // The settings row starts the first step of the phone change, which is launched here by
        // hand.
        Activity oldPhone = TestHost.launch(TestHost.nextStarted(settings));
        assertTrue(oldPhone instanceof Modify_Phone_Activity);
        String code = sendCode(oldPhone, "13800000001");
        // After the countdown, a second send that the gateway refuses keeps the first code's session.
        TestHost.idleFor(61000);
        mServer.answerEveryPath(200, "{\"result\":false,\"message\":\"发送过于频繁\"}");
        tap(oldPhone, R.id.btn_reg_send);
        TestHost.idleUntil(() -> "发送过于频繁".equals(TestHost.toast()));
        // The canned answer is switched off again before submitting, so the code check and the
        // later sends get the server's normal answers.
        mServer.answerEveryPath(0, null);
        Activity newPhone = TestHost.launch(submit(oldPhone, code, null));
        assertTrue(newPhone instanceof Modify_Phone_Activity2);
        String newCode = sendCode(newPhone, "13900000007");
        Intent next = submit(newPhone, newCode, null);
        // Finishing the change logs the user out: login is started, the settings screen and first
        // step close, the saved login is cleared, and the old phone no longer finds a parent.
        assertEquals(MLogin_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing() && oldPhone.isFinishing());
        assertFalse(spUtil().isLogin());
        assertNull(mServer.store().parentByPhone("13800000001"));

        // The same parent, with an unchanged password, logs in under the new phone.
        TestHost.logIn("13900000007", "123456");
        assertEquals("王丽", spUtil().getUser().getParentName());
    }

    @Test
    public void sendCodeWithoutANetworkClosesTheLoadingDialog() {
        TestHost.logIn("13800000001", "123456");
        Activity oldPhone = Robolectric.buildActivity(Modify_Phone_Activity.class).setup().get();
        TestHost.setOnline(false);
        type(oldPhone, R.id.et_reg_phone, "13800000001");
        tap(oldPhone, R.id.btn_reg_send);
        // The toast is read without idling, so the offline refusal happens inside the click
        // itself, and the loading dialog is already closed.
        assertEquals("网络不可用，请检查网络设置", TestHost.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logOutLeadsToLoginOnTheNextStart() {
        TestHost.logIn("13800000001", "123456");
        Activity settings = Robolectric.buildActivity(MSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        Intent[] next = new Intent[1];
        // A one-element array carries the Intent out of the lambda, since a lambda may capture
        // only effectively final locals.
        TestHost.idleUntil(() -> (next[0] = TestHost.nextStarted(settings)) != null);
        assertEquals(MLogin_Activity.class.getName(), next[0].getComponent().getClassName());
        // Logging out clears the server's logins and the saved login alike.
        assertTrue(mServer.store().logins.isEmpty());
        assertFalse(spUtil().isLogin());

        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // With no saved login, the splash started after 2000 ms of looper time goes to the login
        // screen.
        TestHost.idleFor(2000);
        assertEquals(MLogin_Activity.class.getName(), TestHost.nextStarted(splash).getComponent().getClassName());
    }

    /**
     * Types the phone, taps "get code", waits for the button's countdown (the app has the code's
     * session then) and reads the SMS the server sent (its log's stand-in).
     */
    private String sendCode(Activity screen, String phone) {
        type(screen, R.id.et_reg_phone, phone);
        tap(screen, R.id.btn_reg_send);
        TextView button = (TextView) screen.findViewById(R.id.btn_reg_send);
        TestHost.idleUntil(() -> button.getText().toString().contains("秒"));
        // If no code was stored for the phone, codeFor returns null and reading .code throws.
        return codeFor(phone).code;
    }

    /** Types the code (and a password where the screen has one), taps the button, waits for the next screen. */
    private Intent submit(Activity screen, String code, String password) {
        type(screen, R.id.et_reg_code, code);
        // A null password skips the field, for screens that have no et_reg_pwd.
        if (password != null) {
            type(screen, R.id.et_reg_pwd, password);
        }
        tap(screen, R.id.btn_login);
        Intent[] next = new Intent[1];
        // Polls until the screen has started another; the first Intent seen is returned.
        TestHost.idleUntil(() -> (next[0] = TestHost.nextStarted(screen)) != null);
        return next[0];
    }

    private Store.Code codeFor(String phone) {
        // Iterates Store.codes while holding the server object's monitor, so the loop runs under
        // the same lock as any server code that synchronizes on it.
        synchronized (mServer) {
            for (Store.Code code : mServer.store().codes.values()) {
                if (code.phone.equals(phone)) {
                    return code;
                }
            }
        }
        // Null when no code matches the phone; if several match, the first met in the map's
        // iteration order wins.
        return null;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a button; the screens ignore a second tap within 500 ms, as a person's pace allows. */
    private static void tap(Activity screen, int id) {
        try {
            // The sleep runs in real time on the test thread before every tap, including the first
            // one on a screen.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than letting the click go through too early.
            throw new AssertionError(e);
        }
        screen.findViewById(id).performClick();
    }

    private static SharePreferenceUtil spUtil() {
        // Reads the preferences held by the application singleton, which is where the login state
        // asserted above is kept.
        return CustomApplcation.getInstance().getSpUtil();
    }
}
