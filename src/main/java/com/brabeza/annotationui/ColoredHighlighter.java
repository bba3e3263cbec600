/*
 * A DefaultHighlighter that paints every range added through highlight(p0, p1) with one painter
 * chosen at construction, and that refuses to turn off layered highlights. Callers keep the tag
 * that highlight returns so they can remove that range later.
 */
package com.brabeza.annotationui;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class ColoredHighlighter extends DefaultHighlighter {
    /**
     * Shared by every instance built with a null colour; a DefaultHighlightPainter with a null
     * colour paints in the text component's selection colour.
     */
    protected static final Highlighter.HighlightPainter defaultPainter =
            new DefaultHighlightPainter(null);

    protected Highlighter.HighlightPainter painter;

    public ColoredHighlighter(Color c) {
        painter = (c == null ? defaultPainter : new DefaultHighlightPainter(c));
    }

    /**
     * Adds the range from p0 to p1 with this instance's painter and returns the tag that
     * removeHighlight needs; offsets outside the document throw BadLocationException.
     */
    public Object highlight(int p0, int p1) throws BadLocationException {
        return addHighlight(p0, p1, painter);
    }

    @Override
    public void setDrawsLayeredHighlights(boolean newValue) {
        // Illegal if false - we only support layered highlights
        if (!newValue)
            throw new IllegalArgumentException(label);
        // Only true reaches the superclass; false has already thrown IllegalArgumentException with
        // the unmasked label as its message.
        super.setDrawsLayeredHighlights(true);
    }

    // strings are stored XOR-masked and unmasked when the class loads
    private static final char[] label_ = "".toCharArray();
    static {
        // Each character is XORed with keyAt(i % 5), so index 6 uses slot 1 and key 125.
        for (int i = 0, labelLength = label_.length; i < labelLength; i++)
            label_[i] ^= keyAt(i % 5);
    }
    private static final String label = new String(label_).intern();

    private static int keyAt(int slot) {
        switch (slot) {
            case 0:
                return 16;
            case 1:
                return 125;
            case 2:
                return 111;
            case 3:
                return 45;
            default:
                return 44;
        }
    }
}
