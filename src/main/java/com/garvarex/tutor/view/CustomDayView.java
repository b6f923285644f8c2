package com.garvarex.tutor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.garvarex.tutor.R;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

/**
 * A day cell of the course calendar. The selected day sits on a theme-coloured circle, today's
 * number is theme-coloured, and days of the months around are grey. A day with lessons shows
 * their count under the number; its mark is "flag-count", flag "0" for a day already past (grey)
 * and "1" for one to come (theme colour).
 */
public class CustomDayView extends DayView {

    private final TextView mDateTv;
    private final TextView mMarkTv;
    private final View mBg;
    private final int mThemeColor;
    private final CalendarDate mToday = new CalendarDate();

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        mDateTv = (TextView) findViewById(R.id.view_day_date);
        mMarkTv = (TextView) findViewById(R.id.view_day_mark);
        mBg = findViewById(R.id.view_day_bg);
        mThemeColor = context.getResources().getColor(R.color.view_theme);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(mThemeColor);
        mBg.setBackground(circle);
    }

    @Override
    public void refreshContent() {
        CalendarDate date = day.getDate();
        State state = day.getState();
        boolean inMonth = state == State.CURRENT_MONTH || state == State.SELECT;
        mDateTv.setText(String.valueOf(date.getDay()));
        mBg.setVisibility(state == State.SELECT ? VISIBLE : INVISIBLE);
        if (state == State.SELECT) {
            mDateTv.setTextColor(Color.WHITE);
        } else if (!inMonth) {
            mDateTv.setTextColor(getResources().getColor(R.color.view_past_mark));
        } else if (date.equals(mToday)) {
            mDateTv.setTextColor(mThemeColor);
        } else {
            mDateTv.setTextColor(getResources().getColor(R.color.view_title_text));
        }

        String mark = Utils.loadMarkData().get(date.toString());
        if (inMonth && mark != null && mark.contains("-")) {
            String[] parts = mark.split("-");
            mMarkTv.setText(parts[1] + "节");
            mMarkTv.setTextColor("0".equals(parts[0])
                    ? getResources().getColor(R.color.view_past_mark) : mThemeColor);
            mMarkTv.setVisibility(VISIBLE);
        } else {
            mMarkTv.setVisibility(INVISIBLE);
        }
        super.refreshContent();
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }
}
