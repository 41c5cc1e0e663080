/*
 * Handles state changes for one scheduled command, given three Booleans: expired, triggered and
 * finished. Expiry removes the command from the scheduler and writes status 4 to DeviceDatabase.
 * Otherwise, a trigger queues the command's action on the scheduler's executor, and a finish
 * removes the command and writes status 2.
 */
package com.teltavan.device.utils.command;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import com.teltavan.device.utils.DeviceDatabase;

public final class CmdEventHandler extends Lambda implements Function3 {
    public final CmdScheduler scheduler;
    public final CmdStoreData data;

    @Override
    public final Object invoke(Object expired, Object triggered, Object finished) {
        boolean isExpired = (Boolean) expired;
        boolean isTriggered = (Boolean) triggered;
        boolean isFinished = (Boolean) finished;
        CmdStoreData command = this.data;
        CmdScheduler scheduler = this.scheduler;
        CommandInfo cmd = command.cmd;
        int cmdId = command.cmdId;
        // Expiry wins: triggered and finished are ignored, so the action does not run on that
        // call.
        if (isExpired) {
            scheduler.getLogger().warn("command " + cmdId + " expired", null);
            scheduler.remove(cmdId);
            DeviceDatabase.INSTANCE.updateCmd(cmd, 4);
        } else {
            if (isTriggered) {
                scheduler.getLogger().warn("command " + cmdId + " triggered, periodic: " + command.trigger.isPeriodic(), null);
                scheduler.executor.execute(command.action);
            }
            // Triggered and finished can both be true; the action is then queued before removal,
            // so the last run still happens.
            if (isFinished) {
                scheduler.getLogger().warn("command " + cmdId + " finished", null);
                scheduler.remove(cmdId);
                DeviceDatabase.INSTANCE.updateCmd(cmd, 2);
            }
        }
        return Unit.INSTANCE;
    }

    public CmdEventHandler(CmdScheduler scheduler, CmdStoreData data) {
        super(3);
        this.scheduler = scheduler;
        this.data = data;
    }
}
