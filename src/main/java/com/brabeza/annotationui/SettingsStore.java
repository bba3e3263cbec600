/*
 * Serves named settings from a Properties object that is loaded lazily from a per-instance file.
 * getValue rejects keys that are not on the fixed list in isKnownKey. On first use it finds the
 * file through getFilePath and getConfigDir, loads it, and moves a file from a fixed location into
 * place if needed. Keys absent from the file get a value from defaultValue, which is stored back
 * into settings. Every key, message and default is taken from the strings table decoded at class
 * initialisation.
 */
package com.brabeza.annotationui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {
    /**
     * Created on the first lookup and kept for the life of the class. Defaults for absent keys are
     * stored here too, so each default is computed at most once per key.
     */
    private static Properties settings = null;
    private static boolean loaded = false;
    /**
     * fileStem plus fileSuffix names the file that getFilePath checks in the working directory.
     * fileSuffix alone is appended to the instance name to form the settings file name.
     */
    private static String fileStem = decodeChars(toChars(""));
    private static String fileSuffix = decodeChars(toChars(""));
    /**
     * Read from a system property and used to end every directory path built below.
     */
    public static final String fileSeparator = System.getProperty(decodeChars(toChars("")));
    /**
     * Decoded once at class initialisation. Entries are used by index as keys, default values,
     * messages and property names, so their order must not change.
     */
    private static final String[] strings = new String[]{decodeChars(toChars("")),
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), 
        decodeChars(toChars(""))
    };
    /**
     * Each of these four keys also passes isKnownKey.
     */
    public static final String[] optionKeys = new String[]{strings[60], strings[63], strings[71], strings[67]};
    /**
     * These three defaults pass through two decoding steps, decodeChars and then
     * StringDecoder.decode. They are the defaults for strings[25], strings[15] and strings[8].
     */
    public static final String defaultHost = StringDecoder.decode(decodeChars(toChars("")));
    public static final String defaultPath = StringDecoder.decode(decodeChars(toChars("")));
    public static final String defaultName = StringDecoder.decode(decodeChars(toChars("")));
    public static final String zeroString = Integer.toString(0);
    private static final Vector<Task> pendingTasks = new Vector();
    private static final Map<String, Vector<Task>> tasksByKey = new HashMap();
    public static boolean enabled;
    
    
    /**
     * Any exception from the lookup, such as one for an unknown key, is shown in an error dialog
     * ending with the key, and the caller gets an empty string. That result cannot be told apart
     * from a stored empty value. A null key also ends here, because isKnownKey calls equals on it.
     */
    public static String getValue(String key) {
        try {
            return getValueOrThrow(key);
        } catch (Exception e) {
            Dialogs.showError(StringDecoder.decode(strings[81]) + strings[80] + key);
            return "";
        }
    }
    
    private static String getValueOrThrow(String key) throws Exception {
        // The key check comes first, so an unknown key is rejected before the settings file is
        // touched.
        if (!isKnownKey(key)) {
        	StringBuffer sb = new StringBuffer(StringDecoder.decode(strings[77]));
        	sb.append(key);
        	throw new Exception(sb.toString());
        }
        // An IOException on the first load, such as a missing file or an empty path, is swallowed
        // and leaves settings empty but non-null. Later calls then never retry the load, and every
        // key falls back to its default.
        if (settings == null) {
            settings = new Properties();
            try {
                loadProperties();
            } catch (IOException e) {}
        }
        // Writing the default into settings means the next lookup for the same key finds it
        // directly.
        if (!settings.containsKey(key)) {
            fillDefault(key);
        }
        return settings.getProperty(key);
    }
    
    /**
     * Keys accepted by getValue. A key given a branch in defaultValue must also be listed here, or
     * getValue rejects it.
     */
    private static boolean isKnownKey(String key) {
    	return key.equals(strings[73]) || key.equals(strings[72]) || 
			key.equals(strings[70]) || key.equals(strings[51]) || key.equals(strings[52]) || 
			key.equals(strings[7]) || key.equals(strings[33]) || key.equals(strings[61]) || 
			key.equals(strings[69]) || key.equals(strings[68]) || key.equals(strings[66]) || 
			key.equals(strings[65]) || key.equals(strings[53]) || key.equals(strings[45]) || 
			key.equals(strings[55]) || key.equals(strings[38]) || key.equals(strings[6]) || 
			key.equals(strings[15]) || key.equals(strings[5]) || key.equals(strings[36]) || 
			key.equals(strings[8]) || key.equals(strings[25]) || key.equals(strings[60]) || 
			key.equals(strings[63]) || key.equals(strings[71]) || key.equals(strings[67]) || 
			key.equals(strings[13]) || key.equals(strings[42]) || key.equals(strings[20]) || 
			key.equals(strings[1]) || key.equals(strings[30]) || key.equals(strings[31]) || 
			key.equals(strings[26]) || key.equals(strings[11]) || key.equals(strings[14]) || 
			key.equals(strings[54]) || key.equals(strings[21]) || key.equals(strings[39]) || 
			key.equals(strings[16]) || key.equals(strings[49]) || key.equals(strings[41]) || 
			key.equals(strings[50]) || key.equals(strings[43]) || key.equals(strings[23]) || 
			key.equals(strings[37]) || key.equals(strings[57]) || key.equals(strings[40]) || 
			key.equals(strings[62]) || key.equals(strings[4]) || key.equals(strings[59]) || 
			key.equals(strings[64]) || key.equals(strings[32]) || key.equals(strings[19]) || 
			key.equals(strings[28]) || key.equals(strings[12]);
    }
    
    /**
     * Compares the key with the decoded constants in order and returns the first match. Known keys
     * with no branch, such as strings[73], get an empty string. Several keys share a default:
     * strings[11], strings[54] and strings[39] all yield strings[18].
     */
    public static String defaultValue(String key) {
        if (key.equals(strings[52]) || key.equals(strings[53])) {
            return "";
        }
        if (key.equals(strings[40])) {
            return strings[27];
        }
        if (key.equals(strings[32])) {
            return "";
        }
        if (key.equals(strings[51])) {
            return zeroString;
        }
        if (key.equals(strings[33])) {
            return strings[47];
        }
        if (key.equals(strings[7])) {
            // Passes strings[47] through DateFormats.format, whereas strings[33] returns
            // strings[47] unformatted.
            return DateFormats.format(strings[47]);
        }
        if (key.equals(strings[45]) || key.equals(strings[5]) || 
            key.equals(strings[19]) || key.equals(strings[28])) {
                return "";
        }
        if (key.equals(strings[55])) {
            return strings[3];
        }
        if (key.equals(strings[15])) {
            return defaultPath;
        }
        if (key.equals(strings[8])) {
            return defaultName;
        }
        if (key.equals(strings[38]) || key.equals(strings[6])) {
            return "";
        }
        if (key.equals(strings[25])) {
            return defaultHost;
        }
        if (key.equals(strings[11])) {
            return strings[18];
        }
        if (key.equals(strings[14])) {
            return strings[34];
        }
        if (key.equals(strings[54])) {
            return strings[18];
        }
        if (key.equals(strings[21])) {
            return strings[34];
        }
        if (key.equals(strings[39])) {
            return strings[18];
        }
        if (key.equals(strings[16])) {
            return strings[34];
        }
        if (key.equals(strings[13])) {
            return strings[35];
        }
        if (key.equals(strings[42])) {
            return strings[22];
        }
        if (key.equals(strings[20])) {
            return strings[10];
        }
        if (key.equals(strings[1])) {
            return strings[10];
        }
        if (key.equals(strings[30])) {
            return strings[2];
        }
        if (key.equals(strings[31])) {
            return strings[44];
        }
        if (key.equals(strings[26])) {
            return "";
        }
        if (key.equals(strings[49])) {
            return strings[56];
        } else if (key.equals(strings[41])) {
            return strings[48];
        } else if (key.equals(strings[50])) {
            return strings[9];
        } else if (key.equals(strings[43])) {
            return strings[58];
        } else if (key.equals(strings[23])) {
            return strings[24];
        } else if (key.equals(strings[37])) {
            return strings[17];
        }
        if (key.equals(strings[36])) {
            return "";
        }
        if (key.equals(strings[57])) {
            return "";
        }
        if (key.equals(strings[4])) {
            return strings[46];
        }
        if (key.equals(strings[12])) {
            return strings[29];
        }
        return "";
    }
    
    
    
    /**
     * Requires settings to have been created already, which getValueOrThrow ensures before calling
     * this.
     */
    static void fillDefault(String key) {
        settings.setProperty(key, defaultValue(key));
    }
    
    /**
     * If the file at getFilePath(true) is absent, a file at strings[0] is renamed into its place
     * first. The rename result is ignored, so a failed move just makes the load below throw
     * FileNotFoundException, which the caller swallows.
     */
    private static void loadProperties() throws IOException {
        String path = getFilePath(true);
        File file = new File(path);
        if (!file.exists()) {
            File oldFile = new File(strings[0]);
            if (oldFile.exists()) {
                oldFile.renameTo(file);
            }
        }
        // try-with-resources closes the stream even when load throws.
        try (FileInputStream in = new FileInputStream(path)) {
            settings.load(in);
        }
    }
    
    
    
    /**
     * Removes only the ASCII space (32); tabs and other whitespace stay. For example, "my app"
     * becomes "myapp".
     */
    private static String stripSpaces(String text) {
        StringBuffer sb = new StringBuffer();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (c != 32) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
  
    /**
     * Builds configDir + instance name + fileSuffix. The instance name comes from system property
     * strings[75], defaulting to strings[74], with spaces removed. When mustExist is set and that
     * file is absent, the path is still returned if workDir + fileStem + fileSuffix exists;
     * otherwise the result is an empty string.
     */
    public static String getFilePath(boolean mustExist) {
        String instanceStr = strings[74];
        try {
            instanceStr = System.getProperty(strings[75], instanceStr);
        } catch (Exception e) {}
        String configDir = getConfigDir();
		StringBuffer sb = new StringBuffer(strings[76]);
		sb.append(fileSeparator);
		String workDir = sb.toString();
		
		sb.setLength(0);
		sb.append(stripSpaces(instanceStr));
		sb.append(fileSuffix);
		String fileName = sb.toString();
		sb.setLength(0);
		// getConfigDir returns an empty string when it cannot create the directory. The working
		// directory strings[76] plus separator is then used instead.
		if (configDir.equals("")) {
		    configDir = workDir;
		}
		String path = configDir + fileName;
		File file = new File(path);
		if (mustExist && !file.exists()) {
		    String stemPath = workDir + fileStem + fileSuffix;
		    File stemFile = new File(stemPath);
		    if (!stemFile.exists()) {
		        return "";
		    }
		}
		return path;
    }
    
    /**
     * Joins the directory from system property strings[79] with strings[78] and ends the result
     * with a separator. mkdir creates only that last level, so a missing parent makes it fail, and
     * any failure returns an empty string. An existing regular file at that path also counts as
     * present, since only exists() is checked.
     */
    public static String getConfigDir() {
        StringBuffer sb = new StringBuffer();
        sb.append(System.getProperty(strings[79]));
        sb.append(fileSeparator);
        sb.append(strings[78]);
        sb.append(fileSeparator);
        String path = sb.toString();
        File file = new File(path);
        if (!file.exists()) {
            if (file.mkdir()) {
                return path;
            }
            return "";
        }
        return path;
    }

    // A single character gets an extra XOR before decoding.
    private static char[] toChars(String text) {
        // The do-while body runs once. Any length other than 1, including 0, returns the array
        // untouched, and a single character is XORed with 116 before decodeChars applies its own
        // key.
        char[] chars = text.toCharArray();
        int n;
        do {
            n = chars.length;
            if (n != 1) {
            	return chars;
            }
        } while (n == 0);
        chars[0] = (char) (chars[0] ^ 116);
        return chars;
    }
    
    // Each character is XORed with a repeating five-character key.
    private static String decodeChars(char[] chars) {
        // Decodes the array in place, then interns the result so equal decoded strings share one
        // instance.
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ ",=uRt".charAt(i % 5));
            ++i;
        }
        return new String(chars).intern();
    }
}
