package com.brabeza.annotationui;

// A preset paper size of the page setup; width and height in points (1/72 of an inch).
public class PaperSize {
    private final String name;
    private final String id;
    private final int width;
    /**
     * In points: A4, for example, is about 595 by 842.
     */
    private final int height;

    public PaperSize(String name, String id, int width, int height) {
        this.name = name;
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
