package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Cancel button of the page setup: restores the values from before.
class CancelListener implements ActionListener {
    private final PageSetupDialog dialog;

    CancelListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        // This is the same restore that closing the window runs, so both ways out drop the
        // changes.
        PageSetupDialog.revertFrom(dialog);
    }
}
