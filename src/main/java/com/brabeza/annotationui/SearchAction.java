/*
 * Runs a text search over the current SPVFrame document and shows the hits in a result view. It
 * reads the query from the frame's searchField and the type from searchTypeBox. It resets the
 * frame filter to the document's own filter, then hands the cleaned query, the type, a
 * DateFormatter for the configured locale and the document to the frame's searcher. beginBusy and
 * endBusy bracket the work.
 */
package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {
    final SPVFrame frame;

    SearchAction(SPVFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        // With no open document it shows the label message and returns before beginBusy, so no
        // endBusy is owed.
        if (null == SPVFrame.getDocument()) {
            Dialogs.showMessage(label);
            return;
        }
        SPVFrame.beginBusy();
        String text = SPVFrame.getInstance().searchField.getText();
        // An empty query skips the search but still reaches endBusy.
        if (text.length() > 0) {
            // Commas and double quotes become spaces and the ends are trimmed, so "red, blue" with
            // its quotes becomes red  blue with two spaces. A query made only of commas and quotes
            // passes the length check but searches an empty string.
            String modifiedText = text.replace(',', ' ').replace('"', ' ').trim();
            // The selected index is passed as the search type, so the order of the box entries is
            // what the searcher receives.
            int searchType = SPVFrame.getInstance().searchTypeBox.getSelectedIndex();
            SPVFrame.setFilter(SPVFrame.getDocument().getFilter());
            String locale = Config.getInstance().getLocale();
            Vector foundRecords = SPVFrame.getSearcher().search(modifiedText,
                    searchType, DateFormatter.forLocale(locale), SPVFrame.getDocument());
            // Any hits open view 7 with a ResultSet built from the hits, 0 and -1; no hits shows
            // the label message instead.
            if (foundRecords.size() != 0) {
                SPVFrame.showView(7, new ResultSet(foundRecords, 0, -1));
                // Even after a non-empty result, a message follows when StringDecoder.flags is
                // non-zero.
                if (StringDecoder.flags != 0)
                    Dialogs.showMessage(label);
            } else
                Dialogs.showMessage(label);
        }
        SPVFrame.endBusy();
    }

    // strings are stored XOR-masked and unmasked when the class loads
    private static final char[] label_ = "".toCharArray();
    static {
        // The key cycles every five characters, so index 5 uses slot 0 and key 1.
        for (int i = 0, labelLength = label_.length; i < labelLength; i++)
            label_[i] ^= keyAt(i % 5);
    }
    private static final String label = new String(label_).intern();

    private static int keyAt(int slot) {
        switch (slot) {
            case 0:
                return 1;
            case 1:
                return 16;
            case 2:
                return 67;
            case 3:
                return 14;
            default:
                return 44;
        }
    }
}
