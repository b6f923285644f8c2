package com.garvarex.tutor.ui;

import android.webkit.WebView;

/**
 * Titled page of the "url" extra. Opened from the test result ("fromPage" QuestionDetail) it
 * hands the question groups ("subGroupsQuestions") to the page's webViewAndroid once loaded.
 */
public class WebActivity extends Guide_Activity {

    @Override
    public void initView() {
        mPageName = "WebActivity";
        super.initView();
    }

    @Override
    protected void onPageLoaded(WebView view) {
        String subGroupsQuestions = getIntent().getStringExtra("subGroupsQuestions");
        if ("QuestionDetail".equals(getIntent().getStringExtra("fromPage"))
                && subGroupsQuestions != null && !subGroupsQuestions.equals("")) {
            view.loadUrl("javascript:webViewAndroid(" + subGroupsQuestions + ")");
        }
    }
}
