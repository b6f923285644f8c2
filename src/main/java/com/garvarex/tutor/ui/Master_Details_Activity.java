/*
 * Shows one teacher's details and lets a parent book that teacher. initView reads the teacher id
 * from the intent, shows a loading dialog and posts a detail request. A successful JSON reply is
 * parsed into MasterDetail and passed to handler, which stores it in masterDetail and fills the
 * views. The video and booking clicks read that shared masterDetail. Both requests send the same
 * token, session and loginWay headers, and a 401, 402 or 403 error code opens the login screen and
 * closes this one.
 */
package com.garvarex.tutor.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.AnLiAdapter;
import com.garvarex.tutor.adapter.SubjectTagAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.MasterDetail;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.ComUtils;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.PermissionUtils;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.AutoLinearLayoutManager;
import com.garvarex.tutor.view.MyDialog;
import com.garvarex.tutor.view.MyGridView1;
import com.garvarex.tutor.view.RoundImageView;
import com.gavin.view.flexible.FlexibleLayout;
import com.gavin.view.flexible.callback.OnReadyPullListener;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 名师详情页
 */
public class Master_Details_Activity extends Base_SwipeBackActivity {

    /**
     * Page key passed to the analytics page start and end calls in onResume and onPause.
     */
    private final String mPageName = "Master_Details_Activity";

    /**
     * Request code for the storage permission request; onRequestPermissionsResult only reacts to
     * this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.img_big_head)
    ImageView imgBigHead;

    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_nianji)
    TextView tvNianji;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.img_head)
    RoundImageView imgHead;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.view_line06)
    ImageView viewLine06;
    @BindView(R.id.tv_student_detail)
    TextView tvStudentDetail;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rl_student_detail)
    RelativeLayout rlStudentDetail;
    @BindView(R.id.view_line07)
    ImageView viewLine07;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rv_test)
    RecyclerView rvTest;
    @BindView(R.id.rl_test_list)
    RelativeLayout rlTestList;
    @BindView(R.id.fl_all)
    FlexibleLayout mFlexibleLayout;
    @BindView(R.id.sv_all)
    ScrollView sv_all;

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.gv_cate)
    MyGridView1 gvCate;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.rl_pic)
    RelativeLayout rl_pic;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Content view for the booking dialog. It is inflated once in initView and handed to
     * ComUtils.createCenterDialog the first time the dialog opens.
     */
    private View choose_date_view;

    /**
     * Holds the cases shown in rvTest. handleMessage empties and refills it, and this same list
     * object is given to the adapter.
     */
    List<MasterDetail.DataBean.CaseListBean> myList = new ArrayList<>();
    AnLiAdapter adapter = null;

    protected SharePreferenceUtil spUtil;
    /**
     * Read once from spUtil in initView and sent as the token header in both requests.
     */
    private String X_API_KEY;
    /**
     * Null until handleMessage receives the detail. The video click and the booking dialog check
     * it before reading data.
     */
    MasterDetail masterDetail = null;
    /**
     * The teacher id comes from the intent's "id" extra. It is sent with the detail request and the
     * reservation, and passed to the case adapter.
     */
    String id = "";
    private MyDialog myDialog = null;

    @Override
    public void loadLayout() {
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the content view and fails on any that is missing.
        setContentView(R.layout.activity_master_details);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        choose_date_view = getLayoutInflater().inflate(R.layout.pop_order, null);

        // spUtil must be set before X_API_KEY is read, and both before getTeacherDetail, which
        // sends them as headers.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();

        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        // id is read before the adapter is built and before the request, as both use it. A missing
        // extra leaves it null.
        id = getIntent().getStringExtra("id");
        AutoLinearLayoutManager layoutManager = new AutoLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTest.setLayoutManager(layoutManager);
        adapter = new AnLiAdapter(mContext,id);
        rvTest.setAdapter(adapter);
        // The list reports a fixed size to the RecyclerView and takes no part in nested scrolling.
        rvTest.setHasFixedSize(true);
        rvTest.setNestedScrollingEnabled(false);

        // The loading dialog is shown before the request, and every path in getTeacherDetail
        // dismisses it.
        myDialog.dialogShow();
        getTeacherDetail();

        // imgBigHead is the stretched header. isReady is true only when sv_all is scrolled to the
        // very top (scrollY 0), so the layout is ready for a pull only there.
        mFlexibleLayout.setHeader(imgBigHead).setReadyListener(new OnReadyPullListener() {
            @Override
            public boolean isReady() {
                if (sv_all.getScrollY() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Posts the teacher id with the stored token and session id. The parsed detail reaches the
     * views only through handler. Without a network it dismisses the loading dialog and shows a
     * toast, so no branch leaves the dialog open.
     */
    private void getTeacherDetail() {
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.FAMOUS_TEACHER_DETAIL)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("id", id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Dismissing first means every outcome below, including a caught
                            // exception, leaves no loading dialog.
                            myDialog.dialogDismiss();
                            if (response.length() > 0) {
                                Logger.i("response=", response.toString());
                                try {
                                    // Only a reply whose first character is "{" is parsed. A reply
                                    // beginning with any other character gets the retry toast.
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        boolean ret = jsonObj.getBoolean("result");
                                        if (ret == true) {
                                            // An empty data string counts as a failed reply.
                                            // Otherwise the whole reply, not just data, is mapped
                                            // onto MasterDetail.
                                            if (!jsonObj.getString("data").equals("")) {

                                                MasterDetail teacherDetail = JSON.parseObject(response, MasterDetail.class);

                                                // what 6 is the only case handleMessage handles, and
                                                // the detail travels in msg.obj.
                                                Message msg = handler.obtainMessage();
                                                msg.obj = teacherDetail;
                                                msg.what = 6;
                                                msg.sendToTarget();
                                            } else {
                                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            // Example: {"result":false,"code":"401","message":...}
                                            // shows the message, parses 401, opens MLogin_Activity
                                            // with SINGLE_TOP and finishes this screen. A code
                                            // such as 500 only shows the message, and a null or
                                            // empty code skips parsing.
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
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
                                    // Any exception while handling the reply ends here, such as a
                                    // code that is not a number, and its message is shown as a
                                    // toast.
                                    e.printStackTrace();
                                    CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                // An empty body is reported as no result; nothing is parsed and
                                // handler gets no message.
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                        }
                    });

        } else {
            myDialog.dialogDismiss();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void initLinstener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimFinsh();
            }
        });

        // Playback needs the storage permission group. When it is missing, this tap only requests
        // it, so after granting the user must tap again to play.
        rl_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查App是否具有外部存储读写权限
                boolean checkResult = PermissionUtils.checkPermissionsGroup(mContext, permission);
                if (checkResult) {
                    // A detail that has not loaded yet and an empty video URL both give the same
                    // bad-address toast.
                    if (masterDetail != null) {
                        if (!masterDetail.getData().getVideoUrl().equals("")) {
                            Logger.i("url=", masterDetail.getData().getVideoUrl());
                            // The player is started through this implicit action string with the
                            // URL and a type extra of "localSource", and the transition slides
                            // this screen out to the left.
                            Intent intent = new Intent("com.garvarex.tutor.videoplay.player");
                            intent.putExtra("url", masterDetail.getData().getVideoUrl());
                            intent.putExtra("type", "localSource");
                            startActivity(intent);
                            mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        } else {
                            CustomToast.ImageToast(mContext, "播放地址有误！", Toast.LENGTH_LONG);
                        }
                    } else {
                        CustomToast.ImageToast(mContext, "播放地址有误！", Toast.LENGTH_LONG);
                    }

                } else {
                    PermissionUtils.requestPermissions(mContext, permission, PERMISSION_REQUEST_CODE);
                }

            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking dialog opens only when isFastDoubleClick() returns true.
                if (isFastDoubleClick()) {
                    popTranCustomer();
                }
            }
        });
    }

    /**
     * The same two storage permissions are checked on each tap and requested with
     * PERMISSION_REQUEST_CODE.
     */
    String[] permission = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // isAllGranted starts true, so an empty grantResults, as after an interrupted
                // request, shows no dialog. A single denied entry is enough to show it.
                boolean isAllGranted = true;
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (!isAllGranted) {
                    showPermissionDialog();
                }
            }

        }
    }

    /**
     * Created on the first denial and reused on later ones.
     */
    AlertDialog openAppDetDialog = null;

    /**
     * 显示提示信息
     */
    private void showPermissionDialog() {
        // A new builder is made on each call, but only the first call's builder becomes
        // openAppDetDialog. Later calls reuse that dialog and skip show while it is already
        // visible.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"外部存储器读写权限\"," + "否则会影响视频下载的功能使用" + ", 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this package's details page in system settings as a new task, kept out of
                // history and recents.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // Not cancelable, so the user has to pick a button. The negative button has no action of
        // its own.
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    /**
     * Created on the first booking tap and reused on later ones.
     */
    Dialog bottomDialog;

    /**
     * Builds the booking dialog once around choose_date_view. On each opening it sets the title
     * from the teacher name when the detail is loaded, and re-sets both button listeners,
     * replacing the earlier ones. Confirm dismisses and calls orderCustomer; the other button only
     * dismisses.
     */
    private void popTranCustomer() {
        if (bottomDialog == null) {
            bottomDialog = ComUtils.createCenterDialog(this, choose_date_view);
        }
        if (masterDetail != null) {
            TextView tvTiShi = (TextView) bottomDialog.findViewById(R.id.tv_tishi);
            tvTiShi.setText("预约" + masterDetail.getData().getName() + "老师");
        }

        bottomDialog.findViewById(R.id.tv_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                orderCustomer();
            }
        });
        bottomDialog.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        bottomDialog.show();
    }

    /**
     * The teacher id is the intent's id, so the detail need not have loaded. It posts parentId and
     * famousTeacherId with the same headers as the detail request.
     */
    private void orderCustomer() {
        // No loading dialog is used for this request, so the toasts below are the only feedback.
        String sessionId = spUtil.getSessionId();
        if (NetUtil.hasNetwork(mContext)) {
            Map<String, String> params = new HashMap<>();
            // parentId comes from the stored user and is read again for the log line.
            params.put("parentId", spUtil.getUser().getParentsId());
            params.put("famousTeacherId", id);
            Logger.i("jordan", "parentId=" + spUtil.getUser().getParentsId() + "   famousTeacherId=" + id);
            OkHttpUtils
                    .post()
                    .url(HttpConstant.RESERVE)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", sessionId)
                    .addHeader("loginWay", "3")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.i("e" + e.getMessage());
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("order=", response.toString());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        boolean ret = jsonObj.getBoolean("result");
                                        // On success the server message is shown as is. On failure
                                        // it is shown too, and the same 401, 402 and 403 login
                                        // redirect as the detail request applies.
                                        if (ret == true) {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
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
     * Created along with the activity, so it uses the main thread's looper and handleMessage may
     * update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    // The stored detail is what the video and booking clicks read afterwards.
                    masterDetail = (MasterDetail) msg.obj;
                    if (masterDetail != null) {
                        //头像图片
                        if (masterDetail.getData().getAvatar().equals("")) {
                            imgHead.setImageResource(R.mipmap.ic_student);
                        }else{
                            Picasso.with(mContext)
                                    .load(masterDetail.getData().getAvatar())
                                    .placeholder(R.mipmap.ic_student)
                                    .fit()
                                    .tag("MyTab")
                                    .centerCrop()
                                    .error(R.mipmap.ic_student)
                                    .into(imgHead);
                        }

                        //老师类型
                        if(masterDetail.getData().getType().equals("1")){
                            // Type "1" shows the renewal rate followed by % with its icon in
                            // tvSchool. Any other type shows the school name there with a
                            // different icon.
                            tvType.setText("全职老师");
                            tvSchool.setText("续费率" + masterDetail.getData().getRenewalRate() + "%");
                            tvSchool.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_xufei), null, null);
                        }else{
                            tvType.setText("在校学霸");
                            tvSchool.setText(masterDetail.getData().getSchool());
                            tvSchool.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_by), null, null);
                        }

                        //擅长科目
                        if(masterDetail.getData().getTagList().size()>0){
                            SubjectTagAdapter subjectTagAdapter = new SubjectTagAdapter(mContext);
                            subjectTagAdapter.setListData(masterDetail.getData().getTagList());
                            gvCate.setAdapter(subjectTagAdapter);
                        }

                        //视频封面
                        if(masterDetail.getData().getVideoCover().equals("")){
                            ivPic.setImageResource(R.mipmap.default_pic);
                        }else{
                            Picasso.with(mContext)
                                    .load(masterDetail.getData().getVideoCover())
                                    .placeholder(R.mipmap.default_pic)
                                    .fit()
                                    .tag("MyTab")
                                    .centerCrop()
                                    .error(R.mipmap.default_pic)
                                    .into(ivPic);
                        }

                        tvStudentName.setText(masterDetail.getData().getName() + "老师");
                        tvNianji.setText("已授" + masterDetail.getData().getClassHour() + "节课");
                        // Class hours and score get fixed text prefixes. The score also gets a
                        // trailing plus sign, so a score of 20 shows as the prefix then "20+".
                        tvSubjectName.setText("提分" +
                                masterDetail.getData().getScore() +
                                "+");

                        tvDes.setText(masterDetail.getData().getContent());

                        // Cases replace the list only when present. removeAll(myList) empties it
                        // before addAll, so cases never pile up across loads, while a null or
                        // empty case list leaves the earlier rows. The case sum is passed to the
                        // adapter along with the list.
                        if (masterDetail.getData().getCaseList() != null && masterDetail.getData().getCaseList().size() > 0) {
                            myList.removeAll(myList);
                            myList.addAll(masterDetail.getData().getCaseList());
                            adapter.setListData(myList, masterDetail.getData().getCaseSum());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed when the activity is destroyed, whether or not the
        // request has finished.
        myDialog.dialogDismiss();
    }

    //友盟页面统计
    public void onPause() {
        super.onPause();
        // Page end here and page start in onResume are paired under mPageName, one pair for each
        // resume-to-pause span.
        MobclickAgent.onPageEnd(mPageName);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

}
