/*
 * Loads the signed-in user's contracts into a vertical RecyclerView and opens a web page for the
 * contract the user taps. initView builds the header, the list and the adapter, shows a dialog,
 * then posts to the list endpoint with token, sessionid and loginWay headers. A reply is used only
 * when it starts with a brace and its "result" is true; Gson then parses it into Contract and the
 * items are copied into myList, which the adapter shares. A tap reaches doDetailClick, which
 * fetches that contract's detail and starts Creat_Contrac_WebActivity with it. A ContractEvent
 * with refresh flag 1 reloads the list.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.ContractAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ContractEvent;
import com.garvarex.tutor.model.Contract;
import com.garvarex.tutor.model.ContractDetail;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.DataLayout;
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

public class MContract_Activity extends Base_SwipeBackActivity implements ContractAdapter.ClickInterface {

    /**
     * Read once in loadLayout and sent as the "token" header on both requests, so a key changed
     * later is only picked up when the activity is created again.
     */
    private String X_API_KEY;
    protected SharePreferenceUtil spUtil;
    /**
     * The same name goes to onPageStart in onResume and to onPageEnd in onPause, so the two
     * analytics calls match.
     */
    private final String mPageName = "MContract_Activity";
    DataLayout  common_data;
    /**
     * Delays dismissing the dialog after a list reply; the other handler delays the adapter
     * refresh. Both use the looper of the thread that constructs the activity.
     */
    private Handler mHandler = new Handler();
    private Handler handler  = new Handler();
    private MyDialog myDialog = null;
    /**
     * Handed to the adapter by setListData and refilled in place on every load, so the adapter
     * always reads this same object.
     */
    private List<Contract.ObjBean> myList = new ArrayList<>();
    RecyclerView       recy_contract;
    ContractAdapter    adapter;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_contract);
        // Both requests read spUtil and X_API_KEY, so they must not run before this method has set
        // them.
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        // Paired with the unregister in onDestroy; without this, a posted ContractEvent never
        // reaches onEventAsync.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Created before getContractList runs, because the request callbacks and onDestroy all
        // dismiss it.
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);

        common_data = (DataLayout) findViewById(R.id.common_actiondata);

        recy_contract = (RecyclerView) findViewById(R.id.recy_contract);

        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("我的合同", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_contract.setLayoutManager(layoutManager);
        adapter = new ContractAdapter(mContext);
        recy_contract.setAdapter(adapter);
        // The adapter reports item taps back through doDetailClick.
        adapter.setConvertViewClickInterface(this);
        // Closed right away when there is no network or the request fails, otherwise one second
        // after any reply.
        myDialog.dialogShow();
        getContractList();
    }

    @Override
    public void initLinstener() {

    }

    /**
     * The MAIN thread mode delivers the event on the UI thread, so the reload can touch views.
     * Only a refresh flag of 1 reloads; any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ContractEvent event) {
        if (event.getIsRefresh() == 1) {
            getContractList();
        }
    }



    /**
     * Posts the contract id to the detail endpoint; on a usable reply it starts the web activity,
     * and on every other outcome it shows a toast and stays on this screen.
     */
    private void getEtcContractDetail(final String idContract) {
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.GET_DETAIL)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("id", idContract)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // An empty body gets its own message. The first-character check sends
                            // a body that is not a JSON object to the error toast instead of the
                            // parser.
                            if (response.length() > 0) {
                                Logger.i("getEtcContractDetail=", response.toString());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        boolean result = jsonObj.getBoolean("result");
                                        if (result == true) {
                                            String obj = jsonObj.getString("obj");
                                            // Only "obj" is checked for content, but Gson parses
                                            // the whole response into ContractDetail, not just
                                            // "obj".
                                            if (obj != null && !obj.equals("")) {
                                                ContractDetail contractDetail = new Gson().fromJson(response.toString(), ContractDetail.class);
                                                Intent intent = new Intent(MContract_Activity.this, Creat_Contrac_WebActivity.class);
                                                // The page URL is apkHttpHead plus a fixed path. The
                                                // web activity gets the URL, the parsed detail and
                                                // the id under the keys "url", "contractDetail" and
                                                // "idContract".
                                                String contract_url = HttpConstant.apkHttpHead + "/app/phone.html";
                                                intent.putExtra("url", contract_url);
                                                intent.putExtra("contractDetail", contractDetail);
                                                intent.putExtra("idContract", idContract);
                                                startActivity(intent);
                                            } else {
                                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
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
    public void onDestroy() {
        // Closes the dialog so it does not outlive the activity; the unregister matches the
        // register in loadLayout.
        myDialog.dialogDismiss();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Fetches the contract list and refreshes the adapter. With no network it clears the list and
     * sets the data layout's refresh click to call this method again.
     */
    private void getContractList() {
        if (NetUtil.hasNetwork(mContext)) {
            common_data.setRight();
            OkHttpUtils
                    .post()
                    .url(HttpConstant.GET_CONTRACT)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            e.printStackTrace();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("consumption_response1=", response.toString());
                                // A body whose first character is not a brace goes to the error
                                // toast without parsing. The delayed dialog dismiss below still
                                // runs on that path.
                                if (response.toString().substring(0, 1).equals("{")) {
                                    JSONObject jsonObj = JSONObject.parseObject(response);
                                    final boolean result = jsonObj.getBoolean("result");
                                    if (result == true) {
                                        String data = jsonObj.getString("obj");
                                        if (data != null && !data.equals("")) {
                                            Contract contract = new Gson().fromJson(response, Contract.class);

                                            final List<Contract.ObjBean> list = contract.getObj();
                                            // Clearing and refilling in place keeps the adapter's
                                            // reference valid. An empty reply leaves myList empty,
                                            // so old rows disappear.
                                            if (myList.size() > 0) {
                                                myList.removeAll(myList);
                                            }
                                            if(list.size()>0){
                                                myList.addAll(list);
                                            }

                                            adapter.setListData(myList);
                                            // The adapter is notified after 1000 ms. When the
                                            // reply holds no items, for example a list of size 0,
                                            // the data layout shows the nodata image and a fixed
                                            // message whose click listener does nothing.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter.notifyDataSetChanged();
                                                    if (list.size() == 0) {
                                                        common_data.setdataerrorImg(R.mipmap.nodata);
                                                        common_data.setOnDataerrorClickListener("您签订的是纸质合同，电子合同暂未上线，\n敬请期待~", new DataLayout.onDataerrorClickListener() {
                                                            @Override
                                                            public void onClick() {
                                                            }
                                                        });
                                                    }
                                                }
                                            }, 1000);

                                        } else {
                                            CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
                                        // When "result" is false, the message is shown first, then
                                        // "code" is read. For example, a code of "401" opens the
                                        // login screen with SINGLE_TOP and finishes this activity;
                                        // other codes leave it open.
                                        String codeT = jsonObj.getString("code");
                                        if (codeT != null && !codeT.equals("")) {
                                            int code = Integer.valueOf(codeT);
                                            // Session no longer valid: go back to login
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
                            } else {
                                CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
                            }
                            // This runs at the end of every onResponse path, success or error
                            // toast, so the dialog always closes one second later. onError closes
                            // it at once instead.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.dialogDismiss();
                                }
                            }, 1000);
                        }
                    });
        } else {
            // With no network, the dialog is closed and the list is emptied with the adapter
            // notified, so no stale rows remain behind the toast.
            myDialog.dialogDismiss();
            myList.removeAll(myList);
            adapter.notifyDataSetChanged();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
            // Sets the data layout's refresh click to call getContractList, so the user can retry
            // once a connection is back.
            common_data.setOnRefreshClickListener(new DataLayout.onRefreshClickListener() {
                @Override
                public void onClick() {
                    getContractList();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page timer that onPause ends with the same name.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    /**
     * The position is not used; only the id reaches the detail request.
     */
    @Override
    public void doDetailClick(int position, String idContract) {
        getEtcContractDetail(idContract);
    }
}
