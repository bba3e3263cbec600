/*
 * Locale constants grouped by the help set or font set they belong to. Language-only forms such as
 * Locale.GERMAN sit beside country forms such as Locale.GERMANY, and Locale.equals treats these as
 * different locales.
 */
package com.brabeza.annotationui;

import java.util.Locale;

// The locales that have help pages or fonts of their own.
class LocaleConstants {
    static final Locale PREFERENCE_LOCALE = Locale.ENGLISH;
    static final Locale SHARED_HELP_PRIMARY = Locale.GERMAN;
    static final Locale SHARED_HELP_SECONDARY = Locale.GERMANY;
    /**
     * Built by hand because Locale has no constant for Austrian German.
     */
    static final Locale SHARED_HELP_TERTIARY = new Locale("de", "AT");
    static final Locale ALTERNATE_HELP_PRIMARY = Locale.FRENCH;
    static final Locale ALTERNATE_HELP_SECONDARY = Locale.FRANCE;
    static final Locale SEPARATE_HELP_LOCALE = Locale.JAPANESE;
    /**
     * The same locale as SEPARATE_HELP_LOCALE, kept under a font name too.
     */
    static final Locale FONT_SET_ONE_PRIMARY = Locale.JAPANESE;
    static final Locale FONT_SET_ONE_SECONDARY = Locale.JAPAN;
    static final Locale FONT_SET_TWO_PRIMARY = Locale.CHINESE;
    static final Locale FONT_SET_TWO_SECONDARY = Locale.SIMPLIFIED_CHINESE;
    static final Locale FONT_SET_TWO_TERTIARY = Locale.TRADITIONAL_CHINESE;
    static final Locale FONT_SET_THREE_PRIMARY = Locale.KOREAN;
    static final Locale FONT_SET_THREE_SECONDARY = Locale.KOREA;
    /**
     * Russian also lacks a Locale constant, hence the constructors.
     */
    static final Locale FONT_SET_FOUR_PRIMARY = new Locale("ru");
    static final Locale FONT_SET_FOUR_SECONDARY = new Locale("ru", "RU");
}
