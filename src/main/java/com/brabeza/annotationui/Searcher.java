package com.brabeza.annotationui;

import java.util.Date;
import java.util.Vector;

import com.brabeza.Ledger;
import com.brabeza.Project;

// Finds the records of a document by name, by notes or by a date they span.
class Searcher {
    static final String[] TYPES = {"Name", "Notes", "Date"};

    Vector search(String text, int type, DateFormatter formatter, Project document) {
        if (type == 2) {
            Date date = formatter.parse(text);
            // Text that does not parse as a date finds nothing.
            return date == null ? new Vector() : new DateRange(date, DateUnit.DAY).within(document.getAllRecords());
        }
        Vector found = new Vector();
        // Case-insensitive substring match, so empty text matches every record.
        String lower = text.toLowerCase();
        for (Ledger record : document.getAllRecords()) {
            // A missing field reads as the text "null" and can be matched by it.
            if (String.valueOf(record.get(type == 1 ? 6 : 1)).toLowerCase().contains(lower))
                found.add(record);
        }
        return found;
    }
}
