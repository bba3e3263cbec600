package com.brabeza.annotationui;

import java.util.Date;

import com.brabeza.ActionResolver;
import com.brabeza.Ledger;

public class ObfuscatedStrings {
    public static boolean handleRowClick(SPVTable table, ColumnIndexMapper cim, int row, int column) {
        int sdrIndex = table.resolveRow(row);
        if (cim.convertColumnIndexToModel(column) != 1)
            return false;

        Ledger sdr = table.getLedger(sdrIndex);
        if (sdr.get(7).equals(StringDecoder.decode(label)))
            return false;
        if (sdr.isExpandable() && !SPVFrame.isLoaded(sdr)) {
            SPVFrame.ledgerLoader.load(sdr);
            table.setExpanded(sdr.getId(), true);
            if (Settings.debug)
                table.resolveRow(sdr.getId());
        } else
            table.resolveRow(sdr.getId());
        SelectionHistory.getInstance().add(sdr);
        return true;
    }

    public static void dispatchCellAction(SPVTable table, int row, int column, RowActionHandler pwIdView, String cmd) {
        boolean b = Settings.debug;
        Ledger sdr = table.getLedger(row);
        // a case only runs on into the next one while the flag is set
        switch (ActionSwitchMap.ordinals[ActionResolver.forColumn(column).getKind().ordinal()]) {
            case 1:
                pwIdView.handle(sdr);
                if (!b)
                    return;
            case 2:
                String s = (String) sdr.get(6);
                if (s.length() <= 0)
                    return;
                SPVFrame.showView(2, sdr);
                if (!b)
                    return;
            case 3:
                Date date = (Date) table.getCellValue(row, column);
                if (null == date)
                    return;
                SPVFrame.showView(6, new DateRange(date, DateUnit.DAY));
                if (!b)
                    return;
            case 4:
                break;
            default:
                return;
        }
        String url = (String) sdr.get(186);
        String folder = (String) sdr.get(187);
        if (null != folder && folder.length() > 0) {
            url += "";
            url += folder;
        }
        ButtonFactory.openWithFallback(url, cmd);
    }

    // strings are stored XOR-masked and unmasked when the class loads
    private static final char[] label_ = "".toCharArray();
    static {
        for (int i = 0, labelLength = label_.length; i < labelLength; i++)
            label_[i] ^= keyAt(i % 5);
    }
    private static final String label = new String(label_).intern();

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
