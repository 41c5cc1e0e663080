/*
 * Opens a SQLite database whose schema depends on mode: for any mode other than 0, first creation
 * builds a flag table, a command table with two lookup indexes and an auto-numbered journal table,
 * while mode 0 leaves the new database with no tables.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltavan.device.utils.DeviceDatabase;

public final class DeviceDbHelper extends SQLiteOpenHelper {
    /**
     * Chosen at construction and fixed afterwards; only the value 0 is treated specially, in
     * onCreate.
     */
    public final int mode;

    public DeviceDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int mode) {
        super(context, name, factory, version);
        this.mode = mode;
    }

    private final void createTables(SQLiteDatabase db) {
    }

    private final void downgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private final void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database is first created, inside a
        // transaction, so a failing statement here rolls the whole schema back.
        switch (this.mode) {
            case 0:
                return;
            default:
                // A null database is logged and skipped rather than failing, leaving no tables
                // created.
                if (db == null) {
                    DeviceDatabase.INSTANCE.getLogger().warn("onCreate, db is null", null);
                    return;
                }
                // Each execSQL call runs a single statement, which is why every table and index
                // gets its own call; key and value are backquoted so SQLite reads them as column
                // names.
                db.execSQL("CREATE TABLE t_flag (`key` INTEGER PRIMARY KEY NOT NULL, `value` TEXT NOT NULL, `createTime` INTEGER NOT NULL);");
                // The column notes are SQL comments inside the string, which SQLite skips while
                // parsing.
                db.execSQL("\n        CREATE TABLE t_command (\n          `cmdId` INTEGER PRIMARY KEY NOT NULL,\t\t            -- 命令标识\n          `batId` INTEGER NOT NULL,\t\t\t\t                -- 批次标识\n          `orgId` INTEGER NOT NULL,\t\t\t\t                -- 机构标识\n          `name` TEXT NOT NULL, \t\t\t                    -- 命令名称: 取消/休眠/唤醒/重启/安装/启动等\n          `status` INTEGER NOT NULL DEFAULT '0', \t\t        -- 命令状态: 1 已就绪，2 已完成, 3 已取消，4 已过期, -1 不支持\n          `startTime` INTEGER NOT NULL DEFAULT '0',             -- 开始时间\n          `endTime` INTEGER NOT NULL DEFAULT '0',\t            -- 结束时间\n          `cron` TEXT NOT NULL DEFAULT '',                      -- cron表达式，非空为周期命令          \n          `params` TEXT NOT NULL,\t\t                        -- 操作参数，JSON\n          `updateTime` INTEGER NOT NULL,\t\t                -- 更新时间\n          `createTime` INTEGER NOT NULL                         -- 创建时间\n        );\n    ");
                db.execSQL("CREATE INDEX `idx_batId` ON t_command (`batId`);");
                db.execSQL("CREATE INDEX `idx_orgId` ON t_command (`orgId`);");
                db.execSQL("\n        CREATE TABLE t_journal (\n         `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,       -- 日志标识，自增\n         `type` INTEGER NOT NULL,                               -- 日志类型         \n         `content` TEXT NOT NULL DEFAULT '',                    -- 日志内容         \n         `createTime` INTEGER NOT NULL                          -- 创建时间\n        );        \n    ");
                return;
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
