/*
 * Periodic job that, every 30 minutes and only while the shared WorkerConstraints hold, loads logs
 * still held in DeviceDatabase and passes them to DeviceReporter. The static block builds
 * WORKER_REQUEST once, when the class loads, so every scheduler gets the same constrained request.
 */
package com.teltavan.device.utils.worker;

import androidx.work.ListenableWorker.Result;
import androidx.work.PeriodicWorkRequest;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.teltavan.common.utils.BaseWorker;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.DeviceReporter;

import app.notification.WorkerConstraints;

import java.time.Duration;

import java.util.List;


public final class WorkerReport extends BaseWorker {
    public static final String UNIQUE_NAME = "com.teltavan.device.utils.worker.WorkerReport";
    private static final Duration REPEAT_INTERVAL = Duration.ofMinutes(30L);
    public static final PeriodicWorkRequest WORKER_REQUEST;

    static {
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(WorkerReport.class, REPEAT_INTERVAL);
        // periodic request that runs under the shared constraints
        builder.setConstraints(WorkerConstraints.constraints);
        WORKER_REQUEST = builder.build();
    }
    
    public WorkerReport(
        final Context context,
        final WorkerParameters params) {
        super(context, params);
    }
    
    @Override
    public Result doWork() {
        getLogger().debug("dowork", null);
        // load remain logs
        final List logs = DeviceDatabase.INSTANCE.loadRemainLogs();
        // An empty result skips the reporter call, so a run with nothing left only writes the
        // debug line.
        if (!logs.isEmpty()) {
            getLogger().info("report remain logs, " + logs.size(), null);
            DeviceReporter.INSTANCE.reportLog(logs);
        }
        // Success is returned whatever reportLog does, so WorkManager does not retry this run.
        return Result.success();
    }
    
    public static final Object Companion = new Object();
}
