package com.garvarex.tutor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvarex.tutor.ui.LearningReportActivity;

import java.util.List;

/**
 * One report page per subject; the tab titles are the subject names in
 * LearningReportActivity.tabTitle, in the same order as the fragments.
 */
public class ReportTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ReportTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return LearningReportActivity.tabTitle.get(position).getSubject_name();
    }
}
