/*
 * Builds a non-floating Swing toolbar with five filter combo boxes (status, type, date, level,
 * resource) and keeps the current choice for each as a criteria string in filterValues, indexed by
 * FilterField ordinal. setCriterion is the common sink: it stores a string and, unless setFilter
 * is running, rebuilds currentCriteria and may queue a FilterRequest and notify the host.
 * applyDateFilter turns a date choice into criteria by computing day, week, month, quarter and
 * year bounds around a reference time. setFilter pushes a FilterSet back into the boxes with the
 * applying flag raised. Filter and resource change events refill the level and resource boxes, and
 * static accessors at the end expose private members to the listener classes.
 */
package com.brabeza.annotationui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.ConditionType;
import com.brabeza.Criterion;
import com.brabeza.FilterManager;
import com.brabeza.Ledger;
import com.brabeza.Resource;

/**
 * Registers itself as both an update and a filter-change listener during buildToolBar, so a
 * constructed toolbar receives onFilterChanged and onResourcesChanged calls.
 */
public class FilterToolBar
        extends JToolBar
        implements UpdateListener, FilterChangeListener {

    // Combo boxes
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    /**
     * Index the date box held before the current choice; a cancelled date dialog reselects it so
     * the box does not stay on the item that opened the dialog.
     */
    private int lastDateIndex;
    /**
     * Besides being returned by isVisible, this decides the date list: the extra day, quarter,
     * year and list choices are added only when it is false.
     */
    private boolean visible = false;
    FilterHelper helper;
    /**
     * Starts as a single IS_ANY_VALUE criterion on field 0; setCriterion falls back to it whenever
     * it is handed null, and refreshValues builds every slot from it.
     */
    LinkedList<Criterion> entries = null;
    SavedFilter currentFilter = null;
    FilterSet currentCriteria = null;
    /**
     * Raised only for the duration of setFilter, so setCriterion stores values without rebuilding
     * currentCriteria or sending a request.
     */
    private boolean applying = false;
    /**
     * Set only by the second constructor; onFilterChanged reads the level count from it, and while
     * it is null the level box is not refilled on filter changes.
     */
    private SPVTable refreshSource = null;
    /**
     * True only while an event handler refills a box; listener classes read it through
     * isEventInProgress.
     */
    private boolean eventInProgress = false;
    private ToolBarHost parent = null;
    /**
     * Static, so one setting affects every toolbar; when true several loops here stop after their
     * first step.
     */
    public static boolean forceFlag;

    /**
     * Uses the caller's visibility flag and no refresh source, so level refills from filter events
     * are skipped.
     */
    public FilterToolBar(String name, ToolBarHost parent, boolean visible) {
        super(name);
        lastDateIndex = 0;
        this.visible = visible;
        buildToolBar(parent);
    }

    /**
     * Always visible, so only the short date list is offered; keeps the caller as the source of
     * the level count.
     */
    public FilterToolBar(String name, ToolBarHost parent, SPVTable caller) {
        super(name);
        lastDateIndex = 0;
        this.visible = true;
        refreshSource = caller;
        buildToolBar(parent);
    }

    /**
     * Null entries means use the field list; the criteria string built by the filter manager
     * replaces the slot for which, e.g. FilterField.DATE writes the DATE slot.
     */
    private void setCriterion(FilterField which, LinkedList<Criterion> entries) {
        if (null == entries) {
            entries = this.entries;
        }
        String criteria = SPVFrame.getFilterManager().buildCriteriaString(entries);
        filterValues.set(which.ordinal(), criteria);
        if (!applying) {
            currentCriteria = new FilterSet(currentCriteria.getName(), filterValues);
            // A request is queued only when connected and the project is not editable; only then
            // is the host told to update, with false and this toolbar.
            if (SPVFrame.isConnected() && !ProjectAccess.isEditable()) {
                FilterRequest request = new FilterRequest(Session.getCurrent().getModel().getId(),
                        new FilterSet(currentCriteria.getName(), filterValues));
                SPVFrame.addRequest(request);
                parent.update(false, this);
            }
        }
    }

    /**
     * Order matters: filterValues must exist and hold five defaults before currentCriteria is
     * built from it, and action listeners are attached only after every box holds its initial
     * items.
     */
    public void buildToolBar(ToolBarHost parent) {
        // create the combo boxes with labels
        ListenerRegistry.getInstance().register(this);
        this.parent = parent;
        setFloatable(false);
        add(new JLabel(StringDecoder.decode(labelKeys[2])));
        addSeparator();
        helper = new FilterHelper(this);
        // The capacity is only a hint; resetFilterValues adds the five slots, and since
        // setCriterion and setFilter index by FilterField ordinal, that add order is what each
        // slot means.
        filterValues = new ArrayList<String>(FilterField.values().length);
        resetFilterValues();
        currentCriteria = new FilterSet("", filterValues);

        // *** Status Filter ***
        Vector<String> choices = new Vector<String>();
        choices.addElement(STATUS_ALL);
        choices.addElement(STATUS_OPTION_3);
        choices.addElement(STATUS_OPTION_4);
        choices.addElement(STATUS_OPTION_2);
        choices.addElement(STATUS_OPTION_1);
        choices.addElement(STATUS_OPTION_7);
        choices.addElement(STATUS_OPTION_6);
        choices.addElement(STATUS_OPTION_5);
        statusBox = new JComboBox<String>(choices);
        // Capping the maximum at the preferred size stops the toolbar layout from stretching the
        // box.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        // *** Type Filter ***
        choices = new Vector<String>();
        choices.addElement(TYPE_ALL);
        choices.addElement(TYPE_OPTION_1);
        choices.addElement(TYPE_OPTION_2);
        choices.addElement(TYPE_OPTION_3);
        typeBox = new JComboBox<String>(choices);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        // *** Date Filter ***
        Vector<String> dateChoices = new Vector<String>();
        dateChoices.addElement(DATE_ALL);
        dateChoices.addElement(DATE_DAY_LIST);
        dateChoices.addElement(DATE_CUSTOM_RANGE);
        dateChoices.addElement(DATE_WEEK);
        dateChoices.addElement(DATE_WEEK_EXCL);
        dateChoices.addElement(DATE_MONTH);
        dateChoices.addElement(DATE_MONTH_EXCL);
        dateChoices.addElement(DATE_SPECIFIC);
        dateChoices.addElement(DATE_PERIOD_1);
        dateChoices.addElement(DATE_PERIOD_2);
        dateChoices.addElement(DATE_PERIOD_3);
        dateChoices.addElement(DATE_PERIOD_4);
        dateChoices.addElement(DATE_PERIOD_5);
        // Toolbars made by the second constructor never list these choices, so their branches in
        // applyDateFilter are reached there only through an explicit dateFilter argument.
        if (!visible) {
            dateChoices.addElement(DATE_DAY);
            dateChoices.addElement(DATE_DAY_EXCL);
            dateChoices.addElement(DATE_QUARTER);
            dateChoices.addElement(DATE_QUARTER_EXCL);
            dateChoices.addElement(DATE_YEAR);
            dateChoices.addElement(DATE_YEAR_EXCL);
            dateChoices.addElement(DATE_WEEK_LIST);
            dateChoices.addElement(DATE_MONTH_LIST);
            dateChoices.addElement(DATE_QUARTER_LIST);
            dateChoices.addElement(DATE_YEAR_LIST);
        }
        dateBox = new JComboBox<String>(dateChoices);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();
        entries = new LinkedList<Criterion>();
        // Reset on every build to one IS_ANY_VALUE criterion, the fallback used by setCriterion.
        entries.add(new Criterion(0, ConditionType.IS_ANY_VALUE, null, null, true));

        // *** Levels Filter ***
        Vector levelChoices = new Vector<String>();
        levelChoices.addElement(LEVEL_ALL);
        levelChoices.addElement(LEVEL_NONE);
        levelBox = new JComboBox(levelChoices);
        // Same preferred-size cap as the other boxes, written out as width and height.
        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(),
                (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);
        addSeparator();

        // *** Resources Filter ***
        Vector resourceChoices = new Vector<String>();
        resourceChoices.addElement(RESOURCE_ALL);
        resourceBox = new JComboBox(resourceChoices);
        // The resource box is capped at 200 pixels wide so long resource or group names do not
        // widen the toolbar; height stays at the preferred value.
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);
        addSeparator();

        // *** Add listeners ***
        statusBox.addActionListener(new StatusListener(this, STATUS_ALL));
        typeBox.addActionListener(new TypeListener(this, TYPE_ALL));
        dateBox.addActionListener(new DateListener(this, DATE_ALL));
        installLevelListener();
        installResourceListener();
        // Each build flips SPVFrame.toolBarPending while forceFlag is set, so two builds restore
        // its value.
        if (FilterToolBar.forceFlag) {
            SPVFrame.toolBarPending = !SPVFrame.toolBarPending;
        }
    }

    /**
     * Kept so a later install can remove the previous listener.
     */
    private Action levelListener = null;
    /**
     * Removing the stored listener first means repeated calls leave exactly one LevelListener on
     * the box.
     */
    private void installLevelListener() {
        if (levelListener != null) {
            levelBox.removeActionListener(levelListener);
        }
        LevelListener listener = new LevelListener(this);
        levelListener = listener;
        levelBox.addActionListener(listener);
    }

    private Action resourceListener = null;
    /**
     * Same replace-then-add pattern as installLevelListener, for the resource box.
     */
    private void installResourceListener() {
        if (resourceListener != null) {
            resourceBox.removeActionListener(resourceListener);
        }
        ResourceListener listener = new ResourceListener(this);
        resourceListener = listener;
        resourceBox.addActionListener(listener);
    }

    /**
     * Shows the warning when locked, then asks ButtonFactory again for the result.
     */
    private boolean isRestricted() {
        if (ButtonFactory.isLocked()) {
            Dialogs.showWarning(10, FilterToolBar.labelKeys[3]);
        }
        return ButtonFactory.isLocked();
    }

    /**
     * An empty dateFilter means the current date box selection is used; a non-null date becomes
     * the reference time with inclusive left true.
     */
    public void applyDateFilter(String dateFilter, GregorianCalendar date) {
        String range;
        if (!dateFilter.equals("")) {
            range = dateFilter;
        } else {
            range = (String) dateBox.getSelectedItem();
        }

        // ###### Date range filter handling ######
        // First, figure out today's date/time parameters
        GregorianCalendar now = new GregorianCalendar();
        boolean inclusive = true;
        if (date == null) {
            now.setTimeInMillis(System.currentTimeMillis());
            inclusive = !FilterToolBar.forceFlag;
            if (FilterToolBar.forceFlag) {
                now.setTimeInMillis(date.getTimeInMillis());
                inclusive = true;
            }
        } else {
            now.setTimeInMillis(date.getTimeInMillis());
        }

        // end is start plus one day minus one second, so if start falls at midnight end is
        // 23:59:59 of the same day.
        GregorianCalendar start = (GregorianCalendar) now.clone();
        CalendarUtils.truncate(start, false);
        GregorianCalendar end = (GregorianCalendar) start.clone();
        CalendarUtils.truncate(end, false);
        end.add(Calendar.DAY_OF_YEAR, 1);
        end.add(Calendar.SECOND, -1);

        now.setFirstDayOfWeek(SPVFrame.getFilterManager().getWeekStart());
        // Days since the configured week start, 0 to 6; with Monday (2) as start, Wednesday (4)
        // gives (4-2+7)%7 = 2 and Sunday (1) gives 6, the +7 keeping the value non-negative before
        // the modulo.
        int weekday = (now.get(Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar weekStart = (GregorianCalendar) now.clone();
        weekStart.add(Calendar.DATE, -weekday);
        CalendarUtils.truncate(weekStart, false);
        // Week end is week start plus seven days minus one second.
        GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
        weekEnd.add(Calendar.DATE, 7);
        weekEnd.add(Calendar.SECOND, -1);
        GregorianCalendar monthStart = (GregorianCalendar) now.clone();
        CalendarUtils.truncate(monthStart, true);
        // Month end is month start plus one month minus one second, which follows the month's real
        // length.
        GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);

        int quarterNum = CalendarUtils.quarterOf(now.get(Calendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar) now.clone();
        // Maps the quarter number to its first month, 3*q-3; for q = 2 this is month 3, Calendar's
        // zero-based April.
        quarterStart.set(Calendar.MONTH, 3 * quarterNum - 3);
        CalendarUtils.truncate(quarterStart, true);
        GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);

        GregorianCalendar yearStart = (GregorianCalendar) now.clone();
        CalendarUtils.truncate(yearStart, true);
        // Forces the AD era on the year start after truncation.
        yearStart.set(Calendar.ERA, GregorianCalendar.AD);
        GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        // Shadows the field; any path that leaves it null reaches setCriterion, which then uses
        // the field's IS_ANY_VALUE list.
        LinkedList<Criterion> entries = null;
        // Now set the criterion
        if (range.equals(DATE_ALL) && !FilterToolBar.forceFlag) {
            entries = null;
            lastDateIndex = dateBox.getSelectedIndex();
            setCriterion(FilterField.DATE, entries);
            return;
        } else if (range.equals(DATE_CUSTOM_RANGE)) {
            // Any dialog result other than 1 reselects the previous index and returns without
            // changing the filter.
            RangeDialog.show(SPVFrame.mainWindow);
            if (RangeDialog.getResult() == 1) {
                entries = Criterion.customRange(RangeDialog.getStart(), RangeDialog.getEnd());
            } else {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
        } else if (range.equals(DATE_DAY)) {
            // Each plain range branch picks dateRange with true when inclusive, otherwise
            // dateRangeOf with 2; the EXCL branches below pass false and 3 instead.
            if (inclusive) {
                entries = Criterion.dateRange(start.getTime(), end.getTime(), true);
            } else {
                entries = Criterion.dateRangeOf(2, start.getTime(), end.getTime());
            }
        } else if (range.equals(DATE_WEEK)) {
            if (inclusive) {
                entries = Criterion.dateRange(weekStart.getTime(), weekEnd.getTime(), true);
            } else {
                entries = Criterion.dateRangeOf(2, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (range.equals(DATE_MONTH)) {
            if (inclusive) {
                entries = Criterion.dateRange(monthStart.getTime(), monthEnd.getTime(), true);
            } else {
                entries = Criterion.dateRangeOf(2, monthStart.getTime(), monthEnd.getTime());
            }
        } else if (range.equals(DATE_QUARTER)) {
            if (inclusive) {
                entries = Criterion.dateRange(quarterStart.getTime(), quarterEnd.getTime(), true);
            } else {
                entries = Criterion.dateRangeOf(2, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (range.equals(DATE_YEAR)) {
            if (inclusive) {
                entries = Criterion.dateRange(yearStart.getTime(), yearEnd.getTime(), true);
            } else {
                entries = Criterion.dateRangeOf(2, yearStart.getTime(), yearEnd.getTime());
            }
        } else if (range.equals(DATE_DAY_EXCL)) {
            if (inclusive) {
                entries = Criterion.dateRange(start.getTime(), end.getTime(), false);
            } else {
                entries = Criterion.dateRangeOf(3, start.getTime(), end.getTime());
            }
        } else if (range.equals(DATE_WEEK_EXCL)) {
            if (inclusive) {
                entries = Criterion.dateRange(weekStart.getTime(), weekEnd.getTime(), false);
            } else {
                entries = Criterion.dateRangeOf(3, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (range.equals(DATE_MONTH_EXCL)) {
            if (inclusive) {
                entries = Criterion.dateRange(monthStart.getTime(), monthEnd.getTime(), false);
            } else {
                entries = Criterion.dateRangeOf(3, monthStart.getTime(), monthEnd.getTime());
            }
        } else if (range.equals(DATE_QUARTER_EXCL)) {
            if (inclusive) {
                entries = Criterion.dateRange(quarterStart.getTime(), quarterEnd.getTime(), false);
            } else {
                entries = Criterion.dateRangeOf(3, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (range.equals(DATE_YEAR_EXCL)) {
            if (inclusive) {
                entries = Criterion.dateRange(yearStart.getTime(), yearEnd.getTime(), false);
            } else {
                entries = Criterion.dateRangeOf(3, yearStart.getTime(), yearEnd.getTime());
            }
        } else if (range.equals(DATE_DAY_LIST)) {
            if (inclusive) {
                entries = Criterion.listInclusive(start.getTime(), end.getTime());
            } else {
                entries = Criterion.listExclusive(start.getTime(), end.getTime());
            }
        } else if (range.equals(DATE_WEEK_LIST)) {
            if (inclusive) {
                entries = Criterion.listInclusive(weekStart.getTime(), weekEnd.getTime());
            } else {
                entries = Criterion.listExclusive(weekStart.getTime(), weekEnd.getTime());
            }
        } else if (range.equals(DATE_MONTH_LIST)) {
            if (inclusive) {
                entries = Criterion.listInclusive(monthStart.getTime(), monthEnd.getTime());
            } else {
                entries = Criterion.listExclusive(monthStart.getTime(), monthEnd.getTime());
            }
        } else if (range.equals(DATE_QUARTER_LIST)) {
            if (inclusive) {
                entries = Criterion.listInclusive(quarterStart.getTime(), quarterEnd.getTime());
            } else {
                entries = Criterion.listExclusive(quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (range.equals(DATE_YEAR_LIST)) {
            if (inclusive) {
                entries = Criterion.listInclusive(yearStart.getTime(), yearEnd.getTime());
            } else {
                entries = Criterion.listExclusive(yearStart.getTime(), yearEnd.getTime());
            }
        } else if (range.equals(DATE_SPECIFIC)) {
            DateDialog.show(SPVFrame.mainWindow, DialogKind.DATE);
            // A result other than 1 restores the previous index and returns; an accepted dialog
            // with a null date leaves entries null.
            if (DateDialog.getResult() != 1) {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
            Date specific = DateDialog.getSelectedDate();
            if (specific != null) {
                entries = Criterion.specificDate(specific);
            }
        } else if (range.equals(DATE_BETWEEN)) {
            // Unlike the custom range branch, a result other than 1 does not restore the index;
            // entries stay null and the fallback criterion is applied.
            RangeDialog.show(SPVFrame.mainWindow);
            if (RangeDialog.getResult() == 1) {
                entries = Criterion.betweenDates(RangeDialog.getStart(), RangeDialog.getEnd());
            }
        } else if (range.equals(DATE_PERIOD_1)) {
            entries = Criterion.period1();
        } else if (range.equals(DATE_PERIOD_2)) {
            entries = Criterion.period2();
        } else if (range.equals(DATE_PERIOD_3)) {
            entries = Criterion.period3();
        } else if (range.equals(DATE_PERIOD_4)) {
            entries = Criterion.period4();
        } else if (range.equals(DATE_PERIOD_5)) {
            entries = Criterion.period5();
        } else if (range.equals(DATE_OTHER)) {
            entries = Criterion.otherPeriod();
        }
        // Recorded only after a choice is applied, so a later cancel returns to it.
        lastDateIndex = dateBox.getSelectedIndex();
        setCriterion(FilterField.DATE, entries);
    }

    public JComboBox getDateCombo() { return dateBox; }
    public JComboBox getLevelCombo() { return levelBox; }
    public JComboBox getResourceCombo() { return resourceBox; }
    public JComboBox getStatusCombo() { return statusBox; }
    public JComboBox getTypeCombo() { return typeBox; }

    /**
     * Returns the constructor's flag, not Swing's showing state.
     */
    @Override
    public boolean isVisible() { return visible; }

    @Override
    public void setEnabled(boolean enabled) {
        Component[] children = this.getComponents();
        for (Component child : children) {
            child.setEnabled(enabled);
            if (FilterToolBar.forceFlag) {
                return;
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * Resets every box to its first item, the "all" entry, and drops the saved filter; applying
     * stays false, so these changes go through the boxes' listeners like user choices.
     */
    public void clearSelections() {
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        currentFilter = null;
    }

    /**
     * Five strings in FilterField order; getFilterValues returns this list itself, so callers see
     * later changes.
     */
    private ArrayList<String> filterValues = null;

    public ArrayList<String> getFilterValues() {
        return filterValues;
    }

    /**
     * Text starting with the decoded labelKeys[0] plus a space, the same prefix
     * populateResourceBox puts on group items, is parsed without the prefix and with true; other
     * text is parsed whole with false.
     */
    private LinkedList<Criterion> parseCriterion(String criterionText) {
        String match = StringDecoder.decode(labelKeys[0]) + " ";
        if (criterionText.startsWith(match)) {
            return Criterion.parseCriteria(criterionText.substring(match.length()), true, SPVFrame.getFilterManager());
        }
        return Criterion.parseCriteria(criterionText, false, SPVFrame.getFilterManager());
    }

    public FilterSet getCurrentFilter() { return currentCriteria; }

    /**
     * Restores the five "all" defaults in slot order.
     */
    private void resetFilterValues() {
        filterValues.clear();
        filterValues.add(STATUS_ALL);
        filterValues.add(TYPE_ALL);
        filterValues.add(DATE_ALL);
        filterValues.add(LEVEL_ALL);
        filterValues.add(RESOURCE_ALL);
    }

    /**
     * Does nothing while FilterGuard is blocked; otherwise adopts the given set and raises
     * applying so the selections below do not send requests.
     */
    public void setFilter(FilterSet entries) {
        if (!FilterGuard.isBlocked()) {
            currentCriteria = entries;
            applying = true;
            // A set whose criteria names include the decoded labelKeys[4] loses its name and gets
            // the toolbar's default values.
            if (currentCriteria.getCriteriaNames().contains(StringDecoder.decode(labelKeys[4]))) {
                currentCriteria.setName("");
                resetFilterValues();
                currentCriteria.setValues(filterValues);
            }
            boolean empty = entries.isEmpty();
            // An empty set resets all boxes to their first item before the value-based selection
            // that follows.
            if (empty) {
                getStatusCombo().setSelectedIndex(0);
                getTypeCombo().setSelectedIndex(0);
                getDateCombo().setSelectedIndex(0);
                getLevelCombo().setSelectedIndex(0);
                getResourceCombo().setSelectedIndex(0);
            }
            // Selects each box by its stored string; a value not in a box leaves that box
            // unchanged, then the values are copied into filterValues.
            if (!empty || FilterToolBar.forceFlag) {
                ArrayList<String> values = entries.getValues();
                getStatusCombo().setSelectedItem(values.get(FilterField.STATUS.ordinal()));
                getTypeCombo().setSelectedItem(values.get(FilterField.TYPE.ordinal()));
                // Set the date criteria
                getDateCombo().setSelectedItem(values.get(FilterField.DATE.ordinal()));
                getLevelCombo().setSelectedItem(values.get(FilterField.LEVEL.ordinal()));
                getResourceCombo().setSelectedItem(values.get(FilterField.RESOURCE.ordinal()));
                this.filterValues.clear();
                this.filterValues.addAll(values);
            }
            applying = false;
        }
    }

    /**
     * Rebuilds every slot from the single field list, so all five hold the same string afterwards.
     */
    public void refreshValues() {
        FilterManager manager = SPVFrame.getFilterManager();
        filterValues.set(FilterField.STATUS.ordinal(), manager.buildCriteriaString(entries));
        filterValues.set(FilterField.TYPE.ordinal(), manager.buildCriteriaString(entries));
        filterValues.set(FilterField.DATE.ordinal(), manager.buildCriteriaString(entries));
        filterValues.set(FilterField.LEVEL.ordinal(), manager.buildCriteriaString(entries));
        filterValues.set(FilterField.RESOURCE.ordinal(), manager.buildCriteriaString(entries));
    }

    /**
     * The level box is refilled before the resource box.
     */
    public void setLevels(int levels) {
        populateLevelBox(levels);
        populateResourceBox();
    }

    /**
     * For levels = 3 the box ends with the two fixed items then "1", "2", "3"; zero or a negative
     * count leaves only the fixed items, and forceFlag stops after "1".
     */
    private void populateLevelBox(int levels) {
        final JComboBox box = getLevelCombo();
        box.removeAllItems();
        box.addItem(LEVEL_ALL);
        box.addItem(LEVEL_NONE);
        int i = 1;
        while (i <= levels) {
            box.addItem(String.valueOf(i));
            i++;
            if (FilterToolBar.forceFlag) {
                break;
            }
        }
    }

    private void populateResourceBox() {
        final LinkedList<Resource> resources;
        // Errors other than running out of memory show the labelKeys[1] message and leave the box
        // as it was.
        try {
            FilterManager filterManager = SPVFrame.getFilterManager();
            resources = filterManager.getResources();
        } catch (OutOfMemoryError oome) {
            throw oome;
        } catch (Exception exc) {
            Dialogs.showError(labelKeys[1]);
            return;
        }
        LinkedList<String> resourceNames = new LinkedList<String>();
        boolean stopped = false;
        // Null and empty names are skipped; when forceFlag stops the loop, the names gathered so
        // far are left unsorted.
        for (Resource resource : resources) {
            String name = resource.getName();
            if (FilterToolBar.forceFlag) {
                stopped = true;
                break;
            }
            if (name != null && name.length() > 0) {
                resourceNames.add(name);
            }
        }
        if (!stopped) {
            Collections.sort(resourceNames);
        }
        final JComboBox box = getResourceCombo();
        box.removeAllItems();
        box.addItem(RESOURCE_ALL);
        // when the loop is cut short, the interrupted name is used as prefix
        String selfPrefix = null;
        // When forceFlag is set, the first name becomes the group prefix instead of a box item.
        for (String name : resourceNames) {
            if (FilterToolBar.forceFlag) {
                selfPrefix = name;
                break;
            }
            box.addItem(name);
        }
        // Otherwise groups get the same prefix parseCriterion strips, so a group named G appears
        // as that prefix followed by G.
        if (selfPrefix == null) {
            selfPrefix = StringDecoder.decode(labelKeys[0]) + " ";
        }
        FilterManager manager = SPVFrame.getFilterManager();
        Set<String> groups = manager.getGroupNames();
        // Group entries follow all resource names, and forceFlag stops after the first group.
        for (String group : groups) {
            box.addItem(selfPrefix + group);
            if (FilterToolBar.forceFlag) {
                break;
            }
        }
    }

    /**
     * Each label is built at class load through xorDecodeChars, xorDecodeString and
     * StringDecoder.decode; the same strings are box items, filterValues entries and the keys
     * applyDateFilter matches with equals.
     */
    public static final String STATUS_ALL = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String TYPE_ALL = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_ALL = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String LEVEL_ALL = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String RESOURCE_ALL = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_WEEK = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_WEEK_EXCL = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_MONTH = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_MONTH_EXCL = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_DAY = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_DAY_EXCL = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_QUARTER = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_QUARTER_EXCL = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_YEAR = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_YEAR_EXCL = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_DAY_LIST = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_WEEK_LIST = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_MONTH_LIST = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_QUARTER_LIST = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_YEAR_LIST = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_CUSTOM_RANGE = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_SPECIFIC = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_BETWEEN = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_PERIOD_1 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_PERIOD_2 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_PERIOD_3 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_PERIOD_4 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_PERIOD_5 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String STATUS_OPTION_1 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String STATUS_OPTION_2 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String STATUS_OPTION_3 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String DATE_OTHER = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String STATUS_OPTION_4 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String STATUS_OPTION_5 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String STATUS_OPTION_6 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String STATUS_OPTION_7 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String TYPE_OPTION_3 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String TYPE_OPTION_1 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String TYPE_OPTION_2 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String EXTRA_OPTION_1 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String EXTRA_OPTION_2 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String EXTRA_OPTION_3 = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));
    public static final String LEVEL_NONE = StringDecoder.decode(xorDecodeString(xorDecodeChars("")));

    /**
     * Unlike the labels above, these are not passed through StringDecoder at load; most uses
     * decode them there, but labelKeys[1] and labelKeys[3] go to the dialogs as they are.
     */
    private static final String[] labelKeys = {
            FilterToolBar.xorDecodeString(FilterToolBar.xorDecodeChars("")),
            FilterToolBar.xorDecodeString(FilterToolBar.xorDecodeChars("")),
            FilterToolBar.xorDecodeString(FilterToolBar.xorDecodeChars("")),
            FilterToolBar.xorDecodeString(FilterToolBar.xorDecodeChars("")),
            FilterToolBar.xorDecodeString(FilterToolBar.xorDecodeChars("")),
    };

    /**
     * Only input of exactly one character is changed, by XOR with 0x55 in place.
     */
    private static char[] xorDecodeChars(String str) {
        char[] charResult = str.toCharArray();
        int len;
        // longer or empty input is returned as is
        do {
            len = charResult.length;
            if (len != 1) {
                return charResult;
            }
        } while (len == 0);
        charResult[0] ^= 0x55;
        return charResult;
    }

    /**
     * Works in place on the given array: index i is XORed with one of five keys chosen by i % 5,
     * e.g. index 7 gives 7 % 5 = 2 and uses 66; the result is interned, so equal labels share one
     * instance.
     */
    private static String xorDecodeString(char[] what) {
        char[] charResult = what;
        int len = 0;
        while (len < charResult.length) {
            switch (len % 5) {
                case 0:
                    charResult[len] = (char) (charResult[len] ^ 47);
                    break;
                case 1:
                    charResult[len] = (char) (charResult[len] ^ 81);
                    break;
                case 2:
                    charResult[len] = (char) (charResult[len] ^ 66);
                    break;
                case 3:
                    charResult[len] = (char) (charResult[len] ^ 60);
                    break;
                default:
                    charResult[len] = (char) (charResult[len] ^ 85);
                    break;
            }
            len++;
        }
        return new String(charResult).intern();
    }

    /**
     * No work is needed when an update starts or finishes.
     */
    @Override
    public void onUpdateStarted() {
    }

    @Override
    public void onUpdateFinished() {
    }

    /**
     * Ignores null or empty lists, and refills the level box only when a refresh source was given.
     */
    @Override
    public void onFilterChanged(Ledger filter, List<Ledger> filterList) {
        if ((filterList != null) && (filterList.size() > 0)) {
            eventInProgress = true;
            if (refreshSource != null) {
                int levels = refreshSource.getLevelCount();
                populateLevelBox(levels);
            }
            eventInProgress = false;
        }
    }

    @Override
    public void onResourcesChanged(List<Resource> resources) {
        // A null or empty resource list leaves the resource box as it is.
        if ((resources != null) && (resources.size() > 0)) {
            eventInProgress = true;
            populateResourceBox();
            eventInProgress = false;
        }
    }

    // accessors used by the listener classes
    static ToolBarHost parentOf(FilterToolBar toolBar) {
        // These package-level helpers take the toolbar explicitly so the listener classes can
        // reach private members.
        return toolBar.parent;
    }

    static boolean checkRestricted(FilterToolBar toolBar) {
        return toolBar.isRestricted();
    }

    /**
     * The raw list is passed on as is; null makes setCriterion use the toolbar's fallback list.
     */
    static void applyCriterion(FilterToolBar toolBar, FilterField which, LinkedList entries) {
        toolBar.setCriterion(which, entries);
    }

    static boolean isEventInProgress(FilterToolBar toolBar) {
        return toolBar.eventInProgress;
    }

    static LinkedList parseCriterionOf(FilterToolBar toolBar, String criterionText) {
        return toolBar.parseCriterion(criterionText);
    }
}
