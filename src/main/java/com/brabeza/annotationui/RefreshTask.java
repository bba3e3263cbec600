package com.brabeza.annotationui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

// Redraws the main window after a choice that opened nothing.
class RefreshTask extends TimerTask {
    final SPVFrame view;

    RefreshTask(SPVFrame view) {
        this.view = view;
    }

    /**
     * The timer thread runs this, so the redraw is handed to the Swing event thread.
     */
    public void run() {
        SwingUtilities.invokeLater(() -> view.table.refresh());
    }
}
