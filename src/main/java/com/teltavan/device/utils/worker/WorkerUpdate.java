/*
 * Periodic job that calls DeviceSettings.onUpdate every 15 minutes, which is the shortest interval
 * WorkManager allows for periodic work. The request is built once in the static block and is held
 * to the same shared WorkerConstraints as the report job.
 */
package com.teltavan.device.utils.worker;

import androidx.work.ListenableWorker.Result;
import androidx.work.PeriodicWorkRequest;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.teltavan.common.utils.BaseWorker;
import com.teltavan.device.utils.DeviceSettings;

import app.notification.WorkerConstraints;

import java.time.Duration;


public final class WorkerUpdate extends BaseWorker {
    public static final String UNIQUE_NAME = "com.teltavan.device.utils.worker.WorkerUpdate";
    private static final Duration REPEAT_INTERVAL = Duration.ofMinutes(15L);
    public static final PeriodicWorkRequest WORKER_REQUEST;

    static {
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(WorkerUpdate.class, REPEAT_INTERVAL);
        // periodic request that runs under the shared constraints
        builder.setConstraints(WorkerConstraints.constraints);
        WORKER_REQUEST = builder.build();
    }
    
    public WorkerUpdate(
        final Context context,
        final WorkerParameters params) {
        super(context, params);
    }
    
    @Override
    public Result doWork() {
        getLogger().debug("dowork", null);
        // All update work happens inside onUpdate; this worker only triggers it.
        DeviceSettings.INSTANCE.onUpdate();
        // Always success, so a failed update waits for the next period.
        return Result.success();
    }
    
    public static final Object Companion = new Object();
}
