package com.teltavan.common.base;

import I1.ComponentFactory;

import K3.Lazy;

import a.LazyFactory;

import e3.Logger;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseService extends Service {

    private final Lazy loggerDelegate = LazyFactory.m(new ComponentFactory(5, this));

    public final Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int sticky = super.onStartCommand(intent, flags, startId);
        getLogger().h(
                "service started, intent " + intent + ", flags " + flags + ", startId " + startId + ", sticky " + sticky,
                null
        );
        return sticky;
    }

}
