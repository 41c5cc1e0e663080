package app.devicetask;

import results.Done;

import functions.NoArgFunction;

import runtime.ArityLambda;

import com.teltavan.device.DeviceCore;
import com.teltavan.device.utils.DeviceReporter;

import logging.Logger;

public final class ReportStageTask extends ArityLambda implements NoArgFunction {
    public final String actualState;
    public final boolean periodic;

    @Override
    public Object call() {
        Logger logger = DeviceReporter.INSTANCE.getLogger();
        String message = "report: Device " + DeviceCore.INSTANCE.getDeviceId() + ", Stage " + DeviceCore.INSTANCE.getStage() + ", State " + DeviceCore.INSTANCE.getState() + "," + "Project: " + DeviceCore.INSTANCE.getProject() + ", Actual: " + this.actualState + ", Periodic: " + this.periodic;
        logger.info(message, null);
        // Stored in seconds, not milliseconds, so 5,123 ms becomes 5. The timestamp is set only
        // after the report has been logged.
        DeviceReporter.lastReportStageTime = System.currentTimeMillis() / (long)1000;
        return Done.INSTANCE;
    }

    public ReportStageTask(String actualState, boolean periodic) {
        super(0);
        this.actualState = actualState;
        this.periodic = periodic;
    }
}
