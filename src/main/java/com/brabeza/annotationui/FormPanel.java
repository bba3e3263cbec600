/*
 * Lays out a form in one column or row: each helper creates a Swing control, adds it in call order
 * and returns it so the caller can keep a reference. The panel's maximum size equals its preferred
 * size, so an enclosing BoxLayout does not stretch it. Its left x-alignment lines it up with its
 * siblings.
 */
package com.brabeza.annotationui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

// A panel of a fixed size whose BoxLayout lines up the controls that its add helpers make.
public class FormPanel extends JPanel {

    public FormPanel(Dimension size, int axis) {
        setLayout(new BoxLayout(this, axis));
        setPreferredSize(size);
        setMaximumSize(size);
        setAlignmentX(LEFT_ALIGNMENT);
    }

    // gap: an empty border of that width around the panel
    public FormPanel(Dimension size, int axis, int gap) {
        this(size, axis);
        setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
    }

    public Component addComponent(Component component) {
        // Returns what add returns, which is the component itself.
        return add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components)
            add(component);
    }

    public Component addGlue() {
        return add(Box.createGlue());
    }

    public JLabel addLabel(JLabel label) {
        add(label);
        return label;
    }

    public JLabel addLabel(String text) {
        return addLabel(new JLabel(text));
    }

    public JLabel addText(String text) {
        return addLabel(text);
    }

    public JLabel addIconLabel(String text, Icon icon) {
        return addLabel(new JLabel(text, icon, JLabel.LEADING));
    }

    // a radio button's action command is its label
    public JRadioButton addRadioButton(String label, boolean selected) {
        JRadioButton button = new JRadioButton(label, selected);
        // Listeners read the chosen label from the event's action command.
        button.setActionCommand(label);
        add(button);
        return button;
    }

    public JCheckBox addCheckBox(String label, boolean selected) {
        JCheckBox box = new JCheckBox(label, selected);
        add(box);
        return box;
    }

    // min and max are the range that the caller clamps the number to
    public NumberField addNumberField(String text, int min, int max, int columns) {
        // min and max are not passed to the field, which accepts any text.
        NumberField field = new NumberField(text, columns);
        add(field);
        return field;
    }

    public JComboBox<Object> addComboBox(Object[] items, Object selected) {
        JComboBox<Object> box = new JComboBox<Object>(items);
        // The box is not editable, so an item that is not in the list leaves the first item
        // selected.
        box.setSelectedItem(selected);
        add(box);
        return box;
    }

    public JComboBox<Object> addComboBox(Vector<?> items, Object selected) {
        // The box gets the Vector's items as an array taken now; later changes to the Vector do
        // not reach it.
        return addComboBox(items.toArray(), selected);
    }
}
