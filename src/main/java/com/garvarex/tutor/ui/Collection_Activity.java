/*
 * Reuses Coupon_Activity's paged list by overriding its title, empty text, adapter and endpoint
 * hooks. Loading, paging and the inherited RememberIndex subscription therefore all come from the
 * parent. Rows report clicks back through CollectionAdapter.ViewHolderClick. The collect button
 * posts a toggle to the collection endpoint and, on success, reloads from page 1; the share button
 * opens the share panel for the row's web page. An ActivitiesDetailEvent with value 1 triggers the
 * same page-1 reload, which keeps the list in step with toggles made on the detail screen.
 */
package com.garvarex.tutor.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvarex.tutor.R;
import com.garvarex.tutor.adapter.CollectionAdapter;
import com.garvarex.tutor.dialog.CustomToast;
import com.garvarex.tutor.event.ActivitiesDetailEvent;
import com.garvarex.tutor.model.NewActivitiesBean;
import com.garvarex.tutor.net.HttpConstant;
import com.garvarex.tutor.util.NetUtil;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏: the activities the parent collected, 10 a page.
 */
public class Collection_Activity extends Coupon_Activity implements CollectionAdapter.ViewHolderClick {

    @Override
    public void initView() {
        // Set before super.initView() so later uses, namely the response log tag and the analytics
        // page calls, carry this screen's name rather than the parent's default.
        mPageName = "Collection_Activity";
        super.initView();
    }

    @Override
    protected String title() {
        return "我的收藏";
    }

    @Override
    protected String emptyText() {
        return "您还没有收藏的活动哦~";
    }

    @Override
    protected RecyclerView.Adapter makeAdapter(List<NewActivitiesBean.DataBean.DataListBean> list) {
        // Called from the parent's initView with the parent's myList, so this adapter shows the
        // same list that showPage fills.
        CollectionAdapter adapter = new CollectionAdapter(mContext, list);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected String listUrl() {
        return HttpConstant.COLLECTION_LIST;
    }

    @Override
    public void onItemCollectionClick(int position, NewActivitiesBean.DataBean.DataListBean listBean) {
        // Only the item id from the row goes to the server; the position plays no part.
        collectionHDItem(listBean.getId());
    }

    @Override
    public void onItemShareUrlClick(int position, NewActivitiesBean.DataBean.DataListBean bean) {
        UMWeb web = new UMWeb(bean.getUrl());
        web.setTitle(bean.getTitle());
        // The thumb is built from getImgList(), passed directly to UMImage.
        web.setThumb(new UMImage(this, bean.getImgList()));
        web.setDescription(bean.getAddress());
        // Offers only WeChat Moments and WeChat chat. With a null callback, the outcome of the
        // share is not reported back to this screen.
        new ShareAction(mContext).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .setCallback(null)
                .open();
    }

    /**
     * Toggles the collection of one activity; an un-collected one drops out on the reload.
     */
    private void collectionHDItem(String itemId) {
        if (NetUtil.hasNetwork(mContext)) {
            // Unlike the list load, this request shows no progress dialog.
            OkHttpUtils.post().url(HttpConstant.ACTIVITY_COLLECTION)
                    .addHeader("token", X_API_KEY)
                    .addHeader("sessionid", spUtil.getSessionId())
                    .addHeader("loginWay", "3")
                    .addParams("id", itemId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.exception_hint), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response.length() > 0) {
                                Logger.i("collection=", response);
                                try {
                                    if (response.substring(0, 1).equals("{")) {
                                        JSONObject jsonObj = JSONObject.parseObject(response);
                                        if (jsonObj.getBoolean("result")) {
                                            // Resetting pageNo to 1 makes showPage clear the list
                                            // before adding rows. Re-enabling load-more undoes any
                                            // stop set by an earlier empty page.
                                            pageNo = 1;
                                            refreshLayout.setEnableLoadMore(true);
                                            getData();
                                        } else {
                                            CustomToast.ImageToast(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT);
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
            CustomToast.ImageToast(mContext, mContext.getResources().getString(R.string.network_is_not_available), Toast.LENGTH_LONG);
        }
    }

    /**
     * ActivitiesDetailActivity posts 1 after a collect toggle opened from this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ActivitiesDetailEvent event) {
        // Any other value is ignored. No register call is needed here: the parent's loadLayout
        // registers this instance, and EventBus scans its actual class, so this method is found as
        // well.
        if (event.getIsRefresh() == 1) {
            pageNo = 1;
            refreshLayout.setEnableLoadMore(true);
            getData();
        }
    }
}
