/*
 * Holds the program's settings as static Setting objects, each with a string key and a default,
 * shared through one eager instance. The last path is read and written through instance methods;
 * page setup, print, date and user settings are handed out whole by package-private accessors, so
 * dialogs in this package read and change them directly. Vendor, product name and locale are
 * computed on each call rather than stored.
 */
package com.brabeza.annotationui;

import java.util.Locale;

// The program's settings: each one a Setting kept between runs.
public class Config {
    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static final Config instance = new Config();
    private static final Setting<String> LAST_PATH = new Setting<String>("lastPath", "");

    public static Config getInstance() {
        return instance;
    }

    /**
     * Fixed vendor and product names, the same on every call.
     */
    public static String getVendor() {
        return "brabeza";
    }

    public static String getProductName() {
        return "annotationui";
    }

    public String getLastPath() {
        return LAST_PATH.getValue();
    }

    public void setLastPath(String path) {
        LAST_PATH.setValue(path);
    }

    /**
     * Read from the JVM default locale on every call, in Locale.toString form such as en_US; it is
     * not a stored setting.
     */
    public String getLocale() {
        return Locale.getDefault().toString();
    }

    // page setup, sizes in points: an A4 sheet with one-inch margins, no preset
    private static final Setting<Integer> PRESET_INDEX = new Setting<Integer>("page.presetIndex", -1);
    /**
     * Content width is sheet width less two margins: 595 - 72 - 72 = 451; the right margin follows
     * as 595 - 451 - 72 = 72.
     */
    private static final Setting<Double> SHEET_WIDTH = new Setting<Double>("page.sheetWidth", 595.0);
    /**
     * Likewise 842 - 72 - 72 = 698 for content height, with the bottom margin derived the same
     * way.
     */
    private static final Setting<Double> SHEET_HEIGHT = new Setting<Double>("page.sheetHeight", 842.0);
    private static final Setting<Double> CONTENT_WIDTH = new Setting<Double>("page.contentWidth", 451.0);
    private static final Setting<Double> CONTENT_HEIGHT = new Setting<Double>("page.contentHeight", 698.0);
    /**
     * Only left and top margins are kept; the other two come from sheet and content sizes.
     */
    private static final Setting<Double> LEFT_MARGIN = new Setting<Double>("page.leftMargin", 72.0);
    private static final Setting<Double> TOP_MARGIN = new Setting<Double>("page.topMargin", 72.0);
    /**
     * Scale mode starts blank, like the other choice settings.
     */
    private static final Setting<String> SCALE_MODE = new Setting<String>("page.scaleMode", "");
    /**
     * 100 percent, one page wide and one page tall by default.
     */
    private static final Setting<Integer> SCALE_PERCENT = new Setting<Integer>("page.scalePercent", 100);
    private static final Setting<Integer> PAGES_WIDE = new Setting<Integer>("page.pagesWide", 1);
    private static final Setting<Integer> PAGES_TALL = new Setting<Integer>("page.pagesTall", 1);
    private static final Setting<Boolean> PRINT_HEADERS = new Setting<Boolean>("page.printHeaders", true);
    private static final Setting<String> PAPER_NAME = new Setting<String>("page.paperName", "");
    private static final Setting<Boolean> CENTERED = new Setting<Boolean>("page.centered", false);
    private static final Setting<Integer> UNIT_INDEX = new Setting<Integer>("page.unitIndex", 1);

    /**
     * Each accessor returns the shared Setting itself, not its value, so a change made through it
     * is seen by every caller.
     */
    static Setting<Integer> presetIndex() { return PRESET_INDEX; }
    static Setting<Double> sheetWidth() { return SHEET_WIDTH; }
    static Setting<Double> sheetHeight() { return SHEET_HEIGHT; }
    static Setting<Double> contentWidth() { return CONTENT_WIDTH; }
    static Setting<Double> contentHeight() { return CONTENT_HEIGHT; }
    static Setting<Double> leftMargin() { return LEFT_MARGIN; }
    static Setting<Double> topMargin() { return TOP_MARGIN; }
    static Setting<String> scaleMode() { return SCALE_MODE; }
    static Setting<Integer> scalePercent() { return SCALE_PERCENT; }
    static Setting<Integer> pagesWide() { return PAGES_WIDE; }
    static Setting<Integer> pagesTall() { return PAGES_TALL; }
    static Setting<Boolean> printHeaders() { return PRINT_HEADERS; }
    static Setting<String> paperName() { return PAPER_NAME; }
    static Setting<Boolean> centered() { return CENTERED; }
    static Setting<Integer> unitIndex() { return UNIT_INDEX; }
    // print settings dialog; a choice is kept as its label (the dialog's hidden texts), blank by default
    private static final Setting<String> MODE = new Setting<String>("print.mode", "");
    /**
     * The three copy counts each start at 1.
     */
    private static final Setting<Integer> COUNT = new Setting<Integer>("print.count", 1);
    private static final Setting<Integer> SINGLE_COUNT = new Setting<Integer>("print.singleCount", 1);
    private static final Setting<Integer> RANGE_COUNT = new Setting<Integer>("print.rangeCount", 1);
    private static final Setting<String> ORIENTATION = new Setting<String>("print.orientation", "");
    /**
     * Color and collate start on, lock and flag off.
     */
    private static final Setting<Boolean> COLOR = new Setting<Boolean>("print.color", true);
    private static final Setting<Boolean> COLLATE = new Setting<Boolean>("print.collate", true);
    private static final Setting<String> CHOICE = new Setting<String>("print.choice", "");
    private static final Setting<Boolean> LOCKED = new Setting<Boolean>("print.locked", false);
    private static final Setting<Boolean> FLAG = new Setting<Boolean>("print.flag", false);
    /**
     * The default pattern and separator agree: dd/MM/yy uses /.
     */
    private static final Setting<String> DATE_FORMAT = new Setting<String>("date.format", "dd/MM/yy");
    private static final Setting<String> DATE_SEPARATOR = new Setting<String>("date.separator", "/");
    private static final Setting<String> DATE_ORDER = new Setting<String>("date.order", "");
    /**
     * Stored under the key date.system but reached through enabledSetting.
     */
    private static final Setting<Boolean> ENABLED = new Setting<Boolean>("date.system", false);
    /**
     * The user settings default to empty text and 0.
     */
    private static final Setting<String> USERNAME = new Setting<String>("user.name", "");
    private static final Setting<String> PASSWORD = new Setting<String>("user.password", "");
    private static final Setting<Integer> NUMBER = new Setting<Integer>("user.number", 0);
    private static final Setting<String> SECRET = new Setting<String>("user.secret", "");

    /**
     * Same pattern as the page accessors: package-private and returning the Setting object.
     */
    static Setting<String> modeSetting() { return MODE; }
    static Setting<Integer> countSetting() { return COUNT; }
    static Setting<Integer> singleCountSetting() { return SINGLE_COUNT; }
    static Setting<Integer> rangeCountSetting() { return RANGE_COUNT; }
    static Setting<String> orientationSetting() { return ORIENTATION; }
    static Setting<Boolean> colorSetting() { return COLOR; }
    static Setting<Boolean> collateSetting() { return COLLATE; }
    static Setting<String> choiceSetting() { return CHOICE; }
    static Setting<Boolean> lockedSetting() { return LOCKED; }
    static Setting<Boolean> flagSetting() { return FLAG; }
    static Setting<String> dateFormatSetting() { return DATE_FORMAT; }
    static Setting<String> dateSeparatorSetting() { return DATE_SEPARATOR; }
    static Setting<String> dateOrderSetting() { return DATE_ORDER; }
    static Setting<Boolean> enabledSetting() { return ENABLED; }
    static Setting<String> usernameSetting() { return USERNAME; }
    static Setting<String> passwordSetting() { return PASSWORD; }
    static Setting<Integer> numberSetting() { return NUMBER; }
    static Setting<String> secretSetting() { return SECRET; }
}
