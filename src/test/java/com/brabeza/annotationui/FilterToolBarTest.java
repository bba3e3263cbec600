/*
 * Tests the filter toolbar on a frame opened with a small project of three resources in two groups
 * and two top-level records, the first with two children. Choosing entries in the resource and
 * level boxes narrows the table, which is read back by record name, and index 0 of each box clears
 * just that box's criterion. Further tests round-trip criteria through their string form, check
 * the calendar quarter and truncation helpers, and show that while the program is locked a choice
 * gives a warning and filters nothing.
 */
package com.brabeza.annotationui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

import com.brabeza.ConditionType;
import com.brabeza.Criterion;
import com.brabeza.FilterManager;
import com.brabeza.Ledger;

public class FilterToolBarTest {
    /**
     * Ann works on Build and Design, Bob on Design and Test, Cy only on Ship. Cy shares group Dev
     * with Ann, so the Dev entry covers Build, Design and Ship but not Test.
     */
    private static final String XML = "<project name=\"F\">"
            + "<resource name=\"Ann\" group=\"Dev\"/><resource name=\"Bob\" group=\"Ops\"/><resource name=\"Cy\" group=\"Dev\"/>"
            + "<record name=\"Build\" start=\"2026-01-05\" finish=\"2026-01-09\" resources=\"Ann\">"
            + "<record name=\"Design\" start=\"2026-01-05\" finish=\"2026-01-06\" resources=\"Bob, Ann\"/>"
            + "<record name=\"Test\" start=\"2026-01-07\" finish=\"2026-01-09\" resources=\"Bob\"/>"
            + "</record>"
            + "<record name=\"Ship\" start=\"2026-02-01\" finish=\"2026-02-03\" resources=\"Cy\"/>"
            + "</project>";

    /**
     * Collects column 1 of every visible row, the record name, so the assertions compare both
     * content and order.
     */
    private static List<String> names(SPVFrame frame) {
        List<String> names = new ArrayList<String>();
        for (int row = 0; row < frame.table.getRowCount(); row++) {
            names.add((String) frame.table.getValueAt(row, 1));
        }
        return names;
    }

    @Test
    public void resourceAndLevelNarrowTheTableAndTheFirstEntriesShowAllAgain() throws Exception {
        SPVFrame frame = TestSupport.openFrame(XML);
        FilterToolBar bar = frame.filterToolBar;
        assertEquals(4, bar.getLevelCombo().getItemCount());
        // With no filter only the top-level records are listed; the children stay collapsed.
        assertEquals(Arrays.asList("Build", "Ship"), names(frame));
        bar.getResourceCombo().setSelectedItem("Ann");
        // Ann matches Build directly and the child Design as a co-resource, while Test (Bob only)
        // and Ship (Cy) drop out.
        assertEquals(Arrays.asList("Build", "Design"), names(frame));
        bar.getLevelCombo().setSelectedItem("1");
        // Level 1 keeps only the top-level match, so Design goes while the resource filter still
        // applies.
        assertEquals(Arrays.asList("Build"), names(frame));
        bar.getLevelCombo().setSelectedIndex(0);
        // Clearing the level restores Design, which shows the resource criterion was kept.
        assertEquals(Arrays.asList("Build", "Design"), names(frame));
        bar.getResourceCombo().setSelectedIndex(0);
        assertEquals(Arrays.asList("Build", "Ship"), names(frame));
    }

    @Test
    public void aGroupEntryMatchesTheRecordsOfItsResources() throws Exception {
        SPVFrame frame = TestSupport.openFrame(XML);
        // The group is chosen by its box entry " Dev", with the leading space.
        frame.filterToolBar.getResourceCombo().setSelectedItem(" Dev");
        assertEquals(Arrays.asList("Build", "Design", "Ship"), names(frame));
    }

    @Test
    public void criteriaStringsReadBackToTheSameCriteria() {
        // A manager with a null argument is enough to build and parse criteria strings.
        FilterManager manager = new FilterManager(null);
        Date from = new GregorianCalendar(2026, Calendar.MARCH, 1).getTime();
        Date to = new GregorianCalendar(2026, Calendar.MARCH, 31).getTime();
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        criteria.add(new Criterion(4, ConditionType.IN_LIST, "open", null, true));
        criteria.add(new Criterion(8, ConditionType.WITHIN, 0, 1, true));
        criteria.addAll(Criterion.dateRange(from, to, false));
        String text = manager.buildCriteriaString(criteria);
        LinkedList<Criterion> read = Criterion.parseCriteria(text, false, manager);
        // Building the string again from the parsed list must give the same text, so the parse
        // kept everything the string encodes.
        assertEquals(text, manager.buildCriteriaString(read));

        Ledger record = new Ledger(1);
        record.set(4, "open");
        record.set(2, new GregorianCalendar(2026, Calendar.JANUARY, 5).getTime());
        record.set(3, new GregorianCalendar(2026, Calendar.FEBRUARY, 28).getTime());
        // Every parsed criterion accepts this record: field 4 is in the list, field 8 is unset,
        // and both of its dates fall before the range.
        for (Criterion criterion : read) {
            assertTrue(criterion.toString(), criterion.matches(record));
        }
        record.set(8, 2);
        record.set(3, from);
        // Field 8 set to 2 lies outside 0..1, so the second criterion now rejects the record.
        assertFalse(read.get(1).matches(record));
        // Field 3 moved onto the range start makes the first date criterion reject it.
        assertFalse(read.get(2).matches(record));
    }

    @Test
    public void quartersAndTruncationAndTheAllDatesBranch() {
        // Months fall into quarters of three: January and March both give 1, April starts quarter
        // 2, December is in 4.
        assertEquals(1, CalendarUtils.quarterOf(Calendar.JANUARY));
        assertEquals(1, CalendarUtils.quarterOf(Calendar.MARCH));
        assertEquals(2, CalendarUtils.quarterOf(Calendar.APRIL));
        assertEquals(4, CalendarUtils.quarterOf(Calendar.DECEMBER));
        GregorianCalendar day = new GregorianCalendar(2026, Calendar.MAY, 15, 13, 45, 10);
        // truncate with false drops the time of day; with true it also goes back to the first day
        // of the month.
        CalendarUtils.truncate(day, false);
        assertEquals(new GregorianCalendar(2026, Calendar.MAY, 15).getTime(), day.getTime());
        CalendarUtils.truncate(day, true);
        assertEquals(new GregorianCalendar(2026, Calendar.MAY, 1).getTime(), day.getTime());

        // the date labels are blank, so the first branch (all dates) is taken after the ranges are made
        FilterToolBar bar = new FilterToolBar("f", (b, toolBar) -> { }, (SPVTable) null);
        bar.applyDateFilter("", new GregorianCalendar(2026, Calendar.MAY, 15));
        // After the all-dates branch the helper accepts a record with no fields set.
        assertTrue(bar.helper.accepts(new Ledger(1)));
    }

    @Test
    public void whileLockedAChoiceWarnsAndFiltersNothing() throws Exception {
        SPVFrame frame = TestSupport.openFrame(XML);
        TestSupport.autoCloseDialogs();
        int before = TestSupport.closedDialogs();
        // locked is a static flag, so the finally block must clear it or later tests would stay
        // locked.
        ButtonFactory.locked = true;
        try {
            frame.filterToolBar.getResourceCombo().setSelectedItem("Bob");
            frame.filterToolBar.getLevelCombo().setSelectedItem("1");
        } finally {
            ButtonFactory.locked = false;
        }
        // Each of the two choices showed one warning, which autoCloseDialogs then closed.
        assertEquals(before + 2, TestSupport.closedDialogs());
        assertEquals(Arrays.asList("Build", "Ship"), names(frame));
        // The filter's resource slot stays empty, so the refused choice was never stored.
        assertEquals("", frame.filterToolBar.getCurrentFilter().getValues().get(FilterField.RESOURCE.ordinal()));
    }
}
