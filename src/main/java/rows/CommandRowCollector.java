/*
 * Gathers each command row the cursor returns into two parallel lists that the caller passes in.
 * invoke moves forward from the cursor's current position, so a fresh cursor yields every row.
 * Both lists grow in the same order, so the nth id matches the nth pair.
 */
package rows;

import android.database.Cursor;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Cursor block of DeviceDatabase.cancelCmds: for each remaining row of a `cmdId`,`name` query it
 * adds Pair(cmdId, name) to pairs and cmdId to ids. The cursor is not closed here.
 */
public final class CommandRowCollector extends Lambda implements Function1 {
    public final List pairs;
    public final int kind;
    public final List ids;

    public CommandRowCollector(List pairs, int kind, List ids) {
        super(1);
        this.pairs = pairs;
        this.kind = kind;
        this.ids = ids;
    }

    @Override
    public final Object invoke(Object value) {
        Cursor cursor = (Cursor) value;
        // getColumnIndexOrThrow throws IllegalArgumentException, before any row is read, when the
        // query did not select that column.
        int cmdIdIndex = cursor.getColumnIndexOrThrow("cmdId");
        int nameIndex = cursor.getColumnIndexOrThrow("name");
        // moveToNext returns false at the end, and at once on an empty cursor, which leaves both
        // lists unchanged.
        while (cursor.moveToNext()) {
            int cmdId = cursor.getInt(cmdIdIndex);
            this.pairs.add(new Pair(cmdId, cursor.getString(nameIndex)));
            this.ids.add(cmdId);
        }
        return Unit.INSTANCE;
    }
}
