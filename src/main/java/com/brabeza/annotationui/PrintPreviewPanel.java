/*
 * Draws one page of a PagePrinter on a white sheet, sized by the page setup and inset 20 pixels on
 * a light grey panel, as an on-screen preview. Size queries and painting read the sheet size from
 * SPVFrame.getPageSetup() each time, so a setup change shows on the next layout or paint. setPage
 * swaps the page that is drawn.
 */
package com.brabeza.annotationui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

public class PrintPreviewPanel extends JPanel
{
	PagePrinter page = null; 
	private static final String errorPrefix;

	// XOR with a repeating five-value mask
	static
	{
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length)
		{
			int mask;
			switch (i % 5)
			{
				case 0: mask = 123; break;
				case 1: mask = 47; break;
				case 2: mask = 49; break;
				case 3: mask = 82; break;
				default: mask = 39; break;
			}
			chars[i] ^= mask;
			i++;
		}
		errorPrefix = new String(chars).intern();
	}

	public PrintPreviewPanel(PagePrinter printer)
	{
		 page = printer;
		 setOpaque(true);
		 setDoubleBuffered(false);
	}
	
        @Override
	public Dimension getPreferredSize() 
	{
		PageSetupDialog dlg = SPVFrame.getPageSetup();
		
		int w = (int)dlg.getSheetWidth();
		int h = (int)dlg.getSheetHeight();
		
		// Adds a 20-pixel margin on each side: a 595 by 842 sheet gives 635 by 882.
		return new Dimension(w+40,h+40);
	}

        @Override
	public Dimension getMaximumSize() 
	{
            // Maximum and minimum equal the preferred size, so layouts keep the preview at sheet
            // size.
            return getPreferredSize();
	}
	
        @Override
	public Dimension getMinimumSize() 
	{
            return getPreferredSize();
	}
	
        @Override
	protected synchronized void paintComponent(Graphics g)
	{		
		Graphics2D g2d = ((Graphics2D) g);
		super.paintComponent(g2d);
		
		setBackground(Color.LIGHT_GRAY);
		
		PageSetupDialog dlg = SPVFrame.getPageSetup();
		double w = dlg.getSheetWidth();
		double h = dlg.getSheetHeight();
	
		g2d.setPaint(Color.WHITE);
		g2d.fillRect(20, 20, (int)w,(int)h);
		
		// Clipping keeps the page's drawing inside the white sheet, and the translate puts the
		// page origin at the sheet's corner.
		g2d.setClip(20, 20,(int)w,(int)h);
		g2d.translate(20, 20);
		
		
		int index = page.getPageIndex();
		
		try 
		{
	       		// No PageFormat is supplied; the page index comes from the PagePrinter itself.
	       		page.print(g2d, null,index);
		}
		catch (PrinterException ex) 
		{
			// Errors are logged rather than thrown, so painting finishes with whatever the page
			// managed to draw.
			Dialogs.logError(StringDecoder.decode(errorPrefix) + ex.toString());
		}
		// Moves the origin back to where it was before the page was drawn.
		g2d.translate(-20, -20);
	}
	
	public void setPage(PagePrinter printer)
	{
		page = printer;
	}
}
