// Stand-in for the calendar library's Utils (com.ldf.calendar): this project's own small replacement,
// written from the app's calls; not the library's code.
package com.ldf.calendar;

import android.content.Context;

import java.util.HashMap;

public class Utils {
    /** Day marks keyed by CalendarDate.toString() ("yyyy-M-d"); day renderers read them. */
    private static HashMap<String, String> sMarkData = new HashMap<>();

    public static void setMarkData(HashMap<String, String> data) {
        sMarkData = data != null ? data : new HashMap<String, String>();
    }

    public static HashMap<String, String> loadMarkData() {
        return sMarkData;
    }

    public static int dpi2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
