/*
 * Shows a contract in two WebViews, collects a handwritten customer signature, and runs the server
 * calls that record the signature and turn the contract into a stored PDF. Contract data arrives
 * as a serialized ContractDetail in the launching intent. initContract flattens it once into the
 * shared contractBeans, which is pushed as JSON into each page when it finishes loading and which
 * pages can extend through the getHtmls bridge. Signing runs as a fixed chain: the popup drawing,
 * saveBitmapFile, uploadFile, customerSignature with status "1", then a ConfirmFinishEvent that
 * this activity receives itself to stamp the signature, refresh the page and call createPdf, whose
 * returned filename goes to savePdf. Refusing skips the upload and calls customerSignature with
 * status "2" and an empty picture. Every request carries the token, session id and a loginWay
 * header, and every response is parsed only when it starts with "{", acting on its "result" flag.
 */
package com.garvarex.tutor.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ConfirmFinishEvent;
import com.garvarex.tutor.event.ContractEvent;
import com.garvarex.tutor.model.ContractBean;
import com.garvarex.tutor.model.ContractDetail;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.GetData;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.MyDialog;
import com.garvarex.tutor.view.PopupWindowUtil;
import com.garvarex.tutor.view.signature.SignatureView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import id.zelory.compressor.Compressor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Creat_Contrac_WebActivity extends Base_SwipeBackActivity implements View.OnClickListener {

    /**
     * Page name reported to MobclickAgent in both onResume and onPause, so the start and end
     * events pair up under the same string.
     */
    private final String mPageName = "WebActivity";
    /**
     * Overwritten in initView by the "url" intent extra before initWebView uses it.
     */
    private String url = "https://www.baidu.com/";
    private String fromPage = "";

    /**
     * Main contract page; it alone gets the JSON refresh after signing and is the one paused,
     * resumed and destroyed with the activity.
     */
    @BindView(R.id.wv_content)
    WebView webView;

    /**
     * Second page, loaded from the server's pad contract path; it shares this activity as its
     * "Android" bridge and receives the same contract JSON whenever it finishes loading.
     */
    @BindView(R.id.wv_pad)
    WebView wv_pad;

    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.btn_jujue)
    Button btn_jujue;

    /**
     * Row holding btn_next and btn_jujue; initContract shows it only while parentSignState is "0",
     * and customerSignature hides it after any accepted sign or refusal.
     */
    @BindView(R.id.ll_button)
    LinearLayout ll_button;

    /**
     * Contract id from the intent; sent as "id" by customerSignature and savePdf and copied into
     * the bean by initContract.
     */
    String idContract = "";
    /**
     * Server path of the uploaded signature image, taken from ConfirmFinishEvent and stored on the
     * bean both as-is and with the imgHttpHead prefix.
     */
    String customerSignature = "";

    ContractDetail contractDetail = null;
    /**
     * Last HTML handed over by a page through getHtmls.
     */
    String pdfHtml = "";
    /**
     * Shared contract model built once by testEvaluateJavascript; getHtmls, onEventAsync and the
     * PDF request all read or change this same instance.
     */
    ContractBean contractBeans = null;
    protected SharePreferenceUtil spUtil;
    /**
     * Token read from spUtil and sent as the "token" header on every request.
     */
    private String X_API_KEY;
    /**
     * Busy dialog shown before the signature upload; the upload and signature callbacks dismiss it
     * on each completion path.
     */
    private MyDialog myDialog = null;
    private PopupWindow popSubject = null;
    /**
     * Date-only format used to stamp signTime when the signature is confirmed; initContract uses
     * its own formats.
     */
    SimpleDateFormat df;

    @Override
    public void loadLayout() {
        // The layout must be set before ButterKnife.bind so the @BindView fields resolve.
        // Registering with EventBus here lets onEventAsync receive the ConfirmFinishEvent posted
        // later by customerSignature; onDestroy unregisters it.
        setContentView(R.layout.activity_confirm_webview);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        spUtil = mApplication.getSpUtil();
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(this, R.style.FullHeightDialog);
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("我的合同", R.mipmap.ic_left, new OnLeftButtonClickListener() {

            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        // Extras are read before either WebView starts loading, so initContract, which runs when a
        // page finishes, already sees contractDetail and idContract.
        Intent intent = getIntent();
        try {
            url = intent.getStringExtra("url");
            contractDetail = (ContractDetail) intent.getSerializableExtra("contractDetail");
            idContract = intent.getStringExtra("idContract");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The two pages load independently and each fires onPageFinished, so the contract JSON
        // push runs at least once per page.
        initWebView(webView, url);
        initWebView(wv_pad, HttpConstant.apkHttpHead + "/pad/contract.html");
        df = new SimpleDateFormat("yyyy-MM-dd");
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(WebView webView, String url) {
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(this, "Android");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // evaluateJavascript needs API 19, hence the annotation; this runs after every
            // finished load, including in-app navigations and the reloads triggered below.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                testEvaluateJavascript(view);
            }

            // Returning true in both branches means the WebView never navigates on its own. In-app
            // URLs are loaded explicitly, while others go to an ACTION_VIEW intent and the current
            // page is reloaded. The prefix test includes the trailing slash, so a URL equal to
            // apkHttpHead alone is sent out of the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只有学校服务器的页面在这里打开（页面可调用 Android 接口），其他地址交给外部打开
                if (!url.startsWith(HttpConstant.apkHttpHead + "/")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    view.reload();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

        });
        // The first load comes from loadUrl, which does not pass through shouldOverrideUrlLoading.
        webView.loadUrl(url);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initLinstener() {

    }

    /**
     * Bound to both buttons by ButterKnife; the work only proceeds when isFastDoubleClick returns
     * true. btn_next opens the signature popup, and btn_jujue skips drawing and posts status "2"
     * with an empty picture URL.
     */
    @OnClick({R.id.btn_jujue, R.id.btn_next})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next: {
                if (isFastDoubleClick()) {
                    choiceSubject(btn_next);
                }
            }
            break;
            case R.id.btn_jujue: {
                if (isFastDoubleClick()) {
                    customerSignature("", "2");
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Receives the ConfirmFinishEvent that customerSignature posts after a status "1" success, on
     * the main thread so the WebView can be touched; only isRefresh 1 is handled. It relies on
     * contractBeans having been built by an earlier page load. The bean is serialized once, and
     * that same JSON feeds both createPdf and the page update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEventAsync(ConfirmFinishEvent event) {
        if (event.getIsRefresh() == 1) {
            customerSignature = event.getCustomerSignature();

            contractBeans.setCustomerSignature(customerSignature);
            contractBeans.setCustomerSignatureName(HttpConstant.imgHttpHead + customerSignature);
            // Replaces any seconds-precision signTime set by initContract with today's date as
            // yyyy-MM-dd.
            contractBeans.setSignTime(df.format(new Date()));
            String jsonStr = new Gson().toJson(contractBeans);
            // createPdf only starts the request; the page update below runs without waiting for
            // its result.
            createPdf(jsonStr);
            Logger.i("jsonStr1=" + jsonStr);
            // Only the main page is refreshed here; the pad page keeps the JSON from its last
            // load.
            webView.evaluateJavascript("javascript:webViewAndroid(" + jsonStr + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.i("onReceiveValue value=" + value);
                }
            });
        }
    }

    /***
     * 签名弹窗显示
     *
     * @param v
     */
    private void choiceSubject(View v) {
        // A new view and popup are created on every call and popSubject is replaced, so the
        // listeners below always refer to the popup now on screen.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_sign, null);
        final SignatureView mSignaturePad = (SignatureView) view.findViewById(R.id.signature_pad);

        //清除***
        final TextView mClear = (TextView) view.findViewById(R.id.tv_clear);

        final TextView tv_fanhui = (TextView) view.findViewById(R.id.tv_fanhui);
        // onSigned enables clear and tv_fanhui, and onClear disables both again, so after clearing
        // nothing can be saved until a new stroke is drawn.
        mSignaturePad.setOnSignedListener(new SignatureView.OnSignedListener() {

            @Override
            public void onSigned() {
                mClear.setEnabled(true);
                tv_fanhui.setEnabled(true);
            }

            @Override
            public void onClear() {
                mClear.setEnabled(false);
                tv_fanhui.setEnabled(false);
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });

        //关闭***
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSubject.dismiss();
            }
        });

        //保存签名并上传***
        tv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the upload starts because uploadFile's callbacks
                // dismiss it, and the bitmap is written to a file first because the upload sends a
                // file. The popup closes at once while the request continues.
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                myDialog.dialogShow();
                uploadFile(saveBitmapFile(signatureBitmap));
                popSubject.dismiss();
            }
        });

        // Built from the application context; showAtLocation below centers it over the view passed
        // in.
        popSubject = PopupWindowUtil.getPopupWindow(getApplicationContext(), view);
        popSubject.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        /**
         * 点击弹窗外部时关闭弹窗
         */
        popSubject.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // When a touch outside the popup is reported as ACTION_OUTSIDE, it is consumed and
                // the popup closes; every other event returns false so the signature pad still
                // receives it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popSubject.dismiss();
                    return true;
                }
                return false;
            }
        });
        popSubject.update();
        // The animation style is set before showAtLocation, so the opening already uses
        // PopupAnimation.
        popSubject.setAnimationStyle(R.style.PopupAnimation);
        popSubject.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    /**
     * Called from page JavaScript as Android.getHtmls(...); bridge calls arrive on a WebView
     * background thread, not the UI thread. The HTML is stored both in pdfHtml and in
     * contractBeans, so the JSON later sent to createPdf carries it. contractBeans must already
     * exist, which holds once a page has finished loading with contract detail present.
     */
    @JavascriptInterface
    public void getHtmls(String htmlStr) {
        pdfHtml = htmlStr;
        contractBeans.setPdfHtml(htmlStr);
        Logger.i("onReceiveValue html=" + htmlStr);
    }

    /**
     * Runs after each page load in either WebView. When contractDetail was absent, initContract
     * returns null, Gson turns it into the text "null", the page receives webViewAndroid(null),
     * and the next load tries to build the bean again. The JSON is spliced into the script as a
     * literal argument, and the callback only logs whatever the function returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void testEvaluateJavascript(WebView webView) {
        // 两个页面都会加载完成，合同只建一次，免得丢掉已取得的 pdfHtml 和签名
        if (contractBeans == null) {
            contractBeans = initContract();
        }
        String jsonStr = new Gson().toJson(contractBeans);
        Logger.i("jsonStr=" + jsonStr);
        webView.evaluateJavascript("javascript:webViewAndroid(" + jsonStr + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logger.i("onReceiveValue value=" + value);
            }
        });
    }

    /**
     * Flattens contractDetail.getObj() into a new ContractBean, or returns null when either is
     * absent. Besides copying fields, it derives display values (dates, a subject total, the sign
     * time, a joined address and full image URLs) and sets the button row's visibility as a side
     * effect.
     */
    private ContractBean initContract() {
        ContractBean contractBean = null;
        if (contractDetail != null && contractDetail.getObj() != null) {
            ContractDetail.ObjBean obj = contractDetail.getObj();

            contractBean = new ContractBean();
            // Start and end are epoch milliseconds shown as yyyy-MM-dd in the device's default
            // time zone; for example 86400000 becomes 1970-01-02 when that zone is UTC.
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTimeInMillis(Long.valueOf(obj.getContractStartTime()));
            GregorianCalendar gc1 = new GregorianCalendar();
            gc1.setTimeInMillis(Long.valueOf(obj.getContractEndTime()));


            contractBean.setContractStartTime(sdfs.format(gc.getTime()));
            contractBean.setContractEndTime(sdfs.format(gc1.getTime()));


            contractBean.setJiaFangName(obj.getJiaFangName());
            contractBean.setStudentName(obj.getStudentName());
            contractBean.setStudentSex(obj.getStudentSex());
            // Keeps the raw sex code and adds the display name produced by GetData.convertSex.
            contractBean.setStudentSexName(GetData.convertSex(obj.getStudentSex()));
            contractBean.setStudentScholl(obj.getStudentScholl());
            contractBean.setStudentGrade(obj.getStudentGrade());

            contractBean.setParentsName(obj.getParentsName());
            contractBean.setRelationShip(obj.getRelationShip());
            contractBean.setParentsPhone(obj.getParentsPhone());
            contractBean.setParentsCard(obj.getParentsCard());
            contractBean.setAddress(obj.getAddress());
            contractBean.setAddressDetail(obj.getAddressDetail());

            contractBean.setSupplementLessonForm(obj.getSupplementLessonForm());
            contractBean.setSupplementLessonFormName(obj.getSupplementLessonFormName());
            contractBean.setRelationShipName(obj.getRelationShipName());
            contractBean.setPreferentialId(obj.getPreferentialId());
            contractBean.setPreferentialName(obj.getPreferentialName());

            contractBean.setContractMoney(obj.getContractMoney());
            contractBean.setPreferentialMoney(obj.getPreferentialMoney());
            contractBean.setContractPreferentialMoney(obj.getContractPreferentialMoney());
            contractBean.setAccountsReceivableMoney(obj.getAccountsReceivableMoney());
            contractBean.setActualReceivableMoney(obj.getActualReceivableMoney());
            contractBean.setTutoringSubject(obj.getTutoringSubject());
            contractBean.setStudentGradeName(obj.getStudentGradeName());
            contractBean.setContractType(obj.getContractType());

            contractBean.setLatitude(obj.getLatitude());
            contractBean.setLongitude(obj.getLongitude());
            contractBean.setSubjectValue(obj.getSubjectValue());
            contractBean.setEgsCount(obj.getEgsCount());
            contractBean.setUserSignature(obj.getUserSignature());
            contractBean.setPdfUrl(obj.getPdfUrl());

            contractBean.setCustomerSignature(obj.getCustomerSignature());
            // The nested givingSubject is copied into the bean's own GivingSubjectBean with
            // education, grade, subject and combined name.
            ContractBean.GivingSubjectBean givingSubjectBean = new ContractBean.GivingSubjectBean();

            givingSubjectBean.setEducation(obj.getGivingSubject().getEducation());
            givingSubjectBean.setGradeSubjectName(obj.getGivingSubject().getGradeSubjectName());
            givingSubjectBean.setGrade(obj.getGivingSubject().getGrade());
            givingSubjectBean.setSubject(obj.getGivingSubject().getSubject());
            contractBean.setGivingSubject(givingSubjectBean);

            // Receivable records are copied one by one into the bean's type, keeping the detail
            // list's order; an empty list gives an empty list in the bean.
            List<ContractDetail.ObjBean.EtcReceivableBean> etcReceivables = obj.getEtcReceivable();
            List<ContractBean.EtcReceivableBean> etcReceivableBeans = new ArrayList<>();
            for (int i = 0; i < etcReceivables.size(); i++) {
                ContractBean.EtcReceivableBean etcReceivable = new ContractBean.EtcReceivableBean();

                ContractDetail.ObjBean.EtcReceivableBean receiveble = etcReceivables.get(i);
                etcReceivable.setPayMoney(receiveble.getPayMoney());
                etcReceivable.setPayWay(receiveble.getPayWay());
                etcReceivable.setPayWayName(receiveble.getPayWayName());
                etcReceivable.setReceivableType(receiveble.getReceivableType());
                etcReceivable.setReceivableTypeName(receiveble.getReceivableTypeName());

                etcReceivable.setScreenshotsPhotoUrl(receiveble.getScreenshotsPhotoUrl());
                etcReceivable.setScreenshotsPhotoId(receiveble.getScreenshotsPhotoId());
                etcReceivable.setPayTime(receiveble.getPayTime());
                etcReceivable.setReceivalbeAuditState(receiveble.getReceivalbeAuditState());
                etcReceivable.setEtcReceivableId(receiveble.getEtcReceivableId());

                etcReceivable.setEtcContractId(receiveble.getEtcContractId());
                etcReceivable.setReceivalbeApprovalState(receiveble.getReceivalbeApprovalState());

                etcReceivableBeans.add(etcReceivable);
            }
            contractBean.setEtcReceivable(etcReceivableBeans);


            // Subjects are copied the same way while their counts are summed into
            // subjectTotalCount.
            List<ContractDetail.ObjBean.ContractSubjectInfoBean> contractSubjectInfo = obj.getContractSubjectInfo();
            List<ContractBean.EtcContractSubjectBean> contractSubjects = new ArrayList<>();

            double subjectTotalCount = 0;

            for (int i = 0; i < contractSubjectInfo.size(); i++) {

                ContractBean.EtcContractSubjectBean etcContractSubject = new ContractBean.EtcContractSubjectBean();

                ContractDetail.ObjBean.ContractSubjectInfoBean objBeanSubject = contractSubjectInfo.get(i);

                etcContractSubject.setEducation(objBeanSubject.getEducation());
                etcContractSubject.setGrade(objBeanSubject.getGrade());
                etcContractSubject.setSubject(objBeanSubject.getSubject());
                etcContractSubject.setFacultyType(objBeanSubject.getFacultyType());
                etcContractSubject.setSubjectPrice(objBeanSubject.getSubjectPrice());

                etcContractSubject.setSubjectCount(objBeanSubject.getSubjectCount());
                etcContractSubject.setGradeSubjectName(objBeanSubject.getGradeSubjectName());
                etcContractSubject.setFacultyTypeName(objBeanSubject.getFacultyTypeName());
                // Counts are parsed with Double.valueOf, so fractions are kept: "10" and "5.5" add
                // up to 15.5.
                subjectTotalCount += (Double.valueOf(objBeanSubject.getSubjectCount()));

                // Gson leaves null fields out of its output, so an absent id is replaced by an
                // empty string to keep the field present in the JSON.
                if (objBeanSubject.getEtcContractSubjectId() == null) {
                    etcContractSubject.setEtcContractSubjectId("");
                } else {
                    etcContractSubject.setEtcContractSubjectId(objBeanSubject.getEtcContractSubjectId());
                }

                contractSubjects.add(etcContractSubject);
            }
            contractBean.setContractSubject(contractSubjects);
            contractBean.setId(idContract);
            // Concatenating a double always yields decimal form, so counts "10" and "5" are stored
            // as "15.0".
            contractBean.setSubjectTotalCount(subjectTotalCount + "");
            contractBean.setContractCreactTime(obj.getCreateTime());

            SimpleDateFormat ft2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            GregorianCalendar gc2 = new GregorianCalendar();
            // A sign date of 0 leaves signTime unset; otherwise it is formatted with seconds as
            // yyyy-MM-dd HH:mm:ss, unlike the date-only stamp onEventAsync writes later.
            if (obj.getParentSignDate() != 0) {
                gc2.setTimeInMillis(obj.getParentSignDate());
                contractBean.setSignTime(ft2.format(gc2.getTime()));
            }

            // Address and detail are joined with no separator.
            contractBean.setAddressName(obj.getAddress() + obj.getAddressDetail());

            // Both names prefix the stored path with imgHttpHead to give the page full image URLs.
            contractBean.setUserSignatureName(HttpConstant.imgHttpHead + obj.getUserSignature());
            contractBean.setCustomerSignatureName(HttpConstant.imgHttpHead + obj.getCustomerSignature());

            // parentSignState "0" shows the sign and refuse buttons and any other value hides
            // them; this runs only when the bean is first built.
            if (obj.getParentSignState().equals("0")) {
                ll_button.setVisibility(View.VISIBLE);
            } else {
                ll_button.setVisibility(View.GONE);
            }
        }
        return contractBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in loadUpLayout's EventBus call; of the two pages, only the main
        // WebView is destroyed here.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 页面开始
    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same page name. WebView.onResume is invoked
        // through reflection by method name, and a lookup or call failure is only printed.
        MobclickAgent.onPageStart(mPageName);
        try {
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    // 页面结束
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        try {
            // Mirrors onResume: ends the MobclickAgent page and pauses the main WebView through
            // reflection.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存pdf合同
     *
     * @param pdfUrl pdf地址
     */
    private void savePdf(String pdfUrl) {
        // Last step of the PDF chain: sends the contract id and the filename returned by createPdf
        // as form fields. Both true and false results only toast the server's message.
        Logger.i("pdfUrl=" + pdfUrl);
        // Without network nothing is sent and a long toast is shown instead.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.SAVE_PDF)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("id", idContract)
                    .addParams("pdfUrl", pdfUrl)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("savePdf=", response.toString());
                                try {
                                    // The length check above guarantees substring(0, 1) has a
                                    // character to read. If parsing fails or "result" is absent,
                                    // unboxing or parsing throws into the catch and the exception
                                    // message is toasted.
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {

                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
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
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available),
                    Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends the whole contract JSON as an application/json body to CREATE_PDF; this request sends
     * loginWay "4" where the others send "3". A true result with a non-empty "filename" hands that
     * name to savePdf, while a null or empty name, a false result or a non-JSON reply only shows a
     * toast.
     */
    private void createPdf(String contract) {
        Logger.i("createPdf=", contract.toString());
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.postString().url(HttpConstant.CREATE_PDF)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "4")
                    .mediaType(MediaType.parse("application/json"))
                    .content(contract)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("createPdf=", response.toString());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {

                                            String data = jsonObj.getString("filename");

                                            if (data != null && !data.equals("")) {
                                                savePdf(data);
                                            } else {
                                                CustomToast.ImageToast(mContext, "pdf路径为空！", Toast.LENGTH_SHORT);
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
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available),
                    Toast.LENGTH_LONG);
        }

    }

    /**
     * 上传签名图片
     */

    private void uploadFile(File file) {
        File compressedImageFile = null;
        try {
            // Compressor writes a smaller copy of the signature image, and that copy is what gets
            // uploaded. Any exception thrown while compressing or building the request is only
            // printed.
            compressedImageFile = new Compressor(this).compressToFile(file);
            if (NetUtil.hasNetwork(mContext)) {

                Map<String, String> params = new HashMap<>();
                params.put("uploadType", "3");
                params.put("fileType", "0");

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("token", X_API_KEY);
                headers.put("sessionid", spUtil.getSessionId());
                headers.put("loginWay", "3");

                // The copy is sent under the form part "file" with the fixed name
                // userSignature.jpg, along with the upload type and file type params and the usual
                // headers.
                PostFormBuilder postFormBuilder = OkHttpUtils.post().addFile("file", "userSignature.jpg", compressedImageFile);

                // Tagged with this activity; the connect, write and read timeouts are each 40000
                // ms, that is 40 seconds.
                postFormBuilder.url(HttpConstant.UPLOAD_IMAGE)
                        .tag(this)
                        .params(params)
                        .headers(headers)
                        .build()
                        .connTimeOut(40000)
                        .writeTimeOut(40000)
                        .readTimeOut(40000)
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                myDialog.dialogDismiss();
                                e.printStackTrace();
                                Logger.i("file fail" + id + " ///=" + e.getMessage() + "////=" + call.toString());
                                CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint),
                                        Toast.LENGTH_SHORT);

                            }

                            @Override
                            public void onResponse(String response, int id) {

                                if (response.length() > 0) {
                                    Logger.i("response上传成功=", response.toString());
                                    // On success "obj" is itself a JSON string. Its "url" becomes
                                    // the picture path for customerSignature with status "1",
                                    // which continues the signing chain.
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            String data = jsonObj.getString("obj");
                                            if (!data.equals("")) {
                                                JSONObject js = JSONObject.parseObject(data);

                                                String photoUrl = js.getString("url");
                                                String urlId = js.getString("urlId");

                                                customerSignature(photoUrl, "1");
                                            }
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"),
                                                    Toast.LENGTH_LONG);
                                            // On a false result, "code" decides whether the
                                            // session has ended: 401, 402 or 403 opens
                                            // MLogin_Activity as single-top and finishes this
                                            // screen, and other codes leave only the message
                                            // toast.
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                int code = Integer.valueOf(codeT);
                                                if (code == 403 || code == 402 || code == 401) {
                                                    //跳转到登录页面
                                                    Intent intent = new Intent(mContext, MLogin_Activity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                    startActivity(intent);
                                                    Creat_Contrac_WebActivity.this.finish();
                                                }
                                            }
                                        }
                                    } else {
                                        CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    CustomToast.ImageToast(mContext, "请求无结果",
                                            Toast.LENGTH_SHORT);
                                }
                                // Dismissed after every response branch, including the one that
                                // went on to customerSignature, whose own callbacks dismiss the
                                // dialog again.
                                myDialog.dialogDismiss();
                            }
                        });
            } else {
                myDialog.dialogDismiss();
                CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available),
                        Toast.LENGTH_LONG);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 客户签名（本人已签）
     *
     * @param picUrl
     * @param status 本人签名传‘1’，拒绝签名传‘2’
     */
    private void customerSignature(final String picUrl, final String status) {
        // Posts the picture path, contract id and parentSignState to CUSTOMER_SIGNATURE. Both
        // parameters are final because the callback reads them after this method has returned.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils.post().url(HttpConstant.CUSTOMER_SIGNATURE)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("customerSignature", picUrl)
                    .addParams("id", idContract)
                    .addParams("parentSignState", status)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("singleInfo=", response.toString());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        // On a true result the buttons are hidden for either
                                        // status. Only status "1" posts ConfirmFinishEvent, which
                                        // onEventAsync in this activity turns into the PDF
                                        // request. ContractEvent(1) is posted in both cases for
                                        // any other subscribers.
                                        if (jsonObj.getBoolean("result")) {
                                            ll_button.setVisibility(View.GONE);
                                            if (status.equals("1")) {
                                                EventBus.getDefault().post(new ConfirmFinishEvent(1, picUrl));
                                            }
                                            EventBus.getDefault().post(new ContractEvent(1));
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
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
                            // Dismissed on every response path; onError and the no-network branch
                            // dismiss it on their own.
                            myDialog.dialogDismiss();
                        }
                    });
        } else {
            myDialog.dialogDismiss();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available),
                    Toast.LENGTH_LONG);
        }
    }


    /**
     * Resolves the app-specific external Pictures directory through getExternalFilesDir and
     * creates it with mkdir when it does not exist. A failed mkdir is only logged, and a File is
     * returned either way.
     */
    public File getAlbumStorageDir(String albumName) {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "");
        if (!file.exists() && !file.mkdir()) {
            Log.e("SignaturePad", "Directory not created");
        }
        File image = new File(file, "");

        return image;
    }

    /**
     * Writes the signature as a JPEG at quality 100 into that directory, named after the current
     * time in milliseconds; for example, time 1000 gives Signature_1000.jpg. An IOException is
     * printed and the File is still returned, so uploadFile receives the path in both cases.
     */
    private File saveBitmapFile(Bitmap bitmap) {
        File file = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


}
