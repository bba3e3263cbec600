package com.brabeza.annotationui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// The print preview window: one page of the open document as PagePrinter draws it, with page back and next.
public class PreviewFrame extends JFrame {
    final PrintPreviewPanel panel = new PrintPreviewPanel(new PagePrinter());

    public PreviewFrame() {
        super("Print preview");
        JButton back = new JButton("<");
        // Back and next read the shown index at each click and go through setPageIndex's bounds
        // check.
        back.addActionListener(e -> setPageIndex(panel.page.getPageIndex() - 1));
        JButton next = new JButton(">");
        next.addActionListener(e -> setPageIndex(panel.page.getPageIndex() + 1));
        JPanel buttons = new JPanel();
        buttons.add(back);
        buttons.add(next);
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(panel), BorderLayout.CENTER);
        pack();
    }

    /**
     * Indices outside 0..pageCount-1 are ignored, so back on the first page and next on the last
     * do nothing.
     */
    void setPageIndex(int index) {
        if (index >= 0 && index < panel.page.getPageCount()) {
            panel.page.setPageIndex(index);
            panel.repaint();
        }
    }

    // takes the records of the document open now
    void refreshContent() {
        // A new PagePrinter is made rather than the current page being repainted.
        panel.setPage(new PagePrinter());
        panel.repaint();
    }

    // after the sheet size changed
    void relayout() {
        // The panel's size follows the sheet, so it must be laid out again before the frame
        // repaints.
        panel.revalidate();
        repaint();
    }
}
