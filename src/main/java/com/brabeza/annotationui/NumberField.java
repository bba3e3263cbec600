package com.brabeza.annotationui;

import javax.swing.JTextField;

// A short field for a number; its callers parse what it holds.
public class NumberField extends JTextField {

    public NumberField(String text, int columns) {
        super(text, columns);
        // The maximum is set to the preferred size, so a BoxLayout never widens the field past its
        // columns.
        setMaximumSize(getPreferredSize());
    }
}
