package com.brabeza.annotationui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// The date separator choice of the settings dialog: refreshes the date format samples when it changes.
class SeparatorListener implements ItemListener
{
    final PrintSettingsDialog owner;
    private String separator;

    SeparatorListener(PrintSettingsDialog owner, String separator)
    {
        this.owner = owner;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Deselection events and reselecting the current separator are ignored. Only a real change
        // refreshes the samples.
        if (e.getStateChange() == ItemEvent.SELECTED && !e.getItem().equals(separator))
        {
            separator = (String) e.getItem();
            PrintSettingsDialog.refreshDateFormatsNow();
        }
    }
}
