/*
 * Shows one web page in a WebView. initView reads the url and title extras, puts the title in the
 * header, turns on JavaScript and DOM storage with the page fitted to the screen width, and loads
 * the url if one was given. Link taps load in the same WebView, and each finished page calls
 * onPageLoaded, an empty hook for subclasses. Back steps through page history, and the lifecycle
 * methods pass pause, resume and destroy on to the WebView.
 */
package com.garvarex.tutor.ui;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.view.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页：shows the page of the "url" extra under the "title" extra (agreements, banners, pushes).
 */
public class Guide_Activity extends Base_SwipeBackActivity {

    /**
     * Protected and not final, so a subclass can report its own analytics page name.
     */
    protected String mPageName = "Guide_Activity";
    WebView webView;
    private String url = "";
    private String title = "";

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_guide_web);
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        // A missing title extra gives null, which is shown as an empty title.
        common_actionbar.setTitleAndLeftImageButton(title == null ? "" : title, R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        webView = (WebView) findViewById(R.id.wv_content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that this call has handled the url itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded(view);
            }
        });
        // With no url, or an empty one, the WebView stays blank.
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        }
    }

    /** Called when the page has loaded; a page that takes data from the app gets it here. */
    protected void onPageLoaded(WebView view) {
    }

    @Override
    public void initLinstener() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first, then leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause pair the WebView's own calls with the analytics page start and end.
        webView.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onDestroy() {
        // The WebView is released before the base teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
