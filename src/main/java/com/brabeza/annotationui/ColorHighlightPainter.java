package com.brabeza.annotationui;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

// Paints a highlight in the given colour; null paints it in the text component's selection colour.
class ColorHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {
    ColorHighlightPainter(Color c) {
        super(c);
    }
}
