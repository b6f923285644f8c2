/*
 * Drives the course calendar, course detail, rescheduling and course plan screens with the same
 * logged-in parent, using ClassroomTest's static helpers to open screens, wait and rebuild rows.
 * Calendar marks are read from Utils.loadMarkData, keyed by day without zero padding, and earlier
 * months are reached by tapping the previous-month arrow, each step waiting for a new mark map.
 * Days are tapped with touch events aimed at their cell on the visible month page. The server's
 * store is edited before screens open to build cases and read afterwards to check what requests
 * changed; tearDown closes every screen through ClassroomTest.closeScreens.
 */
package com.garvarex.tutor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvarex.tutor.fragment.NextCourseFragment;
import com.garvarex.tutor.fragment.TodayCourseFragment;
import com.garvarex.tutor.model.CalendarDetail;
import com.garvarex.tutor.server.BackendServer;
import com.garvarex.tutor.server.ClassroomApi;
import com.garvarex.tutor.ui.Calendar_Details_Activity;
import com.garvarex.tutor.ui.HomeTabActivity;
import com.garvarex.tutor.ui.MClassroom_Details_Activity;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.view.MonthPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import static com.garvarex.tutor.ClassroomTest.count;
import static com.garvarex.tutor.ClassroomTest.open;
import static com.garvarex.tutor.ClassroomTest.lesson;
import static com.garvarex.tutor.ClassroomTest.logInAgain;
import static com.garvarex.tutor.ClassroomTest.popup;
import static com.garvarex.tutor.ClassroomTest.row;
import static com.garvarex.tutor.ClassroomTest.screen;
import static com.garvarex.tutor.ClassroomTest.text;
import static com.garvarex.tutor.ClassroomTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course calendar, a course's detail, adjusting a course, the course plans. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    static {
        // Same start as ClassroomTest: once per class, before any test.
        TestHost.server();
    }

    private BackendServer mServer;
    /**
     * Both are today at construction: mToday is zero-padded as rows show it, mTodayKey is unpadded
     * as mark keys are, so month 3 day 5 gives -3-5, not -03-05.
     */
    private final String mToday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private final String mTodayKey = new SimpleDateFormat("yyyy-M-d").format(new Date());

    @Before
    public void setUp() {
        mServer = TestHost.newTest();
        // Sticky events outlive a test on the default bus, so each starts without them.
        EventBus.getDefault().removeAllStickyEvents();
        TestHost.logIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // Screens opened through the shared helpers are recorded in ClassroomTest's list, so that
        // class's closeScreens ends them.
        ClassroomTest.closeScreens();
    }

    private Activity openCalendar() {
        Activity calendar = open(MClassroom_Details_Activity.class);
        // The calendar is ready once today's key appears in the stored marks.
        waitFor(() -> Utils.loadMarkData().containsKey(mTodayKey));
        return calendar;
    }

    /** Goes back month by month (each loads from the server) to March 2026. */
    private void showMarch2026(Activity calendar) {
        Calendar now = Calendar.getInstance();
        // One click per month back to March 2026, with MONTH zero-based so March is 2: in May of
        // that year (MONTH 4) it is 0 * 12 + 4 - 2 = 2 clicks; a count of zero or less clicks
        // nothing.
        for (int i = (now.get(Calendar.YEAR) - 2026) * 12 + now.get(Calendar.MONTH) - 2; i > 0; i--) {
            Map<String, String> marks = Utils.loadMarkData();
            calendar.findViewById(R.id.img_pre_month).performClick();
            // Compared by identity: the wait ends when loadMarkData hands back a different map
            // object, which marks the month's load.
            waitFor(() -> Utils.loadMarkData() != marks);
        }
        // The header check fails if the clicks did not land on that month.
        assertEquals("2026-03", text(calendar.getWindow().getDecorView(), R.id.show_year_view));
    }

    /** The month page shown. */
    private static View monthPage(Activity activity) {
        MonthPager pager = activity.findViewById(R.id.calendar_view);
        // The adapter's pager list is indexed by the current item modulo 3, so item 7 reads pager
        // 1.
        return ((CalendarViewAdapter) pager.getAdapter()).getPagers().get(pager.getCurrentItem() % 3);
    }

    /** Taps the day on the month page shown, where the page draws it (weeks from Monday). */
    private void tapDay(Activity activity, int year, int month, int day) {
        View page = monthPage(activity);
        Calendar first = Calendar.getInstance();
        first.set(year, month - 1, 1);
        // Weeks start on Monday: (DAY_OF_WEEK + 5) % 7 turns Sunday (1) into 6 and Monday (2) into
        // 0; in a month starting on a Sunday, day 9 is cell 6 + 8 = 14, column 0, row 2.
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day - 1;
        // Aims at the cell's middle in a 7 by 6 grid: for cell 14, x = 0.5 * width / 7 and y = 2.5
        // * height / 6.
        float x = (cell % 7 + 0.5f) * page.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * page.getHeight() / 6;
        long time = SystemClock.uptimeMillis();
        // A down and, 50 ms later, an up at the same point form a tap; the 100 ms idle lets the
        // page handle it.
        page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestHost.idleFor(100);
    }

    @Test
    public void calendarMarksTheLessonDaysOfAMonthWithSingleDigitMonthAndDays() {
        Activity calendar = openCalendar();
        // Today's three lessons are still to come.
        assertEquals("1-3", Utils.loadMarkData().get(mTodayKey));
        showMarch2026(calendar);
        Map<String, String> marks = Utils.loadMarkData();
        // Three March days carry marks and no others.
        assertEquals("0-1", marks.get("2026-3-5"));
        assertEquals("0-2", marks.get("2026-3-9"));
        assertEquals("0-1", marks.get("2026-3-21"));
        assertEquals(3, marks.size());
        assertEquals("(共4节课)", text(calendar.getWindow().getDecorView(), R.id.tv_total_value));
        // Drawn, a day cell holds its "N节" mark whole under the day's number.
        View page = monthPage(calendar);
        // Drawing into a bitmap makes the page lay out its cell renderer, read here through its
        // private field.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        View cell = ReflectionHelpers.getField(page, "mRenderer");
        View mark = cell.findViewById(R.id.view_day_mark);
        // The mark must have height and end inside the cell, not cut off below it.
        assertTrue(mark.getHeight() > 0 && mark.getBottom() <= cell.getHeight());

        // Day 9 holds two lessons, the second at 20:00 and still unconfirmed.
        tapDay(calendar, 2026, 3, 9);
        View list = calendar.findViewById(R.id.list);
        assertEquals(2, count(list));
        assertEquals("上课时间：2026-03-09 20:00", text(row(list, 1), R.id.tv_zhouqi));
        assertEquals("未确认", text(row(list, 1), R.id.tv_status));
    }

    @Test
    public void confirmingALessonsHoursOpensItsEvaluationAndShowsItConfirmed() {
        Activity calendar = openCalendar();
        showMarch2026(calendar);
        tapDay(calendar, 2026, 3, 9);
        View list = calendar.findViewById(R.id.list);
        row(list, 0).findViewById(R.id.tv_confirm_keshi).performClick();
        // The row is rebuilt on every check until its status reads confirmed.
        waitFor(() -> "已确认".equals(text(row(list, 0), R.id.tv_status)));
        assertEquals("课时确认成功", TestHost.toast());
        assertEquals("3", lesson(mServer, "9102").courseState);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_pingjia).getVisibility());
        // The evaluation started next carries the record id and timetable as its source.
        Intent evaluate = TestHost.nextStarted(calendar);
        assertEquals("9102", evaluate.getStringExtra("classRecordId"));
        assertEquals("timetable", evaluate.getStringExtra("fromPage"));
    }

    @Test
    public void courseDetailShowsTheRecordAndTakesAComplaint() {
        Activity calendar = openCalendar();
        showMarch2026(calendar);
        tapDay(calendar, 2026, 3, 5);
        row(calendar.findViewById(R.id.list), 0).findViewById(R.id.tv_detail).performClick();
        Activity detail = open(TestHost.nextStarted(calendar));
        View root = detail.getWindow().getDecorView();
        // Waits for the detail's answer before reading the stored record's fields.
        waitFor(() -> text(root, R.id.tv_zhuti).equals("本次授课主题：一次函数"));
        assertEquals("课时消耗：2课时", text(root, R.id.tv_keshi));
        assertEquals("4.5分", text(root, R.id.tv_xinchou_value));
        assertEquals("老师迟到了十分钟", text(root, R.id.tv_ts_value));
        assertEquals("已与老师沟通", text(root, R.id.tv_jg_value));
        // This record already has a complaint, so the 反馈 view stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_finish).getVisibility());

        // A record not yet complained about offers 反馈; after it the detail shows the complaint.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Calendar_Details_Activity.class)
                .putExtra("classRecordId", "9104");
        Activity other = open(intent);
        View tvFinish = other.findViewById(R.id.tv_finish);
        waitFor(() -> tvFinish.getVisibility() == View.VISIBLE);
        // The evaluation section is hidden for this record.
        assertEquals(View.GONE, other.findViewById(R.id.rl_pingjia).getVisibility());
        tvFinish.performClick();
        Activity complain = open(TestHost.nextStarted(other));
        waitFor(() -> text(complain.getWindow().getDecorView(), R.id.tv_keshi).equals("2课时"));
        ((EditText) complain.findViewById(R.id.et_rongyu)).setText("作业太多");
        complain.findViewById(R.id.btn_next).performClick();
        // The detail left open behind the complaint updates itself; its live view is read, not a
        // rebuilt row.
        waitFor(() -> "作业太多".equals(text(other.getWindow().getDecorView(), R.id.tv_ts_value)));
        assertEquals(View.GONE, tvFinish.getVisibility());
        // The store's parentOpinionState becomes 1.
        assertEquals("1", lesson(mServer, "9104").parentOpinionState);
    }

    @Test
    public void courseDetailOfAConcludedLessonWithoutTheHomeworkFlagShowsItsHours() {
        // Set before opening, so the detail's first answer carries the concluded state.
        lesson(mServer, "9104").workConclusionState = "1";
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), Calendar_Details_Activity.class)
                .putExtra("classRecordId", "9104"));
        View root = detail.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_keshi).equals("课时消耗：2课时"));
        // With this state the theme line shows its label with nothing after it.
        assertEquals("本次授课主题：", text(root, R.id.tv_zhuti));
    }

    @Test
    public void courseDetailShowsTheComplaintWhenTheParentComesBackToIt() {
        ActivityController<Activity> screen = screen(new Intent(RuntimeEnvironment.getApplication(), Calendar_Details_Activity.class)
                .putExtra("classRecordId", "9104"));
        View root = screen.get().getWindow().getDecorView();
        View tvFinish = root.findViewById(R.id.tv_finish);
        waitFor(() -> tvFinish.getVisibility() == View.VISIBLE);
        tvFinish.performClick();
        Activity complain = open(TestHost.nextStarted(screen.get()));
        // Stopped while the complaint is written, as when the complaint screen covers it.
        screen.pause().stop();
        waitFor(() -> text(complain.getWindow().getDecorView(), R.id.tv_keshi).equals("2课时"));
        ((EditText) complain.findViewById(R.id.et_rongyu)).setText("作业太多");
        complain.findViewById(R.id.btn_next).performClick();
        waitFor(complain::isFinishing);
        // Coming back to the front must reload the record, since the complaint was stored while
        // the detail was stopped.
        screen.restart().resume();
        TestHost.idleUntilAnswered();
        assertEquals("作业太多", text(root, R.id.tv_ts_value));
        assertEquals(View.GONE, tvFinish.getVisibility());
    }

    @Test
    public void aCourseDetailWithItsRecordCanBeSerialized() throws IOException {
        CalendarDetail detail = new CalendarDetail();
        detail.setObj(new CalendarDetail.ObjBean());
        // Passes only if the detail and its record type are both serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(detail);
    }

    @Test
    public void calendarAndHomeSendTheTokenOfTheLatestLogIn() {
        Activity calendar = openCalendar();
        Activity home = open(HomeTabActivity.class);
        waitFor(() -> count(home.findViewById(R.id.rv_today)) == 3);
        TestHost.idleUntilAnswered();
        // Both screens loaded under the first login; their next requests go out after it is
        // replaced.
        logInAgain(mServer);

        Map<String, String> marks = Utils.loadMarkData();
        calendar.findViewById(R.id.img_next_month).performClick();
        // The wait ends on a new mark map or on the calendar closing, so a refused request fails
        // the assert instead of hanging.
        waitFor(() -> Utils.loadMarkData() != marks || calendar.isFinishing());
        assertFalse(calendar.isFinishing());
        // A tap on tv_no_data1 sends the home screen's request again.
        home.findViewById(R.id.tv_no_data1).performClick();
        TestHost.idleUntilAnswered();
        assertFalse(home.isFinishing());
    }

    @Test
    public void homeClosesItsLoadingDialogBeforeGoingToLogIn() {
        Activity home = open(HomeTabActivity.class);
        waitFor(() -> count(home.findViewById(R.id.rv_today)) == 3);
        TestHost.idleUntilAnswered();
        TestHost.idleFor(1100);
        // Clearing every login leaves the next request's token unknown to the server.
        mServer.store().logins.clear();
        home.findViewById(R.id.tv_no_data1).performClick();
        // The loading dialog is read from the activity's private myDialog field; it must be
        // showing right after the tap.
        Dialog loading = ReflectionHelpers.getField(home, "myDialog");
        assertTrue(loading.isShowing());
        // The home screen must finish with the expired-login toast, and by then the dialog must be
        // gone.
        TestHost.idleUntil(home::isFinishing);
        assertEquals("登录已失效，请重新登录", TestHost.toast());
        assertFalse(loading.isShowing());
    }

    /** A tap on a ButterKnife-bound view: its debouncer lets the next tap through once the looper ran. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestHost.idleFor(10);
    }

    /** Opens the reschedule screen from today's lesson still to come, date and time picked. */
    private Activity openLecture(Activity calendar, boolean nextYear) {
        // Today has three lessons; row 2 is the one still to come, which offers 调课.
        View list = calendar.findViewById(R.id.list);
        waitFor(() -> count(list) == 3);
        row(list, 2).findViewById(R.id.tv_tiaoke).performClick();
        Activity lecture = open(TestHost.nextStarted(calendar));
        tap(lecture, R.id.tv_date);
        View dates = popup();
        if (nextYear) {
            // Measured at 1080 wide and at most 1600 high and laid out, so the wheels have sizes
            // for the drag below.
            dates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            dates.layout(0, 0, dates.getMeasuredWidth(), dates.getMeasuredHeight());
            // The first child of the picker's first child is taken as the year wheel.
            View years = ((ViewGroup) ((ViewGroup) dates.findViewById(R.id.timePicker1)).getChildAt(0)).getChildAt(0);
            float y = years.getHeight() / 2f;
            long time = SystemClock.uptimeMillis();
            years.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
            // Down at mid height, a move up by a seventh of the wheel's height, then up; the date
            // a year on, checked by the test, shows this turns the year one step.
            years.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 10, y - years.getHeight() / 7f, 0));
            years.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 10, y - years.getHeight() / 7f, 0));
        }
        // Confirms the date, then opens the time popup and confirms the time it offers.
        dates.findViewById(R.id.tv_confirm).performClick();
        tap(lecture, R.id.tv_time);
        popup().findViewById(R.id.tv_confirm).performClick();
        return lecture;
    }

    @Test
    public void adjustingACourseStoresTheNewTimeAndTheCalendarShowsItMoved() {
        Activity calendar = openCalendar();
        Activity lecture = openLecture(calendar, true);
        // Today with the year plus one and month and day kept, as the date popup yields after the
        // drag.
        String newDay = (Integer.parseInt(mToday.substring(0, 4)) + 1) + mToday.substring(4);
        assertEquals(newDay, text(lecture.getWindow().getDecorView(), R.id.tv_date));
        assertEquals("17:00", text(lecture.getWindow().getDecorView(), R.id.tv_time));

        tap(lecture, R.id.tv_reason);
        Intent reasonIntent = TestHost.nextStarted(lecture);
        Activity reason = open(reasonIntent);
        ((EditText) reason.findViewById(R.id.et_reason)).setText("孩子当天要参加比赛");
        reason.findViewById(R.id.btn_next).performClick();
        // Robolectric does not return a result on its own, so the reason screen's result code and
        // intent are handed to the lecture screen here.
        shadowOf(lecture).receiveResult(reasonIntent, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        tap(lecture, R.id.btn_next);
        waitFor(lecture::isFinishing);
        assertEquals("调课申请已提交", TestHost.toast());
        ClassroomApi.Lesson moved = lesson(mServer, "9007");
        // Lesson 9007 stores the new day and time, courseState -1 and the reason.
        assertEquals(newDay + " 17:00 -1 孩子当天要参加比赛",
                moved.day + " " + moved.time + " " + moved.courseState + " " + moved.adjustReason);
        // The calendar reloads: today keeps two lessons.
        waitFor(() -> "1-2".equals(Utils.loadMarkData().get(mTodayKey)));
        assertEquals(2, count(calendar.findViewById(R.id.list)));
    }

    @Test
    public void adjustingWithoutAReasonIsRefusedBeforeAnyRequest() {
        Activity lecture = openLecture(openCalendar(), false);
        tap(lecture, R.id.btn_next);
        // Half a second later the request log holds no adjustCourse path and the lesson keeps
        // state 0.
        assertEquals("请输入调课原因", TestHost.toast());
        TestHost.idleFor(500);
        assertFalse(mServer.requests().toString().contains("adjustCourse"));
        assertEquals("0", lesson(mServer, "9007").courseState);
    }

    @Test
    public void coursePlansListTodayAndNextLessonsAndConfirmFromToday() {
        // Storage permissions are granted before the home screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = open(HomeTabActivity.class);
        RecyclerView today = home.findViewById(R.id.rv_today);
        RecyclerView next = home.findViewById(R.id.rv_next);
        waitFor(() -> count(today) == 3 && count(next) == 1);
        assertEquals("上课时间：" + mToday + " 07:30", text(row(today, 0), R.id.tv_class_time));
        assertEquals("课程科目：数学", text(row(next, 0), R.id.tv_end_time));

        // Row 1's live icon starts the player with its classroom's stream.
        row(today, 1).findViewById(R.id.img_live).performClick();
        Intent player = TestHost.nextStarted(home);
        assertEquals("com.garvarex.tutor.videoplay.player", player.getAction());
        assertEquals("rtmp://live.example/class/XB26002", player.getStringExtra("url"));

        row(today, 0).findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "已确认".equals(text(row(today, 0), R.id.tv_status)));
        assertEquals("3", lesson(mServer, "9105").courseState);
        // The evaluation started after confirming names todayCourse as its source.
        assertEquals("todayCourse", TestHost.nextStarted(home).getStringExtra("fromPage"));

        // The two fragments, in a host page, list the same plans.
        FragmentActivity host = open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TodayCourseFragment(), "today")
                .add(android.R.id.content, new NextCourseFragment(), "next").commitNow();
        View todayList = host.getSupportFragmentManager().findFragmentByTag("today").getView().findViewById(R.id.zListView);
        View nextList = host.getSupportFragmentManager().findFragmentByTag("next").getView().findViewById(R.id.zListView);
        waitFor(() -> count(todayList) == 3 && count(nextList) == 1);
        // The third of today's plans is at 21:00.
        assertTrue(text(row(todayList, 2), R.id.tv_class_time).endsWith(" 21:00"));
    }

    /** Today's and the next plans' fragments in a host page, as the existing case adds them. */
    private FragmentActivity coursePlanFragments() {
        FragmentActivity host = open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TodayCourseFragment(), "today")
                .add(android.R.id.content, new NextCourseFragment(), "next").commitNow();
        return host;
    }

    private static View planList(FragmentActivity host, String tag) {
        return host.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.zListView);
    }

    @Test
    public void aPlanWithoutStateShowsNoneOfTheStatusOrActionsOfTheRowBeforeIt() {
        // Today: 9105 ended (已结束, 确认课时), 9106 without state; next: 9008 to come (申请调课), 9007 without state.
        lesson(mServer, "9106").courseState = "";
        lesson(mServer, "9007").courseState = "";
        // 9007 is moved to 9008's day; the wait for two next rows shows both fall in that list.
        lesson(mServer, "9007").day = lesson(mServer, "9008").day;
        FragmentActivity host = coursePlanFragments();
        RecyclerView today = (RecyclerView) planList(host, "today");
        RecyclerView next = (RecyclerView) planList(host, "next");
        waitFor(() -> count(today) == 2 && count(next) == 2);

        // One holder is bound to row 0 and then rebound to row 1, so anything row 0 made visible
        // stays unless row 1's binding hides it again.
        RecyclerView.ViewHolder holder = today.getAdapter().createViewHolder(today, 0);
        today.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_confirm).getVisibility());
        today.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_status).getVisibility());

        holder = next.getAdapter().createViewHolder(next, 0);
        next.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_tiaoke).getVisibility());
        next.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_tiaoke).getVisibility());
    }

    @Test
    public void planListsLeftBeforeTheirRequestFailsShowNothingMore() {
        mServer.setFailing(true);
        FragmentActivity host = coursePlanFragments();
        // Both fragments are removed at once, before the failing server's answer arrives.
        host.getSupportFragmentManager().beginTransaction()
                .remove(host.getSupportFragmentManager().findFragmentByTag("today"))
                .remove(host.getSupportFragmentManager().findFragmentByTag("next")).commitNow();
        TestHost.idleUntilAnswered();
        TestHost.idleFor(1500);
        // A late failure must not raise the exception hint toast for fragments already gone.
        assertNotEquals(host.getString(R.string.exception_hint), TestHost.toast());
    }

    @Test
    public void planListsRetriedOfflineCloseTheirLoadingDialog() {
        TestHost.setOnline(false);
        FragmentActivity host = coursePlanFragments();
        for (String tag : new String[]{"today", "next"}) {
            Fragment page = host.getSupportFragmentManager().findFragmentByTag(tag);
            // Offline, a tap on the refresh view must not leave the loading dialog, read through
            // its private myDialog field, shown 100 ms later.
            page.getView().findViewById(R.id.view_data_refresh).performClick();
            TestHost.idleFor(100);
            assertFalse(tag, ((Dialog) ReflectionHelpers.getField(page, "myDialog")).isShowing());
        }
    }
}
