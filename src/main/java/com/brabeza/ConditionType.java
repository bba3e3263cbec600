package com.brabeza;

/** How a {@link Criterion} compares a record's field with its two values. */
public enum ConditionType {
    /** every record */
    IS_ANY_VALUE,
    /** one of the field's comma separated entries is one of the value's comma separated entries */
    IN_LIST,
    /** the field lies between the two values (a missing value leaves that side open) */
    WITHIN,
    /** the record's start..finish span meets the range of the two dates */
    OVERLAPS
}
