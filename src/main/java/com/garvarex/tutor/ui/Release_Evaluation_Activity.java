/*
 * Lets a parent rate a finished class and attach an optional comment of up to 100 characters, then
 * submits both. initView decides where the class details come from. A record passed in the intent
 * is shown directly by initData; otherwise getClassRecordInfo fetches it by classRecordId and
 * hands the parsed result to mHandler, which fills the same views. Both paths leave classRecordId
 * set, and submitPingJia sends it with the rating once checkInfo accepts the input.
 * MaxLengthWatcher, onTouch and canVerticalScroll keep the comment box capped and scrollable
 * inside the swipe-back page, while onResume and onPause bracket the page for analytics.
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.TimetableEvent;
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

/**
 * 发布评价
 */
public class Release_Evaluation_Activity extends Base_SwipeBackActivity implements View.OnTouchListener{
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    @BindView(R.id.view_line) View viewLine;
    @BindView(R.id.img_head) ImageView imgHead;
    @BindView(R.id.tv_teacher_name) TextView tvTeacherName;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_end_time) TextView tvEndTime;
    @BindView(R.id.view_line5) View viewLine5;
    @BindView(R.id.tv_keshi) TextView tvKeshi;
    @BindView(R.id.ratingbar_pingfen) RatingBar ratingbarPingfen;
    @BindView(R.id.tv_score) TextView tvScore;
    @BindView(R.id.et_rongyu) EditText etRongyu;
    @BindView(R.id.tv_hint) TextView tvHint;
    @BindView(R.id.btn_next) Button btnNext;
    private final String mPageName = "Release_Evaluation_Activity";
    /**
     * Set only when the page is opened with fromPage "confirmClassRoom"; it stays null on the
     * fetch path.
     */
    NoConfirmClassRoom.ObjBean bean = null;
    private String fromPage = "";
    /**
     * Identifies the class record in both the detail request and the submission. It is taken from
     * the intent extra, or from bean in initData.
     */
    private String classRecordId = "";
    /**
     * Holds the last fetched detail response; only mHandler writes it.
     */
    CourseDetailBean detailBean = null;

    @Override
    public void loadLayout() {
        // Views are bound right after the content view is set, so every @BindView field used by
        // the later setup methods depends on this having run first.
        setContentView(R.layout.activity_release_evaluation);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // spUtil must be set before either branch below, because the fetch path reads the token
        // and session id from it.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        HeaderLayout common_actionbar = (HeaderLayout)findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("发表评价", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        Intent intent = getIntent();
        fromPage = intent.getStringExtra("fromPage");
        // "confirmClassRoom" means the caller already holds the class record as a serialized bean,
        // so no request is made. Any other value, such as "timetable", passes only the record id,
        // and the details are fetched.
        if(fromPage.equals("confirmClassRoom")){
            bean = (NoConfirmClassRoom.ObjBean) intent.getSerializableExtra("noConfirmClassRoom");
            initData();
        }else{
            classRecordId = intent.getStringExtra("classRecordId");
            getClassRecordInfo();
        }
    }

    /**
     * Copies the record id from the bean so that a later submission targets the same class, then
     * fills the photo, teacher, date and time views. A null bean leaves every view untouched.
     */
    private void initData() {
        if(bean!=null){
            classRecordId = bean.getClassRecordId();
            // A missing or empty photo path falls back to the default head image, which is also
            // Picasso's error image if the load fails.
            if(bean.getFacultyPhotoUrl()!=null&&!bean.getFacultyPhotoUrl().equals("")){
                Picasso.with(mContext).load(HttpConstant.imgHttpHead+bean.getFacultyPhotoUrl()).fit().tag("MyTab").centerCrop().error(R.mipmap.ic_jiazhang_head).into(imgHead);
            }else{
                imgHead.setImageResource(R.mipmap.ic_jiazhang_head);
            }
            tvTeacherName.setText("授课老师："+bean.getFacultyName()+"   课程科目："+bean.getClassGradeName()+bean.getClassTutorialSubjectName());
            tvDate.setText("上课日期："+bean.getClassRecordDay());
            // Start and end times arrive as epoch milliseconds and are shown as 24-hour
            // hour:minute in the device's time zone, so 2:05 pm local appears as "14:05". One
            // calendar is reused for both values.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTimeInMillis(bean.getStartRecordTime());
            tvTime.setText("上课时间："+format.format(gc.getTime()));
            gc.setTimeInMillis(bean.getEndRecordTime());
            tvEndTime.setText("下课时间："+format.format(gc.getTime()));
        }
    }

    @Override
    public void initLinstener() {
        // Places the cursor after any existing text.
        etRongyu.setSelection(etRongyu.getText().toString().length());
        // The watcher caps the comment at 100 characters and keeps tvHint showing the count. The
        // hint is also set once here because the watcher only runs after a change.
        etRongyu.addTextChangedListener(new MaxLengthWatcher(100, etRongyu, tvHint));
        etRongyu.setOnTouchListener(this);//长文本在输入框内滚动
        tvHint.setText(etRongyu.getText().length()+"/100");
        // Echoes the rating with the 分 suffix, so a value of 3.5 is shown as "3.5分".
        ratingbarPingfen.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                tvScore.setText(v+"分");
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission proceeds only when a rating has been given. The comment is trimmed,
                // so whitespace-only input counts as no comment.
                if (checkInfo()){
                    submitPingJia(ratingbarPingfen.getRating(),etRongyu.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Rejects a rating of zero or less with a toast; the comment is optional and is not checked.
     */
    private boolean checkInfo() {
        boolean isTrue = true;
        if(ratingbarPingfen.getRating()<=0){
            CustomToast.ImageToast(mContext,"评分不能为空!", Toast.LENGTH_LONG);
            isTrue = false;
        }
        return isTrue;
    }

    /**
     * 发表评价
     */
    private void submitPingJia(float score, String remark) {
        // The session id is read once here, while the token is read again when the headers are
        // built; both come from the stored preferences.
        final String sessionId = spUtil.getSessionId();
        // Without a network connection no request is made, and only a toast is shown.
        if (NetUtil.hasNetwork(mContext)) {
            Map<String, String> params = new HashMap<>();
            // The float is sent in its Java string form, so 4.5 becomes "4.5" and 4 becomes "4.0".
            params.put("parentEvaluation", ""+score);
            params.put("classRecordId", classRecordId);
            // An empty remark is left out of the form rather than sent as an empty value.
            if(!remark.equals("")){
                params.put("parentEvaluationContent", remark);
            }
            OkHttpUtils.post().url(HttpConstant.UPDATE_CLASSROOM)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", sessionId)
                    .addHeader("loginWay", "3")
                    .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.i("e==" + e.getMessage());
                        CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response.length() > 0) {
                            Logger.i( "pingjia=", response.toString());
                            try {
                                // Only a body starting with '{' is parsed as JSON; anything else
                                // gets a generic error toast.
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    // On success the server may return a refreshed token and
                                    // session id. Each replaces the stored value only when it is
                                    // non-empty.
                                    if(jsonObj.getBoolean("result")){
                                        String token = jsonObj.getString("token");
                                        if (token!=null&&!token.equals("")){
                                            spUtil.setOneyKey(token);
                                        }
                                        String sessin = jsonObj.getString("sessionid");
                                        if (sessin!=null&&!sessin.equals("")){
                                            spUtil.setSessionId(sessin);
                                        }
                                        // A sticky event lets the timetable screen receive the
                                        // update even if it subscribes after this activity has
                                        // finished.
                                        if(fromPage.equals("timetable")){
                                            EventBus.getDefault().postSticky(new TimetableEvent(1));
                                        }
                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        finish();
                                    }else{
                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                        // A non-numeric code makes Integer.valueOf throw, which
                                        // lands in the catch below and shows the exception
                                        // message.
                                        String codeT = jsonObj.getString("code");
                                        if (codeT!=null&&!codeT.equals("")){
                                            int code = Integer.valueOf(codeT);
                                            // Codes 401, 402 and 403 send the user to the login
                                            // screen and close this one; other failure codes only
                                            // show the server message.
                                            if (code==403||code==402||code==401){
                                                //未授权或者账号在别处信息
                                                Intent intent = new Intent(mContext,
                                                        MLogin_Activity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    }
                                } else {
                                    CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                }

                            }catch (Exception e){
                                // Any exception from parsing or from the branches above ends in a
                                // toast of its message instead of propagating.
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
        // Start and end calls use the same page name so that the analytics library can pair them,
        // so each resume must be matched by a pause.
        MobclickAgent.onPageStart(mPageName);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    /**
     * Enforces a character limit on an EditText and mirrors the current length into a hint view as
     * "count/max".
     */
    class MaxLengthWatcher implements TextWatcher {
        private int maxLen = 0;
        private EditText editText = null;
        private TextView textHint = null;
        public MaxLengthWatcher(int maxLen,EditText editText,TextView tvHint)
        {
            this.maxLen = maxLen;
            this.editText = editText;
            textHint = tvHint;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
        }
        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }
        /**
         * Reads the length from the EditText rather than from the callback arguments. When it
         * exceeds maxLen, the text is cut to the first maxLen characters and the cursor is placed
         * at the end. For example, pasting up to 105 characters with a limit of 100 keeps 100 and
         * shows "100/100".
         */
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
            try {
                Editable editable = editText.getText();
                int len = editable.length();
                textHint.setText(len+"/"+maxLen);
                if (len > maxLen)
                {
                    String str = editable.toString();
                    //截取新字符串
                    int newlen=maxLen;
                    textHint.setText(newlen+"/"+maxLen);
                    String newStr = str.substring(0, newlen);
                    // Setting the text fires this watcher again, but the new length equals maxLen.
                    // The nested call therefore only rewrites the hint, and the recursion stops.
                    editText.setText(newStr);
                    //设置新光标所在的位置
                    Selection.setSelection(editText.getText(), newlen);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    /**
     * While the comment box can scroll, the parent is told not to intercept touches, so drags
     * scroll the text instead of the page. Interception is allowed again on ACTION_UP. Returning
     * false leaves the event to the EditText's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v.getId()==R.id.et_rongyu){
            if(canVerticalScroll(etRongyu)){
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if(event.getAction()==MotionEvent.ACTION_UP){
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Compares the laid-out text height with the visible height inside the compound padding. A
     * difference of zero means there is nothing to scroll. Otherwise any positive offset, or an
     * offset below the difference minus one, counts as scrollable. For example, 300 px of text in
     * a 200 px area gives 100, so offset 0 yields true because 0 < 99.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        if(scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 查看上课记录详情
     */
    public void getClassRecordInfo(){
        // Requests the details for classRecordId with the stored token and session id. The parsed
        // bean is passed to mHandler as message 6 rather than applied to the views here.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.RECORD_INFO)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addParams("classRecordId", classRecordId)
                    .build()
                    .execute(new StringCallback() {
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
                                        if(jsonObj.getBoolean("result")){
                                            String data = jsonObj.getString("obj");
                                            // Display happens only for a non-empty "obj". Gson
                                            // then parses the whole body, not just obj, into
                                            // CourseDetailBean.
                                            if (data!=null && !data.equals("")){
                                                CourseDetailBean courseDetailBean = new Gson().fromJson(response.toString(), CourseDetailBean.class);
                                                Message msg = mHandler.obtainMessage();
                                                msg.what = 6;
                                                msg.obj = courseDetailBean;
                                                msg.sendToTarget();
                                            }
                                        }else{
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT!=null&&!codeT.equals("")){
                                                int code = Integer.valueOf(codeT);
                                                // The same login redirect as in submitPingJia: codes
                                                // 401, 402 and 403 open the login screen and close
                                                // this page.
                                                if (code==403||code==402||code==401){
                                                    //未授权或者账号在别处信息
                                                    Intent intent = new Intent(mContext,
                                                            MLogin_Activity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }

                                }catch (Exception e){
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
     * Applies fetched details to the views. Message 6 carries the CourseDetailBean, whose obj
     * fills the same views as initData, formatted the same way; other message codes do nothing.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 6:
                    detailBean = (CourseDetailBean) msg.obj;
                    // A response without obj is still stored in detailBean but leaves the views as
                    // they were.
                    if(detailBean.getObj()!=null){
                        CourseDetailBean.ObjBean courseBean = detailBean.getObj();
                        if(courseBean.getFacultyPhotoUrl()!=null&&!courseBean.getFacultyPhotoUrl().equals("")){
                            Picasso.with(mContext).load(HttpConstant.imgHttpHead+courseBean.getFacultyPhotoUrl()).fit().tag("MyTab").centerCrop().error(R.mipmap.ic_jiazhang_head).into(imgHead);
                        }else{
                            imgHead.setImageResource(R.mipmap.ic_jiazhang_head);
                        }
                        tvTeacherName.setText("授课老师："+courseBean.getFacultyName()+"   课程科目："+courseBean.getClassGradeName()+courseBean.getClassTutorialSubjectName());
                        tvDate.setText("上课日期："+courseBean.getClassRecordDay());
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        GregorianCalendar gc = new GregorianCalendar();
                        gc.setTimeInMillis(courseBean.getStartRecordTime());
                        tvTime.setText("上课时间："+format.format(gc.getTime()));
                        gc.setTimeInMillis(courseBean.getEndRecordTime());
                        tvEndTime.setText("下课时间："+format.format(gc.getTime()));
                    }
                    break;

            }

        }
    };
}
