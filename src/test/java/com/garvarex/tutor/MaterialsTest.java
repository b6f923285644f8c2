/*
 * Robolectric tests for the teaching-materials tab: documents listed by grade and subject, a free
 * document downloaded to disk and opened, a paid one refused, the storage-permission dialog, a
 * stale login, the my-downloads list with its swipe delete, and MainActivity2's own download.
 * Views are read through texts(), which first measures and lays out the whole window at display
 * size and then collects visible non-empty TextView texts depth first. Started activities come
 * from the application shadow's queue through nextStarted(), which takes one intent per call;
 * materialsTab empties that queue, so later checks see only screens the test itself started.
 * download() leaves the file-display intent in mOpened.
 */
package com.garvarex.tutor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.model.DocumentBean;
import com.garvarex.tutor.server.BackendServer;
import com.garvarex.tutor.ui.MLogin_Activity;
import com.garvarex.tutor.ui.MainTabActivity;
import com.garvarex.tutor.ui.MyDownload_Activity;
import com.garvarex.tutor.ui.Teaching_Materials_Activity;
import com.garvarex.tutor.ui.http.MainActivity2;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Teaching materials (the third tab), their downloads, my downloads and the file display. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {
    static {
        TestHost.server();
    }

    /**
     * The free document most tests use; it heads the first grade's math list and is the file name
     * saved under basePath.
     */
    private static final String REVIEW = "初一数学期中复习.txt";
    private BackendServer mServer;
    /** The file display the last download started. */
    private Intent mOpened;

    @Before
    public void setUp() {
        mServer = TestHost.newTest();
        TestHost.hostTabs();
    }

    @Test
    public void materialsOfAGradeAndSubjectComeFromTheServer() {
        Activity materials = materialsTab(true);
        // The first grade and subject are chosen at the start, so the third list shows their two
        // documents as name and size, with "¥9.9" only on the paid one.
        assertEquals(Arrays.asList("初一", "初二", "高三"), texts(materials.findViewById(R.id.list_item_1)));
        assertEquals(Arrays.asList("数学", "语文", "英语"), texts(materials.findViewById(R.id.list_item_2)));
        assertEquals(Arrays.asList(REVIEW, "140B", "初一数学培优讲义.pdf", "54B", "¥9.9"),
                texts(materials.findViewById(R.id.list_item_3)));

        // tap clicks the text view when it has its own listener, otherwise it performs an item
        // click on the list.
        tap(materials, R.id.list_item_2, "语文");
        TestHost.idleUntil(() -> texts(materials.findViewById(R.id.list_item_3)).contains("初一语文古诗文背诵.txt"));
        // Two texts mean one document: its name and its size.
        assertEquals(2, texts(materials.findViewById(R.id.list_item_3)).size());

        ListView grades = (ListView) materials.findViewById(R.id.list_item_1);
        // Position 1 picks the second grade, whose subject list shrinks to a single entry.
        grades.performItemClick(grades.getChildAt(1), 1, 1);
        TestHost.idleUntil(() -> texts(materials.findViewById(R.id.list_item_3)).contains("初二物理力学练习.txt"));
        assertEquals(Arrays.asList("物理"), texts(materials.findViewById(R.id.list_item_2)));

        // A subject without documents shows the hint.
        tap(materials, R.id.list_item_1, "初一");
        TestHost.idleUntil(() -> texts(materials.findViewById(R.id.list_item_3)).contains(REVIEW));
        tap(materials, R.id.list_item_2, "英语");
        // Empty because the list contributes no visible text, while the hint below must be
        // VISIBLE.
        TestHost.idleUntil(() -> texts(materials.findViewById(R.id.list_item_3)).isEmpty());
        assertEquals(View.VISIBLE, materials.findViewById(R.id.ll_tishi).getVisibility());
    }

    @Test
    public void freeDocumentLandsTheServersBytesOnDiskAndOpens() throws IOException {
        Activity materials = materialsTab(true);
        View row = download(materials, REVIEW);
        File file = new File(Teaching_Materials_Activity.basePath, REVIEW);
        // A path relative to the working directory; the downloaded file must match these bytes
        // exactly.
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/data/files/g7-math-review.txt"));
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertEquals(View.GONE, row.findViewById(R.id.download_progress).getVisibility());
        // The stored "saveFiles" list records the document's id (101) and where it was saved.
        ArrayList<DocumentBean.DataBean.DocumentListBean> saved =
                CustomApplcation.getInstance().getSpUtil().getStorageEntities("saveFiles");
        assertEquals("101", saved.get(0).getId());
        assertEquals(file.getPath(), saved.get(0).getSavePath());

        // Builds the display screen from the intent download() captured.
        Activity display = TestHost.launch(mOpened);
        assertEquals(REVIEW, text(display, R.id.tv_file_name));
        assertEquals("文件大小：140B", text(display, R.id.tv_file_size));
        assertEquals(new String(served, "UTF-8"), text(display, R.id.tv_file_content));

        // Once downloaded, it opens again without a new download.
        row.findViewById(R.id.rl_item).performClick();
        assertEquals(file.getPath(), nextStarted().getStringExtra("path"));
        // Still a single /activity-files/ request, proving the second open read the file already
        // on disk.
        assertEquals(1, fileRequests());
    }

    @Test
    public void paidDocumentIsRefused() {
        Activity materials = materialsTab(true);
        row(materials, "初一数学培优讲义.pdf").findViewById(R.id.img_download).performClick();
        // Gives any request time to show up before the counts below are taken as zero.
        TestHost.idleFor(500);
        assertEquals("该文件非免费文件，暂不支持下载！", TestHost.toast());
        assertEquals(0, fileRequests());
        assertNull(nextStarted());
        assertFalse(new File(Teaching_Materials_Activity.basePath, "初一数学培优讲义.pdf").exists());
    }

    @Test
    public void withoutStoragePermissionTheSettingsAreOfferedInsteadOfADownload() {
        // No permission grant here, so tapping download must open the settings dialog instead.
        Activity materials = materialsTab(false);
        row(materials, REVIEW).findViewById(R.id.img_download).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("去设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(0, fileRequests());
    }

    @Test
    public void aStaleLoginLeadsToTheLoginScreen() {
        TestHost.logIn("13800000001", "123456");
        // Resetting the server after logIn leaves the app holding a login the server no longer
        // accepts.
        mServer.reset();
        Activity materials = Robolectric.buildActivity(Teaching_Materials_Activity.class).setup().get();
        TestHost.idleUntil(materials::isFinishing);
        assertEquals(MLogin_Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void myDownloadsListsAndOpensADownloadAndDeletesIt() {
        // A download first, so the list has one entry to show, open and delete.
        download(materialsTab(true), REVIEW);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDownload_Activity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Activity mine = Robolectric.buildActivity(MyDownload_Activity.class, intent).setup().get();
        View list = mine.findViewById(R.id.rv_download);
        // Only the first two texts are checked, the name and its size; the row may show more.
        assertEquals(Arrays.asList(REVIEW, "140B"), texts(list).subList(0, 2));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_tishi).getVisibility());

        ((ViewGroup) list).getChildAt(0).findViewById(R.id.rl_item).performClick();
        assertEquals(new File(Teaching_Materials_Activity.basePath, REVIEW).getPath(), nextStarted().getStringExtra("path"));

        // Each list row is a SwipeMenuLayout whose right menu holds the delete entry.
        SwipeMenuLayout swiped = (SwipeMenuLayout) ((ViewGroup) list).getChildAt(0);
        swiped.smoothOpenRightMenu();
        TestHost.idleFor(500);
        // The menu scrolls open as the list is drawn.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        ((View) find(swiped, "删除").getParent()).performClick();
        // After the delete the list is empty, the hint shows and the stored "saveFiles" list is
        // empty too.
        assertTrue(texts(list).isEmpty());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_tishi).getVisibility());
        assertTrue(CustomApplcation.getInstance().getSpUtil().getStorageEntities("saveFiles").isEmpty());
    }

    @Test
    public void mainActivity2DownloadsItsFileAndShowsIt() throws IOException {
        grantStorage();
        // The device's Pictures folder, where the screen saves.
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
        Activity main2 = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main2.findViewById(R.id.ok_download).performClick();
        String name = "2017%E5%B9%B4%E5%AE%89%E5%BE%BD%E7%9C%81%E5%90%88%E8%82%A5%E5%B8%82%E9%AB%98%E8%80%83"
                + "%E6%95%B0%E5%AD%A6%E4%B8%80%E6%A8%A1%E8%AF%95%E5%8D%B7%EF%BC%88%E6%96%87%E7%A7%91%EF%BC%89%20Word%E7%89%88---.doc";
        File file = new File(MainActivity2.basePath, name);
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/data/files/2017年安徽省合肥市高考数学一模试卷（文科） Word版---.doc"));
        // Both must hold, so the bytes are not compared while the file is still being written.
        TestHost.idleUntil(() -> "100%".equals(text(main2, R.id.download_text)) && file.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        main2.findViewById(R.id.open).performClick();
        Activity display = TestHost.launch(nextStarted());
        // The display screen shows the saved name exactly as written above.
        assertEquals(name, text(display, R.id.tv_file_name));
        assertEquals("文件大小：120B", text(display, R.id.tv_file_size));
    }

    /** Logs in, opens the main tabs and taps the materials tab; returns it once its documents show. */
    private Activity materialsTab(boolean storage) {
        if (storage) {
            grantStorage();
        }
        TestHost.logIn("13800000001", "123456");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.radio_button3).performClick();
        Activity materials = tabs.getLocalActivityManager().getCurrentActivity();
        assertTrue(materials instanceof Teaching_Materials_Activity);
        TestHost.idleUntil(() -> texts(materials.findViewById(R.id.list_item_3)).contains(REVIEW));
        // Each call removes one intent; the loop stops at the first null, when none is left.
        while (nextStarted() != null) {
            // only the screens started from here on count
        }
        return materials;
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps a document's download icon and waits until the file display is started. */
    private View download(Activity materials, String name) {
        View row = row(materials, name);
        row.findViewById(R.id.img_download).performClick();
        // The lambda stores each intent it reads, so when the wait ends mOpened holds the first
        // non-null one.
        TestHost.idleUntil(() -> (mOpened = nextStarted()) != null);
        return row;
    }

    private int fileRequests() {
        int count = 0;
        for (String path : mServer.requests()) {
            // File downloads are told apart from other requests by the /activity-files/ path
            // prefix.
            count += path.startsWith("/activity-files/") ? 1 : 0;
        }
        return count;
    }

    private static Intent nextStarted() {
        // Takes the next intent off the application's queue, so each one is read once, or returns
        // null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(Activity activity, String name) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.list_item_3);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails with the missing name instead of returning null, so the caller's findViewById
        // cannot hide the cause.
        throw new AssertionError("no row " + name);
    }

    private static void tap(Activity activity, int list, String name) {
        View view = find(activity.findViewById(list), name);
        // Text views with their own listener are clicked directly; for list rows without one, the
        // row's position is found by the index of its text.
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            ListView items = (ListView) activity.findViewById(list);
            // Correct only while each row shows a single text, so the text index equals the row
            // index, e.g. 英语 at index 2 is child 2.
            int position = texts(items).indexOf(name);
            items.performItemClick(items.getChildAt(position), position, position);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth first, returning the first view whose whole text matches, or null when none does.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a view shows, in order, after it is laid out as on screen. */
    private static List<String> texts(View view) {
        // Laying out the whole window at display size makes sure list rows exist and are placed
        // before their texts are read.
        View root = view.getRootView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A GONE or INVISIBLE view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add nothing, so blank fields in a row do not shift the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
