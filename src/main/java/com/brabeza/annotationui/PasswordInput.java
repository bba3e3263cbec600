package com.brabeza.annotationui;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JPasswordField;

// A one-line input that hides what is typed; the listener hears its Enter key.
public class PasswordInput extends JPasswordField {

    /**
     * Only the maximum height is capped, so a box layout may widen the field but never make it
     * taller than one line.
     */
    public PasswordInput(ActionListener listener, String text) {
        super(text);
        addActionListener(listener);
        setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
    }
}
