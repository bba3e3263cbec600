package com.brabeza;

import java.util.ArrayList;

// The viewer's options: pages turned off and the font in use; the start hands the defaults on.
public class ViewerOptions {
    private static String fontName = null;
    private final ArrayList<Integer> disabledPages = new ArrayList<Integer>();

    public ArrayList<Integer> getDisabledPages() {
        return disabledPages;
    }

    public boolean isOptionSet() {
        // Options count as set only when at least one page is turned off; the font name is not
        // considered.
        return !disabledPages.isEmpty();
    }

    public static void setFontName(String name) {
        fontName = name;
    }
}
