package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The date order choices of the settings dialog: refresh the date format samples.
class FormatListener implements ActionListener
{
    final PrintSettingsDialog owner;

    FormatListener(PrintSettingsDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The samples are rebuilt at once, so the shown formats follow the new order and
        // separator.
        PrintSettingsDialog.refreshDateFormatsNow();
    }
}
