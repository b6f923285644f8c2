/*
 * Screen for asking to move a scheduled class to a new start time: the user picks a date in a
 * wheel popup, a start time in a scroll-picker popup and a reason in Reason_Activity, then
 * submits. initView reads the class record id and the calling page from the intent and seeds the
 * picker with today's date. The popups and onActivityResult fill the shared fields date, time and
 * reason; checkInfo checks them before adjustCourse posts them. On success the request stores any
 * refreshed token and session id, posts a sticky event picked by fromPage, and closes the screen.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.NextCourseEvent;
import com.garvarex.tutor.event.TimetableEvent;
import com.garvarex.tutor.event.TodayCourseEvent;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.CommomDialog2;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.PopupWindowUtil;
import com.garvarex.tutor.view.pickerscrollview.PickerScrollView;
import com.garvarex.tutor.view.pickerscrollview.Pickers;
import com.garvarex.tutor.view.wheel.WheelMain;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 调课申请
 */
public class Lecture_Activity extends Base_SwipeBackActivity implements View.OnClickListener{

    protected SharePreferenceUtil spUtil;
    /**
     * Copied from preferences once in initView and read only by adjustCourse; a token refreshed by
     * a later response goes to preferences but does not update this field.
     */
    private String X_API_KEY;
    /**
     * Same name for onPageStart and onPageEnd, so analytics pairs this screen's resume and pause.
     */
    private final String mPageName = "Lecture_Activity";

    @BindView(R.id.title_frame)
    FrameLayout titleFrame;
    @BindView(R.id.tv_date)        TextView    tvDate;
    @BindView(R.id.ll_info02)      RelativeLayout      llInfo02;
    @BindView(R.id.view_line01)    View        viewLine01;
    @BindView(R.id.tv_time)        TextView    tvTime;
    @BindView(R.id.ll_info03)      RelativeLayout      llInfo03;
    @BindView(R.id.view_line02)    View        viewLine02;
    @BindView(R.id.tv_reason)      TextView    tvReason;
    @BindView(R.id.ll_info04)      RelativeLayout      llInfo04;
    @BindView(R.id.ll_info06)      RelativeLayout   llInfo06;
    @BindView(R.id.btn_next)       Button      btnNext;


    /**
     * Empty string means no date confirmed yet; checkInfo rejects it. It is set only by the date
     * popup's confirm button.
     */
    String date = "";
    View viewTime = null;
    WheelMain wheelMain;
    /**
     * Placeholders only; initView overwrites them with today's values before any popup can read
     * them. month follows Calendar's zero-based numbering.
     */
    int year = 1990;
    int month = 0;
    int day = 1;
    private PopupWindow popupwindowPro;
    String classCourseId="";       //上课记录ID；
    /**
     * Set by the time picker's select listener and preset when the time popup is first built, so
     * it can be non-empty even if the user never pressed confirm.
     */
    String time = "";
    String reason = "";

    PickerScrollView psGrade;
    /**
     * Loaded from the lecture_time array resource; each entry becomes one picker row, with its
     * index as the second Pickers argument.
     */
    String[] timeList;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_lecture);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        spUtil=mApplication.getSpUtil();
        X_API_KEY=spUtil.getOneyKey();

        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("申请调课", R.mipmap.ic_left, new Base_SwipeBackActivity.OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });

        // classCourseId identifies the class record being moved and is sent unchanged as the
        // classCourseId parameter.
        classCourseId=getIntent().getStringExtra("classCourseId");
        // fromPage picks which sticky event is posted after a successful request, so the screen
        // that launched this one can refresh.
        fromPage = getIntent().getStringExtra("fromPage");
        timeList = mContext.getResources().getStringArray(R.array.lecture_time);

        // The wheel picker starts at these values; for example, a device date in May gives month
        // 4, since Calendar.MONTH is zero-based.
        GregorianCalendar cal = new GregorianCalendar();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DATE);

        // The notice appears every time initView runs; both of its buttons only close it.
        showNoticeDialog();
    }

    @Override
    public void initLinstener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @OnClick({R.id.tv_date, R.id.btn_next, R.id.tv_time, R.id.tv_reason})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_next:
                // The request is sent only when isFastDoubleClick returns true and checkInfo
                // passes; checkInfo runs second, so its toasts show only after the first check
                // succeeds.
                if (isFastDoubleClick() && checkInfo()){
                    adjustCourse();
                }
                break;
            case R.id.tv_date:
                popupDate(tvDate);
                break;
            case R.id.tv_time:
                choiceTime(tvTime);
                break;
            case R.id.tv_reason:
                // Passes the current reason so the editor can show it; the result comes back
                // through onActivityResult.
                Intent intent = new Intent(this,Reason_Activity.class);
                intent.putExtra("reason",reason);
                startActivityForResult(intent,110);
                break;
        }
    }

    /**
     * Checks date, then time, then reason, and stops at the first empty one with a matching toast.
     * It returns true only when all three are non-empty.
     */
    public boolean checkInfo(){
        if (date.equals("")){
            CustomToast.ImageToast(this,"请选择调课日期",Toast.LENGTH_SHORT);
            return false;
        }
        if (time.equals("")){
            CustomToast.ImageToast(this,"请选择上课时间",Toast.LENGTH_SHORT);
            return false;
        }
        if (reason.equals("")){
            CustomToast.ImageToast(this,"请输入调课原因",Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Defaults to empty; initView replaces it with the intent extra. Any value other than
     * timetable or todayCourse leads to NextCourseEvent.
     */
    String fromPage = "";

    /**
     * 调课申请
     */
    private void adjustCourse() {
        final String token = X_API_KEY;
        final String sessionId = spUtil.getSessionId();
        // Without a network no request is sent, and the user sees only a toast; the screen stays
        // open with its input.
        if (NetUtil.hasNetwork(mContext)) {
            Map<String, String> params = new HashMap<>();
            params.put("classCourseId",classCourseId);
            // Joins the chosen date and time with a space and appends seconds; a time of 09:00
            // becomes the date followed by " 09:00:00".
            params.put("newStartCourseTime",date+" "+time+":00");   //新的课程开始时间
            params.put("adjustReason",reason);
            params.put("applyUserType","3");

            // The current token and session id go in headers; the server may return new ones,
            // which are saved on success.
            OkHttpUtils
                    .post()
                    .url(HttpConstant.ADJUST_COURSE)
                    .addHeader("token", token)
                    .addHeader("sessionid", sessionId)
                    .addHeader("loginWay", "3")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.i("e"+e.getMessage());
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // An empty body gets its own toast; only a body starting with "{" is
                            // parsed as JSON, and anything else gets the "bad data" toast.
                            if (response.length() > 0) {
                                // the response carries the token and session id, so only its length is logged
                                Logger.i("tiaoke=" + response.length());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        // Branches on the result flag. Success saves non-empty
                                        // token and session values to preferences; empty or
                                        // missing ones leave the stored values as they are.
                                        if (jsonObj.getBoolean("result")) {
                                            String TokenT = jsonObj.getString("token");
                                            if (TokenT != null && !TokenT.equals("")) {
                                                spUtil.setOneyKey(TokenT);

                                            }
                                            String sessin =  jsonObj.getString("sessionid");
                                            if(sessin!=null && !sessin.equals("")){
                                                spUtil.setSessionId(sessin);
                                            }
                                            // A sticky post means the event is still delivered to
                                            // a subscriber that registers after this activity has
                                            // finished.
                                            if(fromPage.equals("timetable")){
                                                EventBus.getDefault().postSticky(new TimetableEvent(1));
                                            }else if(fromPage.equals("todayCourse")){
                                                EventBus.getDefault().postSticky(new TodayCourseEvent(1));
                                            }else {
                                                EventBus.getDefault().postSticky(new NextCourseEvent(1));
                                            }
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                            // Finishes right after the toast, so a successful
                                            // request always closes the screen.
                                            mContext.finish();
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                            // The server message is shown first; a code that is
                                            // not a number throws inside Integer.valueOf and ends
                                            // in the catch below.
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                // 401/402/403：需要重新登录
                                                int code = Integer.valueOf(codeT);
                                                if (code == 403 || code == 402 || code == 401) {
                                                    Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                    // SINGLE_TOP reuses the login screen if it is
                                                    // already on top, and this screen then finishes so
                                                    // Back does not return to it.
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
     * 调课日期 选择
     */
    private void popupDate(View parentView) {

        // The popup is built once and reused, so the wheel keeps its last position between
        // openings and its year range stays fixed from the first opening.
        if (popupwindowPro == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popu_lecture_date, null);
            viewTime = view.findViewById(R.id.timePicker1);
            wheelMain = new WheelMain(viewTime, false);
            wheelMain.setSTART_YEAR(year);
            // The wheel offers the current year through ten years later and opens on today's year,
            // month and day.
            wheelMain.setEND_YEAR(year+10);

            wheelMain.initDateTimePicker(year, month, day);

            view.findViewById(R.id.tv_fanhui).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupwindowPro.dismiss();
                }
            });

            // Confirm closes the popup and then copies the wheel's formatted value into both date
            // and the visible label.
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupwindowPro.dismiss();
                    // date changes only on confirm; closing by back or an outside touch keeps
                    // the previous date.
                    date = wheelMain.getTime();
                    tvDate.setText(date);
                }
            });

            // Built with the application context; the listener references above are captured
            // before this assignment but only run after it.
            popupwindowPro = PopupWindowUtil.getPopupWindow(
                    getApplicationContext(), view);
            popupwindowPro.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            // A touch outside the popup closes it and consumes the event; any other touch is
            // passed on.
            popupwindowPro.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupwindowPro.dismiss();
                        return true;
                    }

                    return false;
                }
            });
        }
        // Runs on every call, including reuse: refresh, set the animation, then show centred over
        // the given view.
        popupwindowPro.update();
        // 设置弹出窗体动画效果
        popupwindowPro.setAnimationStyle(R.style.PopupAnimation);
        // 居中显示
        popupwindowPro.showAtLocation(parentView, Gravity.CENTER,
                0, 0);
    }

    /**
     * Called for each selection in the time picker; it changes only the time field, not the label.
     */
    PickerScrollView.onSelectListener pickerListenerd = new PickerScrollView.onSelectListener() {
        @Override
        public void onSelect(Pickers pickers) {
            time = pickers.getShowConetnt();
        }
    };
    private PopupWindow popGrade = null;
    private void choiceTime(View parent) {


        // As with the date popup, the list is filled once; later openings keep the last scrolled
        // row.
        if (popGrade == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_choice_time, null);
            psGrade = (PickerScrollView) view.findViewById(R.id.ps_grade);
            psGrade.setOnSelectListener(pickerListenerd);
            /**
             * 设置可滑动的上课时间数据源
             */
            if (timeList != null) {
                List<Pickers> datas = new ArrayList<>();
                for (int i = 0; i < timeList.length; i++) {
                    Pickers pickers = new Pickers(timeList[i], i + "");
                    datas.add(pickers);
                }
                psGrade.setData(datas);
                // Opening the picker the first time selects row 18 and stores its value in time,
                // so the list must have at least 19 entries.
                psGrade.setSelected(18);
                time = timeList[18];
            }


            // Confirm only copies the current time into the label; time itself is already updated
            // by the select listener.
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvTime.setText(time);
                    popGrade.dismiss();
                }
            });

            // Back closes the popup but leaves time holding whatever row the picker last selected.
            view.findViewById(R.id.tv_fanhui).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popGrade.dismiss();
                }
            });

            popGrade = PopupWindowUtil.getPopupWindow(
                    getApplicationContext(), view);
            popGrade.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            popGrade.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popGrade.dismiss();
                        return true;
                    }

                    return false;
                }
            });
        }
        popGrade.update();
        // 设置弹出窗体动画效果
        popGrade.setAnimationStyle(R.style.PopupAnimation);
        // 居中显示
        popGrade.showAtLocation(parent, Gravity.CENTER,
                0, 0);
    }

    /**
     * Builds a notice dialog of type 0 about the limited number of class moves; both buttons just
     * dismiss it.
     */
    private void showNoticeDialog() {
        CommomDialog2.Builder builder2 = new CommomDialog2.Builder(mContext);
        builder2.setType(0);
        builder2.setMessage("请您珍惜使用调课申请的权利，\n每学期您有3次调课机会！");
        builder2.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(
                            android.content.DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                });

        builder2.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(
                            android.content.DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                });
        builder2.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode: only 110 takes the reason from the returned intent, and any
        // other result leaves reason and its label unchanged.
        switch (resultCode) {
            case 110:
                // The returned reason replaces the stored one and is shown in tvReason; checkInfo
                // later rejects it if it is empty.
                reason = data.getStringExtra("reason");
                tvReason.setText(reason);
                Logger.i("reason="+reason);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
