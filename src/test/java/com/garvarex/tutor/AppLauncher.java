package com.garvarex.tutor;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.garvarex.tutor.ui.Splash_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start: runs the app as its host would, from Splash_Activity, and writes a picture of
 * each screen it reaches to target/screens/. It is the host's part and a person's taps, no more.
 * Run by `mvn test -Dtest=AppLauncher` (surefire's own runs leave it out by its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    static {
        // tools/start.sh runs the server as its own process and names it in tutor.server.
        if (System.getProperty("tutor.server") == null) {
            TestHost.server();
        }
    }

    @Test
    public void start() {
        TestHost.hostTabs();
        // First launch: splash, the welcome pages, then login.
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        TestHost.screenshot(splash, "1-splash");
        TestHost.idleFor(2000);
        Activity welcome = TestHost.launch(TestHost.nextStarted(splash));
        ViewPager pages = (ViewPager) welcome.findViewById(R.id.viewpage);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            TestHost.screenshot(welcome, "2-welcome-" + (i + 1));
        }
        welcome.findViewById(R.id.start_Button).performClick();
        Activity login = TestHost.launch(TestHost.nextStarted(welcome));
        TestHost.screenshot(login, "3-login");

        // A parent of the server's data logs in, which stores the login.
        TestHost.logIn(System.getProperty("launch.phone", "13800000001"), System.getProperty("launch.password", "123456"));

        // The next start, with a login stored: splash, then the main tabs with the home tab.
        Activity again = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        TestHost.idleFor(2000);
        Activity tabs = TestHost.launch(TestHost.nextStarted(again));
        TestHost.idleFor(1000);
        TestHost.screenshot(tabs, "4-main-tabs");
    }
}
