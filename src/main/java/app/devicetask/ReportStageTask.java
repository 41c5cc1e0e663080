/*
 * Logs one line containing the device id, stage, state and project from DeviceCore, plus the
 * actual state and periodic flag given at construction. It then stamps
 * DeviceReporter.lastReportStageTime.
 */
package app.devicetask;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.teltavan.device.DeviceCore;
import com.teltavan.device.utils.DeviceReporter;

import logging.Logger;

public final class ReportStageTask extends Lambda implements Function0 {
    public final String actualState;
    public final boolean periodic;

    @Override
    public Object invoke() {
        Logger logger = DeviceReporter.INSTANCE.getLogger();
        String message = "report: Device " + DeviceCore.INSTANCE.getDeviceId() + ", Stage " + DeviceCore.INSTANCE.getStage() + ", State " + DeviceCore.INSTANCE.getState() + "," + "Project: " + DeviceCore.INSTANCE.getProject() + ", Actual: " + this.actualState + ", Periodic: " + this.periodic;
        logger.info(message, null);
        // Stored in whole seconds, so the milliseconds are divided by 1000 and truncated; for
        // example, 12 345 ms becomes 12.
        DeviceReporter.lastReportStageTime = System.currentTimeMillis() / 1000;
        return Unit.INSTANCE;
    }

    public ReportStageTask(String actualState, boolean periodic) {
        super(0);
        this.actualState = actualState;
        this.periodic = periodic;
    }
}
