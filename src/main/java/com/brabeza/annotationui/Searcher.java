package com.brabeza.annotationui;

import java.util.Date;
import java.util.Vector;

import com.brabeza.Ledger;
import com.brabeza.Project;

// Finds the records of a document by name, by notes or by a date they span.
class Searcher {
    static final String[] TYPES = {"Name", "Notes", "Date"};

    Vector search(String text, int type, DateFormatter formatter, Project document) {
        Vector found = new Vector();
        String lower = text.toLowerCase();
        Date date = type == 2 ? formatter.parse(text) : null;
        for (Ledger record : document.getAllRecords()) {
            boolean match;
            if (type == 2)
                match = date != null && new DateRange(date, DateUnit.DAY).overlaps((Date) record.get(2), (Date) record.get(3));
            else
                match = String.valueOf(record.get(type == 1 ? 6 : 1)).toLowerCase().contains(lower);
            if (match)
                found.add(record);
        }
        return found;
    }
}
