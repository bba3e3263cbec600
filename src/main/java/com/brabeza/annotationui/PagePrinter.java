/*
 * Splits the records into pages of linesPerPage lines each and draws one page per print call. The
 * records are taken once in the constructor, so another document needs a new printer. pageIndex
 * only holds the page a preview shows; print draws the page it is passed.
 */
package com.brabeza.annotationui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.brabeza.Ledger;
import com.brabeza.Project;

// Draws the open document's records, one line each, on pages of the page setup's sheet size,
// within its margins and content size. The page format handed in is not used: the page setup decides.
public class PagePrinter implements Printable {
    private static final int LINE = 14;
    private static final int INDENT = 12;
    private final List<Ledger> records;
    private int pageIndex = 0;

    public PagePrinter() {
        Project document = SPVFrame.getDocument();
        // With no open document the list is empty, which gives one blank page.
        records = document == null ? new ArrayList<Ledger>() : document.getAllRecords();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private static int linesPerPage() {
        // Counts the whole lines that fit, at least one: a content height of 700 gives 700 / 14 =
        // 50.
        return Math.max(1, (int) (SPVFrame.getPageSetup().getContentHeight() / LINE));
    }

    public int getPageCount() {
        int lines = linesPerPage();
        // Ceiling division, with at least one page: 101 records at 50 lines give 3 pages.
        return Math.max(1, (records.size() + lines - 1) / lines);
    }

    public int print(Graphics g, PageFormat format, int page) throws PrinterException {
        // NO_SUCH_PAGE tells the printing system that the job has ended.
        if (page >= getPageCount()) {
            return NO_SUCH_PAGE;
        }
        PageSetupDialog setup = SPVFrame.getPageSetup();
        // Draws on a copy of the context, so the translate and clip end with dispose and do not
        // reach the caller's Graphics.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.translate(setup.getLeftMargin(), setup.getTopMargin());
        g2d.clip(new Rectangle2D.Double(0, 0, setup.getContentWidth(), setup.getContentHeight()));
        g2d.setColor(Color.BLACK);
        g2d.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
        int datesX = (int) (setup.getContentWidth() * 0.6);
        int lines = linesPerPage();
        int first = page * lines;
        for (int i = first; i < Math.min(records.size(), first + lines); i++) {
            Ledger record = records.get(i);
            // Puts the baseline 3 points above the line's bottom, so the first line sits at y =
            // 11.
            int y = (i - first + 1) * LINE - 3;
            g2d.drawString(record.get(181) + " " + record.get(1), (Integer) record.get(8) * INDENT, y);
            String dates = DateFormatter.format((Date) record.get(2)) + " - " + DateFormatter.format((Date) record.get(3));
            g2d.drawString(dates, datesX, y);
        }
        g2d.dispose();
        return PAGE_EXISTS;
    }
}
