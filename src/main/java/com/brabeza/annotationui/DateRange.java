package com.brabeza.annotationui;

import java.util.Calendar;
import java.util.Date;

// One unit of time (a day) that holds the given date.
public class DateRange {
    private final Date start;
    private final Date end;

    public DateRange(Date date, DateUnit unit) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        start = c.getTime();
        c.add(unit.field, 1);
        end = c.getTime();
    }

    // true when the span from..to (either may be null) meets this range
    public boolean overlaps(Date from, Date to) {
        return (from == null || from.before(end)) && (to == null || !to.before(start)) && (from != null || to != null);
    }
}
