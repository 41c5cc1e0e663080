/*
 * Lets an activity receive app-notify broadcasts and send them. start registers one receiver for
 * BROADCAST_ACTION, limited to senders holding BROADCAST_PERMISSION, and stop unregisters it and
 * drops every listener. Listeners live in mListeners, keyed by an integer id, and the receiver is
 * a ReceiverDelegate given this instance. Companion.broadcast is the sending side and puts the
 * argument string under ARGS_KEY. mStarted makes start and stop do nothing when repeated, until
 * the state flips.
 */
package com.teltavan.device.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.device.NotifyListener;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import logging.Logger;
import receiver.ReceiverDelegate;

import java.util.HashMap;

public final class AppNotifier {
    public static final String BROADCAST_ACTION = "com.teltavan.action.APP_NOTIFY";
    public static final String BROADCAST_PERMISSION = "com.teltavan.permission.APP_NOTIFY";
    public static final String APPID_KEY = "app";
    public static final String ARGS_KEY = "args";

    private final Activity activity;
    private final Companion companionDelegate = Companion;
    /**
     * Adding a second listener under an existing id replaces the first; removing an absent id does
     * nothing.
     */
    public final HashMap<Integer, NotifyListener> mListeners;
    private final BroadcastReceiver mReceiver = new ReceiverDelegate(4, this);

    public static final Companion Companion = new Companion(null);

    private static final Lazy loggerDelegate = LazyKt.lazy(AppNotifierLoggerSupplier.INSTANCE);

    private boolean mStarted;

    public AppNotifier(Activity activity) {
        this.activity = activity;
        this.mListeners = new HashMap<>();
    }

    public final void addListener(int id, NotifyListener notifyListener) {
        this.mListeners.put(Integer.valueOf(id), notifyListener);
    }

    public Logger getLogger() {
        return companionDelegate.getLogger();
    }

    public final void removeListener(int id) {
        this.mListeners.remove(Integer.valueOf(id));
    }

    public final void start() {
        // This guard keeps a second start from registering the same receiver twice.
        if (this.mStarted) return;
        this.mStarted = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);

        // Flag 2 is ContextCompat.RECEIVER_EXPORTED, so broadcasts sent by other apps reach the
        // receiver, but only from those holding BROADCAST_PERMISSION.
        ContextCompat.registerReceiver(activity, mReceiver, filter, BROADCAST_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);

        getLogger().info("AppNotifier started", null);
    }

    public final void stop() {
        if (!this.mStarted) return;
        this.activity.unregisterReceiver(this.mReceiver);
        // Because the map is cleared here, listeners added before stop are gone after a later
        // start and must be added again.
        this.mListeners.clear();
        this.mStarted = false;

        getLogger().info("AppNotifier stopped", null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void broadcast(Context context, String args) {
            Intent intent = new Intent(AppNotifier.BROADCAST_ACTION);
            intent.putExtra(AppNotifier.ARGS_KEY, args);
            // Sending with BROADCAST_PERMISSION means only receivers holding that permission get
            // the intent.
            context.sendBroadcast(intent, AppNotifier.BROADCAST_PERMISSION);
        }

        public Logger getLogger() {
            // The logger is created once, on first use, through AppNotifierLoggerSupplier, and all
            // instances share it.
            return (Logger) AppNotifier.loggerDelegate.getValue();
        }
    }
}
