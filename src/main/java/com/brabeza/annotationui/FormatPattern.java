package com.brabeza.annotationui;

// A date format: its pattern, its alternative pattern and its id.
class FormatPattern {
    final String pattern;
    final String altPattern;
    final int id;

    FormatPattern(String pattern, String altPattern, int id) {
        this.pattern = pattern;
        this.altPattern = altPattern;
        this.id = id;
    }

    // the pattern with the given separator in place of its own (the first character that is no pattern letter)
    String format(String separator) {
        // For example, "dd.MM.yyyy" with "/" gives "dd/MM/yyyy". Every copy of the first
        // non-letter is replaced, and a pattern with none comes back unchanged.
        for (char c : pattern.toCharArray()) {
            if (!Character.isLetter(c))
                return pattern.replace(String.valueOf(c), separator);
        }
        return pattern;
    }
}
