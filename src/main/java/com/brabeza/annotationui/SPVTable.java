/*
 * Shows the document's records in a read-only table that acts as an outline. refresh rebuilds the
 * row list from the record tree, the set of expanded record ids and the toolbar's filter, then
 * tells the model. When the filter rejects at least one record, the rows are the flat list of
 * accepted records at every depth; otherwise only the children of expanded records appear.
 */
package com.brabeza.annotationui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Ledger;

// The records of the open document as an outline: expanded records show their children.
// While the filter turns records away, the rows are every record it lets through.
public class SPVTable extends JTable {
    static final String[] COLUMNS = {"No.", "Name", "Start", "Finish", "Notes", "Link"};
    /**
     * Each entry is the record field read for the column with the same index in COLUMNS.
     */
    private static final int[] FIELDS = {181, 1, 2, 3, 6, 186};
    private List<Ledger> records = new ArrayList<Ledger>();
    private final List<Ledger> rows = new ArrayList<Ledger>();
    private final Set<Integer> expanded = new HashSet<Integer>();
    FilterToolBar filterBar = null;
    private final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public Class<?> getColumnClass(int column) {
            // The Start and Finish columns are typed as Date so that the date renderer formats
            // them.
            return column == 2 || column == 3 ? Date.class : Object.class;
        }

        public Object getValueAt(int row, int column) {
            return rows.get(row).get(FIELDS[column]);
        }
    };

    public SPVTable() {
        setModel(model);
        getTableHeader().setReorderingAllowed(false);
        setDefaultRenderer(Date.class, new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
                return super.getTableCellRendererComponent(t, DateFormatter.format((Date) v), s, f, r, c);
            }
        });
        getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
                // Field 8 of the record gives the indent depth, at four spaces per level; for
                // example, depth 2 puts eight spaces before the name. r is a view row, looked up
                // directly in rows.
                return super.getTableCellRendererComponent(t, "    ".repeat((Integer) getLedger(r).get(8)) + v, s, f, r, c);
            }
        });
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    void setRecords(List<Ledger> records) {
        this.records = records;
        expanded.clear();
        refresh();
    }

    // lays the rows out anew from the records, the expanded ones and the filter
    void refresh() {
        List<Ledger> all = new ArrayList<Ledger>();
        collect(records, all, true);
        List<Ledger> accepted = new ArrayList<Ledger>();
        for (Ledger record : all) {
            if (accepts(record))
                accepted.add(record);
        }
        rows.clear();
        // For example, with 10 records in the tree and 7 accepted, the table shows those 7 flat;
        // if all 10 are accepted, it shows the outline by expansion.
        if (accepted.size() < all.size())
            rows.addAll(accepted);
        else
            collect(records, rows, false);
        model.fireTableDataChanged();
    }

    private boolean accepts(Ledger record) {
        // With no toolbar attached, every record passes.
        return filterBar == null || filterBar.helper.accepts(record);
    }

    private void collect(List<Ledger> list, List<Ledger> into, boolean all) {
        for (Ledger record : list) {
            into.add(record);
            // With all set, every child is taken regardless of expansion; otherwise only the
            // children of records whose id is in expanded.
            if (all || expanded.contains(record.getId()))
                collect(record.getChildren(), into, all);
        }
    }

    public int resolveRow(int row) {
        // This maps a view row to a model row for when the table is sorted.
        return convertRowIndexToModel(row);
    }

    public Ledger getLedger(int row) {
        return rows.get(row);
    }

    public void setExpanded(int id, boolean expand) {
        if (expand)
            expanded.add(id);
        else
            expanded.remove(id);
        refresh();
    }

    public Object getCellValue(int row, int column) {
        return getValueAt(row, column);
    }

    // the number of outline levels in the document
    public int getLevelCount() {
        List<Ledger> all = new ArrayList<Ledger>();
        collect(records, all, true);
        int levels = 0;
        for (Ledger record : all)
            levels = Math.max(levels, (Integer) record.get(8) + 1);
        return levels;
    }
}
