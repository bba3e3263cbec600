package com.brabeza.annotationui;

import java.io.File;

// Hands every string back unchanged: no decoder and no resource bundle are part of this program.
public class StringDecoder {
    public static final String separator = File.separator;
    public static final String[] separators = {"/", "-", ".", " "};
    public static int controlFlag;
    public static int flags;
    public static int mode;

    public static String decode(String s) {
        return s;
    }

    public static String localize(String s) {
        return s;
    }

    /**
     * Returns the first match, or -1 when there is none. Elements of list must be non-null.
     */
    public static int indexOf(String[] list, String s) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(s))
                return i;
        }
        return -1;
    }
}
