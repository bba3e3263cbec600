/*
 * Maps each unit to the Calendar field that DateRange adds one of.
 */
package com.brabeza.annotationui;

import java.util.Calendar;

public enum DateUnit {
    DAY(Calendar.DAY_OF_YEAR);

    final int field;

    DateUnit(int field) {
        this.field = field;
    }
}
