package com.brabeza.annotationui;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import com.brabeza.Ledger;

// One unit of time (a day) that holds the given date.
public class DateRange {
    private final Date start;
    private final Date end;

    public DateRange(Date date, DateUnit unit) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The range starts at the truncated time of the date, not at the date itself.
        CalendarUtils.truncate(c, false);
        start = c.getTime();
        // end is exclusive: it lies one unit after start.
        c.add(unit.field, 1);
        end = c.getTime();
    }

    // the records whose start..finish meets this range
    public Vector within(List<Ledger> records) {
        Vector found = new Vector();
        for (Ledger record : records) {
            // Fields 2 and 3 are the record's start and finish, read as Dates.
            if (overlaps((Date) record.get(2), (Date) record.get(3)))
                found.add(record);
        }
        return found;
    }

    // true when the span from..to (either may be null) meets this range
    public boolean overlaps(Date from, Date to) {
        // A span that finishes exactly at start still meets the range, but one that begins at end
        // does not. When both ends are null, nothing matches.
        return (from == null || from.before(end)) && (to == null || !to.before(start)) && (from != null || to != null);
    }
}
