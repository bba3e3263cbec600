/*
 * Builds a table of date-format patterns keyed by DateFormatType values and formats strings with a
 * single default entry. Each pattern is unmasked when the class loads. Some patterns are joined
 * from two or three masked parts with the shared piece base between them. Each id then gets a
 * FormatPattern holding a main pattern and an alternative pattern. Static initializers run top to
 * bottom, so base is set before any pattern reads it, and the map is filled only after all pattern
 * fields exist.
 */
package com.brabeza.annotationui;

import java.util.HashMap;

import com.brabeza.DateFormatType;

public class DateFormats {
    /**
     * base is unmasked and then passed through StringDecoder.localize; it must stay above every
     * pattern initializer that reads it.
     */
    private static final String base = StringDecoder.localize(xorToString(xorChars("")));

    /**
     * Each id comes from DateFormatType.getValue() and becomes a map key. The pattern fields are
     * public and not final, but the map stores the String it saw at load time, so assigning a new
     * value to a field later does not change the stored FormatPattern.
     */
    public static final int ddMmYyHhMmId = DateFormatType.DD_MM_YY_HH_MM.getValue();
    /**
     * Three-part patterns resolve to part1 + base + part2 + base + part3, with each part unmasked
     * separately.
     */
    public static String ddMmYyHhMmPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars("")) + base +
            xorToString(xorChars(""));
    public static String ddMmYyHhMmAltPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars("")) + base +
            xorToString(xorChars(""));

    public static final int ddMmYyId = DateFormatType.DD_MM_YY.getValue();
    public static String ddMmYyPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars("")) + base +
            xorToString(xorChars(""));
    public static String ddMmYyAltPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars("")) + base +
            xorToString(xorChars(""));

    public static final int ddMmmmmYyyyHhMmId = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Single-piece patterns do not use base; the whole pattern is one masked string.
     */
    public static String ddMmmmmYyyyHhMmPattern = xorToString(xorChars(""));
    public static String ddMmmmmYyyyHhMmAltPattern = xorToString(xorChars(""));

    public static final int ddMmmmmYyyyId = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyPattern = xorToString(xorChars(""));
    public static String ddMmmmmYyyyAltPattern = xorToString(xorChars(""));

    public static final int ddMmmHhMmId = DateFormatType.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmPattern = xorToString(xorChars(""));
    public static String ddMmmHhMmAltPattern = xorToString(xorChars(""));

    public static final int ddMmmYyId = DateFormatType.DD_MMM_YY.getValue();
    public static String ddMmmYyPattern = xorToString(xorChars(""));
    public static String ddMmmYyAltPattern = xorToString(xorChars(""));

    public static final int ddMmmmmId = DateFormatType.DD_MMMMM.getValue();
    public static String ddMmmmmPattern = xorToString(xorChars(""));
    public static String ddMmmmmAltPattern = xorToString(xorChars(""));

    public static final int ddMmmId = DateFormatType.DD_MMM.getValue();
    public static String ddMmmPattern = xorToString(xorChars(""));
    public static String ddMmmAltPattern = xorToString(xorChars(""));

    public static final int eeeDdMmYyHhMmId = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDdMmYyHhMmPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars("")) + base +
            xorToString(xorChars(""));
    public static String eeeDdMmYyHhMmAltPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars("")) + base +
            xorToString(xorChars(""));

    public static final int eeeDdMmYyId = DateFormatType.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars("")) + base +
            xorToString(xorChars(""));
    public static String eeeDdMmYyAltPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars("")) + base +
            xorToString(xorChars(""));

    public static final int eeeDdMmmYyId = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyPattern = xorToString(xorChars(""));
    public static String eeeDdMmmYyAltPattern = xorToString(xorChars(""));

    public static final int eeeHhMmId = DateFormatType.EEE_HH_MM.getValue();
    /**
     * Some formats keep one pattern only, such as eeeHhMm, dd, hhMm and eeeDd; their map entries
     * repeat it as both main and alternative.
     */
    public static String eeeHhMmPattern = xorToString(xorChars(""));

    public static final int ddMmId = DateFormatType.DD_MM.getValue();
    /**
     * Two-part patterns put base once, between the two unmasked parts.
     */
    public static String ddMmPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars(""));
    public static String ddMmAltPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars(""));

    public static final int ddId = DateFormatType.DD.getValue();
    public static String ddPattern = xorToString(xorChars(""));

    public static final int hhMmId = DateFormatType.HH_MM.getValue();
    public static String hhMmPattern = xorToString(xorChars(""));

    public static final int eeeDdMmmId = DateFormatType.EEE_DD_MMM.getValue();
    public static String eeeDdMmmPattern = xorToString(xorChars(""));
    public static String eeeDdMmmAltPattern = xorToString(xorChars(""));

    public static final int eeeDdMmId = DateFormatType.EEE_DD_MM.getValue();
    public static String eeeDdMmPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars(""));
    public static String eeeDdMmAltPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars(""));

    public static final int eeeDdId = DateFormatType.EEE_DD.getValue();
    public static String eeeDdPattern = xorToString(xorChars(""));

    public static final int ddMmYyyyId = DateFormatType.DD_MM_YYYY.getValue();
    public static String ddMmYyyyPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars("")) + base +
            xorToString(xorChars(""));
    public static String ddMmYyyyAltPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars("")) + base +
            xorToString(xorChars(""));

    public static final int yyyyMmDdId = DateFormatType.YYYY_MM_DD.getValue();
    public static String yyyyMmDdPattern = xorToString(xorChars("")) + base +
            xorToString(xorChars("")) + base +
            xorToString(xorChars(""));

    /**
     * Keys are the int ids boxed to Integer; if two DateFormatType values shared a value, the
     * later put would replace the earlier entry.
     */
    private static HashMap<Integer, FormatPattern> formats =
            new HashMap<Integer, FormatPattern>();

    static {
        // Each FormatPattern receives its main pattern, its alternative pattern and the id it is
        // stored under.
        formats.put(ddMmYyHhMmId, new FormatPattern(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern, ddMmYyHhMmId));
        formats.put(ddMmYyId, new FormatPattern(ddMmYyPattern, ddMmYyAltPattern, ddMmYyId));
        formats.put(ddMmmmmYyyyHhMmId, new FormatPattern(ddMmmmmYyyyHhMmPattern, ddMmmmmYyyyHhMmAltPattern, ddMmmmmYyyyHhMmId));
        formats.put(ddMmmmmYyyyId, new FormatPattern(ddMmmmmYyyyPattern, ddMmmmmYyyyAltPattern, ddMmmmmYyyyId));
        formats.put(ddMmmHhMmId, new FormatPattern(ddMmmHhMmPattern, ddMmmHhMmAltPattern, ddMmmHhMmId));
        formats.put(ddMmmYyId, new FormatPattern(ddMmmYyPattern, ddMmmYyAltPattern, ddMmmYyId));
        formats.put(ddMmmmmId, new FormatPattern(ddMmmmmPattern, ddMmmmmAltPattern, ddMmmmmId));
        formats.put(ddMmmId, new FormatPattern(ddMmmPattern, ddMmmAltPattern, ddMmmId));
        formats.put(eeeDdMmYyHhMmId, new FormatPattern(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAltPattern, eeeDdMmYyHhMmId));
        formats.put(eeeDdMmYyId, new FormatPattern(eeeDdMmYyPattern, eeeDdMmYyAltPattern, eeeDdMmYyId));
        formats.put(eeeDdMmmYyId, new FormatPattern(eeeDdMmmYyPattern, eeeDdMmmYyAltPattern, eeeDdMmmYyId));
        formats.put(eeeHhMmId, new FormatPattern(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmId));
        formats.put(ddMmId, new FormatPattern(ddMmPattern, ddMmAltPattern, ddMmId));
        formats.put(ddId, new FormatPattern(ddPattern, ddPattern, ddId));
        formats.put(hhMmId, new FormatPattern(hhMmPattern, hhMmPattern, hhMmId));
        formats.put(eeeDdMmmId, new FormatPattern(eeeDdMmmPattern, eeeDdMmmAltPattern, eeeDdMmmId));
        formats.put(eeeDdMmId, new FormatPattern(eeeDdMmPattern, eeeDdMmAltPattern, eeeDdMmId));
        formats.put(eeeDdId, new FormatPattern(eeeDdPattern, eeeDdPattern, eeeDdId));
        formats.put(ddMmYyyyId, new FormatPattern(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyId));
        formats.put(yyyyMmDdId, new FormatPattern(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyId));
    }
    /**
     * The static block above does not read this field, so declaring it after the block is
     * harmless; format reads it only after class loading has finished.
     */
    private static final int defaultFormatId = ddMmYyId;

    /**
     * Package-private. Looks up the ddMmYy entry and delegates to its FormatPattern.format; the
     * entry always exists because the static block puts that key.
     */
    static String format(String s) {
        return formats.get(defaultFormatId).format(s);
    }

    // strings are stored XOR-masked; single characters get an extra mask first
    private static char[] xorChars(String s) {
        // A one-character string is XORed with 0x14 here and then with 31 in slot 0 of
        // xorToString, a net mask of 0x14 ^ 31 = 11. Empty and longer strings pass through
        // unchanged.
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x14;
        return chars;
    }

    private static String xorToString(char[] chars) {
        // Works in place on the array it receives, with a five-slot key cycle; index 7 falls in
        // slot 2 and uses key 108.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] ^= key;
        }
        // Interning makes equal patterns share one pooled String.
        return new String(chars).intern();
    }
}
