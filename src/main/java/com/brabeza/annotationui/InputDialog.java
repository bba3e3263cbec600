/*
 * Shows a modal dialog that collects one line of text, with cancel, OK, paste, details and help
 * buttons, and keeps the answer in static fields for the caller. The first show call builds a
 * single instance, and later calls reuse it, so its components, including the optional warning
 * label, are created once. Because the dialog is modal, show blocks until a button hides it, and
 * the caller then reads resultCode and getResult. enterKey follows this path and writes the
 * accepted text to a file. Labels and other texts come from masked strings built at class load,
 * most of them passed through StringDecoder.
 */
package com.brabeza.annotationui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog implements ActionListener
{    

    /**
     * Created by the first show call and then reused; the static panel, field and label below
     * belong to this one instance.
     */
    private static InputDialog instance = null;
    /**
     * Set by actionPerformed: OK stores 1 and cancel stores JOptionPane.CANCEL_OPTION. show does
     * not reset it before opening.
     */
    public static int resultCode = JOptionPane.CANCEL_OPTION;
    
    private static final String cancelLabel = StringDecoder.decode(decodeToString(decodeToChars("")));
    private static final String okLabel     = StringDecoder.decode(decodeToString(decodeToChars("")));

    private static final String pasteLabel   = StringDecoder.decode(decodeToString(decodeToChars("")));
    private static final String helpLabel    = StringDecoder.decode(decodeToString(decodeToChars("")));
   
    private static final String detailsLabel = StringDecoder.decode(decodeToString(decodeToChars("")));


    private static JPanel     contentPanel = null;
    private static JTextField inputField = null;
    private static JLabel     warningLabel = null;

    /**
     * Holds the trimmed text from the last OK press and keeps that value after a cancel.
     */
    private static String resultText = "";
    
    private static boolean showWarning = false;
    /**
     * When false, pressing cancel first shows a message, then still closes with the cancel code.
     */
    private static boolean allowCancel = false;
    
    public static String getResult()
    {
        return resultText;
    }

    private InputDialog(Frame owner)
    {
        super(owner);
        initComponents();
        // Sizes the dialog to the components that initComponents has just added.
        pack();
        // Closing the window only hides it, so the single instance can be shown again.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }
    
    public static void show(Component parent, boolean warn, boolean allowCancelAction)
    {
        boolean debug = DebugFlags.enabled;
        // JOptionPane falls back to its shared root frame when the parent has no enclosing frame.
        Frame frame = JOptionPane.getFrameForComponent(parent);
        // Both flags are stored before the first construction because initComponents reads
        // showWarning to decide whether to add the warning label.
        showWarning = warn;
        allowCancel = allowCancelAction;
        
        if (instance == null)
        {
            instance = new InputDialog(frame);
        }
       
        // just remove the warning if visible 
        if ((warningLabel != null) && (warn == false))
        {
            contentPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }
        
        // The dialog is re-centred on each call, because a removed warning label may have changed
        // its packed size.
        instance.setLocationRelativeTo(frame);
        // Because the dialog is modal, this call blocks until actionPerformed hides it.
        instance.setVisible(true);
        
        if (SPVFrame.debugEnabled)
            DebugFlags.enabled = !debug;        
    }

    // Help > Licence key: on OK the key is written where the licence check reads it
    static boolean enterKey(Component parent)
    {
        // The warning is requested when ButtonFactory.isLocked() is true, and cancel is allowed
        // without the extra message.
        show(parent, ButtonFactory.isLocked(), true);
        // Only an OK press sets resultCode to 1, and cancel sets CANCEL_OPTION, so a cancel writes
        // nothing.
        if (resultCode != 1)
            return false;
        try
        {
            // Files.write with no options creates the file or truncates it, so the trimmed text,
            // encoded as UTF-8, replaces any earlier content.
            Files.write(Paths.get(ButtonFactory.dataFilePath()), getResult().getBytes("UTF-8"));
            return true;
        }
        catch (IOException e)
        {
            // A failed write is reported to the user and returns false, the same as not entering a
            // key.
            Dialogs.showError(e.getMessage());
            return false;
        }
    }
    
    private void initComponents()
    {
        // Modal, so setVisible(true) in show waits until a button hides the dialog.
        setModal(true);
        setResizable(false); 
        // the panes' BorderLayout positions are hidden strings, blank here, which a BorderLayout refuses
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        
        //--- Create Buttons
        JButton cancel  = createButton(cancelLabel);
        // Each button's action command is its label, and actionPerformed compares commands with
        // these same static labels.
        JButton ok      = createButton(okLabel);
        JButton paste   = createButton(pasteLabel);
        JButton details = createButton(detailsLabel);
        JButton help    = createButton(helpLabel);
       
        inputField = new JTextField();

        JLabel label = new JLabel(StringDecoder.decode(encodedStrings[9]));
        //--- Content panel
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
        // Reads the flag that show stored before construction. This method runs only once, so
        // later show calls never add the label again.
        if (showWarning == true)
        {
            warningLabel = new JLabel(StringDecoder.decode(encodedStrings[7]));
            contentPanel.add(warningLabel);
        }
        
        contentPanel.add(label);
        contentPanel.add(inputField);

        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
        buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttons.add(Box.createHorizontalGlue());
        buttons.add(paste);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(details);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(help);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(ok);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(cancel);
        
        Container contentPane = getContentPane();
        
        contentPane.add(contentPanel,encodedStrings[8]);
        contentPane.add(buttons, encodedStrings[11]);
        // Pressing Enter in the text field triggers the OK button.
        getRootPane().setDefaultButton(ok);
                                       
        getContentPane().add(contentPanel, encodedStrings[8]);
        setTitle(StringDecoder.decode(encodedStrings[10]));
    }    
    
    private JButton createButton( String label)
    {
        JButton btn = new JButton(label);
        // Because the command equals the label, dispatch needs no separate keys.
        btn.setActionCommand(label);
        btn.addActionListener(this);
        return btn;
    }
    
    public void actionPerformed(ActionEvent event)
    {
        boolean debug = DebugFlags.enabled; 
        String actionCommand = event.getActionCommand();
                
        // Dispatch tests the command against each label in turn: cancel, OK, details, help, paste.
        if (actionCommand.equals(cancelLabel))
        {
            if(allowCancel == false)
            {
                Dialogs.showMessage(20, encodedStrings[6]);
            }

            // Cancel still records the cancel code and closes even when allowCancel is false; the
            // message is only informative.
            resultCode = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if(debug == false) return;
        }
        
        if (actionCommand.equals(okLabel))
        {
             // Trimmed, so spaces around typed or pasted text are not kept. An empty field gives
             // an empty result, which enterKey still writes.
             resultText = inputField.getText().trim();

             resultCode = 1;
             setVisible(false);
             if(debug == false) return;
        }
        
       if  (actionCommand.equals(detailsLabel))
        {
            // Opens the decoded target through ButtonFactory and leaves the dialog visible.
            ButtonFactory.open(StringDecoder.decode(encodedStrings[4])); 
             if(debug == false) return;
       }
                
        if (actionCommand.equals(helpLabel))
        {
            ButtonFactory.open(StringDecoder.decode(encodedStrings[5])); 
            if(debug == false) return;
        }  
        
        if (actionCommand.equals(pasteLabel))
        {
            pasteFromClipboard();    
        }                 
    }
    
    private void pasteFromClipboard()
    {        
        try 
        { 
            Toolkit toolkit = Toolkit.getDefaultToolkit(); 
            Clipboard clipboard = toolkit.getSystemClipboard(); 
            // Failures other than the two checked exceptions, such as a missing clipboard, are
            // reported by the last catch.
            String result = (String) clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor); 
            
            if (null != result) 
            {              
               // The field gets the trimmed text, while the log line below records the text as
               // pasted.
               inputField.setText(result.trim());               
               Dialogs.log(encodedStrings[3]+result);
            }            
        }
        catch (UnsupportedFlavorException ufe) 
        { 
            // Reached when the clipboard holds no plain-text flavour.
            Dialogs.showMessage(20, encodedStrings[2]);
        } 
        catch (IOException e) 
        { 
            Dialogs.showError(encodedStrings[1]+e.getMessage());
        } 
        catch (Exception e) 
        { 
            Dialogs.showError(encodedStrings[0]+e.getMessage());
        }
    }
    /**
     * Twelve texts, indexed 0 to 11. Entries 4, 5, 7, 9 and 10 pass through StringDecoder.decode
     * when used; the rest serve as they stand, as prefixes, a message or layout constraints.
     */
    private static final String[] encodedStrings = new String[]
        {
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
        };

    // one-character strings only get a fixed mask here
    private static char[] decodeToChars(String str)
    {
        // toCharArray returns a fresh array, so decodeToString can change it in place.
        char[] chars = str.toCharArray();
        if (chars.length == 1)
        {
            // A single character is XORed with 5 here and with 0x28 in decodeToString, so its
            // total mask is 5 ^ 0x28 = 0x2D.
            chars[0] ^= 5;
        }
        return chars;
    }

    // XOR with a repeating five-value mask
    private static String decodeToString(char[] chars)
    {
        int i = 0;
        while (i < chars.length)
        {
            // The mask is chosen by position modulo 5. For example, index 7 gives 7 % 5 = 2, so
            // 0x67, and index 10 wraps back to 0x28.
            chars[i] ^= switch (i % 5) {

                case 0 -> 0x28;
                case 1 -> 0x20;
                case 2 -> 0x67;
                case 3 -> 0x35;
                default -> 5;
            };
            i++;
        }

        // Interned, so identical decoded texts share one String instance.
        return new String(chars).intern();
    }
}
