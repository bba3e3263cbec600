package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

// A button's action that hands its presses to a listener.
public class Command extends AbstractAction {
    private final ActionListener listener;

    /**
     * The label becomes the action's name, which a button built from this action shows as its
     * text.
     */
    public Command(ActionListener listener, String label) {
        super(label);
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        listener.actionPerformed(e);
    }
}
