/*
 * Shows a paged, pull-to-refresh list of class sessions and two contact popups that can start a
 * phone call. initView builds the list and sends the first list request and the header request.
 * Pulls, retry taps and a sticky ClassRoomEvent all re-enter getClassroomList, which shares pageNo
 * and myList with the pull listener. headerInfo fills learnHeadInfo and reveals the contact
 * button, and popupPhone and onRequestPermissionsResult later read that field for the number to
 * dial, while tapping a row opens popupTeacherInfo with that row's teacher. EventBus registration
 * lasts from onStart to onStop, and analytics page timing from onResume to onPause.
 */
package com.garvarex.tutor.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.ClassroomAdapter;
import com.garvarex.tutor.base.BaseActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ClassRoomEvent;
import com.garvarex.tutor.model.Classroom;
import com.garvarex.tutor.model.LearnHeadInfo;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.PermissionUtils;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.CommomDialog;
import com.garvarex.tutor.view.DataLayout;
import com.garvarex.tutor.view.MyDialog;
import com.garvarex.tutor.view.PopupWindowUtil;
import com.garvarex.tutor.view.RoundImageView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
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
 * 课堂
 */
public class ClassroomTab_Activity extends BaseActivity implements View.OnClickListener, ClassroomAdapter.ConvertViewClickInterface {
    /**
     * Page name given to MobclickAgent in onResume and onPause, so start and end events pair under
     * one key.
     */
    private final String mPageName = "ClassroomTab_Activity";
    /**
     * Posts the delayed dismissal of the loading dialog after each list response; handler below
     * posts the delayed list update, and both use the same one-second delay.
     */
    private Handler mHandler = new Handler();
    private Handler handler = new Handler();
    PullToRefreshListView mPullRefreshListView;
    ClassroomAdapter adapter;                       //小班课堂列表适配器
    DataLayout common_data;
    /**
     * Page requested next; 1 means the list is replaced rather than appended to. The pull
     * listeners, the retry listeners and the error paths of getClassroomList all move it.
     */
    private int pageNo = 1;                          //页号
    /**
     * Sent with every list request; with the value 10, page 3 asks the server for items 21 to 30.
     */
    private int pageSize = 10;                       //页面容量
    private MyDialog myDialog = null;
    /**
     * All rows loaded so far across pages. It is handed to the adapter whole after each successful
     * page.
     */
    private List<Classroom.PageBean.ListBean> myList = new ArrayList<>();

    protected SharePreferenceUtil spUtil;
    private String X_API_KEY;
    Bundle savedInstanceState = null;

    TextView iv_phone;
    ImageView iv_zhibo;

    /**
     * Filled only by a successful headerInfo reply with a non-empty obj; it stays null until then,
     * and popupPhone checks for that.
     */
    LearnHeadInfo learnHeadInfo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept before super.onCreate so the field is set before any setup code that may run from
        // the base class.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_classroomtab);
        // getClassroomList and headerInfo read the token and session id through spUtil, so this
        // must run before the first request in initView.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
    }

    @Override
    public void initView() {
        // Created here and shown just before the first request; getClassroomList's reply paths
        // dismiss it.
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        common_data = (DataLayout) findViewById(R.id.common_actiondata);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.zListView);
        // Only pull-down is enabled at first; getClassroomList switches to BOTH once a page comes
        // back with rows, which turns on pull-up paging.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        iv_phone = (TextView) findViewById(R.id.iv_phone);
        iv_phone.setOnClickListener(this);

        iv_zhibo = (ImageView) findViewById(R.id.iv_zhibo);
        iv_zhibo.setOnClickListener(this);

        adapter = new ClassroomAdapter(mContext);
        mPullRefreshListView.setAdapter(adapter);
        // Row taps come back through convertViewClick on this activity.
        adapter.setConvertViewClickInterface(this);
        //刷新监听
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1, so the reply replaces myList instead of
                // appending to it.
                pageNo = 1;
                getClassroomList();
                // Pull-down also reloads the header, so the contact button and number can change;
                // pull-up reloads only the list.
                headerInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo advances before the request, so an empty reply leaves it on the page that
                // came back empty; a failed request steps it back.
                pageNo++;
                getClassroomList();
            }
        });
        // The dialog is shown before the requests so it covers the first load; it is closed one
        // second after the list reply, or at once on error or with no network.
        myDialog.dialogShow();
        getClassroomList();
        headerInfo();
    }

    /**
     * 弹出对话框 （下载对话框）
     */
    private void showDownloadDialog() {
        CommomDialog.Builder builder = new CommomDialog.Builder(mContext);
        builder.setType(0);
        builder.setTitle("重要提示");
        builder.setMessage(getResources().getString(R.string.class_hint1));

        builder.setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();//显示通知
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_zhibo:
                // The intent is started only when isFastDoubleClick returns true.
                if (isFastDoubleClick()) {
                    Intent intent = new Intent(this, MClassroom_Details_Activity.class);
                    startActivity(intent);
                }
                break;

            case R.id.iv_phone:
                if (isFastDoubleClick()) {
                    // The popup is anchored to the button but shown centred on screen, with the
                    // number from learnHeadInfo or the fallback.
                    popupPhone(iv_phone);
                    MobclickAgent.onEvent(mContext, "parentCountID", "联系学管老师按钮");
                }
                break;
        }
    }

    @Override
    public void initLinstener() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids registering twice if onStart runs again while still registered;
        // registering is what hands over any sticky ClassRoomEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register in onStart, so no events are handled while the activity is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because delivery is sticky, a refresh event posted while this activity was stopped is handed
     * over on the next register in onStart. It is then removed, so later starts do not reload
     * again. Only an isRefresh of 1 reloads, and only the list from page 1. The header is left as
     * it is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAsync(ClassRoomEvent mEvent) {
        EventBus.getDefault().removeStickyEvent(mEvent);
        if (mEvent.getIsRefresh() == 1) {
            pageNo = 1;
            getClassroomList();
        }

    }

    @Override
    public void onBackPressed() {
        // Back does not use the default finish; the application's shutDown is called with this
        // activity instead.
        mApplication.shutDown(this);
    }

    /**
     * Each field holds the most recently built window so its own button and touch listeners can
     * dismiss it; every popup call builds a new window and overwrites the field.
     */
    PopupWindow popupwindowTeacher, popupwindowPhone;

    /**
     * Builds a centred popup from one list row's teacher fields, with a back button and a call
     * button. Empty or null fields keep the layout's own text, and a null row shows the default
     * head and dials the fallback number.
     */
    private void popupTeacherInfo(View view, int position, Classroom.PageBean.ListBean listBean) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_teacher_info, null);//用于关联popupwindow所在的layout

        RoundImageView iv_my_icon = (RoundImageView) layout.findViewById(R.id.iv_my_icon);
        TextView tv_teacher_name = (TextView) layout.findViewById(R.id.tv_teacher_name);
        TextView tv_school = (TextView) layout.findViewById(R.id.tv_school);
        TextView tv_major = (TextView) layout.findViewById(R.id.tv_major);

        // Fallback number, dialled when the row has no usable phone.
        String phone = "4000000000";
        if (listBean != null) {
            if (listBean.getFacultyPhotoUrl() != null && !listBean.getFacultyPhotoUrl().equals("")) {
                // Only a non-empty photo path is loaded, prefixed with the image host; the default
                // head is shown while loading and if loading fails.
                Picasso.with(mContext).load(HttpConstant.imgHttpHead + listBean.getFacultyPhotoUrl()).placeholder(R.mipmap.ic_xueguan_head).fit().tag("MBusTab").centerCrop().error(R.mipmap.ic_xueguan_head).into(iv_my_icon);
            } else {
                iv_my_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_xueguan_head));//没图片，默认头像
            }

            if (listBean.getFacultyName() != null && !listBean.getFacultyName().equals("")) {
                tv_teacher_name.setText(listBean.getFacultyName());
            }

            // Sex 0 puts ic_nan at the end of the name; any other value puts ic_nv.
            if (listBean.getFacultySex() == 0) {
                tv_teacher_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_nan), null);
            } else {
                tv_teacher_name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_nv), null);
            }

            if (listBean.getFacultyCollegeName() != null && !listBean.getFacultyCollegeName().equals("")) {
                // College and grade name are joined with two spaces; only the college name is
                // checked before the text is set.
                tv_school.setText(listBean.getFacultyCollegeName() + "  " + listBean.getFacultyGradeName());
            }

            if (listBean.getFacultyProfessional() != null && !listBean.getFacultyProfessional().equals("")) {
                tv_major.setText(listBean.getFacultyProfessional());
            }

            if (listBean.getFacultyPhone() != null && !listBean.getFacultyPhone().equals("")) {
                phone = listBean.getFacultyPhone();
            }

        }


        layout.findViewById(R.id.tv_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindowTeacher.dismiss();
            }
        });
        // Copied into an effectively final local so the click listener below can capture it.
        String finalPhone = phone;
        layout.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request code passed here is 7, while onRequestPermissionsResult acts only on
                // PERMS_REQUEST_CODE, so a permission result for this popup is not matched by any
                // case there.
                boolean isCallPhonePermission = PermissionUtils.isCallPhonePermission(ClassroomTab_Activity.this, 7);
                if (isCallPhonePermission) {
                    // ACTION_CALL dials at once without a confirm screen, so the intent is started
                    // only once the permission check passes; in every branch the popup then
                    // closes.
                    if (ActivityCompat.checkSelfPermission(ClassroomTab_Activity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + finalPhone));
                        startActivity(intent);
                    }
                } else {
                    CustomToast.ImageToast(mContext, "请开启拨打电话的权限！", Toast.LENGTH_LONG);
                }

                popupwindowTeacher.dismiss();
            }
        });

        // The window comes from PopupWindowUtil with the application context and the inflated
        // layout; its size and focus settings are not set here.
        popupwindowTeacher = PopupWindowUtil.getPopupWindow(getApplicationContext(), layout);
        popupwindowTeacher.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // A touch outside the window closes it and is consumed; any other touch returns false and
        // reaches the popup's own views.
        popupwindowTeacher.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindowTeacher.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Applies the window's current settings before the animation style is set and the window
        // is shown centred over the anchor's window.
        popupwindowTeacher.update();
        popupwindowTeacher.setAnimationStyle(R.style.PopupAnimation);
        popupwindowTeacher.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void convertViewClick(View view, int position, Classroom.PageBean.ListBean listBean) {
        Logger.i("position=" + position);
        // The popup opens and the analytics event is sent only when isFastDoubleClick returns
        // true.
        if (isFastDoubleClick()) {
            popupTeacherInfo(view, position, listBean);
            MobclickAgent.onEvent(mContext, "parentCountID", "联系授课老师按钮");
        }
    }

    /**
     * Builds the centred contact popup from the header data. Before headerInfo has succeeded,
     * learnHeadInfo is null, so the default head shows and the fallback number is used.
     */
    private void popupPhone(View view) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_contact_teacher, null);//用于关联popupwindow所在的layout

        RoundImageView iv_my_icon = (RoundImageView) layout.findViewById(R.id.iv_my_icon);
        TextView tv_teacher_name = (TextView) layout.findViewById(R.id.tv_teacher_name);
        // The default head is set first, so it stays if no learnHeadInfo is loaded.
        iv_my_icon.setImageResource(R.mipmap.ic_xueguan_head);

        String phone = "4000000000";
        // Only learnHeadInfo itself is checked for null; its getObj result is used directly.
        if (learnHeadInfo != null) {
            if (learnHeadInfo.getObj().getPhoto() != null && !learnHeadInfo.getObj().getPhoto().equals("")) {
                Picasso.with(mContext).load(HttpConstant.imgHttpHead + learnHeadInfo.getObj().getPhoto()).fit().tag("MBusTab").centerCrop().error(R.mipmap.ic_xueguan_head).into(iv_my_icon);
            } else {
                iv_my_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_xueguan_head));//没图片，默认头像
            }
            if (learnHeadInfo.getObj().getName() != null && !learnHeadInfo.getObj().getName().equals("")) {
                tv_teacher_name.setText(learnHeadInfo.getObj().getName());
            }

            // An empty or null mobile falls back to the same number as above.
            if (learnHeadInfo.getObj().getMobile() != null && !learnHeadInfo.getObj().getMobile().equals("")) {
                phone = learnHeadInfo.getObj().getMobile();
            } else {
                phone = "4000000000";
            }

        }

        layout.findViewById(R.id.tv_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindowPhone.dismiss();
            }
        });
        String finalPhone = phone;
        layout.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the teacher popup, this passes PERMS_REQUEST_CODE, so a permission grant
                // is handled in onRequestPermissionsResult, which re-reads the number from
                // learnHeadInfo.
                boolean isCallPhonePermission = PermissionUtils.isCallPhonePermission(ClassroomTab_Activity.this, PERMS_REQUEST_CODE);
                if (isCallPhonePermission) {
                    if (ActivityCompat.checkSelfPermission(ClassroomTab_Activity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + finalPhone));
                        startActivity(intent);
                    }
                } else {
                    CustomToast.ImageToast(mContext, "请开启拨打电话的权限！", Toast.LENGTH_LONG);
                }

                popupwindowPhone.dismiss();
            }
        });

        // Same window setup as the teacher popup, stored in popupwindowPhone so the listeners can
        // close it.
        popupwindowPhone = PopupWindowUtil.getPopupWindow(getApplicationContext(), layout);
        popupwindowPhone.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        popupwindowPhone.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindowPhone.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupwindowPhone.update();
        popupwindowPhone.setAnimationStyle(R.style.PopupAnimation);
        popupwindowPhone.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private String[] perms = {Manifest.permission.CALL_PHONE};
    /**
     * Request code passed from popupPhone; onRequestPermissionsResult handles only this value.
     */
    private final int PERMS_REQUEST_CODE = 200;

    @Override
    public void onDestroy() {
        // The loading dialog is closed before super.onDestroy so it is not left open over the
        // finished activity.
        myDialog.dialogDismiss();
        super.onDestroy();
    }

    /**
     * Loads the page in pageNo and merges it into myList. It manages the refresh spinner, the
     * loading dialog, the pull mode and the empty or offline screens of common_data, and it steps
     * pageNo back on failures so the same page is asked for again.
     */
    private void getClassroomList() {
        // The network check happens before anything is sent; the else branch handles being offline
        // without a request.
        if (NetUtil.hasNetwork(mContext)) {
            // Puts common_data back in its normal state, clearing any earlier offline or no-data
            // view before the new request.
            common_data.setRight();

            // Sends the token, session id and login way as headers and the paging values as form
            // parameters.
            OkHttpUtils.post()
                    .url(HttpConstant.CLASSROOM_LIST)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay",  "3")
                    .addParams("pageNo", "" + pageNo)
                    .addParams("pageSize", "" + pageSize)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            // Page 1 is never stepped below 1; only pages reached by a pull-up are
                            // stepped back.
                            if (pageNo > 1) {
                                pageNo--;//失败的页下次上拉重新加载
                            }
                            // The spinner stops after a one-second delay, matching the delay used
                            // on the success path.
                            mPullRefreshListView.postDelayed(new Runnable() {
                                public void run() {
                                    mPullRefreshListView.onRefreshComplete();
                                }
                            }, 1000); //一秒后停止刷新
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // An empty body shows "no result" and skips parsing; the delayed
                            // dismissal below still runs.
                            if (response.length() > 0) {
                                Logger.i("response1=", response.toString());
                                // Only a body starting with "{" is parsed as a JSON object; any
                                // other body shows the data-error toast.
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    // The server's result flag decides success; on false the
                                    // message is shown and the code may send the user to login.
                                    if (jsonObj.getBoolean("result")) {
                                        String data = jsonObj.getString("page");
                                        if (data != null && !data.equals("")) {
                                            // The whole body is mapped again with Gson into
                                            // Classroom; the fastjson object was only used to read
                                            // result and page.
                                            Classroom classroom = new Gson().fromJson(response, Classroom.class);

                                            List<Classroom.PageBean.ListBean> list = classroom.getPage().getList();
                                            // Rows are first appended. On page 1 the next block
                                            // clears myList and adds the rows again, so the page
                                            // replaces the list: 10 rows shown plus a page 1 of 8
                                            // gives 8, while a page 2 of 10 gives 20.
                                            if (list.size() > 0) {
                                                myList.addAll(list);
                                            }
                                            if (pageNo == 1) {
                                                myList.removeAll(myList);
                                                myList.addAll(list);
                                            }
                                            // The adapter gets the whole list now, but
                                            // notifyDataSetChanged runs only in the delayed
                                            // runnable, after the spinner has stopped.
                                            adapter.setListData(myList);
                                            // list is captured here, so the runnable decides on
                                            // this page's own size one second later.
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    mPullRefreshListView.onRefreshComplete();
                                                    adapter.notifyDataSetChanged();

                                                    // An empty later page means everything is loaded:
                                                    // pull-up is turned off again and a toast says so.
                                                    if (list.size() == 0 && pageNo != 1) {
                                                        Logger.i("加载完了list1=" + list.size() + " pageNo=" + pageNo);

                                                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                                                        CustomToast.ImageToast(mContext, "数据加载完了哦！", Toast.LENGTH_SHORT);
                                                    } else {
                                                        // An empty first page shows the no-data image;
                                                        // tapping it reloads from page 1 and shows the
                                                        // loading dialog again.
                                                        if (list.size() == 0 && pageNo == 1) {
                                                            Logger.i("没有数据list1=" + list.size() + " pageNo=" + pageNo);
                                                            common_data.setdataerrorImg(R.mipmap.nodata);
                                                            common_data.setOnDataerrorClickListener("当前还没有课堂信息哦~", new DataLayout.onDataerrorClickListener() {
                                                                @Override
                                                                public void onClick() {
                                                                    pageNo = 1;
                                                                    getClassroomList();
                                                                    myDialog.dialogShow();
                                                                }
                                                            });
                                                        } else {
                                                            Logger.i("加载更多list1=" + list.size() + " pageNo=" + pageNo);
                                                            // Any page that returned rows turns on pull-up, so
                                                            // the user can ask for the next page.
                                                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                                        }
                                                    }
                                                }
                                            }, 1000);
                                        } else {
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        // The spinner is stopped at once here, and again by the
                                        // delayed runnable below.
                                        mPullRefreshListView.onRefreshComplete();
                                        if (pageNo > 1) {
                                            pageNo--;//失败的页下次上拉重新加载
                                        }

                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        String codeT = jsonObj.getString("code");
                                        if (codeT != null && !codeT.equals("")) {
                                            int code = Integer.valueOf(codeT);
                                            // Codes 401, 402 and 403 open the login screen and
                                            // finish this activity; other codes only show the
                                            // message.
                                            if (code == 403 || code == 402 || code == 401) {
                                                Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                // SINGLE_TOP reuses a login activity already at the
                                                // top instead of stacking another.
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
                            // This runs after every response branch, so the loading dialog always
                            // closes, and the pull ends, one second after any reply.
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    myDialog.dialogDismiss();
                                    mPullRefreshListView.onRefreshComplete();
                                }
                            }, 1000); //一秒后关闭加载框

                        }
                    });
        } else {
            // Without a network no request is sent, the pull ends (a pull-up's page is stepped
            // back) and the shown list is emptied.
            myDialog.dialogDismiss();
            mPullRefreshListView.onRefreshComplete();
            if (pageNo > 1) {
                pageNo--;
            }
            myList.removeAll(myList);
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);

            common_data.setOnRefreshClickListener(new DataLayout.onRefreshClickListener() {
                @Override
                public void onClick() {
                    pageNo = 1;
                    getClassroomList();
                    myDialog.dialogShow();
                }
            });
        }
    }

    /**
     * 头部信息
     */
    public void headerInfo() {
        // Loads the contact person for the header. On success with a non-empty obj it stores
        // learnHeadInfo and shows iv_phone; with an empty obj it hides the button.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.LEARN_HEADERINFO)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only shows a toast; learnHeadInfo and the button
                            // are left as they were.
                            CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("responsehead=", response.toString());
                                // Any exception while parsing, including from the JSON libraries,
                                // is caught and its message shown as a toast.
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            String data = jsonObj.getString("obj");
                                            // The obj field is read as a string only to test for
                                            // presence; the full body is then mapped with Gson.
                                            if (data != null && !data.equals("")) {
                                                learnHeadInfo = new Gson().fromJson(response.toString(), LearnHeadInfo.class);
                                                iv_phone.setVisibility(View.VISIBLE);
                                            } else {
                                                // With no contact data the button is hidden, but an
                                                // earlier learnHeadInfo is kept.
                                                iv_phone.setVisibility(View.GONE);
                                            }
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                Integer.valueOf(codeT);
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
            // Without a network no request is sent and the header keeps its current state.
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        boolean storageAccepted;
        switch (permsRequestCode) {
            case PERMS_REQUEST_CODE:
                try {
                    // An empty grantResults array counts as a refusal.
                    if (grantResults.length > 0) {
                        storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        if (storageAccepted) {
                            String phone = "4000000000";
                            // The number is rebuilt from learnHeadInfo here, since the one chosen
                            // in the popup is not kept.
                            if (learnHeadInfo.getObj().getMobile() != null && !learnHeadInfo.getObj().getMobile().equals("")) {
                                phone = learnHeadInfo.getObj().getMobile();
                            } else {
                                phone = "4000000000";
                            }
                            // The permission is checked again before ACTION_CALL, as starting that
                            // intent without it is refused by the platform.
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }
                        } else {
                            //申请权限被拒绝，可以来个善意的提示...
                            CustomToast.ImageToast(mContext, "请开启拨打电话的权限！", Toast.LENGTH_LONG);
                        }
                    } else {
                        //申请权限被拒绝，可以来个善意的提示...
                        CustomToast.ImageToast(mContext, "请开启拨打电话的权限！", Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    // Any exception in this block is only printed; no call is made and no message
                    // is shown.
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing for mPageName; it must stay paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(mPageName); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume.
        MobclickAgent.onPageEnd(mPageName);
    }
}
