package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// OK button of the page setup: stores the fields and closes the dialog.
class OkListener implements ActionListener {
    private final PageSetupDialog dialog;

    OkListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        // All storing and closing happen in applyFrom, using the dialog given here.
        PageSetupDialog.applyFrom(dialog);
    }
}
