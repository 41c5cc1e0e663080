/*
 * Five shared Function1 instances. Kinds 0 to 3 turn a Number into the decimal string of its int
 * value, and kind 4 reads an int from the first row of a Cursor. The return type depends on the
 * kind: a String for the first four and an Integer for the last, so callers must cast to match the
 * instance they use.
 */
package app.devicetask;

import base.CursorColumns;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.database.Cursor;

public final class ValueMapper extends Lambda implements Function1 {
    public static final ValueMapper INT_TO_STRING = new ValueMapper(1, 0);
    public static final ValueMapper INT_TO_STRING_SECOND = new ValueMapper(1, 1);
    public static final ValueMapper INT_TO_STRING_THIRD = new ValueMapper(1, 2);
    public static final ValueMapper INT_TO_STRING_FOURTH = new ValueMapper(1, 3);
    public static final ValueMapper FIRST_ROW_VALUE = new ValueMapper(1, 4);
    /**
     * Values 0 to 3 format a number; 4 and any other value take the Cursor branch.
     */
    public final int kind;

    @Override
    public Object invoke(Object value) {
        String text;
        switch(this.kind) {
            case 0:
                // intValue truncates before formatting; for example, 3.9 gives "3", and a long
                // outside int range wraps first.
                text = String.valueOf(((Number)value).intValue());
                break;
            case 1:
                text = String.valueOf(((Number)value).intValue());
                break;
            case 2:
                text = String.valueOf(((Number)value).intValue());
                break;
            case 3:
                text = String.valueOf(((Number)value).intValue());
                break;
            default:
                // Reads the "value" column of the first row as an int, or 0 when there is no row.
                Cursor cursor = (Cursor)value;
                if (cursor.moveToFirst()) {
                    text = CursorColumns.getString(cursor, "value");
                    // parseInt throws NumberFormatException for a null or non-numeric value; for
                    // example, "42" returns 42 but "4.2" throws.
                    return Integer.parseInt(text);
                }

                return 0;
        }

        return text;
    }

    public ValueMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }
}
