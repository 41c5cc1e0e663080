package com.teltavan.device.utils.command;

import callbacks.ResultCallback;
import core.LazyValue;
import cron.CronSchedule;
import constraints.ComponentFactory;
import app.compat.ObjectUtils;
import lazy.LazyFactory;
import log.Logger;
import support.CronExpressionParser;

import j$.time.Instant;
import j$.time.ZoneId;
import j$.time.ZonedDateTime;

/**
 * For one command, decides from its start/end window and optional cron schedule which result to
 * report on each poll.
 */
public final class CmdTrigger {
    private final LazyValue logger;
    private final int cmdId;
    private final CronSchedule execTime;
    private final long startTime;
    private final long endTime;
    public static final com.teltavan.device.utils.command.CmdTriggerCompanion Companion = new com.teltavan.device.utils.command.CmdTriggerCompanion();

    public CmdTrigger(final CommandInfo cmd) {
        final CronSchedule schedule;
        this.logger = LazyFactory
                .lazy(new ComponentFactory(11, this));
        cmdId = cmd.id;
        startTime = cmd.startTime;
        endTime = cmd.endTime;
        final var source = cmd.source;
        if (source.length() > 0) {
            schedule = ObjectUtils.parseCronSchedule(new CronExpressionParser(CronDefinitions.cronDefinition).parse(source));
        } else {
            schedule = null;
        }
        execTime = schedule;
    }

    public Logger getLogger() {
        return (Logger) logger.getValue();
    }

    public final boolean isPeriodic() {
        return execTime != null;
    }

    /**
     * Times are epoch seconds, and endTime itself is still inside the window. Past endTime it
     * invokes (true, false, false); before startTime it invokes nothing; without a cron schedule
     * (false, true, true); with no further cron run (false, false, true).
     */
    public final void trigger(
            final long delaySeconds,
            final ResultCallback onResult
    ) {
        final var epochSeconds = System.currentTimeMillis() / 1000;
        if (epochSeconds > endTime) {
            onResult.invoke(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);
            return;
        }
        if (epochSeconds < startTime) {
            return;
        }

        final CronSchedule execTime = this.execTime;

        if (execTime == null) {
            onResult.invoke(Boolean.FALSE, Boolean.TRUE, Boolean.TRUE);
            return;
        }
        final ZoneId zoneId = ZoneId.systemDefault();
        final ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(
                Instant.ofEpochSecond(epochSeconds),
                zoneId);

        final ZonedDateTime nextTime = (ZonedDateTime) execTime.nextExecution(zonedDateTime).orElse(null);
        if (nextTime == null) {
            onResult.invoke(Boolean.FALSE, Boolean.FALSE, Boolean.TRUE);
            return;
        }
        // the next execution falls within the look-ahead window
        if (nextTime.toEpochSecond() - epochSeconds <= delaySeconds) {
            onResult.invoke(Boolean.FALSE, Boolean.TRUE, Boolean.FALSE);
        }
    }
}
