package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The "stretch" choice of the settings dialog: sets the icon label's text.
class StretchListener implements ActionListener
{
    final PrintSettingsDialog owner;

    StretchListener(PrintSettingsDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The new text comes from the dialog's current stretch value, not from the event.
        PrintSettingsDialog.getIconLabel().setText(PrintSettingsDialog.getStretchValue());
    }
}
