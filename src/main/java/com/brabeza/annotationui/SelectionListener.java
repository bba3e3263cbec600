/*
 * Reacts to a choice in a print-settings list by filling PrintSettingsDialog's range-count field
 * with either the range count or the single count. Only selection events matter. The owner
 * reference is kept, but the field and the counts come from static accessors.
 */
package com.brabeza.annotationui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SelectionListener implements ItemListener
{
    final PrintSettingsDialog owner;
    private static final String  targetItem;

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
                case 0: mask = 71; break;
                case 1: mask = 80; break;
                case 2: mask = 85; break;
                case 3: mask = 27; break;
                default: mask = 17; break;
            }
            chars[i] ^= mask;
            i++;
        }
        targetItem = new String(chars).intern();
    }

    SelectionListener(PrintSettingsDialog owner)
    {
            this.owner = owner;

    }

    public void itemStateChanged(ItemEvent e)
    {

    	// A list also fires a DESELECTED event for the old item; only the newly selected item is
    	// handled.
    	if(e.getStateChange() ==ItemEvent.SELECTED)
    	{	
			// Items must be Strings, or this cast throws.
			String value = (String)(e.getItem());
			if(value.equals(StringDecoder.decode(targetItem)))
			{
				PrintSettingsDialog.getRangeCountField().setText(Integer.toString(PrintSettingsDialog.getRangeCount()));
				// With Settings.rangeOnly false the range count stays. When it is true, control
				// falls through and the single count below replaces it.
				if(Settings.rangeOnly==false)	return;
			}
			
			// Any other item shows the single count.
			PrintSettingsDialog.getRangeCountField().setText(Integer.toString(PrintSettingsDialog.getSingleCount()));	
		}
    }
}
