/*
 * Drives the learning report, the test list, a test's result and its question page against the
 * test server, each screen started through TestHost.launch. The report's ViewPager has one tab and
 * page per subject; page reads the current page, and shown finds the fragments the pager restored
 * after a recreate. Rows are read in screen order by the recursive views and texts walk after a
 * layout. The chart's points are read from LineChartView's private fields, and draws looks for a
 * colour among the pixels of a rendered view. setUp clears the static
 * SharePreferenceUtil.studentSubject, so no subject from an earlier test carries over.
 */
package com.garvarex.tutor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.server.BackendServer;
import com.garvarex.tutor.ui.LearningReportActivity;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.garvarex.tutor.ui.TestExerciseActivity;
import com.garvarex.tutor.ui.Test_Result_Activity;
import com.garvarex.tutor.ui.WebActivity;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.LineChartView;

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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learning report (subject tabs, totals, chart, knowledge points), the test list and a test's result. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    static {
        // Runs when the class is loaded, ahead of every setUp.
        TestHost.server();
    }

    private BackendServer mServer;

    @Before
    public void setUp() {
        mServer = TestHost.newTest();
        // A static field keeps its value across tests in one class loader, so it is cleared for
        // each test.
        SharePreferenceUtil.studentSubject = null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportHasATabPerSubjectWithTotalsChartAndKnowledgeAccuracies() {
        TestHost.logIn("13800000001", "123456");
        Activity report = open(LearningReportActivity.class);
        ViewPager pager = (ViewPager) report.findViewById(R.id.order_viewpager_content);
        // The first page is ready once the pager has an adapter, the 数学 page shows 3 tests and its
        // three knowledge rows are laid out.
        TestHost.idleUntil(() -> pager.getAdapter() != null && "3".equals(text(page(pager), R.id.tv_qa_number))
                && knowledge(report, pager, R.id.tv_name).size() == 3);
        // The first child of order_tab_content holds one view per subject tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) report.findViewById(R.id.order_tab_content)).getChildAt(0);
        assertEquals(Arrays.asList("数学", "英语", "语文"), texts(tabs, -1));
        // 数学: tests of 3/5, 3/4 and 3/3 right answers.
        assertEquals("78%", text(page(pager), R.id.tv_accuracy_rate));
        // Each point reads as accuracy then date in MM.dd, oldest first.
        assertEquals(Arrays.asList("60 03.02", "75 03.16", "100 04.06"), chart(page(pager)));
        assertEquals(Arrays.asList("一元二次方程", "根与系数的关系", "一次函数"), knowledge(report, pager, R.id.tv_name));
        assertEquals(Arrays.asList("75%", "80%", "66%"), knowledge(report, pager, R.id.tv_rate));

        // A tab tap reloads every open page and the pager drops the page two away, so the next
        // tap waits until all answers are in, as a person's pace allows.
        TestHost.idleUntilAnswered();
        tabs.getChildAt(1).performClick();
        // Both of the page's requests (report and knowledge points) have answered.
        TestHost.idleUntil(() -> pager.getCurrentItem() == 1 && "1".equals(text(page(pager), R.id.tv_qa_number))
                && Arrays.asList("阅读理解", "完形填空").equals(knowledge(report, pager, R.id.tv_name)));
        assertEquals("60%", text(page(pager), R.id.tv_accuracy_rate));
        assertEquals(Arrays.asList("50%", "66%"), knowledge(report, pager, R.id.tv_rate));
        // Its one test has no line to draw: the chart shows it as a point in the line's colour.
        assertTrue(draws(page(pager).findViewById(R.id.line_chart_view), 0xFF49C5DB));

        // 语文 has no tests yet: zeros, a chart of one empty point, no knowledge points.
        TestHost.idleUntilAnswered();
        tabs.getChildAt(2).performClick();
        TestHost.idleUntil(() -> pager.getCurrentItem() == 2 && "0".equals(text(page(pager), R.id.tv_qa_number))
                && knowledge(report, pager, R.id.tv_name).isEmpty());
        assertEquals("0%", text(page(pager), R.id.tv_accuracy_rate));
        // One point with accuracy 0 and an empty date.
        assertEquals(Arrays.asList("0 "), chart(page(pager)));
    }

    @Test
    public void tabsTappedBeforeTheAnswersComeShowTheLastTabsReport() {
        TestHost.logIn("13800000001", "123456");
        Activity report = open(LearningReportActivity.class);
        ViewPager pager = (ViewPager) report.findViewById(R.id.order_viewpager_content);
        TestHost.idleUntil(() -> pager.getAdapter() != null && "3".equals(text(page(pager), R.id.tv_qa_number)));
        TestHost.idleUntilAnswered();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) report.findViewById(R.id.order_tab_content)).getChildAt(0);
        // The first page reloads on the first tap and is dropped by the second before it answers.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(2).performClick();
        TestHost.idleUntilAnswered();
        // Only the last tab's page, 语文 with 0 tests, must show once every answer is in.
        TestHost.idleUntil(() -> pager.getCurrentItem() == 2 && "0".equals(text(page(pager), R.id.tv_qa_number)));
    }

    @Test
    public void aRecreatedReportShowsEachPagesOwnSubjectAndClosesItsLoadingDialog() {
        TestHost.logIn("13800000001", "123456");
        ActivityController<LearningReportActivity> screen = Robolectric.buildActivity(LearningReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LearningReportActivity.class)).setup();
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.order_viewpager_content);
        TestHost.idleUntil(() -> pager.getAdapter() != null && "3".equals(text(page(pager), R.id.tv_qa_number)));
        TestHost.idleUntilAnswered();
        TestHost.idleFor(1000);

        // recreate destroys the screen and builds it again with saved state; the new screen's
        // FragmentManager holds the restored pages.
        screen.recreate();
        FragmentManager pages = screen.get().getSupportFragmentManager();
        // The pages the system restored are the ones shown: 数学 with 3 tests, 英语 with 1.
        TestHost.idleUntil(() -> "3".equals(text(shown(pages, 0), R.id.tv_qa_number))
                && "1".equals(text(shown(pages, 1), R.id.tv_qa_number)));
        TestHost.idleUntilAnswered();
        TestHost.idleFor(1000);
        // The loading dialog opened for the restored pages must be closed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // This screen was built here and not through TestHost, so the test ends its lifecycle
        // itself.
        screen.pause().stop().destroy();
    }

    /** The view of the report page that the pager shows at the position. */
    private static View shown(FragmentManager pages, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; null
        // when that page was not restored, which text then reads as null.
        Fragment fragment = pages.findFragmentByTag("android:switcher:" + R.id.order_viewpager_content + ":" + position);
        return fragment == null ? null : fragment.getView();
    }

    @Test
    public void testListOpensATestsResultAndItsQuestionPage() throws Exception {
        TestHost.logIn("13800000001", "123456");
        Activity report = open(LearningReportActivity.class);
        // The header's right button opens the test list.
        report.findViewById(R.id.view_header_right).performClick();
        Activity list = TestHost.launch(TestHost.nextStarted(report));
        assertTrue(list instanceof TestExerciseActivity);
        View rows = list.findViewById(android.R.id.list);
        // The rows are ready once the list is shown and holds all four tests, newest first.
        TestHost.idleUntil(() -> rows.isShown() && ((ListView) rows).getCount() == 4);
        TestHost.layOut(list);
        assertEquals(Arrays.asList("期中模拟测试", "一次函数测试", "英语阅读理解练习", "一元二次方程单元测试"),
                texts(rows, R.id.tv_title));
        assertEquals("2024-03-02 12:00", texts(rows, R.id.tv_time).get(3));
        // Scrolled to its end and pulled up, the list asks for page 2 (10 a page), which is empty.
        ((ListView) rows).setSelection(3);
        TestHost.layOut(list);
        View pull = list.findViewById(R.id.zListView);
        TestHost.pull(pull, true);
        TestHost.idleUntil(() -> "数据加载完了哦！".equals(TestHost.toast()));
        assertEquals(4, ((ListView) rows).getCount());

        ((ViewGroup) rows).getChildAt(((ViewGroup) rows).getChildCount() - 1).performClick(); // 一元二次方程单元测试
        Test_Result_Activity result = TestHost.launch(TestHost.nextStarted(list));
        TestHost.idleUntil(() -> "60%".equals(text(result.getWindow().getDecorView(), R.id.tv_accuracy_rate))
                && !"".equals(ReflectionHelpers.getField(result, "titleString")));
        TestHost.layOut(result);
        View grid = result.findViewById(R.id.rv_test);
        assertEquals(Arrays.asList("1", "2", "3", "4-1", "4-2"), texts(grid, R.id.tv_sort));
        List<Boolean> right = new ArrayList<>();
        for (View cell : views(grid, R.id.tv_sort)) {
            // A cell's background colour 0xFF3ACE6C marks a right answer.
            right.add(((GradientDrawable) cell.getBackground()).getColor().getDefaultColor() == 0xFF3ACE6C);
        }
        assertEquals(Arrays.asList(true, false, true, true, false), right);

        result.findViewById(R.id.tv_finish).performClick();
        Intent page = TestHost.nextStarted(result);
        assertTrue(result.isFinishing());
        // The question page's URL from the test server, on the local address.
        String url = "http://127.0.0.1:" + mServer.port() + "/tk-mobile/test";
        assertEquals(url, page.getStringExtra("url"));
        assertEquals("一元二次方程单元测试", page.getStringExtra("title"));
        WebActivity web = TestHost.launch(page);
        WebView webView = (WebView) web.findViewById(R.id.wv_content);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Once the page has finished, the screen loads a javascript: URL that calls webViewAndroid
        // with the test's groups as a JSON array.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        String call = shadowOf(webView).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:webViewAndroid(["));
        // The text between the first '(' and the closing ')' is that array.
        JSONArray groups = JSON.parseArray(call.substring(call.indexOf('(') + 1, call.length() - 1));
        assertEquals(4, groups.size());
        JSONObject last = groups.getJSONObject(3);
        assertEquals(Arrays.asList("m104", "4", "根与系数的关系", false), Arrays.asList(last.getString("question_id"),
                last.getString("sort"), last.getString("knowledge_name"), last.getBoolean("right")));
        // Fetches the page from the server and checks it defines the function the screen calls.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("function webViewAndroid("));
        }
    }

    @Test
    public void parentWithoutStudentsSeesNoReportAndNoTests() {
        // This parent has no students, so both screens show their empty states.
        TestHost.logIn("13800000003", "abc12345");
        Activity report = open(LearningReportActivity.class);
        View empty = report.findViewById(R.id.rl_empty);
        TestHost.idleUntil(empty::isShown);
        assertEquals("暂时没有学情报告哟", text(empty, R.id.empty_text));

        Activity list = open(TestExerciseActivity.class);
        TestHost.idleUntil(() -> list.findViewById(R.id.common_actiondata).isShown());
        assertEquals("当前还没有测试记录哦~", text(list.findViewById(R.id.common_actiondata), R.id.view_data_text));
    }

    @Test
    public void testResultRefusesAnotherParentsTestAndSendsAnExpiredLoginToLogin() {
        TestHost.logIn("13800000001", "123456");
        // 7005 is a test of parent 1002's student.
        Activity other = TestHost.launch(result("7005"));
        TestHost.idleUntil(() -> "该测试不存在".equals(TestHost.toast()));
        // The refused test leaves the grid without cells and starts no other screen.
        assertEquals(0, ((RecyclerView) other.findViewById(R.id.rv_test)).getAdapter().getItemCount());
        assertNull(TestHost.nextStarted(other));

        // Clearing the logins makes the next result request answer as logged out.
        mServer.store().logins.clear();
        Activity expired = TestHost.launch(result("7001"));
        Intent[] next = new Intent[1];
        // Polls until the expired result screen has started another screen.
        TestHost.idleUntil(() -> (next[0] = TestHost.nextStarted(expired)) != null);
        assertEquals(MLogin_Activity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(expired.isFinishing());
    }

    private static Intent result(String testId) {
        // The result screen reads the test to show from the "groups_users_id" extra.
        return new Intent(RuntimeEnvironment.getApplication(), Test_Result_Activity.class).putExtra("groups_users_id", testId);
    }

    private static Activity open(Class<? extends Activity> type) {
        return TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The view of the pager's current report page. */
    private static View page(ViewPager pager) {
        // This relies on getItem handing back the fragment the pager shows, since its view is what
        // is read.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return fragment.getView();
    }

    private static String text(View root, int id) {
        // Returns null for a missing page or view instead of throwing, so wait conditions can run
        // before the page exists; "3".equals(null) is then false.
        View view = root == null ? null : root.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The chart's points as "accuracy label". */
    private static List<String> chart(View page) {
        List<String> points = new ArrayList<>();
        // mDatas, answerAccuracy and createdTime are private to the chart, so they are read by
        // reflection and joined with a space.
        List<LineChartView.Data> datas = ReflectionHelpers.getField(page.findViewById(R.id.line_chart_view), "mDatas");
        for (LineChartView.Data data : datas) {
            points.add(ReflectionHelpers.getField(data, "answerAccuracy") + " " + ReflectionHelpers.getField(data, "createdTime"));
        }
        return points;
    }

    /** Whether the view, drawn, has a pixel of the colour. */
    private static boolean draws(View view, int colour) {
        // Renders the whole view into an ARGB_8888 bitmap; createBitmap throws if the view has not
        // been laid out to a non-zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[view.getWidth() * view.getHeight()];
        bitmap.getPixels(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
        return Arrays.stream(pixels).anyMatch(pixel -> pixel == colour);
    }

    /** The knowledge-point rows of the current report page, as laid out on the screen. */
    private static List<String> knowledge(Activity report, ViewPager pager, int id) {
        // The report is laid out first so that rv_test1 binds its knowledge rows.
        TestHost.layOut(report);
        return texts(page(pager).findViewById(R.id.rv_test1), id);
    }

    /** The texts of the views with the id (-1: of all TextViews) under root, in order. */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        // With -1 any TextView matches; a matching view is not searched further, and children are
        // walked depth first in drawing order.
        if (id == -1 ? root instanceof TextView : root.getId() == id) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
