/*
 * Lists the class records of one classroom that await the parent's confirmation and lets the
 * parent confirm or give feedback on each one. initView builds the adapter over myList and starts
 * the first load. getNoConfirmList replaces myList from the server and switches between the list
 * and the empty view. Confirming goes through updateParentConfirm, which reloads the list, posts a
 * sticky ClassRoomEvent(1) and opens Release_Evaluation_Activity. Feedback opens
 * Complaint_Feedback_Activity with the record. The instance stays registered with EventBus from
 * loadLayout to onDestroy, and a ConfirmEvent with value 1 triggers a reload.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.ConfirmAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ClassRoomEvent;
import com.garvarex.tutor.event.ConfirmEvent;
import com.garvarex.tutor.model.NoConfirmClassRoom;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.MyDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待确认课时: the class records of the classroom ("classroomId" extra) awaiting the parent's
 * confirmation. Confirming opens the evaluation, 反馈 opens the complaint screen.
 */
public class Confirm_List_Activity extends Base_SwipeBackActivity implements ConfirmAdapter.ConvertViewClickInterface {

    private final String mPageName = "Confirm_List_Activity";
    /**
     * Read once in initView and sent as the "token" header; the session id is read from spUtil on
     * each request.
     */
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    private MyDialog myDialog = null;
    private String classroomId = "";
    RecyclerView rv_confirm;
    TextView tv_empty;
    ConfirmAdapter adapter;
    /**
     * The adapter holds this same list object. It is only cleared and refilled, never reassigned,
     * so notifyDataSetChanged shows the new rows.
     */
    private List<NoConfirmClassRoom.ObjBean> myList = new ArrayList<>();

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_confirm_list);
        // Registered for the whole life of the screen, so ConfirmEvent arrives while the complaint
        // screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        // Null when the extra is absent, replacing the "" default.
        classroomId = getIntent().getStringExtra("classroomId");
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("待确认课时", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        rv_confirm = (RecyclerView) findViewById(R.id.rv_confirm);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_confirm.setLayoutManager(layoutManager);
        adapter = new ConfirmAdapter(mContext);
        adapter.setListData(myList);
        adapter.setConvertViewClickInterface(this);
        rv_confirm.setAdapter(adapter);
        // The dialog is shown before the first load, and getNoConfirmList dismisses it on every
        // outcome, the offline one included.
        myDialog.dialogShow();
        getNoConfirmList();
    }

    @Override
    public void initLinstener() {
        // The empty view doubles as a retry button: a tap shows the dialog and loads again.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dialogShow();
                getNoConfirmList();
            }
        });
    }

    private void getNoConfirmList() {
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.NO_CONFIRM)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("classRoomId", classroomId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            myDialog.dialogDismiss();
                            if (response.length() > 0) {
                                Logger.i("noConfirm=", response);
                                try {
                                    if (response.substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            // "obj" is only checked for presence here. The rows
                                            // themselves come from a second parse of the whole
                                            // response with Gson into NoConfirmClassRoom.
                                            String obj = jsonObj.getString("obj");
                                            if (obj != null && !obj.equals("")) {
                                                NoConfirmClassRoom noConfirm = new Gson().fromJson(response, NoConfirmClassRoom.class);
                                                // An "obj" of [] passes the check above but yields
                                                // no rows, so myList ends empty and showEmpty(true)
                                                // swaps in the empty text.
                                                myList.clear();
                                                myList.addAll(noConfirm.getObj());
                                                adapter.notifyDataSetChanged();
                                                showEmpty(myList.size() == 0);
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
            // The callers show the dialog before calling, so the offline branch must dismiss it
            // here.
            myDialog.dialogDismiss();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    private void showEmpty(boolean empty) {
        // The two views swap, so exactly one of the empty text and the list is visible at a time.
        tv_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rv_confirm.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void confirmKeShi(int position, String classRecordId) {
        // The request is sent only when isFastDoubleClick() returns true.
        if (isFastDoubleClick()) {
            // The record is taken from myList now, before the request, because the success path
            // reloads the list and refills myList.
            updateParentConfirm(myList.get(position), classRecordId);
        }
    }

    @Override
    public void feedback(int position, String classRecordId) {
        Intent intent = new Intent(mContext, Complaint_Feedback_Activity.class);
        intent.putExtra("fromPage", "confirmClassRoom");
        // The whole record, taken from myList at the tapped position, travels as the "feedback"
        // extra.
        intent.putExtra("feedback", myList.get(position));
        startActivity(intent);
        // Called right after startActivity, so this launch slides in from the right while this
        // screen slides out to the left.
        mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Confirms one record; on success the list reloads, the classroom tab is told to refresh its
     * badge, and the evaluation screen opens with the record.
     */
    private void updateParentConfirm(final NoConfirmClassRoom.ObjBean bean, String classRecordId) {
        if (NetUtil.hasNetwork(mContext)) {
            // Shown here inside the network branch; each callback path dismisses it.
            myDialog.dialogShow();
            OkHttpUtils.post().url(HttpConstant.PARENT_CONFIRM)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("classRecordId", classRecordId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            myDialog.dialogDismiss();
                            if (response.length() > 0) {
                                Logger.i("parentConfirm=", response);
                                try {
                                    if (response.substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        // Unlike the other requests in this file, the server
                                        // message is shown on both success and failure.
                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        if (jsonObj.getBoolean("result")) {
                                            // This reload shows no dialog. It replaces myList,
                                            // which is why the caller captured bean beforehand.
                                            getNoConfirmList();
                                            // Posted sticky, so a ClassRoomEvent subscriber that
                                            // registers later still receives this latest event.
                                            EventBus.getDefault().postSticky(new ClassRoomEvent(1));
                                            Intent intent = new Intent(mContext, Release_Evaluation_Activity.class);
                                            intent.putExtra("fromPage", "confirmClassRoom");
                                            // bean is the row as it was when tapped, still valid
                                            // even though the reload above is refilling myList.
                                            intent.putExtra("noConfirmClassRoom", bean);
                                            startActivity(intent);
                                            mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                        } else {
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
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * Posted (sticky) by Complaint_Feedback_Activity after a complaint from this list; the reload
     * hides that record's 反馈 button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ConfirmEvent event) {
        // Any other value is ignored.
        if (event.getIsRefresh() == 1) {
            getNoConfirmList();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register in loadLayout. Without it, the bus would keep a reference to the
        // destroyed screen and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause for the analytics page time.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
