/*
 * A modal Swing dialog lets the user pick an annotation type from a combo box and type a comment,
 * then records which button closed it in the static field result. One dialog instance is created
 * by the first show call and reused, while the panel, combo box, text area and icons are static
 * and shared. annotate finds a Ledger's Annotation entry, shows the dialog, and after it closes
 * uses result with getSelectedType, getComment and getAnnotationId to replace, add or remove that
 * entry. All label, title and type-name texts are built once in the static initializer through
 * toChars and then decode.
 */
package com.brabeza.annotationui;

import com.brabeza.Ledger;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AnnotationDialog extends JDialog implements ActionListener {
	
    /**
     * Indexes in use: 0 and 1 are field labels, 3, 4 and 6 are the cancel, OK and remove buttons,
     * 7 and 8 are titles, and 2, 5 and 9 are layout constraints.
     */
    private static final String[] labels;
    /**
     * Created by the first show call; getAnnotationId dereferences it, so it must not be called
     * before show.
     */
    private static AnnotationDialog instance = null;
	private static JPanel panel = null;
	private static JComboBox<String> typeCombo = null;
	private static JTextArea commentArea = null;
	/**
	 * 1 means OK, 2 cancel, 3 remove; closing the window directly does not pass through
	 * actionPerformed, so result then keeps its previous value.
	 */
	public static int result = 2;
	/**
	 * Each name is both a combo item and an icon file name under ButtonFactory's icon path;
	 * icons[i] belongs to typeNames[i].
	 */
	private static final String[] typeNames;
	private static ImageIcon[] icons;
	private Ledger target;
	private Annotation annotation;
	private JButton removeButton;
	
	static {
		// Each entry passes through toChars and then decode, so a one-char string is XORed with
		// 0x6e before the positional key is applied.
		labels = new String[]{decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")), decode(toChars("")),
				decode(toChars(""))};

		typeNames = new String[]{decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars("")),
				decode(toChars("")), decode(toChars(""))};
		
	}
	
	/**
	 * Being modal, setVisible(true) in show blocks until actionPerformed hides the dialog.
	 */
	public AnnotationDialog() throws HeadlessException {
		super(SPVFrame.mainFrame);
		setModal(true);
		setResizable(false);
		// the panes' BorderLayout positions are hidden strings, blank here, which a BorderLayout refuses
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		buildUi();
		this.getContentPane().add(panel, labels[9]);
		pack();
		// After pack, only the width grows, by 25 pixels; the packed height is kept.
		setSize((int)(getSize().getWidth()+25), (int)getSize().getHeight());
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}


	/**
	 * The panel and buttons are rebuilt on each call, but an existing combo box and text area are
	 * reused along with their contents.
	 */
	private void buildUi() {
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JLabel typeLabel = new JLabel(StringDecoder.decode(labels[0])+"");
		typeLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		// getIcon may already have built the combo box before any dialog existed.
		if(typeCombo == null) {
			createTypeCombo();
		}
		typeCombo.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		JPanel typeHBox = new JPanel();
		typeHBox.setLayout(new BoxLayout(typeHBox, BoxLayout.LINE_AXIS));
		typeHBox.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		typeHBox.add(typeLabel);
		typeHBox.add(Box.createHorizontalStrut(10));
		typeHBox.add(typeCombo);
		typeHBox.add(Box.createHorizontalGlue());
		panel.add(Box.createVerticalStrut(10));
		panel.add(typeHBox);
		panel.add(Box.createVerticalStrut(10));
		
		if(commentArea == null) {
			commentArea = new JTextArea(5, 40);
		}
		JLabel commentLabel = new JLabel(StringDecoder.decode(labels[1]));
		commentLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		JScrollPane commentScroll = new JScrollPane(commentArea);
		commentScroll.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
		JPanel commentVBox = new JPanel();
		commentVBox.setLayout(new BoxLayout(commentVBox, BoxLayout.Y_AXIS));
		commentVBox.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		commentVBox.add(commentLabel);
		commentVBox.add(Box.createVerticalStrut(5));
		commentVBox.add(commentScroll);
		
		panel.add(commentVBox);
		panel.add(Box.createVerticalStrut(10));
	
		// actionPerformed tells these buttons apart only by comparing the action command with
		// these same decoded labels.
		JButton cancel = ButtonFactory.createButton(StringDecoder.decode(labels[3]), this);
		JButton ok = ButtonFactory.createButton(StringDecoder.decode(labels[4]), this);
		removeButton = ButtonFactory.createButton(StringDecoder.decode(labels[6]), this);
		
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(ok);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(removeButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(cancel);
		buttonPane.add(Box.createHorizontalGlue());
		
		Container pane = getContentPane();
		pane.add(panel, labels[5]);
		pane.add(buttonPane, labels[2]);
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(ok);
	}


	private static void createTypeCombo() {
		typeCombo = new JComboBox<String>();
		// One fixed 50 by 20 size is applied to both the combo box and its renderer.
		Dimension dim = new Dimension(50, 20);
		typeCombo.setSize(dim);
		typeCombo.setPreferredSize(dim);
		typeCombo.setMaximumSize(dim);
		TypeCellRenderer renderer = new TypeCellRenderer();
		renderer.setMaximumSize(dim);
		renderer.setSize(dim);
		renderer.setPreferredSize(dim);
		typeCombo.setRenderer(renderer);
	
		loadTypes();
	}


	/**
	 * When Flags.singlePass is nonzero, the loop stops after the first name, so only icons[0] is
	 * filled and the combo holds one item.
	 */
	private static void loadTypes() {
		String iconDir = ButtonFactory.getIconPath();
		icons = new ImageIcon[typeNames.length];
		int i=0;
		for (String type : typeNames) {
			icons[i]= new ImageIcon(iconDir+type);
			i++;
			typeCombo.addItem(type);
			if(Flags.singlePass != 0)
				break;
		}
	}

	
	/**
	 * If Flags.singlePass is zero, each branch hides the dialog and returns; otherwise control
	 * falls through to the later checks and the final setVisible(false).
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if(cmd.equals(StringDecoder.decode(labels[3]))) {
			result = 2;
			if(Flags.singlePass == 0) {
				this.setVisible(false);
				return;
			}
    	} 
		if(cmd.equals(StringDecoder.decode(labels[4]))) {
			result = 1;
			if(Flags.singlePass == 0) {
				this.setVisible(false);
				return;
			}
    	} 
		if(cmd.equals(StringDecoder.decode(labels[6])))
			result = 3;
		
		this.setVisible(false);
	}


	/**
	 * Returns only after the modal dialog is hidden, so callers can read result right after it.
	 */
	public static void show(Ledger record, Annotation annotation) {
		if(instance == null)
			instance = new AnnotationDialog();
		instance.setTarget(record);
		instance.setAnnotation(annotation);
		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
		instance.setLocationRelativeTo(frame);
		instance.setVisible(true);
	}


	// Edit > Annotate: result 1 adds or updates the record's annotation, 3 removes it, 2 changes nothing.
	static void annotate(Ledger record) {
		// If several entries are Annotations, the last one found is the one edited.
		List<Object> entries = record.getEntries();
		Annotation old = null;
		for (Object entry : entries) {
			if (entry instanceof Annotation)
				old = (Annotation) entry;
		}
		show(record, old);
		// getAnnotationId is the shown annotation's id, or 0 when none, and removeIf drops every
		// Annotation with that id.
		if (result == 3)
			entries.removeIf(e -> e instanceof Annotation && ((Annotation) e).getId() == getAnnotationId());
		else if (result == 1 && old != null)
			entries.set(entries.indexOf(old), new Annotation(old.getId(), getSelectedType(), getComment()));
		else if (result == 1)
			entries.add(new Annotation(System.currentTimeMillis(), getSelectedType(), getComment()));
	}


	private void setTarget(Ledger record) {
		this.target = record;
	}


	private void setAnnotation(Annotation annotation) {
		this.annotation = annotation;
		// Title labels[7] is used for a new annotation and labels[8] for an existing one.
		this.setTitle(annotation==null ? StringDecoder.decode(labels[7]) : StringDecoder.decode(labels[8]));
		if(annotation != null) {
			// If no item equals the stored type, the combo keeps its earlier selection.
			for(int i=0; i<typeCombo.getItemCount(); i++) {
				if(typeCombo.getItemAt(i).equals(annotation.getType()))
					typeCombo.setSelectedIndex(i);
				if(Flags.singlePass != 0)
					break;
			}
			commentArea.setText(annotation.getComment());
			removeButton.setEnabled(true);
			if(Flags.singlePass == 0)
				return;
		}
		// Resets the fields for a new annotation: first type, empty comment, remove disabled.
		typeCombo.setSelectedIndex(0);
		commentArea.setText("");
		removeButton.setEnabled(false);
	}
	
	public static long getAnnotationId() {
		return instance.annotation == null ? 0L : instance.annotation.getId();
	}


	public static String getSelectedType() {
		return typeCombo.getSelectedItem().toString();
	}


	public static String getComment() {
		return commentArea.getText();
	}


	/**
	 * Matching ignores case; an unknown type returns null, and the first call builds the combo box
	 * so that icons are loaded.
	 */
	public static ImageIcon getIcon(String type) {
		if(icons == null) {
			createTypeCombo();
		}
		int i=0;
		for (String name : typeNames) {
			if(name.equalsIgnoreCase(type))
				return icons[i];
			i++;
			if(Flags.singlePass != 0)
				break;
		}
		return null;
	}


	static ImageIcon[] getIcons() {
		return icons;
	}


	static JComboBox getTypeCombo() {
		return typeCombo;
	}


	// Single-character strings get their first char pre-masked.
	private static char[] toChars(String s) {
		// An empty array fails the length check on the first pass and comes back unchanged.
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x6e;
		return chars;
	}


	// XORs each char with a repeating five-value key.
	private static String decode(char[] chars) {
		// The key depends on position: index 7 gives 7 % 5 = 2, so that char is XORed with 30.
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 20;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 30;
					break;
				case 3:
					key = 40;
					break;
				default:
					key = 110;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		// Interning makes equal decoded texts share one String instance.
		return new String(chars).intern();
	}


}
