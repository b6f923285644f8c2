package com.garvarex.tutor.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.TestAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.TestBean;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.DataLayout;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.MyDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 测试列表: the student's tests, 10 a page with pull-to-refresh; a row opens its result
 * (Test_Result_Activity).
 */
public class TestExerciseActivity extends Base_SwipeBackActivity {

    private final String mPageName = "TestExerciseActivity";
    DataLayout common_data;
    PullToRefreshListView mPullRefreshListView;
    TestAdapter adapter;
    protected SharePreferenceUtil spUtil;
    private String X_API_KEY;
    private int pageNo = 1;
    private int pageSize = 10;
    private MyDialog myDialog = null;
    private List<TestBean.DataBean.DataListBean> myList = new ArrayList<>();

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        common_data = (DataLayout) findViewById(R.id.common_actiondata);
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("测试列表", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.zListView);
        // Pull-up paging is turned on once a page with items arrives.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new TestAdapter(mContext);
        adapter.setListData(myList);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                getTestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                getTestList();
            }
        });
        myDialog.dialogShow();
        getTestList();
    }

    @Override
    public void initLinstener() {
    }

    private void getTestList() {
        if (NetUtil.hasNetwork(mContext)) {
            common_data.setRight();
            OkHttpUtils.post().url(HttpConstant.QUERY_STUDENT_TESTLIST)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("pageIndex", pageNo + "")
                    .addParams("pageSize", pageSize + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            mPullRefreshListView.onRefreshComplete();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            myDialog.dialogDismiss();
                            mPullRefreshListView.onRefreshComplete();
                            if (response.length() > 0) {
                                Logger.i("testList=", response);
                                try {
                                    if (response.substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            String data = jsonObj.getString("data");
                                            if (data != null && !data.equals("")) {
                                                TestBean testBean = new Gson().fromJson(response, TestBean.class);
                                                showPage(testBean.getData().getDataList());
                                            } else {
                                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                int code = Integer.valueOf(codeT);
                                                if (code == 403 || code == 402 || code == 401) {
                                                    Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            myDialog.dialogDismiss();
            myList.clear();
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
            common_data.setOnRefreshClickListener(new DataLayout.onRefreshClickListener() {
                @Override
                public void onClick() {
                    pageNo = 1;
                    getTestList();
                    myDialog.dialogShow();
                }
            });
        }
    }

    /**
     * Page 1 replaces the list, later pages append. An empty later page ends paging; an empty
     * page 1 shows the empty state with tap-to-reload.
     */
    private void showPage(List<TestBean.DataBean.DataListBean> list1) {
        if (pageNo == 1) {
            myList.clear();
        }
        myList.addAll(list1);
        adapter.notifyDataSetChanged();
        if (list1.size() == 0 && pageNo != 1) {
            pageNo--;
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            CustomToast.ImageToast(mContext, "数据加载完了哦！", Toast.LENGTH_SHORT);
        } else if (list1.size() == 0) {
            common_data.setdataerrorImg(R.mipmap.nodata);
            common_data.setOnDataerrorClickListener("当前还没有测试记录哦~", new DataLayout.onDataerrorClickListener() {
                @Override
                public void onClick() {
                    pageNo = 1;
                    getTestList();
                    myDialog.dialogShow();
                }
            });
        } else {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onDestroy() {
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
