/*
 * Runs the first step of recovering or changing a password. The user enters an 11-character phone
 * number and asks the server for a verification code, then submits the phone and a 4-character
 * code for checking; a positive answer opens MForget_Pwd_Activity2 with that phone. The sessionid
 * returned by a successful send is kept in a field and sent as a header with the check, so sending
 * normally comes before checking. Listeners restyle the input frames and the send button as text
 * and focus change. initLinstener uses views found in initView, so it must run after it.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.MyCountTimer;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.MyDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 忘记密码更换
 *
 */
public class MForget_Pwd_Activity extends Base_SwipeBackActivity implements
		View.OnClickListener {

	/**
	 * Page name reported to MobclickAgent in onResume and onPause, which bracket each visible
	 * period of this page.
	 */
	private final String mPageName = "MForget_Pwd_Activity";

	private TextView btn_reg_send;
	private Button btn_login;
	private EditText et_reg_phone, et_reg_code;
	private String X_API_KEY;
	protected SharePreferenceUtil spUtil;
	/**
	 * Flag values for softinput: 1 shows the keyboard, and any other value hides it.
	 */
	private final int OPENSOFTINPUT = 1;
	private final int CLOSESOFTINPUT = 0;
	/**
	 * Shown before the send request and dismissed in every callback of both requests.
	 */
	private MyDialog myDialog = null;
	String sessionId = "";
	InputMethodManager imm;
	RelativeLayout llInfo01, rlCode;
	/**
	 * The extra "modify" picks the change-password title; any other value, or a missing extra,
	 * gives the forgot-password title.
	 */
	private String fromPage = "";

	@Override
	public void loadLayout() {
		setContentView(R.layout.activity_forget_pwd);
		// 将当前activity放到忘记密码activity集合里面
		SharePreferenceUtil.findPwdActivity.add(this);
	}

	@Override
	public void initView() {
		spUtil = mApplication.getSpUtil();
		X_API_KEY = spUtil.getOneyKey();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
		common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		myDialog = new MyDialog(this, R.style.FullHeightDialog);
		fromPage = getIntent().getStringExtra("fromPage");
		String title ;
		// Calling equals on the literal keeps a null fromPage safe: "modify".equals(null) is
		// false, so a missing extra falls through to the forgot-password title.
		if ("modify".equals(fromPage)) {
			title = "修改密码" ;
		} else {
			title = "忘记密码" ;
		}
		common_actionbar.setTitleAndLeftImageButton(title, R.mipmap.ic_left,
				new Base_SwipeBackActivity.OnLeftButtonClickListener() {

					@Override
					public void onClick() {
						AnimFinsh();
					}
				});

		et_reg_phone = (EditText) findViewById(R.id.et_reg_phone);
		et_reg_code = (EditText) findViewById(R.id.et_reg_code);
		btn_reg_send = (TextView) findViewById(R.id.btn_reg_send);
		btn_reg_send.setOnClickListener(this);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		llInfo01 = (RelativeLayout) findViewById(R.id.ll_info01); // 手机号输入框
		rlCode = (RelativeLayout) findViewById(R.id.rl_code);
	}

	@Override
	public void onClick(View v) {
		// Each button acts only when isFastDoubleClick returns true, and only after its local
		// input check passes; failing checks show their own toast and send nothing.
		switch (v.getId()) {
			case R.id.btn_reg_send: // 发送验证码
				if (isFastDoubleClick()) { //防止重复点击 调接口
					if (checkPhone()) {
						// The dialog is shown before the request starts, and either callback of
						// getCodeFromServer dismisses it.
						myDialog.dialogShow();
						getCodeFromServer(et_reg_phone.getText().toString().trim());
					}
				}
				break;
			case R.id.btn_login:
				if (isFastDoubleClick()) { //防止重复点击 调接口
					// 先验证手机号和验证码
					if (checkPhone_Code()) {
						checkCode(et_reg_phone.getText().toString().trim(), et_reg_code
								.getText().toString().trim());
					}
				}
				break;
		}
	}

	// 验证验证码是否正确
	private void checkCode(String phone, String code) {
		// Without a network, a long toast is shown and no request is made.
		if (NetUtil.hasNetwork(mContext)) {
			OkHttpUtils.post().url(HttpConstant.CHECK_CODE).addHeader("sessionid", sessionId)
					.addParams("phone", phone).addParams("yzm", code).build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							myDialog.dialogDismiss();
							CustomToast.ImageToast(mContext, getResources()
									.getString(R.string.exception_hint), Toast.LENGTH_SHORT);
						}

						@Override
						public void onResponse(String response, int id) {
							myDialog.dialogDismiss();
							// An empty body gives the "no result" toast; a body whose first
							// character is not "{" gives the "data error" toast without parsing.
							if (response.length() > 0) {
								Logger.i("response=", response.toString());
								// Any exception from parsing or reading the fields ends in the
								// catch toast; for example, a missing "result" makes getBoolean
								// return null, which throws when unboxed in the if.
								try {
									if (response.toString().substring(0, 1)
											.equals("{")) {
										JSONObject jsonObj = JSONObject
												.parseObject(response);
										if (jsonObj.getBoolean("result")) {
											// 跳转到设置密码
											Intent intent = new Intent(MForget_Pwd_Activity.this, MForget_Pwd_Activity2.class);
											// The phone whose code was checked goes along to the
											// next page, whatever the field holds now.
											intent.putExtra("phone", phone);
											// If MForget_Pwd_Activity2 is already on top of the
											// task, it is reused instead of a second copy being
											// stacked.
											intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
											startActivity(intent);
											// Slides the new page in from the right while this one
											// leaves to the left.
											mContext.overridePendingTransition(
													R.anim.in_from_right,
													R.anim.out_to_left);
										} else {
											CustomToast.ImageToast(
													MForget_Pwd_Activity.this,
													jsonObj.getString("message"),
													Toast.LENGTH_SHORT);
										}
									} else {
										CustomToast.ImageToast(mContext,
												"返回数据出错，请重试", Toast.LENGTH_SHORT);
									}
								} catch (Exception e) {
									e.printStackTrace();
									CustomToast.ImageToast(mContext, "数据异常请稍后再试",
											Toast.LENGTH_SHORT);
								}
							} else {
								CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);
							}
						}
					});
		} else {
			CustomToast.ImageToast(mContext, mContext.getResources().getString(
					R.string.network_is_not_available), Toast.LENGTH_LONG);
		}
	}

	// 发送验证码
	private void getCodeFromServer(String phone) {
		// Same network and response handling as checkCode, but the request carries only the phone
		// and no session header.
		if (NetUtil.hasNetwork(mContext)) {
			OkHttpUtils.post().url(HttpConstant.SEND_CODE).addParams("phone", phone).build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							myDialog.dialogDismiss();
							CustomToast.ImageToast(mContext, getResources()
									.getString(R.string.exception_hint), Toast.LENGTH_SHORT);
						}

						@Override
						public void onResponse(String response, int id) {
							myDialog.dialogDismiss();
							if (response.length() > 0) {
								Logger.i("response=", response.toString());
								try {
									if (response.toString().substring(0, 1)
											.equals("{")) {
										JSONObject jsonObj = JSONObject
												.parseObject(response);
										// The sessionid is stored only from a successful send,
										// so a refused one keeps the last code's. checkCode sends
										// this value as a header, and it stays "" until a code is
										// sent.
										if (jsonObj.getBoolean("result")) {
											sessionId = jsonObj
													.getString("sessionid");
											CustomToast.ImageToast(
													MForget_Pwd_Activity.this,
													jsonObj.getString("message"),
													Toast.LENGTH_SHORT);

											// After a successful send the button stops taking
											// focus, and a MyCountTimer is built on it with white
											// colors and 60, then started.
											btn_reg_send.setFocusable(false);
											MyCountTimer timeCount = new MyCountTimer(
													btn_reg_send,
													getResources().getColor(R.color.text_white),
													getResources().getColor(R.color.text_white),
													60);
											timeCount.start();
										} else {
											CustomToast.ImageToast(
													MForget_Pwd_Activity.this,
													jsonObj.getString("message"),
													Toast.LENGTH_SHORT);
										}
									} else {
										CustomToast.ImageToast(mContext,
												"返回数据出错，请重试", Toast.LENGTH_SHORT);
									}
								} catch (Exception e) {
									e.printStackTrace();
									CustomToast.ImageToast(mContext, "数据异常请稍后再试",
											Toast.LENGTH_SHORT);
								}
							} else {
								CustomToast.ImageToast(mContext, "请求无结果", Toast.LENGTH_SHORT);

							}
						}
					});
		} else {
			CustomToast.ImageToast(mContext, mContext.getResources().getString(
					R.string.network_is_not_available), Toast.LENGTH_LONG);
		}
	}

	// 检查手机是否为空 验证码是否为空
	public boolean checkPhone_Code() {

		// Checks run in a fixed order, and the first failure shows its toast and returns false:
		// empty phone, phone length not 11, empty code, code length not 4. For example, a
		// 10-character phone fails on format even when the code is empty. Only lengths of trimmed
		// text are checked, so " 13800138000 " passes as 11 characters.
		String reg_phone = et_reg_phone.getText().toString().trim();
		String reg_code = et_reg_code.getText().toString().trim();
		if (reg_phone.equals("")) {
			CustomToast.ImageToast(this, "手机号不能为空", Toast.LENGTH_SHORT);
			return false;
		} else if (!(reg_phone.equals("")) && reg_phone.length() != 11) {
			CustomToast.ImageToast(this, "手机号格式不正确", Toast.LENGTH_SHORT);
			return false;

		} else if (reg_code.equals("")) {
			CustomToast.ImageToast(this, "验证码不能为空", Toast.LENGTH_SHORT);
			return false;
		} else if (!(reg_code.equals("")) && reg_code.length() != 4) {
			CustomToast.ImageToast(this, "验证码格式不正确", Toast.LENGTH_SHORT);

			return false;
		} else {

			return true;
		}
	}

	// 检查手机是否为空
	public boolean checkPhone() {

		// Same phone rules as checkPhone_Code without the code checks; used before asking for a
		// code.
		String reg_phone = et_reg_phone.getText().toString().trim();
		if (reg_phone.equals("")) {
			CustomToast.ImageToast(this, "手机号不能为空", Toast.LENGTH_SHORT);
			return false;
		} else if (reg_phone.length() != 11) {
			CustomToast.ImageToast(this, "手机号格式不正确", Toast.LENGTH_SHORT);
			return false;

		} else {
			return true;
		}
	}

	@Override
	public void initLinstener() {
		// Returning false lets the EditText still handle the touch itself, so focus and the cursor
		// move as usual after the keyboard is asked for.
		et_reg_phone.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				et_reg_phone.setFocusableInTouchMode(true);
				softinput(et_reg_phone, OPENSOFTINPUT);
				return false;
			}
		});

		et_reg_code.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				et_reg_code.setFocusableInTouchMode(true);
				softinput(et_reg_code, OPENSOFTINPUT);
				return false;
			}
		});

		et_reg_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On gaining focus the frame is highlighted only if the field already has text; on
				// losing focus it is reset only when empty, so a filled field keeps its highlight.
				if (hasFocus) {//获得焦点
					if (!et_reg_phone.getText().toString().trim().isEmpty()) {//判断输入框内容不为空
						llInfo01.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
					} else {
						llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
					}
				} else {
					if (et_reg_phone.getText().toString().trim().isEmpty()) {//输入框内容为空
						llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
					}
				}
			}
		});

		et_reg_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {//获得焦点
					if (!et_reg_code.getText().toString().trim().isEmpty()) {//判断输入框内容不为空
						rlCode.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
					} else {
						rlCode.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
					}
				} else {
					if (et_reg_code.getText().toString().trim().isEmpty()) {//输入框内容为空
						rlCode.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
					}
				}
			}
		});

		et_reg_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Works on the untrimmed text, unlike checkPhone. Empty text resets both the frame
				// and the send button; exactly 11 characters highlights the button, and any other
				// nonzero length dims it while the frame stays highlighted.
				if (s.length() == 0) {
					llInfo01.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
					btn_reg_send.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
					btn_reg_send.setTextColor(getResources().getColor(R.color.text_more_color));
				} else {
					if (s.length() == 11) {//长度等于11位时高亮发送按钮
						btn_reg_send.setBackground(getResources().getDrawable(R.drawable.text_49c5db_shape));
						btn_reg_send.setTextColor(getResources().getColor(R.color.text_white));
					} else {
						btn_reg_send.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
						btn_reg_send.setTextColor(getResources().getColor(R.color.text_more_color));
					}

					llInfo01.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
				}
			}
		});

		et_reg_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The code frame is highlighted while any text is present and reset when the field
				// becomes empty; the button state is not touched here.
				if (s.length() > 0) {
					rlCode.setBackground(getResources().getDrawable(R.drawable.text_editview_style));
				} else {
					rlCode.setBackground(getResources().getDrawable(R.drawable.text_6a6a6a_shape));
				}
			}

		});
	}

	@Override
	public void softinput(EditText et, int isopen) {
		// Showing needs the EditText itself, while hiding uses its window token, so it works on
		// whichever field is passed.
		if (isopen == OPENSOFTINPUT) {
			imm.showSoftInput(et, 0);
		} else {
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so each visit is counted under mPageName.
		MobclickAgent.onPageStart(mPageName);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}
}
