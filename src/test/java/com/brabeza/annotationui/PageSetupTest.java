/*
 * Drives the page setup dialog, the preview and the page printer against frames opened on
 * projects, resetting every page setting before and after each test so values cannot leak between
 * tests. The dialog's buttons are found by walking its window and picked by position, and its
 * fields are filled directly before OK or Cancel is clicked. Results are checked in the stored
 * settings, which are in points, and by rendering the preview or a printed page into an image and
 * finding its first dark column.
 */
package com.brabeza.annotationui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PageSetupTest {
    // the dialog's buttons in their order (their labels are blank)
    private static final int OK = 2, CANCEL = 3;
    /**
     * Every page setting the dialog can change; each one is reset around every test.
     */
    private static final Setting<?>[] PAGE = {Config.presetIndex(), Config.sheetWidth(), Config.sheetHeight(),
            Config.contentWidth(), Config.contentHeight(), Config.leftMargin(), Config.topMargin(),
            Config.scaleMode(), Config.scalePercent(), Config.pagesWide(), Config.pagesTall(),
            Config.printHeaders(), Config.paperName(), Config.centered(), Config.unitIndex()};

    @Before
    @After
    public void resetPageSettings() {
        TestSupport.autoCloseDialogs();
        for (Setting<?> s : PAGE)
            s.reset();
    }

    private static List<JButton> buttons(Component c, List<JButton> found) {
        // An exact class match skips JButton subclasses such as the arrow buttons inside combo
        // boxes, which keeps the OK and CANCEL positions stable.
        if (c.getClass() == JButton.class)
            found.add((JButton) c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                buttons(child, found);
        return found;
    }

    private static void click(PageSetupDialog dlg, int index) {
        buttons(window(dlg), new ArrayList<JButton>()).get(index).doClick();
    }

    private static Window window(PageSetupDialog dlg) {
        // Any field inside the dialog leads up to its window.
        return SwingUtilities.getWindowAncestor(dlg.contentWidthField);
    }

    /**
     * The values are read as inches: 6 becomes 432 points, that is 6 × 72.
     */
    private static void setFields(PageSetupDialog dlg, String width, String right, String height, String bottom) {
        dlg.contentWidthField.setText(width);
        dlg.rightMarginField.setText(right);
        dlg.contentHeightField.setText(height);
        dlg.bottomMarginField.setText(bottom);
    }

    // the leftmost column holding a dark (text) pixel, -1 when none
    private static int firstDarkColumn(BufferedImage img) {
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if ((img.getRGB(x, y) & 0xff) < 100)
                    return x;
        return -1;
    }

    private static BufferedImage render(JComponent panel) {
        // A component that was never laid out has zero size and paints nothing, so it is sized to
        // its preferred size first.
        panel.setSize(panel.getPreferredSize());
        BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        panel.paint(g);
        g.dispose();
        return img;
    }

    @Test
    public void okStoresTheFieldsInPointsAndReopeningShowsThem() throws Exception {
        SPVFrame frame = TestSupport.openFrame(TestSupport.DEMO);
        PageSetupDialog dlg = SPVFrame.getPageSetup();
        dlg.showDialog(frame);
        // No preset is selected when the dialog opens on this project.
        assertEquals(-1, dlg.presetCombo.getSelectedIndex());
        setFields(dlg, "6", "2", "9", "1");
        click(dlg, OK);
        assertFalse(window(dlg).isVisible());
        double sheetWidth = Config.sheetWidth().getValue();
        double sheetHeight = Config.sheetHeight().getValue();
        // Content size becomes 6 × 72 = 432 points wide and 9 × 72 = 648 high.
        assertEquals(432.0, Config.contentWidth().getValue(), 0.001);
        assertEquals(648.0, Config.contentHeight().getValue(), 0.001);
        // The left margin is derived as sheet width minus content minus the 2-inch right margin
        // (144 points), and the top margin likewise subtracts the 1-inch bottom margin (72).
        assertEquals(sheetWidth - 432 - 144, Config.leftMargin().getValue(), 0.001);
        assertEquals(sheetHeight - 648 - 72, Config.topMargin().getValue(), 0.001);

        // Reopening converts the stored points back to inches in the fields.
        dlg.showDialog(frame);
        assertEquals("6", dlg.contentWidthField.getText());
        assertEquals("2", dlg.rightMarginField.getText());
        assertEquals("1", dlg.bottomMarginField.getText());
        click(dlg, CANCEL);
        frame.dispose();
    }

    @Test
    public void aCommaLocaleReadsBackTheWidthItShows() throws Exception {
        Locale before = Locale.getDefault();
        // Here the default width shows with a comma as decimal separator; OK must read it back as
        // 6.26 inches, which is 450.72 points.
        Locale.setDefault(Locale.GERMANY);
        try {
            SPVFrame frame = TestSupport.openFrame(TestSupport.DEMO);
            PageSetupDialog dlg = SPVFrame.getPageSetup();
            dlg.showDialog(frame);
            click(dlg, OK);
            assertFalse(window(dlg).isVisible());
            assertEquals(6.26 * 72, Config.contentWidth().getValue(), 0.001);
            frame.dispose();
        } finally {
            // The default locale is restored even on failure, since it is global to the JVM.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aBadNumberKeepsTheOldValuesAndCancelRestoresTheDialog() throws Exception {
        SPVFrame frame = TestSupport.openFrame(TestSupport.DEMO);
        PageSetupDialog dlg = SPVFrame.getPageSetup();
        dlg.showDialog(frame);
        double width = dlg.getContentWidth();
        double left = dlg.getLeftMargin();
        // x in the right margin field is not a number.
        setFields(dlg, "7", "x", "9", "1");
        click(dlg, OK);
        // A bad number keeps the dialog open and stores nothing.
        assertTrue(window(dlg).isVisible());
        assertEquals(width, Config.contentWidth().getValue(), 0.001);
        assertEquals(left, Config.leftMargin().getValue(), 0.001);

        // Cancel also resets the dialog's own values to the stored ones, although 7 was typed into
        // the width field.
        click(dlg, CANCEL);
        assertFalse(window(dlg).isVisible());
        assertEquals(width, dlg.getContentWidth(), 0.001);
        assertEquals(left, dlg.getLeftMargin(), 0.001);

        // the percent field takes 1..100 only
        for (String text : new String[] {"0", "101", "x", "100"}) {
            dlg.scalePercentField.setText(text);
            // Of these, only 100 passes: 0 and 101 lie outside the range, and x is not a number.
            assertEquals(text.equals("100"), dlg.scalePercentField.getInputVerifier().verify(dlg.scalePercentField));
        }
        frame.dispose();
    }

    @Test
    public void previewDrawsTheRecordsWithinTheMarginsAndFollowsOk() throws Exception {
        SPVFrame frame = TestSupport.openFrame(TestSupport.DEMO);
        PageSetupDialog dlg = SPVFrame.getPageSetup();
        SPVFrame.previewFrame = new PreviewFrame();
        SPVFrame.previewFrame.setVisible(true);
        // the sheet starts 20 pixels into the panel
        int left = firstDarkColumn(render(SPVFrame.previewFrame.panel));
        // The first text then sits less than 10 pixels right of the sheet's left margin.
        assertTrue(left >= 20 + dlg.getLeftMargin() && left < 30 + dlg.getLeftMargin());

        dlg.showDialog(frame);
        setFields(dlg, "5", "1", "9", "1");
        click(dlg, OK);
        double margin = Config.leftMargin().getValue();
        // 5 inches of content (360 points) plus a 1-inch right margin (72) make 432, so the left
        // margin is the sheet width minus 432.
        assertEquals(Config.sheetWidth().getValue() - 432, margin, 0.001);
        left = firstDarkColumn(render(SPVFrame.previewFrame.panel));
        // The next render is shifted by the new margin, so the open preview follows OK.
        assertTrue(left >= 20 + margin && left < 30 + margin);
        SPVFrame.previewFrame.dispose();
        frame.dispose();
    }

    @Test
    public void aLongDocumentPrintsOnSeveralPages() throws Exception {
        StringBuilder xml = new StringBuilder("<project name=\"Long\">");
        // 150 records are more than a single page can hold.
        for (int i = 0; i < 150; i++)
            xml.append("<record name=\"R").append(i).append("\" start=\"2026-01-05\" finish=\"2026-01-09\"/>");
        SPVFrame frame = TestSupport.openFrame(xml + "</project>");
        PagePrinter printer = new PagePrinter();
        int pages = printer.getPageCount();
        assertTrue(pages > 1);

        BufferedImage img = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 1000, 1000);
        // The last index, pages − 1, still prints and leaves dark pixels; the index equal to the
        // count gives NO_SUCH_PAGE, which tells a print job to stop.
        assertEquals(Printable.PAGE_EXISTS, printer.print(g, null, pages - 1));
        assertTrue(firstDarkColumn(img) >= 0);
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, null, pages));
        frame.dispose();
    }
}
