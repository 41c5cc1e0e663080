/*
 * Keeps the device's commands, a status journal and a sync flag in an SQLite database, and pushes
 * each new journal row to DeviceReporter. init must run first, because it creates the open helper
 * that every read and write reaches through the two database getters. The command methods
 * (addCmds, cancelCmds, updateCmd) change t_command and append a type-1 journal row inside one
 * transaction, then report the new rows. Action and runtime entries go through addLog as types 2
 * and 3. All timestamps are Unix seconds, and failures are logged and swallowed rather than
 * thrown.
 */
package com.teltavan.device.utils;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltavan.common.base.BaseApplication;

import kotlin.jvm.functions.Function1;

import com.teltavan.device.utils.command.CommandInfo;
import com.teltavan.device.utils.command.DeviceLog;
import com.teltavan.device.utils.command.LogAction;
import com.teltavan.device.utils.command.LogCommand;
import com.teltavan.device.utils.command.LogRuntime;

import cursor.CursorUtils;

import app.core.DeviceDbHelper;

import mime.JsonUtils;

import app.devicetask.UtilHelperSupplier;
import app.devicetask.CursorListCollector;
import app.devicetask.ValueMapper;

import logging.Logger;

import rows.CommandRowCollector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeviceDatabase {

    /**
     * Stays null until init runs, so any database call made earlier fails inside its try block and
     * is only logged.
     */
    private static SQLiteOpenHelper helper;

    public static final DeviceDatabase INSTANCE = new DeviceDatabase();

    private static final Lazy loggerDelegate = LazyKt.lazy(UtilHelperSupplier.DEVICE_DATABASE);

    private DeviceDatabase() {
    }

    /**
     * Inserts one journal row and reports it only when the insert returned a positive row id;
     * insert errors are logged, so callers never see a failure.
     */
    private final void addLog(int type, String content, long createTime) {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("type", Integer.valueOf(type));
            contentValues.put("content", content);
            contentValues.put("createTime", Long.valueOf(createTime));
            long rowId = writableDatabase.insert("t_journal", null, contentValues);
            if (rowId > 0) {
                DeviceReporter.INSTANCE.reportLog(new DeviceLog(rowId, type, content, createTime));
            }
        } catch (Exception e) {
            getLogger().error("addLog failed", e, null);
        }
    }

    private final SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    private final SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * Stores a type-2 action entry stamped with the current time in seconds; the overload at the
     * end of the class builds the same entry from a raw id and name.
     */
    public final void addActionLog(CommandInfo cmd, int code, String msg) {
        addLog(2, JsonUtils.toJson(new LogAction(cmd.id, cmd.name, code, msg, 2)), System.currentTimeMillis() / 1000);
    }

    /**
     * Inserts every command and a type-1 journal entry for each in one transaction, then records
     * the last command's id under flag 100. It returns false on any failure, including an empty
     * list, because last() throws on it and the transaction rolls back.
     */
    public final boolean addCmds(List<CommandInfo> cmds) {
        ArrayList logs = new ArrayList();
        long now = System.currentTimeMillis() / 1000;
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            // One ContentValues is reused for both tables, so clearing it after each insert keeps
            // command columns out of journal rows and the reverse.
            ContentValues contentValues = new ContentValues();
            Iterator<CommandInfo> it = cmds.iterator();
            while (it.hasNext()) {
                CommandInfo next = it.next();
                contentValues.put("cmdId", Integer.valueOf(next.id));
                contentValues.put("batId", Integer.valueOf(next.batId));
                contentValues.put("orgId", Integer.valueOf(next.orgId));
                contentValues.put("name", next.name);
                contentValues.put("status", Integer.valueOf(next.status));
                contentValues.put("startTime", Long.valueOf(next.startTime));
                contentValues.put("endTime", Long.valueOf(next.endTime));
                contentValues.put("cron", next.schedule);
                contentValues.put("params", next.params);
                contentValues.put("updateTime", Long.valueOf(now));
                contentValues.put("createTime", Long.valueOf(now));
                writableDatabase.insert("t_command", null, contentValues);
                contentValues.clear();
                String content = JsonUtils.toJson(new LogCommand(next.id, next.name, next.status, 1));
                contentValues.put("type", (Integer) 1);
                contentValues.put("content", content);
                contentValues.put("createTime", Long.valueOf(System.currentTimeMillis() / 1000));
                long rowId = writableDatabase.insert("t_journal", null, contentValues);
                if (rowId > 0) {
                    // Only rows that really got an id are queued, so the reporter never sees a
                    // journal entry that is not stored.
                    logs.add(new DeviceLog(rowId, 1, content, System.currentTimeMillis() / 1000));
                }
                contentValues.clear();
            }
            // flag 100 holds the id of the last synced command
            contentValues.put("key", (Integer) 100);
            contentValues.put("value", String.valueOf(CollectionsKt.last(cmds).id));
            contentValues.put("createTime", Long.valueOf(System.currentTimeMillis() / 1000));
            // REPLACE keeps a single row per flag key, so each batch overwrites the stored sync id
            // instead of adding another row.
            writableDatabase.insertWithOnConflict("t_flag", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            writableDatabase.setTransactionSuccessful();
            // The whole batch is reported at once after the transaction is marked successful,
            // rather than one call per command.
            if (!logs.isEmpty()) {
                DeviceReporter.INSTANCE.reportLog(logs);
            }
            return true;
        } catch (Exception e) {
            getLogger().error("addCommands failed", e, null);
            return false;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; after an
            // exception it rolls back every insert of the batch.
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        }
    }

    /**
     * Stores a type-3 runtime entry; the other numbers passed to LogRuntime are fixed for every
     * runtime log.
     */
    public final void addRuntimeLog(int code, String title, String detail) {
        addLog(3, JsonUtils.toJson(new LogRuntime(code, title, detail, 168001, 3)), System.currentTimeMillis() / 1000);
    }

    /**
     * Marks status-1 commands matching any given command, batch or org id as status 3, journals
     * each one, then passes the affected ids to onCancel. It returns true when there is nothing to
     * cancel and false only on a database error.
     */
    @SuppressLint({"Recycle"})
    public final boolean cancelCmds(List<Integer> cmdIds, List<Integer> batIds, List<Integer> orgIds, Function1 onCancel) {
        String where;
        // The three id lists are joined with OR, e.g. cmdIds [4, 7] and batIds [2] give "`cmdId`
        // IN (4, 7) OR `batId` IN (2)"; a limit of -1 means no list is cut short.
        if (!cmdIds.isEmpty()) {
            where = new StringBuilder("`cmdId` IN (").append(CollectionsKt.joinToString(cmdIds, ", ", "", "", -1, "...", ValueMapper.INT_TO_STRING)).append(')').toString();
        } else {
            where = "";
        }
        if (!batIds.isEmpty()) {
            if (where.length() > 0) {
                where = where + " OR ";
            }
            where = new StringBuilder().append(where).append("`batId` IN (").append(CollectionsKt.joinToString(batIds, ", ", "", "", -1, "...", ValueMapper.INT_TO_STRING_SECOND)).append(')').toString();
        }
        if (!orgIds.isEmpty()) {
            if (where.length() > 0) {
                where = where + " OR ";
            }
            where = new StringBuilder().append(where).append("`orgId` IN (").append(CollectionsKt.joinToString(orgIds, ", ", "", "", -1, "...", ValueMapper.INT_TO_STRING_THIRD)).append(')').toString();
        }
        // With all three lists empty there is no filter at all, so the method returns early
        // instead of cancelling every active command.
        if (where.length() == 0) {
            return true;
        }
        ArrayList ids = new ArrayList();
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            ArrayList rows = new ArrayList();
            // fills rows with (cmdId, name) pairs and ids with the matching ids
            CursorUtils.use(writableDatabase.rawQuery("SELECT `cmdId`,`name` FROM t_command WHERE `status`=1 AND (" + where + ") ORDER BY `cmdId`", null), new CommandRowCollector(rows, 5, ids));
            // No active match still counts as success; the empty transaction is committed and
            // onCancel is not called.
            if (ids.isEmpty()) {
                writableDatabase.setTransactionSuccessful();
                return true;
            }
            getLogger().debug("targets: " + ids, null);
            // Only the ids found by the query are updated, so commands already out of status 1
            // keep their status and get no journal entry.
            writableDatabase.execSQL("UPDATE t_command SET `status`=3,`updateTime`=" + (System.currentTimeMillis() / 1000) + " WHERE `cmdId` in (" + CollectionsKt.joinToString(ids, ", ", "", "", -1, "...", ValueMapper.INT_TO_STRING_FOURTH) + ')');
            ContentValues contentValues = new ContentValues();
            ArrayList logs = new ArrayList();
            Iterator<Pair> it = rows.iterator();
            while (it.hasNext()) {
                Pair next = it.next();
                String content = JsonUtils.toJson(new LogCommand(((Number) next.getFirst()).intValue(), (String) next.getSecond(), 3, 1));
                contentValues.put("type", (Integer) 1);
                contentValues.put("content", content);
                contentValues.put("createTime", Long.valueOf(System.currentTimeMillis() / 1000));
                long rowId = writableDatabase.insert("t_journal", null, contentValues);
                if (rowId > 0) {
                    logs.add(new DeviceLog(rowId, 1, content, System.currentTimeMillis() / 1000));
                }
                contentValues.clear();
            }
            writableDatabase.setTransactionSuccessful();
            if (!ids.isEmpty()) {
                // The callback and the report run after the transaction is marked successful but
                // before endTransaction, inside the try block.
                onCancel.invoke(ids);
            }
            if (!logs.isEmpty()) {
                DeviceReporter.INSTANCE.reportLog(logs);
            }
            return true;
        } catch (Exception e) {
            getLogger().error("cancelBatch failed", e, null);
            return false;
        } finally {
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        }
    }

    /**
     * Deletes commands whose status is not 1 and whose end time lies before the given cutoff in
     * seconds; active commands are kept whatever their end time.
     */
    public final void clearCmd(long endTime) {
        String sql = "DELETE FROM t_command WHERE `status`<>1 AND `endTime`<" + endTime;
        try {
            getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
            getLogger().error("clearCommand failed", e, null);
        }
    }

    public final void deleteLog(long id) {
        String sql = "DELETE FROM t_journal WHERE `id`=" + id;
        try {
            getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
            getLogger().error("deleteLog failed", e, null);
        }
    }

    /**
     * Reads the id written by addCmds under flag 100; any exception, including a database not yet
     * opened, yields 0.
     */
    public final int getCommandSyncId() {
        try {
            SQLiteDatabase db = getReadableDatabase();
            return ((Number) CursorUtils.use(db.rawQuery("SELECT `value` FROM t_flag WHERE `key`=100", null), ValueMapper.FIRST_ROW_VALUE)).intValue();
        } catch (Exception e) {
            getLogger().error("getCommandSyncId failed", e, null);
            return 0;
        }
    }

    public Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

    /**
     * Opens device.db through DeviceDbHelper and switches on write-ahead logging, which lets
     * readers run alongside the single writer.
     */
    public final void init() {
        getLogger().debug("init: database device.db", null);
        helper = new DeviceDbHelper(BaseApplication.mInstance, "device.db", null, 1, 1);
        SQLiteDatabase writableDatabase = getWritableDatabase();
        if (writableDatabase != null) {
            writableDatabase.enableWriteAheadLogging();
        }
    }

    /**
     * Returns journal rows older than ten minutes, ordered by id; e.g. at now = 1000000 the cutoff
     * is 999400. On failure it returns whatever was collected so far, possibly an empty list.
     */
    public final List<DeviceLog> loadRemainLogs() {
        String sql = "SELECT `id`,`type`,`content`,`createTime` FROM t_journal WHERE `createTime`<" + ((System.currentTimeMillis() / 1000) - 600) + " ORDER BY `id`";
        ArrayList logs = new ArrayList();
        try {
            SQLiteDatabase db = getReadableDatabase();
            CursorUtils.use(db.rawQuery(sql, null), new CursorListCollector(0, logs));
        } catch (Exception e) {
            getLogger().error("loadRemainLogs failed", e, null);
        }
        return logs;
    }

    /**
     * Rebuilds the list of commands still in status 1 whose end time is later than now, ordered by
     * command id.
     */
    public final List<CommandInfo> reloadCmds() {
        String sql = "SELECT `cmdId`,`batId`,`orgId`,`name`,`status`,`startTime`,`endTime`,`cron`,`params` FROM t_command WHERE `status`=1 AND `endTime`>" + (System.currentTimeMillis() / 1000) + " ORDER BY `cmdId`";
        ArrayList cmds = new ArrayList();
        try {
            SQLiteDatabase db = getReadableDatabase();
            CursorUtils.use(db.rawQuery(sql, null), new CursorListCollector(1, cmds));
        } catch (Exception e) {
            getLogger().error("reloadCommands failed", e, null);
        }
        return cmds;
    }

    /**
     * Empties all three tables in one transaction and resets t_journal's autoincrement counter so
     * new journal ids start again at 1.
     */
    public final void reset() {
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            writableDatabase.execSQL("DELETE FROM t_flag");
            writableDatabase.execSQL("DELETE FROM t_command");
            writableDatabase.execSQL("DELETE FROM t_journal");
            writableDatabase.execSQL("UPDATE SQLITE_SEQUENCE SET seq = 0 WHERE name='t_journal'");
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            getLogger().error("reset failed", e, null);
        } finally {
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        }
        // The runtime entry is written after the transaction ends, so it is added even when the
        // reset failed and rolled back.
        addRuntimeLog(0, "重置命令数据库", "");
    }

    public final void updateCmd(CommandInfo cmd, int status) {
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = getWritableDatabase();
            writableDatabase.beginTransaction();
            // The status update and its journal row share one transaction, so either both are
            // stored or neither is.
            writableDatabase.execSQL("UPDATE t_command SET `status`=" + status + ",`updateTime`=" + (System.currentTimeMillis() / 1000) + " WHERE `cmdId`=" + cmd.id);
            String content = JsonUtils.toJson(new LogCommand(cmd.id, cmd.name, status, 1));
            ContentValues contentValues = new ContentValues();
            contentValues.put("type", (Integer) 1);
            contentValues.put("content", content);
            contentValues.put("createTime", Long.valueOf(System.currentTimeMillis() / 1000));
            long rowId = writableDatabase.insert("t_journal", null, contentValues);
            writableDatabase.setTransactionSuccessful();
            if (rowId > 0) {
                DeviceReporter.INSTANCE.reportLog(new DeviceLog(rowId, 1, content, System.currentTimeMillis() / 1000));
            }
        } catch (Exception e) {
            getLogger().error("updateCommand failed", e, null);
        } finally {
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
            }
        }
    }

    public final void addActionLog(int cmdId, String cmdName, int code, String msg) {
        addLog(2, JsonUtils.toJson(new LogAction(cmdId, cmdName, code, msg, 2)), System.currentTimeMillis() / 1000);
    }
}
