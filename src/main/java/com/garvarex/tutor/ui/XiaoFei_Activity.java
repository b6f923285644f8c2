/*
 * Shows a paged, pull-to-refresh list of consumption records fetched from the server, along with
 * three summary amounts above the list. initView sets up the list in pull-down-only mode, shows
 * the loading dialog and starts the first load. Each pull gesture adjusts pageNo and then calls
 * getConsumptionList, which posts page, rows and parentsId with token and session headers. A
 * successful response appends its rows, or replaces them all on page 1, and fills the summary
 * texts; one second later it ends the refresh and picks the pull mode. Server codes 401 to 403
 * send the user to the login screen, and having no network clears the list and installs a retry
 * action.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.XiaoFeiAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.XiaoFei;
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

/*
 * 正常消费记录
 * **/
public class XiaoFei_Activity extends Base_SwipeBackActivity {
    /**
     * Page name used both in the log lines and in the analytics page start and end calls, so the
     * two always report under the same name.
     */
    private final String mPageName = "XiaoFei_Activity";
    DataLayout common_data;
    /**
     * Read once in loadLayout and then sent as the "token" header on every request made by this
     * activity.
     */
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    PullToRefreshListView mPullRefreshListView;
    /**
     * mHandler delays dismissing the loading dialog after a response, and handler delays the end
     * of the refresh and the pull-mode switch.
     */
    private Handler mHandler = new Handler();
    private Handler mHandler2 = new Handler();
    private Handler handler = new Handler();
    XiaoFeiAdapter adapter;
    TextView tv_zongxiaohao;
    TextView tv_shengyu;
    TextView tv_shishou;
    /**
     * pageNo is sent as "page" and pageSize as "rows". Pull-down resets pageNo to 1 and pull-up
     * advances it by one, which a failed or offline load takes back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private MyDialog myDialog = null;
    /**
     * Rows collected across all pages loaded so far; this same list object is the one handed to
     * the adapter after each successful load.
     */
    private List<XiaoFei.DataBean.PageInfoBean.DataListBean> myList = new ArrayList<XiaoFei.DataBean.PageInfoBean.DataListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_xiaofei);
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
    }

    @Override
    public void initView() {

        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        common_data = (DataLayout) findViewById(R.id.common_actiondata);
        tv_zongxiaohao = (TextView) findViewById(R.id.tv_zongxiaohao);
        tv_shengyu = (TextView) findViewById(R.id.tv_shengyu);
        tv_shishou = (TextView) findViewById(R.id.tv_shishou);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.zListView);
        //设置拉动模式，只能下拉刷新
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton(
                "消费记录",
                R.mipmap.ic_left, new Base_SwipeBackActivity.OnLeftButtonClickListener() {
                    @Override
                    public void onClick() {
                        AnimFinsh();
                    }
                });
        adapter = new XiaoFeiAdapter(mContext);
        mPullRefreshListView.setAdapter(adapter);
        // OnRefreshListener2 gives separate callbacks for each direction, so pull-down can restart
        // at page 1 while pull-up moves to the next page.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                getConsumptionList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = pageNo + 1;
                getConsumptionList();

            }

        });
        //加载框
        myDialog.dialogShow();
        getConsumptionList();
    }

    @Override
    public void initLinstener() {

    }

    @Override
    public void onDestroy() {
        //加载框消失
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    //获取消费记录列表
    private void getConsumptionList() {
        // Reads the user object from the shared preferences on every call, so the log and the
        // request both use the current parentsId.
        Logger.i(mPageName, "parentsId=" + spUtil.getUser().getParentsId());
        if (NetUtil.hasNetwork(mContext)) {
            common_data.setRight();
            // With pageSize 10 and pageNo 3, the request asks for rows 21 to 30 of this parent's
            // records.
            OkHttpUtils.post()
                    .url(HttpConstant.STUDENT_COMSUMPTION)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("page", "" + pageNo)
                    .addParams("rows", "" + pageSize)
                    .addParams("parentsId", spUtil.getUser().getParentsId())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            // Takes back the pull-up increment so the next pull-up asks for the
                            // same page again; page 1 is never lowered below 1.
                            if (pageNo > 1) {
                                pageNo = pageNo - 1;
                            }
                            // The refresh indicator is ended after one second, which matches the
                            // delay used on the success path.
                            mPullRefreshListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPullRefreshListView.onRefreshComplete();
                                }
                            }, 1000);
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // An empty body skips parsing entirely and shows the "no result"
                            // toast.
                            if (response.length() > 0) {
                                Logger.i("response1=", response.toString());
                                // Only a body whose first character is "{" is parsed as a JSON
                                // object; anything else shows the data-error toast. The earlier
                                // length check makes substring(0, 1) valid here.
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getString("code").equals("200")) {
                                        String data = jsonObj.getString("data");
                                        // Gson parses the whole response only when the "data"
                                        // field is present and not empty.
                                        if (data != null && !data.equals("")) {
                                            Gson gson = new Gson();
                                            XiaoFei consumption = gson.fromJson(response, XiaoFei.class);
                                            final List<XiaoFei.DataBean.PageInfoBean.DataListBean> list1 = consumption.getData().getPageInfo().getDataList();
                                            // Trace: page 2 with 4 rows grows myList from 10 to
                                            // 14. Page 1 with 10 rows is first appended and then
                                            // cleared and refilled, which leaves exactly those 10
                                            // rows. An empty page leaves the list unchanged.
                                            if (list1.size() > 0) {
                                                myList.addAll(list1);
                                            }
                                            if (pageNo == 1) {
                                                myList.removeAll(myList);
                                                myList.addAll(list1);
                                            }
                                            // The adapter gets the list now, but the view is only
                                            // redrawn by notifyDataSetChanged inside the delayed
                                            // runnable below.
                                            adapter.setListData(myList);
                                            // The three summary amounts are updated only when the
                                            // response carries a contract amount; otherwise the
                                            // previous texts stay.
                                            if (consumption != null && consumption.getData().getContractAmount() != null) {
                                                tv_zongxiaohao.setText(consumption.getData().getContractAmount().getAmount());
                                                tv_shengyu.setText(consumption.getData().getContractAmount().getAmountBalance());
                                                tv_shishou.setText(consumption.getData().getContractAmount().getReceiptsAmount());
                                            }
                                            // After one second: a page past the first with no rows
                                            // turns pull-up off, an empty first page shows the
                                            // empty state, and any page that has rows turns on
                                            // both pull directions.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mPullRefreshListView.onRefreshComplete();
                                                    adapter.notifyDataSetChanged();
                                                    // pageNo stays on the empty page here, but pull-up
                                                    // is now off, so only a pull-down can follow, and
                                                    // that resets pageNo to 1.
                                                    if (list1.size() == 0 && pageNo != 1) {
                                                        Logger.i("加载完了list1=" + list1.size() + " pageNo=" + pageNo);
                                                        //没有更多数据了，设置拉动模式只能下拉刷新
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                        CustomToast.ImageToast(mContext, "数据加载完了哦！", Toast.LENGTH_SHORT);
                                                    } else if (list1.size() == 0 && pageNo == 1) {
                                                        Logger.i("没有数据list1=" + list1.size() + " pageNo=" + pageNo);
                                                        //数据为空的提示
                                                        common_data.setdataerrorImg(R.mipmap.ic_kongqian);
                                                        // The click listener does nothing, so the empty
                                                        // state only shows a message and offers no retry.
                                                        common_data.setOnDataerrorClickListener("当前还没有消费记录哟~",
                                                                new DataLayout.onDataerrorClickListener() {
                                                                    @Override
                                                                    public void onClick() {
                                                                    }
                                                                });
                                                    } else {
                                                        Logger.i("加载更多list1=" + list1.size() + " pageNo=" + pageNo);
                                                        //设置拉动模式，两边都可以拉
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                                    }
                                                }
                                            }, 1000L);
                                        } else {
                                            mPullRefreshListView.onRefreshComplete();
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        // For any code other than 200, the server's message is
                                        // shown as the toast.
                                        mPullRefreshListView.onRefreshComplete();
                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        String codeTemp = jsonObj.getString("code");
                                        if (codeTemp != null) {
                                            int code = Integer.valueOf(codeTemp);
                                            // Codes 401, 402 and 403 open the login screen and
                                            // close this one. SINGLE_TOP reuses the login activity
                                            // if it is already on top of the stack.
                                            if (code == 403 || code == 402 || code == 401) {
                                                Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    }
                                } else {
                                    mPullRefreshListView.onRefreshComplete();
                                    CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                }
                            } else {
                                mPullRefreshListView.onRefreshComplete();
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                            //加载框消失
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.dialogDismiss();
                                }
                            }, 1000L);

                        }
                    });
        } else {
            //加载框消失
            myDialog.dialogDismiss();
            // Offline path: the refresh ends and the page rollback happens at once, since no
            // request is sent.
            mPullRefreshListView.onRefreshComplete();
            if (pageNo > 1) {
                pageNo = pageNo - 1;
            }
            // Clears the collected rows so that the retry below, which uses page 1, starts again
            // from an empty list.
            myList.removeAll(myList);
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
            // Tapping refresh in the data layout restarts loading from page 1.
            common_data.setOnRefreshClickListener(new DataLayout.onRefreshClickListener() {
                @Override
                public void onClick() {
                    pageNo = 1;
                    getConsumptionList();
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so every visible period of this screen is reported as
        // one page view.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
