/*
 * Shows four full-screen intro images in a ViewPager and routes the user on from a start button
 * that is visible only on the last page. onCreate sets up the window and loads the image ids and
 * preferences, then initView builds one ImageView per image and clears the first-coming flag. A
 * tap on the start button, if not too soon after the previous tap, opens the main tab screen for a
 * logged-in user or the login screen otherwise, and finishes this activity.
 */
package com.garvarex.tutor.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.BasePagerAdapter;
import com.garvarex.tutor.app.CustomApplcation;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * app引导页
 */
public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ImageView startButton;
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	private ArrayList<View> views;
	private int[] images;
	private final String mPageName = "WelcomeActivity";
	protected SharePreferenceUtil spUtil;
	protected CustomApplcation mApplication;
	private String X_API_KEY;
	private long lastClickTime ;

	private int width = 100, height = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);

		images = new int[]{R.mipmap.welecom01, R.mipmap.welecom02, R.mipmap.welecom03, R.mipmap.welecom04};
		mApplication = CustomApplcation.getInstance();

		spUtil = mApplication.getSpUtil();

		X_API_KEY = spUtil.getOneyKey();

		initView();

		PushAgent.getInstance(this).onAppStart();

	}

	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		startButton = (ImageView) findViewById(R.id.start_Button);
		startButton.setOnClickListener(this);
		views = new ArrayList<View>();

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		width = metric.widthPixels;
		// Height keeps a 1080:426 ratio to the screen width with integer division; for example, a
		// 720-pixel-wide screen gives 720*426/1080 = 284.
		height = width * 426 / 1080;

		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(images[i]);
			ViewPager.LayoutParams params = new ViewPager.LayoutParams();
			params.width = width;
			params.height = height;
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			views.add(imageView);

		}
		pagerAdapter = new BasePagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// The flag is cleared as soon as the pages are built, before the user reaches the start
		// button.
		spUtil.setFristComing(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_Button:
			// Goes ahead only when isFastDoubleClick returns true, that is when more than 500 ms
			// have passed since the previous tap.
			if (isFastDoubleClick()) {
				if (spUtil.isLogin()) {

					Intent intent = new Intent(this, MainTabActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}else {
					Intent intent = new Intent(this, MLogin_Activity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// Returns true for a tap more than 500 ms after the last one and false otherwise; the time
		// is stored in both cases, so taps 300 ms apart keep returning false. The first tap
		// compares against 0 and returns true.
		if (time - lastClickTime > 500) {
			lastClickTime = time;
			return true;
		}
		lastClickTime = time;
		return false;

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int page) {
		// Index 3, the last of the four images, is the only page that shows the start button.
		if (page == images.length - 1) {
			startButton.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records both a page view under mPageName and the activity session; onPause ends both.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);

	}
}
