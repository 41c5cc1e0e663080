/*
 * Reads a column by name from android.database.Cursor. Each reader looks up the index with
 * getColumnIndexOrThrow, then reads that index from the row the cursor is on, so the caller must
 * already have moved the cursor to a row.
 */
package base;

import android.database.Cursor;

/** Reads a column of the cursor's current row by name; an unknown column throws. */
public final class CursorColumns {
    private CursorColumns() {
    }

    public static long getLong(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing name instead of
        // returning -1.
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
