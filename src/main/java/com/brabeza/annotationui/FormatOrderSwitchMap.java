package com.brabeza.annotationui;

import com.brabeza.DateFormatInfo;

// The switch map of the date orders: the case that PrintSettingsDialog.loadSettings takes for each
// DateFormatInfo.Field coming first (1: the first order choice, 2: the second, 3: the third).
class FormatOrderSwitchMap
{
    /**
     * The array is sized by the enum so every Field has a slot. A Field without an entry maps to
     * 0, which is no case.
     */
    static final int[] ordinals = new int[DateFormatInfo.Field.values().length];

    static
    {
        // Cases start at 1, so that 0 stays free for fields that have no case.
        ordinals[DateFormatInfo.Field.DAY.ordinal()] = 1;
        ordinals[DateFormatInfo.Field.MONTH.ordinal()] = 2;
        ordinals[DateFormatInfo.Field.YEAR.ordinal()] = 3;
    }
}
