package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Apply button of the page setup: stores the fields for the preview or the print.
class ApplyListener implements ActionListener {
    private final PageSetupDialog dialog;

    ApplyListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        // All the work is in PageSetupDialog.applyToMainFrom; this listener only holds the dialog.
        PageSetupDialog.applyToMainFrom(dialog);
    }
}
