/*
 * Fills the title, time and content text views from a serialized message bean read in initView. No
 * network call is made and there are no listeners, only the analytics page start and end on resume
 * and pause.
 */
package com.garvarex.tutor.ui;

import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.model.MessageBean;
import com.garvarex.tutor.view.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息详情: the message handed over by Message_Activity as the "message" extra.
 */
public class Message_Detail_Activity extends Base_SwipeBackActivity {

    private final String mPageName = "Message_Detail_Activity";
    TextView tv_title;
    TextView tv_time;
    TextView tv_content;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    public void initView() {
        HeaderLayout common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        common_actionbar.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        common_actionbar.setTitleAndLeftImageButton("消息详情", R.mipmap.ic_left, new OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                AnimFinsh();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // getSerializableExtra gives null when the extra is absent, and an extra of another type
        // makes this cast throw ClassCastException.
        MessageBean.PageBean.ListBean message = (MessageBean.PageBean.ListBean) getIntent().getSerializableExtra("message");
        // Without a message, the three views keep whatever text the layout gives them.
        if (message != null) {
            tv_title.setText(message.getTitle());
            tv_time.setText(message.getCreateTime());
            tv_content.setText(message.getContent());
        }
    }

    @Override
    public void initLinstener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the period the
        // screen is visible.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
