/*
 * Drives the home tab, the activities hall, detail, sign-up, coupon, collection, map and album
 * screens under Robolectric against the BackendServer that TestHost provides. The assertions check
 * both the screens' views and the server's records, read through data(). Rows are read with row,
 * which forces a full layout so that a RecyclerView hands out the view holder for a position.
 * Waits come in two kinds. Most tests let TestHost run the looper until a condition holds.
 * answeredWithoutIdling instead polls the OkHttp dispatcher without running the looper, so that
 * answers stay queued until the screen reaches a chosen lifecycle state. pull fakes a drag on the
 * refresh view to page the hall, and listRequests and positionRequests count the paths the server
 * saw, to prove whether a request was sent.
 */
package com.garvarex.tutor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.garvarex.tutor.model.ActivitiesDetailBean;
import com.garvarex.tutor.server.ActivityData;
import com.garvarex.tutor.server.BackendServer;
import com.garvarex.tutor.ui.ActivitiesDetailActivity;
import com.garvarex.tutor.ui.ActivitiesList_Activity;
import com.garvarex.tutor.ui.Collection_Activity;
import com.garvarex.tutor.ui.Coupon_Activity;
import com.garvarex.tutor.ui.MHomeTabActivity;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.garvarex.tutor.ui.MapView_Activty;
import com.garvarex.tutor.ui.PicAlbum_Activity;
import com.garvarex.tutor.ui.Sign_Up_Activity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and the activities hall: list, collect, detail, sign up, coupons, collection, map. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    static {
        // Runs once, when the class is loaded, before setUp and before any test.
        TestHost.server();
    }

    private BackendServer mServer;

    @Before
    public void setUp() {
        // Replaced before each test, so data() and the request counts always refer to the current
        // test's server.
        mServer = TestHost.newTest();
    }

    private ActivityData data() {
        // Built afresh on each call, including inside the idleUntil lambdas, so every poll reads
        // through the current store.
        return ActivityData.of(mServer.store());
    }

    private static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private static int rows(Activity activity, int id) {
        // Counts the adapter's items, not the views laid out, so rows that are off-screen are
        // counted too.
        return list(activity, id).getAdapter().getItemCount();
    }

    /** The row's view, laid out as the screen shows it. */
    private static View row(Activity activity, int listId, int position) {
        View root = activity.getWindow().getDecorView();
        // scrollToPosition only asks for a scroll. The measure and layout at 1080x1920 run the
        // RecyclerView's layout pass, after which findViewHolderForAdapterPosition has a holder
        // for the position instead of null.
        list(activity, listId).scrollToPosition(position);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Activity detail(String id, String fromPage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("fromPage", fromPage);
        Activity detail = TestHost.launch(intent);
        // The title is filled only once the detail's answer has been bound, so an empty title
        // means the request is still pending.
        TestHost.idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_title).length() > 0);
        return detail;
    }

    @Test
    public void homeTabListsTheServersActivitiesAndCollectsOne() {
        TestHost.logIn("13800000001", "123456");
        Activity home = Robolectric.buildActivity(MHomeTabActivity.class).setup().get();
        // All three conditions are waited for because the two lists and the city come from
        // separate answers.
        TestHost.idleUntil(() -> rows(home, R.id.rv_next) > 0 && rows(home, R.id.rv_hd) > 0
                && text(home.getWindow().getDecorView(), R.id.tv_city).length() > 0);
        // On line (state 1): the first on the top card, the other five below; upcoming in the strip.
        assertEquals("亲子科学实验日", text(home.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(5, rows(home, R.id.rv_next));
        assertEquals(4, rows(home, R.id.rv_hd));
        assertEquals("合肥", text(home.getWindow().getDecorView(), R.id.tv_city));
        assertEquals("初中数学学法讲座", text(row(home, R.id.rv_next, 0), R.id.tv_price));

        home.findViewById(R.id.img_share).performClick();
        // The store starts with one collection, so the one made by this tap is at index 1, made by
        // the logged-in parent 1001 for activity 101.
        TestHost.idleUntil(() -> data().collections.size() == 2);
        assertEquals("101", data().collections.get(1).activityId);
        assertEquals("1001", data().collections.get(1).parentId);
        // A second tap takes it back.
        home.findViewById(R.id.img_share).performClick();
        TestHost.idleUntil(() -> data().collections.size() == 1);

        home.findViewById(R.id.img_banner).performClick();
        // The banner opens the same activity as the top card, 101, through the extra "id".
        assertEquals("101", TestHost.nextStarted(home).getStringExtra("id"));
        TestHost.idleFor(100);
        home.findViewById(R.id.tv_more).performClick();
        assertEquals(ActivitiesList_Activity.class.getName(), TestHost.nextStarted(home).getComponent().getClassName());
    }

    private long positionRequests() {
        // Counts every request whose path ends in activity/position, whatever its parameters.
        return mServer.requests().stream().filter(p -> p.endsWith("activity/position")).count();
    }

    /** Waits, leaving the main looper alone, until every request sent has been answered. */
    private static void answeredWithoutIdling() throws InterruptedException {
        // The deadline is measured in wall-clock time, because the main looper is not advanced
        // here.
        long end = System.currentTimeMillis() + 30000;
        // A call counts as running until OkHttp's dispatcher has finished it. Callbacks the app
        // posts to the main looper are still pending when the loop ends.
        while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            // The assert inside the loop fails the test after 30 s, rather than waiting forever.
            assertTrue("the requests were not answered in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void homeTabAsksForTheCityAgainWithTheLocationFix() throws InterruptedException {
        // With Nanjing listed first, the city for no fix (0, 0) is Nanjing; the fix is in Hefei.
        Collections.reverse(data().cities);
        // create() alone sends the screen's first requests while the screen is not yet started.
        ActivityController<MHomeTabActivity> controller = Robolectric.buildActivity(MHomeTabActivity.class).create();
        // The start's requests, sent before the fix, are answered before it comes in.
        answeredWithoutIdling();
        MHomeTabActivity home = controller.start().resume().visible().get();
        TestHost.idleUntilAnswered();
        // Two position requests: one sent at create without a fix, and one sent again once the fix
        // came in during start and resume.
        assertEquals(2, positionRequests());
        // The city shown comes from the second answer, so the fix wins over the no-fix answer even
        // though the reversed list would give the other city.
        assertEquals("合肥", text(home.getWindow().getDecorView(), R.id.tv_city));
    }

    @Test
    public void homeTabClosedBeforeAFixGetsNoFixAfter() {
        ActivityController<MHomeTabActivity> controller = Robolectric.buildActivity(MHomeTabActivity.class).create();
        // Destroyed straight after create, before any location fix could arrive.
        controller.destroy();
        // 3000 ms of looper time gives a late fix the chance to arrive. A count of 1 means the
        // destroyed screen sent no second request.
        TestHost.idleFor(3000);
        TestHost.idleUntilAnswered();
        assertEquals(1, positionRequests());
    }

    @Test
    public void collectingWithoutALoginLeadsToTheLoginScreen() {
        Activity home = Robolectric.buildActivity(MHomeTabActivity.class).setup().get();
        TestHost.idleUntil(() -> rows(home, R.id.rv_next) > 0);
        // The first row's collect button, tapped with no login.
        row(home, R.id.rv_next, 0).findViewById(R.id.img_share).performClick();
        Intent[] next = new Intent[1];
        TestHost.idleUntil(() -> (next[0] = TestHost.nextStarted(home)) != null);
        assertEquals(MLogin_Activity.class.getName(), next[0].getComponent().getClassName());
        // Nothing was stored: the collection count is still the seeded one.
        assertEquals(1, data().collections.size());
    }

    /** Drags the list from one height to another: up at its end loads more, down at its top refreshes. */
    private static void pull(Activity activity, float fromY, float toY) {
        View refresh = activity.findViewById(R.id.normal_view);
        long now = SystemClock.uptimeMillis();
        // Only a DOWN and an UP at x = 500 are sent, 100 ms apart, with no MOVE events in between.
        // The 2000 ms of looper time afterwards lets the refresh or load-more start.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 500, toY, 0));
        TestHost.idleFor(2000);
    }

    private long listRequests() {
        // Counts every request whose path ends in activity/list, so each page asked for adds one.
        return mServer.requests().stream().filter(p -> p.endsWith("activity/list")).count();
    }

    @Test
    public void hallPagesTenAtATime() {
        Activity hall = openHall();
        pull(hall, 1500, 200);
        // The second page brings two rows, giving 10 + 2.
        TestHost.idleUntil(() -> rows(hall, R.id.rv_next) == 12);
        assertEquals("亲子阅读分享会", text(row(hall, R.id.rv_next, 11), R.id.tv_price));
        // The third page is empty: the list stays and asks for no more.
        pull(hall, 1500, 200);
        // The third request is the empty page. After it, another pull sends no fourth request and
        // the 12 rows stay.
        TestHost.idleUntil(() -> listRequests() == 3);
        TestHost.idleFor(1000);
        pull(hall, 1500, 200);
        assertEquals(3, listRequests());
        assertEquals(12, rows(hall, R.id.rv_next));
        // A pull down at the top starts again from page 1.
        row(hall, R.id.rv_next, 0);
        pull(hall, 200, 1500);
        // Back to 10 rows: only page 1 is shown after the refresh.
        TestHost.idleUntil(() -> rows(hall, R.id.rv_next) == 10);
        assertEquals(View.GONE, hall.findViewById(R.id.ll_tishi).getVisibility());
    }

    @Test
    public void detailSignsUpAndTheCouponAppearsUnderMyCoupons() {
        TestHost.logIn("13800000001", "123456");
        Activity detail = detail("101", "newHomeTab");
        View button = detail.findViewById(R.id.btn_next);
        assertTrue(button.isEnabled());
        button.performClick();
        // The enabled button started the sign-up screen, which is then launched by hand from that
        // Intent.
        Intent signUpIntent = TestHost.nextStarted(detail);
        assertEquals(Sign_Up_Activity.class.getName(), signUpIntent.getComponent().getClassName());
        Activity signUp = TestHost.launch(signUpIntent);
        // The phone field is filled in from the logged-in user.
        assertEquals("13800000001", ((EditText) signUp.findViewById(R.id.et_phone)).getText().toString());
        signUp.findViewById(R.id.btn_next).performClick();
        TestHost.idleUntil(() -> "报名成功".equals(TestHost.toast()));
        assertTrue(signUp.isFinishing());
        // The store starts with three sign-ups, as the later test's count of 3 shows, so this one
        // is at index 3.
        ActivityData.Partake partake = data().partakes.get(3);
        assertEquals("101", partake.activityId);
        assertEquals("王丽", partake.name);
        // The detail reloads and shows the sign-up.
        TestHost.idleUntil(() -> "1".equals(((ActivitiesDetailBean) ReflectionHelpers.getField(detail, "detail"))
                .getData().getIsPartake()));
        assertFalse(button.isEnabled());

        Activity coupons = Robolectric.buildActivity(Coupon_Activity.class).setup().get();
        // Four coupons: the three this user already had plus the new one, which is listed first
        // under activity 101's title. Row 2 is used and row 3 is expired.
        TestHost.idleUntil(() -> rows(coupons, R.id.rv_list) == 4);
        View first = row(coupons, R.id.rv_list, 0);
        assertEquals("亲子科学实验日", text(first, R.id.tv_name));
        assertEquals("未使用", text(first, R.id.tv_status));
        assertEquals("已使用", text(row(coupons, R.id.rv_list, 2), R.id.tv_status));
        assertEquals("已过期", text(row(coupons, R.id.rv_list, 3), R.id.tv_status));
    }

    @Test
    public void detailRefusesSigningUpTwiceOrForAnEndedActivity() {
        TestHost.logIn("13800000001", "123456");
        // Both buttons are disabled: 102 is already joined and 109 has ended.
        assertFalse(detail("102", "activitiesList").findViewById(R.id.btn_next).isEnabled());
        assertFalse(detail("109", "activitiesList").findViewById(R.id.btn_next).isEnabled());
        // A second sign-up sent for an activity already joined is refused by the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Sign_Up_Activity.class);
        // The sign-up screen is opened directly for 102, bypassing the detail's disabled button,
        // so only the server's refusal stops it.
        intent.putExtra("id", "102");
        Activity signUp = TestHost.launch(intent);
        signUp.findViewById(R.id.btn_next).performClick();
        TestHost.idleUntil(() -> "您已参加过该活动，不能重复报名哦！".equals(TestHost.toast()));
        assertFalse(signUp.isFinishing());
        // The refused sign-up leaves the store's three sign-ups unchanged, and the screen stays
        // open.
        assertEquals(3, data().partakes.size());
    }

    @Test
    public void signingInACouponUsesIt() {
        TestHost.logIn("13800000001", "123456");
        Activity coupons = Robolectric.buildActivity(Coupon_Activity.class).setup().get();
        // Three coupons before any sign-up in this test.
        TestHost.idleUntil(() -> rows(coupons, R.id.rv_list) == 3);
        row(coupons, R.id.rv_list, 0).findViewById(R.id.rl_item2).performClick();
        Activity coupon = TestHost.launch(TestHost.nextStarted(coupons));
        TestHost.idleUntil(() -> text(coupon.getWindow().getDecorView(), R.id.tv_title).length() > 0);
        assertEquals("书法体验课", text(coupon.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("未使用", text(coupon.getWindow().getDecorView(), R.id.tv_status));
        coupon.findViewById(R.id.btn_next).performClick();
        TestHost.idleUntil(() -> "签到成功".equals(TestHost.toast()));
        assertEquals("已使用", text(coupon.getWindow().getDecorView(), R.id.tv_status));
        assertEquals(View.GONE, coupon.findViewById(R.id.btn_next).getVisibility());
        // Signing in the first row's coupon marks the store's third sign-up as signed.
        assertTrue(data().partakes.get(2).signed);
        // My coupons reloads on the sign-in and shows it used.
        TestHost.idleUntil(() -> "已使用".equals(text(row(coupons, R.id.rv_list, 0), R.id.tv_status)));

        // An expired one shows as expired, with no button.
        row(coupons, R.id.rv_list, 2).findViewById(R.id.rl_item2).performClick();
        Activity expired = TestHost.launch(TestHost.nextStarted(coupons));
        TestHost.idleUntil(() -> "已过期".equals(text(expired.getWindow().getDecorView(), R.id.tv_status)));
        assertEquals(View.GONE, expired.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void collectionListsWhatWasCollected() {
        TestHost.logIn("13800000001", "123456");
        Activity detail = detail("104", "homeTab");
        detail.findViewById(R.id.img_sc).performClick();
        // Collecting from the detail's img_sc adds one to the single seeded collection.
        TestHost.idleUntil(() -> data().collections.size() == 2);

        Activity collection = Robolectric.buildActivity(Collection_Activity.class).setup().get();
        // The store holds two collections but the list shows one, so the seeded one is not among
        // this parent's.
        TestHost.idleUntil(() -> rows(collection, R.id.rv_list) == 1);
        View first = row(collection, R.id.rv_list, 0);
        assertEquals("秋季研学营", text(first, R.id.tv_price));
        first.findViewById(R.id.rl_item2).performClick();
        Intent open = TestHost.nextStarted(collection);
        assertEquals("104", open.getStringExtra("id"));
        // The opened detail is told it came from the collection list.
        assertEquals("collection", open.getStringExtra("fromPage"));

        // Taking it out of the collection empties the list.
        first.findViewById(R.id.img_share).performClick();
        TestHost.idleUntil(() -> collection.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(collection, R.id.rv_list));
        // Removing it from the list also removes it from the store, back to the seeded one.
        assertEquals(1, data().collections.size());
    }

    @Test
    public void mapAndAlbumOpenFromTheDetail() {
        TestHost.logIn("13800000001", "123456");
        // Location permissions are granted so that the detail and map screens can ask for a
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity detail = detail("101", "newHomeTab");
        TestHost.idleFor(500);
        detail.findViewById(R.id.tv_address).performClick();
        Intent intent = TestHost.nextStarted(detail);
        assertEquals(MapView_Activty.class.getName(), intent.getComponent().getClassName());
        assertEquals("合肥市蜀山区长江西路189号", intent.getStringExtra("shop_name"));
        // The coordinates travel as strings in the extras, and the marker's position is compared
        // with their parsed values to within 1e-6.
        assertEquals("31.8612", intent.getStringExtra("area_lat"));
        Activity map = TestHost.launch(intent);
        TestHost.idleFor(500);
        assertEquals("合肥市蜀山区长江西路189号", text(map.getWindow().getDecorView(), R.id.tv_address5));
        // Reads the map screen's private field "regeoMarker" by reflection.
        Marker marker = ReflectionHelpers.getField(map, "regeoMarker");
        assertEquals(Double.parseDouble(intent.getStringExtra("area_lat")), marker.getPosition().latitude, 1e-6);
        assertEquals(Double.parseDouble(intent.getStringExtra("area_lng")), marker.getPosition().longitude, 1e-6);

        detail.findViewById(R.id.imageView1).performClick();
        Intent album = TestHost.nextStarted(detail);
        // Only the path's end is compared, because the start depends on the server address.
        assertTrue(album.getStringExtra("adver_imgs").endsWith("/images/upload/activity/hd101.png"));
        Activity pictures = TestHost.launch(album);
        // "1/1" means the album holds the single picture passed in.
        TestHost.idleUntil(() -> "1/1".equals(text(pictures.getWindow().getDecorView(), R.id.tv_picNum)));
    }

    private Activity openHall() {
        TestHost.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesList_Activity.class);
        // A fixed position is passed in, so the hall does not wait for a location fix.
        intent.putExtra("myLat", 31.82);
        intent.putExtra("myLong", 117.23);
        Activity hall = TestHost.launch(intent);
        TestHost.idleUntil(() -> rows(hall, R.id.rv_next) == 10);
        // Scrolls to the tenth row, the list's end, so the next upward pull loads more.
        row(hall, R.id.rv_next, 9);
        return hall;
    }

    @Test
    public void hallLoadsAgainThePageWhoseRequestFailed() {
        Activity hall = openHall();
        mServer.setFailing(true);
        pull(hall, 1500, 200);
        // The failed load-more has been answered before the server is made to succeed again.
        TestHost.idleUntilAnswered();
        mServer.setFailing(false);
        TestHost.idleFor(1000);
        // Scrolls back to the end before pulling again, since the next pull must again start at
        // the list's end.
        row(hall, R.id.rv_next, 9);
        pull(hall, 1500, 200);
        // Three requests in all: page 1, the failed page 2, and page 2 once more. Twelve rows
        // means the page that failed was asked for again, not the page after it.
        TestHost.idleUntil(() -> listRequests() == 3);
        TestHost.idleUntilAnswered();
        assertEquals(12, rows(hall, R.id.rv_next));
    }

    @Test
    public void hallLoadsAgainThePageAskedForOffline() {
        Activity hall = openHall();
        TestHost.setOnline(false);
        // Pulled offline: no request is sent for this pull.
        pull(hall, 1500, 200);
        TestHost.setOnline(true);
        // The list was emptied offline; the next load-more brings the second page.
        pull(hall, 1500, 200);
        // Two requests in all means the offline pull sent none. The one online pull asks for page
        // 2, whose two rows are all that show.
        TestHost.idleUntil(() -> listRequests() == 2);
        TestHost.idleUntilAnswered();
        assertEquals(2, rows(hall, R.id.rv_next));
        assertEquals("亲子阅读分享会", text(row(hall, R.id.rv_next, 1), R.id.tv_price));
    }

    @Test
    public void detailPictureAndShareTappedBeforeTheDetailLoadedDoNothing() {
        // Fails from the start, so the detail never loads and its title stays empty.
        mServer.setFailing(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetailActivity.class);
        intent.putExtra("id", "101");
        intent.putExtra("fromPage", "homeTab");
        Activity detail = TestHost.launch(intent);
        TestHost.idleUntilAnswered();
        detail.findViewById(R.id.imageView1).performClick();
        detail.findViewById(R.id.img_fenxiang).performClick();
        // Neither the picture tap nor the share tap started a screen.
        assertNull(TestHost.nextStarted(detail));
    }

    @Test
    public void detailLeftBeforeALocationFixStopsLocating() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetailActivity.class);
        intent.putExtra("id", "101");
        intent.putExtra("fromPage", "homeTab");
        ActivityController<ActivitiesDetailActivity> controller =
                Robolectric.buildActivity(ActivitiesDetailActivity.class, intent).create().start().resume();
        // myLat is read by reflection and is 0 while there is no fix.
        assertEquals(0.0, (double) ReflectionHelpers.getField(controller.get(), "myLat"), 0);
        controller.pause().stop().destroy();
        TestHost.idleUntilAnswered();
        // It is still 0 after destroy and all pending requests, so no fix reached the closed
        // screen.
        assertEquals(0.0, (double) ReflectionHelpers.getField(controller.get(), "myLat"), 0);
    }

    @Test
    public void mapOpensWithoutCoordinates() {
        // Only the address is given, with no area_lat or area_lng.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapView_Activty.class);
        intent.putExtra("shop_name", "合肥市蜀山区长江西路189号");
        Activity map = TestHost.launch(intent);
        assertEquals("合肥市蜀山区长江西路189号", text(map.getWindow().getDecorView(), R.id.tv_address5));
    }

    @Test
    public void mapHandsTheRouteToAnInstalledMapApp() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        // Registers a package under that name with Robolectric's package manager shadow, so the
        // map screen sees that map app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapView_Activty.class);
        intent.putExtra("area_lat", "31.8612");
        intent.putExtra("area_lng", "117.283");
        intent.putExtra("shop_name", "合肥市蜀山区长江西路189号");
        Activity map = TestHost.launch(intent);
        map.findViewById(R.id.btn_other).performClick();
        Intent route = TestHost.nextStarted(map);
        // The route Intent carries the destination latitude from area_lat as its dlat query
        // parameter.
        assertEquals("androidamap", route.getData().getScheme());
        assertEquals("31.8612", route.getData().getQueryParameter("dlat"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumDownloadOfAPageThatIsNoPictureClosesItsDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicAlbum_Activity.class);
        intent.putExtra("titles", "活动图片");
        // The album is given the server's address of an HTML page instead of a picture.
        intent.putExtra("adver_imgs", System.getProperty("tutor.server") + "/informationPages/8001.html");
        Activity pictures = TestHost.launch(intent);
        TestHost.idleUntil(() -> "1/1".equals(text(pictures.getWindow().getDecorView(), R.id.tv_picNum)));
        pictures.findViewById(R.id.tv_picdown).performClick();
        // The latest dialog is the one the download opened. It must show right after the click and
        // close once the download ends, without the success toast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestHost.idleUntil(() -> !dialog.isShowing());
        assertNotEquals("图片下载成功", TestHost.toast());
    }
}
