/*
 * Robolectric tests that point the device at a local PlatformServer, seed the device database and
 * file directories, then make one uniquely named periodic WorkManager job run through the
 * TestDriver and check what it changed. Every test relies on the state set up in bindDevice: the
 * running platform stub, the prepared DeviceCore and a clock value in seconds. runPeriodic
 * requires the job to be enqueued already. The report test polls with await because sends and
 * deletions finish on other threads.
 */
package com.teltavan.device.utils.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.device.DeviceCore;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.DeviceSettings;
import com.teltavan.device.utils.command.CommandInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/** The periodic workers and the re-send of unsent logs, as DeviceApp and DeviceCore enqueue them, run by the WorkManager test driver. */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {
    /**
     * Seconds in a day, because now and the CommandInfo times are counted in seconds; for example
     * now - 15 * DAY is fifteen days back.
     */
    private static final long DAY = 86400;
    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformServer platform;
    private long now;

    @Before
    public void bindDevice() throws Exception {
        platform = new PlatformServer().start();
        // commit() writes synchronously, so the stub's URL is stored before DeviceCore.init() is
        // called on the next line.
        BaseApplication.mStorage.edit().putString("device.apiBase", platform.url()).commit();
        DeviceCore.INSTANCE.init();
        DeviceCore.INSTANCE.setNetworkOk(true);
        DeviceCore.INSTANCE.prepare(1001L, Map.of("innerId", "1001"));
        // Seconds since the epoch; file times below multiply it by 1000, because setLastModified
        // takes milliseconds.
        now = System.currentTimeMillis() / 1000;
    }

    @After
    public void stopPlatform() throws Exception {
        platform.shutdown();
    }

    /**
     * Fails unless exactly one job is enqueued under uniqueName, then marks its constraints and
     * its period delay as met, which is what lets the TestDriver start a periodic job.
     */
    private void runPeriodic(String uniqueName) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get();
        assertEquals(1, infos.size());
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        driver.setAllConstraintsMet(infos.get(0).getId());
        driver.setPeriodDelayMet(infos.get(0).getId());
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, then checks the condition once more so
     * that a success on the last wait still passes.
     */
    private static void await(String what, BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue("timed out: " + what, cond.getAsBoolean());
    }

    /**
     * Opens a new handle on the same device.db file on each call; callers close it with
     * try-with-resources.
     */
    private SQLiteDatabase db() {
        return SQLiteDatabase.openDatabase(app.getDatabasePath("device.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Collects the first column of each row as a long, giving an empty list when nothing matches.
     */
    private List<Long> column(String sql) {
        List<Long> out = new ArrayList<>();
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) out.add(c.getLong(0));
        }
        return out;
    }

    @Test
    public void cleanDropsOldCommandsAndFiles() throws Exception {
        // The expected result below keeps 502 and 503 and drops only 501. 501 pairs the fifth
        // argument 2 with a time fifteen days back, while 502 has 4 at thirteen days and 503 has 1
        // at fifteen days.
        DeviceDatabase.INSTANCE.addCmds(List.of(
                new CommandInfo(501, 0, 0, "wakeup", 2, now - 20 * DAY, now - 15 * DAY, "", "{}"),
                new CommandInfo(502, 0, 0, "wakeup", 4, now - 20 * DAY, now - 13 * DAY, "", "{}"),
                new CommandInfo(503, 0, 0, "wakeup", 1, now - 20 * DAY, now - 15 * DAY, "", "{}")));
        List<File> old = new ArrayList<>();
        List<File> recent = new ArrayList<>();
        // Uses only the last two entries of WorkerClean.mDirs, so that list must hold at least two
        // directories.
        for (File dir : WorkerClean.mDirs.subList(WorkerClean.mDirs.size() - 2, WorkerClean.mDirs.size())) {
            dir.mkdirs();
            File o = new File(dir, "old.bin");
            File r = new File(dir, "recent.bin");
            assertTrue(o.createNewFile() && r.createNewFile());
            // Eight days old is expected to be deleted and six days old to be kept, which places
            // the cut-off between the two.
            o.setLastModified((now - 8 * DAY) * 1000);
            r.setLastModified((now - 6 * DAY) * 1000);
            old.add(o);
            recent.add(r);
        }

        runPeriodic(WorkerClean.UNIQUE_NAME);

        // ORDER BY makes the comparison with the list independent of row order.
        assertEquals(List.of(502L, 503L), column("SELECT cmdId FROM t_command ORDER BY cmdId"));
        for (File f : old) assertFalse(f.getPath(), f.exists());
        for (File f : recent) assertTrue(f.getPath(), f.exists());
    }

    @Test
    public void reportResendsJournalRowsTheyFailedToSendAndUpdateFetchesSettings() throws Exception {
        // The stub answers 500 on this path, so the first send fails and the journal row stays.
        platform.setFailure("/Platform/LogCmd", 500, null);
        DeviceDatabase.INSTANCE.addActionLog(77, "wakeup", 0, "操作成功");
        await("first send refused", () -> platform.countRequests("/Platform/LogCmd") == 1);
        String sql = "SELECT id FROM t_journal WHERE content LIKE '%\"mid\":77%'";
        // Gives the failed send time to finish before the check that its row still exists.
        Thread.sleep(200);
        assertEquals(1, column(sql).size());
        // Only rows older than ten minutes are re-sent.
        try (SQLiteDatabase db = db()) {
            // Moves every row 700 seconds back, which is past the ten-minute limit.
            db.execSQL("UPDATE t_journal SET createTime = createTime - 700");
        }
        // Status 0 is what this test uses to let the next send through.
        platform.setFailure("/Platform/LogCmd", 0, null);

        runPeriodic(WorkerReport.UNIQUE_NAME);
        await("re-sent", () -> platform.getCmdLogs().stream().anyMatch(r -> r.text().contains("\"mid\":77")));
        await("deleted once accepted", () -> column(sql).isEmpty());

        // The update job has to fetch this blacklist, served with version "v9", before isBlack
        // reports the package.
        platform.setSettings("{\"blacks\":[\"com.example.game\"]}", "v9");
        runPeriodic(WorkerUpdate.UNIQUE_NAME);
        await("settings fetched", () -> DeviceSettings.INSTANCE.isBlack("com.example.game"));
    }
}
