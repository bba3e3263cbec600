/*
 * Builds a multi-step Swing form that first offers a choice of three radio-button operations and
 * then shows one of three entry layouts, turning the entered values into a Transaction that is
 * applied to a Ledger. All state is static. The constructor records the single instance and builds
 * the shared row panels. showMode empties those rows, refills them through one buildMode method
 * and then has layoutButtons rebuild the bottom button row. actionPerformed drives the flow:
 * submit in mode 0 picks the next mode from the selected radio, submit in modes 1 to 3 calls
 * submitEntry, and a successful entry calls resetForm to return to mode 0. The constructor must
 * run before any static method that reaches showMode, because showMode uses the instance and the
 * row panels it creates.
 */
package com.brabeza.annotationui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Amount;
import com.brabeza.Currency;
import com.brabeza.Ledger;

/***
 * Represents a custom panel container that performs several different
 * operations on transactions, one mode at a time.
 *
 */

public class    TransactionPanel extends FormPanel implements ActionListener {
    public  static int                  mode2               = 2;
    /**
     * Action commands that actionPerformed compares against. Each is built by xorChars, then
     * decodeChars, then StringDecoder.decode.
     */
    private static final String         modeAddCommand      = StringDecoder.decode(decodeChars(xorChars("")));
    private static final String         modeEditCommand     = StringDecoder.decode(decodeChars(xorChars("")));
    private static final String         modeRemoveCommand   = StringDecoder.decode(decodeChars(xorChars("")));
    private static final String         browseCommand       = StringDecoder.decode(decodeChars(xorChars("")));
    private static final String         submitCommand       = StringDecoder.decode(decodeChars(xorChars("")));
    private static final String         helpCommand         = StringDecoder.decode(decodeChars(xorChars("")));
    /**
     * Sort-key labels. Their order in sortKeys fixes the combo indices, and submitEntry passes the
     * selected index to Currency.getInstance.
     */
    private static final String         sortKeyDate         = StringDecoder.decode(decodeChars(xorChars("")));
    private static final String         sortKeyAmount       = StringDecoder.decode(decodeChars(xorChars("")));
    private static final String         sortKeyName         = StringDecoder.decode(decodeChars(xorChars("")));
    private static final String         sortKeyCategory     = StringDecoder.decode(decodeChars(xorChars("")));
    private static final String         sortKeyNote         = StringDecoder.decode(decodeChars(xorChars("")));
    /**
     * The two texts of actionButton: clearStatus restores cancelLabel and setActionLabel(true)
     * switches to confirmLabel.
     */
    private static final String         cancelLabel         = StringDecoder.decode(decodeChars(xorChars("")));
    private static final String         confirmLabel        = StringDecoder.decode(decodeChars(xorChars("")));
    private static Vector<String>       sortKeys            = new Vector<>();
    /**
     * Set by the constructor. showMode and the build methods add to and show this panel, so it
     * must exist before showMode runs.
     */
    private static TransactionPanel     instance            = null;
    /**
     * One container per mode, refilled by its build method. Only the container for the mode being
     * shown is added to instance.
     */
    private static FormPanel            modePanelOne        = null;
    private static FormPanel            modePanelTwo        = null;
    private static FormPanel            modePanelThree      = null;
    private static FormPanel            modePanelFour       = null;
    /**
     * Bottom row of buttons, emptied and refilled by layoutButtons on every showMode.
     */
    private static FormPanel            buttonPanel         = null;
    /**
     * Replaced by each build method, so actionPerformed and submitEntry read the selection of
     * whichever group was built last.
     */
    private static ButtonGroup          modeGroup           = null;
    private static JButton              submitButton        = null;
    private static JButton              backButton          = null;
    private static JButton              helpButton          = null;
    private static JButton              actionButton        = null;
    private static Ledger               ledger              = null;
    /**
     * 0 is the operation chooser and 1 to 3 are the entry layouts. It starts at 1, but
     * initComponents sets it to 0 before the first showMode.
     */
    private static int                  mode                = 1;
    private static Dimension            buttonSize          = new Dimension(680, 22);
    /**
     * Shared row panels reused by every mode: showMode empties them, and the build method of the
     * current mode fills them with that mode's controls.
     */
    private static FormPanel            rowDate             = null;
    private static FormPanel            rowType             = null;
    private static FormPanel            rowAmount           = null;
    private static FormPanel            rowSort             = null;
    private static FormPanel            rowButtons          = null;
    private static FormPanel            rowTitle            = null;
    /**
     * Created once in the constructor, so typed dates survive mode switches until clearFields.
     * amountField and amountField2 are instead recreated by the builds that use them and stay null
     * until one of those has run.
     */
    private static TextInput            dateField           = null;
    private static TextInput            dateField2          = null;
    private static NumberField          amountField         = null;
    private static NumberField          amountField2        = null;
    /**
     * Starts as an empty combo so clearFields can test it before any mode builds one. Each build
     * of modes 1 to 3 replaces it.
     */
    private static JComboBox            sortCombo           = new JComboBox();
    /**
     * Recreated on every showMode call.
     */
    private static JLabel               dateHint            = null;
    private static JLabel               dateHint2           = null;
    /**
     * Heights are fixed at 22, and widths go through ButtonFactory.scale.
     */
    private static final Dimension      titleSize           = new Dimension((int) ButtonFactory.scale(180.0F), 22);
    private static final Dimension      labelSize           = new Dimension((int) ButtonFactory.scale(60.0F), 22);
    private static final Dimension      spacerSize          = new Dimension(0, 3);
    /**
     * When true, showMode, submitEntry and actionPerformed continue into the cases after the
     * selected one instead of stopping at it.
     */
    public static boolean               debug               = false;

    static {
        sortKeys.add(sortKeyDate);
        sortKeys.add(sortKeyAmount);
        sortKeys.add(sortKeyName);
        sortKeys.add(sortKeyCategory);
        sortKeys.add(sortKeyNote);
    }

    /**
     * Message texts read by index throughout the class. Some pass through StringDecoder.decode
     * before use and some are shown as stored.
     */
    private static final String[] messages = {
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars("")),
        decodeChars(xorChars(""))
    };

    /***
     * The panel to be displayed.
     *
     * @param size      The size of the panel.
     * @param axis      The BoxLayout axis of the panel and its mode panels.
     * @param gap       The empty border around each of them.
     */

    public TransactionPanel(Dimension size, int axis, int gap) {
        super(size, axis, gap);
        // Every mode panel takes this panel's axis and gap. Only the first gets a fixed width of
        // 1000, together with this panel's height.
        modePanelOne = new FormPanel(new Dimension(1000, (int) size.getHeight()), axis, gap);
        modePanelTwo = new FormPanel(size, axis, gap);
        modePanelThree = new FormPanel(size, axis, gap);
        modePanelFour = new FormPanel(size, axis, gap);
        // Assigned before initComponents, because initComponents ends in showMode, which adds to
        // and shows instance.
        instance = this;
        dateField = new TextInput(this, null);
        dateField2 = new TextInput(this, null);
        initComponents();
    }

    /***
     * Initializes form components.
     */

    private void initComponents() {
        // All rows must exist before refreshMode below, since showMode empties every one of them.
        rowDate = new FormPanel(buttonSize, BoxLayout.X_AXIS);
        rowType = new FormPanel(buttonSize, BoxLayout.X_AXIS);
        rowAmount = new FormPanel(buttonSize, BoxLayout.X_AXIS);
        rowSort = new FormPanel(buttonSize, BoxLayout.X_AXIS);
        rowButtons = new FormPanel(buttonSize, BoxLayout.X_AXIS);
        rowTitle = new FormPanel(buttonSize, BoxLayout.X_AXIS);
        submitButton = ButtonFactory.createButton(submitCommand, this);
        buttonPanel = new FormPanel(buttonSize, BoxLayout.X_AXIS);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // actionButton gets its Action from a Command rather than from this listener. It must
        // exist before refreshMode, because showMode calls clearStatus, which sets its text.
        Command command = new Command(this, cancelLabel);
        actionButton = new JButton(command);
        helpButton = ButtonFactory.createButton(helpCommand, this);
        backButton = ButtonFactory.createButton(browseCommand, this);
        // Start on the chooser; refreshMode builds it and lays out the button row.
        mode = 0;
        refreshMode();
        // These run after layoutButtons has filled buttonPanel. helpButton is already a child, so
        // Swing's add moves it to the end, after a new 10-pixel gap, and it sits right of submit
        // until the next layoutButtons.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /***
     * Returns the date hint for input fields.
     *
     * @return  The date hint string.
     */

    private static String dateHint() {
        // Example: a pattern of dd/MM/yyyy yields dd/mm/yyyy placed between messages[2] and
        // messages[1].
        String pattern = DateFormatter.getFormat().toPattern();
        return messages[2] + pattern.toLowerCase() + messages[1];
    }

    /***
     * Refreshes the current transaction mode.
     */

    private static void refreshMode() {
        showMode(mode);
    }

    /***
     * Brings up one of several available transaction modes.
     *
     * @param mode  The mode to show.
     */

    public static void showMode(int mode) {
        // The mode is stored first so that layoutButtons picks the back button for the new mode.
        // The panel stays hidden while children are removed and re-added, and is shown only once
        // the new rows and buttons are in.
        TransactionPanel.mode = mode;
        instance.setVisible(false);
        instance.removeAll();
        // New hint labels are made on every call, so a changed date format appears the next time a
        // mode is shown.
        String pattern = DateFormatter.getFormat().toPattern();
        dateHint = new JLabel(messages[2] + pattern.toLowerCase() + messages[1]);
        dateHint2 = new JLabel(messages[2] + pattern.toLowerCase() + messages[1]);
        rowTitle.removeAll();
        rowDate.removeAll();
        rowType.removeAll();
        rowAmount.removeAll();
        rowSort.removeAll();
        rowButtons.removeAll();
        // Also resets actionButton to cancelLabel and empties Status, whose text submitEntry later
        // uses as the note.
        clearStatus();

        // when debugging, each mode also builds the rows of the following modes
        switch (mode) {
            case    0:
                buildModeOne();

                if (!debug) {
                    layoutButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    return;
                }

            case    1:
                buildModeTwo();

                if (!debug) {
                    layoutButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    return;
                }

            case    2:
                buildModeThree();

                if (!debug) {
                    layoutButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    return;
                }

            case    3:
                buildModeFour();
                layoutButtons();
                instance.add(buttonPanel);
                instance.setVisible(true);
                return;

            // A mode outside 0 to 3 builds no rows. Only the button row is shown, and it gets a
            // back button only for modes 1 to 3.
            default:
                break;
        }

        layoutButtons();
        instance.add(buttonPanel);
        instance.setVisible(true);
    }

    /***
     * Parses a date string value and returns a Date object.
     * Displays an information dialog on error.
     *
     * @param value The date string value.
     * @return The date instance equivalent value.
     */

    private Date parseDate(String value) {
        // Null or empty text gets the same message as a parse failure. Every failure returns null,
        // which callers treat as a signal to refocus the field and stop.
        if (null != value && value.length() != 0) {
            SimpleDateFormat format = DateFormatter.getFormat();
            // Strict parsing rejects out-of-range parts such as month 13 instead of rolling them
            // into the next year. The flag is set on the format object that DateFormatter returns.
            format.setLenient(false);

            try {
                // SimpleDateFormat.parse(String) needs only a leading match, so text after a
                // complete date is ignored rather than rejected.
                return format.parse(value);
            } catch (ParseException ex) {
                Dialogs.showMessage(StringDecoder.decode(messages[0]));
                return null;
            }
        } else {
            Dialogs.showMessage(StringDecoder.decode(messages[0]));
            return null;
        }
    }

    /***
     * Clears the bottom status line.
     */

    private static void clearStatus() {
        // Besides emptying the status line, this puts the action button back to cancelLabel. Each
        // showMode and each successful submitEntry passes through here.
        actionButton.setText(cancelLabel);
        Status.setText("");
    }

    /***
     * Shows a notice and the settings dialog when the configuration
     * is not set.
     */

    public static void checkLedgerReady() {
        // The setting counts as unset when it still holds its default or its value is empty. In
        // that case the notice is shown first and then the settings dialog opens over the main
        // frame.
        if (Config.usernameSetting().isDefault() || Config.usernameSetting().getValue().equals("")) {
            Dialogs.showNotice(20, messages[14]);
            PrintSettingsDialog.showDialogAt(SPVFrame.mainFrame, 3);
        }
    }

    /***
     * Builds and causes triggers to display mode one rows.
     */

    private static void buildModeOne() {
        // Fills the shared rows with a title row showing the current document's name and three
        // radio buttons, one per row. actionPerformed compares the group's selected action command
        // with the same three mode constants to choose mode 1, 2 or 3.
        modePanelOne.removeAll();
        rowTitle.addText(StringDecoder.decode(messages[4]));
        rowTitle.addGlue();
        Font font = rowTitle.getFont();
        // Bold and italic variants keep the row font's name and size.
        Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        String title = SPVFrame.getDocument().getName();
        Label titled = new Label(title, titleSize, boldFont);
        rowTitle.addLabel(titled);
        Font italicFont = new Font(font.getName(), Font.ITALIC, font.getSize());
        Label type = new Label(StringDecoder.decode(messages[3]), titleSize, italicFont);
        rowDate.addLabel(type);
        JRadioButton add = rowType.addRadioButton(modeAddCommand, false);
        JRadioButton edit = rowAmount.addRadioButton(modeEditCommand, false);
        JRadioButton remove = rowSort.addRadioButton(modeRemoveCommand, false);
        // A fresh group means only these three radios are mutually exclusive, and the selection
        // starts empty.
        modeGroup = new ButtonGroup();
        modeGroup.add(add);
        modeGroup.add(edit);
        modeGroup.add(remove);
        // The layout is set to vertical here whatever axis the constructor received.
        modePanelOne.setLayout(new BoxLayout(modePanelOne, BoxLayout.Y_AXIS));
        modePanelOne.add(rowTitle);
        modePanelOne.add(rowDate);
        modePanelOne.add(rowType);
        modePanelOne.add(rowAmount);
        modePanelOne.add(rowSort);
        submitButton.setText(StringDecoder.decode(messages[5]));
        // This back button goes away again when layoutButtons empties buttonPanel, and for mode 0
        // layoutButtons adds none.
        buttonPanel.add(backButton);
        instance.add(modePanelOne);
    }

    /***
     * Creates and displays rows of text fields and inputs
     * used for mode two of transactions.
     */

    private static void buildModeTwo() {
        // Mode 1 layout: a date row, then two alternatives. One is messages[9] with amountField
        // and sortCombo; the other is messages[21] with amountField2 and a date hint. submitEntry
        // reads whichever the selected radio names.
        modePanelTwo.removeAll();
        rowDate.addText(StringDecoder.decode(messages[22]));
        rowDate.add(ButtonFactory.defaultHorizontalGap());
        rowDate.add(dateField);
        rowDate.add(ButtonFactory.defaultHorizontalGap());
        // Uses the hint text directly, while modes 2 and 3 add the dateHint label instead.
        rowDate.addText(dateHint());
        rowType.addText(StringDecoder.decode(messages[3]));
        JRadioButton add = rowAmount.addRadioButton(StringDecoder.decode(messages[9]), false);

        rowAmount.add(ButtonFactory.defaultHorizontalGap());
        // Bounds 0 to 32767. In mode 1, submitEntry reads this field with Integer.parseInt.
        amountField = rowAmount.addNumberField("", 0, 32767, 3);
        rowAmount.add(ButtonFactory.defaultHorizontalGap());
        // Starts on the amount key, index 1. submitEntry passes the selected index to
        // Currency.getInstance.
        sortCombo = rowAmount.addComboBox(sortKeys, sortKeyAmount);
        JRadioButton edit = rowSort.addRadioButton(StringDecoder.decode(messages[21]), false);

        // Built directly, without bounds. In mode 1, submitEntry parses its text as a date, and
        // dateHint2 beside it shows the expected pattern.
        amountField2 = new NumberField("", 6);
        rowSort.add(ButtonFactory.defaultHorizontalGap());
        rowSort.add(amountField2);
        rowSort.add(ButtonFactory.defaultHorizontalGap());
        rowSort.add(dateHint2);
        modeGroup = new ButtonGroup();
        modeGroup.add(add);
        modeGroup.add(edit);
        rowButtons.add(actionButton);
        modePanelTwo.add(rowDate);
        modePanelTwo.add(rowType);
        modePanelTwo.add(rowAmount);
        modePanelTwo.add(rowSort);
        modePanelTwo.add(Box.createRigidArea(spacerSize));
        modePanelTwo.add(rowButtons);
        // Restores the submit label after mode 0 set it to messages[5].
        submitButton.setText(submitCommand);
        // layoutButtons runs right after this method, empties buttonPanel and still adds the back
        // button for mode 1.
        buttonPanel.remove(backButton);
        instance.add(modePanelTwo);
    }

    /***
     * Builds and displays rows for transaction mode three.
     */

    private static void buildModeThree() {
        // Mode 2 layout: a date row, then either messages[13] with amountField bounded 0 to 100,
        // or messages[18] with amountField2 bounded 0 to 32767 plus sortCombo. submitEntry sets a
        // count from the first and a limit from the second.
        modePanelThree.removeAll();
        rowDate.addText(StringDecoder.decode(messages[15]));
        rowDate.add(ButtonFactory.defaultHorizontalGap());
        rowDate.add(dateField);
        rowDate.add(ButtonFactory.defaultHorizontalGap());
        rowDate.add(dateHint);
        rowType.addText(StringDecoder.decode(messages[3]));
        JRadioButton add = rowAmount.addRadioButton(StringDecoder.decode(messages[13]), false);

        rowAmount.add(ButtonFactory.defaultHorizontalGap());
        amountField = rowAmount.addNumberField("", 0, 100, 10);
        rowAmount.add(ButtonFactory.defaultHorizontalGap());
        rowAmount.addText(StringDecoder.decode(messages[17]));
        JRadioButton edit = rowSort.addRadioButton(StringDecoder.decode(messages[18]), false);

        rowSort.add(ButtonFactory.defaultHorizontalGap());
        amountField2 = rowSort.addNumberField("", 0, 32767, 10);
        rowSort.add(ButtonFactory.defaultHorizontalGap());
        rowSort.addText(StringDecoder.decode(messages[19]));
        rowSort.add(ButtonFactory.defaultHorizontalGap());
        sortCombo = rowSort.addComboBox(sortKeys, sortKeyAmount);
        rowSort.add(ButtonFactory.defaultHorizontalGap());
        rowSort.addText(StringDecoder.decode(messages[16]));
        modeGroup = new ButtonGroup();
        modeGroup.add(add);
        modeGroup.add(edit);
        rowButtons.add(actionButton);
        modePanelThree.add(rowDate);
        modePanelThree.add(rowType);
        modePanelThree.add(rowAmount);
        modePanelThree.add(rowSort);
        modePanelThree.add(Box.createRigidArea(spacerSize));
        modePanelThree.add(rowButtons);
        submitButton.setText(submitCommand);
        buttonPanel.add(backButton);
        instance.add(modePanelThree);
    }

    /***
     * Builds and displays rows for transaction mode four.
     */

    private static void buildModeFour() {
        // Mode 3 layout: a date row, then either messages[10] with dateField2, or messages[23]
        // with amountField2 and sortCombo. submitEntry sets a new date from the first and an
        // adjustment from the second. amountField is not rebuilt here.
        modePanelFour.removeAll();
        rowDate.addText(StringDecoder.decode(messages[15]));
        rowDate.add(ButtonFactory.defaultHorizontalGap());
        rowDate.add(dateField);
        rowDate.add(ButtonFactory.defaultHorizontalGap());
        rowDate.add(dateHint);
        rowType.addText(StringDecoder.decode(messages[3]));
        JRadioButton add = rowAmount.addRadioButton(StringDecoder.decode(messages[10]), false);

        rowAmount.add(ButtonFactory.defaultHorizontalGap());
        rowAmount.add(dateField2);
        rowAmount.add(ButtonFactory.defaultHorizontalGap());
        rowAmount.add(dateHint2);
        JRadioButton edit = rowSort.addRadioButton(StringDecoder.decode(messages[23]), false);

        rowSort.add(ButtonFactory.defaultHorizontalGap());
        amountField2 = rowSort.addNumberField("", 0, 32767, 10);
        rowSort.add(ButtonFactory.defaultHorizontalGap());
        sortCombo = rowSort.addComboBox(sortKeys, sortKeyAmount);
        modeGroup = new ButtonGroup();
        modeGroup.add(add);
        modeGroup.add(edit);
        rowButtons.add(actionButton);
        modePanelFour.add(rowDate);
        modePanelFour.add(rowType);
        modePanelFour.add(rowAmount);
        modePanelFour.add(rowSort);
        modePanelFour.add(Box.createRigidArea(spacerSize));
        modePanelFour.add(rowButtons);
        submitButton.setText(submitCommand);
        buttonPanel.add(backButton);
        instance.add(modePanelFour);
    }

    /***
     * Resets the transactions form and clears all fields.
     */

    public static void resetForm() {
        // Fields are cleared before refreshMode rebuilds the chooser, so the date fields, which
        // are never recreated, start blank next time.
        mode = 0;
        clearFields();
        refreshMode();
    }

    /***
     * Sets the ledger object to be used when adding, editing or removing
     * transactions.
     * @param ledger    The ledger object.
     */

    public static void setLedger(Ledger ledger) {
        // The ledger is stored before the check, so it is kept even when the configuration notice
        // appears.
        TransactionPanel.ledger = ledger;
        checkLedgerReady();
    }

    /**
     * Clears field values used for transactions.
     */

    private static void clearFields() {
        // Each check guards a field that stays null until the mode creating it has been built. The
        // date fields exist from the constructor on.
        if (null != dateField) {
            dateField.setText("");
        }

        if (null != dateField2) {
            dateField2.setText("");
        }

        if (null != amountField) {
            amountField.setText("");
        }

        if (null != amountField2) {
            amountField2.setText("");
        }

        // Index 0 is the date key, not the amount key the builds start on.
        if (null != sortCombo && sortCombo.getItemCount() > 0) {
            sortCombo.setSelectedIndex(0);
        }
    }

    /***
     * Performs the transaction action specified by the currently selected
     * mode.
     *
     * @return {@code true} if successful.
     */

    private boolean submitEntry() {
        Transaction transaction = new Transaction();
        transaction.setLedger(ledger);
        // The date is parsed before the selection is checked. With an empty date and no radio
        // selected, the date message appears first and the selection error follows.
        Date date = parseDate(dateField.getText());
        ButtonModel selection = modeGroup.getSelection();

        if (null == selection) {
            Dialogs.showError(messages[12]);
            return false;
        } else {
            String actionCommand = selection.getActionCommand();

            // A selection without an action command fails silently.
            if (null == actionCommand) {
                return false;
            } else if (null == date) {
                dateField.requestFocusInWindow();
                return false;
            } else {
                // The current Status text becomes the note. clearStatus empties Status after a
                // success.
                transaction.setNote(Status.getText());
                double amount;

                // when debugging, each mode also runs the steps of the following modes
                switch (mode)
                {
                    // Cases match mode 1 to 3. Any other mode skips straight to applyTo with only
                    // the ledger and note set.
                    case 1:
                        transaction.setDate(date);

                        // Matches the selected action command against the decoded label that
                        // buildModeTwo gave the radio.
                        if (actionCommand.equals(StringDecoder.decode(messages[9]))) {
                            Currency currency = Currency.getInstance(sortCombo.getSelectedIndex());
                            String fieldData = amountField.getText();

                            if (fieldData.length() == 0) {
                                Dialogs.showError(messages[7]);
                                amountField.requestFocusInWindow();
                                return false;
                            }

                            // Whole numbers only here: "250" gives 250.0, which Amount receives
                            // with the chosen currency.
                            amount = Integer.parseInt(fieldData);
                            transaction.setAmount(new Amount(amount, currency, SPVFrame.getDocument()));

                            if (!debug) {
                                break;
                            }
                        }

                        // Reached for the other radio, whose field holds a date checked with the
                        // same parser as dateField.
                        date = parseDate(amountField2.getText());
                        if (null == date)
                        {
                            amountField2.requestFocusInWindow();
                            return false;
                        }

                        transaction.setEndDate(date);
                        if (!debug) break;

                    case 2:
                        transaction.setReferenceDate(date);

                        if (actionCommand.equals(StringDecoder.decode(messages[13]))) {
                            String fieldData = amountField.getText();

                            if (fieldData.length() == 0) {
                                Dialogs.showError(messages[11]);
                                amountField.requestFocusInWindow();
                                return false;
                            }

                            // The count comes from amountField, which mode 2 bounds to 0 to 100.
                            transaction.setCount(Integer.parseInt(fieldData));
                            if (!debug) break;
                        }

                        // A switch body is one block, so these declarations stay in scope for case
                        // 3, which assigns both before reading them.
                        Currency currency = Currency.getInstance(sortCombo.getSelectedIndex());
                        String fieldData = amountField2.getText();

                        if (fieldData.length() == 0) {
                            Dialogs.showError(messages[7]);
                            amountField2.requestFocusInWindow();
                            return false;
                        }

                        // Unlike mode 1, decimals are accepted: "12.5" gives 12.5.
                        amount = Double.parseDouble(fieldData);
                        transaction.setLimit(new Amount(amount, currency, SPVFrame.getDocument()));
                        if (!debug) break;

                    case 3:
                        transaction.setReferenceDate(date);

                        if (actionCommand.equals(StringDecoder.decode(messages[10]))) {
                            date = parseDate(dateField2.getText());
                            if (null == date) {
                                dateField2.requestFocusInWindow();
                                return false;
                            }

                            transaction.setNewDate(date);
                            if (!debug) break;
                        }

                        currency = Currency.getInstance(sortCombo.getSelectedIndex());
                        fieldData = amountField2.getText();

                        if (fieldData.length() == 0) {
                            Dialogs.showError(messages[6]);
                            amountField2.requestFocusInWindow();
                            return false;
                        }

                        amount = Double.parseDouble(fieldData);
                        transaction.setAdjustment(new Amount(amount, currency, SPVFrame.getDocument()));
                        break;
                }

                // applyTo reports problems as a list of messages. An empty list means success;
                // otherwise only the first message is shown and false is returned.
                ArrayList<String> result = transaction.applyTo(ledger);

                if (result.isEmpty()) {
                    Dialogs.showStatus(10, StringDecoder.decode(messages[8]) + " " + transaction.describe());
                    clearStatus();
                    return true;
                } else {
                    Dialogs.showStatus(10, result.get(0));
                    return false;
                }
            }
        }
    }

    /***
     * Listens for events from the transactions panel.
     *
     * When the user presses buttons, they perform actions that are
     * either mode or transaction related.
     *
     * @param e The event.
     */

    public void actionPerformed(ActionEvent e) {
        // Every return path calls endBusy, so each beginBusy is paired with one endBusy.
        SPVFrame.beginBusy();
        String actionCommand = e.getActionCommand();

        if (actionCommand.equals(submitCommand)) {
            switch (mode) {
                case 0:
                    // In mode 0, submit only changes the mode; with nothing selected, the chooser
                    // stays as it is.
                    ButtonModel buttonModel = modeGroup.getSelection();

                    if (null == buttonModel) {
                        break;
                    }

                    String command = buttonModel.getActionCommand();

                    // Inside this labeled block a plain break exits the whole switch, so a command
                    // matching none of the three leaves the mode and display unchanged. break
                    // selectMode continues to refreshMode instead.
                    selectMode: {
                        if (command.equals(modeAddCommand)) {
                            mode = 1;
                            if (!debug) break selectMode;
                        }

                        if (command.equals(modeEditCommand)) {
                            mode = 2;
                            if (!debug) break selectMode;
                        }

                        if (!command.equals(modeRemoveCommand)) {
                            break;
                        }

                        mode = 3;
                    }

                    // Shows the chosen mode's layout. Fields keep their earlier text because
                    // nothing clears them here.
                    refreshMode();
                    if (!debug) break;

                default:
                    // A successful entry returns to the chooser with cleared fields. On failure
                    // the form stays as it is for correction.
                    if (submitEntry()) {
                        resetForm();
                    }
                    break;
            }

            if (!debug) {
                SPVFrame.endBusy();
                return;
            }
        }

        // Back returns to the chooser through showMode(0), which unlike resetForm does not clear
        // the fields.
        if (actionCommand.equals(browseCommand)) {
            showMode(0);
            if (!debug) {
                SPVFrame.endBusy();
                return;
            }
        }

        if (actionCommand.equals(helpCommand)) {
            // The help page is the help path followed directly by messages[20].
            ButtonFactory.openHelp(ButtonFactory.helpPath() + messages[20]);
        }

        SPVFrame.endBusy();
    }

    /***
     * Lays out the BACK (only in modes one to three), HELP and SUBMIT
     * buttons.
     */

    private static void layoutButtons() {
        // Glue first pushes every button to the right edge. Back and its 10-pixel gap come only in
        // modes 1 to 3, followed by help, another gap and submit.
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());

        switch (mode) {
            case 0:
                break;

            case 1:
            case 2:
            case 3:
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
        }

        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(submitButton);
    }

    /***
     * Switches the action button between its two labels.
     *
     * @param action    Selects the second label when {@code true}.
     */

    static void setActionLabel(boolean action) {
        // clearStatus puts the label back to cancelLabel, so a confirm label lasts until the next
        // mode display or successful entry.
        actionButton.setText(action ? confirmLabel : cancelLabel);
    }

    /***
     * Returns the size used for small labels.
     *
     * @return  The size.
     */

    static Dimension getButtonSize() {
        // Returns labelSize, the scaled 60-wide by 22-high size, not buttonSize.
        return labelSize;
    }

    /***
     * Decodes characters from the input to a string value.
     *
     * @param value Characters
     * @return      A string equivalent of the character array.
     */

    private static String decodeChars(char[] value) {
        // XORs every character in place with a five-value key chosen by position modulo 5, then
        // returns the interned string. For example, index 7 uses 7 % 5 = 2, so 113. The caller's
        // array is modified.
        int length = value.length;
        char[] chars = value;
        // half alternates between a check step and an XOR step. With a length other than 1 the
        // loop starts with a check; with length 1 it does the single XOR first and then returns.
        int half = (length != 1)
                ? 1
                : 0;
        int out = 0;

        do {
            if (half != 0) {
                // Once out reaches length, every character has been converted.
                if (length <= out) {
                    return new String(chars).intern();
                }

                half = 0;
                continue;
            }

            char[] buffer = chars;
            int index = out;

            // With a nonzero length this inner loop runs once per pass, converting the character
            // at out and advancing out by one.
            do {
                char ch = buffer[index];
                int conv;
                int modulus = out % 5;

                switch (modulus) {
                    case 0:
                        conv = 77;
                        break;

                    case 1:
                        conv = 44;
                        break;

                    case 2:
                        conv = 113;
                        break;

                    case 3:
                        conv = 9;
                        break;

                    default:
                        conv = 7;
                        break;
                }

                buffer[index] = (char) (ch ^ conv);
                ++out;
            } while (length == 0);

            half = 1;
        } while (true);
    }

    /***
     * Converts an input string to a character array, XORing the first
     * character with 7 when the string has exactly one character.
     *
     * @param value The input string to encode.
     * @return The character array.
     */

    private static char[] xorChars(String value) {
        // Only a one-character input is changed: its character is XORed with 7 here, and
        // decodeChars then XORs it with the index-0 key 77. Any other length comes back as the
        // toCharArray result unchanged.
        char[] tempChars = value.toCharArray();
        char[] localChars = tempChars;
        char[] out;

        // For a one-character array the body runs once, because the loop condition needs length 0.
        do {
            if (localChars.length != 1) {
                return tempChars;
            }

            out = tempChars;
            localChars = tempChars = out;
        } while (tempChars.length == 0);

        out = tempChars;
        tempChars[0] ^= 0x7;
        return out;
    }
}
