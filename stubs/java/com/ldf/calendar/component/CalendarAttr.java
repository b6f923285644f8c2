// Stand-in for the calendar library's CalendarAttr: this project's own small replacement; not the library's code.
package com.ldf.calendar.component;

public class CalendarAttr {
    /** Only the month view is built here. */
    public enum CalendarType {
        MONTH
    }

    /** Weeks start on Monday. */
    public enum WeekArrayType {
        Monday
    }
}
