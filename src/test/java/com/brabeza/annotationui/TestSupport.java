package com.brabeza.annotationui;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

// Helpers of the tests: each test class runs in a JVM of its own (see pom.xml).
public class TestSupport {
    /**
     * Build holds Design, so all records read Build, Design, Ship. Ship has no children, notes or
     * link.
     */
    static final String DEMO = "<project name=\"Demo\">"
            + "<resource name=\"Ann\" group=\"Dev\"/><resource name=\"Bob\" group=\"Ops\"/>"
            + "<record name=\"Build\" start=\"2026-01-05\" finish=\"2026-01-09\" status=\"open\" kind=\"task\""
            + " resources=\"Ann\" notes=\"n1\" link=\"http://x/\" folder=\"docs\">"
            + "<record name=\"Design\" start=\"2026-01-05\" finish=\"2026-01-06\" status=\"done\" kind=\"milestone\" resources=\"Bob\"/>"
            + "</record>"
            + "<record name=\"Ship\" start=\"2026-02-01\" finish=\"2026-02-03\" status=\"open\" kind=\"task\"/>"
            + "</project>";
    /**
     * One closer per JVM. The counter holds how many dialogs it has hidden.
     */
    private static Thread closer = null;
    private static int closed = 0;

    // closes every modal dialog that shows, but for file choosers, from now on; a dialog is closed when
    // seen a second time, so that a dialog shown off the event thread is already waiting when it closes
    static synchronized void autoCloseDialogs() {
        // Later calls keep the closer that is already running.
        if (closer != null)
            return;
        // Holds dialogs seen once so far. A dialog is removed when closed, so if it is shown again
        // it waits another round.
        Set<Window> seen = new HashSet<Window>();
        closer = new Thread(() -> {
            while (true) {
                try {
                    // Windows are checked and hidden on the event thread.
                    EventQueue.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()
                                    && !(((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
                                    && !seen.add(w)) {
                                w.setVisible(false);
                                seen.remove(w);
                                closed++;
                            }
                        }
                    });
                    Thread.sleep(100);
                } catch (Exception e) {
                    return;
                }
            }
        });
        // Made a daemon so the endless loop doesn't keep the JVM alive.
        closer.setDaemon(true);
        closer.start();
    }

    static int closedDialogs() {
        return closed;
    }

    static File writeProject(String xml) throws IOException {
        // Each call makes a new file ending in ".prj", deleted when the JVM exits.
        File f = File.createTempFile("test", ".prj");
        f.deleteOnExit();
        Files.write(f.toPath(), xml.getBytes("UTF-8"));
        return f;
    }

    static SPVFrame openFrame(String xml) throws IOException {
        SPVFrame frame = new SPVFrame();
        frame.openFile(writeProject(xml).getPath());
        return frame;
    }
}
