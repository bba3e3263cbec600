/*
 * Renders each annotation type in a list as one reused label showing the type's text and the icon
 * AnnotationDialog gives it, in the list's selection colours when the cell is selected.
 */
package com.brabeza.annotationui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

// Shows an annotation type with its icon.
class TypeCellRenderer extends JLabel implements ListCellRenderer<String> {
    TypeCellRenderer() {
        // Made opaque, or the background set for each cell would not be painted.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList<? extends String> list, String type, int index,
            boolean isSelected, boolean cellHasFocus) {
        setText(type);
        setIcon(AnnotationDialog.getIcon(type));
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
