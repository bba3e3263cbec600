package com.brabeza.annotationui;

// Always-off switches: nothing sets them.
public class Settings {
    public static boolean debug;
    public static boolean flowFlag;
    public static boolean rangeOnly;
}
