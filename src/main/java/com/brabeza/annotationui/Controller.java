package com.brabeza.annotationui;

// Hands the chooser's choice on to the main window.
class Controller {
    /**
     * The main window that gets the choice; fixed once it is built.
     */
    final SPVFrame view;

    Controller(SPVFrame view) {
        this.view = view;
    }
}
