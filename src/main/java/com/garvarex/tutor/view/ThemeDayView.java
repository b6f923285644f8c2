package com.garvarex.tutor.view;

import android.content.Context;

import com.ldf.calendar.interf.IDayRenderer;

/**
 * The day cell MClassroom_Details_Activity switches to when it redraws the selection: the same
 * cell as {@link CustomDayView}, drawn from its own layout (custom_day_focus).
 */
public class ThemeDayView extends CustomDayView {

    public ThemeDayView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public IDayRenderer copy() {
        return new ThemeDayView(context, layoutResource);
    }
}
