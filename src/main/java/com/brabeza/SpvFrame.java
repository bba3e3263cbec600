package com.brabeza;

/** The main window as the settings dialog sees it. */
public interface SpvFrame {
    /** The system date format of the default locale. */
    DateFormatInfo getDateFormatInfo();
}
