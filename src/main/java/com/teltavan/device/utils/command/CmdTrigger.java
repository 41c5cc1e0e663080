/*
 * Decides whether one command is due, using its start and end times plus, when a schedule string
 * is present, a cron4j-style expression parsed with cron-utils. trigger reports its decision by
 * calling the supplied three-argument callback with three Boolean flags, or returns without
 * calling it at all.
 */
package com.teltavan.device.utils.command;

import kotlin.jvm.functions.Function3;
import kotlin.Lazy;
import com.cronutils.model.CronType;
import com.cronutils.model.definition.CronDefinitionBuilder;
import com.cronutils.model.time.ExecutionTime;
import constraints.ComponentFactory;
import kotlin.LazyKt;
import logging.Logger;
import com.cronutils.parser.CronParser;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public final class CmdTrigger {
    private final Lazy logger;
    private final int cmdId;
    private final ExecutionTime execTime;
    private final long startTime;
    private final long endTime;
    public static final Object Companion = new Object();

    public CmdTrigger(final CommandInfo cmd) {
        final ExecutionTime schedule;
        this.logger = LazyKt
                .lazy(new ComponentFactory(11, this));
        cmdId = cmd.id;
        startTime = cmd.startTime;
        endTime = cmd.endTime;
        final var source = cmd.schedule;
        // An empty schedule leaves execTime null, making the trigger one-shot; a malformed
        // expression makes the cron-utils parser throw here, in the constructor.
        if (source.length() > 0) {
            schedule = ExecutionTime.forCron(new CronParser(CronDefinitionBuilder.instanceDefinitionFor(CronType.CRON4J)).parse(source));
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
     * Flags passed to onResult: past endTime gives (true, false, false); a one-shot inside its
     * window gives (false, true, true); a cron with no further run gives (false, false, true). A
     * cron run within delaySeconds gives (false, true, false). Before startTime, or when the next
     * run is further off, there is no callback.
     */
    public final void trigger(
            final long delaySeconds,
            final Function3 onResult
    ) {
        final var epochSeconds = System.currentTimeMillis() / 1000;
        if (epochSeconds > endTime) {
            onResult.invoke(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);
            return;
        }
        if (epochSeconds < startTime) {
            return;
        }

        final ExecutionTime execTime = this.execTime;

        if (execTime == null) {
            onResult.invoke(Boolean.FALSE, Boolean.TRUE, Boolean.TRUE);
            return;
        }
        // The next execution is computed in the device's default time zone, so cron fields such as
        // hours are read as local time.
        final ZoneId zoneId = ZoneId.systemDefault();
        final ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(
                Instant.ofEpochSecond(epochSeconds),
                zoneId);

        final ZonedDateTime nextTime = execTime.nextExecution(zonedDateTime).orElse(null);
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
