/*
 * Handles a file chooser's action event: when the event's command equals the decoded constant, it
 * stores the chosen file's absolute path in SPVFrame, has the owner's view resolve it, and then
 * asks that view to open the selection. If resolution yields null, a refresh is scheduled instead.
 */
package com.brabeza.annotationui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooserAction extends AbstractAction {
    final Controller owner;
    private static final String command = decodeChars("".toCharArray());
    
    FileChooserAction(Controller controller) {
        this.owner = controller;
    }
    
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(command)) {
            JFileChooser fc = (JFileChooser) e.getSource();
            SPVFrame.setSelectedPath(fc.getSelectedFile().getAbsolutePath());
            SPVFrame.setSelectedPath(owner.view.resolvePath(SPVFrame.getSelectedPath()));
            if (SPVFrame.getSelectedPath() == null) {
                // A null resolved path schedules a RefreshTask 100 ms later. The open call is
                // skipped only when StringDecoder.mode is 0.
                SPVFrame.getTimer().schedule(new RefreshTask(owner.view), 100L);
                if (StringDecoder.mode == 0) {
                    return;
                }
            }
            owner.view.openSelected();
        }
    }
    
    // Each character is XORed with a repeating five-character key.
    private static String decodeChars(char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = (char) (chars[i] ^ "F\r\\J/".charAt(i % 5));
        }
        return new String(chars).intern();
    }
}
