/*
 * Receives the record of a table row the user acted on.
 */
package com.brabeza.annotationui;

import com.brabeza.Ledger;

public interface RowActionHandler {
    void handle(Ledger record);
}
