/*
 * Exercises the famous-teacher list and detail, reservations, the case and information lists, and
 * the second home page under Robolectric against a per-test backend. Tests often edit that
 * backend's TeacherData store before opening a screen. They poll with waitFor while the clock runs
 * and lay the window out with laidOut so rows exist. Then they read row texts, started intents,
 * toasts, dialogs and the server's request log. Paging tests fill the store past ten items so that
 * a second page of two exists. They make one pull fail or go offline, then check that the next
 * pull asks for the same page again.
 */
package com.garvarex.tutor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.server.BackendServer;
import com.garvarex.tutor.server.TeacherData;
import com.garvarex.tutor.ui.Case_Activity;
import com.garvarex.tutor.ui.Guide_Activity;
import com.garvarex.tutor.ui.Information_Activity;
import com.garvarex.tutor.ui.Master_Details_Activity;
import com.garvarex.tutor.ui.NewHomeTabActivity;
import com.garvarex.tutor.ui.TestTab_Activity;
import com.garvarex.tutor.ui.http.FileDisplayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Famous teachers, reservations, success cases, information and the second home page. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {
    static {
        // Runs once when the class is loaded, ahead of every setUp call.
        TestHost.server();
    }

    private BackendServer mServer;

    @Before
    public void setUp() {
        // Each test reads and edits the store of the server returned here.
        mServer = TestHost.newTest();
    }

    /** Runs the looper and the clock on (the screens show their lists after a delay) until done holds. */
    private static void waitFor(BooleanSupplier done) {
        // The condition is checked only after each 100 ms step of the clock, so results a screen
        // posts with a delay have run by then; it is never checked before the first step.
        TestHost.idleUntil(() -> {
            TestHost.idleFor(100);
            return done.getAsBoolean();
        });
    }

    /** Lays the window out, as a frame would, so list rows exist. */
    private static <T extends View> T laidOut(Activity activity, T view) {
        // Without a layout pass, ListView and RecyclerView create no child rows and getChildCount
        // stays 0. The decor view is therefore measured at exactly the screen's size and laid out
        // at the origin.
        View root = activity.getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // Returns the view it was given, so a caller can wrap its own lookup inline, as in
        // laidOut(a, list(a)).getChildCount().
        return view;
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private static int pathCount(BackendServer server, String path) {
        // Counts only entries equal to the whole path, so callers pass it exactly as recorded, for
        // example BackendServer.API + "famousTeacher/caseList".
        return Collections.frequency(server.requests(), path);
    }

    private static Master_Details_Activity loadedDetail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Master_Details_Activity.class).putExtra("id", id);
        Master_Details_Activity detail = Robolectric.buildActivity(Master_Details_Activity.class, intent).setup().get();
        // The detail counts as loaded once the name field ends with the suffix that every teacher
        // name in these tests carries.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_student_name).endsWith("老师"));
        return detail;
    }

    @Test
    public void teachersListOpensTheDetailWithSubjectsCasesAndIntroVideo() {
        Activity teachers = Robolectric.buildActivity(TestTab_Activity.class).setup().get();
        // The default store holds two teachers, so two laid-out rows means the first page has
        // arrived.
        waitFor(() -> laidOut(teachers, list(teachers)).getChildCount() == 2);
        View first = list(teachers).getChildAt(0);
        assertEquals("周建国老师", text(first, R.id.tv_date));
        assertEquals("全职老师", text(first, R.id.tv_type));
        // The first teacher's line joins renewal rate and lesson count with three spaces; the
        // second teacher's line shows a school in that first place.
        assertEquals("续费率96%   已授1280节课", text(first, R.id.tv_content1));
        assertEquals("中国科学技术大学   已授260节课", text(list(teachers).getChildAt(1), R.id.tv_content1));

        first.findViewById(R.id.rl_top).performClick();
        Intent open = TestHost.nextStarted(teachers);
        // The row tap passes the teacher's id as the "id" extra, the same extra loadedDetail sets
        // by hand.
        assertEquals("7001", open.getStringExtra("id"));
        Master_Details_Activity detail = TestHost.launch(open);
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_student_name).equals("周建国老师"));
        assertEquals("续费率96%", text(detail.getWindow().getDecorView(), R.id.tv_school));
        assertEquals(2, ((GridView) detail.findViewById(R.id.gv_cate)).getAdapter().getCount());
        RecyclerView cases = laidOut(detail, (RecyclerView) detail.findViewById(R.id.rv_test));
        assertEquals(2, cases.getChildCount());
        // The second laid-out case row is the "more" entry, and it reports the total of three
        // cases.
        assertEquals("查看更多案例（共3个）", text(cases.getChildAt(1), R.id.tv_more));

        // Granted before the tap, so no permission prompt stands between the tap on the picture
        // and the player start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.rl_pic).performClick();
        Intent player = TestHost.nextStarted(detail);
        assertEquals("com.garvarex.tutor.videoplay.player", player.getAction());
        // The video address is the tutor.server system property plus /teacherVideos/<teacher
        // id>.mp4.
        assertEquals(System.getProperty("tutor.server") + "/teacherVideos/7001.mp4", player.getStringExtra("url"));
        assertEquals("localSource", player.getStringExtra("type"));
    }

    @Test
    public void teachersPullUpAfterAFailedOneAsksForTheSamePage() {
        TeacherData data = TeacherData.of(mServer.store());
        // Appends the two teachers alternately (i % 2 is 0, 1, 0, …) ten times, so the store goes
        // from 2 to 12: a full first page of ten and two left for page two.
        for (int i = 0; i < 10; i++) {
            data.teachers.add(data.teachers.get(i % 2));
        }
        Activity teachers = Robolectric.buildActivity(TestTab_Activity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) teachers.findViewById(R.id.zListView);
        waitFor(() -> laidOut(teachers, list(teachers)).getCount() == 10);
        TestHost.idleFor(1000); // pull-up is allowed a second after a full page
        // Selecting the last row and laying out puts the list at its end, where a pull-up starts.
        list(teachers).setSelection(9);
        TestHost.layOut(teachers);

        // Page 2 fails; the next pull-up asks for page 2 again and shows its two rows.
        mServer.setFailing(true);
        // true asks for a pull-up toward the end; false, as pullList uses it, a pull-down at the
        // start.
        TestHost.pull(pull, true);
        waitFor(() -> !pull.isRefreshing());
        mServer.setFailing(false);
        TestHost.pull(pull, true);
        waitFor(() -> !pull.isRefreshing());
        // 10 + 2 = 12: the failed page was neither skipped nor added twice.
        assertEquals(12, laidOut(teachers, list(teachers)).getCount());
    }

    @Test
    public void teachersPullWithoutNetworkEndsTheRefresh() {
        Activity teachers = openTeachers();
        PullToRefreshListView pull = (PullToRefreshListView) teachers.findViewById(R.id.zListView);
        TestHost.setOnline(false);
        // Pulls down at the start while offline.
        TestHost.pull(pull, false);
        TestHost.idleFor(1000);
        // The refresh has ended and a toast reports that no network is available.
        assertEquals("网络不可用，请检查网络设置", TestHost.toast());
        assertFalse(pull.isRefreshing());
        TestHost.setOnline(true);
    }

    @Test
    public void reservationIsStoredOnceForTheLoggedInParent() throws InterruptedException {
        TestHost.logIn("13800000001", "123456");
        Master_Details_Activity detail = loadedDetail("7001");
        // The first pass expects the success toast and the second the already-reserved one; both
        // go through the same confirmation dialog, which names the teacher.
        for (String expected : new String[]{"预约成功，老师会尽快与您联系", "您已预约过该老师，请等待老师联系"}) {
            Thread.sleep(600); // the button takes one tap per half second
            detail.findViewById(R.id.btn_next).performClick();
            TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("预约周建国老师", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tishi));
            // Clicking the dialog's tv_fanhui view sends the request, as the toast awaited next
            // confirms.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_fanhui).performClick();
            TestHost.idleUntil(() -> expected.equals(TestHost.toast()));
        }
        TeacherData data = TeacherData.of(mServer.store());
        // Two taps but one record, stored for the logged-in parent 2001 and teacher 7001.
        assertEquals(1, data.reservations.size());
        assertEquals("2001", data.reservations.get(0).parentId);
        assertEquals("7001", data.reservations.get(0).famousTeacherId);
    }

    @Test
    public void allCasesOfATeacherOpenFromTheDetailAndPageToTheEnd() {
        Master_Details_Activity detail = loadedDetail("7001");
        RecyclerView cases = laidOut(detail, (RecyclerView) detail.findViewById(R.id.rv_test));
        // Child 1 is the "more" row checked in the first test.
        cases.getChildAt(1).findViewById(R.id.tv_more).performClick();
        Intent open = TestHost.nextStarted(detail);
        assertEquals("7001", open.getStringExtra("famousTeacherId"));
        Activity all = TestHost.launch(open);
        // Three rows, one per case of teacher 7001 in the default store.
        waitFor(() -> laidOut(all, list(all)).getChildCount() == 3);
        assertEquals("函数专题突破", text(list(all).getChildAt(2), R.id.tv_title));

        // Pull up (allowed a second after a full page): page 2 is empty, so the list stays and the screen says it has all.
        TestHost.idleFor(1000);
        PullToRefreshListView pull = (PullToRefreshListView) all.findViewById(R.id.zListView);
        TestHost.pull(pull, true);
        waitFor(() -> "数据加载完了哦！".equals(TestHost.toast()));
        // Two case-list requests, page one and the empty page two; the list keeps its three rows.
        assertEquals(2, pathCount(mServer, BackendServer.API + "famousTeacher/caseList"));
        assertEquals(3, laidOut(all, list(all)).getChildCount());
    }

    @Test
    public void informationListOpensAnItemsPage() throws Exception {
        Activity information = Robolectric.buildActivity(Information_Activity.class).setup().get();
        // The default store has two information items.
        waitFor(() -> laidOut(information, list(information)).getChildCount() == 2);
        View first = list(information).getChildAt(0);
        assertEquals("2024年中考政策解读", text(first, R.id.tv_title));
        assertEquals("2024-03-01 09:00", text(first, R.id.tv_time));

        first.performClick();
        Intent open = TestHost.nextStarted(information);
        assertEquals(Guide_Activity.class.getName(), open.getComponent().getClassName());
        // Guide_Activity is started for the item, and the page it points at holds the item's
        // content.
        assertTrue(TestHost.guidePage(open).contains("今年中考总分与科目设置保持不变。"));
    }

    @Test
    public void secondHomePageShowsBannersAndHotDocumentsAndTheFirstTapDownloadsAndOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(NewHomeTabActivity.class).setup().get();
        ConvenientBanner banner = (ConvenientBanner) home.findViewById(R.id.home_banner);
        // The banner's first child is its ViewPager, whose adapter is set once the banners arrive.
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        RecyclerView documents = (RecyclerView) home.findViewById(R.id.rv_today);
        waitFor(() -> laidOut(home, documents).getChildCount() == 2);
        assertEquals("初二数学几何公式汇总.txt", text(documents.getChildAt(0), R.id.tv_jine));
        assertEquals("¥9.9", text(documents.getChildAt(1), R.id.tv_price));
        // The price shows for the paid document only; the next tap on it must be refused.
        assertEquals(View.VISIBLE, documents.getChildAt(1).findViewById(R.id.tv_price).getVisibility());

        // The paid one is refused before any download.
        documents.getChildAt(1).findViewById(R.id.rl_item).performClick();
        assertEquals("该文件非免费文件，暂不支持下载！", TestHost.toast());
        // Nothing is stored under "saveFiles", so the refusal came before any download.
        assertNull(CustomApplcation.getInstance().getSpUtil().getStorageEntities("saveFiles"));

        // With no download list stored yet, the first tap downloads the file and opens it.
        documents.getChildAt(0).findViewById(R.id.rl_item).performClick();
        Intent[] open = new Intent[1];
        // The download and the start happen asynchronously, so this polls until an intent appears.
        TestHost.idleUntil(() -> (open[0] = TestHost.nextStarted(home)) != null);
        assertEquals(FileDisplayActivity.class.getName(), open[0].getComponent().getClassName());
        // Exactly one request for the file's path: it was fetched once.
        assertEquals(1, pathCount(mServer, "/hotDocuments/geometry-formulas.txt"));
        Activity file = TestHost.launch(open[0]);
        assertEquals("geometry-formulas.txt", text(file.getWindow().getDecorView(), R.id.tv_file_name));
        assertEquals("三角形内角和为180度。\n勾股定理：a²+b²=c²。\n",
                text(file.getWindow().getDecorView(), R.id.tv_file_content));
        // The stored list now starts with the document's id 9001.
        assertEquals("9001", CustomApplcation.getInstance().getSpUtil().getStorageEntities("saveFiles").get(0).getId());

        // The next tap opens the stored copy.
        documents.getChildAt(0).findViewById(R.id.rl_item).performClick();
        // Same path as the first open, and the download count below stays at 1, so the stored copy
        // is reused.
        assertEquals(open[0].getStringExtra("path"), TestHost.nextStarted(home).getStringExtra("path"));
        assertEquals(1, pathCount(mServer, "/hotDocuments/geometry-formulas.txt"));
    }

    /** Lays the list out scrolled to its end (up) or start, and pulls it as a finger would. */
    private static void pullList(Activity activity, boolean up) {
        ListView list = list(activity);
        // Math.max keeps the selection at 0 for an empty list, where count − 1 would be −1.
        list.setSelection(up ? Math.max(list.getCount() - 1, 0) : 0);
        laidOut(activity, list);
        TestHost.pull(activity.findViewById(R.id.zListView), up);
    }

    private static boolean refreshing(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.zListView)).isRefreshing();
    }

    /** Twelve information items on the server, so the list has a second page of two. */
    private void twelveInformationItems() {
        List<TeacherData.Information> items = TeacherData.of(mServer.store()).information;
        // Ids and titles follow the size before each add: with two items present the first new one
        // gets id 8003 and title 资讯3, and the last gets 8012. A store that already holds twelve or
        // more is left alone.
        while (items.size() < 12) {
            TeacherData.Information item = new TeacherData.Information();
            item.id = String.valueOf(8001 + items.size());
            item.title = "资讯" + (items.size() + 1);
            item.createTime = "2024-01-01 08:00";
            item.content = "";
            items.add(item);
        }
    }

    /** Twelve cases of teacher 7001 on the server, so the list has a second page of two. */
    private void twelveCases() {
        // teachers.get(0) is teacher 7001, the one the first test opens from row 0 and the one
        // openCases asks for.
        List<TeacherData.Case> cases = TeacherData.of(mServer.store()).teachers.get(0).cases;
        while (cases.size() < 12) {
            TeacherData.Case one = new TeacherData.Case();
            one.title = "案例" + (cases.size() + 1);
            one.content = "";
            cases.add(one);
        }
    }

    private static Activity openInformation() {
        Activity information = Robolectric.buildActivity(Information_Activity.class).setup().get();
        // Waits for any rows, then a further second so that the first pull-up is accepted.
        waitFor(() -> list(information).getCount() > 0);
        TestHost.idleFor(1000);
        return information;
    }

    /** The teachers list with its first page, past the first load's own refresh end a second after it. */
    private static Activity openTeachers() {
        Activity teachers = Robolectric.buildActivity(TestTab_Activity.class).setup().get();
        waitFor(() -> laidOut(teachers, list(teachers)).getChildCount() == 2);
        // Without this extra second a pull made right after opening would meet the first load's
        // pending refresh end.
        TestHost.idleFor(1000);
        return teachers;
    }

    private static Activity openCases() {
        // The case list is opened directly for teacher 7001, with the same extra the "more" row
        // passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Case_Activity.class).putExtra("famousTeacherId", "7001");
        Activity cases = Robolectric.buildActivity(Case_Activity.class, intent).setup().get();
        waitFor(() -> list(cases).getCount() > 0);
        TestHost.idleFor(1000);
        return cases;
    }

    /** A pull-up whose request fails leaves the page to the next pull-up. */
    private void pullUpFailsThenShowsThePage(Activity activity) {
        // Precondition: exactly one full first page of ten, so that the final 12 shows page two
        // was added once.
        assertEquals(10, list(activity).getCount());
        mServer.setFailing(true);
        // The failing pull; the refresh must end before the server answers normally again.
        pullList(activity, true);
        waitFor(() -> !refreshing(activity));
        mServer.setFailing(false);
        pullList(activity, true);
        waitFor(() -> !refreshing(activity));
        assertEquals(12, list(activity).getCount());
    }

    /** An offline pull-up ends at once (the list is emptied) and the next one brings the page it missed. */
    private void pullUpOfflineEndsThenShowsThePage(Activity activity) {
        TestHost.setOnline(false);
        pullList(activity, true);
        // Checked with no idling at all: offline, the refresh ends at once.
        assertFalse(refreshing(activity));
        TestHost.setOnline(true);
        pullList(activity, true);
        waitFor(() -> !refreshing(activity));
        // 2 = the twelve items minus the ten of page one; the offline pull had emptied the list,
        // so these rows are page two's.
        assertEquals(2, list(activity).getCount());
    }

    @Test
    public void informationPullUpAfterAFailedOneShowsTheNextPage() {
        twelveInformationItems();
        pullUpFailsThenShowsThePage(openInformation());
    }

    @Test
    public void informationPullWhileOfflineEndsAndTheNextPullUpAsksTheSamePage() {
        twelveInformationItems();
        pullUpOfflineEndsThenShowsThePage(openInformation());
    }

    @Test
    public void casesPullUpAfterAFailedOneShowsTheNextPage() {
        twelveCases();
        pullUpFailsThenShowsThePage(openCases());
    }

    @Test
    public void casesPullWhileOfflineEndsAndTheNextPullUpAsksTheSamePage() {
        twelveCases();
        pullUpOfflineEndsThenShowsThePage(openCases());
    }

    @Test
    public void aPullAnsweredWithoutJsonEnds() {
        // The array is built first, so all three screens are opened and loaded before any answer
        // is overridden. Each screen is then pulled down once with an HTML body and once with an
        // empty one, both with status 200.
        for (Activity activity : new Activity[]{openInformation(), openCases(), openTeachers()}) {
            for (String answer : new String[]{"<html><body>网关错误</body></html>", ""}) {
                mServer.answerEveryPath(200, answer);
                pullList(activity, false);
                TestHost.idleUntilAnswered();
                // The answer is the assertion message, so a failure shows which body left the
                // refresh running.
                assertFalse(answer, refreshing(activity));
            }
            mServer.answerEveryPath(0, null);
        }
    }

    @Test
    public void aRecycledTeacherRowShowsItsOwnAvatarAndSubjects() {
        TeacherData data = TeacherData.of(mServer.store());
        // Only the first teacher gets an avatar; the second has no avatar and no tags, so a reused
        // row must drop both.
        data.teachers.get(0).avatar = System.getProperty("tutor.server") + "/images/upload/activity/teacher7001.png";
        data.teachers.get(1).avatar = null;
        data.teachers.get(1).tags.clear();
        Activity teachers = Robolectric.buildActivity(TestTab_Activity.class).setup().get();
        // Waits until the first row's picture is no longer the default one, so its avatar is
        // loaded before the row is handed over.
        waitFor(() -> laidOut(teachers, list(teachers)).getChildCount() == 2
                && shadowOf(((ImageView) list(teachers).getChildAt(0).findViewById(R.id.img_pic)).getDrawable())
                .getCreatedFromResId() != R.mipmap.default_pic);
        // The list hands the first teacher's row over to the second teacher, as on a scroll.
        View row = list(teachers).getAdapter().getView(1, list(teachers).getChildAt(0), list(teachers));
        // Row 0 passed as convertView to getView(1) is reused; every check below shows nothing of
        // teacher one is left.
        assertEquals("林晓老师", text(row, R.id.tv_date));
        assertEquals(R.mipmap.default_pic,
                shadowOf(((ImageView) row.findViewById(R.id.img_pic)).getDrawable()).getCreatedFromResId());
        GridView subjects = (GridView) row.findViewById(R.id.gv_cate);
        // Either no adapter or an empty one passes, since the second teacher has no tags.
        assertTrue(subjects.getAdapter() == null || subjects.getAdapter().getCount() == 0);
    }

    @Test
    public void reservingBeforeTheDetailHasLoadedReservesTheTeacher() throws InterruptedException {
        TestHost.logIn("13800000001", "123456");
        // The detail's own load fails, so the screen never shows the teacher's data.
        mServer.setFailing(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Master_Details_Activity.class).putExtra("id", "7002");
        Master_Details_Activity detail = Robolectric.buildActivity(Master_Details_Activity.class, intent).setup().get();
        // Waits for that failed answer, then lets the reservation request through.
        TestHost.idleUntilAnswered();
        mServer.setFailing(false);
        Thread.sleep(600); // the button takes one tap per half second
        detail.findViewById(R.id.btn_next).performClick();
        TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_fanhui).performClick();
        TestHost.idleUntil(() -> "预约成功，老师会尽快与您联系".equals(TestHost.toast()));
        TeacherData data = TeacherData.of(mServer.store());
        assertEquals(1, data.reservations.size());
        // The reservation is for 7002, the "id" extra the screen was opened with; the load had
        // failed.
        assertEquals("7002", data.reservations.get(0).famousTeacherId);
    }

    /** Scrolls the second home page to its end and drags up there, as a finger would to load more. */
    private static void loadMore(Activity home) {
        // The scroll view and the drag target are different views: one is scrolled, the other
        // dragged.
        View scroll = home.findViewById(R.id.scrollView_main);
        TestHost.layOut(home);
        // A far offset; the next check confirms the view cannot scroll further down, so the drag
        // starts at the end.
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        assertFalse(scroll.canScrollVertically(1));
        TestHost.pull(home.findViewById(R.id.normal_view), true);
        // Two seconds of clock first, then the wait for the request's answer.
        TestHost.idleFor(2000);
        TestHost.idleUntilAnswered();
    }

    @Test
    public void secondHomeLoadsTheSamePageAgainAfterAFailedLoadMore() {
        Activity home = Robolectric.buildActivity(NewHomeTabActivity.class).setup().get();
        RecyclerView courses = (RecyclerView) home.findViewById(R.id.rv_next);
        // 10 items means the first page has arrived.
        waitFor(() -> courses.getAdapter().getItemCount() == 10);
        TestHost.idleUntilAnswered();

        // Page 2 fails; the next load asks for page 2 again and adds its two.
        mServer.setFailing(true);
        loadMore(home);
        // The failed load shows the request error toast and adds nothing.
        assertEquals("网络请求异常，请稍后重试", TestHost.toast());
        mServer.setFailing(false);
        loadMore(home);
        // 10 + 2: page two was asked for again and added once.
        assertEquals(12, courses.getAdapter().getItemCount());
    }

    @Test
    public void secondHomeDownloadThatFailsIsNeitherStoredNorOpened() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(NewHomeTabActivity.class).setup().get();
        RecyclerView documents = (RecyclerView) home.findViewById(R.id.rv_today);
        waitFor(() -> laidOut(home, documents).getChildCount() == 2);

        // The server has lost the file: its address answers 404.
        TeacherData.of(mServer.store()).hotDocuments.get(0).content = null;
        documents.getChildAt(0).findViewById(R.id.rl_item).performClick();
        // Waits until the single download request has been made.
        TestHost.idleUntil(() -> pathCount(mServer, "/hotDocuments/geometry-formulas.txt") == 1);
        Thread.sleep(1000); // the answer is handled on OkHttp's own thread
        TestHost.idleFor(100);
        // No screen is started and nothing is stored for the failed download.
        assertNull(TestHost.nextStarted(home));
        assertNull(CustomApplcation.getInstance().getSpUtil().getStorageEntities("saveFiles"));
    }
}
