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
import com.teltavan.device.utils.DeviceSettings;

import app.notification.LoggerInitializers;

import j$.time.Duration;

import s3.CallbackSurvey;

/**
 * Job that runs every 15 minutes and calls DeviceSettings.onUpdate under the same shared
 * constraints as WorkerReport.
 */
public final class WorkerUpdate extends BaseWorker {
    public static final String UNIQUE_NAME = "com.teltavan.device.utils.worker.WorkerUpdate";
    private static final Duration REPEAT_INTERVAL = Duration.ofMinutes(15L);
    public static final L_2 WORKER_REQUEST;

    static {
        Q_2 builder = new E_2(WorkerUpdate.class, REPEAT_INTERVAL);
        // periodic request that runs under the shared constraints
        ((p_2) builder.b).j = LoggerInitializers.constraints;
        WORKER_REQUEST = (L_2) builder.b();
    }
    
    public WorkerUpdate(
        final Context context,
        final WorkerParameters params) {
        super(context, params);
    }
    
    @Override
    public A_2 doWork() {
        getLogger().debug("dowork", null);
        DeviceSettings.INSTANCE.onUpdate();
        // The same result is returned whatever onUpdate did.
        return new z_2();
    }
    
    public static final CallbackSurvey Companion = new CallbackSurvey();
}
