/*
 * Shows the details of one class session and lets the parent send a complaint of up to 100
 * characters about it. The session either arrives serialized in the Intent (fromPage
 * "confirmClassRoom", shown by initData) or is fetched by classRecordId in getClassRecordInfo,
 * whose result reaches the views through mHandler. initLinstener wires the length counter,
 * in-field scrolling and the submit button. submitComplaint posts the text with classRecordId,
 * saves any refreshed token and session id, posts a sticky event matching fromPage and closes the
 * screen. Both requests send the user to the login screen on codes 401, 402 or 403.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ConfirmEvent;
import com.garvarex.tutor.event.FeedbackEvent;
import com.garvarex.tutor.model.CourseDetailBean;
import com.garvarex.tutor.model.NoConfirmClassRoom;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.HeaderLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Complaint_Feedback_Activity extends Base_SwipeBackActivity implements View.OnTouchListener {

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_keshi)
    TextView tvKeshi;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.view_line5)
    View viewLine5;
    @BindView(R.id.et_rongyu)
    EditText etRongyu;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Page name reported to the analytics page timer in onResume and onPause; both calls use the
     * same string so they pair up.
     */
    private final String mPageName = "Complaint_Feedback_Activity";
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    /**
     * Set only when the Intent carries the session; stays null when the record is fetched from the
     * server instead.
     */
    NoConfirmClassRoom.ObjBean bean = null;
    /**
     * Decides both where the session data comes from and which sticky event is posted after a
     * successful submit.
     */
    private String fromPage = "";
    /**
     * Sent with the complaint; initData copies it from bean, otherwise it comes from the Intent
     * extra.
     */
    private String classRecordId = "";
    CourseDetailBean detailBean = null;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView, because the binder looks the views up in the content just
        // set; before this every bound field is null.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        // Requests read the token from spUtil again rather than from this field, so a token saved
        // from a later response is the one they send.
        X_API_KEY = spUtil.getOneyKey();
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("投诉反馈",
                R.mipmap.ic_left, new OnLeftButtonClickListener() {

                    @Override
                    public void onClick() {
                        AnimFinsh();
                    }
                });
        Intent intent = getIntent();
        fromPage = intent.getStringExtra("fromPage");
        // A session coming from the confirmation list is already in the Intent and is shown
        // straight away; any other origin passes only an id, so the details are loaded from the
        // server.
        if (fromPage.equals("confirmClassRoom")) {
            bean = (NoConfirmClassRoom.ObjBean) getIntent().getSerializableExtra("feedback");
            initData();
        } else {
            classRecordId = intent.getStringExtra("classRecordId");
            getClassRecordInfo();
        }
    }

    /**
     * Copies classRecordId from bean before filling the views, so a later submit refers to this
     * session; with a null bean nothing is shown and the id keeps its previous value.
     */
    private void initData() {
        if (bean != null) {
            classRecordId = bean.getClassRecordId();
            // A missing or empty photo path shows the default head image; otherwise the path is
            // appended to the image host, and the same default is used if loading fails.
            if (bean.getFacultyPhotoUrl() != null && !bean.getFacultyPhotoUrl().equals("")) {
                Picasso.with(mContext).load(HttpConstant.imgHttpHead + bean.getFacultyPhotoUrl()).fit().tag("MyTab").centerCrop().error(R.mipmap.ic_jiazhang_head).into(imgHead);
            } else {
                imgHead.setImageResource(R.mipmap.ic_jiazhang_head);
            }
            tvTeacherName.setText("授课老师：" + bean.getFacultyName() + "   课程科目：" + bean.getClassGradeName() + bean.getClassTutorialSubjectName());
            tvDate.setText("上课日期：" + bean.getClassRecordDay());
            // Start and end are epoch milliseconds; one calendar is reused to show both as 24-hour
            // HH:mm in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTimeInMillis(bean.getStartRecordTime());
            tvTime.setText("上课时间：" + format.format(gc.getTime()));
            gc.setTimeInMillis(bean.getEndRecordTime());
            tvEndTime.setText("下课时间：" + format.format(gc.getTime()));
            tvKeshi.setText(bean.getHours() + "课时");
        }
    }

    @Override
    public void initLinstener() {
        // Places the cursor after any existing text before the watcher and counter are attached.
        etRongyu.setSelection(etRongyu.getText().toString().length());
        etRongyu.addTextChangedListener(new MaxLengthWatcher(100, etRongyu, tvHint));
        etRongyu.setOnTouchListener(this);//长文本在输入框内滚动
        // Sets the counter once at start, since the watcher only updates it when the text changes.
        tvHint.setText(etRongyu.getText().length() + "/100");
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInfo()) {
                    // The trimmed text is sent, so leading and trailing spaces never reach the
                    // server.
                    submitComplaint(etRongyu.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Blocks submission when the text is empty or only whitespace, and explains why with a toast.
     */
    private boolean checkInfo() {
        boolean flag = true;
        if (etRongyu.getText().toString().trim().equals("")) {
            flag = false;
            CustomToast.ImageToast(mContext, "投诉内容不能为空!", Toast.LENGTH_LONG);
        }
        return flag;
    }

    /**
     * Keeps the text at no more than maxLen characters and mirrors the current length in the hint
     * as "len/maxLen".
     */
    class MaxLengthWatcher implements TextWatcher {

        private int maxLen = 0;
        private EditText editText = null;
        private TextView textHint = null;

        public MaxLengthWatcher(int maxLen, EditText editText, TextView tvHint) {
            this.maxLen = maxLen;
            this.editText = editText;
            this.textHint = tvHint;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }


        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
            try {
                Editable editable = editText.getText();
                int len = editable.length();

                textHint.setText(len + "/" + maxLen);


                // Example with maxLen 100: pasting up to 105 characters keeps the first 100 and
                // puts the cursor at 100. setText calls this method again; that pass sees length
                // 100, only rewrites the hint, and so the re-entry ends.
                if (len > maxLen) {
                    // 超出上限时截断文本，并把光标放到末尾
                    len = maxLen;
                    textHint.setText(len + "/" + maxLen);
                    String newStr = editable.toString().substring(0, len);
                    editText.setText(newStr);
                    Selection.setSelection(editText.getText(), len);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Sends the complaint with the stored token, session id and a fixed login-way header; with no
     * network it only shows a toast. The reply is handled in the callback below, not when this
     * method returns.
     */
    private void submitComplaint(String remark) {
        String sessionId = spUtil.getSessionId();
        if (NetUtil.hasNetwork(mContext)) {
            Map<String, String> params = new HashMap<>();
            params.put("parentOpinionContent", remark);
            params.put("classRecordId", classRecordId);
            OkHttpUtils.post().url(HttpConstant.PARENT_OPINION)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", sessionId)
                    .addHeader("loginWay", "3")
                    .params(params)
                    .build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.i("e==" + e.getMessage());
                    CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response.length() > 0) {
                        Logger.i("pingjia=", response.toString());

                        try {
                            // Only a body starting with "{" is parsed as JSON; anything else gets
                            // a retry toast.
                            if (response.toString().substring(0, 1).equals("{")) {

                                JSONObject jsonObj = JSONObject.parseObject(response);
                                boolean success = jsonObj.getBoolean("result");
                                if (success) {

                                    // A successful reply may carry a new token or session id; each
                                    // is saved only when non-empty, so an absent one keeps the
                                    // stored value.
                                    String token = jsonObj.getString("token");
                                    if (token != null && !token.equals("")) {
                                        spUtil.setOneyKey(token);
                                    }
                                    String sessin = jsonObj.getString("sessionid");
                                    if (sessin != null && !sessin.equals("")) {
                                        spUtil.setSessionId(sessin);
                                    }

                                    // Sticky posting keeps the event for subscribers that register
                                    // after this point; any other fromPage value posts nothing.
                                    if (fromPage.equals("calendarDetail")) {
                                        EventBus.getDefault().postSticky(new FeedbackEvent(1));
                                    } else if (fromPage.equals("confirmClassRoom")) {
                                        EventBus.getDefault().postSticky(new ConfirmEvent(1));
                                    }

                                    CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                    Complaint_Feedback_Activity.this.finish();
                                } else {
                                    CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                    String codeT = jsonObj.getString("code");
                                    if (codeT != null && !codeT.equals("")) {
                                        // A non-numeric code throws here and lands in the catch
                                        // below, which toasts the exception message.
                                        int code = Integer.valueOf(codeT);
                                        // 401, 402 and 403 all open the login screen and close
                                        // this one; other codes leave the user here after the
                                        // toast.
                                        if (code == 403 || code == 402 || code == 401) {
                                            Intent intent = new Intent(mContext, MLogin_Activity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                            Complaint_Feedback_Activity.this.finish();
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

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the page is timed only while it is in the
        // foreground.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the field can scroll, the parent is told not to intercept the gesture, so a drag
        // scrolls the text instead of the surrounding view; ACTION_UP hands touches back.
        // Returning false lets the EditText still handle the event itself.
        if (view.getId() == R.id.et_rongyu && this.canVerticalScroll(etRongyu)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Layout height minus the visible height (view height less top and bottom compound padding) is
     * how far the content can scroll. Example: 500 px of content in a 300 px area gives 200, so at
     * scrollY 0 the test 0 < 199 holds and the result is true. When the content fits, the
     * difference is zero or negative and the result is false at scrollY 0.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDiff = scrollRange - scrollExtent;

        if (scrollDiff == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDiff - 1);
    }

    /**
     * Created on the thread that builds the activity, so results sent to it are handled on that
     * thread's looper; only what 6 is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    // Keeps the whole parsed reply in detailBean; nothing is shown when its obj
                    // part is null.
                    detailBean = (CourseDetailBean) msg.obj;
                    if (detailBean.getObj() != null) {
                        CourseDetailBean.ObjBean courseBean = detailBean.getObj();
                        if (courseBean.getFacultyPhotoUrl() != null && !courseBean.getFacultyPhotoUrl().equals("")) {
                            Picasso.with(mContext).load(HttpConstant.imgHttpHead + courseBean.getFacultyPhotoUrl()).fit().tag("MyTab").centerCrop().error(R.mipmap.ic_jiazhang_head).into(imgHead);
                        } else {
                            imgHead.setImageResource(R.mipmap.ic_jiazhang_head);
                        }
                        // Same text layout as initData, but read from the fetched record instead
                        // of the Intent bean.
                        tvTeacherName.setText("授课老师：" + courseBean.getFacultyName() + "   课程科目：" + courseBean.getClassGradeName() + courseBean.getClassTutorialSubjectName());
                        tvDate.setText("上课日期：" + courseBean.getClassRecordDay());
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        GregorianCalendar gc = new GregorianCalendar();
                        gc.setTimeInMillis(courseBean.getStartRecordTime());
                        tvTime.setText("上课时间：" + format.format(gc.getTime()));
                        gc.setTimeInMillis(courseBean.getEndRecordTime());
                        tvEndTime.setText("下课时间：" + format.format(gc.getTime()));
                        tvKeshi.setText(courseBean.getHours() + "课时");
                    }
                    break;
            }
        }
    };

    /**
     * Fetches the record for classRecordId and posts it to mHandler as message 6. Error handling
     * matches submitComplaint.
     */
    public void getClassRecordInfo() {
        if (NetUtil.hasNetwork(mContext)) {
            // Unlike submitComplaint, this request sends no loginWay header.
            OkHttpUtils.post().url(HttpConstant.RECORD_INFO)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addParams("classRecordId", classRecordId)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response.length() > 0) {
                        Logger.i("responsehead=", response.toString());
                        try {
                            if (response.toString().substring(0, 1).equals("{")) {

                                JSONObject jsonObj = JSONObject.parseObject(response);
                                boolean result = jsonObj.getBoolean("result");
                                if (result) {
                                    // obj is read only as a presence check; Gson then parses the
                                    // full reply, not just obj, into CourseDetailBean. A missing
                                    // or empty obj produces neither a message nor a toast.
                                    String data = jsonObj.getString("obj");

                                    if (data != null && !data.equals("")) {

                                        CourseDetailBean bean;
                                        Gson gson = new Gson();
                                        bean = gson.fromJson(response.toString(), CourseDetailBean.class);

                                        // obtainMessage ties the message to mHandler, so
                                        // sendToTarget delivers it to the case 6 branch of
                                        // handleMessage.
                                        Message msg = mHandler.obtainMessage();
                                        msg.what = 6;
                                        msg.obj = bean;
                                        msg.sendToTarget();
                                    }
                                } else {
                                    CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                    String codeT = jsonObj.getString("code");
                                    if (codeT != null && !codeT.equals("")) {
                                        int code = Integer.valueOf(codeT);
                                        if (code == 403 || code == 402 || code == 401) {
                                            Intent intent = new Intent(mContext, MLogin_Activity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                            Complaint_Feedback_Activity.this.finish();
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

}
