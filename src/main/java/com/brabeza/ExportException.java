/*
 * Signals a failed export, carrying a message and the underlying cause.
 */
package com.brabeza;

public class ExportException extends Exception {
    public ExportException(String message, Throwable cause) {
        super(message, cause);
    }
}
