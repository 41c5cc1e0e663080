package com.teltavan.device.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavan.device.OnPlatform;
import com.teltavan.device.DeviceCore;
import com.teltavan.device.HomeActivity;
import com.teltavan.device.utils.CertificateHelper;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.command.CmdScheduler;
import com.teltavan.device.utils.command.CmdTrigger;
import com.teltavan.device.utils.command.CommandInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import platform.PlatformServer;

/** Commands from the platform stand-in through CommandService, CmdScheduler and the actions. */
@RunWith(RobolectricTestRunner.class)
public class CommandServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformServer platform;
    private CommandService service;
    private String deviceId;
    /**
     * In epoch seconds, the unit command windows use.
     */
    private long now;

    @Before
    public void bindDevice() throws Exception {
        platform = OnPlatform.start();
        deviceId = DeviceCore.INSTANCE.getDeviceId();
        DeviceCore.INSTANCE.setNetworkOk(true);
        // Binding starts the CommandService intent that startService later picks out.
        DeviceCore.INSTANCE.prepare(1001L, Map.of("innerId", "1001"));
        now = System.currentTimeMillis() / 1000;
    }

    /** Runs the CommandService that binding started; its poller fetches at once. */
    private void startService() {
        Intent started = shadowOf(app).getNextStartedService();
        // Skips the other services binding started until the CommandService intent is found.
        while (!started.getComponent().getClassName().equals(CommandService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        service = Robolectric.buildService(CommandService.class, started).create().startCommand(0, 1).get();
    }

    @After
    public void stopThreads() throws Exception {
        platform.shutdown();
        // Tests that never started the service have no threads to stop.
        if (service == null) return;
        // The service's and scheduler's threads outlive a Robolectric test; stop them so they
        // don't poll the next test's platform.
        for (Object[] f : new Object[][]{{service, "fetcher"}, {service, "handler"},
                {service.scheduler, "scheduler"}, {service.scheduler, "executor"}}) {
            Field field = f[0].getClass().getDeclaredField((String) f[1]);
            field.setAccessible(true);
            ((ExecutorService) field.get(f[0])).shutdownNow();
        }
    }

    static void await(String what, BooleanSupplier cond) throws InterruptedException {
        // Polls up to 300 times every 50 ms, about 15 s, then asserts once more so a timeout names
        // what was awaited.
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue("timed out: " + what, cond.getAsBoolean());
    }

    /** The journal rows the stand-in received for one command (LogCmd bodies). */
    private List<JsonObject> logs(int mid) {
        List<JsonObject> out = new ArrayList<>();
        for (PlatformServer.Received r : platform.getCmdLogs()) {
            JsonObject o = JsonParser.parseString(r.text()).getAsJsonObject();
            if (o.get("mid").getAsInt() == mid) out.add(o);
        }
        return out;
    }

    private boolean hasState(int mid, int state) {
        // log_type 1 rows carry the command's state.
        return logs(mid).stream().anyMatch(o -> o.get("log_type").getAsInt() == 1 && o.get("state").getAsInt() == state);
    }

    private String action(int mid) {
        // The first log_type 2 row, formatted "code msg", or null if no action result arrived yet.
        return logs(mid).stream().filter(o -> o.get("log_type").getAsInt() == 2)
                .map(o -> o.get("code").getAsInt() + " " + o.get("msg").getAsString()).findFirst().orElse(null);
    }

    private void awaitAction(int mid) throws InterruptedException {
        // An action is finished when its result is in and state 2 has been journalled.
        await("action of " + mid, () -> action(mid) != null && hasState(mid, 2));
    }

    private long journalRows() {
        // Reads the journal table directly, read-only, to see whether reported rows were removed.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("device.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT COUNT(*) FROM t_journal", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void fetchesInBatchesOfTenStoresAcksAndJournalsAboveTheSyncId() throws Exception {
        int first = 0;
        // Twelve commands need more than one batch of ten. Mids are consecutive, so the last is
        // first + 11.
        for (int i = 0; i < 12; i++) {
            int mid = platform.queueCommand(deviceId, "WAKEUP", null);
            if (i == 0) first = mid;
        }
        final int last = first + 11;
        startService();

        await("all 12 stored, acked and run", () -> platform.device(deviceId).ackedMid == last && action(last) != null && hasState(last, 2));
        // The sync id stored locally becomes the highest mid seen.
        assertEquals(last, DeviceDatabase.INSTANCE.getCommandSyncId());
        for (int mid = first; mid <= last; mid++) {
            assertTrue(hasState(mid, 1));
            assertEquals("0 操作成功", action(mid));
        }
        // Journal rows are deleted once the platform has them.
        await("every reported row deleted", () -> journalRows() == 0);

        // The platform sends the last three ids again: they are at or below the sync id.
        int received = platform.getCmdLogs().size();
        // Rolling the ack back makes the platform resend the last three. Since they are at or
        // below the sync id, no new journal rows may appear.
        platform.device(deviceId).ackedMid = last - 3;
        service.trigger();
        await("acked again", () -> platform.device(deviceId).ackedMid == last);
        Thread.sleep(500);
        assertEquals(received, platform.getCmdLogs().size());
    }

    @Test
    public void cancelCancelsStoredCommandsByMidBatchOrOrgAndJournalsIt() throws Exception {
        // Windows start an hour ahead, so none of these runs before the cancel reaches it. The
        // last two arguments are the batch and org the cancel matches on, and kept matches neither
        // 5 nor 9.
        int byMid = platform.queueCommand(deviceId, "reboot", null, now + 3600, now + 7200, null, 7, 8);
        int byBatch = platform.queueCommand(deviceId, "reboot", null, now + 3600, now + 7200, null, 5, 8);
        int byOrg = platform.queueCommand(deviceId, "reboot", null, now + 3600, now + 7200, null, 6, 9);
        int kept = platform.queueCommand(deviceId, "reboot", null, now + 3600, now + 7200, null, 6, 8);
        int cancel = platform.queueCommand(deviceId, "cancel",
                "{\"mid\":[" + byMid + "],\"mid_bat\":[5],\"org_id\":[9]}");
        // A cancel with no lists matches nothing and reports a different message from the one that
        // did.
        int empty = platform.queueCommand(deviceId, "cancel", "{}");
        startService();

        awaitAction(empty);
        awaitAction(cancel);
        assertEquals("0 操作成功", action(cancel));
        assertEquals("0 无操作", action(empty));
        await("cancelled", () -> hasState(byMid, 3) && hasState(byBatch, 3) && hasState(byOrg, 3));
        assertFalse(hasState(kept, 3));
        // Only the unmatched command is left among the stored commands.
        assertEquals(List.of(kept), DeviceDatabase.INSTANCE.reloadCmds().stream().map(c -> c.id).toList());
    }

    @Test
    public void stateActionsHangupWakeupUnbindCertAndUnknownNames() throws Exception {
        int hangup = platform.queueCommand(deviceId, "hangup", null);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        startService();
        awaitAction(hangup);
        assertEquals("0 操作成功", action(hangup));
        assertTrue(DeviceCore.INSTANCE.isHangup());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        int wakeup = platform.queueCommand(deviceId, "wakeup", null);
        // The stored key is the base64 lines of the PEM joined together, without the header and
        // footer lines.
        int cert = platform.queueCommand(deviceId, "update-cert",
                "{\"senior\":\"-----BEGIN PUBLIC KEY-----\\nMIIB\\nIjAN\\n-----END PUBLIC KEY-----\"}");
        int unbind = platform.queueCommand(deviceId, "unbind-school", null);
        int unknown = platform.queueCommand(deviceId, "fly", null);
        service.trigger();
        awaitAction(unbind);
        assertEquals("0 操作成功", action(wakeup));
        assertFalse(DeviceCore.INSTANCE.isHangup());
        assertEquals("0 操作成功", action(cert));
        assertEquals("MIIBIjAN", CertificateHelper.INSTANCE.getSenior());
        assertEquals("0 操作成功", action(unbind));
        // Unbinding the school moves the device back to stage 1.
        assertEquals(1, DeviceCore.INSTANCE.getStage());

        // An unknown name is stored unsupported (-1) and never run; one that reaches the scheduler
        // runs UnsupportAction.
        await("unknown journalled", () -> hasState(unknown, -1));
        assertEquals(null, action(unknown));
        // Scheduled directly, so the unknown name reaches the scheduler that the service's filter
        // kept it from.
        service.scheduler.schedule(new CommandInfo(9001, 0, 0, "fly", 1, now - 1, now + 60, "", "{}"));
        await("unsupported", () -> "1 操作不支持".equals(action(9001)));
    }

    @Test
    public void powerAndDebugActionsGoThroughTheSdk() throws Exception {
        int reboot = platform.queueCommand(deviceId, "reboot", null);
        int shutdown = platform.queueCommand(deviceId, "shutdown", "{\"minutes\":60}");
        int noMinutes = platform.queueCommand(deviceId, "shutdown", "{}");
        int debug = platform.queueCommand(deviceId, "debug", "{\"adb\":true}");
        int rescue = platform.queueCommand(deviceId, "rescue", null);
        startService();
        awaitAction(rescue);

        assertEquals("0 操作成功", action(reboot));
        assertTrue(shadowOf(app.getSystemService(android.os.PowerManager.class)).getRebootReasons().size() > 0);
        assertEquals("0 操作成功", action(shutdown));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "android.56iq.intent.action.setpoweronoff".equals(i.getAction())));
        assertEquals("1 没有关机时长", action(noMinutes));
        assertEquals("0 操作成功", action(debug));
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.ADB_ENABLED));
        await("debug report", () -> platform.getRuntimeLogs().stream().anyMatch(r -> r.text().contains("调试信息")));
        assertEquals("0 操作成功", action(rescue));
    }

    @Test
    public void schedulerKeepsTheWindowExpiresAndFinishes() throws Exception {
        startService();
        CmdScheduler scheduler = service.scheduler;
        // 9101's window opens in 2 s. 9102's window has already closed. 9103's cron names 30
        // February, a date that never occurs.
        scheduler.schedule(new CommandInfo(9101, 0, 0, "wakeup", 1, now + 2, now + 60, "", "{}"));
        scheduler.schedule(new CommandInfo(9102, 0, 0, "wakeup", 1, now - 60, now - 1, "* * * * *", "{}"));
        scheduler.schedule(new CommandInfo(9103, 0, 0, "wakeup", 1, now - 60, now + 60, "0 0 30 2 *", "{}"));
        CmdScheduler.runSurvey(scheduler);
        // An expired command gets state 4, and one whose cron never fires is finished with state
        // 2, both without running.
        await("expired and finished", () -> hasState(9102, 4) && hasState(9103, 2));
        assertEquals(null, action(9102));
        assertEquals(null, action(9103));
        assertTrue(logs(9101).isEmpty());

        // Once 9101's window has opened, the next survey runs it.
        Thread.sleep(2100);
        CmdScheduler.runSurvey(scheduler);
        awaitAction(9101);

        // A cron run counts as triggered when it falls within the look-ahead.
        CmdTrigger everyMinute = new CmdTrigger(new CommandInfo(1, 0, 0, "wakeup", 1, now - 60, now + 600, "* * * * *", "{}"));
        List<String> results = new ArrayList<>();
        // A 61-second look-ahead always contains an every-minute run, so it calls back once. A
        // zero look-ahead makes no call.
        everyMinute.trigger(61, (e, t, f) -> { results.add(e + " " + t + " " + f); return Unit.INSTANCE; });
        everyMinute.trigger(0, (e, t, f) -> { results.add(e + " " + t + " " + f); return Unit.INSTANCE; });
        assertEquals(List.of("false true false"), results);
    }
}
