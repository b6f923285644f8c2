/*
 * Shows a screen for browsing and downloading teaching documents. Startup posts a request for
 * grades and subjects, and the parsed reply reaches the handler as message 6. That message fills
 * the grade list and the subject grid, picks the first grade's first subject and requests that
 * pair's documents, whose reply comes back as message 7. Grade clicks, subject clicks and the
 * search button all read and change the shared gradeId, subjectId, subjectList, searchList and the
 * adapters. Tapping a document opens a saved copy if the stored "saveFiles" list holds its id;
 * otherwise the file is downloaded under basePath, recorded and then opened.
 */
package com.garvarex.tutor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.DocumentAdapter;
import com.garvarex.tutor.adapter.GradeAdapter;
import com.garvarex.tutor.adapter.SubjectAdapter;
import com.garvarex.tutor.base.BaseActivity;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.model.DocumentBean;
import com.garvarex.tutor.model.DownLoadMaterialsBean;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.ui.http.FileDisplayActivity;
import com.garvarex.tutor.ui.http.OkHttpUtil;
import com.garvarex.tutor.ui.http.ProgressListener;
import com.garvarex.tutor.util.NetUtil;
import com.garvarex.tutor.util.PermissionUtils;
import com.garvarex.tutor.util.ScreenUtil;
import com.garvarex.tutor.util.SharePreferenceUtil;
import com.garvarex.tutor.view.HeaderLayout;
import com.garvarex.tutor.view.MyDialog;
import com.garvarex.tutor.view.MyGridView1;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Teaching_Materials_Activity extends BaseActivity implements SubjectAdapter.SujectNameInterface, DocumentAdapter.OnItemClickListener {
    /**
     * Page name passed to MobclickAgent when the page starts in onResume and ends in onPause.
     */
    private final String mPageName = "Teaching_Materials_Activity";
    /**
     * Every download is written into this external-storage directory, and isInsideBasePath checks
     * target files against it.
     */
    public static String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DownLoadFiles";
    @BindView(R.id.list_item_1)
    ListView listItem1;
    @BindView(R.id.img_zixun)
    ImageView imgZixun;
    @BindView(R.id.list_item_2)
    MyGridView1 listItem2;
    @BindView(R.id.list_item_3)
    RecyclerView listItem3;
    @BindView(R.id.ll_content1)
    LinearLayout llContent1;
    @BindView(R.id.ll_tishi)
    LinearLayout tv_tishi;
    @BindView(R.id.rl_data)
    RelativeLayout rl_data;
    @BindView(R.id.tv_fenlei)
    TextView tv_fenlei;
    @BindView(R.id.et_keyword)
    EditText etKeyWord;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    GradeAdapter gradeAdapter = null;
    SubjectAdapter subjectAdapter = null;
    DownLoadMaterialsBean downLoadMaterialsBean = null;
    /**
     * Subjects of the currently selected grade. sujectNameClick takes its position argument as an
     * index into this list, so it must be the same list the subject adapter was given.
     */
    List<DownLoadMaterialsBean.DataBean.GradeListBean.SubjectListBean> subjectList = new ArrayList<>();
    DocumentAdapter documentAdapter = null;
    DocumentBean documentBeans = null;
    private DisplayMetrics outMetrics;
    protected SharePreferenceUtil spUtil;
    private String X_API_KEY;
    /**
     * Reloaded from the "saveFiles" preference on each document click; loadFile appends the
     * downloaded bean and writes the whole list back.
     */
    ArrayList<DocumentBean.DataBean.DocumentListBean> saveList = new ArrayList<>();
    AlertDialog openAppDetDialog = null;
    /**
     * Unfiltered documents of the current grade and subject, refilled by message 7. The search
     * button filters from this list.
     */
    ArrayList<DocumentBean.DataBean.DocumentListBean> searchList = new ArrayList<>();
    /**
     * Search results handed to the document adapter. It is cleared and refilled in place on each
     * search.
     */
    ArrayList<DocumentBean.DataBean.DocumentListBean> checkList = new ArrayList<>();
    private MyDialog myDialog = null;
    /**
     * Index of the highlighted grade; it is given to GradeAdapter when that adapter is created and
     * updated on each grade click.
     */
    private int selectIndex = 0;
    /**
     * Both stay empty until message 6 supplies a first grade that has subjects.
     */
    private String gradeId = "", subjectId = "";
    /**
     * Progress bar of the most recently tapped document row; loadFile's progress listener updates
     * whichever bar is held here.
     */
    ProgressBar downloadProgress;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_teaching_materialsl);
        // Binding must come after setContentView, because the generated binder looks the views up
        // in the layout just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        outMetrics = new DisplayMetrics();
        // The screen width measured here sizes the banner image below.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        ScreenUtil.init(mContext);
        ScreenUtil screenUtil = ScreenUtil.getInstance();
        spUtil = mApplication.getSpUtil();
        // Sent as the "token" header on both requests.
        X_API_KEY = spUtil.getOneyKey();
        myDialog = new MyDialog(mContext, R.style.FullHeightDialog);
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("教材资料", 0,
                new BaseActivity.OnLeftButtonClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
        // Shown before the first request; each exit of that request's success, error and offline
        // paths dismisses it.
        myDialog.dialogShow();
        getDownLoadInfo();
        LinearLayout.LayoutParams imglp = (LinearLayout.LayoutParams) imgZixun.getLayoutParams();
        // Width is the screen width less 100dp, and height keeps a 242:795 ratio. For example, a
        // width of 980 gives 980*242/795 = 298 after integer division.
        imglp.width = outMetrics.widthPixels - screenUtil.dip2px(100);
        imglp.height = (imglp.width * 242) / 795;
        imgZixun.setLayoutParams(imglp);

        // The adapter is created here but attached to listItem2 only once message 6 brings
        // subjects.
        subjectAdapter = new SubjectAdapter(mContext);
        subjectAdapter.setConvertViewClickInterface(this);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        listItem3.setLayoutManager(layoutManager2);
        listItem3.setHasFixedSize(true);
        // With nested scrolling off, the document list does not take part in nested scrolling, and
        // setHasFixedSize tells the RecyclerView that adapter changes will not alter its size.
        listItem3.setNestedScrollingEnabled(false);
        documentAdapter = new DocumentAdapter(mContext);
        documentAdapter.setOnItemClickListener(this);
        listItem3.setAdapter(documentAdapter);

    }

    @Override
    public void initLinstener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed, so input made only of spaces counts as empty and shows
                // the empty-name toast.
                String word = etKeyWord.getText().toString().trim();
                if (!word.isEmpty()) {
                    // An empty searchList means no documents are loaded for the current grade and
                    // subject, so a toast appears instead of a filter.
                    if (searchList.size() > 0) {

                        // Cleared in place, because the adapter may already hold this same list
                        // object.
                        checkList.removeAll(checkList);
                        for (int i = 0; i < searchList.size(); i++) {
                            // Matching is a case-sensitive substring test: the word "Unit" matches
                            // a name like "Unit 3 test" but not "unit 3 test".
                            if (searchList.get(i).getName().contains(word)) {
                                checkList.add(searchList.get(i));
                            }
                        }
                        if (checkList.size() > 0) {
                            tv_tishi.setVisibility(View.GONE);
                        } else {
                            tv_tishi.setVisibility(View.VISIBLE);
                        }
                        // Only the adapter's data changes; searchList keeps every document, so a
                        // later search filters the full set again.
                        documentAdapter.setListData(checkList);
                        documentAdapter.notifyDataSetChanged();
                    } else {
                        CustomToast.ImageToast(mContext, "文件还没上传哦", Toast.LENGTH_LONG);
                    }

                } else {
                    CustomToast.ImageToast(mContext, "文件名称不能为空", Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the application's shutDown instead of the default back behaviour.
        mApplication.shutDown(this);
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


    private void getDownLoadInfo() {
        // Offline, the dialog is dismissed and a toast is shown without sending a request.
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.DOWNLOAD_METERIALS)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            myDialog.dialogDismiss();
                            if (response.length() > 0) {
                                Logger.i("response=", response.toString());
                                try {
                                    // Only a body whose first character is "{" is parsed as JSON;
                                    // any other body shows the data-error toast.
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            // A result that is true but has empty "data" is
                                            // treated as an error and nothing is sent to the
                                            // handler.
                                            if (!jsonObj.getString("data").equals("")) {
                                                DownLoadMaterialsBean downLoadMaterials = JSON.parseObject(response, DownLoadMaterialsBean.class);
                                                // obtainMessage returns a Message already targeted
                                                // at the handler, and sendToTarget queues it, so the
                                                // bean is applied to the views in handleMessage.
                                                Message msg = handler.obtainMessage();
                                                msg.obj = downLoadMaterials;
                                                msg.what = 6;
                                                msg.sendToTarget();
                                            } else {
                                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            // On a false result the server's "message" is shown. A
                                            // non-numeric "code" makes Integer.valueOf throw, and
                                            // the catch below shows that exception's message
                                            // instead.
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                int code = Integer.valueOf(codeT);
                                                // Codes 401, 402 and 403 open the login screen.
                                                // SINGLE_TOP reuses a login activity already on top,
                                                // and finish removes this screen.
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
            myDialog.dialogDismiss();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }


    /**
     * Created with the default constructor, this handler is bound to the Looper of the thread that
     * builds the activity. handleMessage therefore updates views there, and it dispatches on what:
     * 6 for grades and subjects, 7 for documents.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // grade and subject data loaded
                case 6:
                    downLoadMaterialsBean = (DownLoadMaterialsBean) msg.obj;
                    if (downLoadMaterialsBean != null) {
                        tv_fenlei.setVisibility(View.VISIBLE);
                        imgZixun.setVisibility(View.VISIBLE);
                        // The banner uses the ad picture when one exists with a non-empty URL, and
                        // the default image otherwise. Picasso shows the default while loading and
                        // on error, and the "MyTab" tag groups the request for tag-based pause or
                        // cancel.
                        if (downLoadMaterialsBean.getData().getAd() != null) {
                            if (!downLoadMaterialsBean.getData().getAd().getPictureUrl().equals("")) {
                                Picasso.with(mContext)
                                        .load(downLoadMaterialsBean.getData().getAd().getPictureUrl())
                                        .placeholder(R.mipmap.default_pic)
                                        .fit()
                                        .tag("MyTab")
                                        .centerCrop()
                                        .error(R.mipmap.default_pic)
                                        .into(imgZixun);
                            } else {
                                imgZixun.setImageResource(R.mipmap.default_pic);
                            }
                        } else {
                            imgZixun.setImageResource(R.mipmap.default_pic);
                        }
                        // Defaults are picked only when there is at least one grade and the first
                        // grade has subjects. Otherwise rl_data keeps its visibility and no
                        // document request is made.
                        if (downLoadMaterialsBean.getData().getGradeList().size() > 0) {
                            gradeAdapter = new GradeAdapter(mContext, selectIndex);
                            gradeAdapter.setListData(downLoadMaterialsBean.getData().getGradeList());
                            listItem1.setAdapter(gradeAdapter);
                            if (downLoadMaterialsBean.getData().getGradeList().get(0).getSubjectList().size() > 0) {
                                gradeId = downLoadMaterialsBean.getData().getGradeList().get(0).getGrade();
                                subjectList = downLoadMaterialsBean.getData().getGradeList().get(0).getSubjectList();
                                subjectAdapter.setListData(subjectList);
                                listItem2.setAdapter(subjectAdapter);
                                // The first subject becomes the default selection, and its
                                // documents are requested at once.
                                subjectId = subjectList.get(0).getSubject();
                                rl_data.setVisibility(View.VISIBLE);
                                getMaterialsList(gradeId, subjectId);
                            }
                        }

                        // The listener is set again each time message 6 arrives. It reads
                        // downLoadMaterialsBean at click time, so it always uses the latest grade
                        // data.
                        listItem1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            //当item被点击时响应的函数
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                selectIndex = position;
                                gradeAdapter.setIndex(position);
                                gradeAdapter.notifyDataSetChanged();
                                listItem1.smoothScrollToPositionFromTop(position, 0);
                                // gradeId changes even when the clicked grade has no subjects. In
                                // that case subjectList, subjectId and the documents shown stay
                                // from the previous grade.
                                gradeId = downLoadMaterialsBean.getData().getGradeList().get(position).getGrade();
                                if (downLoadMaterialsBean.getData().getGradeList().get(position).getSubjectList().size() > 0) {
                                    // The new grade's list replaces subjectList, and the first
                                    // subject is requested by default, matching the startup
                                    // behaviour.
                                    subjectList = downLoadMaterialsBean.getData().getGradeList().get(position).getSubjectList();
                                    subjectAdapter.setListData(subjectList);
                                    subjectAdapter.notifyDataSetChanged();
                                    subjectId = subjectList.get(0).getSubject();
                                    getMaterialsList(gradeId, subjectId);
                                }
                            }
                        });

                    }


                    break;
                // document list loaded
                case 7:
                    documentBeans = (DocumentBean) msg.obj;
                    if (documentBeans != null) {
                        // The hint layout shows only when the selected grade and subject have no
                        // documents.
                        if (documentBeans.getData().getDocumentList().size() > 0) {
                            tv_tishi.setVisibility(View.GONE);
                        } else {
                            tv_tishi.setVisibility(View.VISIBLE);
                        }
                        // searchList is emptied and refilled with the same elements, while the
                        // adapter receives the bean's own list. Later filtering into checkList
                        // therefore never alters searchList.
                        searchList.removeAll(searchList);
                        searchList.addAll(documentBeans.getData().getDocumentList());
                        documentAdapter.setListData(documentBeans.getData().getDocumentList());
                        documentAdapter.notifyDataSetChanged();
                    }


                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void sujectNameClick(int position, TextView tv_daka, DownLoadMaterialsBean.DataBean.GradeListBean.SubjectListBean objBean) {
        // The tapped TextView is restyled at once. The select flags set below record which subject
        // is chosen in the list itself.
        tv_daka.setBackgroundResource(R.drawable.text_3ace6c_shape_0);
        tv_daka.setTextColor(mContext.getResources().getColor(R.color.text_white));
        // Every flag is cleared before the tapped one is set, so at most one subject is marked
        // selected.
        for (int j = 0; j < subjectList.size(); j++) {
            subjectList.get(j).setSelect(false);
        }
        subjectList.get(position).setSelect(true);
        subjectId = objBean.getSubject();
        subjectAdapter.notifyDataSetChanged();
        // Documents are requested for the tapped subject within the grade currently held in
        // gradeId.
        getMaterialsList(gradeId, subjectId);
    }

    /**
     * Mirrors getDownLoadInfo's checks and error handling, but posts grade and subject parameters
     * and passes the reply as message 7. It dismisses the dialog without showing it.
     */
    private void getMaterialsList(String gradeId, String subjectId) {
        if (NetUtil.hasNetwork(mContext)) {
            OkHttpUtils
                    .post()
                    .url(HttpConstant.DOWNLOAD_METERIALS_LIST)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("grade", gradeId)
                    .addParams("subject", subjectId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            myDialog.dialogDismiss();
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            myDialog.dialogDismiss();
                            if (response.length() > 0) {
                                Logger.i("response3=", response.toString());
                                try {
                                    if (response.toString().substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            if (!jsonObj.getString("data").equals("")) {
                                                DocumentBean documentBean = JSON.parseObject(response, DocumentBean.class);
                                                Message msg = handler.obtainMessage();
                                                msg.obj = documentBean;
                                                msg.what = 7;
                                                msg.sendToTarget();
                                            } else {
                                                CustomToast.ImageToast(mContext, "返回数据出错，请重试", Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_LONG);
                                            String codeT = jsonObj.getString("code");
                                            if (codeT != null && !codeT.equals("")) {
                                                int code = Integer.valueOf(codeT);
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
            myDialog.dialogDismiss();
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onDocumentClick(int position, final ProgressBar progressBar, final DocumentBean.DataBean.DocumentListBean bean) {
        // The bar is stored first, because loadFile and its progress listener read it from the
        // field rather than from a parameter.
        downloadProgress = progressBar;
        boolean checkResult = PermissionUtils.isReadStoragePermission(mContext);
        Logger.i("checkResult=", "" + checkResult);
        if (checkResult) {
            // An isCost of 1 stops the download with a toast, even if a saved copy exists.
            if (bean.getIsCost() == 1) {
                CustomToast.ImageToast(mContext, "该文件非免费文件，暂不支持下载！", Toast.LENGTH_LONG);
                return;
            }
            String url = bean.getUrl();
            // count reaches saveList.size() only when the loop ends without a break, meaning no
            // saved entry shares the id. For example, with three entries and no match, count is 3
            // and the file downloads; a match at index 1 breaks with count 1 and opens the saved
            // path instead.
            int count = 0;
            saveList = spUtil.getStorageEntities("saveFiles");
            if (saveList != null) {

                for (int i = 0; i < saveList.size(); i++) {
                    if (saveList.get(i).getId().equals(bean.getId())) {
                        Logger.i("save==", "有数据");
                        FileDisplayActivity.show(Teaching_Materials_Activity.this, saveList.get(i).getSavePath());
                        break;
                    }
                    count++;
                }
                if (count == saveList.size()) {
                    Logger.i("save==", "重新下载");
                    loadFile(url, bean);
                }
                // Returning here keeps the download below from running a second time when a list
                // was loaded.
                return;
            } else {
                // With no stored list, a fresh one is started so that loadFile can append the
                // downloaded bean to it.
                saveList = new ArrayList<DocumentBean.DataBean.DocumentListBean>();
            }

            loadFile(url, bean);
        } else {
            // Without read-storage permission, nothing is downloaded and the settings prompt is
            // shown.
            showPermissionDialog();
        }
    }

    @Override
    public void shareUrl(int position, DocumentBean.DataBean.DocumentListBean bean) {
        // The shared link uses the document's share URL and name.
        UMWeb web = new UMWeb(bean.getShareUrl());
        web.setTitle(bean.getName());
        // Suffix codes "0" to "4" choose a type icon for the thumbnail; any other value falls back
        // to the weizhi icon.
        if (bean.getSuffix().equals("0")) {
            web.setThumb(new UMImage(this, R.mipmap.word));  //缩略图
        } else if (bean.getSuffix().equals("1")) {
            web.setThumb(new UMImage(this, R.mipmap.excel));  //缩略图
        } else if (bean.getSuffix().equals("2")) {
            web.setThumb(new UMImage(this, R.mipmap.ppt));  //缩略图
        } else if (bean.getSuffix().equals("3")) {
            web.setThumb(new UMImage(this, R.mipmap.pdf));  //缩略图
        } else {
            if (bean.getSuffix().equals("4"))
                web.setThumb(new UMImage(this, R.mipmap.txt));  //缩略图
            else
                web.setThumb(new UMImage(this, R.mipmap.weizhi));
        }
        web.setDescription("免费下载");//描述
        // Only the two listed share targets appear in the panel, and no callback is attached to
        // receive the share result.
        new ShareAction(mContext).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .setCallback(null).open();

    }


    private void loadFile(String url, final DocumentBean.DataBean.DocumentListBean bean) {
        // The stored row's bar is made visible before the request starts; the progress listener
        // hides it once done is true.
        downloadProgress.setVisibility(View.VISIBLE);
        final String fileName = bean.getName();

        OkHttpUtil.downloadFile(url, new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                Log.i("下载", "currentBytes==" + currentBytes + "==contentLength==" + contentLength + "==done==" + done);
                // The multiplication is done in long before the division so that small fractions
                // are not truncated. For example, 512 of 2048 bytes gives 100*512/2048 = 25.
                int progress = (int) (100 * currentBytes / contentLength);
                downloadProgress.setProgress(progress);
                if (done)
                    downloadProgress.setVisibility(View.GONE);
            }
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only a log line is written.
                Log.i("下载", "error==" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    InputStream is = response.body().byteStream();
                    File file = null;
                    try {
                        // mkdir creates just the last directory of basePath, which is enough only
                        // when its parent already exists.
                        File fileDir = new File(basePath);
                        if (!fileDir.exists()) {
                            fileDir.mkdir();
                        }
                        // The document's display name becomes the file name inside basePath.
                        file = new File(basePath + "/" + fileName);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A name that resolves outside basePath, such as one containing "../", closes
                    // the stream and throws before anything is written.
                    if (file != null && !isInsideBasePath(file)) {
                        is.close();
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    // Opening with append set to false overwrites an earlier file of the same
                    // name. The body is then copied in 2048-byte chunks until read returns -1.
                    FileOutputStream fos = new FileOutputStream(file, false);
                    byte[] buffer = new byte[2048];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                    // Recording the save path and persisting the list under "saveFiles" lets the
                    // next tap on the same id open this file instead of downloading it again.
                    bean.setSavePath(basePath + "/" + fileName);
                    saveList.add(bean);
                    spUtil.saveStorage2SDCard(saveList, "saveFiles");
                    // The media-scanner broadcast asks the system to index the new file; the
                    // document viewer is then opened on it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(basePath + "/" + fileName + File.separator));
                    intent.setData(uri);
                    sendBroadcast(intent);
                    FileDisplayActivity.show(Teaching_Materials_Activity.this, basePath + "/" + fileName);

                }

            }
        });
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison. Adding the
     * separator stops a sibling such as "/DownLoadFiles2/a" from matching the prefix
     * "/DownLoadFiles", and basePath itself returns false.
     */
    private static boolean isInsideBasePath(File file) throws IOException {
        String base = new File(basePath).getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * The dialog cannot be cancelled by touching outside it. The positive button opens this
     * package's app-details settings in a new task kept out of history and recents, while the
     * negative button only closes the dialog.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"存储权限\",否则会影响文件下载的功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        // The dialog is built once and reused, so the builder made on later calls is discarded.
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }

        // Showing the dialog only when it is not already visible keeps repeated taps from stacking
        // dialogs.
        if (openAppDetDialog != null && (!openAppDetDialog.isShowing())) {
            openAppDetDialog.show();
        }
    }
}
