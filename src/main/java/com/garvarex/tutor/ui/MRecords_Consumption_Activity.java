/*
 * Loads the signed-in user's consumption data from the server and shows it in two lists: one of
 * contract entries and one of cost entries. loadLayout must run before initView, because initView
 * starts the request, and the request sends the X_API_KEY token and the session id from spUtil,
 * both read in loadLayout. The response is checked in stages before Gson maps it into
 * ConsumeRecord. Those stages are: not empty, starts with "{", result flag true, and a non-empty
 * obj. The two lists are then appended to the backing lists. Codes 401, 402 and 403 send the user
 * to the login screen. With no network, both lists are emptied and a refresh listener retries the
 * request.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.ConsumeProAdapter;
import com.garvarex.tutor.adapter.ConsumeRecordAdapter;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.ConsumeRecord;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.ListViewUtility;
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

public class MRecords_Consumption_Activity extends Base_SwipeBackActivity{
	/**
	 * Analytics page key. It is reported by the paired page start and end calls in onResume and
	 * onPause.
	 */
	private final String mPageName = "MRecords_Consumption_Activity";
	/**
	 * Only used to dismiss the loading dialog one second after any response arrives.
	 */
	private Handler mHandler = new Handler();
	protected SharePreferenceUtil spUtil;
	private String X_API_KEY;
	/**
	 * Only used to post the delayed adapter refresh after a successful response.
	 */
	private Handler handler=new Handler();
    private MyDialog myDialog = null;
    
    DataLayout common_data;
    
    ListView lv_hetong;
    ListView lv_xiaofei;
    
    ConsumeRecordAdapter adapter;
    ConsumeProAdapter proAdapter;
    
    /**
     * Backing list shared with the contract adapter. It is filled by appending each response's
     * contracts and is emptied only on the offline path.
     */
    private List<ConsumeRecord.ObjBean.ContractVOListBean> myList = new ArrayList<ConsumeRecord.ObjBean.ContractVOListBean>();
    private List<ConsumeRecord.ObjBean.CostVOListBean> costList = new ArrayList<ConsumeRecord.ObjBean.CostVOListBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void loadLayout() {
    	setContentView(R.layout.activity_records_consumption);
    	// spUtil must be set here, since getConsumptionRecords reads the session id from it on
    	// every request, including retries.
    	spUtil =  mApplication.getSpUtil();
	 	X_API_KEY = spUtil.getOneyKey();
    }

	@Override
	public void initView() {
		myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
		common_data = (DataLayout) findViewById(R.id.common_actiondata);
		
		lv_hetong = (ListView) findViewById(R.id.lv_hetong);
		lv_xiaofei = (ListView) findViewById(R.id.lv_xiaofei);
		// 头部
		HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
		common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		common_actionbar.setTitleAndLeftImageButton(
				"消费记录", R.mipmap.ic_left,
				new OnLeftButtonClickListener() {
					@Override
					public void onClick() {
						AnimFinsh();
					}
				});
		adapter = new ConsumeRecordAdapter(mContext);
		proAdapter = new ConsumeProAdapter(mContext);
		lv_hetong.setAdapter(adapter);
		lv_xiaofei.setAdapter(proAdapter);
		// The dialog is shown before the request starts. It is dismissed on error, on the offline
		// path, or one second after a response.
		myDialog.dialogShow();
		getConsumptionRecords();
	}
	
	@Override
	public void initLinstener() {
	}
	
	@Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from staying attached to a destroyed activity if the
        // request is still pending.
        myDialog.dialogDismiss();
        super.onDestroy();
    }
	
	/**
	 * Posts the request with the token, session id and loginWay headers. Results, errors and auth
	 * failures are all handled inside the callback.
	 */
	private void getConsumptionRecords() {
		if (NetUtil.hasNetwork(mContext)) {
			common_data.setRight();
			OkHttpUtils.post()
					.url(HttpConstant.CONSUMPTION_RECORDS)
					.addHeader("token", X_API_KEY)
	                .addHeader("sessionid", spUtil.getSessionId())
	                .addHeader("loginWay", "3")
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							myDialog.dialogDismiss();
							 e.printStackTrace();
		                        CustomToast.ImageToast(mContext,
		                                mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
						}

						@Override
						public void onResponse(String response, int id) {
							// An empty body skips all parsing and only shows the "no result"
							// toast. The dialog is still dismissed by the delayed post below.
							if (response.length() > 0) {
								Logger.i("consumption_response1=",
										response.toString());
								// Only the first character is compared, so any body that does not
								// start with "{" is reported as bad data without being parsed.
								String result1 = response.toString()
										.substring(0, 1);
								if (result1.equals("{")) {
									JSONObject jsonObj = JSONObject
											.parseObject(response);
									if (jsonObj.getBoolean("result")) {
										String data = jsonObj
												.getString("obj");
										// obj is checked as a string with fastjson first. The
										// whole response is then parsed a second time with Gson
										// into the typed model.
										if (data != null && !data.equals("")) {
											ConsumeRecord consumption = new Gson().fromJson(response,ConsumeRecord.class);
											final List<ConsumeRecord.ObjBean.ContractVOListBean> list1 = consumption.getObj().getContractVOList();
											final List<ConsumeRecord.ObjBean.CostVOListBean> costVoList = consumption.getObj().getCostVOList();
											if(list1.size() > 0){
												myList.addAll(list1);
											}
											if(costVoList.size() > 0){
												costList.addAll(costVoList);
											}
											
											adapter.setListData(myList);
											proAdapter.setListData(costList);
											
											ListViewUtility.setListViewHeightBasedOnChildren(lv_hetong);
											ListViewUtility.setListViewHeightBasedOnChildren(lv_xiaofei);
											// Adapters are notified one second later. The empty
											// state appears only when both lists in this response
											// were empty. For example, 0 contracts and 2 costs
											// shows no empty image.
											handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                	adapter.notifyDataSetChanged();
                                                	proAdapter.notifyDataSetChanged();
													if (list1.size() == 0 && costVoList.size() == 0) {
														common_data.setdataerrorImg(R.mipmap.nodata);
                                                        common_data.setOnDataerrorClickListener("当前还没有消费记录哦~", new DataLayout.onDataerrorClickListener() {

                                                                    @Override
                                                                    public void onClick() {

                                                                    }
                                                                });
													}
												}
											}, 1000);
										} else {
											CustomToast.ImageToast(mContext,"返回数据出错，请重试", Toast.LENGTH_SHORT);
										}
									} else {
										CustomToast
												.ImageToast(
														mContext,
														jsonObj.getString("message"),
														Toast.LENGTH_SHORT);
										// The code arrives as a string and is parsed to an int.
										// For example, "401" becomes 401, which matches, so the
										// login activity is started with SINGLE_TOP and this
										// screen finishes. Any other code leaves the user on this
										// screen with only the toast.
										String codeT = jsonObj.getString("code");
										if (codeT != null && !codeT.equals("")) {
											int code = Integer.valueOf(codeT);
											if (code == 403 || code == 402 || code == 401) {
												Intent intent = new Intent(mContext,MLogin_Activity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
												startActivity(intent);
												finish();
											}
										}
									}
								} else {
									CustomToast.ImageToast(mContext,"返回数据出错，请重试", Toast.LENGTH_SHORT);
								}
							} else {
								CustomToast.ImageToast(mContext,"请求无结果", Toast.LENGTH_SHORT);
							}
							 // Runs for every response branch, so the dialog closes whether
							 // parsing succeeded or not.
							 mHandler.postDelayed(new Runnable() {
		                            @Override
		                            public void run() {
		                                myDialog.dialogDismiss();
		                            }
		                        }, 1000);// 延时1s后执行
						}
					});
		} else {
			// Offline path: the dialog closes at once and both backing lists are cleared before
			// the adapters are notified, so nothing stale is shown.
			myDialog.dialogDismiss();
			myList.removeAll(myList);
			adapter.notifyDataSetChanged();
			
			costList.removeAll(costList);
			proAdapter.notifyDataSetChanged();
			
			CustomToast.ImageToast(mContext,mContext.getResources().getString(R.string.network_is_not_available),Toast.LENGTH_LONG);
			// The retry calls getConsumptionRecords again, which rechecks the network, so tapping
			// refresh while still offline repeats this same branch.
			common_data.setOnRefreshClickListener(new DataLayout.onRefreshClickListener() {
				@Override
				public void onClick() {
					getConsumptionRecords();
				}
			});
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with onPageEnd in onPause so each visit is counted once.
        MobclickAgent.onPageStart(mPageName); //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
