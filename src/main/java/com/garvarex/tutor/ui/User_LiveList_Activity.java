/*
 * Hosts two fragments, live as page 0 and playback as page 1, in a ViewPager under a two-tab
 * header. Tapping a tab header sets currentPosition and moves the pager; the page listener records
 * the selected page and, once scrolling reports that page, updatePage recolors the tab texts and
 * shows only the matching underline. updatePage(0) runs in initView before the adapter exists, so
 * the header starts on the first tab.
 */
package com.garvarex.tutor.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.garvarex.tutor.base.Base_SwipeBackActivity;
import com.garvarex.tutor.fragment.UserLiveFragment;
import com.garvarex.tutor.fragment.UserLivePlayBackFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择课时大厅
 */
public class User_LiveList_Activity extends Base_SwipeBackActivity implements
        View.OnClickListener {
    private final String mPageName = "User_LiveList_Activity";
    /**
     * The order of adds sets page indexes: fragment01 is page 0 and fragment02 page 1, matching
     * the cases in updatePage and onClick.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private UserLiveFragment fragment01 = new UserLiveFragment();//直播
    private UserLivePlayBackFragment fragment02 = new UserLivePlayBackFragment();//回放
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private ImageView img_tab_lines01, img_tab_lines02;
    /**
     * Target page, set by onPageSelected and by tab clicks, and compared in onPageScrolled.
     */
    private int currentPosition = 0;
    private TextView tab_1, tab_2;
    ImageView img_back01;
    RelativeLayout rl_tab1_text, rl_tab2_text;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_user_live_list);
    }

    @Override
    public void initView() {

        mViewPager = (ViewPager) findViewById(R.id.attentionPager);
        img_back01 = (ImageView) findViewById(R.id.img_back01);
        img_back01.setOnClickListener(this);
        tab_1 = (TextView) findViewById(R.id.txt_tab_text01);
        tab_2 = (TextView) findViewById(R.id.txt_tab_text02);
        img_tab_lines01 = (ImageView) findViewById(R.id.img_tab_lines01);
        img_tab_lines02 = (ImageView) findViewById(R.id.img_tab_lines02);
        rl_tab1_text = (RelativeLayout) findViewById(R.id.rl_tab1_text);
        rl_tab2_text = (RelativeLayout) findViewById(R.id.rl_tab2_text);
        rl_tab1_text.setOnClickListener(this);
        rl_tab2_text.setOnClickListener(this);
        updatePage(0);

        mFragments.add(fragment01);
        mFragments.add(fragment02);
        initAdatper();
    }

    @Override
    public void initLinstener() {

    }

    private void initAdatper() {
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                // Highlights only when the page reported by scrolling equals the target. Example:
                // tapping tab 2 sets currentPosition to 1; while the pager still reports position
                // 0 nothing changes, and the header switches once position 1 is reported.
                if(currentPosition == position){
                    updatePage(position);
                }
            }
        });
        mViewPager.setCurrentItem(0);
    }

    private void updatePage(int position){
        // Any position other than 0 or 1 leaves the header unchanged.
        switch (position) {
            case 0:
                tab_1.setTextColor(getResources().getColor(R.color.text_blue));
                tab_2.setTextColor(getResources().getColor(R.color.text_606060_color));
                img_tab_lines01.setVisibility(View.VISIBLE);
                img_tab_lines02.setVisibility(View.GONE);
                break;
            case 1:
                tab_1.setTextColor(getResources().getColor(R.color.text_606060_color));
                tab_2.setTextColor(getResources().getColor(R.color.text_blue));
                img_tab_lines01.setVisibility(View.GONE);
                img_tab_lines02.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Session-level analytics tied to this activity's context, unlike the page-level calls in
        // Test_Result_Activity.
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back01:
                AnimFinsh();
                break;

            case R.id.rl_tab1_text:
                // currentPosition is set before moving the pager so onPageScrolled recognizes the
                // target as soon as it is reported.
                currentPosition = 0;
                mViewPager.setCurrentItem(currentPosition);
                break;

            case R.id.rl_tab2_text:
                currentPosition = 1;
                mViewPager.setCurrentItem(currentPosition);
                break;
        }
    }
}
