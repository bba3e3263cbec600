package com.brabeza.annotationui;

// Always-off switches: nothing sets them.
public class Settings2 {
    public static boolean flowFlag;
    public static boolean rangeOnly;
}
