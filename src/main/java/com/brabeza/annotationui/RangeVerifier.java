package com.brabeza.annotationui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

// Keeps the focus in a number field until it holds a whole number within min..max.
class RangeVerifier extends InputVerifier {
    private final int min;
    private final int max;

    /**
     * Both bounds are inclusive.
     */
    RangeVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        try {
            // Empty text, non-digits and numbers beyond the int range all fail to parse and keep
            // the focus. The cast requires a text component.
            int value = Integer.parseInt(((JTextComponent) input).getText());
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
