package com.garvarex.tutor.view.wheel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvarex.tutor.view.pickerscrollview.PickerScrollView;
import com.garvarex.tutor.view.pickerscrollview.Pickers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * A date picker made of wheels (year, month, day; plus hour and minute when asked for) that it
 * puts into the given container view. The day wheel follows the chosen month's length.
 */
public class WheelMain {

    private ViewGroup mView;
    private boolean mHasSelectTime;
    private int START_YEAR = 1990;
    private int END_YEAR = 2100;

    private PickerScrollView mWvDay;
    private int mYear;
    /** 1-based. */
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * @param view the container the wheels go into (a ViewGroup, e.g. an empty LinearLayout)
     * @param hasSelectTime true adds hour and minute wheels after the date
     */
    public WheelMain(View view, boolean hasSelectTime) {
        mView = (ViewGroup) view;
        mHasSelectTime = hasSelectTime;
    }

    public void setSTART_YEAR(int startYear) {
        START_YEAR = startYear;
    }

    public void setEND_YEAR(int endYear) {
        END_YEAR = endYear;
    }

    /**
     * Builds the wheels showing the given date.
     *
     * @param month zero-based, as {@link Calendar#MONTH} gives it
     */
    public void initDateTimePicker(int year, int month, int day) {
        mYear = year;
        mMonth = month + 1;
        mDay = day;
        mView.removeAllViews();
        LinearLayout row = new LinearLayout(mView.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        mView.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        addWheel(row, range(START_YEAR, END_YEAR, "年"), year - START_YEAR,
                new PickerScrollView.onSelectListener() {
                    @Override
                    public void onSelect(Pickers pickers) {
                        mYear = Integer.parseInt(pickers.getShowId());
                        updateDays();
                    }
                });
        addWheel(row, range(1, 12, "月"), month, new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                mMonth = Integer.parseInt(pickers.getShowId());
                updateDays();
            }
        });
        mWvDay = addWheel(row, range(1, daysOf(mYear, mMonth), "日"), day - 1,
                new PickerScrollView.onSelectListener() {
                    @Override
                    public void onSelect(Pickers pickers) {
                        mDay = Integer.parseInt(pickers.getShowId());
                    }
                });
        if (mHasSelectTime) {
            addWheel(row, range(0, 23, "时"), 0, new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    mHour = Integer.parseInt(pickers.getShowId());
                }
            });
            addWheel(row, range(0, 59, "分"), 0, new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    mMinute = Integer.parseInt(pickers.getShowId());
                }
            });
        }
    }

    /** The chosen date as "yyyy-MM-dd" (with " HH:mm" after it when time wheels are shown). */
    public String getTime() {
        String date = String.format(Locale.US, "%d-%02d-%02d", mYear, mMonth, mDay);
        if (mHasSelectTime) {
            date += String.format(Locale.US, " %02d:%02d", mHour, mMinute);
        }
        return date;
    }

    private PickerScrollView addWheel(LinearLayout row, List<Pickers> data, int selected,
                                      PickerScrollView.onSelectListener listener) {
        PickerScrollView wheel = new PickerScrollView(row.getContext());
        wheel.setData(data);
        wheel.setSelected(selected);
        wheel.setOnSelectListener(listener);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Gives the day wheel the chosen month's days, keeping the day when it still exists. */
    private void updateDays() {
        int days = daysOf(mYear, mMonth);
        mDay = Math.min(mDay, days);
        mWvDay.setData(range(1, days, "日"));
        mWvDay.setSelected(mDay - 1);
    }

    private static int daysOf(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<Pickers> range(int from, int to, String unit) {
        List<Pickers> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(new Pickers(i + unit, String.valueOf(i)));
        }
        return list;
    }
}
