/*
 * Shows a paged list of system messages fetched from a server, with pull-to-refresh paging, and
 * marks a message read when it is tapped before opening its detail screen. initView builds the
 * header, list and adapter, shows a loading dialog and requests page 1. The pull listeners reset
 * or advance the shared pageNo field and call getMsgNotifys again, whose callback appends or
 * replaces pages in myList and hands that list to the adapter. A row click comes back through
 * readMsgNotify, which opens the detail screen and, for unread items, calls readMsg; a successful
 * read greys the remembered TextView and sets the item's read flag to "1". Server codes 401, 402
 * and 403 from either request open the login screen and close this activity.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.MessageAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.MessageBean;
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

public class Message_Activity extends Base_SwipeBackActivity implements
        MessageAdapter.ConvertViewClickInterface {

    /**
     * Status layout for the data area; setRight is called before every networked request, and it
     * also holds the empty-list and no-network click handlers.
     */
    DataLayout common_data;
    PullToRefreshListView mPullRefreshListView;
    MessageAdapter adapter;
    /**
     * Token read once in initView and sent as the "token" header on both the list request and the
     * read request.
     */
    private String X_API_KEY;
    /**
     * Page name reported to MobclickAgent, started in onResume and ended in onPause.
     */
    private final String mPageName = "Message_Activity";
    protected SharePreferenceUtil spUtil;
    /**
     * Runs the delayed dialog dismiss that follows every list response; handler below runs the
     * delayed list refresh, and both post to the thread that created the activity.
     */
    private Handler mHandler2 = new Handler();
    private Handler handler = new Handler();
    /**
     * One-based page index shared by the pull listeners and the response handler; pull-down sets
     * it to 1, pull-up increments it, and failure paths decrement it but never below 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private MyDialog myDialog = null;
    /**
     * Holds every loaded message in display order; readMsgNotify indexes it by the adapter's row
     * position, so the two must stay in step.
     */
    private List<MessageBean.PageBean.ListBean> myList = new ArrayList<>();
    /**
     * The text view of the last unread row tapped, kept so the read response can recolor it; a
     * second unread tap before the first response replaces it.
     */
    TextView tvContent;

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
        common_actionbar.setTitleAndLeftImageButton("系统消息", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.zListView);
        // Pull-up paging starts disabled; it is switched on only after a response returns a
        // non-empty page.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new MessageAdapter(mContext);
        // Lets the adapter call readMsgNotify on this activity when a row is clicked.
        adapter.setConvertViewClickInterface(this);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes the response replace the list instead of appending to it.
                pageNo = 1;
                getMsgNotifys();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request, and the response handler reads
                // this same field to decide between append and replace. A failed request steps it
                // back, so the next pull-up asks for the same page again.
                pageNo++;
                getMsgNotifys();
            }
        });
        // The dialog opened here is closed 1000 ms after the response, at once on a transport
        // error, or at once when there is no network.
        myDialog.dialogShow();
        getMsgNotifys();
    }

    @Override
    public void initLinstener() {
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before the window goes away, so a request still in
        // flight does not leave it attached to a destroyed activity.
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    /**
     * Posts pageNo, pageSize and targetType "3" as form fields with the token and session id
     * headers; every outcome ends the pull, and only a successful, non-empty parse changes myList.
     */
    private void getMsgNotifys() {
        if (NetUtil.hasNetwork(mContext)) {
            common_data.setRight();
            OkHttpUtils
                    .post()
                    .url(HttpConstant.MSG_NOTIFYS)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addParams("pageNo", "" + pageNo)
                    .addParams("pageSize", "" + pageSize)
                    .addParams("targetType", "3")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            myDialog.dialogDismiss();
                            // On a transport failure a pull-up's page is stepped back so the next
                            // pull-up asks for the same page; page 1 stays 1.
                            if (pageNo > 1) {
                                pageNo--;
                            }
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
                            // The body must be non-empty, start with "{", carry a true "result"
                            // and a non-empty "page" before it is used; each failed check shows
                            // its own toast.
                            if (response.length() > 0) {
                                Logger.i("response1=", response.toString());
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getBoolean("result")) {
                                        String data = jsonObj.getString("page");
                                        if (data != null && !data.equals("")) {
                                            Gson gson = new Gson();
                                            // The whole body is parsed again with Gson into
                                            // MessageBean; the fastjson object serves only for the
                                            // result, page, message and code checks.
                                            final MessageBean messageBean = gson.fromJson(response, MessageBean.class);
                                            final List<MessageBean.PageBean.ListBean> pageList = messageBean.getPage().getList();
                                            if (pageList.size() > 0) {
                                                // Example: with 10 items held and page 2 returning
                                                // 10, the list grows to 20. On page 1 the items are
                                                // appended, then the list is cleared and refilled,
                                                // so a pull-down returning 10 leaves exactly 10
                                                // however many were held before.
                                                myList.addAll(pageList);
                                            }
                                            if (pageNo == 1) {
                                                myList.removeAll(myList);
                                                myList.addAll(pageList);
                                            }
                                            // The adapter receives myList itself; the redraw waits
                                            // for the delayed runnable below.
                                            adapter.setListData(myList);
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mPullRefreshListView.onRefreshComplete();
                                                    adapter.notifyDataSetChanged();
                                                    // Only an empty page ends paging. Example with 25
                                                    // messages: pages 1 to 3 return 10, 10 and 5 and
                                                    // keep pull-up on; page 4 returns 0, shows the end
                                                    // toast and turns pull-up off. An empty page 1
                                                    // instead shows the empty-state image with a
                                                    // tap-to-reload handler.
                                                    if (pageList.size() == 0 & pageNo != 1) {
                                                        Logger.i("加载完了"+"pageList="+pageList.size()+" pageNo="+pageNo);
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                        CustomToast.ImageToast(mContext, "数据加载完了哦！", Toast.LENGTH_SHORT);
                                                    } else if (pageList.size() == 0 & pageNo == 1) {
                                                        Logger.i("没有数据"+"pageList="+pageList.size()+" pageNo="+pageNo);
                                                        common_data
                                                                .setdataerrorImg(R.mipmap.ic_nomessage);
                                                        common_data
                                                                .setOnDataerrorClickListener("当前还没有系统消息哦~", new DataLayout.onDataerrorClickListener() {
                                                                    @Override
                                                                    public void onClick() {
                                                                        // 数据为空，刷新页面
                                                                        pageNo = 1;
                                                                        // The reload restarts at page 1, so its response
                                                                        // replaces the list, and the dialog shown next is
                                                                        // closed by that response's delayed dismiss.
                                                                        getMsgNotifys();
                                                                        myDialog.dialogShow();
                                                                    }
                                                                });
                                                    } else {
                                                        Logger.i("加载更多"+"pageList="+pageList.size()+" pageNo="+pageNo);
                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                                    }
                                                }
                                            }, 1000);
                                        } else {
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        // A false result ends the pull at once, steps a pull-up's
                                        // page back, and shows the server's "message" text.
                                        mPullRefreshListView.onRefreshComplete();
                                        if (pageNo > 1) {
                                            pageNo--;
                                        }
                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        String codeT = jsonObj.getString("code");
                                        if (codeT != null && !codeT.equals("")) {
                                            // The "code" field arrives as a string and is parsed
                                            // to an int; only 401, 402 and 403 leave the screen.
                                            int code = Integer.valueOf(codeT);
                                            if (code == 403 || code == 402 || code == 401) {
                                                //重新登录
                                                Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                // SINGLE_TOP reuses a login activity already at the
                                                // top of the task instead of stacking another, and
                                                // finish drops this screen from the back stack.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    }

                                } else {
                                    CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                }

                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                            // The loading dialog is dismissed, and the pull ended, 1000 ms later
                            // on every response path, including error toasts and the login redirect.
                            mHandler2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.dialogDismiss();
                                    mPullRefreshListView.onRefreshComplete();
                                }
                            }, 1000);
                        }

                    });
        } else {
            // Without network the pull ends (a pull-up's page is stepped back), the list is emptied
            // and a tap-to-refresh handler restarting at page 1 is installed.
            myDialog.dialogDismiss();
            // The pull is ended at once here because no callback will run to end it.
            mPullRefreshListView.onRefreshComplete();
            if (pageNo > 1) {
                pageNo--;
            }
            myList.removeAll(myList);
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
            common_data
                    .setOnRefreshClickListener(new DataLayout.onRefreshClickListener() {
                        @Override
                        public void onClick() {
                            pageNo = 1;
                            getMsgNotifys();
                            myDialog.dialogShow();
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is paired start and end around the visible period, matching onPause below.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void readMsgNotify(int position, String readMsgNotifyId,TextView tvContent1) {
        // Only items whose read flag is "0" trigger the read request; the detail screen opens
        // either way, without waiting for that request to answer.
        if (myList.get(position).getIsRead().equals("0")) {
            tvContent=tvContent1;
            readMsg(position, readMsgNotifyId);//消息已阅读
        }
        Intent intent = new Intent(Message_Activity.this, Message_Detail_Activity.class);
        // The item travels in the intent as an extra, so the detail screen receives its own
        // deserialized instance, and the read flag set later here does not reach it.
        intent.putExtra("message", myList.get(position));
        startActivity(intent);
    }

    /**
     * 已阅读系统消息，更新UI
     *
     */
    private void readMsg(final int position, String msgId) {
        // Sends the message's relation id with the token, session id and a "loginWay" header of
        // "3"; without network only a toast is shown, the item stays unread and the next tap sends
        // the request again.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.READ_MSG_NOTIFY)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("msgNotifyRelationId", msgId)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Logger.i("read_response=", response.toString());
                            if (response.length() > 0) {
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    if (jsonObj.getBoolean("result")) {
                                        // Success greys the stored text view and sets the flag to
                                        // "1", so later taps on this row open the detail screen
                                        // without a request.
                                        tvContent.setTextColor(mContext.getResources().getColor(R.color.text_808080));
                                        myList.get(position).setIsRead("1");
                                    } else {
                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        String codeT = jsonObj.getString("code");
                                        if (codeT != null && !codeT.equals("")) {
                                            int code = Integer.valueOf(codeT);
                                            // Same login redirect as the list request: the server
                                            // message is shown first, then codes 401, 402 and 403
                                            // open the login screen and close this activity.
                                            if (code == 403 || code == 402 || code == 401) {
                                                //重新登录
                                                Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    }
                                } else {
                                    // A body that does not begin with "{" is not parsed, and the
                                    // item keeps its unread flag.
                                    CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                }

                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                        }

                    });
        } else {
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);

        }
    }
}
