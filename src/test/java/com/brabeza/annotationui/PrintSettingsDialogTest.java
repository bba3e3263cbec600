/*
 * Checks the print settings dialog through its private static fields, read by reflection, with all
 * Swing work done on the event thread by a helper that hands back the result and rethrows any
 * exception. A single frame on the demo project is shared by every test; after each test an open
 * dialog is dismissed through its default button and every listed setting is reset. Private
 * methods that OK and Reset would call are invoked by name, so the tests can cover section
 * switching, clamping of counts, credential checks and resetting one section.
 */
package com.brabeza.annotationui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

// The settings dialog opens modal; the test support hides it at once and the test goes on with its controls.
public class PrintSettingsDialogTest {
    /**
     * Every setting the dialog edits; all are reset after each test.
     */
    private static final Setting<?>[] ALL = {Config.modeSetting(), Config.countSetting(), Config.singleCountSetting(),
            Config.rangeCountSetting(), Config.orientationSetting(), Config.colorSetting(), Config.collateSetting(),
            Config.choiceSetting(), Config.lockedSetting(), Config.flagSetting(), Config.dateFormatSetting(),
            Config.dateSeparatorSetting(), Config.dateOrderSetting(), Config.enabledSetting(), Config.usernameSetting(),
            Config.passwordSetting(), Config.numberSetting(), Config.secretSetting()};
    private static SPVFrame frame;

    @BeforeClass
    public static void openFrame() throws Exception {
        TestSupport.autoCloseDialogs();
        frame = onEdt(() -> TestSupport.openFrame(TestSupport.DEMO));
    }

    @After
    public void resetSettings() throws Exception {
        // any of the dialog's buttons: they share one blank command, which takes the Cancel branch
        if (dialog() != null)
            onEdt(() -> {
                dialog().getRootPane().getDefaultButton().doClick();
                return null;
            });
        for (Setting<?> s : ALL)
            s.reset();
    }

    static <T> T onEdt(Callable<T> job) throws Exception {
        // One-element arrays let the lambda pass back a result and a checked exception, which a
        // Runnable cannot throw.
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = job.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        // Rethrown on the test thread, so an error in the job fails the test.
        if (error[0] != null)
            throw error[0];
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(String name) throws Exception {
        Field f = PrintSettingsDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(null);
    }

    static PrintSettingsDialog dialog() throws Exception {
        return field("instance");
    }

    static void open(int category) throws Exception {
        // showDialogAt must return true when it opens at the given section.
        assertTrue(onEdt(() -> PrintSettingsDialog.showDialogAt(frame, category)));
    }

    // OK and Reset cannot reach these (blank command), so the test calls them as those branches do
    static Object call(String name, Object... args) throws Exception {
        // The first declared method with the name is taken; overloads are not told apart by their
        // arguments.
        for (Method m : PrintSettingsDialog.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                // A failure inside the method comes back wrapped in InvocationTargetException,
                // which onEdt rethrows.
                return onEdt(() -> m.invoke(dialog(), args));
            }
        }
        throw new NoSuchMethodException(name);
    }

    static void setText(String fieldName, String text) throws Exception {
        JTextField f = field(fieldName);
        onEdt(() -> {
            f.setText(text);
            return null;
        });
    }

    @Test
    public void menuOpensFirstSectionListSwitchesSectionAndPasswordFieldShows() throws Exception {
        onEdt(() -> PrintSettingsDialog.showDialog(frame));
        JList<?> list = field("sectionList");
        // The menu path opens on section 0, whose panel alone sits in the content pane.
        assertEquals(0, list.getSelectedIndex());
        assertSame(field("generalPanel"), field("currentPanel"));
        assertSame(dialog().getContentPane(), ((FormPanel) field("generalPanel")).getParent());

        onEdt(() -> {
            // Selecting section 2 puts datePanel in and takes generalPanel out.
            list.setSelectedIndex(2);
            return null;
        });
        assertSame(field("datePanel"), field("currentPanel"));
        assertSame(dialog().getContentPane(), ((FormPanel) field("datePanel")).getParent());
        assertNull(((FormPanel) field("generalPanel")).getParent());

        // The password field belongs to no container until the show-password box is ticked; then
        // it joins the field column and its hint joins the label column.
        assertNull(((JTextField) field("passwordField")).getParent());
        onEdt(() -> {
            ((JCheckBox) field("showPasswordCheck")).doClick();
            return null;
        });
        assertSame(field("fieldColumn"), ((JTextField) field("passwordField")).getParent());
        assertSame(field("labelColumn"), ((javax.swing.JLabel) field("passwordHintLabel")).getParent());
    }

    @Test
    public void countsAreClampedOnApply() throws Exception {
        open(0);
        // Counts below 1 are raised, so both zeros end up stored as 1.
        setText("pageCountField", "0");
        setText("rangeCountField", "0");
        assertEquals(true, call("applySettings"));
        assertEquals(1, (int) Config.countSetting().getValue());
        assertEquals(1, (int) Config.singleCountSetting().getValue());

        setText("pageCountField", "500");
        // 500 is capped at 100.
        assertEquals(true, call("applySettings"));
        assertEquals(100, (int) Config.countSetting().getValue());

        // an empty count and a number that is none keep to 1 and to the stored number
        setText("pageCountField", "");
        setText("numberField", "x");
        assertEquals(true, call("applySettings"));
        assertEquals(1, (int) Config.countSetting().getValue());
        // numberSetting keeps its reset value, 0.
        assertEquals(0, (int) Config.numberSetting().getValue());
    }

    @Test
    public void closedByItsCloseBoxTheDialogOpensAgain() throws Exception {
        open(0); // the test support hides it, as the close box does
        Config.countSetting().setValue(7);
        open(0);
        // Reopening refills the fields from the stored settings, so the 7 set meanwhile appears.
        assertEquals("7", ((JTextField) field("pageCountField")).getText());
    }

    @Test
    public void credentialsPageWantsSavedUserLongNameAndPassword() throws Exception {
        open(3);
        setText("userField", "someone");
        setText("passwordTextField", "abc");
        int shown = TestSupport.closedDialogs();
        assertEquals(false, call("applySettings")); // no user name saved yet
        // A refusal stores nothing.
        assertTrue(Config.usernameSetting().isDefault());

        Config.usernameSetting().setValue("before");
        // A short user name is refused, and so is a two-character password; each refusal shows a
        // message.
        setText("userField", "short");
        assertEquals(false, call("applySettings"));
        setText("userField", "someone");
        setText("passwordTextField", "ab");
        assertEquals(false, call("applySettings"));
        // Three refusals, so three messages were closed, and the saved user name is unchanged.
        assertEquals(shown + 3, TestSupport.closedDialogs());
        assertEquals("before", Config.usernameSetting().getValue());

        setText("passwordTextField", "abc");
        // With a user name already saved, the user someone and the three-character password abc
        // are accepted and stored.
        assertEquals(true, call("applySettings"));
        assertEquals("someone", Config.usernameSetting().getValue());
        assertEquals("abc", Config.passwordSetting().getValue());
    }

    @Test
    public void resetRestoresTheDefaultsOfOneSection() throws Exception {
        Config.countSetting().setValue(7);
        Config.usernameSetting().setValue("someone");
        open(0);
        assertEquals("7", ((JTextField) field("pageCountField")).getText());

        // Resetting section 0 restores the count default of 1 and leaves section 3's user name
        // untouched.
        call("resetCategory", 0);
        assertTrue(Config.countSetting().isDefault());
        assertEquals("1", ((JTextField) field("pageCountField")).getText());
        assertEquals("someone", ((JTextField) field("userField")).getText());

        // Resetting section 3 restores the user name default and empties its field.
        call("resetCategory", 3);
        assertTrue(Config.usernameSetting().isDefault());
        assertEquals("", ((JTextField) field("userField")).getText());
    }
}
