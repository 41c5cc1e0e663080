/*
 * Base started service that refuses binding, logs each start request and gives subclasses a logger
 * built lazily on first use.
 */
package com.teltavan.common.base;

import constraints.ComponentFactory;

import kotlin.Lazy;

import kotlin.LazyKt;

import logging.Logger;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseService extends Service {

    private final Lazy loggerDelegate = LazyKt.lazy(new ComponentFactory(5, this));

    public final Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Whatever restart mode the platform's default returns is logged and passed back
        // unchanged.
        int sticky = super.onStartCommand(intent, flags, startId);
        getLogger().debug(
                "service started, intent " + intent + ", flags " + flags + ", startId " + startId + ", sticky " + sticky,
                null
        );
        return sticky;
    }

}
