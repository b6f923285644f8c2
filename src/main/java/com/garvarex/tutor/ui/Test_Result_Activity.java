/*
 * Shows the result of a choice test: a four-column grid fed with per-question entries (question
 * id, right flag, sort label), an accuracy percentage, and a button that opens the detailed review
 * in WebActivity. initView shows a loading dialog and starts two independent POST requests for the
 * same groups_users_id from the Intent. getAnswerList fills the grid and rate and is the only path
 * that dismisses the dialog, while querySubGroupsQuestion stores subGroupsQuestions and
 * titleString for the finish button. Both responses may replace the stored token and session id,
 * which later requests read back from spUtil.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.AccuracyRateAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.AnswerBean;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.DataLayout;
import com.garvarex.tutor.view.GridSpacingItemDecoration;
import com.garvarex.tutor.view.MyDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择题结果
 */
public class Test_Result_Activity extends Base_SwipeBackActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_accuracy_rate)
    TextView tvAccuracyRate;
    @BindView(R.id.rv_test)
    RecyclerView rvTest;


    DataLayout common_data;
    private final String mPageName = "Test_Result_Activity";
    AccuracyRateAdapter adapter;
    /**
     * Column count, shared by the grid layout manager and its spacing decoration so the two agree.
     */
    int spanCount = 4;

    protected SharePreferenceUtil spUtil;
    private String X_API_KEY;
    private MyDialog myDialog = null; // dialog
    /**
     * Read from the launching Intent in initView, sent with both requests and passed on to
     * WebActivity; getStringExtra yields null if the extra is absent.
     */
    private String groups_users_id = "";
    /**
     * Flattened result list handed to the adapter; each successful load empties and refills it in
     * place rather than replacing it.
     */
    List<AnswerBean.ObjBean.AnswerValiditysBean> myList = new ArrayList<>();
    /**
     * Both are set only by a successful querySubGroupsQuestion response; until then the finish
     * button sends these empty strings.
     */
    String subGroupsQuestions = "";
    String titleString = "";

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_test_result);
        // Fills the @BindView fields through the ViewBinder; initView and initLinstener read them,
        // so they stay null until this runs.
        ButterKnife.bind(this);
    }


    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        // Captured once here; getAnswerList sends this copy, whereas querySubGroupsQuestion reads
        // the key from spUtil when it builds its request.
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(this.mContext, R.style.FullHeightDialog);
        common_data = (DataLayout) findViewById(R.id.common_actiondata);

        GridLayoutManager layoutManager = new GridLayoutManager(Test_Result_Activity.this, spanCount);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvTest.setLayoutManager(layoutManager);
        rvTest.addItemDecoration(new GridSpacingItemDecoration(spanCount, 10, true));
        adapter = new AccuracyRateAdapter(Test_Result_Activity.this);
        rvTest.setAdapter(adapter);
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, and nested
        // scrolling is turned off so the grid does not scroll separately inside a scrolling
        // parent.
        rvTest.setHasFixedSize(true);
        rvTest.setNestedScrollingEnabled(false);

        groups_users_id = getIntent().getStringExtra("groups_users_id");

        // The dialog shown here is dismissed only by getAnswerList's callbacks or its no-network
        // branch; querySubGroupsQuestion never touches it.
        myDialog.dialogShow();
        getAnswerList();
        querySubGroupsQuestion(groups_users_id);
    }

    /**
     * Posts groups_users_id to ANSWER_VALIDITY, flattens the returned answers into myList and
     * shows the accuracy rate. Without a network it empties myList, refreshes the adapter and
     * shows a toast instead.
     */
    private void getAnswerList() {


        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.ANSWER_VALIDITY)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("groups_users_id", groups_users_id)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, getResources().getString(R.string.exception_hint),Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            myDialog.dialogDismiss();

                            // Guards the one-character substring below; only bodies starting with
                            // a brace are parsed as JSON objects, and anything else gets the
                            // generic error toast.
                            if (response.length() > 0) {
                                Logger.i("response=", response.toString());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {

                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        // A result of true means success; any exception from
                                        // parsing or from a missing field lands in the catch
                                        // below, which toasts the exception message.
                                        if (jsonObj.getBoolean("result")) {
                                            String token = jsonObj.getString("token");

                                            // The token and session id in the reply replace the
                                            // stored ones only when present and non-empty.
                                            if (token != null && !token.equals("")) {
                                                spUtil.setOneyKey(token);
                                            }
                                            String sessin = jsonObj.getString("sessionid");
                                            if (sessin != null && !sessin.equals("")) {
                                                spUtil.setSessionId(sessin);
                                            }
                                            String data = jsonObj.getString("obj");
                                            if (!data.equals("")) {
                                                // The whole response is parsed a second time, now
                                                // into AnswerBean, to get typed access to obj.
                                                AnswerBean answerBean = JSON.parseObject(response.toString(), AnswerBean.class);
                                                List<AnswerBean.ObjBean.AnswerValiditysBean> answerList = answerBean.getObj().getAnswerValiditys();
                                                // With an empty list, myList and the rate text keep
                                                // their previous contents, but the adapter is still
                                                // handed myList and refreshed below.
                                                if (answerList.size() > 0) {
                                                    List<AnswerBean.ObjBean.AnswerValiditysBean> temp = new ArrayList<>();
                                                    // Flattens one level: a null entry is skipped, an
                                                    // entry without children is kept as is, and an entry
                                                    // with children is replaced by one new bean per
                                                    // child with the child's question id and right flag
                                                    // and a sort label built from the parent's. Example:
                                                    // parent sort 3 with two children gives entries 3-1
                                                    // and 3-2, in child order.
                                                    for (int i = 0; i < answerList.size(); i++) {
                                                        AnswerBean.ObjBean.AnswerValiditysBean validitysBean = answerList.get(i);
                                                        if (validitysBean != null) {
                                                            if (validitysBean.getChildAnsweraliditys().size() > 0) {
                                                                for (int j = 0; j < validitysBean.getChildAnsweraliditys().size(); j++) {
                                                                    AnswerBean.ObjBean.AnswerValiditysBean tempBean = new AnswerBean.ObjBean.AnswerValiditysBean();
                                                                    tempBean.setQuestion_id(validitysBean.getChildAnsweraliditys().get(j).getQuestion_id());
                                                                    tempBean.setRight(validitysBean.getChildAnsweraliditys().get(j).isRight());
                                                                    tempBean.setSort(validitysBean.getSort() + "-" + (j + 1));
                                                                    temp.add(tempBean);
                                                                }
                                                            } else {
                                                                temp.add(validitysBean);
                                                            }
                                                        }

                                                    }
                                                    // removeAll with the list itself empties it in place
                                                    // before the new entries go in.
                                                    myList.removeAll(myList);
                                                    myList.addAll(temp);

                                                    // Read as a fraction: 0.876 shows as 87%, because
                                                    // the percent is truncated instead of rounded; it is
                                                    // taken from the decimal digits, so 0.29 shows 29%.
                                                    int score = BigDecimal.valueOf(answerBean.getObj().getAnswer_accuracy()).movePointRight(2).intValue();
                                                    tvAccuracyRate.setText(score + "%");
                                                }
                                                adapter.setListData(myList);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                CustomToast.ImageToast(Test_Result_Activity.this, "返回数据出错，请重试",Toast.LENGTH_SHORT);

                                            }
                                        } else {
                                            CustomToast.ImageToast(Test_Result_Activity.this, jsonObj.getString("message"),Toast.LENGTH_LONG);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                int code = Integer.valueOf(codeT);
                                                // Codes 401, 402 and 403 send the user to the login
                                                // screen and close this one; a non-numeric code
                                                // throws and ends in the catch toast.
                                                if (code == 403 || code == 402 || code == 401) {
                                                    Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, "返回数据出错，请重试",Toast.LENGTH_SHORT);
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
            // The dialog is closed here as well, because no request callback will run to close it.
            myDialog.dialogDismiss();
            myList.removeAll(myList);
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available),Toast.LENGTH_LONG);
        }
    }

    @Override
    public void initLinstener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimFinsh();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the review page with the id and the values from querySubGroupsQuestion,
                // then finishes this activity so going back does not return to the result.
                Intent intent = new Intent(Test_Result_Activity.this, WebActivity.class);
                intent.putExtra("groups_users_id", groups_users_id);
                intent.putExtra("subGroupsQuestions", subGroupsQuestions);
                intent.putExtra("url", HttpConstant.local("http://203.0.113.10:8001/tk-mobile/test"));
                intent.putExtra("fromPage", "QuestionDetail");
                intent.putExtra("title", titleString);
                startActivity(intent);
                mContext.finish();
            }
        });
    }

    /**
     * Posts groups_users_id to QUESTION_DETAILS and keeps subGroupsQuestions and title from obj
     * for the finish button. Unlike getAnswerList it neither shows nor dismisses the dialog and
     * does not redirect to login on an error code; failures only show a toast.
     */
    private void querySubGroupsQuestion(String groups_users_id) {

        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.QUESTION_DETAILS)
                    .addHeader("token", spUtil.getOneyKey())
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("groups_users_id", groups_users_id)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint),Toast.LENGTH_SHORT);

                        }

                        @Override
                        public void onResponse(String response, int id) {


                            if (response.length() > 0) {
                                Logger.json(response.toString());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {

                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            String token = jsonObj.getString("token");

                                            if (token != null && !token.equals("")) {

                                                spUtil.setOneyKey(token);
                                            }
                                            String sessin = jsonObj.getString("sessionid");
                                            if (sessin != null && !sessin.equals("")) {

                                                spUtil.setSessionId(sessin);
                                            }
                                            String data = jsonObj.getString("obj");

                                            if (!data.equals("")) {
                                                JSONObject jsonObject = JSONObject.parseObject(data);

                                                // getString returns null for an absent key, and that
                                                // null would then be passed on to WebActivity.
                                                subGroupsQuestions = jsonObject.getString("subGroupsQuestions");
                                                titleString = jsonObject.getString("title");

                                            } else {
                                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);

                                            }
                                        } else {

                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"),Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果",Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available),Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its activity window,
        // even when a request is still pending.
        myDialog.dialogDismiss();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page record that onResume starts under the same page name.
        MobclickAgent.onPageEnd(mPageName);

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);

    }

}
