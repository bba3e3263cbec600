/*
 * Builds and runs a tabbed Swing window for print page setup: paper preset, orientation, scaling,
 * content size, margins, header and paper options, all persisted through Config. Paper presets are
 * parsed from an XML file in the configuration directory into a static list shared by all
 * instances, and the last nonempty result is kept as a fallback. loadSettings copies Config values
 * into instance fields, populateFields turns those point values into inch text in the widgets, and
 * readFields goes the other way, writing back to Config only when every numeric field parsed. The
 * frame is built once per instance and hidden rather than disposed between uses. Package-level
 * static methods forward listener actions to the private apply, print and revert routines.
 */
package com.brabeza.annotationui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Swing page setup dialog.
 */
public class PageSetupDialog {
    /**
     * Full path of the presets XML file, built once in the static initializer from
     * ButtonFactory.configDir() and a table entry; loadPresets opens it again on every call.
     */
    private static final String filePath;

    /**
     * Orientation flag saved to Config: readFields sets 0 when landscape is chosen with a positive
     * sheet width, and 1 otherwise.
     */
    private int unitIndex = 0;
    /**
     * Snapshot made at the end of each showDialog; its constructor reads Config again, so it holds
     * the settings as stored when the dialog opened, and revertFromInstance copies them back.
     */
    private PageSetupDialog dialogInstance = null;
    /**
     * Static preset list shared by every instance and replaced on each loadPresets call;
     * presetIndex and presetCombo index into it, so it must not shrink between filling the combo
     * and reading the selection.
     */
    private static ArrayList<PaperSize> presets = null;
    /**
     * Last nonempty preset list, returned instead of parsing when the XML file cannot be opened.
     */
    private static ArrayList<PaperSize> cachedPresets = null;
    // settings loaded from config
    private double contentWidth = 0.0;
    /**
     * Height of the printable content in points; 72 points make one inch, so 648 shows as 9 in the
     * height field.
     */
    private double contentHeight = 0.0;
    /**
     * Offset from the sheet's top edge to the content in points, derived in readFields as sheet
     * height minus content height minus bottom margin.
     */
    private double topMargin = 0.0;
    /**
     * Left offset of the content in points; the dialog shows the right margin instead and derives
     * this value from it.
     */
    private double leftMargin = 0.0;
    /**
     * Sheet width in points after orientation is applied; for landscape readFields sorts the sides
     * so this holds the larger one.
     */
    private double sheetWidth = 0.0;
    /**
     * Sheet height in points, the smaller side once landscape is chosen.
     */
    private double sheetHeight = 0.0;
    /**
     * Position in presets of the chosen template, and the selected index of presetCombo.
     */
    private int presetIndex = 0;
    /**
     * Scaling mode string; readFields stores one of three values (percent, pages wide, pages tall)
     * and populateFields compares against the same values to pick radios and units.
     */
    private String scaleMode = "";
    /**
     * Zoom value used in percent mode, parsed from scalePercentField as an integer.
     */
    private int scalePercent = 0;
    /**
     * Page count across, used when fit mode is chosen with unit index 0.
     */
    private int pagesWide = 0;
    /**
     * Page count down, used when fit mode is chosen with unit index 1.
     */
    private int pagesTall = 0;
    /**
     * Item text matched against paperCombo when the widgets are filled.
     */
    private String paperName = "";
    private boolean centered = false;
    /**
     * Whether headers print, mirrored by headersCheck.
     */
    private boolean printHeaders = false;
    /**
     * Window built by the first showDialog call on this instance and kept for reuse; hideDialog
     * only hides it.
     */
    private JFrame settingsFrame = null;
    /**
     * Window passed to the latest showDialog call, revalidated and repainted when the dialog
     * hides.
     */
    private JFrame ownerFrame = null;

    // UI fields
    JComboBox presetCombo;
    /**
     * Content width in inches as text; readFields multiplies the parsed number by 72 to store
     * points.
     */
    JTextField contentWidthField;
    JTextField contentHeightField;
    /**
     * Right margin in inches; the stored value is the left margin, so this text is derived both
     * ways from sheet width and content width.
     */
    JTextField rightMarginField;
    /**
     * Bottom margin in inches, derived from sheet height, top margin and content height.
     */
    JTextField bottomMarginField;
    /**
     * Portrait and landscape radios share one ButtonGroup, so selecting one clears the other.
     */
    JRadioButton portraitRadio;
    JRadioButton landscapeRadio;
    /**
     * percentRadio and fitRadio share a ButtonGroup; readFields tests percentRadio first to choose
     * the scaling mode.
     */
    JRadioButton percentRadio;
    JRadioButton fitRadio;
    JTextField scalePercentField;
    /**
     * Page count for fit mode; pagesUnitCombo decides whether it means pages wide (index 0) or
     * pages tall (index 1).
     */
    JTextField pagesField;
    JComboBox pagesUnitCombo;
    JCheckBox headersCheck;
    /**
     * Paper option combo with two fixed entries.
     */
    JComboBox paperCombo;
    JCheckBox centeredCheck;

    /**
     * Text table looked up by index for widget labels, status prefixes, XML element and attribute
     * names and mode values, so entries must keep their positions. Each entry is computed at class
     * load by passing toCharArrayXor output through xorToString.
     */
    private static final String[] labelTexts = {
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor("")), xorToString(toCharArrayXor("")),
            xorToString(toCharArrayXor(""))
    };

    static {
        // Static initializers run in textual order, so labelTexts is already filled when this line
        // reads from it.
        filePath = ButtonFactory.configDir() + xorToString(toCharArrayXor(""));
    }

    /**
     * Constructor
     */
    public PageSetupDialog() {
        // load initial settings
        loadSettings();
    }


    /**
     * Populate a list of preset paper sizes from XML configuration.
     * Values are in points (1/72 of an inch).
     *
     * @return ArrayList of preset paper sizes
     */
    public static ArrayList<PaperSize> loadPresets() {
        // A fresh list on each call; since the field is static, this also replaces the list every
        // open dialog reads through buildPresetNames and readFields.
        presets = new ArrayList<>();

        // use SAX to parse page sizes from XML file
        try {
            FileReader fileReader = null;
            try {
                // FileReader decodes the file with the platform default charset.
                fileReader = new FileReader(filePath);
            } catch (FileNotFoundException ex) {
                // file missing; fall back to previously cached presets if available
                if (null != cachedPresets && cachedPresets.size() > 0) {
                    // Returns the cached list at once, skipping the parse and the count message.
                    presets = cachedPresets;
                    return presets;
                }
                // With nothing cached, the missing file is logged and also shown as a status
                // message.
                String msg = filePath + labelTexts[26];
                Dialogs.logError(msg);
                showError(labelTexts[28], msg);
            }

            InputSource is = new InputSource(fileReader);
            SAXBuilder saxBuilder = new SAXBuilder();
            // Both features off means the parser does not load files or URLs named by external
            // entity declarations in the XML.
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc;
            try {
                // build may throw JDOMException or IOException; the finally closes the reader
                // either way, and the outer catch turns the exception into a status message.
                doc = saxBuilder.build(is);
            } finally {
                if (fileReader != null)
                    fileReader.close();
            }
            // The root element itself is not a template; only its children are examined.
            Element rootElem = doc.getRootElement();

            // Only direct children of the root whose name matches labelTexts[27] count as
            // templates; deeper or differently named elements are ignored.
            List pageTemplates = rootElem.getChildren(labelTexts[27]);

            parsing:
            {
                // iterate through the template elements
                for (int i = 0, n = pageTemplates.size(); i < n; i++) {

                    // getChildren returns a raw List, so each item is cast to Element.
                    Element pageTemplate = (Element) pageTemplates.get(i);

                    // get attributes for the current template
                    Attribute templName = pageTemplate.getAttribute(labelTexts[22]);
                    if (Guard.state != 0) {
                        break parsing;
                    }
                    // Missing name and id attributes fall back to empty strings, so a template
                    // without a name still gets a combo entry.
                    String name = "";
                    if (templName != null) {
                        name = templName.getValue();
                    }

                    Attribute templId = pageTemplate.getAttribute(labelTexts[25]);
                    String id = "";
                    if (templId != null) {
                        id = templId.getValue();
                    }

                    Attribute templWidth = pageTemplate.getAttribute(labelTexts[21]);
                    String widthStr = "";
                    if (templWidth != null) {
                        widthStr = templWidth.getValue();
                    }
                    // A missing or non-integer width makes parseInt throw NumberFormatException,
                    // which ends the whole loop in the outer catch; templates added before it stay
                    // in presets.
                    int width = Integer.parseInt(widthStr);

                    Attribute templHeight = pageTemplate.getAttribute(labelTexts[23]);
                    String heightStr = "";
                    if (templHeight != null) {
                        heightStr = templHeight.getValue();
                    }
                    // Height follows the same rule; a value such as "792.5" is rejected because
                    // only whole points parse.
                    int height = Integer.parseInt(heightStr);

                    // add the page template to the list
                    PaperSize current = new PaperSize(name, id, width, height);
                    // Templates keep file order, which becomes the order of presetCombo entries
                    // and so the meaning of presetIndex.
                    presets.add(current);
                }

                // Reports how many templates loaded as a status message, for example a count of 12
                // for twelve template elements.
                showError(labelTexts[28], labelTexts[24] + presets.size());
            }
        } catch (Exception e) {
            // Any failure here, from a parse error to a bad number, is logged and shown with the
            // exception message and class name; the method still returns whatever was collected.
            Dialogs.logError(e.getMessage());
            showError(labelTexts[28], labelTexts[20] + e.getMessage() + labelTexts[8] + e.getClass().getName());
        }


        // cache successful parse so we can recover when file disappears
        if (null != presets && presets.size() > 0) {
            // Only a nonempty result replaces the fallback, so a later empty or unreadable file
            // does not erase a good earlier list.
            cachedPresets = presets;
        }
        // The result is the fresh list or the cached one, so callers get a non-null list.
        return presets;
    }


    /**
     * Returns the flag last set by loadSettings, readFields or setUnitIndex.
     */
    public int getUnitIndex() {
        return unitIndex;
    }


    /**
     * Changes only the field; readFields writes it to Config.
     */
    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }


    /**
     * These getters return the stored point values and options; revertFromInstance reads them from
     * the snapshot instance.
     */
    public double getContentWidth() {
        return contentWidth;
    }


    public double getContentHeight() {
        return contentHeight;
    }


    public double getTopMargin() {
        return topMargin;
    }


    public double getLeftMargin() {
        return leftMargin;
    }


    public double getSheetHeight() {
        return sheetHeight;
    }


    public double getSheetWidth() {
        return sheetWidth;
    }


    public int getPresetIndex() {
        return presetIndex;
    }


    public String getScaleMode() {
        return scaleMode;
    }


    public int getScalePercent() {
        return scalePercent;
    }


    public int getPagesWide() {
        return pagesWide;
    }


    public int getPagesTall() {
        return pagesTall;
    }


    public String getPaperName() {
        return paperName;
    }


    public boolean isCentered() {
        return centered;
    }


    public boolean isPrintHeaders() {
        return printHeaders;
    }


    /**
     * Hiding keeps the built frame and its widgets for the next showDialog; the owner is then
     * revalidated and repainted so the area under the dialog redraws.
     */
    public void hideDialog() {

        if (null != settingsFrame) {
            settingsFrame.setVisible(false);
        }

        if (null != ownerFrame) {
            ownerFrame.validate();
            ownerFrame.repaint();
        }
    }


    /**
     * Shows the dialog near the main window, building its frame only on the first call for this
     * instance, and returns 0.
     */
    public int showDialog(JFrame owner) {

        // Stored before the null check so hideDialog refreshes the window from the latest call
        // even when the frame is reused.
        ownerFrame = owner;

        if (settingsFrame == null) {
            String frameTitle = StringDecoder.decode(labelTexts[19]);
            settingsFrame = new JFrame(frameTitle);
            // DISPOSE_ON_CLOSE releases the native window when the user closes it; settingsFrame
            // still refers to the same object, so later calls reuse it.
            settingsFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            settingsFrame.setIconImage(new ImageIcon(ButtonFactory.getIconPath()).getImage());
            // The listener gets this instance so a window close can reach the package entry points
            // below.
            settingsFrame.addWindowListener(new CloseListener(this));

            // buildPanel also fills the new widgets from the fields loaded by the constructor.
            JPanel panel = buildPanel();
            settingsFrame.setContentPane(panel);

            double offset = 35;
            // Position comes from SPVFrame.mainWindow, not from the owner argument.
            Point ownerLocation = SPVFrame.mainWindow.getLocation();
            double x = ownerLocation.getX();
            double y = ownerLocation.getY();
            // Offsets the dialog 35 pixels right and down from the main window's corner; a window
            // at (100, 200) puts the dialog at (135, 235).
            settingsFrame.setLocation((int) (x + offset), (int) (y + offset));
            double highDpiCorrection = 1.2;
            double correction = ButtonFactory.isHighDpi() ? highDpiCorrection : 1;
            // Width gets an extra 1.2 factor on high-DPI screens on top of the general scale,
            // height does not: with scale 1.0 the size is 420 by 290 there and 350 by 290
            // elsewhere.
            int dialogWidth = (int) (350.0F * ButtonFactory.getScale() * correction);
            int dialogHeight = (int) (290.0F * ButtonFactory.getScale());
            settingsFrame.setSize(dialogWidth, dialogHeight);
        }

        // Reloads presets and Config on every show and then refreshes the widgets, so text typed
        // but not saved during an earlier showing is replaced.
        loadSettings();
        populateFields();
        settingsFrame.setVisible(true);
        settingsFrame.validate();
        // Building the snapshot also runs loadPresets once more, replacing the shared presets list
        // again.
        dialogInstance = new PageSetupDialog();

        return 0;
    }


    /**
     * Collects template names in list order for presetCombo; the Vector suits the JComboBox
     * constructor that takes one.
     */
    private Vector<String> buildPresetNames() {
        Vector<String> presetNames = new Vector<String>();
        for (int i = 0, n = presets.size(); i < n && Guard.state == 0; i++) {
            PaperSize ps = presets.get(i);
            presetNames.add(ps.getName());
        }
        return presetNames;
    }


    /**
     * Lays out three tabs and a button bar with GridBagLayout, wires the listeners, and fills the
     * widgets from the current fields before returning the root panel.
     */
    private JPanel buildPanel() {
        JPanel panel = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        // One constraints object is reused per container and each of its fields is reassigned
        // before every setConstraints, because GridBagLayout copies the constraints at that call.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        panel.setLayout(gridBagLayout);

        JTabbedPane tabbedPane = new JTabbedPane();

        // ---- Page tab ----
        JPanel pagePanel = new JPanel();
        // Percent and fit radios go in one group so only one scaling mode can be selected.
        ButtonGroup percentFitGroup = new ButtonGroup();
        GridBagLayout pageLayout = new GridBagLayout();
        GridBagConstraints pageConstraints = new GridBagConstraints();
        pagePanel.setLayout(pageLayout);

        // Column 1 holds the row labels and column 2 the matching controls on the same row.
        JLabel pageSizeLabel = new JLabel(StringDecoder.decode(labelTexts[42]));
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 1;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(15, 5, 0, 0);
        pageLayout.setConstraints(pageSizeLabel, pageConstraints);
        pagePanel.add(pageSizeLabel);

        JLabel orientationLabel = new JLabel(StringDecoder.decode(labelTexts[37]));
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 2;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(10, 5, 0, 0);
        pageLayout.setConstraints(orientationLabel, pageConstraints);
        pagePanel.add(orientationLabel);

        JLabel scalingLabel = new JLabel(StringDecoder.decode(labelTexts[54]));
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 3;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(10, 5, 0, 0);
        pageLayout.setConstraints(scalingLabel, pageConstraints);
        pagePanel.add(scalingLabel);

        // Items come from the shared presets list as it is when the panel is built; later reloads
        // do not change this combo's items.
        presetCombo = new JComboBox<String>(buildPresetNames());
        pageConstraints.gridx = 2;
        pageConstraints.gridy = 1;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(15, 0, 0, 0);
        pageLayout.setConstraints(presetCombo, pageConstraints);
        pagePanel.add(presetCombo);

        // The trailing space pads the radio text from the percent field beside it.
        percentRadio = new JRadioButton(StringDecoder.decode(labelTexts[50]) + " ");
        percentFitGroup.add(percentRadio);
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 4;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(10, 15, 0, 0);
        pageLayout.setConstraints(percentRadio, pageConstraints);
        pagePanel.add(percentRadio);

        fitRadio = new JRadioButton(StringDecoder.decode(labelTexts[55]));
        // Fit mode and portrait are preselected here, but populateFields at the end of this method
        // overrides both from the loaded settings.
        fitRadio.setSelected(true);
        percentFitGroup.add(fitRadio);
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 5;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(3, 15, 20, 0);
        pageLayout.setConstraints(fitRadio, pageConstraints);
        pagePanel.add(fitRadio);

        // orientation panel
        JPanel orientationPanel = new JPanel();
        ButtonGroup orientationGroup = new ButtonGroup();
        GridBagLayout orientationLayout = new GridBagLayout();
        GridBagConstraints orientationConstraints = new GridBagConstraints();
        orientationPanel.setLayout(orientationLayout);

        portraitRadio = new JRadioButton(StringDecoder.decode(labelTexts[43]));
        portraitRadio.setSelected(true);
        orientationGroup.add(portraitRadio);
        orientationConstraints.gridx = 0;
        orientationConstraints.gridy = 0;
        orientationConstraints.gridwidth = 3;
        orientationConstraints.gridheight = 1;
        orientationConstraints.fill = GridBagConstraints.NONE;
        orientationConstraints.weightx = 1.0;
        orientationConstraints.weighty = 0.0;
        orientationConstraints.anchor = GridBagConstraints.WEST;
        orientationLayout.setConstraints(portraitRadio, orientationConstraints);
        orientationPanel.add(portraitRadio);

        landscapeRadio = new JRadioButton(StringDecoder.decode(labelTexts[56]));
        orientationGroup.add(landscapeRadio);
        orientationConstraints.gridx = 3;
        orientationConstraints.gridy = 0;
        orientationConstraints.gridwidth = 2;
        orientationConstraints.gridheight = 1;
        orientationConstraints.fill = GridBagConstraints.NONE;
        orientationConstraints.weightx = 1.0;
        orientationConstraints.weighty = 0.0;
        orientationConstraints.anchor = GridBagConstraints.WEST;
        orientationConstraints.insets = new Insets(0, 15, 0, 0);
        orientationLayout.setConstraints(landscapeRadio, orientationConstraints);
        orientationPanel.add(landscapeRadio);

        // The orientation panel sits in row 2 beside the orientation label.
        pageConstraints.gridx = 2;
        pageConstraints.gridy = 2;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.NORTHWEST;
        pageConstraints.insets = new Insets(10, 0, 0, 0);
        pageLayout.setConstraints(orientationPanel, pageConstraints);
        pagePanel.add(orientationPanel);

        // percent entry panel
        JPanel percentPanel = new JPanel();
        GridBagLayout percentLayout = new GridBagLayout();
        GridBagConstraints percentConstraints = new GridBagConstraints();
        percentPanel.setLayout(percentLayout);

        // The field stretches with its panel because fill is HORIZONTAL and weightx is 1.
        scalePercentField = new JTextField();
        percentConstraints.gridx = 0;
        percentConstraints.gridy = 0;
        percentConstraints.gridwidth = 1;
        percentConstraints.gridheight = 1;
        percentConstraints.fill = GridBagConstraints.HORIZONTAL;
        percentConstraints.weightx = 1.0;
        percentConstraints.weighty = 0.0;
        percentConstraints.anchor = GridBagConstraints.WEST;
        percentConstraints.insets = new Insets(0, 5, 0, 0);
        percentLayout.setConstraints(scalePercentField, percentConstraints);
        percentPanel.add(scalePercentField);

        JLabel percentSuffix = new JLabel(StringDecoder.decode(labelTexts[44]));
        percentConstraints.gridx = 1;
        percentConstraints.gridy = 0;
        percentConstraints.gridwidth = 1;
        percentConstraints.gridheight = 1;
        percentConstraints.fill = GridBagConstraints.NONE;
        percentConstraints.weightx = 0.0;
        percentConstraints.weighty = 0.0;
        percentConstraints.anchor = GridBagConstraints.WEST;
        percentConstraints.insets = new Insets(0, 5, 0, 0);
        percentLayout.setConstraints(percentSuffix, percentConstraints);
        percentPanel.add(percentSuffix);

        // percentPanel goes in row 4 beside percentRadio and fitToPanel in row 5 beside fitRadio,
        // so each entry lines up with its own radio.
        pageConstraints.gridx = 2;
        pageConstraints.gridy = 4;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.HORIZONTAL;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.NORTHWEST;
        pageConstraints.insets = new Insets(10, 0, 0, 0);
        pageLayout.setConstraints(percentPanel, pageConstraints);
        pagePanel.add(percentPanel);

        // fit-to panel
        JPanel fitToPanel = new JPanel();
        GridBagLayout fitToLayout = new GridBagLayout();
        GridBagConstraints fitToConstraints = new GridBagConstraints();
        fitToPanel.setLayout(fitToLayout);

        pagesField = new JTextField();
        fitToConstraints.gridx = 0;
        fitToConstraints.gridy = 0;
        fitToConstraints.gridwidth = 1;
        fitToConstraints.gridheight = 1;
        fitToConstraints.fill = GridBagConstraints.HORIZONTAL;
        fitToConstraints.weightx = 1.0;
        fitToConstraints.weighty = 0.0;
        fitToConstraints.anchor = GridBagConstraints.WEST;
        fitToConstraints.insets = new Insets(0, 5, 20, 0);
        fitToLayout.setConstraints(pagesField, fitToConstraints);
        fitToPanel.add(pagesField);

        // Order matters: readFields treats index 0 as pages wide and any other index as pages
        // tall, and populateFields selects 0 or 1 to match.
        String[] pagesUnits = {StringDecoder.decode(labelTexts[51]), StringDecoder.decode(labelTexts[46])};
        pagesUnitCombo = new JComboBox<String>(pagesUnits);
        fitToConstraints.gridx = 1;
        fitToConstraints.gridy = 0;
        fitToConstraints.gridwidth = 1;
        fitToConstraints.gridheight = 1;
        fitToConstraints.fill = GridBagConstraints.HORIZONTAL;
        fitToConstraints.weightx = 1.0;
        fitToConstraints.weighty = 0.0;
        fitToConstraints.anchor = GridBagConstraints.WEST;
        fitToConstraints.insets = new Insets(0, 5, 20, 0);
        fitToLayout.setConstraints(pagesUnitCombo, fitToConstraints);
        fitToPanel.add(pagesUnitCombo);

        pageConstraints.gridx = 2;
        pageConstraints.gridy = 5;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.HORIZONTAL;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.NORTHWEST;
        pageConstraints.insets = new Insets(3, 0, 0, 0);
        pageLayout.setConstraints(fitToPanel, pageConstraints);
        pagePanel.add(fitToPanel);

        tabbedPane.addTab(StringDecoder.decode(labelTexts[53]), pagePanel);

        // ---- Margins tab ----
        JPanel marginPanel = new JPanel();
        GridBagLayout marginLayout = new GridBagLayout();
        GridBagConstraints marginConstraints = new GridBagConstraints();
        marginPanel.setLayout(marginLayout);

        // Margins tab grid: content labels and fields in columns 2 to 6, right and bottom margins
        // in columns 7 to 10; row 2 holds width and right margin, row 3 height and bottom margin.
        JLabel marginsLabel = new JLabel(StringDecoder.decode(labelTexts[52]));
        marginConstraints.gridx = 2;
        marginConstraints.gridy = 1;
        marginConstraints.gridwidth = 5;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.NONE;
        marginConstraints.weightx = 0.0;
        marginConstraints.weighty = 0.0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 10, 10, 0);
        marginLayout.setConstraints(marginsLabel, marginConstraints);
        marginPanel.add(marginsLabel);

        JLabel contentLabel = new JLabel(StringDecoder.decode(labelTexts[30]));
        marginConstraints.gridx = 2;
        marginConstraints.gridy = 2;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.NONE;
        marginConstraints.weightx = 0.0;
        marginConstraints.weighty = 0.0;
        marginConstraints.anchor = GridBagConstraints.NORTH;
        marginConstraints.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(contentLabel, marginConstraints);
        marginPanel.add(contentLabel);

        JLabel heightLabel = new JLabel(StringDecoder.decode(labelTexts[38]));
        marginConstraints.gridx = 2;
        marginConstraints.gridy = 3;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.NONE;
        marginConstraints.weightx = 0.0;
        marginConstraints.weighty = 0.0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(heightLabel, marginConstraints);
        marginPanel.add(heightLabel);

        // Shows inches with up to two decimals, as formatted in populateFields.
        contentWidthField = new JTextField();
        marginConstraints.gridx = 4;
        marginConstraints.gridy = 2;
        marginConstraints.gridwidth = 3;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginConstraints.weightx = 1.0;
        marginConstraints.weighty = 0.0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(contentWidthField, marginConstraints);
        marginPanel.add(contentWidthField);

        contentHeightField = new JTextField();
        marginConstraints.gridx = 4;
        marginConstraints.gridy = 3;
        marginConstraints.gridwidth = 3;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginConstraints.weightx = 1.0;
        marginConstraints.weighty = 0.0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(contentHeightField, marginConstraints);
        marginPanel.add(contentHeightField);

        JLabel rightLabel = new JLabel(StringDecoder.decode(labelTexts[47]));
        marginConstraints.gridx = 7;
        marginConstraints.gridy = 2;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.NONE;
        marginConstraints.weightx = 0.0;
        marginConstraints.weighty = 0.0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(rightLabel, marginConstraints);
        marginPanel.add(rightLabel);

        JLabel bottomLabel = new JLabel(StringDecoder.decode(labelTexts[34]));
        marginConstraints.gridx = 7;
        marginConstraints.gridy = 3;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.NONE;
        marginConstraints.weightx = 0.0;
        marginConstraints.weighty = 0.0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(bottomLabel, marginConstraints);
        marginPanel.add(bottomLabel);

        rightMarginField = new JTextField();
        marginConstraints.gridx = 9;
        marginConstraints.gridy = 2;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginConstraints.weightx = 1.0;
        marginConstraints.weighty = 0.0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(rightMarginField, marginConstraints);
        marginPanel.add(rightMarginField);

        bottomMarginField = new JTextField();
        marginConstraints.gridx = 9;
        marginConstraints.gridy = 3;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginConstraints.weightx = 1.0;
        marginConstraints.weighty = 0.0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(bottomMarginField, marginConstraints);
        marginPanel.add(bottomMarginField);

        tabbedPane.addTab(StringDecoder.decode(labelTexts[35]), marginPanel);

        // ---- Options tab ----
        JPanel optionsPanel = new JPanel();
        GridBagLayout optionsLayout = new GridBagLayout();
        GridBagConstraints optionsConstraints = new GridBagConstraints();
        optionsPanel.setLayout(optionsLayout);

        // Preselected here, then replaced by printHeaders when populateFields runs.
        headersCheck = new JCheckBox(StringDecoder.decode(labelTexts[40]));
        headersCheck.setSelected(true);
        optionsConstraints.gridx = 2;
        optionsConstraints.gridy = 2;
        optionsConstraints.gridwidth = 1;
        optionsConstraints.gridheight = 1;
        optionsConstraints.fill = GridBagConstraints.NONE;
        optionsConstraints.weightx = 0.0;
        optionsConstraints.weighty = 0.0;
        optionsConstraints.anchor = GridBagConstraints.WEST;
        optionsConstraints.insets = new Insets(10, 20, 0, 0);
        optionsLayout.setConstraints(headersCheck, optionsConstraints);
        optionsPanel.add(headersCheck);

        // paper panel
        JPanel paperPanel = new JPanel();
        GridBagLayout paperLayout = new GridBagLayout();
        GridBagConstraints paperConstraints = new GridBagConstraints();
        paperPanel.setLayout(paperLayout);

        JLabel paperLabel = new JLabel(StringDecoder.decode(labelTexts[29]));
        paperConstraints.gridx = 0;
        paperConstraints.gridy = 0;
        paperConstraints.gridwidth = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill = GridBagConstraints.NONE;
        paperConstraints.weightx = 0.0;
        paperConstraints.weighty = 0.0;
        paperConstraints.anchor = GridBagConstraints.WEST;
        paperLayout.setConstraints(paperLabel, paperConstraints);
        paperPanel.add(paperLabel);

        // Two fixed paper choices; paperName is matched against these items.
        String[] paperOptions = {StringDecoder.decode(labelTexts[32]), StringDecoder.decode(labelTexts[33])};
        paperCombo = new JComboBox<String>(paperOptions);
        paperConstraints.gridx = 1;
        paperConstraints.gridy = 0;
        paperConstraints.gridwidth = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill = GridBagConstraints.NONE;
        paperConstraints.weightx = 0.0;
        paperConstraints.weighty = 0.0;
        paperConstraints.anchor = GridBagConstraints.WEST;
        paperConstraints.insets = new Insets(0, 10, 0, 0);
        paperLayout.setConstraints(paperCombo, paperConstraints);
        paperPanel.add(paperCombo);

        JLabel dimensionsHint = new JLabel(StringDecoder.decode(labelTexts[39]));
        paperConstraints.gridx = 2;
        paperConstraints.gridy = 0;
        paperConstraints.gridwidth = 1;
        paperConstraints.gridheight = 1;
        paperConstraints.fill = GridBagConstraints.HORIZONTAL;
        paperConstraints.weightx = 1.0;
        paperConstraints.weighty = 1.0;
        paperConstraints.anchor = GridBagConstraints.NORTH;
        paperConstraints.insets = new Insets(0, 10, 0, 0);
        paperLayout.setConstraints(dimensionsHint, paperConstraints);
        paperPanel.add(dimensionsHint);

        optionsConstraints.gridx = 2;
        optionsConstraints.gridy = 4;
        optionsConstraints.gridwidth = 1;
        optionsConstraints.gridheight = 1;
        optionsConstraints.fill = GridBagConstraints.NONE;
        optionsConstraints.weightx = 0.0;
        optionsConstraints.weighty = 0.0;
        optionsConstraints.anchor = GridBagConstraints.NORTHWEST;
        optionsConstraints.insets = new Insets(10, 22, 0, 0);
        optionsLayout.setConstraints(paperPanel, optionsConstraints);
        optionsPanel.add(paperPanel);

        // Added after paperPanel but placed in row 3, above it in row 4; grid rows, not add order,
        // set the position.
        centeredCheck = new JCheckBox(StringDecoder.decode(labelTexts[49]));
        optionsConstraints.gridx = 2;
        optionsConstraints.gridy = 3;
        optionsConstraints.gridwidth = 1;
        optionsConstraints.gridheight = 1;
        optionsConstraints.fill = GridBagConstraints.HORIZONTAL;
        optionsConstraints.weightx = 1.0;
        optionsConstraints.weighty = 0.0;
        optionsConstraints.anchor = GridBagConstraints.NORTH;
        optionsConstraints.insets = new Insets(10, 20, 0, 0);
        optionsLayout.setConstraints(centeredCheck, optionsConstraints);
        optionsPanel.add(centeredCheck);

        tabbedPane.addTab(StringDecoder.decode(labelTexts[48]), optionsPanel);

        // Root panel: tabs in row 0 and the button bar in row 1.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagLayout.setConstraints(tabbedPane, gridBagConstraints);
        panel.add(tabbedPane);

        // button bar
        JPanel buttonBar = new JPanel();
        GridBagLayout buttonLayout = new GridBagLayout();
        GridBagConstraints buttonConstraints = new GridBagConstraints();
        buttonBar.setLayout(buttonLayout);

        // Buttons run left to right as apply, print, ok, cancel, each with 7-pixel side insets.
        JButton applyButton = new JButton(StringDecoder.decode(labelTexts[31]));
        buttonConstraints.gridx = 0;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(applyButton, buttonConstraints);
        buttonBar.add(applyButton);

        JButton printButton = new JButton(StringDecoder.decode(labelTexts[45]));
        buttonConstraints.gridx = 1;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(printButton, buttonConstraints);
        buttonBar.add(printButton);

        JButton okButton = new JButton(StringDecoder.decode(labelTexts[41]));
        buttonConstraints.gridx = 2;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(okButton, buttonConstraints);
        buttonBar.add(okButton);

        JButton cancelButton = new JButton(StringDecoder.decode(labelTexts[36]));
        buttonConstraints.gridx = 3;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(cancelButton, buttonConstraints);
        buttonBar.add(cancelButton);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagLayout.setConstraints(buttonBar, gridBagConstraints);
        panel.add(buttonBar);

        // Each listener receives this instance so it can call the package static methods at the
        // end of the class, which run the private actions.
        okButton.addActionListener(new OkListener(this));
        cancelButton.addActionListener(new CancelListener(this));
        printButton.addActionListener(new PrintListener(this));
        applyButton.addActionListener(new ApplyListener(this));

        // A RangeVerifier built with bounds 1 and 100 is attached to the percent field.
        scalePercentField.setInputVerifier(new RangeVerifier(1, 100));

        // Fills the widgets now so the first display shows the loaded settings; showDialog calls
        // populateFields again after reloading.
        populateFields();
        return panel;
    }


    /**
     * Converts stored point values to inch strings and sets each widget, deriving the right and
     * bottom margin shown from the sheet size.
     */
    private void populateFields() {
        // presetIndex must be -1 or below the combo's item count; JComboBox.setSelectedIndex
        // throws IllegalArgumentException otherwise, for example when the XML now lists fewer
        // templates than when the index was saved.
        presetCombo.setSelectedIndex(presetIndex);

        // values are stored in points (72 per inch)
        double width = contentWidth / 72.0;
        // Dividing by 72 turns points into inches; 648 points become 9.
        double height = contentHeight / 72.0;
        // Right margin is what remains of the sheet width: sheet 612, left 72 and content 468 give
        // (612 - 72 - 468) / 72 = 1. A zero sheet width shows 0 instead.
        double rightMargin = (sheetWidth == 0.0) ? 0.0 : (sheetWidth - leftMargin - contentWidth) / 72.0;
        // Bottom margin has no zero check; sheet height 0, top 0 and content 648 give -9.
        double bottomMargin = (sheetHeight - topMargin - contentHeight) / 72.0;

        // Locale.ROOT keeps a dot as decimal separator so Double.parseDouble in readFields can
        // read the text back; "0.##" drops trailing zeros, so 6.50 shows as 6.5 and 1.0 as 1.
        DecimalFormat formatter = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(0);
        String widthText = formatter.format(width);
        String heightText = formatter.format(height);
        String rightMarginText = formatter.format(rightMargin);
        String bottomMarginText = formatter.format(bottomMargin);

        contentWidthField.setText(widthText);
        contentHeightField.setText(heightText);
        rightMarginField.setText(rightMarginText);
        bottomMarginField.setText(bottomMarginText);

        // orientation
        if (sheetWidth > sheetHeight) {
            // Landscape comes only from comparing the stored sides; a square sheet counts as
            // portrait.
            landscapeRadio.setSelected(true);
            portraitRadio.setSelected(false);

            if (Guard.state != 0) {
                portraitRadio.setSelected(true);
                landscapeRadio.setSelected(false);
            }
        } else {
            portraitRadio.setSelected(true);
            landscapeRadio.setSelected(false);
        }

        // scaling options
        boolean percentMode = scaleMode.equals(StringDecoder.decode(labelTexts[7]));
        // Percent mode is selected only when scaleMode equals the percent value readFields stores;
        // any other value selects fit.
        percentRadio.setSelected(percentMode);
        fitRadio.setSelected(!percentMode);

        // Percent text is filled in both modes so switching radios later shows the last stored
        // value.
        scalePercentField.setText(Integer.toString(scalePercent));

        // The pages-tall value shows pagesTall with unit index 1; every other mode, percent
        // included, shows pagesWide with index 0.
        if (scaleMode.equals(labelTexts[12])) {
            // pages tall was used
            pagesField.setText(Integer.toString(pagesTall));
            pagesUnitCombo.setSelectedIndex(1);

            if (Guard.state != 0) {
                pagesField.setText(Integer.toString(pagesWide));
                pagesUnitCombo.setSelectedIndex(0);
            }
        } else {
            pagesField.setText(Integer.toString(pagesWide));
            pagesUnitCombo.setSelectedIndex(0);
        }

        // options
        headersCheck.setSelected(printHeaders);
        // For this non-editable combo, a name not in its list leaves the current selection
        // unchanged.
        paperCombo.setSelectedItem(paperName);
        centeredCheck.setSelected(centered);
    }


    /**
     * Reads every widget back into the fields, turning inches into points, and returns 0 when all
     * numbers parsed or -1 when any failed. Each step has its own try, so one failing widget is
     * reported as a status message and the remaining steps still run.
     */
    private int readFields() {
        // Only the NumberFormatException handlers set -1; exceptions reported through showError
        // leave it at 0, so Config is still written in that case.
        int errCode = 0;

        try {
            // read paper dimensions
            presetIndex = presetCombo.getSelectedIndex();
            // With no presets, the sheet keeps the size it had from Config.
            if (presets.size() > 0) {
                // An index of -1 from an empty selection throws here and is reported by the catch
                // below, leaving the sheet unchanged.
                PaperSize current = presets.get(presetIndex);
                sheetWidth = current.getWidth();
                sheetHeight = current.getHeight();
            }
        } catch (Exception e) {
            showError(labelTexts[13], labelTexts[10] + e.getClass().getName() + labelTexts[8] + e.getMessage());
        }

        try {
            // read orientation selection
            if (landscapeRadio.isSelected() && sheetWidth > 0) {
                // Sorting the two sides makes a landscape sheet wide: 612 by 792 becomes 792 by
                // 612. Portrait applies no swap, so the sheet keeps the template's own order.
                double temp = sheetWidth;
                sheetWidth = Math.max(temp, sheetHeight);
                sheetHeight = Math.min(temp, sheetHeight);

                // Landscape stores 0 in unitIndex and portrait stores 1.
                setUnitIndex(0);

                if (Guard.state != 0) {
                    setUnitIndex(1);
                }
            } else {
                setUnitIndex(1);
            }
        } catch (Exception e) {
            showError(labelTexts[13], labelTexts[11] + e.getClass().getName() + labelTexts[8] + e.getMessage());
        }

        double width = 0;
        double rightMargin = 0;
        double height = 0;
        double bottomMargin = 0;

        try {
            // read width, height and margins
            String widthText = contentWidthField.getText();
            String rightText = rightMarginField.getText();
            String heightText = contentHeightField.getText();
            String bottomText = bottomMarginField.getText();

            width = 0;
            rightMargin = 0;
            height = 0;
            bottomMargin = 0;

            try {
                // Parsing stops at the first bad field and the later locals stay 0; the point
                // values below are still computed from these partial numbers but are not saved to
                // Config.
                width = Double.parseDouble(widthText);
                rightMargin = Double.parseDouble(rightText);
                height = Double.parseDouble(heightText);
                bottomMargin = Double.parseDouble(bottomText);
            } catch (NumberFormatException nfe) {
                Dialogs.logWarning(StringDecoder.decode(labelTexts[18]));
                // -1 keeps Config untouched and makes the callers skip closing, refreshing and
                // printing.
                errCode = -1;
            }
        } catch (Exception e) {
            showError(labelTexts[13], labelTexts[14] + e.getClass().getName() + labelTexts[8] + e.getMessage());
        }

        try {
            // use points
            double multiplier = 72;

            // store width and height values in points (1/72 of an inch)
            contentWidth = width * multiplier;
            // 9 inches become 648 points.
            contentHeight = height * multiplier;

            // Left margin is what the right margin leaves: sheet 612, width 6.5 (468 points) and
            // right 1 (72 points) give 612 - 468 - 72 = 72. A sheet width of 0 or less gives 0,
            // and negative results are kept as is.
            leftMargin = (sheetWidth <= 0) ? 0.0 : sheetWidth - (width * multiplier) - (rightMargin * multiplier);
            // Top margin uses the same rule without a zero check: sheet 792, height 9 and bottom 1
            // give 792 - 648 - 72 = 72.
            topMargin = sheetHeight - (height * multiplier) - (bottomMargin * multiplier);
        } catch (Exception e) {
            showError(labelTexts[13], labelTexts[3] + e.getClass().getName() + labelTexts[8] + e.getMessage());
        }

        // read scaling values
        scaling:
        {
            // The labeled block tries the modes in order, percent, pages wide, pages tall; break
            // scaling skips the rest once one mode is handled.
            if (percentRadio.isSelected()) {
                try {
                    // The mode is set before the number is parsed, so a bad percent still changes
                    // scaleMode while scalePercent keeps its old value.
                    scaleMode = StringDecoder.decode(labelTexts[7]);

                    String percentText = scalePercentField.getText();
                    try {
                        scalePercent = Integer.parseInt(percentText);
                    } catch (NumberFormatException nfe) {
                        Dialogs.logWarning(StringDecoder.decode(labelTexts[17]));
                        errCode = -1;
                    }
                    break scaling;
                } catch (Exception e) {
                    showError(labelTexts[13], labelTexts[15] + e.getClass().getName() + labelTexts[8] + e.getMessage());
                    if (Guard.state == 0) {
                        break scaling;
                    }
                }
            }

            // Fit mode reads the same text as either pages wide or pages tall, depending on the
            // unit combo.
            String scaleText = pagesField.getText();

            if (pagesUnitCombo.getSelectedIndex() == 0) {
                try {
                    // Only the counter for the chosen unit changes; the other keeps its stored
                    // value and is saved unchanged.
                    scaleMode = labelTexts[2];

                    try {
                        pagesWide = Integer.parseInt(scaleText);
                    } catch (NumberFormatException nfe) {
                        Dialogs.logWarning(StringDecoder.decode(labelTexts[9]));
                        // A non-integer count blocks the save just like a bad size or percent.
                        errCode = -1;
                    }
                    break scaling;
                } catch (Exception e) {
                    showError(labelTexts[13], labelTexts[16] + e.getClass().getName() + labelTexts[8] + e.getMessage());
                    if (Guard.state == 0) {
                        break scaling;
                    }
                }
            }

            try {
                // Reached when the unit combo is on any index but 0, so the text counts pages
                // down.
                scaleMode = labelTexts[12];

                try {
                    pagesTall = Integer.parseInt(scaleText);
                } catch (NumberFormatException nfe) {
                    Dialogs.logWarning(StringDecoder.decode(labelTexts[6]));
                    errCode = -1;
                }
            } catch (Exception e) {
                showError(labelTexts[13], labelTexts[4] + e.getClass().getName() + labelTexts[8] + e.getMessage());
            }
        }

        // Check boxes have no text to parse, so their state is copied directly.
        printHeaders = headersCheck.isSelected();

        try {
            // read paper size selection
            paperName = (String) paperCombo.getSelectedItem();
            centered = centeredCheck.isSelected();
        } catch (Exception e) {
            // getSelectedItem returns Object, hence the cast to String above.
            showError(labelTexts[13], labelTexts[5] + e.getClass().getName() + labelTexts[8] + e.getMessage());
        }

        // if successful, store values in config
        if (errCode == 0) {
            // Settings are written in one batch only when every number parsed, so a failed read
            // leaves Config as it was.
            Config.scaleMode().setValue(scaleMode);
            Config.scalePercent().setValue(scalePercent);
            Config.pagesWide().setValue(pagesWide);
            Config.pagesTall().setValue(pagesTall);
            Config.printHeaders().setValue(printHeaders);
            Config.paperName().setValue(paperName);
            Config.centered().setValue(centered);
            Config.sheetWidth().setValue(sheetWidth);
            Config.sheetHeight().setValue(sheetHeight);
            Config.contentWidth().setValue(contentWidth);
            Config.contentHeight().setValue(contentHeight);
            Config.leftMargin().setValue(leftMargin);
            Config.topMargin().setValue(topMargin);
            // unitIndex is saved too, carrying the orientation choice to the next loadSettings.
            Config.unitIndex().setValue(unitIndex);
            Config.presetIndex().setValue(presetIndex);
        }

        return errCode;
    }


    /**
     * Saves the entered values, then hides the dialog and refreshes a visible preview; when a
     * number fails to parse it does nothing, leaving the dialog open with the typed text.
     */
    private void applyChanges() {
        if (readFields() == 0) {
            // close the dialog
            hideDialog();

            // then update preview
            if (SPVFrame.previewFrame != null && SPVFrame.previewFrame.isVisible()) {
                // update existing preview frame
                SPVFrame.previewFrame.setPageIndex(0);
                // Runs after setPageIndex(0), so the refreshed preview shows its first page with
                // the new layout.
                SPVFrame.previewFrame.refreshContent();
                SPVFrame.previewFrame.relayout();
                SPVFrame.previewFrame.setVisible(true);
            }
        }
    }


    /**
     * Copies the snapshot taken at opening into this instance's fields and hides the dialog;
     * Config is not written here.
     */
    private void revertFromInstance() {
        // dialogInstance is assigned only in showDialog, so this needs the dialog to have been
        // shown at least once.
        contentWidth = dialogInstance.getContentWidth();
        contentHeight = dialogInstance.getContentHeight();
        topMargin = dialogInstance.getTopMargin();
        leftMargin = dialogInstance.getLeftMargin();
        sheetWidth = dialogInstance.getSheetWidth();
        sheetHeight = dialogInstance.getSheetHeight();
        presetIndex = dialogInstance.getPresetIndex();
        scaleMode = dialogInstance.getScaleMode();
        scalePercent = dialogInstance.getScalePercent();
        pagesWide = dialogInstance.getPagesWide();
        pagesTall = dialogInstance.getPagesTall();
        paperName = dialogInstance.getPaperName();
        centered = dialogInstance.isCentered();
        printHeaders = dialogInstance.isPrintHeaders();
        hideDialog();
    }


    /**
     * Saves, then refreshes a visible preview, and otherwise prints from the main window.
     */
    private void applyToMain() {
        if (readFields() == 0) {
            if (SPVFrame.previewFrame != null && SPVFrame.previewFrame.isVisible()) {
                // update existing preview frame
                SPVFrame.previewFrame.setPageIndex(0);
                SPVFrame.previewFrame.refreshContent();
                SPVFrame.previewFrame.relayout();
                SPVFrame.previewFrame.setVisible(true);
                // With Guard.state at zero the method returns after the refresh, so printing
                // happens when no preview is visible.
                if (Guard.state == 0) {
                    return;
                }
            }
            // Printing runs only after readFields returned 0, so it uses the values just saved.
            SPVFrame.mainWindow.print();
        }
    }


    /**
     * Saves and prints, skipping the print when any number failed to parse.
     */
    private void applyAndPrint() {
        if (readFields() == 0) {
            SPVFrame.mainWindow.print();
        }
    }


    /**
     * Reloads presets, then copies every saved setting from Config into the fields; called by the
     * constructor and by each showDialog.
     */
    private void loadSettings() {
        // Presets load first so the presetIndex read next refers to the current list.
        presets = loadPresets();
        presetIndex = Config.presetIndex().getValue();
        sheetWidth = Config.sheetWidth().getValue();
        sheetHeight = Config.sheetHeight().getValue();
        contentWidth = Config.contentWidth().getValue();
        contentHeight = Config.contentHeight().getValue();
        leftMargin = Config.leftMargin().getValue();
        topMargin = Config.topMargin().getValue();
        scaleMode = Config.scaleMode().getValue();
        scalePercent = Config.scalePercent().getValue();
        pagesWide = Config.pagesWide().getValue();
        pagesTall = Config.pagesTall().getValue();
        paperName = Config.paperName().getValue();
        centered = Config.centered().getValue();
        printHeaders = Config.printHeaders().getValue();
        unitIndex = Config.unitIndex().getValue();
    }


    /**
     * Joins two table prefixes with the caller tag and message into one status message; static so
     * loadPresets can use it.
     */
    private static void showError(String caller, String message) {
        Dialogs.showStatus(labelTexts[1] + caller + labelTexts[0] + message);
    }


    /**
     * Forwards to the private save-and-close action so listener classes in this package can
     * trigger it.
     */
    static void applyFrom(PageSetupDialog dlg) {
        dlg.applyChanges();
    }


    /**
     * Forwards to the private revert, which restores the opening snapshot and hides the dialog.
     */
    static void revertFrom(PageSetupDialog dlg) {
        dlg.revertFromInstance();
    }


    /**
     * Forwards to the private save that refreshes the preview or prints.
     */
    static void applyToMainFrom(PageSetupDialog dlg) {
        dlg.applyToMain();
    }


    /**
     * Forwards to the private save-and-print action.
     */
    static void applyAndPrintFrom(PageSetupDialog dlg) {
        dlg.applyAndPrint();
    }

    // --- string decoding ---

    private static char[] toCharArrayXor(String s) {
        // Only one-character strings are XORed with 0x68 here; empty and longer strings pass
        // through unchanged. toCharArray returns a new array, so xorToString may change it in
        // place.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x68);
        }
        return chars;
    }


    private static String xorToString(char[] chars) {
        int i = 0;
        // Each character is XORed with the key for its position; index 7 uses key 76 because 7 % 5
        // is 2.
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ xorKey(i));
            i++;
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }


    /**
     * Keys repeat every five positions: offsets 0 and 5 both give 50, and any offset leaving
     * remainder 4 gives 104.
     */
    private static int xorKey(int offset) {
        switch (offset % 5) {
            case 0:
                return 50;
            case 1:
                return 36;
            case 2:
                return 76;
            case 3:
                return 100;
            default:
                return 104;
        }
    }
}
