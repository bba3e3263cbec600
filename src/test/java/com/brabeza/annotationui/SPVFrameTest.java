/*
 * Exercises the main frame on the demo project: start-up through main with a refused licence,
 * expanding a record by clicking its name, cell clicks that show notes, date tables and links in
 * the shared view frame, turning down a file that is not a project, saving through a file chooser,
 * and a failing export. Dialogs close automatically, so their count tells how many messages
 * appeared. The save test answers the modal chooser from a second thread that polls the open
 * windows.
 */
package com.brabeza.annotationui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.ExportException;
import com.brabeza.Project;
import com.brabeza.spv.data.shadowData.Annotation;

public class SPVFrameTest {
    @BeforeClass
    public static void closeDialogs() {
        TestSupport.autoCloseDialogs();
    }

    private static Object shownView() {
        // The view frame's content pane is a scroll pane, and its viewport holds whatever the last
        // cell action showed.
        return ((JScrollPane) SPVFrame.viewFrame.getContentPane()).getViewport().getView();
    }

    @Test
    public void startRefusesTheLicenceThenShowsTheGivenFile() throws Exception {
        int before = TestSupport.closedDialogs();
        SPVFrame.main(new String[] {TestSupport.writeProject(TestSupport.DEMO).getPath()});
        // Start-up leaves the program locked and shows at least one message, yet still opens the
        // given file.
        assertTrue(ButtonFactory.isLocked());
        assertTrue(TestSupport.closedDialogs() > before);
        assertTrue(SPVFrame.mainWindow.isVisible());
        assertEquals(2, SPVFrame.mainWindow.table.getRowCount());
        assertEquals("Build", SPVFrame.mainWindow.table.getValueAt(0, 1));
        SPVFrame.mainWindow.dispose();
        // locked is static, so it is cleared for the tests that follow.
        ButtonFactory.locked = false;
    }

    @Test
    public void nameClickExpandsARecordWithChildren() throws Exception {
        SPVFrame frame = TestSupport.openFrame(TestSupport.DEMO);
        // Clicking the name of row 0 expands Build, and its child Design is inserted beneath it,
        // taking the rows from 2 to 3.
        frame.cellClicked(0, 1);
        assertEquals(3, frame.table.getRowCount());
        assertEquals("Design", frame.table.getLedger(1).get(1));
        assertSame(frame.table.getLedger(0), frame.selected);
        assertTrue(SPVFrame.isLoaded(frame.table.getLedger(0)));
        // Row 2 has no children, so clicking its name leaves the row count unchanged.
        frame.cellClicked(2, 1);
        assertEquals(3, frame.table.getRowCount());
    }

    @Test
    public void cellActionsOpenNotesDateViewsAndLinks() throws Exception {
        SPVFrame frame = TestSupport.openFrame(TestSupport.DEMO);
        // Column 4 shows the record's note text, columns 2 and 3 show date tables, and column 5
        // opens a link.
        frame.cellClicked(0, 4);
        assertEquals("n1", ((JTextArea) shownView()).getText());
        frame.cellClicked(0, 2);
        assertEquals(2, ((JTable) shownView()).getRowCount());
        frame.cellClicked(1, 3);
        assertEquals(1, ((JTable) shownView()).getRowCount());
        int before = TestSupport.closedDialogs();
        frame.cellClicked(0, 5); // http://x/docs: no program here opens it, so the warning shows
        assertEquals(before + 1, TestSupport.closedDialogs());
    }

    @Test
    public void aFileThatIsNotAProjectOpensNothing() throws Exception {
        SPVFrame frame = TestSupport.openFrame("<notes/>");
        // Nothing was loaded: no path, no document and an empty table.
        assertNull(SPVFrame.getSelectedPath());
        assertNull(SPVFrame.getDocument());
        assertEquals(0, frame.table.getRowCount());
    }

    @Test
    public void saveWritesTheDocumentThatReadsBackTheSame() throws Exception {
        TestSupport.openFrame(TestSupport.DEMO);
        // An annotation on the second record checks that entries survive a save.
        SPVFrame.getDocument().getRecords().get(1).getEntries().add(new Annotation(7L, "", "see the plan"));
        // The target is a written project's path without .prj; the save adds the extension back.
        File target = new File(TestSupport.writeProject("").getPath().replace(".prj", "-saved"));
        // The chooser is modal and holds up the event thread, so another thread has to approve it.
        new Thread(() -> approveChooser(target)).start();
        // invokeAndWait returns only when saveFile, and with it the chooser, has finished.
        SwingUtilities.invokeAndWait(ButtonFactory::saveFile);
        File saved = new File(target.getPath() + ".prj");
        saved.deleteOnExit();
        Project back = Project.load(saved.getPath());
        assertEquals("Demo", back.getName());
        assertEquals(3, back.getAllRecords().size());
        assertEquals("Design", back.getRecords().get(0).getChildren().get(0).get(1));
        // Field 2 of the first record compares equal after the round trip.
        assertEquals(SPVFrame.getDocument().getAllRecords().get(0).get(2), back.getAllRecords().get(0).get(2));
        assertEquals("Bob", back.getResources().get(1).getName());
        Annotation note = (Annotation) back.getRecords().get(1).getEntries().get(0);
        assertEquals(7L, note.getId());
        assertEquals("see the plan", note.getComment());
    }

    private static void approveChooser(File file) {
        // Polls up to 100 times at 100 ms intervals, about ten seconds, for a showing dialog whose
        // first component is a JFileChooser.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    JFileChooser fc = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                    // The chooser is changed on the event thread; approveSelection closes it and
                    // lets saveFile go on.
                    EventQueue.invokeLater(() -> {
                        fc.setSelectedFile(file);
                        fc.approveSelection();
                    });
                    return;
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // When interrupted it gives up without approving.
                return;
            }
        }
    }

    @Test(expected = ExportException.class)
    public void exportToAFolderFails() throws Exception {
        TestSupport.openFrame(TestSupport.DEMO);
        // A folder given as the export target makes exportTo throw ExportException.
        SPVFrame.getDocument().exportTo(System.getProperty("java.io.tmpdir"));
    }
}
