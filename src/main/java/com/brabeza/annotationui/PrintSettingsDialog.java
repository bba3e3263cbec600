/*
 * Shows a modal dialog with four settings sections, chosen from a list on the left: page count,
 * range, collate, orientation and color options; a group of four exclusive choices with lock and
 * flag check boxes; date format; and credentials. Reset, OK and Cancel buttons sit below.
 * showDialogAt copies the stored Config settings into static working fields through loadSettings,
 * then either builds the single dialog instance on first use or pushes those fields into the
 * existing controls through refreshControls, and then blocks on the modal setVisible call. OK runs
 * applySettings, which reads the controls back, checks and clamps them and writes them to Config;
 * Cancel and the close box write nothing, while Reset writes defaults into Config at once. All
 * controls and values are static and shared by the one instance and other package classes, and
 * loadSettings must run before the panels are built because the builders read the working fields.
 */
package com.brabeza.annotationui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateFormatInfo;
import com.brabeza.SpvFrame;

/**
 * Serves both listener roles itself: actionPerformed handles the three buttons and the lock check
 * box, and valueChanged handles the section list.
 */
public class PrintSettingsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * The one dialog, created on the first successful showDialogAt and reused afterwards; its
     * controls live in static fields, not in the instance.
     */
    private static PrintSettingsDialog instance;
    private static JList sectionList;
    /**
     * 0 while the dialog is open, 1 after OK, and 2 after Cancel, after the close box or before
     * any showing; callers read it after showDialog returns to tell OK apart from the rest.
     */
    public static int status;
    /**
     * Button labels that createButton also sets as the buttons' action commands, so
     * actionPerformed tells the buttons apart by comparing commands to these; they are set in the
     * static block.
     */
    private static final String cancelCommand;
    private static final String okCommand;
    private static final String resetCommand;
    /**
     * Texts that buildOptionsPanel puts on iconLabel for three of the four choices; other package
     * classes reach them through the getters at the end.
     */
    private static final String scaleValue;
    private static final String stretchValue;
    private static final String fitValue;
    /**
     * The section panel now in the content pane; showPanel swaps it, and Reset lays it out again.
     */
    private static JPanel currentPanel;
    private static FormPanel generalPanel;
    private static FormPanel optionsPanel;
    private static FormPanel datePanel;
    private static FormPanel credentialsPanel;
    /**
     * The label column, field column and the row holding both on the credentials panel; they are
     * static so updatePasswordVisibility can add or remove the password hint and field after
     * construction.
     */
    private static FormPanel labelColumn;
    private static FormPanel fieldColumn;
    private static FormPanel rowsPanel;
    /**
     * Index of the shown section, 0 to 3 in list order; answering No to the Reset prompt resets
     * only this section.
     */
    private static int selectedTab;
    private static NumberField pageCountField;
    private static JRadioButton pagesRadio;
    private static JRadioButton rangeRadio;
    private static NumberField rangeCountField;
    private static JComboBox rangeCombo;
    private static ButtonGroup rangeGroup;
    private static JCheckBox collateCheck;
    private static JComboBox orientationCombo;
    private static JCheckBox colorCheck;
    private static JLabel iconLabel;
    private static JRadioButton noneRadio;
    private static JRadioButton scaleRadio;
    private static JRadioButton stretchRadio;
    private static JRadioButton fitRadio;
    private static ButtonGroup scaleGroup;
    private static JComboBox separatorCombo;
    private static JComboBox dateFormatCombo;
    private static JRadioButton firstFormatRadio;
    private static JRadioButton secondFormatRadio;
    private static JRadioButton thirdFormatRadio;
    private static ButtonGroup dateOrderGroup;
    private static JCheckBox enabledCheck;
    private static JCheckBox lockCheck;
    private static JCheckBox flagCheck;
    private static TextInput userField;
    private static TextInput passwordTextField;
    private static TextInput numberField;
    private static JPasswordField passwordField;
    private static JCheckBox showPasswordCheck;
    private static JLabel passwordHintLabel;
    private static Dimension defaultSize = new Dimension(180, 20);
    /**
     * Working copies of the stored settings: loadSettings fills them from Config, refreshControls
     * and the panel builders show them, and applySettings reads them back from the controls and
     * writes them to Config.
     */
    private static String mode;
    private static int count;
    private static int singleCount;
    private static int rangeCount;
    private static String orientation;
    private static boolean colorEnabled;
    private static boolean collate;
    private static String choice;
    private static boolean locked;
    private static boolean flag;
    private static String dateFormat;
    private static String dateOrder;
    private static String dateSeparator;
    private static boolean enabled;
    private static String username;
    private static String password;
    private static int number;
    private static String secret;
    /**
     * Set when the dialog opens on the credentials section (category 3), so applySettings then
     * rejects short or default credentials; Cancel, a successful OK and Reset clear it.
     */
    private static boolean credentialsRequired = false;
    /**
     * Labels of the three date order radio buttons, also compared against when the selected order
     * is read back.
     */
    private static final String firstFormatValue;
    private static final String secondFormatValue;
    private static final String thirdFormatValue;
    /**
     * Text constants, each built by passing its source through unscrambleChars and then
     * unscrambleString. Some uses pass an entry through StringDecoder.decode, others use it as it
     * stands. Code across the class refers to entries by fixed index, so the order must not
     * change.
     */
    private static final String[] stringTable = {unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars(""))};

    static {
        // Starts at 2 so the first showDialogAt does not take the already-open shortcut.
        status = 2;
        // Each command text goes through the same two steps as the table and then through
        // StringDecoder.decode.
        cancelCommand = StringDecoder.decode(unscrambleString(unscrambleChars("")));
        okCommand = StringDecoder.decode(unscrambleString(unscrambleChars("")));
        resetCommand = StringDecoder.decode(unscrambleString(unscrambleChars("")));
        scaleValue = StringDecoder.decode(unscrambleString(unscrambleChars("")));
        stretchValue = StringDecoder.decode(unscrambleString(unscrambleChars("")));
        fitValue = StringDecoder.decode(unscrambleString(unscrambleChars("")));
        firstFormatValue = StringDecoder.decode(unscrambleString(unscrambleChars("")));
        secondFormatValue = StringDecoder.decode(unscrambleString(unscrambleChars("")));
        thirdFormatValue = StringDecoder.decode(unscrambleString(unscrambleChars("")));
    }

    /**
     * Opens on the first section, index 0.
     */
    public static boolean showDialog(Frame owner) {
        return showDialogAt(owner, 0);
    }

    /**
     * category picks the section shown first, 0 to 3 in the list's order. The method returns true
     * once settings load, whether or not the user pressed OK; status tells which.
     */
    public static boolean showDialogAt(Frame owner, int category) {
        // A call made while the dialog is already up (status 0), for example from code running
        // during the modal loop, returns at once instead of opening it a second time.
        if (status == 0) {
            return true;
        } else if (loadSettings()) {
            status = 0;
            // The constructor ends with refreshControls, so only an existing instance needs the
            // call here; it replaces control values left over from the last showing, such as edits
            // dropped by Cancel.
            if (instance == null) {
                instance = new PrintSettingsDialog(owner);
                if (Settings.flowFlag) {
                    refreshControls();
                }
            } else {
                refreshControls();
            }

            // Only the credentials section turns the credential check on; it is not cleared here
            // for other categories.
            if (category == 3) {
                credentialsRequired = true;
            }

            // setVisible on this modal dialog blocks until a button handler or the close box hides
            // it.
            instance.showPanel(category);
            instance.setLocationRelativeTo(owner);
            instance.setVisible(true);
            if (status == 0) {
                // closed by the window's close box
                status = 2;
            }
            return true;
        } else {
            status = 2;
            return false;
        }
    }

    /**
     * Modal and owned by the given frame; initLayout builds every control and fills it from the
     * working fields.
     */
    private PrintSettingsDialog(Frame owner) {
        super(owner, StringDecoder.decode(stringTable[44]), true);
        this.initLayout();
    }

    /**
     * Copies every stored setting into the static working fields. The date order, pattern and
     * separator come from the main frame's date format info when date handling is enabled and a
     * main frame exists, and from the stored date settings otherwise. The final refreshDateFormats
     * call does nothing until the date panel exists.
     */
    private static boolean loadSettings() {
        mode = Config.modeSetting().getValue();
        count = Config.countSetting().getValue();
        singleCount = Config.singleCountSetting().getValue();
        rangeCount = Config.rangeCountSetting().getValue();
        orientation = Config.orientationSetting().getValue();
        colorEnabled = Config.colorSetting().getValue();
        collate = Config.collateSetting().getValue();
        choice = Config.choiceSetting().getValue();
        locked = Config.lockedSetting().getValue();
        flag = Config.flagSetting().getValue();
        enabled = Config.enabledSetting().getValue();
        SpvFrame frame = SPVFrame.mainFrame;
        if (enabled && frame != null) {
            DateFormatInfo formatInfo = frame.getDateFormatInfo();
            String formatValue;
            // Maps the frame's first date field to one of the three orders: mapped value 1 picks
            // the first, 2 the second, anything else the third. Each case stops there unless
            // Settings.flowFlag is set.
            switch (FormatOrderSwitchMap.ordinals[formatInfo.getFormatFirst().ordinal()]) {
                case 1:
                    formatValue = firstFormatValue;
                    dateOrder = stringTable[5];
                    if (!Settings.flowFlag) {
                        break;
                    }
                case 2:
                    formatValue = secondFormatValue;
                    dateOrder = stringTable[1];
                    if (!Settings.flowFlag) {
                        break;
                    }
                default:
                    formatValue = thirdFormatValue;
                    dateOrder = stringTable[7];
            }

            // The pattern is looked up from the frame's format value and the order value chosen
            // above.
            dateFormat = DateFormatter.getPattern(formatInfo.getValue(), formatValue);
            dateSeparator = formatInfo.getDateSeparator();
            if (Settings.flowFlag) {
                dateFormat = Config.dateFormatSetting().getValue();
                dateSeparator = Config.dateSeparatorSetting().getValue();
                dateOrder = Config.dateOrderSetting().getValue();
            }
        } else {
            dateFormat = Config.dateFormatSetting().getValue();
            dateSeparator = Config.dateSeparatorSetting().getValue();
            dateOrder = Config.dateOrderSetting().getValue();
        }

        username = Config.usernameSetting().getValue();
        password = Config.passwordSetting().getValue();
        number = Config.numberSetting().getValue();
        secret = Config.secretSetting().getValue();
        refreshDateFormats();
        return true;
    }

    // the number that a field holds, or the fallback where it holds none
    private static int parseNumber(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Reads every control back into the working fields and stores them in Config. It returns false
     * only when credentials are required and fail the check; in that case nothing is written to
     * Config and the dialog stays open.
     */
    private static boolean applySettings() {
        String order;
        username = userField.getText();
        password = passwordTextField.getText();
        // A number field that does not parse keeps the value loaded earlier instead of becoming
        // zero.
        number = parseNumber(numberField.getText(), number);
        // With credentials required, the stored user name must not be the default, the typed name
        // must have at least 6 characters and the password at least 3. For example, a 5-character
        // name shows the message and returns false.
        if (credentialsRequired && (Config.usernameSetting().isDefault() || username.length() < 6 || password.length() < 3)) {
            Dialogs.showMessage(20, stringTable[45]);
            return false;
        } else {
            // The secret is taken from the password field only while the show box is selected;
            // otherwise the default secret is stored, so anything typed in the hidden field is
            // dropped.
            if (showPasswordCheck.isSelected()) {
                secret = new String(passwordField.getPassword());
                if (Settings.flowFlag) {
                    secret = Config.secretSetting().getDefault();
                }
            } else {
                secret = Config.secretSetting().getDefault();
            }

            readRange:
            {
                // mode starts as the selected page radio's action command; for the range radio it
                // is then replaced by one of two stored mode values, depending on the combo item.
                mode = rangeGroup.getSelection().getActionCommand();
                if (mode.equals(StringDecoder.decode(stringTable[16]))) {
                    String selectedItem = (String) rangeCombo.getSelectedItem();
                    String text = rangeCountField.getText();
                    // The combo's first item stores the typed number as singleCount and the second
                    // stores it as rangeCount; text that does not parse becomes 1. Each branch
                    // writes only its own count.
                    if (selectedItem.equals(StringDecoder.decode(stringTable[18]))) {
                        singleCount = parseNumber(text, 1);
                        mode = stringTable[2];
                        if (!Settings.flowFlag) {
                            break readRange;
                        }

                        rangeCount = parseNumber(text, 1);
                        mode = stringTable[6];
                        if (!Settings.flowFlag) {
                            break readRange;
                        }
                    }

                    rangeCount = parseNumber(text, 1);
                    mode = stringTable[6];
                }
            }

            // A blank or non-numeric page count becomes 1 and is then clamped to 1..100 below.
            count = parseNumber(pageCountField.getText(), 1);
            orientation = (String) orientationCombo.getSelectedItem();
            colorEnabled = colorCheck.isSelected();
            collate = collateCheck.isSelected();
            choice = scaleGroup.getSelection().getActionCommand();
            locked = lockCheck.isSelected();
            flag = flagCheck.isSelected();
            // Maps the selected order radio's command to a stored order: first radio to the first
            // order, second to the second, anything else to the third.
            dateOrder = dateOrderGroup.getSelection().getActionCommand();
            readOrder:
            {
                if (dateOrder.equals(firstFormatValue)) {
                    order = stringTable[5];
                    if (!Settings.flowFlag) {
                        break readOrder;
                    }
                }

                if (dateOrder.equals(secondFormatValue)) {
                    order = stringTable[1];
                    if (Settings.flowFlag) {
                        order = stringTable[7];
                    }
                } else {
                    order = stringTable[7];
                }
            }

            // The order is stored here, before the pattern is built, and refreshControls later
            // sets the radio states from this stored value rather than from dateOrder.
            Config.dateOrderSetting().setValue(order);
            // The pattern is picked by the combo's position, not its text, because the items are
            // samples built from the current date.
            dateFormat = DateFormatter.getPattern(dateFormatCombo.getSelectedIndex(), order);
            dateSeparator = (String) separatorCombo.getSelectedItem();
            enabled = enabledCheck.isSelected();
            clampCount:
            {
                // Clamp: zero or a negative count becomes 1, and a count above 100 becomes 100, so
                // 250 gives 100. Each step stops at its own bound unless Settings.flowFlag is set.
                if (count < 1) {
                    count = 1;
                    if (!Settings.flowFlag) {
                        break clampCount;
                    }
                }

                if (count > 100) {
                    count = 100;
                }
            }

            // The two range counts get only a lower bound of 1 and no upper bound.
            singleCount = singleCount < 1 ? 1 : singleCount;
            rangeCount = rangeCount < 1 ? 1 : rangeCount;
            // Nothing is written until every control has been read, so a failed check above leaves
            // Config as it was.
            Config.modeSetting().setValue(mode);
            Config.countSetting().setValue(count);
            Config.singleCountSetting().setValue(singleCount);
            Config.rangeCountSetting().setValue(rangeCount);
            Config.orientationSetting().setValue(orientation);
            Config.colorSetting().setValue(colorEnabled);
            Config.collateSetting().setValue(collate);
            Config.choiceSetting().setValue(choice);
            Config.dateFormatSetting().setValue(dateFormat);
            Config.dateSeparatorSetting().setValue(dateSeparator);
            Config.dateSeparatorSetting().setValue(dateSeparator);
            Config.enabledSetting().setValue(enabled);
            Config.lockedSetting().setValue(locked);
            Config.flagSetting().setValue(flag);
            Config.usernameSetting().setValue(username);
            Config.passwordSetting().setValue(password);
            Config.numberSetting().setValue(number);
            Config.secretSetting().setValue(secret);
            return true;
        }
    }

    /**
     * Tells the sources apart by action command. Each branch returns once it is handled unless
     * Settings.flowFlag is set.
     */
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        // Hiding the dialog ends the modal wait in showDialogAt with status 2; Config keeps
        // whatever an earlier Reset wrote.
        if (command.equals(cancelCommand)) {
            credentialsRequired = false;
            this.setVisible(false);
            status = 2;
            if (!Settings.flowFlag) {
                return;
            }
        }

        if (command.equals(okCommand)) {
            // A failed check leaves the dialog open with status 0, so the user can correct the
            // credentials.
            if (!applySettings()) {
                return;
            }

            credentialsRequired = false;
            this.setVisible(false);
            // Status 1 is how the caller of showDialogAt learns that OK was pressed.
            status = 1;
            if (!Settings.flowFlag) {
                return;
            }
        }

        if (command.equals(resetCommand)) {
            credentialsRequired = false;
            // Yes resets all four sections, No resets only the shown one, and Cancel or closing
            // the prompt does nothing. The defaults go into Config at once, so a later Cancel does
            // not undo them.
            int answer = JOptionPane.showConfirmDialog(this, StringDecoder.decode(stringTable[47]) + StringDecoder.decode(stringTable[48]), StringDecoder.decode(stringTable[49]), JOptionPane.YES_NO_CANCEL_OPTION);
            switch (answer) {
                case JOptionPane.YES_OPTION:
                    resetCategory(0);
                    resetCategory(1);
                    resetCategory(2);
                    resetCategory(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (Settings.flowFlag) {
                        resetCategory(selectedTab);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    resetCategory(selectedTab);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
                default:
                    break;
            }
            if (!Settings.flowFlag) {
                return;
            }
        }

        // Matches the text the lock check box was created with. Toggling the box enables or
        // disables the four choice radios, and selecting it also shows a message.
        if (command.equals(StringDecoder.decode(stringTable[41]))) {
            setChoicesEnabled();
            if (lockCheck.isSelected()) {
                Dialogs.showMessage(10, stringTable[46]);
            }
        }
    }

    /**
     * Disables the four choice radios while the lock box is checked and enables them when it is
     * not; their selection is left as it is.
     */
    private static void setChoicesEnabled() {
        boolean choicesEnabled = !lockCheck.isSelected();
        noneRadio.setEnabled(choicesEnabled);
        scaleRadio.setEnabled(choicesEnabled);
        stretchRadio.setEnabled(choicesEnabled);
        fitRadio.setEnabled(choicesEnabled);
    }

    /**
     * Replaces the shown section panel with the one for category and syncs the list selection to
     * it. Any index outside 0 to 3 keeps the previous panel.
     */
    private void showPanel(int category) {
        // The first call, from initLayout, has no previous panel to remove.
        JPanel previous = currentPanel;
        if (null != previous) {
            this.getContentPane().remove(previous);
        }

        selectedTab = category;
        pickPanel:
        {
            // Each case stops after its own panel unless Settings.flowFlag is set.
            switch (selectedTab) {
                case 0:
                    currentPanel = generalPanel;
                    if (!Settings.flowFlag) {
                        break pickPanel;
                    }
                case 1:
                    currentPanel = optionsPanel;
                    if (!Settings.flowFlag) {
                        break pickPanel;
                    }
                case 2:
                    currentPanel = datePanel;
                    if (!Settings.flowFlag) {
                        break pickPanel;
                    }
                case 3:
                    currentPanel = credentialsPanel;
                default:
            }
        }

        this.getContentPane().add(currentPanel, stringTable[23]);
        // Changing the list selection fires valueChanged, which calls back here with the same
        // index. That second setSelectedIndex changes nothing, so no further event follows. During
        // initLayout the listener is not yet registered.
        sectionList.setSelectedIndex(selectedTab);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    /**
     * Keeps the shown panel in step with a click in the section list.
     */
    public void valueChanged(ListSelectionEvent event) {
        this.showPanel(sectionList.getSelectedIndex());
    }

    /**
     * Resets one section's stored settings to their defaults, then reloads the working fields and
     * controls from Config. Section 2 resets the date format and enable flag but not the stored
     * separator or order.
     */
    private void resetCategory(int category) {
        switch (category) {
            case 0:
                Config.modeSetting().reset();
                Config.countSetting().reset();
                Config.singleCountSetting().reset();
                Config.rangeCountSetting().reset();
                Config.orientationSetting().reset();
                Config.colorSetting().reset();
                Config.collateSetting().reset();
                // Each case reloads and returns after its own settings unless Settings.flowFlag is
                // set, in which case it falls through to the next section.
                if (!Settings.flowFlag) {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 1:
                Config.choiceSetting().reset();
                Config.lockedSetting().reset();
                Config.flagSetting().reset();
                if (!Settings.flowFlag) {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 2:
                Config.dateFormatSetting().reset();
                Config.enabledSetting().reset();
                if (!Settings.flowFlag) {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 3:
                Config.usernameSetting().reset();
                Config.passwordSetting().reset();
                Config.numberSetting().reset();
                Config.secretSetting().reset();
                break;
            default:
                break;
        }

        loadSettings();
        refreshControls();
    }

    /**
     * Pushes the working fields, plus the date order and separator read straight from Config, into
     * the controls. Because those two come from Config, the radios show the stored order even when
     * loadSettings took the order from the main frame.
     */
    private static void refreshControls() {
        // The pages radio is selected when mode equals its decoded label; any other mode selects
        // the range radio.
        boolean pagesSelected = mode.equals(StringDecoder.decode(stringTable[4]));
        pagesRadio.setSelected(pagesSelected);
        rangeRadio.setSelected(!pagesSelected);
        pageCountField.setText(Integer.toString(count));
        // For the range mode that stores rangeCount the field shows that count; for any other mode
        // it shows singleCount.
        if (mode.equals(stringTable[6])) {
            rangeCountField.setText(Integer.toString(rangeCount));
            rangeCombo.setSelectedItem(stringTable[6]);
            if (Settings.flowFlag) {
                rangeCountField.setText(Integer.toString(singleCount));
                rangeCombo.setSelectedItem(stringTable[2]);
            }
        } else {
            rangeCountField.setText(Integer.toString(singleCount));
            rangeCombo.setSelectedItem(stringTable[2]);
        }

        orientationCombo.setSelectedItem(orientation);
        colorCheck.setSelected(colorEnabled);
        collateCheck.setSelected(collate);
        selectChoice:
        {
            // The choice text is matched against the radio labels, and a choice matching none of
            // them selects the none radio.
            if (choice.equals(StringDecoder.decode(stringTable[8]))) {
                scaleRadio.setSelected(true);
                if (!Settings.flowFlag) {
                    break selectChoice;
                }
            }

            if (choice.equals(StringDecoder.decode(stringTable[0]))) {
                stretchRadio.setSelected(true);
                if (!Settings.flowFlag) {
                    break selectChoice;
                }
            }

            if (choice.equals(StringDecoder.decode(stringTable[3]))) {
                fitRadio.setSelected(true);
                if (Settings.flowFlag) {
                    noneRadio.setSelected(true);
                }
            } else {
                noneRadio.setSelected(true);
            }
        }

        String order = Config.dateOrderSetting().getValue();
        firstFormatRadio.setSelected(order.equals(stringTable[5]));
        secondFormatRadio.setSelected(order.equals(stringTable[1]));
        thirdFormatRadio.setSelected(order.equals(stringTable[7]));
        // Selects the format by index when DateFormatter reports one, and otherwise by the default
        // sample for the stored order.
        int patternIndex = DateFormatter.getPatternIndex();
        if (patternIndex != -1) {
            dateFormatCombo.setSelectedIndex(patternIndex);
            if (Settings.flowFlag) {
                dateFormatCombo.setSelectedItem(DateFormatter.getDefaultSample(Config.dateOrderSetting().getValue()));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormatter.getDefaultSample(Config.dateOrderSetting().getValue()));
        }

        String separator = Config.dateSeparatorSetting().getValue();
        separatorCombo.setSelectedItem(separator);
        // The lock box must be set before setChoicesEnabled reads it.
        lockCheck.setSelected(locked);
        setChoicesEnabled();
        flagCheck.setSelected(flag);
        userField.setText(username);
        passwordTextField.setText(password);
        numberField.setText(Integer.toString(number));
        // A secret still at its default counts as none: the show box is cleared, the password
        // field is emptied, and updatePasswordVisibility then takes the field off the form.
        if (Config.secretSetting().isDefault()) {
            secret = "";
        }

        showPasswordCheck.setSelected(!secret.equals(""));
        passwordField.setText(secret);
        updatePasswordVisibility();
    }

    /**
     * Builds the content pane from top to bottom: section list, current section panel, button row.
     * Panels are built before showPanel(0), the list listener is added only after the first panel
     * is shown, and refreshControls runs last so every control exists when it is filled.
     */
    private void initLayout() {
        // the panes' BorderLayout positions are hidden strings, blank here, which a BorderLayout refuses
        this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
        this.setResizable(false);
        this.setSize((int) ButtonFactory.scale(430.0F), (int) ButtonFactory.scale(320.0F));
        Vector sections = new Vector();
        // The four entries must stay in the order of the section indices 0 to 3 used by showPanel
        // and resetCategory.
        sections.add(StringDecoder.decode(stringTable[35]));
        sections.add(StringDecoder.decode(stringTable[34]));
        sections.add(StringDecoder.decode(stringTable[31]));
        sections.add(StringDecoder.decode(stringTable[24]));
        sectionList = new JList(sections);
        JScrollPane scrollPane = new JScrollPane(sectionList);
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
        JLabel listLabel = new JLabel(StringDecoder.decode(stringTable[33]));
        listLabel.setLabelFor(sectionList);
        listPanel.add(listLabel);
        listPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        listPanel.add(scrollPane);
        listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.buildPanels();
        this.showPanel(0);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        JButton resetButton = this.createButton(resetCommand);
        JButton cancelButton = this.createButton(cancelCommand);
        JButton okButton = this.createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container contentPane = this.getContentPane();
        contentPane.add(listPanel, stringTable[30]);
        contentPane.add(currentPanel, stringTable[23]);
        contentPane.add(buttonPanel, stringTable[32]);
        sectionList.addListSelectionListener(this);
        // Pressing Enter in any field triggers OK.
        this.getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    /**
     * Every section row shares one size: 30 high and a scaled 220 wide, widened by 1.3 for locales
     * ButtonFactory supports. If the scale leaves 220 unchanged, the width is 286.
     */
    private void buildPanels() {
        double widthFactor = ButtonFactory.isSupportedLocale() ? 1.3 : 1.0;
        Dimension rowSize = new Dimension((int) (ButtonFactory.scale(220.0F) * widthFactor), 30);
        this.buildGeneralPanel(rowSize, 12);
        this.buildOptionsPanel(rowSize, 12);
        this.buildDatePanel(rowSize, 12);
        this.buildCredentialsPanel(rowSize, 12);
    }

    /**
     * Lays out a label column and a field column side by side. The password field and its hint
     * label are created here but are added to the columns only by updatePasswordVisibility.
     */
    private void buildCredentialsPanel(Dimension rowSize, int gap) {
        credentialsPanel = this.createPanel();
        int labelWidth = (int) ButtonFactory.scale(65.0F);
        int fieldWidth = (int) ButtonFactory.scale(160.0F);
        int columnHeight = (int) ButtonFactory.scale(150.0F);
        int spacing = (int) ButtonFactory.scale(15.0F);
        labelColumn = new FormPanel(new Dimension(labelWidth, columnHeight), BoxLayout.Y_AXIS);
        fieldColumn = new FormPanel(new Dimension(fieldWidth, columnHeight), BoxLayout.Y_AXIS);
        rowsPanel = new FormPanel(new Dimension((int) rowSize.getWidth(), 200), BoxLayout.X_AXIS);
        // The small top gap and the spacing after each label shift the labels down to sit beside
        // their input rows.
        labelColumn.addComponent(ButtonFactory.verticalGap((int) ButtonFactory.scale(4.0F)));
        labelColumn.addLabel(StringDecoder.decode(stringTable[26]));
        labelColumn.addComponent(ButtonFactory.verticalGap(spacing));
        userField = new TextInput(this, null);
        fieldColumn.addComponent(userField);
        fieldColumn.addComponent(ButtonFactory.defaultVerticalGap());
        labelColumn.addLabel(StringDecoder.decode(stringTable[25]));
        labelColumn.addComponent(ButtonFactory.verticalGap(spacing));
        passwordTextField = new TextInput(this, null);
        fieldColumn.addComponent(passwordTextField);
        fieldColumn.addComponent(ButtonFactory.defaultVerticalGap());
        labelColumn.addLabel(StringDecoder.decode(stringTable[28]));
        labelColumn.addComponent(ButtonFactory.verticalGap(spacing));
        numberField = new TextInput(this, null);
        fieldColumn.addComponent(numberField);
        fieldColumn.addComponent(ButtonFactory.defaultVerticalGap());
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);
        showPasswordCheck = new JCheckBox(StringDecoder.decode(stringTable[27]));
        // The show-password box has its own listener instead of going through actionPerformed.
        ShowPasswordListener listener = new ShowPasswordListener(this);
        showPasswordCheck.addActionListener(listener);
        passwordHintLabel = new JLabel(StringDecoder.decode(stringTable[29]) + stringTable[21]);
        rowsPanel.addComponent(labelColumn);
        rowsPanel.addComponent(fieldColumn);
        credentialsPanel.addComponents(new Component[]{this.createBoldLabel(StringDecoder.decode(stringTable[24])), Box.createVerticalStrut(gap), rowsPanel, showPasswordCheck});
    }

    /**
     * Adds the hint label and password field at the bottom of their columns while the show box is
     * checked, and removes them otherwise. Adding a component already in the column moves it
     * instead of duplicating it, and removing an absent one does nothing, so repeated calls leave
     * at most one copy.
     */
    private static void updatePasswordVisibility() {
        if (showPasswordCheck.isSelected()) {
            labelColumn.addComponent(passwordHintLabel);
            fieldColumn.addComponent(passwordField);
            if (Settings.flowFlag) {
                labelColumn.remove(passwordHintLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordHintLabel);
            fieldColumn.remove(passwordField);
        }

        // The columns change size, so the row holding them is laid out again as well.
        labelColumn.revalidate();
        labelColumn.repaint();
        rowsPanel.revalidate();
        rowsPanel.repaint();
    }

    /**
     * Builds the page count, range, collate, orientation and color rows from the working fields,
     * so loadSettings must have run first.
     */
    private void buildGeneralPanel(Dimension rowSize, int gap) {
        generalPanel = this.createPanel();
        FormPanel pagesRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel rangeRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel collateRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel orientationRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel colorRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        // The radio starts selected when mode equals its decoded label, and a fixed suffix from
        // the table is added to its text afterwards.
        pagesRadio = pagesRow.addRadioButton(StringDecoder.decode(stringTable[4]), mode.equals(StringDecoder.decode(stringTable[4])));
        StringBuffer pagesText = new StringBuffer(pagesRadio.getText());
        pagesText.append(stringTable[21]);
        pagesRadio.setText(pagesText.toString());
        pagesRow.addLabel(StringDecoder.decode(stringTable[15]));
        // The 1 and 100 passed here match the bounds applySettings clamps count to.
        pageCountField = pagesRow.addNumberField(Integer.toString(count), 1, 100, 3);
        pagesRow.addLabel(StringDecoder.decode(stringTable[12]));
        pagesRow.setLayout(new BoxLayout(pagesRow, BoxLayout.X_AXIS));
        if (singleCount < 1) {
            singleCount = 0;
        }

        if (rangeCount < 1) {
            rangeCount = 0;
        }

        rangeRadio = rangeRow.addRadioButton(StringDecoder.decode(stringTable[16]), mode.equals(stringTable[2]) || mode.equals(stringTable[6]));
        StringBuffer rangeText = new StringBuffer(rangeRadio.getText());
        rangeText.append(stringTable[21]);
        rangeRadio.setText(rangeText.toString());
        rangeRow.addLabel(StringDecoder.decode(stringTable[11]));
        Vector rangeItems = new Vector();
        rangeItems.add(StringDecoder.decode(stringTable[18]));
        rangeItems.add(StringDecoder.decode(stringTable[13]));
        String countText;
        String rangeItem;
        // Follows the same rule as refreshControls: the range mode that stores rangeCount shows
        // that count with the second combo item, and any other mode shows singleCount with the
        // first.
        if (mode.equals(stringTable[6])) {
            countText = Integer.toString(rangeCount);
            rangeItem = StringDecoder.decode(stringTable[13]);
            if (Settings.flowFlag) {
                countText = Integer.toString(singleCount);
                rangeItem = StringDecoder.decode(stringTable[18]);
            }
        } else {
            countText = Integer.toString(singleCount);
            rangeItem = StringDecoder.decode(stringTable[18]);
        }

        rangeCountField = rangeRow.addNumberField(countText, 1, 100, 3);
        rangeRow.addLabel(" ");
        rangeCombo = rangeRow.addComboBox(rangeItems, rangeItem);
        SelectionListener rangeListener = new SelectionListener(this);
        rangeCombo.addItemListener(rangeListener);
        // Both selections are set explicitly, so exactly one of the two radios starts selected
        // whatever state they were created with.
        boolean pagesSelected = mode.equals(StringDecoder.decode(stringTable[4]));
        pagesRadio.setSelected(pagesSelected);
        rangeRadio.setSelected(!pagesSelected);
        // Grouping makes the two radios exclusive; applySettings reads mode from the group's
        // selection.
        rangeGroup = new ButtonGroup();
        rangeGroup.add(pagesRadio);
        rangeGroup.add(rangeRadio);
        collateCheck = collateRow.addCheckBox(StringDecoder.decode(stringTable[22]), collate);
        Vector orientations = new Vector();
        orientations.add(StringDecoder.decode(stringTable[20]));
        orientations.add(StringDecoder.decode(stringTable[19]));
        orientationRow.addLabel(StringDecoder.decode(stringTable[10]));
        orientationCombo = orientationRow.addComboBox(orientations, orientation);
        orientationRow.addLabel(StringDecoder.decode(stringTable[9]));
        colorCheck = colorRow.addCheckBox(StringDecoder.decode(stringTable[14]), colorEnabled);
        generalPanel.addComponents(new Component[]{this.createBoldLabel(StringDecoder.decode(stringTable[17])), Box.createVerticalStrut(gap), pagesRow, rangeRow, collateRow, orientationRow, colorRow});
    }

    /**
     * Builds four exclusive choice radios under an icon label, plus lock and flag check boxes, all
     * set from choice, locked and flag.
     */
    private void buildOptionsPanel(Dimension rowSize, int gap) {
        optionsPanel = this.createPanel();
        FormPanel iconRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        String noneText = StringDecoder.decode(stringTable[43]);
        String scaleText = StringDecoder.decode(stringTable[8]);
        String stretchText = StringDecoder.decode(stringTable[0]);
        String fitText = StringDecoder.decode(stringTable[3]);
        String iconText = "";
        pickIcon:
        {
            // The label text follows the stored choice: none leaves it empty, and each of the
            // other three uses its value constant. Each test stops at its match unless
            // Settings.flowFlag is set.
            if (choice.equals(noneText)) {
                iconText = "";
                if (!Settings.flowFlag) {
                    break pickIcon;
                }
            }

            if (choice.equals(scaleText)) {
                iconText = scaleValue;
                if (!Settings.flowFlag) {
                    break pickIcon;
                }
            }

            if (choice.equals(stretchText)) {
                iconText = stretchValue;
                if (!Settings.flowFlag) {
                    break pickIcon;
                }
            }

            if (choice.equals(fitText)) {
                iconText = fitValue;
            }
        }

        iconLabel = iconRow.addIconLabel(iconText, new ImageIcon(ButtonFactory.getIconPath() + stringTable[40]));
        noneRadio = iconRow.addRadioButton(noneText, choice.equals(noneText));
        scaleRadio = iconRow.addRadioButton(scaleText, choice.equals(scaleText));
        stretchRadio = iconRow.addRadioButton(stretchText, choice.equals(stretchText));
        fitRadio = iconRow.addRadioButton(fitText, choice.equals(fitText));
        scaleGroup = new ButtonGroup();
        scaleGroup.add(noneRadio);
        scaleGroup.add(scaleRadio);
        scaleGroup.add(stretchRadio);
        scaleGroup.add(fitRadio);
        // Each radio has its own listener class, while lockCheck reports to actionPerformed.
        noneRadio.addActionListener(new NoneListener(this));
        scaleRadio.addActionListener(new ScaleListener(this));
        stretchRadio.addActionListener(new StretchListener(this));
        fitRadio.addActionListener(new FitListener(this));
        FormPanel lockRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        lockCheck = lockRow.addCheckBox(StringDecoder.decode(stringTable[41]), locked);
        lockCheck.addActionListener(this);
        FormPanel flagRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        flagCheck = flagRow.addCheckBox(StringDecoder.decode(stringTable[42]), flag);
        optionsPanel.addComponents(new Component[]{this.createBoldLabel(StringDecoder.decode(stringTable[39])), Box.createVerticalStrut(gap), iconLabel, noneRadio, scaleRadio, stretchRadio, fitRadio, lockRow, flagRow});
    }

    /**
     * Builds the order radios, the separator and format combos and the enable check box. The
     * radios start unselected, and refreshControls selects the one matching the stored order.
     */
    private void buildDatePanel(Dimension rowSize, int gap) {
        datePanel = this.createPanel();
        datePanel.add(this.createBoldLabel(StringDecoder.decode(stringTable[31])));
        datePanel.add(Box.createVerticalStrut(gap));
        datePanel.addLabel(StringDecoder.decode(stringTable[37]));
        firstFormatRadio = datePanel.addRadioButton(firstFormatValue, false);
        secondFormatRadio = datePanel.addRadioButton(secondFormatValue, false);
        thirdFormatRadio = datePanel.addRadioButton(thirdFormatValue, false);
        FormatListener formatListener = new FormatListener(this);
        firstFormatRadio.addActionListener(formatListener);
        secondFormatRadio.addActionListener(formatListener);
        thirdFormatRadio.addActionListener(formatListener);
        dateOrderGroup = new ButtonGroup();
        dateOrderGroup.add(firstFormatRadio);
        dateOrderGroup.add(secondFormatRadio);
        dateOrderGroup.add(thirdFormatRadio);
        String currentFormat = Config.dateFormatSetting().getValue();
        String currentSeparator = Config.dateSeparatorSetting().getValue();
        // The format items are samples made from the current date in the stored order;
        // refreshDateFormats rebuilds them from whichever order radio is selected.
        Vector samples = DateFormatter.getSamples(Calendar.getInstance().getTime(), Config.dateOrderSetting().getValue());
        FormPanel formatRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        dateFormatCombo = formatRow.addComboBox(samples, currentFormat);
        FormPanel separatorRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        separatorRow.addLabel(stringTable[38]);
        separatorCombo = separatorRow.addComboBox(StringDecoder.separators, currentSeparator);
        // The separator listener is given the separator shown when the panel was built.
        separatorCombo.addItemListener(new SeparatorListener(this, currentSeparator));
        datePanel.add(separatorRow);
        datePanel.add(formatRow);
        datePanel.add(Box.createVerticalStrut(gap));
        FormPanel enabledRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        enabledCheck = enabledRow.addCheckBox(stringTable[36], enabled);
        datePanel.add(enabledCheck);
    }

    /**
     * The shape of every section panel: a vertical form 240 by 200 with padding, 25 on top and 10
     * elsewhere.
     */
    private FormPanel createPanel() {
        FormPanel panel = new FormPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    /**
     * The label doubles as the action command, which is what actionPerformed compares against.
     */
    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    /**
     * Keeps the label's font family and size and only makes it bold.
     */
    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /**
     * Rebuilds the format combo's samples for the order picked by the radios, keeping the selected
     * position. It does nothing before the date panel exists, which is the case when loadSettings
     * runs ahead of the first construction.
     */
    private static void refreshDateFormats() {
        if (null != dateFormatCombo) {
            String order;
            pickOrder:
            {
                // The first radio gives the first order and the second radio the second; the third
                // radio gives the third order.
                if (firstFormatRadio.isSelected()) {
                    order = stringTable[5];
                    if (!Settings.flowFlag) {
                        break pickOrder;
                    }
                }

                if (secondFormatRadio.isSelected()) {
                    order = stringTable[1];
                    if (Settings.flowFlag) {
                        order = stringTable[7];
                    }
                } else {
                    order = stringTable[7];
                }
            }

            // The index is read before removeAllItems, which clears the selection.
            int selectedIndex = dateFormatCombo.getSelectedIndex();
            dateFormatCombo.removeAllItems();

            Iterator iterator = DateFormatter.getSamples(Calendar.getInstance().getTime(), order).iterator();
            // With Settings.flowFlag clear, every sample is added, then the saved index is
            // restored and the method returns.
            while (true) {
                if (iterator.hasNext()) {
                    String item = (String) iterator.next();
                    dateFormatCombo.addItem(item);
                    if (Settings.flowFlag) {
                        break;
                    }

                    if (!Settings.flowFlag) {
                        continue;
                    }
                }

                // The default sample for the order is selected only when nothing was selected
                // before (-1).
                if (selectedIndex != -1) {
                    dateFormatCombo.setSelectedIndex(selectedIndex);
                    if (!Settings.flowFlag) {
                        return;
                    }
                }

                break;
            }

            dateFormatCombo.setSelectedItem(DateFormatter.getDefaultSample(order));
        }
    }

    /**
     * These package-level methods let other classes in this package reach the dialog's static
     * controls and values and trigger its refreshes.
     */
    static void refreshPasswordVisibility() {
        updatePasswordVisibility();
    }

    static int getRangeCount() {
        return rangeCount;
    }

    static NumberField getRangeCountField() {
        return rangeCountField;
    }

    static int getSingleCount() {
        return singleCount;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getScaleValue() {
        return scaleValue;
    }

    static String getStretchValue() {
        return stretchValue;
    }

    static String getFitValue() {
        return fitValue;
    }

    static void refreshDateFormatsNow() {
        refreshDateFormats();
    }

    static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    static Dimension getDefaultSize() {
        return defaultSize;
    }

    // First step of decoding the string constants: single-character strings get their only char flipped.
    private static char[] unscrambleChars(String text) {
        // The loop body runs exactly once. Any length other than one, zero included, returns the
        // array unchanged, and a single char is XORed with 0x73 in place.
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length != 1) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x73;
        return chars;
    }

    // Second step of decoding the string constants: XOR with a repeating five-value key.
    private static String unscrambleString(char[] chars) {
        // The key follows the index mod 5, so positions 0, 5 and 10 share one key; index 7 gives 7
        // % 5 = 2 and uses 83. The array is changed in place.
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning lets equal results share one String instance, though code here still compares
        // with equals.
        return new String(chars).intern();
    }
}
