// Stand-in for the calendar library's CalendarViewAdapter: this project's own small replacement; not the
// library's code. Three month pages (Calendar views) are reused: pager position p shows page p % 3, seeded
// with the month (p - base position) months from the base date. The selected day is shared by all pages.
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarViewAdapter extends PagerAdapter {
    private static final int PAGES = 3;

    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }

    private final ArrayList<Calendar> mCalendars = new ArrayList<>();
    private CalendarDate mBaseDate = new CalendarDate();
    private int mBasePosition = MonthPager.CURRENT_DAY_INDEX;
    private int mCurrentPosition = MonthPager.CURRENT_DAY_INDEX;
    private CalendarDate mSelectedDate = new CalendarDate();

    public CalendarViewAdapter(Context context, final OnSelectDateListener onSelectDateListener,
                               CalendarAttr.CalendarType calendarType, CalendarAttr.WeekArrayType weekArrayType,
                               IDayRenderer dayRenderer) {
        OnSelectDateListener listener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                mSelectedDate = date;
                refreshPages();
                onSelectDateListener.onSelectDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                onSelectDateListener.onSelectOtherMonth(offset);
            }
        };
        for (int i = 0; i < PAGES; i++) {
            mCalendars.add(new Calendar(context, listener, i == 0 ? dayRenderer : dayRenderer.copy()));
        }
        refreshPages();
    }

    /** The type never changes here (month view only), so the listener is not called. */
    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
    }

    public ArrayList<Calendar> getPagers() {
        return mCalendars;
    }

    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
        for (Calendar calendar : mCalendars) {
            calendar.invalidate();
        }
    }

    /** Shows the month of date on the current page (and its neighbours), redrawn. */
    public void notifyDataChanged(CalendarDate date) {
        mBaseDate = date;
        mBasePosition = mCurrentPosition;
        refreshPages();
    }

    public void setCustomDayRenderer(IDayRenderer dayRenderer) {
        for (int i = 0; i < PAGES; i++) {
            mCalendars.get(i).setDayRenderer(i == 0 ? dayRenderer : dayRenderer.copy());
        }
    }

    private void refreshPages() {
        for (int p = mCurrentPosition - 1; p <= mCurrentPosition + 1; p++) {
            showPage(p);
        }
    }

    private Calendar showPage(int position) {
        Calendar calendar = mCalendars.get(position % PAGES);
        calendar.showDate(mBaseDate.modifyMonth(position - mBasePosition), mSelectedDate);
        return calendar;
    }

    @Override
    public int getCount() {
        return 2 * MonthPager.CURRENT_DAY_INDEX;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = showPage(position);
        if (calendar.getParent() == null) {
            container.addView(calendar);
        }
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is kept: it is the same view as the page about to be shown 3 positions away.
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentPosition = position;
    }
}
