package com.brabeza.annotationui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyReportAction extends AbstractAction {
    final Presenter owner;
    private static final String[] parts = new String[]{decodeChars("".toCharArray()), decodeChars("".toCharArray()), decodeChars("".toCharArray())};
    
    CopyReportAction(Presenter presenter) {
        owner = presenter;
    }
    
    public void actionPerformed(ActionEvent e) {
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode(parts[1])).append(parts[0]);
        String report = DebugFlags.format(ButtonFactory.getDetails());
        sb.append(parts[2]).append(report);
        ButtonFactory.copyText(sb.toString());
    }
    
    // Each character is XORed with a repeating five-character key.
    private static String decodeChars(char[] chars) {
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ "@\u0014\u0004Mw".charAt(i % 5));
            ++i;
        }
        return new String(chars).intern();
    }
}
