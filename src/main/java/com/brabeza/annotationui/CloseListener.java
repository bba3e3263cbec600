package com.brabeza.annotationui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Closing the page setup window restores the values from before, as Cancel does.
class CloseListener extends WindowAdapter {
    private final PageSetupDialog dialog;

    CloseListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Closing the window without Apply or Cancel drops the changes, as Cancel does.
        PageSetupDialog.revertFrom(dialog);
    }
}
