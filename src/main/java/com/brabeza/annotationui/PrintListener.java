package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Print button of the page setup: stores the fields and prints.
class PrintListener implements ActionListener {
    private final PageSetupDialog dialog;

    /**
     * The listener keeps only the setup dialog whose fields it stores before printing.
     */
    PrintListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyAndPrintFrom(dialog);
    }
}
