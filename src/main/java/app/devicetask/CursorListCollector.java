/*
 * Drains a Cursor into the list it was given: each row becomes a DeviceLog when kind is 0, or a
 * CommandInfo for any other kind. The caller owns both the cursor and the list. Rows are appended
 * after whatever the list already holds, and invoke always returns Unit.
 */
package app.devicetask;

import base.CursorColumns;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import android.database.Cursor;

import com.teltavan.device.utils.command.CommandInfo;
import com.teltavan.device.utils.command.DeviceLog;

import java.util.ArrayList;

import kotlin.Unit;

public final class CursorListCollector extends Lambda implements Function1 {
    /**
     * 0 selects the log mapping; every other value, including negatives, selects the command
     * mapping.
     */
    public final int kind;
    /**
     * Shared with the caller, which reads the collected rows from it after invoke returns.
     */
    public final ArrayList items;

    @Override
    public Object invoke(Object value) {
        switch(this.kind) {
            case 0:
                Cursor logCursor = (Cursor)value;

                // moveToNext starts from the cursor's current position, so a cursor already
                // advanced yields only the remaining rows; an empty cursor adds nothing.
                while(logCursor.moveToNext()) {
                    DeviceLog log = new DeviceLog(CursorColumns.getLong(logCursor, "id"), CursorColumns.getInt(logCursor, "type"), CursorColumns.getString(logCursor, "content"), CursorColumns.getLong(logCursor, "createTime"));
                    this.items.add(log);
                }

                return Unit.INSTANCE;
            default:
                // Same loop as above but with the nine command columns, read in the order the
                // CommandInfo constructor takes them.
                Cursor commandCursor = (Cursor)value;

                while(commandCursor.moveToNext()) {
                    CommandInfo command = new CommandInfo(CursorColumns.getInt(commandCursor, "cmdId"), CursorColumns.getInt(commandCursor, "batId"), CursorColumns.getInt(commandCursor, "orgId"), CursorColumns.getString(commandCursor, "name"), CursorColumns.getInt(commandCursor, "status"), CursorColumns.getLong(commandCursor, "startTime"), CursorColumns.getLong(commandCursor, "endTime"), CursorColumns.getString(commandCursor, "cron"), CursorColumns.getString(commandCursor, "params"));
                    this.items.add(command);
                }

                return Unit.INSTANCE;
        }
    }

    public CursorListCollector(int kind, ArrayList list) {
        super(1);
        this.kind = kind;
        this.items = list;
    }
}
