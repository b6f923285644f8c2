/*
 * Lists the documents saved on the device, read from preference storage under the key "saveFiles",
 * and lets the user open, share or swipe-delete each entry. initView loads the list only when
 * read-storage permission is granted, and attaches the adapter only when the list is non-empty.
 * Otherwise the tv_tishi notice is shown. A right-side swipe menu removes an entry, refreshes the
 * adapter and writes the shortened list back under the same key. Adapter callbacks open a saved
 * path in FileDisplayActivity or send it through a system share chooser. onResume and onPause
 * report page start and end to analytics.
 */
package com.garvarex.tutor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.MyDocumentAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.model.DocumentBean;
import com.garvarex.tutor.ui.http.FileDisplayActivity;
import com.garvarex.tutor.util.PermissionUtils;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.HeaderLayout;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;

public class MyDownload_Activity extends Base_SwipeBackActivity implements MyDocumentAdapter.OnItemClickListener {

    /**
     * onPageStart and onPageEnd use this same string, so each analytics page session is opened and
     * closed under one name.
     */
    private final String mPageName = "MyDownload_Activity";
    MyDocumentAdapter adapter;
    SwipeMenuRecyclerView listItem3;
    TextView tv_tishi;
    /**
     * Starts empty and is replaced with a fresh list when storage returns null, so the delete
     * listener never sees null after initView.
     */
    private ArrayList<DocumentBean.DataBean.DocumentListBean> saveList = new ArrayList<>();
    protected SharePreferenceUtil spUtil;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_mydownload);
    }

    @Override
    public void initView() {
        // initView sets this, the adapter and tv_tishi, and the swipe-menu listener relies on all
        // of them. It must therefore run before any menu click.
        spUtil = mApplication.getSpUtil();
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("我的资料", R.mipmap.ic_left,
                new Base_SwipeBackActivity.OnLeftButtonClickListener() {
                    @Override
                    public void onClick() {
                        AnimFinsh();
                    }
                });

        listItem3 = (SwipeMenuRecyclerView) findViewById(R.id.rv_download);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        listItem3.setLayoutManager(layoutManager2);
        listItem3.setHasFixedSize(true);
        listItem3.setNestedScrollingEnabled(false);

        listItem3.setSwipeMenuCreator(swipeMenuCreator);
        listItem3.setSwipeMenuItemClickListener(mMenuItemClickListener);

        adapter = new MyDocumentAdapter(mContext);
        adapter.setOnItemClickListener(this);

        // Without read permission the stored list is never loaded. saveList stays empty, no
        // adapter is attached, and only the notice shows.
        boolean checkResult = PermissionUtils.isReadStoragePermission(mContext);
        if (checkResult) {
            //权限检测
            saveList = spUtil.getStorageEntities("saveFiles");
            if (saveList != null && saveList.size() > 0) {
                tv_tishi.setVisibility(View.GONE);
                adapter.setListData(saveList);
                // The adapter is attached only in this branch. An empty stored list leaves the
                // RecyclerView with no adapter.
                listItem3.setAdapter(adapter);
            } else {
                saveList = new ArrayList<DocumentBean.DataBean.DocumentListBean>();
                tv_tishi.setVisibility(View.VISIBLE);
            }
        } else {
            tv_tishi.setVisibility(View.VISIBLE);
        }
    }

    // 侧滑删除。
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete button's width and text size come from dimension resources, so they scale
            // with screen density. The height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            int textSizeValue = getResources().getDimensionPixelSize(R.dimen.kl_10_text_size);
            SwipeMenuItem deleteItem = new SwipeMenuItem(MyDownload_Activity.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(textSizeValue)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。

        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The adapter position is read before the menu closes. It indexes saveList directly;
            // for example, deleting the third row removes saveList.get(2).
            int position = menuBridge.getAdapterPosition();
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                saveList.remove(position);
                adapter.notifyDataSetChanged();
                // The shortened list is persisted immediately under "saveFiles", so the deletion
                // survives the next time initView loads the list.
                spUtil.saveStorage2SDCard(saveList, "saveFiles");
                // When the last entry is deleted, the empty notice is shown again, while the
                // now-empty list stays attached.
                if (saveList == null || saveList.size() <= 0) {
                    tv_tishi.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    @Override
    public void initLinstener() {

    }

    @Override
    public void onDocumentClick(int position, ProgressBar downloadProgress, DocumentBean.DataBean.DocumentListBean bean) {
        // Only the stored save path is used. The position and progress bar the adapter passes are
        // ignored here.
        Logger.i("save==","本地数据"+bean.getSavePath());
        FileDisplayActivity.show(MyDownload_Activity.this, bean.getSavePath());

    }

    public static void shareFile(Context context, String file) {
        if (!TextUtils.isEmpty(file)) {
            checkFileUriExposure();
            Intent intent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets this static helper start the chooser from any Context, not only from
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
            intent.setType("*/*");
            context.startActivity(Intent.createChooser(intent, "分享"));
        }
    }

    @Override
    public void shareToWechat(int position, DocumentBean.DataBean.DocumentListBean bean) {
        shareFile(mContext,bean.getSavePath());
    }

    /**
     * 重置VmPolicy，使file:// Uri可以直接分享
     */
    private static void checkFileUriExposure() {
        // This runs only on API 18 and above. Each share installs the policy built here, replacing
        // whatever VM policy was active before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

    }

    @Override
    public void onResume() {
        // super runs first so the base activity finishes resuming before the analytics page start
        // is recorded.
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(mPageName);
    }
}
