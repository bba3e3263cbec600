package com.brabeza.annotationui;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

// A one-line text input; the listener hears its Enter key.
public class TextInput extends JTextField {

    public TextInput(ActionListener listener, String text) {
        super(text);
        addActionListener(listener);
        // Only the maximum height is capped, so a box layout may widen the field but not raise it.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
    }
}
