/*
 * Function objects that read a Cursor, with the mode chosen through three shared instances. Modes
 * 0 and 1 return the first row's first column as a string. Mode 2 returns a map from every column
 * name to the first row's value. All modes move to the first row and return null when the cursor
 * has no rows, and they throw when given a null cursor.
 */
package app.device;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.database.Cursor;

import java.util.HashMap;

public final class CursorExtractor extends Lambda implements Function1 {
    public static final CursorExtractor API_BASE = new CursorExtractor(1, 0);
    public static final CursorExtractor DEVICE_ID = new CursorExtractor(1, 1);
    public static final CursorExtractor ROW_MAP = new CursorExtractor(1, 2);
    public final int mode;

    public CursorExtractor(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (this.mode) {
            case 0:
                Cursor cursor = (Cursor) receiver;
                Intrinsics.checkNotNullParameter(cursor, "$this$using");
                // An empty cursor gives null.
                if (!cursor.moveToFirst()) return null;
                return cursor.getString(0);
            case 1:
                Cursor cursor2 = (Cursor) receiver;
                Intrinsics.checkNotNullParameter(cursor2, "$this$using");
                if (!cursor2.moveToFirst()) return null;
                return cursor2.getString(0);
            default:
                Cursor cursor3 = (Cursor) receiver;
                Intrinsics.checkNotNullParameter(cursor3, "$this$using");
                if (!cursor3.moveToFirst()) return null;
                // Only the first row is read; any later rows are ignored.
                HashMap hashMap = new HashMap();
                String[] columnNames = cursor3.getColumnNames();
                Intrinsics.checkNotNullExpressionValue(columnNames, "getColumnNames(...)");
                for (String str : columnNames) {
                    Intrinsics.checkNotNull(str);
                    int columnIndex = cursor3.getColumnIndexOrThrow(str);
                    // SQL NULL values are stored as empty strings, so the map never holds null
                    // values; a row with name NULL and id 7 gives {name="", id="7"}.
                    String string = cursor3.isNull(columnIndex) ? null : cursor3.getString(columnIndex);
                    if (string == null) {
                        string = "";
                    }
                    hashMap.put(str, string);
                }
                return hashMap;
        }
    }
}
