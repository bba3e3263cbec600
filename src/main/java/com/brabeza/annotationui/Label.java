package com.brabeza.annotationui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

// A label of a given size and font.
public class Label extends JLabel {

    public Label(String text, Dimension size, Font font) {
        super(text);
        // Only the preferred size is set, so a layout may still stretch or shrink the label.
        setPreferredSize(size);
        setFont(font);
    }
}
