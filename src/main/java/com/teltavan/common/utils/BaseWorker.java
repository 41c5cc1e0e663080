/*
 * Abstract base for WorkManager workers that keeps the constructing context and the job's input
 * data, and offers a logger built lazily for the concrete worker instance.
 */
package com.teltavan.common.utils;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import logging.LoggerFactory;
import logging.Logger;

import kotlin.Lazy;

public abstract class BaseWorker extends Worker {
    private final Context context;
    private final Lazy loggerDelegate;
    private final Data data;

    public BaseWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
        this.context = context;
        // The lambda captures the runtime instance, so the logger is created from the concrete
        // subclass, and only when first requested.
        this.loggerDelegate = kotlin.LazyKt.lazy(() -> LoggerFactory.create(this));
        // Input data is read once here; later changes to the parameters are not seen.
        this.data = parameters.getInputData();
    }

    public final Context getContext() {
        return this.context;
    }

    public final Data getData() {
        return this.data;
    }

    public Logger getLogger() {
        return (Logger) this.loggerDelegate.getValue();
    }
}
