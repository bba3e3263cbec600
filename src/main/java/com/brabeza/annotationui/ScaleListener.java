package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The "scale" choice of the settings dialog: sets the icon label's text.
class ScaleListener implements ActionListener
{
    final PrintSettingsDialog owner;

    ScaleListener(PrintSettingsDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The new text comes from the dialog's current scale value, not from the event.
        PrintSettingsDialog.getIconLabel().setText(PrintSettingsDialog.getScaleValue());
    }
}
