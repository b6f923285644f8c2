/*
 * Runs the home screen. It sizes a banner and an info image to the screen width, then fetches
 * banner ads and today's and next course plans over HTTP. It shows them in a ConvenientBanner and
 * two horizontal, snapping RecyclerViews. The callbacks share one loading dialog, the token and
 * session id kept in spUtil, and the myList and nextList fields handed to the adapters. The plans
 * are reloaded on retry taps, after a course is confirmed, and on EventBus events received between
 * onStart and onStop. The banner and plan requests send the user to the login screen when the
 * server answers with code 401, 402 or 403.
 */
package com.garvarex.tutor.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.NextCourseAdapter;
import com.garvarex.tutor.adapter.TodayCourseAdapter;
import com.garvarex.tutor.base.BaseActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ClassRoomEvent;
import com.garvarex.tutor.event.NextCourseEvent;
import com.garvarex.tutor.event.TodayCourseEvent;
import com.garvarex.tutor.jsbridge.JsToJumpUtil;
import com.garvarex.tutor.model.BannerBean;
import com.garvarex.tutor.model.RememberIndex;
import com.garvarex.tutor.model.TodayCourse;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.updatesoft.UpdateManager;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.PermissionUtils;
import com.garvarex.tutor.util.ScreenUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.MyDialog;
import com.garvarex.tutor.view.ObservableScrollView;
import com.garvarex.tutor.view.snaphelper.MySnapHelper;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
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
 * Clicks reach onClick through the listeners set up by the view binder. The adapter interface
 * supplies convertViewClick for live playback and confirmCourse for course confirmation.
 */
public class HomeTabActivity extends BaseActivity implements View.OnClickListener, TodayCourseAdapter.ConvertViewClickInterface {
	@BindView(R.id.scrollView_main)
	ObservableScrollView scrollViewMain;
	@BindView(R.id.home_banner)
	ConvenientBanner homeBanner;
	@BindView(R.id.rl_banner)
	RelativeLayout rl_banner;
	@BindView(R.id.img_bg)
	ImageView imgBg;
	@BindView(R.id.rl_learning_report)
	LinearLayout rlLearningReport;
	@BindView(R.id.rl_rili)
	LinearLayout rlRili;
	@BindView(R.id.relativeLayout2)
	LinearLayout relativeLayout2;
	@BindView(R.id.tv_zhishi)
	TextView tvZhishi;
	@BindView(R.id.view_line5)
	View viewLine5;
	@BindView(R.id.rv_today)
	RecyclerView rvToday;
	@BindView(R.id.rl_today)
	RelativeLayout rlToday;
	@BindView(R.id.tv_xiaci)
	TextView tvXiaci;
	@BindView(R.id.view_line6)
	View viewLine6;
	@BindView(R.id.rv_next)
	RecyclerView rvNext;
	@BindView(R.id.rl_yirenzheng)
	RelativeLayout rlYirenzheng;
	/**
	 * One loading dialog shared by the banner, plan and retry paths. Each of these callbacks
	 * dismisses it.
	 */
	private MyDialog myDialog;
	protected SharePreferenceUtil spUtil;
	/**
	 * Filled once in initView, and its widthPixels value sizes both the banner and img_zixun.
	 */
	private DisplayMetrics outMetrics;
	private String X_API_KEY;
	@BindView(R.id.tv_no_data1)
	TextView tvNoData1;
	@BindView(R.id.tv_no_data2)
	TextView tvNoData2;
	@BindView(R.id.img_zixun)
	ImageView img_zixun;

	@Override
	public void loadLayout() {
		// The content view must be set before binding, because each required lookup fails when its
		// id is not yet in the layout.
		setContentView(R.layout.activity_hometab);

		ButterKnife.bind(this);
	}

	@Override
	public void initLinstener() {

	}

	@Override
	public void onBackPressed() {
		// Back presses go to mApplication.shutDown instead of the default finish of this activity.
		mApplication.shutDown(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same mPageName, so the analytics page
		// timing opens and closes symmetrically.
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Balances the register in onStart. Events posted while the activity is stopped are lost,
		// except sticky ones, which arrive at the next registration.
		EventBus.getDefault().unregister(this);
	}

	private final String mPageName = "HomeTabActivity";

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}


	@Override
	public void initView() {
		// Relies on the views bound by loadLayout, and it must set up both adapters before
		// getCoursePlanList runs. The no-network branch of that method uses adapter at once.
		spUtil = mApplication.getSpUtil();
		// Each request sends the token stored when it is made, so a token later saved by
		// getBannerData is the one sent.
		X_API_KEY = spUtil.getOneyKey();
		myDialog = new MyDialog(HomeTabActivity.this, R.style.FullHeightDialog);
		outMetrics = new DisplayMetrics();
		// Fills outMetrics with the display size in pixels, which the two layouts below use.
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		ScreenUtil.init(mContext);
		ScreenUtil util = ScreenUtil.getInstance();


		RelativeLayout.LayoutParams imglp = (RelativeLayout.LayoutParams) img_zixun.getLayoutParams();
		imglp.width = outMetrics.widthPixels - util.dip2px(26);
		// The image keeps a 710:120 aspect ratio, and the multiply comes before the integer
		// divide. For example, a 1080 px screen with a 78 px margin gives a width of 1002 and a
		// height of 1002*120/710 = 169.
		imglp.height = imglp.width * 120 / 710;
		img_zixun.setLayoutParams(imglp);

		// banner
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_banner.getLayoutParams();
		lp.width = outMetrics.widthPixels;
		// The banner spans the full width at a 750:328 ratio. For example, 1080*328/750 = 472 px
		// tall.
		lp.height = outMetrics.widthPixels * 328 / 750;
		rl_banner.setLayoutParams(lp);

		// Can start before the adapters exist, because its callback only uses homeBanner, spUtil
		// and the dialog.
		getBannerData();

		rvToday.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		adapter = new TodayCourseAdapter(this);
		adapter.setConvertViewClickInterface(this);
		MySnapHelper mLinearSnapHelper = new MySnapHelper();
		mLinearSnapHelper.attachToRecyclerView(rvToday);
		rvToday.setAdapter(adapter);

		rvNext.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		nextCourseAdapter = new NextCourseAdapter(this);
		MySnapHelper mLinearSnapHelper2 = new MySnapHelper();
		mLinearSnapHelper2.attachToRecyclerView(rvNext);
		rvNext.setAdapter(nextCourseAdapter);

		// getCoursePlanList never shows the dialog itself. Callers that want the spinner show it
		// first, as the retry taps do.
		myDialog.dialogShow();
		getCoursePlanList();
	}


	/**
	 * ConvenientBanner uses one instance per banner page. The class is an inner class so that
	 * Picasso can use HomeTabActivity.this as its context.
	 */
	public class LocalImageHolderView implements Holder<BannerBean.ObjBean> {
		/**
		 * Created by createView and reused by UpdateUI, so UpdateUI depends on createView having
		 * run on the same holder.
		 */
		private ImageView imageView;

		@Override
		@RequiresApi(api = Build.VERSION_CODES.KITKAT)
		public View createView(Context context) {
			//你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, int position, BannerBean.ObjBean adOneBean) {
			if (adOneBean != null) {
				// The full image URL is HttpConstant.imgHttpHead plus the bean's relative path.
				// default_pic shows while the image loads and when the load fails.
				Picasso.with(HomeTabActivity.this).load(HttpConstant.imgHttpHead + adOneBean.getAdvertisingUrl())
						.placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(imageView);
				Logger.i("path=" + HttpConstant.imgHttpHead + adOneBean.getAdvertisingUrl());
			} else {
				// A null bean gets the default picture, and no request is made.
				imageView.setImageResource(R.mipmap.default_pic);
			}
		}
	}

	private void getBannerData() {
		myDialog.dialogShow();
		OkHttpUtils.post().url(HttpConstant.GET_BANNER)
				.addHeader("token", spUtil.getOneyKey())
				.addHeader("sessionid", spUtil.getSessionId())
				.addHeader("loginWay", "3")
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				myDialog.dialogDismiss();
				// Network failure hides the banner. Any response, even one that fails to parse,
				// makes it visible again below.
				homeBanner.setVisibility(View.GONE);
				CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
			}

			@Override
			public void onResponse(String response, int id) {
				// the response carries token and session id, so only its length is logged
				Logger.i("banner==" + response.length());
				myDialog.dialogDismiss();
				homeBanner.setVisibility(View.VISIBLE);
				if (response.length() > 0) {
					try {
						// Only a body whose first character is "{" is parsed as a JSON object. Any
						// other non-empty text gets the generic error toast.
						if (response.toString().substring(0, 1).equals("{")) {
							JSONObject jsonObj = JSONObject.parseObject(response);
							Boolean result = jsonObj.getBoolean("result");
							if (result) {
								String token = jsonObj.getString("token");
								// A token or session id that is missing or empty leaves the stored
								// value unchanged.
								if (token != null && !token.equals("")) {
									spUtil.setOneyKey(token);
								}
								String sessin = jsonObj.getString("sessionid");
								if (sessin != null && !sessin.equals("")) {
									spUtil.setSessionId(sessin);
								}
								String data = jsonObj.getString("obj");
								if (data != null && !data.equals("")) {
									// obj is only checked as a string here. The whole response is
									// then parsed again into BannerBean.
									BannerBean bannerBean = JSON.parseObject(response.toString(), BannerBean.class);
									initBanner(bannerBean);
								}
							} else {
								CustomToast.ImageToast(HomeTabActivity.this, jsonObj.getString("message"), Toast.LENGTH_LONG);
								String codeT = jsonObj.getString("code");
								if (codeT != null && !codeT.equals("")) {
									// A non-numeric code makes Integer.valueOf throw, which the
									// catch below turns into a toast. Only 401, 402 and 403
									// redirect to login.
									int code = Integer.valueOf(codeT);
									if (code == 403 || code == 402 || code == 401) {
										Intent intent = new Intent(mContext, MLogin_Activity.class);
										// SINGLE_TOP reuses the login activity if it is already at
										// the top of the stack, and finish then removes this
										// screen.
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
						// Any parse or conversion failure inside the try ends here and shows the
						// exception's message as a toast.
						CustomToast.ImageToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
					}
				} else {
					CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
				}
			}
		});
	}

	TodayCourseAdapter adapter;

	/**
	 * Posts the delayed dialog dismissal. handler, declared further down, posts the delayed list
	 * refresh. Both are created on the thread that constructs the activity.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Without network, it clears today's list, shows both no-data views and toasts at once. With
	 * network, it posts the plan request, and only a JSON object with result true and a non-empty
	 * obj updates the lists.
	 */
	private void getCoursePlanList() {
		if (NetUtil.hasNetwork(mContext)) {
			OkHttpUtils.post().url(HttpConstant.PLANLIST)
					.addHeader("token", spUtil.getOneyKey())
					.addHeader("sessionid", spUtil.getSessionId())
					.addParams("loginWay", "3")
					.build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					myDialog.dialogDismiss();
					e.printStackTrace();
					CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
				}

				@Override
				public void onResponse(String response, int id) {
					if (response.length() > 0) {
						Logger.i("live_response1=", response.toString());
						if (response.toString().substring(0, 1).equals("{")) {
							JSONObject jsonObj = JSONObject.parseObject(response);
							Boolean result = jsonObj.getBoolean("result");
							if (result) {
								if (!jsonObj.getString("obj").equals("")) {
									TodayCourse todayCourse = new Gson().fromJson(response, TodayCourse.class);
									List<TodayCourse.ObjBean.TodayCoursePlanBean> list = todayCourse.getObj().getTodayCoursePlan();
									List<TodayCourse.ObjBean.NextCoursePlanBean> nextList = todayCourse.getObj().getNextCoursePlan();


									// Both no-data views are hidden first. The delayed task below
									// shows them again only for an empty list.
									tvNoData1.setVisibility(View.GONE);
									tvNoData2.setVisibility(View.GONE);

									// Calling removeAll with the list itself empties it. The same
									// list object is handed to the adapter on every reload.
									myList.removeAll(myList);
									myList.addAll(list);
									adapter.setListData(myList);


									HomeTabActivity.this.nextList.removeAll(HomeTabActivity.this.nextList);
									HomeTabActivity.this.nextList.addAll(nextList);
									nextCourseAdapter.setListData(HomeTabActivity.this.nextList);

									// The adapters are notified 1000 ms later. Inside the task,
									// list and nextList are the locals parsed from this response,
									// because the local nextList shadows the field. So an empty
									// todayCoursePlan array, for example, brings back tvNoData1.
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {

											adapter.notifyDataSetChanged();
											nextCourseAdapter.notifyDataSetChanged();
											if (list.size() == 0) {

												tvNoData1.setVisibility(View.VISIBLE);
											}
											if (nextList.size() == 0) {
												tvNoData2.setVisibility(View.VISIBLE);
											}
										}
									}, 1000);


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
										myDialog.dialogDismiss();
										// Same login redirect as in getBannerData. Here the dialog
										// is dismissed before this activity finishes.
										mContext.finish();
									}
								}
							}
						} else {
							CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
						}
					} else {
						CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
					}
					// Runs for every response that reaches this point, including the error toasts.
					// It hides the dialog at about the time the lists are redrawn.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							myDialog.dialogDismiss();
						}
					}, 1000);
				}
			});
		} else {
			myDialog.dialogDismiss();
			// Only today's list is cleared and redrawn, and nextList keeps its last contents. Both
			// no-data views appear as retry targets.
			myList.removeAll(myList);
			adapter.notifyDataSetChanged();
			CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);

			tvNoData1.setVisibility(View.VISIBLE);
			tvNoData2.setVisibility(View.VISIBLE);


		}
	}

	private Handler handler = new Handler();
	private List<TodayCourse.ObjBean.TodayCoursePlanBean> myList = new ArrayList<>();

	private List<TodayCourse.ObjBean.NextCoursePlanBean> nextList = new ArrayList<>();

	private void initBanner(BannerBean data) {


		// The pages come from data.getObj(), and the creator builds a fresh LocalImageHolderView
		// for each page.
		homeBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
			@Override
			public LocalImageHolderView createHolder() {
				return new LocalImageHolderView();
			}
		}, data.getObj())
				//设置两个点图片作为翻页指示器
				.setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						// The click is handled only when isFastDoubleClick() returns true. The
						// bean is then taken at position from the same list given to setPages, and
						// an empty link is ignored.
						if (isFastDoubleClick()) {
							BannerBean.ObjBean oneBean = data.getObj().get(position);
							Logger.i("link=" + oneBean.getBannerLink());
							if (!oneBean.getBannerLink().equals("")) {
								JsToJumpUtil.JsTo(oneBean.getBannerLink(), HomeTabActivity.this, oneBean.getLinkDes(), false);
							}
						}
					}
				});
		// Auto-turning starts only with two or more pages, every 5000 ms. A single page stays
		// still.
		if (data.getObj().size() > 1) {
			homeBanner.startTurning(5000);  //开始自动翻页
		}

	}

	@Override
	@OnClick({R.id.rl_learning_report, R.id.rl_rili, R.id.img_zixun, R.id.tv_no_data1, R.id.tv_no_data2})
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.rl_learning_report: //教学资料
				// Only these two destinations are gated by isFastDoubleClick(). img_zixun and the
				// two retry views act on every tap.
				if (isFastDoubleClick()) {
					intent = new Intent(this, Teaching_Materials_Activity.class);
					startActivity(intent);
				}
				break;
			case R.id.rl_rili: //上课时间
				if (isFastDoubleClick()) {
					intent = new Intent(this, MClassroom_Details_Activity.class);
					startActivity(intent);
				}
				break;
			case R.id.img_zixun: //资讯
				intent = new Intent(this, Information_Activity.class);
				startActivity(intent);
				break;
			case R.id.tv_no_data1:
				// Either retry view reloads both lists, because a single request returns today's
				// and next plans.
				myDialog.dialogShow();
				getCoursePlanList();
				break;
			case R.id.tv_no_data2:
				myDialog.dialogShow();
				getCoursePlanList();
				break;


		}
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Logger.i("clickCount=" + clickCount);
		// clickCount is 0 only at the first focus change of this instance, so the update check
		// runs at most once per activity, and only when the stored ignore flag is false. The
		// counter grows on both focus gain and focus loss.
		if (clickCount == 0) {
			try {
				boolean isIgnore = spUtil.getIsIgnore();
				if (!isIgnore) {
					new UpdateManager(this, rlYirenzheng).checkUpdate(1);
				}
			} catch (Exception e) {
				// A failure while reading the flag or checking for updates is only printed, so the
				// home screen stays usable.
				e.printStackTrace();
			}
		}
		clickCount++;
	}

	int clickCount = 0;

	@Override
	public void convertViewClick(final String rtmpPullUri) {
		// Playback needs both storage permissions. Otherwise they are requested with
		// PERMISSION_REQUEST_CODE, and the answer arrives in onRequestPermissionsResult.
		boolean checkResult = PermissionUtils.checkPermissionsGroup(mContext, permission);
		if (checkResult) {
			if (!rtmpPullUri.equals("")) {
				// An implicit intent with a custom action string, carrying the stream URI as "url"
				// and "localSource" as "type".
				Intent intent = new Intent("com.garvarex.tutor.videoplay.player");
				intent.putExtra("url", rtmpPullUri);
				intent.putExtra("type", "localSource");
				startActivity(intent);
				mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			} else {
				CustomToast.ImageToast(mContext, "直播地址有误！", Toast.LENGTH_LONG);
			}
		} else {
			PermissionUtils.requestPermissions(mContext, permission, PERMISSION_REQUEST_CODE);
		}
	}

	@Override
	public void confirmCourse(int position, String classRecordId) {
		updateParentConfirm(position, classRecordId);
	}

	private void updateParentConfirm(final int position, final String classRecordId) {
		if (NetUtil.hasNetwork(mContext)) {
			OkHttpUtils.post().url(HttpConstant.PARENT_CONFIRM)
					.addHeader("token", spUtil.getOneyKey())
					.addHeader("sessionid", spUtil.getSessionId())
					.addHeader("loginWay", "3")
					.addParams("classRecordId", classRecordId)
					.build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					e.printStackTrace();
					CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
				}

				@Override
				public void onResponse(String response, int id) {
					Logger.i("response=", response.toString());
					if (response.length() > 0) {
						if (response.toString().substring(0, 1).equals("{")) {
							JSONObject jsonObj = JSONObject.parseObject(response);
							Boolean result = jsonObj.getBoolean("result");
							// On success, the plans are reloaded and a sticky ClassRoomEvent(1) is
							// posted, so subscribers that register later still receive it. Then
							// the evaluation screen opens for this record. A response with result
							// false gives no feedback.
							if (result) {
								getCoursePlanList();
								EventBus.getDefault().postSticky(new ClassRoomEvent(1));
								CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
								Intent intent = new Intent(mContext, Release_Evaluation_Activity.class);
								intent.putExtra("classRecordId", classRecordId);
								intent.putExtra("fromPage", "todayCourse");
								startActivity(intent);
							}
						} else {
							CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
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

	private static final int PERMISSION_REQUEST_CODE = 1001;
	String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	NextCourseAdapter nextCourseAdapter;
	AlertDialog openAppDetDialog = null;

	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_REQUEST_CODE) {
			boolean isAllGranted = true;
			// Any single denial leads to the settings dialog. An empty grantResults array, as from
			// an interrupted request, leaves isAllGranted true, so no dialog appears.
			for (int grant : grantResults) {
				if (grant != PackageManager.PERMISSION_GRANTED) {
					isAllGranted = false;
					break;
				}
			}
			if (isAllGranted) {

			} else {
				showPermissionDialog();
			}
		}
	}

	private void showPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("" +
				getString(R.string.app_name) + "需要访问 \"外部存储器读写权限\"," + "否则会影响视频下载的功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
		builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// Opens this app's system details page through a package: URI, in a new task that
				// stays out of history and recents.
				intent.setData(Uri.parse("package:" + mContext.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(intent);
			}
		});
		// The dialog cannot be dismissed by back or an outside tap. The user must press one of the
		// two buttons, and either one closes it.
		builder.setCancelable(false);
		builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		// Only the first builder is turned into a dialog, and later calls reuse it. The showing
		// check keeps repeated denials from stacking copies.
		if (openAppDetDialog == null) {
			openAppDetDialog = builder.create();
		}
		if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
			openAppDetDialog.show();
		}
	}


	@Override
	public void onStart() {
		super.onStart();

		// EventBus rejects a second registration of the same subscriber, so the check prevents an
		// error when onStart runs again without a matching onStop.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)    //在ui线程执行
	public void onEventAsync(RememberIndex event) {
		Logger.i("switchType=" + event.getEvent());
		// Runs on the main thread despite its name. Only a RememberIndex event with value 4
		// reloads the plans.
		if (event.getEvent() == 4) {
			getCoursePlanList();
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)    //在ui线程执行
	public void onEventAsync(TodayCourseEvent event) {
		Logger.i("isRefresh=" + event.getIsRefresh());
		// As a sticky subscriber, this method receives the last posted TodayCourseEvent as soon as
		// onStart registers. An isRefresh of 1 reloads the plans, and because nothing here removes
		// the sticky event, every later onStart reloads them again.
		if (event.getIsRefresh() == 1) {
			getCoursePlanList();
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)    //在ui线程执行
	public void onEventAsync(NextCourseEvent event) {
		Logger.i("isRefresh=" + event.getIsRefresh());
		// Same sticky rule as the handler above, applied to NextCourseEvent.
		if (event.getIsRefresh() == 1) {
			getCoursePlanList();
		}
	}
}
