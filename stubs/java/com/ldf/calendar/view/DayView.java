// Stand-in for the calendar library's DayView: this project's own small replacement; not the library's code.
// Base of the app's day renderers: inflates the day-cell layout into itself; a subclass sets up its views
// for `day` in refreshContent() and then calls super.refreshContent(), which sizes the cell.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ldf.calendar.interf.IDayRenderer;

public abstract class DayView extends RelativeLayout implements IDayRenderer {
    protected Day day;
    protected Context context;
    protected int layoutResource;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    @Override
    public void refreshContent() {
        measure(View.MeasureSpec.makeMeasureSpec(day.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(day.height, View.MeasureSpec.EXACTLY));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void drawDay(Canvas canvas, Day day) {
        this.day = day;
        refreshContent();
        draw(canvas);
    }
}
