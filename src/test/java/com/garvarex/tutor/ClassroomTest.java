/*
 * Drives the classroom screens under Robolectric against the BackendServer that TestHost supplies,
 * with one logged-in parent in every test. Screens are opened through open or screen, which record
 * their controllers in a shared static list that closeScreens empties after each test. Tests then
 * wait with waitFor while the looper and clock move on, and read rows by rebuilding them from
 * their adapters with row. The server's store is edited through ClassroomApi.data to set up cases
 * and read back to check what requests stored. CourseTest reuses these static helpers.
 */
package com.garvarex.tutor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.event.ClassRoomEvent;
import com.garvarex.tutor.model.Classroom;
import com.garvarex.tutor.server.BackendServer;
import com.garvarex.tutor.model.NoConfirmClassRoom;
import com.garvarex.tutor.server.ClassroomApi;
import com.garvarex.tutor.ui.ClassroomTab_Activity;
import com.garvarex.tutor.ui.Complaint_Feedback_Activity;
import com.garvarex.tutor.ui.Release_Evaluation_Activity;
import com.garvarex.tutor.ui.User_LiveList_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classroom tab, changing the teacher, confirming, evaluating and complaining, live lessons. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest {
    static {
        // Runs once when the class loads, before any test; setUp then takes each test's
        // BackendServer from newTest.
        TestHost.server();
    }

    /**
     * Set anew in setUp; tests edit its store, read its request log and switch it to failing.
     */
    private BackendServer mServer;

    @Before
    public void setUp() {
        mServer = TestHost.newTest();
        // Sticky events stay on the default bus from test to test; without this a ClassRoomEvent
        // posted by one test would reach the tab opened in the next.
        EventBus.getDefault().removeAllStickyEvents();
        // Every test starts logged in as the same parent, whose stored data gives the tab its two
        // rows.
        TestHost.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so no screen from this test hears a later one's events.
        closeScreens();
    }

    /**
     * Static so the static helpers can record into it and CourseTest's screens are closed by the
     * same call.
     */
    private static final List<ActivityController<?>> sScreens = new ArrayList<>();

    /** Starts a screen as the system would; closeScreens ends it, so it hears no later test's events. */
    static <T extends Activity> T open(Intent intent) {
        return ClassroomTest.<T>screen(intent).get();
    }

    /** As open, but hands back the screen's controller, to stop and start it as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> screen(Intent intent) {
        try {
            // The intent must name its component, as those from nextStarted do; the cast to
            // Class<T> is unchecked, so a wrong T only surfaces as a ClassCastException where the
            // result is used.
            ActivityController<T> screen = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            sScreens.add(screen);
            return screen;
        } catch (ClassNotFoundException e) {
            // A missing class fails the test instead of making every caller declare the checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static void closeScreens() {
        for (ActivityController<?> screen : sScreens) {
            // Pause, stop, destroy in the lifecycle's order, so each screen runs its own teardown
            // callbacks.
            screen.pause().stop().destroy();
        }
        // Emptied so the next test closes only the screens it opened.
        sScreens.clear();
    }

    /** Runs the looper with the clock going on (the screens post their updates delayed). */
    static void waitFor(BooleanSupplier done) {
        // The clock advances 200 ms before every check, so delayed posts come due; even a
        // condition already true costs one step.
        TestHost.idleUntil(() -> {
            TestHost.idleFor(200);
            return done.getAsBoolean();
        });
    }

    /** Row i of a list as its adapter makes it. */
    @SuppressWarnings("unchecked")
    static View row(View list, int i) {
        // A new holder is created and bound for position i, so the row shows the adapter's current
        // data but is not the view on screen; taps on it still reach the listeners the binding
        // set.
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            RecyclerView.Adapter adapter = rv.getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            return holder.itemView;
        }
        // Any other view is taken as a ListView; a null convertView asks the adapter for a fresh
        // row.
        ListView lv = (ListView) list;
        return lv.getAdapter().getView(i, null, lv);
    }

    static int count(View list) {
        // Same two kinds as row; any other view throws ClassCastException.
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                : ((ListView) list).getAdapter().getCount();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * First stored lesson, in list order, whose record id or course id equals the argument; null
     * when none does.
     */
    static ClassroomApi.Lesson lesson(BackendServer server, String recordOrCourseId) {
        for (ClassroomApi.Lesson lesson : ClassroomApi.data(server.store()).lessons) {
            if (recordOrCourseId.equals(lesson.classRecordId) || recordOrCourseId.equals(lesson.classCourseId)) {
                return lesson;
            }
        }
        return null;
    }

    static View popup() {
        // The latest popup shown anywhere in the app; with none shown the content view call throws
        // NullPointerException.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    private ListView openTab() {
        // Two rows is what the parent's stored data gives without additions.
        return openTab(2);
    }

    private ListView openTab(int rows) {
        Activity tab = open(ClassroomTab_Activity.class);
        ListView list = tab.findViewById(android.R.id.list);
        // Waits for exactly this many rows; any other count keeps the wait from ending.
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /** Gives the parent's first child ten more classrooms: a first page of 10 rows and a second of 2. */
    private void addClassrooms() {
        // Each copy is a JSON round trip of the first classroom, so it shares no object with it,
        // then gets its own id and code; with the two stored rooms the total becomes 12.
        ClassroomApi.Data data = ClassroomApi.data(mServer.store());
        for (int i = 0; i < 10; i++) {
            Gson gson = new Gson();
            ClassroomApi.Classroom room = gson.fromJson(gson.toJson(data.classrooms.get(0)), ClassroomApi.Classroom.class);
            room.classRoomId = "710" + i;
            room.classRoomCode = "XB2610" + i;
            data.classrooms.add(room);
        }
    }

    /** Pulls the tab's list up at its end once its page has settled (allowed a second after a full page). */
    private static void pullUp(ListView list) {
        // Pending answers land and the clock passes the one-second allowance first, so the list
        // accepts the pull.
        TestHost.idleUntilAnswered();
        TestHost.idleFor(1100);
        // A layout pass before and after the selection puts the last row on screen, which a
        // pull-up needs to find the list at its end.
        TestHost.layOut((Activity) list.getContext());
        list.setSelection(list.getCount() - 1);
        TestHost.layOut((Activity) list.getContext());
        // true pulls up at the list's end; the offline and reload cases pass false to pull down.
        TestHost.pull((PullToRefreshListView) list.getParent(), true);
    }

    /** Logs the parent in again, as after an expired login: the server knows only the new token. */
    static void logInAgain(BackendServer server) {
        // Read before logging in again, since the new login replaces the stored key.
        String old = ((CustomApplcation) RuntimeEnvironment.getApplication()).getSpUtil().getOneyKey();
        TestHost.logIn("13800000001", "123456");
        // Only the old token is dropped, so any request still carrying it matches no login.
        server.store().logins.remove(old);
    }

    @Test
    public void classroomListShowsTheParentsClassroomsWithTheirCounts() {
        ListView list = openTab();
        View first = row(list, 0);
        assertEquals("课堂编号：XB26001", text(first, R.id.tv_class_number));
        assertEquals("李明", text(first, R.id.tv_person_name));
        // 3 hours await confirmation in 2026-03 and 1 today; 2 are confirmed.
        assertEquals("4/40( ¥ 120/课时)", text(first, R.id.tv_class_hour));
        assertEquals("3", text(first, R.id.tv_pingjia_count));
        // The second classroom's count view is hidden rather than showing a zero.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_pingjia_count).getVisibility());
    }

    @Test
    public void aClassroomWithoutItsLessonCountIsListed() {
        // An empty lesson count must still list the room: the text shows 0 used and nothing after
        // the slash.
        ClassroomApi.data(mServer.store()).classrooms.get(1).classSubjectCount = "";
        ListView list = openTab();
        assertEquals("0/( ¥ 100/课时)", text(row(list, 1), R.id.tv_class_hour));
    }

    @Test
    public void aClassroomListWithItsPageCanBeSerialized() throws IOException {
        Classroom classroom = new Classroom();
        classroom.setPage(new Classroom.PageBean());
        // Passes only if writing throws no NotSerializableException, so both the list and its page
        // type must be serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(classroom);
    }

    @Test
    public void aFailedPullUpLoadsThatPageOnTheNextPull() {
        addClassrooms();
        ListView list = openTab(10);
        // The first pull-up meets a failing server; waiting for the refresh to stop makes sure
        // that failure was handled before the server recovers.
        mServer.setFailing(true);
        pullUp(list);
        waitFor(() -> !((PullToRefreshListView) list.getParent()).isRefreshing());
        mServer.setFailing(false);
        pullUp(list);
        // The wait ends on 12 rows or on the end-of-data toast, so a retry that skipped the failed
        // page fails the assert below instead of hanging.
        waitFor(() -> count(list) == 12 || "数据加载完了哦！".equals(TestHost.toast()));
        assertEquals(12, count(list));
    }

    @Test
    public void anOfflinePullUpEndsAndTheNextOneLoadsThatPage() {
        addClassrooms();
        ListView list = openTab(10);
        // Offline the pull must end at once: nothing separates it from the check below.
        TestHost.setOnline(false);
        pullUp(list);
        assertFalse(((PullToRefreshListView) list.getParent()).isRefreshing());
        TestHost.setOnline(true);
        pullUp(list);
        waitFor(() -> count(list) == 2);
    }

    @Test
    public void aRefreshEventReloadsTheListOnceNotOnEveryStart() {
        addClassrooms();
        // Posted as confirming hours on the calendar does, before the tab is shown.
        EventBus.getDefault().postSticky(new ClassRoomEvent(1));
        ActivityController<Activity> tab = screen(new Intent(RuntimeEnvironment.getApplication(), ClassroomTab_Activity.class));
        ListView list = tab.get().findViewById(android.R.id.list);
        waitFor(() -> count(list) == 10);
        pullUp(list);
        waitFor(() -> count(list) == 12);
        for (int i = 0; i < 2; i++) {
            // Two full stop-and-start cycles; a reload on either start would bring the list back
            // to the first page's 10 rows.
            tab.pause().stop().restart().resume();
        }
        // Lets any reload the restarts caused be answered and pass its delay before the count.
        TestHost.idleUntilAnswered();
        TestHost.idleFor(1100);
        assertEquals(12, count(list));
    }

    @Test
    public void openScreensSendTheTokenOfTheLatestLogIn() {
        ListView list = openTab();
        Activity tab = (Activity) list.getContext();
        // Both screens are opened and their first requests answered under the first login; their
        // submits go out after it is replaced.
        Activity evaluate = open(new Intent(RuntimeEnvironment.getApplication(), Release_Evaluation_Activity.class)
                .putExtra("classRecordId", "9104").putExtra("fromPage", "timetable"));
        Activity complain = open(new Intent(RuntimeEnvironment.getApplication(), Complaint_Feedback_Activity.class)
                .putExtra("classRecordId", "9103").putExtra("fromPage", "calendarDetail"));
        TestHost.idleUntilAnswered();
        logInAgain(mServer);

        // The pulled-down tab asks again after the new login; the tab still being open afterwards
        // is the check.
        TestHost.pull((PullToRefreshListView) list.getParent(), false);
        TestHost.idleUntilAnswered();
        assertFalse(tab.isFinishing());
        ((RatingBar) evaluate.findViewById(R.id.ratingbar_pingfen)).setRating(5f);
        evaluate.findViewById(R.id.btn_next).performClick();
        waitFor(evaluate::isFinishing);
        assertEquals("评价成功", TestHost.toast());
        ((EditText) complain.findViewById(R.id.et_rongyu)).setText("下课提前了");
        complain.findViewById(R.id.btn_next).performClick();
        waitFor(complain::isFinishing);
        assertEquals("投诉已提交", TestHost.toast());
    }

    @Test
    public void teacherPopupsDialTheTeacherAndTheManager() throws InterruptedException {
        ListView list = openTab();
        Activity tab = (Activity) list.getContext();
        row(list, 0).findViewById(R.id.tv_daka).performClick();
        View teacher = popup();
        assertEquals("赵晓东", text(teacher, R.id.tv_teacher_name));
        assertEquals("师范大学  大三", text(teacher, R.id.tv_school));
        // Without the call permission the code asks for it and dials nothing.
        teacher.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请开启拨打电话的权限！", TestHost.toast());
        // The permission request is the only start: a second nextStarted finding nothing shows no
        // call was placed.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", TestHost.nextStarted(tab).getAction());
        assertNull(TestHost.nextStarted(tab));

        // Once granted, the same confirm dials the teacher's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        teacher.findViewById(R.id.tv_confirm).performClick();
        Intent call = TestHost.nextStarted(tab);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());

        // The 学管 contact comes from LEARN_HEADERINFO.
        View phone = tab.findViewById(R.id.iv_phone);
        // The manager's phone icon turns visible only after that answer arrives.
        waitFor(() -> phone.getVisibility() == View.VISIBLE);
        Thread.sleep(600); // isFastDoubleClick lets a tap through 500 ms after the last one
        phone.performClick();
        View manager = popup();
        assertEquals("周敏", text(manager, R.id.tv_teacher_name));
        manager.findViewById(R.id.tv_confirm).performClick();
        assertEquals("tel:13900000099", TestHost.nextStarted(tab).getDataString());
    }

    @Test
    public void changeTeacherRequestIsStored() {
        ListView list = openTab();
        row(list, 0).findViewById(R.id.tv_change_teacher).performClick();
        // The tab only starts the change screen; open runs the started intent as the system would.
        Activity change = open(TestHost.nextStarted((Activity) list.getContext()));
        ((EditText) change.findViewById(R.id.et_reason)).setText("希望换一位更有耐心的老师");
        change.findViewById(R.id.btn_next).performClick();
        waitFor(change::isFinishing);
        assertEquals("申请已提交，请等待学管老师处理", TestHost.toast());
        // First stored request, naming the first row's classroom with the typed reason.
        ClassroomApi.ChangeRequest request = ClassroomApi.data(mServer.store()).changeRequests.get(0);
        assertEquals("7001", request.classRoomId);
        assertEquals("希望换一位更有耐心的老师", request.changeReason);
    }

    /**
     * screen is an out-parameter: slot 0 receives the confirm screen, so callers can read what it
     * starts, while the records list is returned.
     */
    private View openConfirmList(Activity[] screen) {
        ListView list = openTab();
        row(list, 0).findViewById(R.id.rl_confirm).performClick();
        screen[0] = open(TestHost.nextStarted((Activity) list.getContext()));
        View records = screen[0].findViewById(R.id.rv_confirm);
        // The first row's confirm list holds three records awaiting confirmation.
        waitFor(() -> count(records) == 3);
        return records;
    }

    @Test
    public void confirmingARecordRemovesItAndOpensItsEvaluation() {
        Activity[] screen = new Activity[1];
        View records = openConfirmList(screen);
        assertEquals("待确认课时：2课时", text(row(records, 0), R.id.tv_keshi));
        assertEquals("上课地址：合肥市蜀山区长江西路188号", text(row(records, 0), R.id.tv_start_address));
        // Confirming drops the record from the list and sets its stored courseState to 3.
        row(records, 0).findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> count(records) == 2);
        assertEquals("课时确认成功", TestHost.toast());
        assertEquals("3", lesson(mServer, "9102").courseState);

        // The evaluation opens with the confirmed record.
        Intent evaluate = TestHost.nextStarted(screen[0]);
        assertEquals("confirmClassRoom", evaluate.getStringExtra("fromPage"));
        // The record travels as a Serializable extra and is read back as the model class to check
        // its id.
        assertEquals("9102", ((NoConfirmClassRoom.ObjBean) evaluate.getSerializableExtra("noConfirmClassRoom")).getClassRecordId());
    }

    @Test
    public void evaluationStoresStarsAndTextOnceForTheRecordItReads() {
        // As the calendar's 评价 starts it: the header comes from RECORD_INFO.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Release_Evaluation_Activity.class)
                .putExtra("classRecordId", "9104").putExtra("fromPage", "timetable");
        Activity evaluate = open(intent);
        View root = evaluate.getWindow().getDecorView();
        // The header fills only after the record's answer, hence the wait on the teacher's name.
        waitFor(() -> text(root, R.id.tv_teacher_name).contains("孙雨"));
        assertEquals("授课老师：孙雨   课程科目：五年级语文", text(root, R.id.tv_teacher_name));
        // With the rating still at zero the submit is refused with a toast.
        evaluate.findViewById(R.id.btn_next).performClick();
        assertEquals("评分不能为空!", TestHost.toast());
        ((RatingBar) evaluate.findViewById(R.id.ratingbar_pingfen)).setRating(4f);
        ((EditText) evaluate.findViewById(R.id.et_rongyu)).setText("讲得很清楚");
        evaluate.findViewById(R.id.btn_next).performClick();
        waitFor(evaluate::isFinishing);
        assertEquals("评价成功", TestHost.toast());
        // Stored as the rating's float text beside the typed content.
        assertEquals("4.0 讲得很清楚", lesson(mServer, "9104").parentEvaluation + " " + lesson(mServer, "9104").parentEvaluationContent);

        // A second screen for the same record: the server refuses it and the stored rating stays
        // 4.0.
        Activity again = open(intent);
        ((RatingBar) again.findViewById(R.id.ratingbar_pingfen)).setRating(5f);
        again.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "该课时已评价".equals(TestHost.toast()));
        assertEquals("4.0", lesson(mServer, "9104").parentEvaluation);
    }

    @Test
    public void complaintFromTheConfirmListIsStoredAndHidesItsLink() {
        Activity[] screen = new Activity[1];
        View records = openConfirmList(screen);
        assertEquals(View.VISIBLE, row(records, 1).findViewById(R.id.tv_fankui).getVisibility());
        row(records, 1).findViewById(R.id.tv_fankui).performClick();
        Activity complain = open(TestHost.nextStarted(screen[0]));
        complain.findViewById(R.id.btn_next).performClick();
        assertEquals("投诉内容不能为空!", TestHost.toast());
        ((EditText) complain.findViewById(R.id.et_rongyu)).setText("下课提前了");
        complain.findViewById(R.id.btn_next).performClick();
        waitFor(complain::isFinishing);
        assertEquals("投诉已提交", TestHost.toast());
        assertEquals("下课提前了", lesson(mServer, "9103").parentOpinionContent);
        // row rebuilds the row from the adapter each time, so this waits for the list's data to
        // reload with the complaint recorded.
        waitFor(() -> row(records, 1).findViewById(R.id.tv_fankui).getVisibility() == View.GONE);
    }

    @Test
    public void liveAndPlaybackListsStartThePlayerWithTheStreamsUrl() {
        ListView list = openTab();
        row(list, 0).findViewById(R.id.rl_daishang).performClick();
        FragmentActivity live = open(TestHost.nextStarted((Activity) list.getContext()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View[] lists = liveLists(live);
        // This classroom has one live stream and two playbacks stored.
        waitFor(() -> count(lists[0]) == 1 && count(lists[1]) == 2);
        assertEquals("主题：方程复习回放", text(row(lists[1], 1), R.id.txt_title_name));
        assertEquals("时长：01:45:00", text(row(lists[1], 0), R.id.tv_time));

        // A live row passes its stream url to the player action; a playback row passes its file
        // url.
        row(lists[0], 0).findViewById(R.id.rl_pic).performClick();
        Intent player = TestHost.nextStarted(live);
        assertEquals("com.garvarex.tutor.videoplay.player", player.getAction());
        assertEquals("rtmp://live.example/class/XB26001", player.getStringExtra("url"));
        row(lists[1], 0).findViewById(R.id.rl_pic).performClick();
        assertEquals("http://video.example/playback/9101.mp4", TestHost.nextStarted(live).getStringExtra("url"));
    }

    /** The live list screen of a classroom, its two lists (live, playback) once both have answered. */
    private static View[] liveLists(FragmentActivity live) {
        // Filled inside the wait, since the fragments and their views exist only after the pager
        // adds them.
        View[] lists = new View[2];
        waitFor(() -> {
            for (int i = 0; i < 2; i++) {
                // Both fragments must be present before either is read, so index i always means
                // the same list: 0 live, 1 playback.
                Fragment page = live.getSupportFragmentManager().getFragments().size() == 2
                        ? live.getSupportFragmentManager().getFragments().get(i) : null;
                lists[i] = page == null || page.getView() == null ? null : page.getView().findViewById(android.R.id.list);
            }
            return lists[0] != null && lists[1] != null;
        });
        // Then the first answers land and another second passes, so counts read afterwards see
        // loaded pages.
        TestHost.idleUntilAnswered();
        TestHost.idleFor(1000);
        return lists;
    }

    private static Intent liveListOf(String classRoomCode) {
        return new Intent(RuntimeEnvironment.getApplication(), User_LiveList_Activity.class)
                .putExtra("classroomCode", classRoomCode);
    }

    @Test
    public void liveListsPullUpTheFailedPageAgain() {
        // XB26001 gets 11 live streams and 12 playbacks: a full first page each, then a second.
        for (int i = 0; i < 20; i++) {
            ClassroomApi.Video video = new ClassroomApi.Video();
            video.classRoomCode = "XB26001";
            // i below 10 makes ten live streams and the rest ten playbacks; with the stored one
            // live and two playbacks the totals are 11 and 12.
            video.live = i < 10;
            video.title = "第" + i + "讲";
            video.start = "2026-03-01 18:00";
            video.stop = "2026-03-01 19:00";
            video.uri = "http://video.example/" + i;
            ClassroomApi.data(mServer.store()).videos.add(video);
        }
        View[] lists = liveLists(open(liveListOf("XB26001")));
        assertEquals(10, count(lists[0]));
        assertEquals(10, count(lists[1]));
        // The failing pass must leave both counts at 10; the pass on a working server then has to
        // fetch the same second pages.
        for (boolean failing : new boolean[]{true, false}) {
            mServer.setFailing(failing);
            for (View list : lists) {
                // Scrolled to its end (a row is taller than the list), as a pull-up needs.
                ListView rows = (ListView) list;
                rows.setSelection(count(list) - 1);
                TestHost.layOut((Activity) list.getContext());
                // Puts the last row's top at list height minus row height, so its bottom meets the
                // list's bottom.
                rows.setSelectionFromTop(count(list) - 1, rows.getHeight() - rows.getChildAt(rows.getChildCount() - 1).getHeight());
                TestHost.layOut((Activity) list.getContext());
                TestHost.pull((View) list.getParent(), true);
            }
            // Both lists must have stopped refreshing before the server's state changes.
            waitFor(() -> !((PullToRefreshBase<?>) lists[0].getParent()).isRefreshing()
                    && !((PullToRefreshBase<?>) lists[1].getParent()).isRefreshing());
        }
        // 11 and 12 show each list fetched its second page once after the failure.
        assertEquals(11, count(lists[0]));
        assertEquals(12, count(lists[1]));
    }

    @Test
    public void liveListsPulledDownOfflineStopRefreshing() {
        View[] lists = liveLists(open(liveListOf("XB26001")));
        TestHost.setOnline(false);
        for (View list : lists) {
            // Pulled down offline, each list must stop refreshing within the following second.
            TestHost.pull((View) list.getParent(), false);
            TestHost.idleFor(1000);
            assertFalse(((PullToRefreshBase<?>) list.getParent()).isRefreshing());
        }
    }

    @Test
    public void liveListsLeftWithinASecondOfTheirAnswersShowNothingMore() {
        // XB26002 has no videos: a second after its answer, each list shows its empty-state text.
        // Laying the screen out makes its pager add both lists, which send their requests at once.
        ActivityController<User_LiveList_Activity> screen =
                Robolectric.buildActivity(User_LiveList_Activity.class, liveListOf("XB26002")).setup();
        TestHost.layOut(screen.get());
        TestHost.idleUntilAnswered();
        // The server's request log shows both lists asked before the screen is closed.
        assertEquals(2, mServer.requests().stream().filter(path -> path.contains("/video/")).count());
        screen.pause().stop().destroy();
        // The clock runs 1.5 s past destroy, beyond the lists' one-second delay, so any update
        // they post lands on a destroyed screen; the test needs that to pass without an exception.
        TestHost.idleFor(1500);
        assertTrue(screen.get().isDestroyed());
    }
}
