/*
 * Static helpers for a Swing viewer: sizing gaps by a global UI scale, building paths under the
 * install directory, opening files through a per-platform launcher, saving the open document,
 * checking a data file before permitting use, and applying one font across many look-and-feel
 * keys. Most state is static and shared: scale, font, the disabled-page list, the option and
 * notification flags, and the supported-locale list. initialize fills supportedLocales and sets
 * the look and feel, locale or scale, so isSupportedLocale only answers true after it runs. Text
 * such as paths, property keys and font names comes from the STRINGS table, which is built once at
 * class load through toChars and decode.
 */
package com.brabeza.annotationui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Keeps no instance state; its single instance method, loadOptions, rewrites the static page and
 * option fields that isPageEnabled and isOptionSet read.
 */
public class ButtonFactory implements OptionsListener {
	public static final Color LIGHT_GRAY = Color.lightGray;
	public static final Color BLUE = Color.blue;
	/**
	 * Stays null until applyFonts runs, so getFont returns null before then.
	 */
	private static Font font = null;

	/**
	 * Stays 1.0 unless initialize runs in startup mode 1, which sets 1.2; isHighDpi is true only
	 * above 1.0.
	 */
	private static float scale = 1.0f;
	public static float getScale() {
		return scale;
	}
	protected static void setScale(float scale) {
		ButtonFactory.scale = scale;
	}
	/**
	 * At scale 1.2, scale(10f) gives 12.0, which defaultVerticalGap truncates to a 12-pixel gap.
	 */
	public static float scale(float value) {
		return value*scale;
	}
	
	/**
	 * With no separator, lastIndexOf gives -1 and substring(0, -1) throws; the catch turns that,
	 * and a null name, into "".
	 */
	public static String parentPath(final String fileName, final boolean addSeparator) {
		try {
			final int pos = fileName.lastIndexOf(StringDecoder.separator);
			return fileName.substring(0, pos)+(addSeparator ? StringDecoder.separator : "");
		}
		catch (Exception e) {
		}
		return "";
	}
	/**
	 * Returns "" when the name holds no separator; otherwise it keeps only the text after the last
	 * one.
	 */
	public static String fileName(String fileName) {
		int pos = fileName.lastIndexOf(StringDecoder.separator);
		if (pos > -1) {
			fileName = fileName.substring(pos+1, fileName.length());
			while (fileName.endsWith("")) {
				fileName = fileName.substring(0, fileName.length()-1);
				if (StringDecoder.controlFlag != 0) {
					break;
				}
			}
			return fileName;
		}
		return "";
	}
	/**
	 * The action command equals the label, so one listener shared by several buttons can tell them
	 * apart through getActionCommand.
	 */
	public static JButton createButton(String command, ActionListener listener) {
		JButton button = new JButton(command);
		button.setActionCommand(command);
		button.addActionListener(listener);
		return button;
	}
	/**
	 * The horizontal gap is a fixed 5 pixels and ignores scale, unlike defaultVerticalGap.
	 */
	public static Component defaultHorizontalGap() { return horizontalGap(5); }
	public static Component horizontalGap(int w) {
		return Box.createRigidArea(new Dimension(w, 0));   
	}
	public static Component defaultVerticalGap() { return verticalGap((int)scale(10.0f)); }
	public static Component verticalGap(int h) {
		return Box.createRigidArea(new Dimension(0, h));
	}

	/**
	 * These paths are plain concatenations, with no separator added, so each table entry must
	 * carry its own.
	 */
	public static String resourceDir() { return SPVFrame.getInstallPath()+STRINGS[2]; }
	public static String configDir() { return resourceDir()+STRINGS[79]; }
	public static String baseDir() { return SPVFrame.getInstallPath()+STRINGS[0]; }
	/**
	 * Prefers the file in the per-user data directory; otherwise it returns a path built from a
	 * system property. That fallback is returned even when it does not exist, with only an error
	 * logged, so callers must check existence themselves, as checkState does.
	 */
	public static String dataFilePath() {
		final AppDirectories dirs = new AppDirectories(Config.getVendor(), Config.getProductName());
		final String configDataFile = dirs.getUserDataDir()+File.separator+STRINGS[66];
		File f = new File(configDataFile);
		if (f.exists()) {
			Dialogs.log(STRINGS[68]);
			return f.getPath();
		} else {
			String dataFile = System.getProperty(STRINGS[65])+File.separator+STRINGS[70]+File.separator+STRINGS[66];
			if (!new File(dataFile).exists()) {
				Dialogs.logError(STRINGS[69]+dataFile);
				return dataFile;
			} else {
				Dialogs.log(STRINGS[67]);
				return dataFile;
			}
		}
	}
	
	/**
	 * The default locale picks the help folder: three groups of locales map to their own folders,
	 * and any other locale keeps STRINGS[6].
	 */
	public static String helpPath() {
			final String osName = System.getProperty(STRINGS[8]);
			String folderName = STRINGS[6];
			final Locale locale = Locale.getDefault();
			if (locale.equals(LocaleConstants.SHARED_HELP_PRIMARY) || locale.equals(LocaleConstants.SHARED_HELP_SECONDARY) || locale.equals(LocaleConstants.SHARED_HELP_TERTIARY)) {
				folderName = STRINGS[9];
			} else if (locale.equals(LocaleConstants.ALTERNATE_HELP_PRIMARY) || locale.equals(LocaleConstants.ALTERNATE_HELP_SECONDARY)) {
				folderName = STRINGS[5];
			} else if (locale.equals(LocaleConstants.SEPARATE_HELP_LOCALE)) {
				folderName = STRINGS[11];
			}
			String p = "";
			// A separator is added only when the property value lacks a trailing one, so the
			// joined path never doubles it.
			if (!osName.endsWith(StringDecoder.separator)) {
				p = StringDecoder.separator;
			}
			p += basePathSuffix;
			return STRINGS[10]+osName+p+folderName+StringDecoder.separator+STRINGS[7]+StringDecoder.separator;
	}
	
	public static String settingsFilePath() { return baseDir()+STRINGS[72]; }
	
	
	/**
	 * Opens and closes the file without reading it; any exception, such as a missing file or no
	 * permission, yields false.
	 */
	public static boolean isSettingsReadable() {
		final String path = settingsFilePath();
		try {
			final FileReader reader = new FileReader(path);
			reader.close();
			return true;
		} catch (Exception e) {}
		return false;
	}
	/**
	 * The int is boxed, so contains compares by value; until loadOptions receives non-null options
	 * the list is empty and every page counts as enabled.
	 */
	public static boolean isPageEnabled(final int page) {
		return !disabledPages.contains(page);
	}
	public static boolean isOptionSet() { return optionSet; }
	static boolean locked = false;
	public static boolean isLocked() { return locked; }
	public static boolean isHighDpi() { return scale > 1.0f; }
	public static String getIconPath() { return resourceDir(); }
	/**
	 * Passes a null owner, so nothing is told when the clipboard contents are later replaced.
	 */
	public static void copyText(String text) {
		java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(text), null);
	}
	// the program's and the system's details, for the report
	public static java.util.Properties getDetails() {
		java.util.Properties details = new java.util.Properties();
		details.setProperty("product", Config.getProductName());
		details.setProperty("vendor", Config.getVendor());
		details.setProperty("locked", Boolean.toString(locked));
		for (String key : new String[] {"java.version", "java.vendor", "os.name", "os.version", "os.arch"})
			details.setProperty(key, System.getProperty(key));
		return details;
	}
	/**
	 * Uses the same retry and warning as open.
	 */
	public static boolean openHelp(String page) { return open(page); }
	
	public static void saveFile() {
		JFileChooser fc = new JFileChooser();
		ExtensionFileFilter ff = new ProjectFileFilter();
		String dirPath = Config.getInstance().getLastPath();
		// JFileChooser takes the parent when given a file, so the stored file path makes the next
		// dialog open in that file's folder.
		if (dirPath != null && dirPath.length() > 0) {
			fc.setCurrentDirectory(new File(dirPath));
		}
		fc.setFileFilter(ff);
		if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			String fileName = fc.getSelectedFile().getAbsolutePath();
			// The path is stored as soon as the dialog is approved, even if nothing is exported
			// afterwards.
			Config.getInstance().setLastPath(fc.getSelectedFile().getPath());
			if (StringDecoder.controlFlag == 0) {
				// When the filter finds no extension, getExtension is appended, so "report" is
				// saved as "report" followed by that extension.
				if (!ff.hasExtension(fileName)) {
					fileName += ff.getExtension();
				}
				if (SPVFrame.getDocument() != null) {
					SPVFrame.commitEdits();
					try {
						SPVFrame.commitEdits();
						SPVFrame.getDocument().exportTo(fileName);
						Dialogs.showStatus(StringDecoder.localize(STRINGS[80])+fileName);
					} catch (com.brabeza.ExportException e) {
						Dialogs.showMessage(30, StringDecoder.localize(STRINGS[81]));
					}
					// Runs after both a successful and a failed export.
					SPVFrame.refreshView(true);
				}
			}
		}
	}
	public void loadOptions(com.brabeza.ViewerOptions opt) {
		// Null options leave every page enabled and the option flag false.
		disabledPages.clear();
		optionSet = false;
		if (opt != null) {
			disabledPages = opt.getDisabledPages();
			optionSet = opt.isOptionSet();
		}
	}
	/**
	 * Each space becomes STRINGS[4], so "a b" turns into "a", STRINGS[4], "b"; when
	 * StringDecoder.controlFlag is nonzero the space is kept after it.
	 */
	public static String escapeSpaces(final String str) {
		StringBuffer b = new StringBuffer();
		for (int i = 0, len = str.length(); i < len; i++) {
			char c = str.charAt(i);
			if (c == ' ') {
				b.append(STRINGS[4]);
				if (StringDecoder.controlFlag != 0) {
					b.append(c);
				}
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}
	/**
	 * Only the Linux and Unix launcher gets cmd; the Windows and Mac launchers ignore it, and any
	 * platform not listed leaves the result false.
	 */
	public static boolean openWith(final String path, final String cmd) {
		boolean success = false;
		final PlatformDetector platformDetector = new PlatformDetector();
		switch (platformDetector.getPlatform()) {
		case LINUX:
		case UNIX: {
			final LinuxLauncher launcher = new LinuxLauncher();
			success = launcher.open(path, cmd);
			break;
		}
		case WINDOWS: {
			final WindowsLauncher launcher = new WindowsLauncher();
			success = launcher.open(path);
			break;
		}
		case MAC:
		case MAC_OS_X: {
			final MacLauncher launcher = new MacLauncher();
			success = launcher.open(path);
			break;
		}
		}
		return success;
	}
	public static boolean open(final String path) {
		return openWithFallback(path, "");
	}
	/**
	 * Tries the plain path, then the path with STRINGS[77] in front of it, and warns only when
	 * both attempts fail.
	 */
	public static boolean openWithFallback(final String path, final String cmd) {
		boolean success = openWith(path, cmd);
		if (!success) {
			success = openWith(STRINGS[77]+path, cmd);
		}
		if (!success) {
			Dialogs.showWarning(20, STRINGS[78]);
		}
		return success;
	}

	// Returns true when the data file permits use; otherwise reports the status code if crossCheck is set.
	static boolean checkState(boolean localEnabled, int applicationId, boolean crossCheck) {
		// localEnabled is checked before the data file, so it reports code 4 without any file
		// access.
		if (localEnabled) {
			return crossCheck ? LicenseNotice.show(4) : false;
		}
		if (!DebugFlags.exists(dataFilePath())) {
			return !crossCheck ? false : LicenseNotice.show(1);
		}
		String contents;
		try {
			// A failed read goes on with empty contents and leaves the result to
			// matchesApplication.
			contents = DebugFlags.read(dataFilePath());
		} catch (Exception e) {
			contents = "";
		}
		if (DebugFlags.matchesApplication(contents, applicationId)) {
			// Expiry is checked before demo status, so an expired demo reports 3, not 7.
			if (DebugFlags.isExpired(contents)) {
				return !crossCheck ? false : LicenseNotice.show(3);
			} else if (DebugFlags.isDemo(contents)) {
				if (!crossCheck) {
					return false;
				}
				return LicenseNotice.show(7);
			}
		} else {
			return crossCheck ? LicenseNotice.show(2) : false;
		}
		// Reached only when the file exists, matches applicationId, has not expired and is not a
		// demo; without crossCheck every other case returns false and shows nothing.
		return true;
	}
	public static int startupMode() {
		// If the property is unset, getProperty returns null and this call throws
		// NullPointerException.
		if (System.getProperty(STRINGS[71]).equals("")) {
			return 0;
		}
		return 1;
	}

	public static boolean isWindows() {
		return System.getProperty(STRINGS[76]).toLowerCase().startsWith(STRINGS[75]);
	}
	
	/**
	 * Compares class names, so it is true only on Windows with the platform's system look and feel
	 * installed.
	 */
	public static boolean isSystemLookAndFeel() {
		if (isWindows() && UIManager.getSystemLookAndFeelClassName().equals(
				UIManager.getLookAndFeel().getClass().getName())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Makes a single read of at most 80 characters, so longer content is cut; an empty file gives
	 * -1, which Math.max turns into an empty string, and any failure returns "".
	 */
	static String readLocaleFile() {
		final char[] fileChars = new char[80];
		int count = 0;
		try (FileReader reader = new FileReader(STRINGS[1])) {
			count = reader.read(fileChars);
		} catch (Exception e) {
			return "";
		}
		return new String(fileChars, 0, Math.max(count, 0)).trim();
	}
	
	static void initialize() {
		// Set before the startup-mode branch, so it holds in both modes.
		System.setProperty(STRINGS[89], STRINGS[82]);
		if (startupMode() == 0) {
			// One exception, from the look and feel or from the locale file, skips the rest of
			// this block and is only logged.
			try {
				UIManager.setLookAndFeel(SPVFrame.getDefaultLookAndFeel());
				final String localeFromPrefsStr = readLocaleFile();
				// compareTo returning 0 is plain string equality; a value that matches none of the
				// four keeps the current default locale.
				if ((localeFromPrefsStr.compareTo(STRINGS[86])) == 0) {
					Locale.setDefault(LocaleConstants.PREFERENCE_LOCALE);
				} else if ((localeFromPrefsStr.compareTo(STRINGS[85])) == 0) {
					Locale.setDefault(LocaleConstants.SHARED_HELP_PRIMARY);
				} else if ((localeFromPrefsStr.compareTo(STRINGS[88])) == 0) {
					Locale.setDefault(LocaleConstants.ALTERNATE_HELP_PRIMARY);
				} else if ((localeFromPrefsStr.compareTo(STRINGS[87])) == 0) {
					Locale.setDefault(LocaleConstants.SEPARATE_HELP_LOCALE);
				} else {
					Locale.setDefault(Locale.getDefault());
				}
			} catch(Exception e) {
				Dialogs.logError(e.getMessage());
			}
		} else {
			setScale(1.2f);
		}
		// Each call adds these again; the Vector keeps duplicates, but contains still answers the
		// same.
		supportedLocales.add(LocaleConstants.SHARED_HELP_SECONDARY);
		supportedLocales.add(LocaleConstants.SHARED_HELP_PRIMARY);
		supportedLocales.add(LocaleConstants.SHARED_HELP_TERTIARY);
		supportedLocales.add(LocaleConstants.ALTERNATE_HELP_PRIMARY);
		supportedLocales.add(LocaleConstants.ALTERNATE_HELP_SECONDARY);
		supportedLocales.add(LocaleConstants.SEPARATE_HELP_LOCALE);
		if (ButtonFactory.isWindows()) {
			System.setProperty(STRINGS[83], STRINGS[84]);
		}
	}

	public static boolean isSupportedLocale() {
		return supportedLocales.contains(Locale.getDefault());
	}

	static void applyFonts(final SPVFrame f) {
		Font defaultFont = null;
		Locale applicationLocale = Locale.getDefault();
		// The base size comes from this UIManager entry, so the look and feel active at call time
		// decides every font size set below.
		defaultFont = (Font)UIManager.get(STRINGS[26]);
		try {
			font = new Font(STRINGS[34], Font.PLAIN, defaultFont.getSize());
		} catch (Exception e) {
			font = new Font(STRINGS[29], Font.PLAIN, defaultFont.getSize());
		}
		final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		final String[] fontList = ge.getAvailableFontFamilyNames(Locale.US);
		String[] suggestedFonts = null;
		// Every candidate list starts with STRINGS[34]; the locale only decides which families are
		// tried after it.
		if (applicationLocale.equals(LocaleConstants.FONT_SET_ONE_PRIMARY) || applicationLocale.equals(LocaleConstants.FONT_SET_ONE_SECONDARY)) {
			suggestedFonts = new String[]{
				STRINGS[34], 
				STRINGS[44], 
				STRINGS[37],
				STRINGS[63] 
			};
		} else if (applicationLocale.equals(LocaleConstants.FONT_SET_TWO_PRIMARY) || applicationLocale.equals(LocaleConstants.FONT_SET_TWO_SECONDARY) ||
				applicationLocale.equals(LocaleConstants.FONT_SET_TWO_TERTIARY)) {
			suggestedFonts = new String[]{
					STRINGS[34], 
					STRINGS[41],
					STRINGS[22],
					STRINGS[19]
			};
		} else 	if (applicationLocale.equals(LocaleConstants.FONT_SET_THREE_PRIMARY) || applicationLocale.equals(LocaleConstants.FONT_SET_THREE_SECONDARY)) {
			suggestedFonts = new String[] {
					STRINGS[34], 
					STRINGS[51], 
					STRINGS[57],
					STRINGS[33]
			};
		} else if (applicationLocale.equals(LocaleConstants.FONT_SET_FOUR_PRIMARY) || applicationLocale.equals(LocaleConstants.FONT_SET_FOUR_SECONDARY)) {
			suggestedFonts = new String[] { 
					STRINGS[34], 
					STRINGS[46], 
					STRINGS[31] ,
					STRINGS[17] };
			if (StringDecoder.controlFlag != 0) {
				suggestedFonts = new String[] {
											STRINGS[34],
											STRINGS[29]
				};
			}
		} else {
			suggestedFonts = new String[] { STRINGS[34], STRINGS[29] };
		}
		// Takes the first candidate found among the installed families, named as for Locale.US; if
		// none is found, or controlFlag is nonzero, the font built above stays.
		for (String name : suggestedFonts) {
			if (StringDecoder.controlFlag != 0) {
				break;
			}
			String foundFont = null;
			if ((StringDecoder.indexOf(fontList, name)) > -1) {
				foundFont = name;
				font = new Font(foundFont, Font.PLAIN, defaultFont.getSize());
				break;
			}
		}
		// The same Font object is stored under every key, so all these component defaults share
		// one family and size.
		UIManager.put(STRINGS[55], font);
		UIManager.put(STRINGS[58], font);
		UIManager.put(STRINGS[53], font);
		UIManager.put(STRINGS[26], font);
		UIManager.put(STRINGS[54], font);
		UIManager.put(STRINGS[24], font);
		UIManager.put(STRINGS[28], font);
		UIManager.put(STRINGS[15], font);
		UIManager.put(STRINGS[16], font);
		UIManager.put(STRINGS[64], font);
		UIManager.put(STRINGS[48], font);
		UIManager.put(STRINGS[49], font);
		UIManager.put(STRINGS[36], font);
		UIManager.put(STRINGS[25], font);
		UIManager.put(STRINGS[60], font);
		UIManager.put(STRINGS[38], font);
		UIManager.put(STRINGS[50], font);
		UIManager.put(STRINGS[14], font);
		UIManager.put(STRINGS[59], font);
		UIManager.put(STRINGS[62], font);
		UIManager.put(STRINGS[39], font);
		UIManager.put(STRINGS[21], font);
		UIManager.put(STRINGS[13], font);
		UIManager.put(STRINGS[18], font);
		UIManager.put(STRINGS[27], font);
		UIManager.put(STRINGS[20], font);
		UIManager.put(STRINGS[30], font);
		UIManager.put(STRINGS[35], font);
		UIManager.put(STRINGS[43], font);
		UIManager.put(STRINGS[23], font);
		UIManager.put(STRINGS[47], font);
		UIManager.put(STRINGS[12], font);
		UIManager.put(STRINGS[32], font);
		UIManager.put(STRINGS[56], font);
		UIManager.put(STRINGS[40], font);
		UIManager.put(STRINGS[45], font);
		UIManager.put(STRINGS[52], font);
		UIManager.put(STRINGS[42], font);
		UIManager.put(STRINGS[61], font);
		f.setFont(font);
		ButtonFactory.font = font;
		// Records the chosen family name in the viewer options.
		com.brabeza.ViewerOptions.setFontName(ButtonFactory.font.getName());
	}
	public static Font getFont() {
		return font;
	}
	public static boolean isNotificationsOn() { return notificationsOn; }
	public static void setNotifications(boolean b) {
		notificationsOn = b;
		// Message 10 shows one of two texts depending on the new state.
		Dialogs.showMessage(10, b ? STRINGS[73] : STRINGS[74]);
	}
	public static boolean confirm(final String msg, final String title) {
		// Only Yes returns true; No or closing the dialog gives false.
		return (JOptionPane.showOptionDialog(SPVFrame.instance, msg, title, JOptionPane.YES_NO_OPTION, 
				JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION);
	}
	
	public static Image getIconImage() {
		return new ImageIcon(resourceDir()+STRINGS[3]).getImage();
	}

	/**
	 * Built through the same decode path as the table; helpPath inserts it between the property
	 * value and the locale folder.
	 */
	private static final String basePathSuffix = decode(toChars(""))+StringDecoder.separator;
	/**
	 * Filled by initialize and read only by isSupportedLocale.
	 */
	private static Vector<Locale> supportedLocales = new Vector<Locale>();
	/**
	 * Page numbers read by isPageEnabled; loadOptions replaces the list with the one the options
	 * return.
	 */
	private static ArrayList<Integer> disabledPages = new ArrayList<Integer>();
	private static boolean optionSet = false;
	private static boolean notificationsOn = false;

	// Single-character entries get an extra XOR before the table decoding below.
	private static char[] toChars(String str) {
		// toCharArray returns a new array, so decode can change it in place; only a one-character
		// array gets the extra XOR, while empty and longer inputs pass through unchanged.
		char [] chars = str.toCharArray();
		if ((chars.length) < 2) {
			if (chars.length != 0) {
				chars[0] ^= 0x2f;
			}
		}
		return chars;
	}
	// Undoes the XOR applied to the string table, using a five-character key cycle.
	private static String decode(char [] chars) {
		for (char idx = 0, delta = (char)1; (chars.length) > (idx); idx+=delta) {
			// idx % 5 picks the key: positions 0 and 1 use 0x49, 2 uses 0x7f, 3 uses 0x4b and 4
			// uses 0x2f, so index 7 (7 % 5 = 2) is XORed with 0x7f.
			chars[idx] ^= ((idx%5) == 0 ? 0x49 : ((idx%5) == 1 ? 0x49 : ((idx%5) == 2 ? 0x7f : ((idx%5) == 3 ? 0x4b : 0x2f))));
		}
		// Interning makes equal entries share one instance.
		return new String(chars).intern();
	}

	/**
	 * Entries are read by position, and the highest index read above is 89, so the table needs at
	 * least 90 entries; inserting one shifts the meaning of every later index.
	 */
	private static final String [] STRINGS = new String [] {
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars("")),
				decode(toChars(""))
	};
}
