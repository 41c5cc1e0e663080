/*
 * Holds commands that are not yet due and runs actions on a single worker thread. schedule either
 * runs a one-shot command at once or stores it by command id with a CmdTrigger and a prebuilt
 * action. survey later asks each stored trigger whether it is due, handing it a CmdEventHandler
 * bound to this scheduler and that entry. Each access to the shared storage map goes through a
 * synchronized method.
 */
package com.teltavan.device.utils.command;

import android.content.Context;

import com.teltavan.device.utils.DeviceDatabase;

import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import constraints.ComponentFactory;
import kotlin.LazyKt;
import logging.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class CmdScheduler {
    private final Lazy logger;
    /**
     * Keyed by command id, so scheduling a command whose id is already stored replaces the earlier
     * entry.
     */
    private final HashMap<Integer, com.teltavan.device.utils.command.CmdStoreData> storage;
    private final Context context;
    private final ScheduledExecutorService scheduler;
    final ExecutorService executor;

    public CmdScheduler(final Context context) {
        this.context = context;
        this.logger = LazyKt
                .lazy(new ComponentFactory(10, this));
        this.storage = new HashMap<>();
        final var newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.scheduler = newSingleThreadScheduledExecutor;
        this.executor = Executors.newSingleThreadExecutor();
        // Both repeating tasks run on the one scheduler thread, so they never overlap each other.
        // Each starts at once; the first repeats 10 seconds after each run ends, the second every
        // 600 seconds.
        newSingleThreadScheduledExecutor.scheduleWithFixedDelay(new CmdSchedulerTask(this, 0), 0L, 10L, TimeUnit.SECONDS);
        newSingleThreadScheduledExecutor.scheduleWithFixedDelay(new CmdSchedulerTask(this, 1), 0L, 600L, TimeUnit.SECONDS);
    }

    private static void onSurveyTick(com.teltavan.device.utils.command.CmdScheduler scheduler) {
        scheduler.survey();
    }

    private static void onReportTick(com.teltavan.device.utils.command.CmdScheduler scheduler) {
        scheduler.report();
    }

    public static void runSurvey(CmdScheduler scheduler) {
        onSurveyTick(scheduler);
    }

    private synchronized void append(final com.teltavan.device.utils.command.CmdStoreData data) {
        storage.put(data.cmdId, data);
    }

    public static void runReport(CmdScheduler scheduler) {
        onReportTick(scheduler);
    }

    public Logger getLogger() {
        return (Logger) logger.getValue();
    }

    /**
     * Returns a copy, so survey can walk the entries without holding the lock, and removals made
     * meanwhile don't disturb the loop.
     */
    private synchronized List<com.teltavan.device.utils.command.CmdStoreData> getAllDatas() {
        return CollectionsKt.toList(storage.values());
    }

    private synchronized void report() {
        final var size = storage.size();
        final var sb = new StringBuilder("current ");
        sb.append(size);
        sb.append(" commands in storage");
        getLogger().info(sb.toString(), null);
    }

    private void survey() {
        final var allDatas = getAllDatas();
        if (allDatas.isEmpty()) {
            return;
        }
        for (final com.teltavan.device.utils.command.CmdStoreData data : allDatas) {
            final com.teltavan.device.utils.command.CmdEventHandler handler = new com.teltavan.device.utils.command.CmdEventHandler(this, data);
            // Each trigger gets an 11-second look-ahead. For example, at epoch second 1000 an
            // execution due at 1011 is reported, because 1011 - 1000 = 11 is within the window.
            data.trigger.trigger(11L, handler);
        }
    }

    public final synchronized void remove(final int cmdId) {
        final var sb = new StringBuilder("remove schedule command ");
        sb.append(cmdId);
        getLogger().info(sb.toString(), null);
        storage.remove(cmdId);
    }

    public final void schedule(CommandInfo cmd) {
        final var source = cmd.schedule;
        // a command without a cron expression runs once as soon as its start time has passed
        final boolean periodic = source.length() > 0;
        final var cmdId = cmd.id;
        // Example: with startTime 100, a call at epoch second 150 executes now and updates the
        // command with status 2. A call at second 50 stores it instead, so its trigger can release
        // it later.
        if (!periodic && (System.currentTimeMillis() / 1000) >= cmd.startTime) {
            final var sb = new StringBuilder("execute transient command: ");
            sb.append(cmdId);
            getLogger().info(sb.toString(), null);
            executor.execute(CmdActionFactory.create(cmd, context));
            DeviceDatabase.INSTANCE.updateCmd(cmd, 2);
            return;
        }
        final var sb2 = new StringBuilder("schedule command: ");
        sb2.append(cmdId);
        sb2.append(", ");
        sb2.append(source.length() > 0);
        getLogger().info(sb2.toString(), null);
        final com.teltavan.device.utils.command.CmdTrigger trigger = new com.teltavan.device.utils.command.CmdTrigger(cmd);
        // The action is built now, at scheduling time, and kept in the stored entry along with its
        // trigger.
        final var action = CmdActionFactory.create(cmd, context);
        append(new com.teltavan.device.utils.command.CmdStoreData(cmd, trigger, action));
    }

    /**
     * Removes every listed id under one lock; ids that are not stored are logged and otherwise
     * ignored.
     */
    public final synchronized void remove(final List<Integer> cmdIds) {
        final var it = cmdIds.iterator();
        while (it.hasNext()) {
            final var next = it.next().intValue();

            getLogger().info("remove schedule command " + next, null);
            storage.remove(next);
        }
    }
}
