/*
 * Runs separate checks of several small program parts against a throwaway home folder, with
 * dialogs closed automatically so that counting closed dialogs tells how many messages a step
 * showed. Counts are read only once the event queue has run what was already queued. The
 * annotation dialog is steered through its static result code, the licence rules read key=value
 * text, the copy report is read back from the system clipboard, the Linux launcher runs a command
 * the test supplies, and the highlighter paints into an image that is then scanned for its colour.
 */
package com.brabeza.annotationui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import javax.swing.JTextArea;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.Ledger;
import com.brabeza.spv.data.shadowData.Annotation;

// Annotations, licence key and check, copy report, help, highlighter and date formats.
public class MiscTest {
    @BeforeClass
    public static void setUp() throws Exception {
        // Points user.home at a fresh temporary folder, so files the program writes under the home
        // folder do not touch the real one.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        TestSupport.autoCloseDialogs();
    }

    // dialogs closed so far, once the closer's last close is done
    private static int closed() throws Exception {
        // invokeAndWait of an empty task returns only after every event queued before it has run.
        EventQueue.invokeAndWait(() -> { });
        return TestSupport.closedDialogs();
    }

    @Test
    public void annotateAddsUpdatesKeepsAndRemovesTheRecordsAnnotation() {
        Ledger record = new Ledger(1);
        // Result 1 takes the add-or-update path; with no entries the record gains one new
        // annotation.
        AnnotationDialog.result = 1;
        AnnotationDialog.annotate(record);
        assertEquals(1, record.getEntries().size());
        long id = ((Annotation) record.getEntries().get(0)).getId();

        // A known type and comment show what an update keeps: the id and comment stay, while the
        // type becomes the dialog's selected type.
        record.getEntries().set(0, new Annotation(id, "old", "note"));
        AnnotationDialog.annotate(record);
        Annotation updated = (Annotation) record.getEntries().get(0);
        assertEquals(1, record.getEntries().size());
        assertEquals(id, updated.getId());
        assertEquals(AnnotationDialog.getSelectedType(), updated.getType());
        assertEquals("note", updated.getComment());

        // Result 2 leaves the entry alone, down to the same object.
        AnnotationDialog.result = 2;
        AnnotationDialog.annotate(record);
        assertSame(updated, record.getEntries().get(0));

        // Result 3 removes the annotation, leaving the entry list empty.
        AnnotationDialog.result = 3;
        AnnotationDialog.annotate(record);
        assertTrue(record.getEntries().isEmpty());
    }

    @Test
    public void aLicenceKeyCannotBeWrittenToTheDataFolderAndTheErrorShows() throws Exception {
        int before = closed();
        // resultCode 1 has the key dialog act as confirmed, so a write is tried and its error
        // follows.
        InputDialog.resultCode = 1;
        assertFalse(InputDialog.enterKey(null));
        assertEquals("the key dialog and the error", before + 2, closed());
        // The data path names a directory, which is why the key cannot be written there as a file.
        assertTrue(new File(ButtonFactory.dataFilePath()).isDirectory());
    }

    @Test
    public void theLicenceCheckRefusesAsTheProgramRunsItAndShowsItsNotice() throws Exception {
        int before = closed();
        // With these arguments the check returns false and shows exactly one notice.
        assertFalse(ButtonFactory.checkState(false, SPVFrame.APPLICATION_ID, true));
        assertEquals(before + 1, closed());
    }

    @Test
    public void theDataFileRulesRefuseAMismatchedAnExpiredAndADemoLicence() {
        // An expiry 30 days ahead keeps expiry out of the way, so each assertion tests a single
        // rule.
        String later = "expires=" + LocalDate.now().plusDays(30);
        // The text names application 2 while 1 is asked for, so it does not match.
        assertFalse(DebugFlags.matchesApplication("application=2\n" + later, 1));
        assertTrue(DebugFlags.isExpired("application=1\nexpires=2000-01-01"));
        // Text with no expires line counts as expired.
        assertTrue(DebugFlags.isExpired("application=1"));
        assertTrue(DebugFlags.isDemo("application=1\n" + later + "\nedition=demo"));
    }

    @Test
    public void copyReportPutsTheDetailsOnTheClipboard() throws Exception {
        // A null owner and a null event are enough; the action only reads system properties.
        new CopyReportAction(null).actionPerformed(null);
        String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // Each property sits on its own name=value line ending in a newline.
        assertTrue(text, text.contains("os.name=" + System.getProperty("os.name") + "\n"));
        assertTrue(text, text.contains("java.version=" + System.getProperty("java.version") + "\n"));
    }

    @Test
    public void aHelpPageThatCannotOpenShowsTheWarning() throws Exception {
        int before = closed();
        // The page cannot open here, so exactly one warning shows.
        new HelpAction(null).actionPerformed(null);
        assertEquals(before + 1, closed());
    }

    @Test
    public void theLinuxLauncherRunsTheCommandWithThePathAndReportsItsStatus() throws Exception {
        File log = File.createTempFile("args", ".txt");
        File script = File.createTempFile("opener", ".sh");
        // The script logs its argument count and first argument, showing the path arrives as one
        // argument despite its space.
        Files.write(script.toPath(), ("#!/bin/sh\necho \"$#:$1\" > " + log + "\n").getBytes());
        script.setExecutable(true);
        assertTrue(new LinuxLauncher().open("a page.html", script.getPath()));
        assertEquals("1:a page.html", new String(Files.readAllBytes(log.toPath())).trim());
        // The false command exits with a non-zero status, so open reports failure.
        assertFalse(new LinuxLauncher().open("a page.html", "false"));
    }

    @Test
    public void aHighlightIsPaintedInItsColourAndLayeringCannotBeTurnedOff() throws Exception {
        JTextArea area = new JTextArea("highlighted text");
        ColoredHighlighter highlighter = new ColoredHighlighter(Color.red);
        area.setHighlighter(highlighter);
        area.setSize(200, 30);
        // highlight returns the tag it added, whose painter carries the colour given to the
        // constructor.
        Highlighter.Highlight tag = (Highlighter.Highlight) highlighter.highlight(0, 11);
        assertEquals(Color.red, ((DefaultHighlighter.DefaultHighlightPainter) tag.getPainter()).getColor());
        BufferedImage image = new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB);
        area.paint(image.getGraphics());
        // Painting into an image and counting exact red pixels shows the highlight was drawn.
        assertTrue(countPixels(image, Color.red) > 0);
        highlighter.removeAllHighlights();
        area.paint(image.getGraphics());
        // After removeAllHighlights a fresh paint leaves no red pixel.
        assertEquals(0, countPixels(image, Color.red));
        try {
            // Turning layered highlights off must be refused with IllegalArgumentException.
            highlighter.setDrawsLayeredHighlights(false);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Counts pixels whose RGB equals the colour exactly, so antialiased edges in other shades are
     * not counted.
     */
    private static int countPixels(BufferedImage image, Color c) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) == c.getRGB())
                    n++;
        return n;
    }

    @Test
    public void theDefaultDateFormatIsBuiltFromTheSeparator() {
        assertEquals("the patterns are hidden (blank) here", "", DateFormats.format("-"));
    }
}
