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

    final ResultSet owner;    


    public RecordTableModel(ResultSet owner)
    {
            this.owner = owner;
    }


    public int getRowCount()
    {
        return ResultSet.getRecords(owner).size();
    }

    public int getColumnCount()
    {
        return 5;
    }


    public Object getValueAt(int rowIndex, int columnIndex)
    {
        
        Ledger data = null;
        Object result; 
        
        switch(columnIndex)
        {
            case 0:
                result = owner.selected[rowIndex];              
                break;
                
            case 1:
                
                data = (Ledger) ResultSet.getRecords(owner).get(rowIndex);
                result = data.get(181) + separator;
                break;
                
            case 2:
                data = (Ledger) ResultSet.getRecords(owner).get(rowIndex);
                
                int depth = (Integer) data.get(8);
                StringBuffer sb = new StringBuffer();
                for (int i = 0 ; i < depth ; i++) 
                {
                    sb = sb.append(separator).append(separator);
                    if(ResultStore.updatesEnabled) 
                    {
                        return sb;
                    }
                }
                
                sb=sb.append(data.get(1).toString());
                result = sb;
                break;
                
            case 3:
                result = DateFormatter.format((Date) ((Ledger)ResultSet.getRecords(owner).get(rowIndex)).get(2));
                break;
                
            case 4:
                result = DateFormatter.format((Date) ((Ledger)ResultSet.getRecords(owner).get(rowIndex)).get(3));
                break;
         
            default:
                return "";               
        }
        
        return result;
    }

    
    @Override
    public void setValueAt(Object aValue, int row, int column)
    {     
         
        if (column == 0)
        {
               owner.selected[row] = (Boolean) aValue;
               this.fireTableCellUpdated(row, column);
               ResultSet.setEntries(owner, ResultSet.getEntries(owner));
               ResultStore.getInstance().store(ResultSet.getEntries(owner), false);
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
                return Boolean.class;
        }
        return super.getColumnClass(column);
    }
}
