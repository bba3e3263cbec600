package com.brabeza.annotationui;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Amount;
import com.brabeza.Ledger;

// One step of the transaction panel on a record: an add step (date, amount or end date) is
// recorded among the record's entries; an edit step (count or limit) changes the entry at the
// reference date, a remove step (new date or adjustment) takes that entry off the record.
public class Transaction {
    /**
     * An add step is stored as this object itself, so its fields are the entry's fields.
     */
    private Ledger ledger;
    private String note;
    private Date date;
    private Date endDate;
    private Date referenceDate;
    private Date newDate;
    private Integer count;
    private Amount amount;
    private Amount limit;
    private Amount adjustment;

    public void setLedger(Ledger ledger) {
        this.ledger = ledger;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setReferenceDate(Date referenceDate) {
        this.referenceDate = referenceDate;
    }

    public void setNewDate(Date newDate) {
        this.newDate = newDate;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public void setLimit(Amount limit) {
        this.limit = limit;
    }

    public void setAdjustment(Amount adjustment) {
        this.adjustment = adjustment;
    }

    // the error texts, empty on success
    public ArrayList<String> applyTo(Ledger record) {
        // Without a record nothing is changed, and this one error is returned.
        ArrayList<String> errors = new ArrayList<String>();
        if (record == null) {
            errors.add("No record selected.");
            return errors;
        }
        // An add step: this object becomes one of the record's entries, with no check for an entry
        // already on the same date.
        if (referenceDate == null) {
            record.getEntries().add(this);
            return errors;
        }
        Transaction entry = null;
        // Only Transaction entries are compared, by their own date. There is no break, so when
        // several share the reference date the last one is used.
        for (Object o : record.getEntries()) {
            if (o instanceof Transaction && referenceDate.equals(((Transaction) o).date))
                entry = (Transaction) o;
        }
        if (entry == null) {
            errors.add("No entry on " + DateFormatter.format(referenceDate) + ".");
        } else if (newDate != null || adjustment != null) {
            record.getEntries().remove(entry);
        } else {
            // Only the values that were set overwrite the entry; count is an Integer so that an
            // unset count stays null.
            if (count != null)
                entry.count = count;
            if (limit != null)
                entry.limit = limit;
        }
        return errors;
    }

    public String describe() {
        // This uses the same test as applyTo, so the text names the same kind of step that applyTo
        // takes.
        if (referenceDate != null)
            return DateFormatter.format(referenceDate) + (newDate != null || adjustment != null ? " removed" : " changed");
        return DateFormatter.format(date) + (amount != null ? " " + amount : "") + (endDate != null ? " - " + DateFormatter.format(endDate) : "");
    }
}
