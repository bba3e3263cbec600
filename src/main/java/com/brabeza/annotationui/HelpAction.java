/*
 * A Swing action that opens help for one fixed topic when it fires. The topic is the masked label,
 * which is unmasked when the class loads and passed through StringDecoder.decode before
 * ButtonFactory.openHelp receives it.
 */
package com.brabeza.annotationui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction {
    final Presenter owner;

    HelpAction(Presenter owner) {
        super();
        this.owner = owner;
    }

    /**
     * The event is not read, so every firing opens the same topic.
     */
    public void actionPerformed(ActionEvent e) {
        ButtonFactory.openHelp(StringDecoder.decode(label));
    }

    // strings are stored XOR-masked and unmasked when the class loads
    private static final char[] label_ = "".toCharArray();
    static {
        // The key cycles every five characters, so index 6 uses slot 1 and key 45.
        for (int i = 0, labelLength = label_.length; i < labelLength; i++)
            label_[i] ^= keyAt(i % 5);
    }
    private static final String label = new String(label_).intern();

    private static int keyAt(int slot) {
        switch (slot) {
            case 0:
                return 28;
            case 1:
                return 45;
            case 2:
                return 99;
            case 3:
                return 71;
            default:
                return 89;
        }
    }
}
