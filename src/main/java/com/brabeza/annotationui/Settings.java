package com.brabeza.annotationui;

// An always-off switch: nothing sets it.
public class Settings {
    public static boolean debug;
}
