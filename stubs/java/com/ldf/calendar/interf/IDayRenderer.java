// Stand-in for the calendar library's IDayRenderer: this project's own small replacement; not the library's code.
package com.ldf.calendar.interf;

import android.graphics.Canvas;

import com.ldf.calendar.view.Day;

/** Draws one day cell of a month page. */
public interface IDayRenderer {
    void refreshContent();

    /** Draws the day into the canvas, whose origin is the cell's top left corner. */
    void drawDay(Canvas canvas, Day day);

    /** A fresh renderer of the same kind (each month page draws with its own). */
    IDayRenderer copy();
}
