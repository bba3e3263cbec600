package com.brabeza.annotationui;

// An always-off switch: nothing sets it.
public class Guard {
    /**
     * This stays 0, so checks against it always see the off state.
     */
    public static int state;
}
