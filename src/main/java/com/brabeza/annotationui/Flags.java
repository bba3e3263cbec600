package com.brabeza.annotationui;

// An always-off switch: nothing sets it.
public class Flags {
    /**
     * This stays 0, so code that tests it takes the off branch.
     */
    public static int singlePass;
}
