/*
 * Handles clicks and actions on cells of an SPVTable by working on the Ledger record behind the
 * row. handleRowClick reacts only to model column 1. It loads an expandable record once through
 * SPVFrame.ledgerLoader, marks it expanded and adds it to SelectionHistory. dispatchCellAction
 * maps the column to an action kind and then does one of three things: hands the record to a row
 * handler, shows a view for its notes or the cell's date, or opens a location built from two
 * record fields. Both methods depend on state held elsewhere: SPVFrame's loaded records and the
 * Settings.debug flag.
 */
package com.brabeza.annotationui;

import java.util.Date;

import javax.swing.JTable;

import com.brabeza.ActionResolver;
import com.brabeza.Ledger;

public class CellClickHandler {
    /**
     * Returns true only when the click was handled, which needs model column 1 and a record whose
     * field 7 differs from the unmasked label; otherwise it returns false and changes nothing
     * after the first resolveRow call, which runs before the column check.
     */
    public static boolean handleRowClick(SPVTable table, JTable viewTable, int row, int column) {
        int recordIndex = table.resolveRow(row);
        // Converting to the model index keeps the check correct after the user drags columns
        // around, so a view column showing model column 1 still counts.
        if (viewTable.convertColumnIndexToModel(column) != 1)
            return false;

        Ledger record = table.getLedger(recordIndex);
        // Field 7 must be non-null here, since equals is called on it.
        if (record.get(7).equals(StringDecoder.decode(label)))
            return false;
        // Loading happens once per record: after SPVFrame.isLoaded reports it, later clicks only
        // resolve the row by id.
        if (record.isExpandable() && !SPVFrame.isLoaded(record)) {
            SPVFrame.ledgerLoader.load(record);
            table.setExpanded(record.getId(), true);
            if (Settings.debug)
                table.resolveRow(record.getId());
        } else
            table.resolveRow(record.getId());
        // Every handled click, whether it loaded data or not, is added to the shared
        // SelectionHistory singleton.
        SelectionHistory.getInstance().add(record);
        return true;
    }

    /**
     * ActionResolver gives the column's action kind, and its ordinal indexes
     * ActionSwitchMap.ordinals to pick a case. Case 1 passes the record to rowHandler. Case 2
     * shows view 2 when field 6 is non-empty. Case 3 shows view 6 for the day of the cell's Date.
     * Case 4 opens a URL. Any other value returns at once.
     */
    public static void dispatchCellAction(SPVTable table, int row, int column, RowActionHandler rowHandler, String cmd) {
        Ledger record = table.getLedger(row);
        // a case only runs on into the next one while the flag is set
        switch (ActionSwitchMap.ordinals[ActionResolver.forColumn(column).getKind().ordinal()]) {
            case 1:
                rowHandler.handle(record);
                if (!Settings.debug)
                    return;
            case 2:
                // Field 6 is cast to String; an empty value returns without showing a view.
                String notes = (String) record.get(6);
                if (notes.length() <= 0)
                    return;
                SPVFrame.showView(2, record);
                if (!Settings.debug)
                    return;
            case 3:
                Date date = (Date) table.getCellValue(row, column);
                // A cell with no date ends the action with nothing shown.
                if (null == date)
                    return;
                SPVFrame.showView(6, new DateRange(date, DateUnit.DAY));
                if (!Settings.debug)
                    return;
            // Without the debug flag, only case 4 reaches the URL code below the switch.
            case 4:
                break;
            default:
                return;
        }
        // Field 186 is the base location; field 187, when non-empty, is appended to it. cmd is
        // passed through unchanged to openWithFallback.
        String url = (String) record.get(186);
        String folder = (String) record.get(187);
        if (null != folder && folder.length() > 0) {
            url += "";
            url += folder;
        }
        ButtonFactory.openWithFallback(url, cmd);
    }

    // strings are stored XOR-masked and unmasked when the class loads
    private static final char[] label_ = "".toCharArray();
    static {
        // The key repeats every five characters, so in a seven-character string positions 0 and 5
        // both use 23.
        for (int i = 0, labelLength = label_.length; i < labelLength; i++)
            label_[i] ^= keyAt(i % 5);
    }
    /**
     * intern returns the pooled instance, so equal strings share one object.
     */
    private static final String label = new String(label_).intern();

    /**
     * Key schedule for the mask: slots 0 to 3 return fixed values, and slot 4, the only other
     * value i % 5 can give, returns 97.
     */
    private static int keyAt(int slot) {
        switch (slot) {
            case 0:
                return 23;
            case 1:
                return 1;
            case 2:
                return 42;
            case 3:
                return 88;
            default:
                return 97;
        }
    }
}
