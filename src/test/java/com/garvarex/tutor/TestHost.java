package com.garvarex.tutor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvarex.tutor.server.BackendServer;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, shared by the launcher and the tests: the backend's
 * replacement on a loopback port, the main looper driven the way the device would, the next
 * activity launched, TabActivity's children made startable, and pictures of the screens.
 */
public final class TestHost {
    private static BackendServer sServer;

    private TestHost() {
    }

    /**
     * The backend replacement that the app talks to, one per Robolectric sandbox (class loader),
     * on a loopback port that tutor.server names before the app's classes load.
     */
    public static synchronized BackendServer server() {
        if (sServer == null) {
            sServer = BackendServer.start(0);
        }
        System.setProperty("tutor.server", "http://127.0.0.1:" + sServer.port());
        return sServer;
    }

    /**
     * Where each test starts, as a fresh app process would: the server's data afresh, an event
     * bus without the last test's screens, and ButterKnife's click guard open again (Robolectric
     * drops the last test's pending re-enable, which would swallow every later @OnClick tap).
     */
    public static BackendServer newTest() {
        BackendServer server = server();
        server.reset();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    /** Runs the main looper, as the device would, until done holds (half a minute at most). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there in time; last toast: " + toast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no request is on its way and every answer has been handled. */
    public static void idleUntilAnswered() {
        idleUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on, so delayed messages (the splash's) are handled. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Pulls a pull-to-refresh list down (refresh) or up (next page), as a finger would. */
    public static void pull(View list, boolean up) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, up ? 1500 : 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, up ? 300 : 1500, 0));
    }

    /** Takes the device's network away or gives it back (what NetUtil.hasNetwork reads). */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Launches the activity an intent names, as the system would after startActivity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the page screen the intent names and reads what the server on this machine answers for its WebView's address. */
    public static String guidePage(Intent open) throws IOException {
        Activity page = launch(open);
        String url = shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertEquals(open.getStringExtra("url"), url);
        assertTrue(url, url.startsWith(System.getProperty("tutor.server") + "/"));
        try (Scanner html = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return html.useDelimiter("\\A").next();
        }
    }

    /**
     * TabActivity starts its tabs through LocalActivityManager, which on SDK 35 needs the
     * ActivityThread's system context (and the package manager shadow {@link HostPackageManager}).
     */
    public static void hostTabs() {
        Application app = RuntimeEnvironment.getApplication();
        Object thread = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(TestHost.class.getClassLoader(), "android.app.ActivityThread"),
                "currentActivityThread");
        ReflectionHelpers.setField(thread, "mSystemContext", ((ContextWrapper) app).getBaseContext());
    }

    /** Fills the login screen and taps login, as a person would; returns the login screen. */
    public static Activity tapLogIn(String phone, String password) {
        Activity login = Robolectric.buildActivity(MLogin_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_yes)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs a parent of the server's data in through the login screen and waits for the main tabs' start. */
    public static void logIn(String phone, String password) {
        Activity login = tapLogIn(phone, password);
        idleUntil(() -> nextStarted(login) != null);
    }

    /** The text of the latest toast (the app's toasts are CustomToast's own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Measures and lays out the activity's window at the screen's size, as the device does on a frame. */
    public static View layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return root;
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) {
        View root = layOut(activity);
        int width = root.getWidth();
        int height = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
