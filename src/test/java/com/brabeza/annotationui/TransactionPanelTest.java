/*
 * Tests the transaction panel and the Transaction steps it records on a ledger. The panel keeps
 * its state in static fields, which the tests reach by reflection. The class opens the demo
 * project and builds one panel on the event thread. Before each test it empties the chosen
 * record's entries and selects that record again with a reset form. Helpers press the first mode
 * button and submit, then fill the date and amount and submit again. The username is set for the
 * whole class and reset at the end.
 */
package com.brabeza.annotationui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.Ledger;

// Messages the panel shows are modal: the test support closes them and counts them.
public class TransactionPanelTest {
    /**
     * Shared by all tests; submitted transactions land in its entries list.
     */
    private static Ledger record;

    @BeforeClass
    public static void openPanel() throws Exception {
        TestSupport.autoCloseDialogs();
        Config.usernameSetting().setValue("tester"); // else a record opens the credentials page
        // Swing parts are built on the event thread; the panel is reached later through its static
        // fields, not through this value.
        PrintSettingsDialogTest.onEdt(() -> {
            TestSupport.openFrame(TestSupport.DEMO);
            return new TransactionPanel(new Dimension(680, 160), BoxLayout.Y_AXIS, 5);
        });
        record = SPVFrame.getDocument().getRecords().get(1);
    }

    @AfterClass
    public static void resetSettings() {
        Config.usernameSetting().reset();
    }

    @Before
    public void selectRecord() throws Exception {
        // Entries are cleared before the record is set again, so every test starts with none,
        // whatever order the tests run in.
        record.getEntries().clear();
        run(() -> {
            TransactionPanel.setLedger(record);
            TransactionPanel.resetForm();
        });
    }

    interface Step {
        void run() throws Exception;
    }

    /**
     * Adapts a step that returns nothing to onEdt, which takes a block that returns a value.
     */
    static void run(Step step) throws Exception {
        PrintSettingsDialogTest.onEdt(() -> {
            step.run();
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T field(String name) throws Exception {
        Field f = TransactionPanel.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(null);
    }

    static Date day(String iso) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(iso);
    }

    // picks the first choice of the shown mode's buttons, then presses submit
    static void pickAndSubmit() throws Exception {
        run(() -> {
            ((ButtonGroup) field("modeGroup")).getElements().nextElement().doClick();
            ((JButton) field("submitButton")).doClick();
        });
    }

    // the first mode, then its form: a date in the configured format and an amount (the currencies'
    // names are blank, so the currency box always tells the first)
    static void enter(String date, String amount) throws Exception {
        // The first submit picks the mode and moves on to the form; the second submits the filled
        // form.
        pickAndSubmit();
        run(() -> {
            ((JTextField) field("dateField")).setText(date);
            ((JTextField) field("amountField")).setText(amount);
        });
        pickAndSubmit();
    }

    @Test
    public void twoTransactionsAreRecordedOnTheRecord() throws Exception {
        enter(DateFormatter.format(day("2026-02-01")), "12");
        // A successful submit empties the date field for the next entry.
        assertEquals("", ((JTextField) field("dateField")).getText());
        enter(DateFormatter.format(day("2026-02-02")), "30");

        List<Object> entries = record.getEntries();
        assertEquals(2, entries.size());
        // Each description is the formatted date, the amount as a decimal and the currency, here
        // EUR, the first one.
        assertEquals(DateFormatter.format(day("2026-02-01")) + " 12.0 EUR", ((Transaction) entries.get(0)).describe());
        assertEquals(DateFormatter.format(day("2026-02-02")) + " 30.0 EUR", ((Transaction) entries.get(1)).describe());
        // The status line shows the last transaction's description after one leading space.
        assertEquals(" " + ((Transaction) entries.get(1)).describe(), SPVFrame.statusLine.getText());
    }

    @Test
    public void recordWithoutUserNameOpensTheCredentialsPage() throws Exception {
        // With no username, selecting a record shows a notice and then the settings dialog. The
        // name is set back right after the call so later tests are not sent there.
        Config.usernameSetting().reset();
        int shown = TestSupport.closedDialogs();
        run(() -> TransactionPanel.setLedger(record));
        Config.usernameSetting().setValue("tester");
        assertEquals(shown + 2, TestSupport.closedDialogs()); // the notice, then the settings dialog
        // The panel left the settings dialog on section 3, the credentials page.
        assertEquals(3, ((JList<?>) PrintSettingsDialogTest.field("sectionList")).getSelectedIndex());
        run(() -> PrintSettingsDialogTest.dialog().getRootPane().getDefaultButton().doClick());
    }

    @Test
    public void noRecordReachesTheStatusLineAndKeepsTheForm() throws Exception {
        // With no ledger, a submit reports on the status line, not in a dialog, and the form keeps
        // its date.
        run(() -> TransactionPanel.setLedger(null));
        String date = DateFormatter.format(day("2026-02-01"));
        enter(date, "12");
        assertEquals("No record selected.", SPVFrame.statusLine.getText());
        assertEquals(date, ((JTextField) field("dateField")).getText());
    }

    @Test
    public void badDateOrEmptyAmountShowsAMessageAndKeepsTheForm() throws Exception {
        int shown = TestSupport.closedDialogs();
        // A date that cannot be parsed gives one message and keeps what was typed.
        enter("31/31/31", "12");
        assertEquals(shown + 1, TestSupport.closedDialogs());
        assertEquals("31/31/31", ((JTextField) field("dateField")).getText());

        String date = DateFormatter.format(day("2026-02-01"));
        run(() -> ((JTextField) field("dateField")).setText(date));
        run(() -> ((JTextField) field("amountField")).setText(""));
        // A valid date with an empty amount gives a second message and adds no entry.
        pickAndSubmit();
        assertEquals(shown + 2, TestSupport.closedDialogs());
        assertEquals(date, ((JTextField) field("dateField")).getText());
        assertTrue(record.getEntries().isEmpty());
    }

    @Test
    public void editAndRemoveStepsWantAnEntryAtTheReferenceDate() throws Exception {
        Transaction edit = new Transaction();
        edit.setReferenceDate(day("2026-02-01"));
        edit.setCount(2);
        String missing = "No entry on " + DateFormatter.format(day("2026-02-01")) + ".";
        // applyTo returns a list of messages that is empty on success. With no entries, a step
        // that needs an entry on its reference date gives one "No entry on" message with that date
        // formatted.
        assertEquals(List.of(missing), edit.applyTo(record));
        Transaction remove = new Transaction();
        remove.setReferenceDate(day("2026-02-01"));
        remove.setNewDate(day("2026-02-05"));
        assertEquals(List.of(missing), remove.applyTo(record));

        Transaction add = new Transaction();
        add.setDate(day("2026-02-01"));
        // Once an entry exists on that day, both steps apply without messages, and after them the
        // record has no entries left.
        assertTrue(add.applyTo(record).isEmpty());
        assertTrue(edit.applyTo(record).isEmpty());
        assertTrue(remove.applyTo(record).isEmpty());
        assertTrue(record.getEntries().isEmpty());
    }
}
