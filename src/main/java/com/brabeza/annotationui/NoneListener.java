package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The "none" scaling choice of the settings dialog: clears the icon label's text.
class NoneListener implements ActionListener
{
    final PrintSettingsDialog owner;

    NoneListener(PrintSettingsDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only the text is cleared; the label and its icon stay in place.
        PrintSettingsDialog.getIconLabel().setText("");
    }
}
