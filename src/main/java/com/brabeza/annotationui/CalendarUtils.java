package com.brabeza.annotationui;

import java.util.Calendar;

/** Date helpers of the date filter. */
public class CalendarUtils {

    /** Sets the calendar to midnight, and to the first of its month when toMonthStart is set. */
    public static void truncate(Calendar cal, boolean toMonthStart) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (toMonthStart) {
            // The day is set after the time fields, so the result is midnight on the first of the
            // month.
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** The quarter (1..4) of a Calendar.MONTH value (0..11). */
    public static int quarterOf(int month) {
        // Example: months 0 to 2 give 1, and month 11 gives 4.
        return month / 3 + 1;
    }
}
