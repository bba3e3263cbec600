package com.brabeza;

// What a click on a column of the records table does.
public enum ActionResolver {
    SELECT, NOTES, DATE, LINK, NONE;

    // columns: outline number, name, start, finish, notes, link
    private static final ActionResolver[] COLUMNS = {SELECT, SELECT, DATE, DATE, NOTES, LINK};

    public static ActionResolver forColumn(int column) {
        // Any other column, including a negative one, gives NONE, so clicks there do nothing.
        return column >= 0 && column < COLUMNS.length ? COLUMNS[column] : NONE;
    }

    public ActionResolver getKind() {
        return this;
    }
}
