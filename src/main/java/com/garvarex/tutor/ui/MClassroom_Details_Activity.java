/*
 * Shows a month calendar of the user's courses, marks the days that have courses, and lists the
 * courses of one chosen day below it. initView builds the views and calendar, then requests the
 * displayed month with type "0"; turning the month requests it again with type "1", and a refresh
 * event or a confirmed course requests it with type "2". Each successful reply replaces mylist and
 * sends message 6 to the handler, which rebuilds the day marks and picks a day to list according
 * to the type; a day tap sends message 7, which lists that day from the data already held. The
 * tvYear label is both the visible month and the month parameter sent to the server, so it must be
 * updated before each request. Confirming a course from a list row posts to a second endpoint,
 * reloads the month and opens the evaluation screen.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.TimetableAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ClassRoomEvent;
import com.garvarex.tutor.event.TimetableEvent;
import com.garvarex.tutor.model.Timetable;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.MTimeUtil;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.CustomDayView;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.MyDialog;
import com.garvarex.tutor.view.MyListView;
import com.garvarex.tutor.view.ThemeDayView;
import com.google.gson.Gson;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课堂详情
 */
public class MClassroom_Details_Activity extends Base_SwipeBackActivity implements TimetableAdapter.ConvertViewClickInterface {
    /**
     * Page name passed to the analytics page start and end calls in onResume and onPause, so both
     * calls must use this same value.
     */
    private final String mPageName = "MClassroom_Details_Activity";
    CoordinatorLayout content;
    MonthPager monthPager;//自定义日历
    TextView tvYear;
    TextView lastMonthBtn;//前一个月
    TextView nextMonthBtn;//后一个月
    MyListView rvToDoList;
    TextView tv_no_data;
    TextView tv_total_value;
    /**
     * Replaced as a whole by each successful response; handler cases 6 and 7 and initMarkData read
     * it, and it may be null if the parsed reply has no obj list.
     */
    List<Timetable.ObjBean>mylist=new ArrayList<>();//日程数据
    TimetableAdapter adapter=null;
    /**
     * Set by handler case 7 when a day is tapped and read by case 6 for type "1". Case 6 resets it
     * only when no day matched, because a match returns before the reset line.
     */
    String selectDate="";//用户选中的当天时期
    private OnSelectDateListener onSelectDateListener;
    private CalendarViewAdapter calendarAdapter;
    /**
     * Updated by initCurrentDate, by page selection and by day taps; case 6 with type "2" rebuilds
     * its day string, and initMarkData redraws the calendar around it.
     */
    private CalendarDate currentDate;
    /**
     * Sum of courseCount over the loaded month, recomputed from zero on each initMarkData call.
     */
    int totalCount=0;
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();//当前的月数据
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;//当前页，中间位置是今天
    protected SharePreferenceUtil spUtil;
    private String X_API_KEY;//token
    private boolean initiated = false;
    private MyDialog myDialog = null;
    /**
     * Used only to delay dismissing the loading dialog by 1000 ms after a reply arrives.
     */
    private Handler mHandler2 = new Handler();
    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_classroom_details);
    }

    /**
     * The order below matters: spUtil must be set before any request reads its headers,
     * initCurrentDate must fill tvYear because that label is sent as the month, and the calendar
     * adapter must exist before handler case 6 calls setMarkData on it.
     */
    @Override
    public void initView() {
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("课程日历", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        // Clears the calendar library's static mark data before this screen supplies its own marks
        // in initMarkData.
        Utils.setMarkData(null);
        content = (CoordinatorLayout) findViewById(R.id.content);
        monthPager = (MonthPager) findViewById(R.id.calendar_view);
        // Fixes the pager height at 270 dp, converted to pixels for the current screen density.
        monthPager.setViewHeight(Utils.dpi2px(mContext, 270));
        tvYear = (TextView) findViewById(R.id.show_year_view);
        tv_no_data=(TextView) findViewById(R.id.tv_no_data);
        tv_total_value=(TextView) findViewById(R.id.tv_total_value);
        // Swiping is turned off, so the month changes only through the two buttons or a tap on a
        // day outside the shown month.
        monthPager.setScrollable(false);
        nextMonthBtn = (TextView) findViewById(R.id.img_next_month);
        lastMonthBtn = (TextView) findViewById(R.id.img_pre_month);
        rvToDoList=(MyListView) findViewById(R.id.list);

        adapter=new TimetableAdapter(mContext);
        // Lets list rows call confirmCourseTime on this activity.
        adapter.setConvertViewClickInterface(this);
        rvToDoList.setAdapter(adapter);

        initCurrentDate();
        initCalendarView();
        initToolbarClickListener();

        // The dialog stays up until the request below ends; every outcome path of
        // getCourseCalendar dismisses it.
        myDialog.dialogShow();
        // Type "0" makes handler case 6 list the courses of the system's current date.
        getCourseCalendar("0");
    }

    @Override
    public void initLinstener() {

    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog so it does not outlive the activity; EventBus is also unregistered
        // here as well as in onStop.
        myDialog.dialogDismiss();
        EventBus.getDefault().unregister(this);//反注册EventBus
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart, so events are received only while the activity is
        // started.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }
    //初始化当前日期
    private void initCurrentDate() {
        // Label uses a two-digit month: month 3 becomes "03" and month 11 stays "11", giving
        // "<year>-03".
        currentDate = new CalendarDate();
        String tempMonth;
        if ( currentDate.getMonth() <10){
            tempMonth = "0" + currentDate.getMonth();
        }else {
            tempMonth = String.valueOf(currentDate.getMonth());
        }
        tvYear.setText(currentDate.getYear() + "-" + tempMonth);
    }

    /**
     * initListener must run first because the adapter constructor receives onSelectDateListener;
     * built after it, the adapter would get null.
     */
    private void initCalendarView() {
        initListener();
        CustomDayView customDayView = new CustomDayView(mContext, R.layout.custom_day);
       //初始化月视图适配器
        calendarAdapter = new CalendarViewAdapter(
                mContext,
                onSelectDateListener,
                CalendarAttr.CalendarType.MONTH,//CalendarType.MONTH-显示月视图,CalendarType.WEEK-显示周视图,
                CalendarAttr.WeekArrayType.Monday,//设置每周从周一开始还是周日的类型
                customDayView);
        calendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
            @Override
            public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {
            }
        });
        initMonthPager();
    }

    //前一个月、后一个月
    private void initToolbarClickListener() {
        nextMonthBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves the pager one page; onPageSelected then relabels the month and requests
                // its data with type "1".
                monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1);
            }
        });

        lastMonthBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1);
            }
        });
    }
    //获取服务器列表
    private void getCourseCalendar(final String  type) {
        // Offline, no request is sent; the dialog is dismissed and a network toast shown instead.
        if (NetUtil.hasNetwork(mContext)) {
            // Posts the month label as classCourseMonth with token and session headers from
            // preferences; connect, write and read timeouts are each 80000 ms.
            OkHttpUtils
                    .post()
                    .url(HttpConstant.COURSE_CALENDAR)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addParams("loginWay", "3")
                    .addParams("classCourseMonth",tvYear.getText().toString().trim())
                    .build()
                    .connTimeOut(80000)
                    .writeTimeOut(80000)
                    .readTimeOut(80000)
                    .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    myDialog.dialogDismiss();
                    CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                }
                @Override
                public void onResponse(String response, int id) {
                     // The dialog is dismissed one second after any reply, whatever its content,
                     // so the loading view does not flash off at once.
                     mHandler2.postDelayed(new Runnable() {
                         public void run() {
                             myDialog.dialogDismiss();
                         }
                     }, 1000);
                    // An empty body shows a "no result" toast and leaves mylist and the list
                    // unchanged.
                    if (response.length()>0){
                        Logger.i("response=", response.toString());
                        try {
                            // Only bodies starting with "{" are parsed as JSON; the empty case is
                            // handled above, so substring(0, 1) always has a character.
                            if (response.toString().substring(0, 1).equals("{")) {
                                JSONObject jsonObj = JSONObject.parseObject(response);
                                if (jsonObj.getBoolean("result")){
                                    // A fresh token or session id in the reply replaces the stored
                                    // one only when it is present and non-empty.
                                    String token = jsonObj.getString("token");
                                    if (token != null && !token.equals("")) {
                                        spUtil.setOneyKey(token);
                                    }
                                    String sessin = jsonObj.getString("sessionid");
                                    if (sessin != null && !sessin.equals("")) {
                                        spUtil.setSessionId(sessin);
                                    }
                                    // obj is checked as a string for presence, then the whole
                                    // reply is parsed with Gson into Timetable and its obj list
                                    // becomes mylist.
                                    String data = jsonObj.getString("obj");
                                    if (data != null && !data.equals("")) {
                                        Timetable timetable = new Gson().fromJson(response, Timetable.class);
                                        mylist=timetable.getObj();
                                        // Message 6 carries the request type so handler case 6
                                        // knows which day to list after the marks are rebuilt.
                                        Message msg = handler.obtainMessage();
                                        msg.obj=type;
                                        msg.what=6;
                                        msg.sendToTarget();
                                    } else {
                                        CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                }else {
                                    // On result false the server message is shown; codes 401, 402
                                    // and 403 send the user to the login screen and close this
                                    // one.
                                    CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                    String codeT = jsonObj.getString("code");
                                    if (codeT != null && !codeT.equals("")) {
                                        // A non-numeric code throws here and ends in the catch
                                        // below, which shows the exception message.
                                        int code = Integer.valueOf(codeT);
                                        if (code == 403|| code == 402||code == 401) {
                                            Intent intent = new Intent(mContext, MLogin_Activity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                            mContext.finish();
                                        }
                                    }
                                }
                            }else {
                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }else {
                        CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            myDialog.dialogDismiss();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }

    }
    private void initListener() {
        // A tap on a day in the shown month goes to refreshClickDate; a tap on a day of another
        // month scrolls the pager by the given offset.
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
            }
            @Override
            public void onSelectOtherMonth(int offset) {
                //点击超出本月的日期时，自动滚动到事件月份。
                monthPager.selectOtherMonth(offset);
            }
        };
    }

    private void initMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        // Starts on the library's index for the current day, the middle page.
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by distance: position 0 gives alpha 1, 0.5 gives about 0.707, and 1
                // gives 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));

            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;

                // The adapter holds a small set of pagers reused across positions, so the page is
                // found by position modulo their count, e.g. 3 pagers and position 1000 gives
                // index 1.
                currentCalendars = calendarAdapter.getPagers();
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    // The seed date of the selected page becomes currentDate, so later redraws and
                    // type "2" reloads use the new month.
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    currentDate = date;
                    String tempMonth;
                    if (date.getMonth() < 10) {
                        tempMonth = "0" + date.getMonth();
                    } else {
                        tempMonth = String.valueOf(date.getMonth());
                    }
                    // tvYear must be set before the request below, because getCourseCalendar sends
                    // this label as classCourseMonth.
                    tvYear.setText(date.getYear() + "-" + tempMonth);
                    // Each page change shows the dialog and reloads; type "1" lists selectDate if
                    // a day was tapped, otherwise the first day of the month.
                    myDialog.dialogShow();
                    getCourseCalendar("1");
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    //年，月，点击天
    private void refreshClickDate(CalendarDate date) {
        currentDate = date;
        String tempMonth;
        if (date.getMonth() < 10) {
            tempMonth = "0" + date.getMonth();
        } else {
            tempMonth = String.valueOf(date.getMonth());
        }

        tvYear.setText(date.getYear() + "-" + tempMonth);
        String tempDay;
        if (date.getDay() < 10) {
            tempDay = "0" + date.getDay();
        } else {
            tempDay = String.valueOf(date.getDay());
        }
        String temp=date.getYear()+"-"+tempMonth+"-"+tempDay;

        // Message 7 lists the tapped day from mylist without contacting the server.
        Message msg=handler.obtainMessage();
        msg.obj=temp;
        msg.what=7;
        msg.sendToTarget();

    }
    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Subscribe注解就是表示使用这个方法处理事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAsync(TimetableEvent event) {
        // Only isRefresh 1 reloads; type "2" keeps the day in currentDate selected after the
        // reload.
        if (event.getIsRefresh()==1){
            getCourseCalendar("2");
        }
    }
    /**
     * Case 6 handles freshly loaded data and case 7 a day tap; both show the matching day's course
     * list or the no-data text.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 6:
                    String mType= (String) msg.obj;
                    // Marks are rebuilt before a day is chosen so the calendar and the list
                    // reflect the same mylist.
                    initMarkData();
                    Logger.i("today3=" +selectDate);
                    String today="";
                    if (mType.equals("0")){
                        // Type "0" formats the device's current time as yyyy-MM-dd to match
                        // courseDay values.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date(System.currentTimeMillis());
                         today=simpleDateFormat.format(date);
                        Logger.i("today=" +today);
                    }else if (mType.equals("2")){
                        String tempMonth,tempDay;
                      // Type "2" rebuilds the zero-padded day from currentDate, e.g. month 9 day 4
                      // gives "<year>-09-04".
                      if (currentDate.getMonth() < 10){
                        tempMonth = "0" + currentDate.getMonth();
                     }else {
                        tempMonth = String.valueOf(currentDate.getMonth());
                    }
                      if (currentDate.getDay()<10){
                        tempDay = "0" +currentDate.getDay();
                    }else {
                        tempDay = String.valueOf(currentDate.getDay());
                    }
                        today=currentDate.getYear()+"-"+tempMonth+"-"+tempDay;
                        Logger.i("today2=" +today);
                    }else {
                        if (selectDate.equals("")){
                            // With no tapped day, type "1" falls back to the first of the labelled
                            // month, e.g. "<year>-05" gives "<year>-05-01".
                            today=tvYear.getText().toString().trim()+"-01";
                        }else {
                            today=selectDate;
                        }
                        Logger.i("today1=" +today);
                    }
                    int count=0;
                    // The first entry whose courseDay equals the chosen day supplies the list and
                    // returns; when none matches the loop runs to the end, count equals the list
                    // size, and the no-data text is shown.
                    if (mylist!=null&&mylist.size() > 0) {
                        for (int i = 0; i < mylist.size(); i++) {
                            if (mylist.get(i).getCourseDay().equals(today)) {
                                adapter.setListData(mylist.get(i).getCourseList());
                                adapter.notifyDataSetChanged();
                                tv_no_data.setVisibility(View.GONE);
                                rvToDoList.setVisibility(View.VISIBLE);
                                return;
                            }
                            count++;
                        }
                        if (count == mylist.size()){
                            rvToDoList.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }else {
                        rvToDoList.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                    // Cleared so a later month change does not reuse a day tapped earlier.
                    selectDate="";
                    break;
                case 7:
                    String temp= (String) msg.obj;
                    // Stored so a later case 6 with type "1" lists this same day again.
                    selectDate=temp;
                    Logger.i("today4=" +selectDate);
                    int count1=0;
                    // Same lookup as case 6, but selectDate is kept after a match or a miss.
                    if (mylist!=null&&mylist.size() > 0) {
                        for (int i = 0; i < mylist.size(); i++) {
                            if (mylist.get(i).getCourseDay().equals(temp)) {
                                adapter.setListData(mylist.get(i).getCourseList());
                                adapter.notifyDataSetChanged();
                                tv_no_data.setVisibility(View.GONE);
                                rvToDoList.setVisibility(View.VISIBLE);
                                return;
                            }
                            count1++;
                        }
                        if (count1 == mylist.size()){
                            rvToDoList.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }else {
                        rvToDoList.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    //初始化有值的日期
    private void initMarkData() {
        // Marks and the total are rebuilt from zero each time, so days from a previous month do
        // not linger.
        totalCount=0;
        HashMap<String, String> markData = new HashMap<>();
        Logger.i("temp5="+mylist.size());
        if (mylist!=null&&mylist.size()>0) {
            for (int i = 0; i < mylist.size(); i++) {
                // Entries with a null or empty courseDay are skipped and add nothing to the total.
                if (mylist.get(i).getCourseDay() != null && !mylist.get(i).getCourseDay().equals("")) {
                    // courseCount is a numeric string; counts 2 and 3 on two days give 5, shown as
                    // "(共5节课)".
                    totalCount=totalCount+Integer.valueOf(mylist.get(i).getCourseCount());
                    // Compares today with the course day; a true result marks the day with flag
                    // "0", false with flag "1".
                    boolean isPast = MTimeUtil.isDateOneBigger(MTimeUtil.getToday(), mylist.get(i).getCourseDay());//课程日期与当前日期做对比
                    String[] dateStr = mylist.get(i).getCourseDay().split("-");
                    String tempMonth, tempDay;
                    // A part below 10 is a zero-padded single digit; split("") with one string per
                    // character makes index 1 the second digit, e.g. "05" gives "5", so keys carry
                    // unpadded month and day.
                    if (Integer.valueOf(dateStr[1]) < 10) {
                        tempMonth = dateStr[1].split("")[1];
                    } else {
                        tempMonth = dateStr[1];
                    }
                    if (Integer.valueOf(dateStr[2]) < 10) {
                        tempDay = dateStr[2].split("")[1];
                    } else {
                        tempDay = dateStr[2];
                    }
                    if (isPast){
                        // The mark value is the flag and the count joined by "-", e.g. "0-2" for a
                        // day with two courses.
                        markData.put(dateStr[0] + "-" + tempMonth + "-" + tempDay, "0"+"-"+mylist.get(i).getCourseCount());//颜色和个数
                    }else {
                        markData.put(dateStr[0] + "-" + tempMonth + "-" + tempDay, "1"+"-"+mylist.get(i).getCourseCount());//颜色和个数
                    }
                    Logger.i("temp3="+dateStr[0] + "-" + tempMonth + "-" + tempDay+ "  mark=" + markData.get(dateStr[0] + "-" + tempMonth + "-" + tempDay));
                }
            }
        }
        // The total label appears only when at least one course was counted.
        if (totalCount>0) {
            tv_total_value.setVisibility(View.VISIBLE);
            tv_total_value.setText("(共" + totalCount + "节课)");
        }else {
            tv_total_value.setVisibility(View.GONE);
        }
        // Hands the new marks to the adapter and redraws around currentDate so the shown month
        // picks them up.
        calendarAdapter.setMarkData(markData);
        calendarAdapter.notifyDataChanged(currentDate);
    }

    /**
     * Redraws the calendar at a fresh CalendarDate and relabels the month without fetching new
     * data.
     */
    public void onClickBackToDayBtn() {
        refreshMonthPager();
    }


    private void refreshMonthPager() {
        CalendarDate today = new CalendarDate();
        calendarAdapter.notifyDataChanged(today);
        String tempMonth;
        if ( today.getMonth() < 10){
            tempMonth = "0" + today.getMonth();
        }else {
            tempMonth = String.valueOf(today.getMonth());
        }
        tvYear.setText(today.getYear() + "-" + tempMonth );
    }

    //刷新自定义日历view
    private void refreshSelectBackground() {
        // Replaces the day renderer with one using the focus layout, then redraws at a fresh
        // CalendarDate.
        ThemeDayView themeDayView = new ThemeDayView(mContext, R.layout.custom_day_focus);
        calendarAdapter.setCustomDayRenderer(themeDayView);
        calendarAdapter.notifyDataSetChanged();
        calendarAdapter.notifyDataChanged(new CalendarDate());
    }


        /**
         * Called by a list row; passes the row position and record id on to the confirm request.
         */
        @Override
    public void confirmCourseTime(int position,String classRecordId) {
            updateParentConfirm(position,classRecordId);
    }
    private void updateParentConfirm(final int position, final String classRecordId) {
        // Posts the record id with token and session headers; loginWay is sent as a header here,
        // not as a form parameter, and no loading dialog is shown.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.PARENT_CONFIRM)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("classRecordId", classRecordId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Logger.i("response=", response.toString());
                            if (response.length()>0){
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    // On success the month is reloaded with type "2" to keep the
                                    // selected day, a sticky ClassRoomEvent(1) is posted, and the
                                    // evaluation screen opens for this record; when result is
                                    // false nothing further happens.
                                    if (jsonObj.getBoolean("result")) {
                                        getCourseCalendar("2");
                                        EventBus.getDefault().postSticky(new ClassRoomEvent(1));
                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        Intent intent = new Intent(mContext, Release_Evaluation_Activity.class);
                                        intent.putExtra("classRecordId", classRecordId);
                                        intent.putExtra("fromPage", "timetable");
                                        startActivity(intent);
                                    }
                                }else {
                                    CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                }
                            }else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }else{
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }
}
