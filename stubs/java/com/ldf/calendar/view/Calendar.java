// Stand-in for the calendar library's month page view: this project's own small replacement; not the
// library's code. Draws the 6 x 7 days around its seed month (weeks from Monday) with the day renderer,
// and reports a tapped day to its listener.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

public class Calendar extends View {
    private static final int ROWS = 6;
    private static final int COLS = 7;

    private final OnSelectDateListener mListener;
    private final Day[][] mDays = new Day[ROWS][COLS];
    private final int mTouchSlop;
    private IDayRenderer mRenderer;
    private CalendarDate mSeedDate = new CalendarDate();
    private CalendarDate mSelectedDate;
    private float mDownX;
    private float mDownY;

    public Calendar(Context context, OnSelectDateListener listener, IDayRenderer renderer) {
        super(context);
        mListener = listener;
        mRenderer = renderer;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        buildDays();
    }

    public CalendarDate getSeedDate() {
        return mSeedDate;
    }

    public void showDate(CalendarDate seedDate, CalendarDate selectedDate) {
        mSeedDate = seedDate;
        mSelectedDate = selectedDate;
        buildDays();
        invalidate();
    }

    public void setDayRenderer(IDayRenderer renderer) {
        mRenderer = renderer;
        invalidate();
    }

    private void buildDays() {
        java.util.Calendar c = new CalendarDate(mSeedDate.getYear(), mSeedDate.getMonth(), 1).toCalendar();
        // Weeks always start on Monday here: (DAY_OF_WEEK + 5) % 7 gives 0 when the 1st is a
        // Monday (2) and 6 when it is a Sunday (1); the library's WeekArrayType also offers Sunday
        // as the first day.
        int lead = (c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7; // days shown before the 1st
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        int seedIndex = mSeedDate.getYear() * 12 + mSeedDate.getMonth();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                CalendarDate date = new CalendarDate(c.get(java.util.Calendar.YEAR),
                        c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
                int index = date.getYear() * 12 + date.getMonth();
                State state;
                if (index < seedIndex) {
                    state = State.PAST_MONTH;
                } else if (index > seedIndex) {
                    state = State.NEXT_MONTH;
                } else if (date.equals(mSelectedDate)) {
                    state = State.SELECT;
                } else {
                    state = State.CURRENT_MONTH;
                }
                mDays[row][col] = new Day(state, date, row, col);
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cellWidth = getWidth() / COLS;
        int cellHeight = getHeight() / ROWS;
        if (mRenderer == null || cellWidth == 0 || cellHeight == 0) {
            return;
        }
        for (Day[] row : mDays) {
            for (Day day : row) {
                day.width = cellWidth;
                day.height = cellHeight;
                canvas.save();
                canvas.translate(day.getPosCol() * cellWidth, day.getPosRow() * cellHeight);
                canvas.clipRect(0, 0, cellWidth, cellHeight);
                mRenderer.drawDay(canvas, day);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop
                        && getWidth() > 0 && getHeight() > 0) {
                    int col = Math.min(COLS - 1, (int) (event.getX() * COLS / getWidth()));
                    int row = Math.min(ROWS - 1, (int) (event.getY() * ROWS / getHeight()));
                    performClick();
                    onDayClick(mDays[row][col]);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onDayClick(Day day) {
        mListener.onSelectDate(day.getDate());
        if (day.getState() == State.PAST_MONTH) {
            mListener.onSelectOtherMonth(-1);
        } else if (day.getState() == State.NEXT_MONTH) {
            mListener.onSelectOtherMonth(1);
        }
    }
}
