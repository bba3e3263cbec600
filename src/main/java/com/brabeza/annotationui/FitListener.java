package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The "fit" choice of the settings dialog: sets the icon label's text.
class FitListener implements ActionListener
{
    final PrintSettingsDialog owner;

    FitListener(PrintSettingsDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Each choice replaces the label's text with the fit value; this reads the dialog's static
        // state.
        PrintSettingsDialog.getIconLabel().setText(PrintSettingsDialog.getFitValue());
    }
}
