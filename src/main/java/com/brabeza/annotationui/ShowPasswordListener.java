package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The "show password" box of the settings dialog: shows or hides the password field and its hint.
class ShowPasswordListener implements ActionListener
{
    final PrintSettingsDialog owner;

    ShowPasswordListener(PrintSettingsDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Visibility is read from the dialog's state, not from the event.
        PrintSettingsDialog.refreshPasswordVisibility();
    }
}
