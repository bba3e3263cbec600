/*
 * Shows the records of a ResultSet as a five-column table. Column 0 is a tick box from the set's
 * selected array, column 1 a field with a separator appended, column 2 a name indented by a depth
 * value, and columns 3 and 4 formatted dates. Rows come from ResultSet.getRecords on every call,
 * so the table follows the current list. Ticking a box writes back to the selection array and
 * stores the entries through ResultStore.
 */
package com.brabeza.annotationui;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Ledger;

public class RecordTableModel extends AbstractTableModel
{
    private static final String separator;

    // XOR with a repeating five-value mask
    static
    {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0: mask = 106; break;
                case 1: mask = 79; break;
                case 2: mask = 100; break;
                case 3: mask = 120; break;
                default: mask = 49; break;
            }
            chars[i] ^= mask;
        }
        separator = new String(chars).intern();
    }

    /**
     * Shared with the caller; selected must hold at least as many entries as getRecords has rows.
     */
    final ResultSet results;    


    public RecordTableModel(ResultSet results)
    {
            this.results = results;
    }


    public int getRowCount()
    {
        // The row count follows the current size of the record list on each call.
        return ResultSet.getRecords(results).size();
    }

    public int getColumnCount()
    {
        return 5;
    }


    public Object getValueAt(int rowIndex, int columnIndex)
    {
        
        Ledger record = null;
        Object result; 
        
        switch(columnIndex)
        {
            case 0:
                result = results.selected[rowIndex];              
                break;
                
            case 1:
                
                record = (Ledger) ResultSet.getRecords(results).get(rowIndex);
                // Field 181 of the record, followed by the separator built in the static block.
                result = record.get(181) + separator;
                break;
                
            case 2:
                record = (Ledger) ResultSet.getRecords(results).get(rowIndex);
                
                // Field 8 must be an Integer. Each level adds two separators, so depth 3 puts six
                // separators before field 1's text.
                int depth = (Integer) record.get(8);
                StringBuffer sb = new StringBuffer();
                for (int i = 0 ; i < depth ; i++) 
                {
                    sb = sb.append(separator).append(separator);
                    if(ResultStore.updatesEnabled) 
                    {
                        return sb;
                    }
                }
                
                sb=sb.append(record.get(1).toString());
                // The StringBuffer itself is returned, and the table renders it through toString.
                result = sb;
                break;
                
            case 3:
                // Fields 2 and 3 must hold Dates, which DateFormatter turns into text.
                result = DateFormatter.format((Date) ((Ledger)ResultSet.getRecords(results).get(rowIndex)).get(2));
                break;
                
            case 4:
                result = DateFormatter.format((Date) ((Ledger)ResultSet.getRecords(results).get(rowIndex)).get(3));
                break;
         
            default:
                // Only indexes outside 0 to 4 reach this branch, and they get an empty string.
                return "";               
        }
        
        return result;
    }

    
    @Override
    public void setValueAt(Object aValue, int row, int column)
    {     
         
        if (column == 0)
        {
               // The cast matches the Boolean class that getColumnClass reports for this column.
               results.selected[row] = (Boolean) aValue;
               // Notifies listeners first, so the view redraws the tick before the entries are
               // stored.
               this.fireTableCellUpdated(row, column);
               ResultSet.setEntries(results, ResultSet.getEntries(results));
               // Storing the entries keeps the tick beyond this table, through ResultStore.
               ResultStore.getInstance().store(ResultSet.getEntries(results), false);
        }
    }

    
    // the tick box is the one column the user changes
    @Override
    public boolean isCellEditable(int row, int column)
    {
        return column == 0;
    }

    
    @Override
    public Class getColumnClass(int column)
    {   
        if (column == 0)
        {
                // Boolean makes JTable render and edit column 0 as a check box.
                return Boolean.class;
        }
        // The other columns fall back to Object, as AbstractTableModel reports.
        return super.getColumnClass(column);
    }
}
