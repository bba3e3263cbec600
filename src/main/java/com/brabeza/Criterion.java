package com.brabeza;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.annotationui.CalendarUtils;

/**
 * One filter condition on a record field (see {@link Ledger#get(int)}); a list of them must all match.
 * Written as "field|TYPE|value1|value2|include"; dates are kept as milliseconds, the depth as a number.
 */
public class Criterion {

    private final int field;
    private final ConditionType type;
    private final Object value1;
    private final Object value2;
    private final boolean include;

    public Criterion(int field, ConditionType type, Object value1, Object value2, boolean include) {
        this.field = field;
        this.type = type;
        this.value1 = value1;
        this.value2 = value2;
        this.include = include;
    }

    /** True when the record meets the condition (or fails it, for an excluding criterion). */
    public boolean matches(Ledger record) {
        // An excluding criterion matches exactly the records the test rejects, including those
        // rejected only because the field is missing.
        return test(record) == include;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private boolean test(Ledger record) {
        switch (type) {
            case IN_LIST: {
                Object value = record.get(field);
                if (value == null || value1 == null) {
                    return false;
                }
                // Only the record's entries are trimmed; the value's entries are compared exactly
                // as written between the commas.
                List<String> wanted = Arrays.asList(value1.toString().split(","));
                for (String entry : value.toString().split(",")) {
                    if (wanted.contains(entry.trim())) {
                        return true;
                    }
                }
                return false;
            }
            case WITHIN: {
                Comparable value = (Comparable) record.get(field);
                // A missing field never lies within, even with both bounds open; with include
                // false this is how otherPeriod finds records without a start.
                return value != null && (value1 == null || value.compareTo(value1) >= 0)
                        && (value2 == null || value.compareTo(value2) <= 0);
            }
            case OVERLAPS: {
                // Always reads start and finish, whatever field the criterion names; a record
                // missing either never overlaps, and both values must be dates.
                Date start = (Date) record.get(2);
                Date finish = (Date) record.get(3);
                // Both ends count: a record finishing exactly at value1, or starting exactly at
                // value2, overlaps.
                return start != null && finish != null
                        && !start.after((Date) value2) && !finish.before((Date) value1);
            }
            default:
                return true;
        }
    }

    @Override
    public String toString() {
        // Dates go out as milliseconds so read() can turn them back; a null value becomes an empty
        // part.
        return field + "|" + type + "|" + write(value1) + "|" + write(value2) + "|" + include;
    }

    private static String write(Object value) {
        if (value == null) {
            return "";
        }
        return value instanceof Date ? String.valueOf(((Date) value).getTime()) : value.toString();
    }

    /**
     * Only fields 2 and 3 read as dates and field 8 as a number; every other field stays text, and
     * an empty part reads as null.
     */
    private static Object read(int field, String text) {
        if (text.length() == 0) {
            return null;
        }
        if (field == 2 || field == 3) {
            return new Date(Long.parseLong(text));
        }
        return field == 8 ? (Object) Integer.valueOf(text) : text;
    }

    /**
     * Reads criteria as {@link FilterManager#buildCriteriaString} writes them. A part without "|" is a
     * resource name, as the resource box lists them. With group set, resource names are group names and
     * stand for the resources of that group.
     */
    public static LinkedList<Criterion> parseCriteria(String text, boolean group, FilterManager manager) {
        // Empty parts, such as the one after a trailing ";", are skipped; an empty text gives an
        // empty list.
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        for (String part : text.split(";")) {
            if (part.length() == 0) {
                continue;
            }
            // The -1 limit keeps trailing empty parts, so "2|WITHIN|100||true" still splits into
            // five.
            String[] values = part.split("\\|", -1);
            Criterion criterion;
            // With fewer than five pieces the whole part is taken as one resource name.
            if (values.length < 5) {
                criterion = new Criterion(9, ConditionType.IN_LIST, part, null, true);
            } else {
                // A field that is not a number, or an unknown type name, throws here.
                int field = Integer.parseInt(values[0]);
                criterion = new Criterion(field, ConditionType.valueOf(values[1]), read(field, values[2]), read(field, values[3]),
                        Boolean.parseBoolean(values[4]));
            }
            // Written field-9 IN_LIST criteria are rewritten too: their value1 is then taken as a
            // group name and replaced by the members' names joined by commas.
            if (group && criterion.field == 9 && criterion.type == ConditionType.IN_LIST) {
                StringBuilder members = new StringBuilder();
                for (Resource resource : manager.getResources()) {
                    if (resource.getName() != null && String.valueOf(criterion.value1).equals(resource.getGroup())) {
                        members.append(members.length() > 0 ? "," : "").append(resource.getName());
                    }
                }
                criterion = new Criterion(9, ConditionType.IN_LIST, members.toString(), null, criterion.include);
            }
            criteria.add(criterion);
        }
        return criteria;
    }

    private static LinkedList<Criterion> of(Criterion... criteria) {
        return new LinkedList<Criterion>(Arrays.asList(criteria));
    }

    /** Records whose span meets from..to, or (include false) does not. */
    public static LinkedList<Criterion> dateRange(Date from, Date to, boolean include) {
        return of(new Criterion(2, ConditionType.OVERLAPS, from, to, include));
    }

    /** Records whose date field (2 start, 3 finish) lies in from..to. */
    public static LinkedList<Criterion> dateRangeOf(int field, Date from, Date to) {
        return of(new Criterion(field, ConditionType.WITHIN, from, to, true));
    }

    public static LinkedList<Criterion> customRange(Date from, Date to) {
        return dateRange(from, to, true);
    }

    /** Records that start and finish within from..to. */
    public static LinkedList<Criterion> listInclusive(Date from, Date to) {
        return of(new Criterion(2, ConditionType.WITHIN, from, to, true),
                new Criterion(3, ConditionType.WITHIN, from, to, true));
    }

    /** Records that lie wholly outside from..to. */
    public static LinkedList<Criterion> listExclusive(Date from, Date to) {
        return dateRange(from, to, false);
    }

    public static LinkedList<Criterion> betweenDates(Date from, Date to) {
        return listInclusive(from, to);
    }

    /** Records running on the given day. */
    public static LinkedList<Criterion> specificDate(Date date) {
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(date);
        CalendarUtils.truncate(day, false);
        Date from = day.getTime();
        day.add(Calendar.DATE, 1);
        // The range ends one millisecond before the next midnight, so it covers the whole day and
        // nothing of the next.
        return dateRange(from, new Date(day.getTimeInMillis() - 1), true);
    }

    /** Records running in the days from today + first to today + last (midnight to midnight). */
    private static LinkedList<Criterion> days(int first, int last) {
        GregorianCalendar day = new GregorianCalendar();
        CalendarUtils.truncate(day, false);
        day.add(Calendar.DATE, first);
        Date from = day.getTime();
        // Example: days(-6, 0) starts at midnight six days ago and moves on 7 days to tomorrow's
        // midnight, less 1 ms.
        day.add(Calendar.DATE, last - first + 1);
        return dateRange(from, new Date(day.getTimeInMillis() - 1), true);
    }

    /** The last 7 days. */
    public static LinkedList<Criterion> period1() {
        return days(-6, 0);
    }

    /** The last 30 days. */
    public static LinkedList<Criterion> period2() {
        return days(-29, 0);
    }

    /** The next 7 days. */
    public static LinkedList<Criterion> period3() {
        return days(0, 6);
    }

    /** The next 30 days. */
    public static LinkedList<Criterion> period4() {
        return days(0, 29);
    }

    /** The next 90 days. */
    public static LinkedList<Criterion> period5() {
        return days(0, 89);
    }

    /** Records without a start date. */
    public static LinkedList<Criterion> otherPeriod() {
        // With neither bound set, WITHIN holds for every record that has a start, so excluding it
        // leaves the records without one.
        return of(new Criterion(2, ConditionType.WITHIN, null, null, false));
    }
}
