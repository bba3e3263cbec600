/*
 * Tests the search action by driving it the way the search button does. The helper fills the
 * frame's search field and type box, fires a SearchAction, and takes the result table out of the
 * scroll pane of the static view frame. Each test opens the demo project and checks which records
 * match for a search type, or counts the modal messages the test support closes.
 */
package com.brabeza.annotationui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.Ledger;

public class SearchActionTest {
    /**
     * Runs once before any test, so the messages the action shows cannot block it.
     */
    @BeforeClass
    public static void closeDialogs() {
        TestSupport.autoCloseDialogs();
    }

    // searches as the search button does; returns the table of view 7
    private static JTable search(SPVFrame frame, String text, int type) {
        frame.searchField.setText(text);
        frame.searchTypeBox.setSelectedIndex(type);
        new SearchAction(frame, "", null).actionPerformed(new ActionEvent(frame, 0, ""));
        // Null while no results window has been opened; a later search that finds nothing leaves
        // the last one in place.
        return SPVFrame.viewFrame == null ? null
                : (JTable) ((JScrollPane) SPVFrame.viewFrame.getContentPane()).getViewport().getView();
    }

    @Test
    public void searchShowsTheMatchesAndStoresTheTickedOnes() throws Exception {
        SPVFrame frame = TestSupport.openFrame(TestSupport.DEMO);
        // Two rows come back for "s": Design, numbered 1.1, and Ship, which matches although the
        // text is lower case.
        JTable results = search(frame, "s", 0);
        assertEquals(2, results.getRowCount());
        assertEquals("Ship", results.getValueAt(1, 2).toString());
        assertEquals("1.1", results.getValueAt(0, 1));
        // The expected date is formatted from the document's own record, so the check holds for
        // any configured date format.
        assertEquals(DateFormatter.format((java.util.Date) SPVFrame.getDocument().getAllRecords().get(1).get(2)),
                results.getValueAt(0, 3));
        assertTrue(results.isCellEditable(0, 0));
        // Ticking the first column is what adds that row's record to the shared result store.
        results.setValueAt(Boolean.TRUE, 0, 0);
        assertEquals(1, ResultStore.getInstance().stored.size());
        assertEquals("Design", ((Ledger) ResultStore.getInstance().stored.get(0)).get(1));
    }

    @Test
    public void eachSearchTypeLooksAtItsOwnField() throws Exception {
        SPVFrame frame = TestSupport.openFrame(TestSupport.DEMO);
        // Only Build holds n1, in its notes, so type 1 looks there and finds it with "N1".
        assertEquals(1, search(frame, "N1", 1).getRowCount());
        // Ship's date, in the configured format, is the text that search type 2 compares.
        String day = DateFormatter.getFormat().format(SPVFrame.getDocument().getAllRecords().get(2).get(3));
        JTable byDate = search(frame, day, 2);
        assertEquals(1, byDate.getRowCount());
        assertEquals("Ship", byDate.getValueAt(0, 2).toString());
    }

    @Test
    public void noMatchAndNoDocumentShowTheirMessages() throws Exception {
        // A frame with no document opened yet.
        SPVFrame frame = new SPVFrame();
        int before = TestSupport.closedDialogs();
        frame.searchField.setText("Build");
        new SearchAction(frame, "", null).actionPerformed(new ActionEvent(frame, 0, ""));
        // Without a document the action shows one message and no results.
        assertEquals(before + 1, TestSupport.closedDialogs());
        frame.openFile(TestSupport.writeProject(TestSupport.DEMO).getPath());
        JTable shown = search(frame, "Build", 0);
        // A search with no match shows a second message and leaves the earlier results window
        // showing.
        assertSame(shown, search(frame, "nothing like it", 0));
        assertEquals(before + 2, TestSupport.closedDialogs());
    }
}
