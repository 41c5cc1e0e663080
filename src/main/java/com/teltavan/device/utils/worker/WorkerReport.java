package com.teltavan.device.utils.worker;

import D1.A_2;
import D1.E_2;
import D1.L_2;
import D1.Q_2;
import D1.z_2;

import M1.p_2;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.teltavan.common.utils.BaseWorker;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.DeviceReporter;

import app.notification.LoggerInitializers;

import j$.time.Duration;

import java.util.List;

import s3.SchedulerTask;

/**
 * Job that runs every 30 minutes and sends any logs still held in the device database.
 */
public final class WorkerReport extends BaseWorker {
    public static final String UNIQUE_NAME = "com.teltavan.device.utils.worker.WorkerReport";
    private static final Duration REPEAT_INTERVAL = Duration.ofMinutes(30L);
    public static final L_2 WORKER_REQUEST;

    static {
        Q_2 builder = new E_2(WorkerReport.class, REPEAT_INTERVAL);
        // periodic request that runs under the shared constraints
        ((p_2) builder.b).j = LoggerInitializers.constraints;
        WORKER_REQUEST = (L_2) builder.b();
    }
    
    public WorkerReport(
        final Context context,
        final WorkerParameters params) {
        super(context, params);
    }
    
    @Override
    public A_2 doWork() {
        getLogger().debug("dowork", null);
        // load remain logs
        final List logs = DeviceDatabase.INSTANCE.loadRemainLogs();
        // An empty list means there is nothing to send, so no report call is made.
        if (!logs.isEmpty()) {
            getLogger().info("report remain logs, " + logs.size(), null);
            DeviceReporter.INSTANCE.reportLog(logs);
        }
        // The same result is returned whether or not logs were sent.
        return new z_2();
    }
    
    public static final SchedulerTask Companion = new SchedulerTask();
}
