package com.brabeza.annotationui;

/** Would hold back filter changes; nothing blocks them. */
public class FilterGuard {
    public static boolean isBlocked() {
        // This is always false, so the blocking branches of its callers never run.
        return false;
    }
}
