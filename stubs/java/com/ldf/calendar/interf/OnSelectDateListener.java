// Stand-in for the calendar library's OnSelectDateListener: this project's own small replacement; not the library's code.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);

    /** A day of the month before (-1) or after (1) the shown one was tapped. */
    void onSelectOtherMonth(int offset);
}
