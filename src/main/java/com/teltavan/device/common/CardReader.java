/*
 * Connects an activity to card swipes. start registers a receiver for BROADCAST_ACTION, limited to
 * holders of BROADCAST_PERMISSION, and then binds the SwingCardService in
 * SWINGCARD_SERVICE_PACKAGE through mConnection. The card callback given at construction is
 * reached from outside through callbackOf. stop unbinds and unregisters as a pair, and mStarted
 * keeps start and stop from running twice. Companion.broadcast is the sending side and carries a
 * card id as an ordered broadcast.
 */
package com.teltavan.device.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.device.CardCallback;
import app.device.SwingCardConnection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import logging.Logger;
import receiver.ReceiverDelegate;

public final class CardReader {
    public static final String BROADCAST_ACTION = "com.teltavan.action.SWING_CARD";
    public static final String BROADCAST_PERMISSION = "com.teltavan.permission.SWING_CARD";
    public static final String CARDID_KEY = "cardId";
    private static final String SWINGCARD_SERVICE_ACTION = "com.teltavan.service.SwingCardService";
    /**
     * This field is static and not final, so Companion.setServicePackage changes it for every
     * CardReader; a new value only matters to a start that runs after the change.
     */
    private static String SWINGCARD_SERVICE_PACKAGE = "com.teltavan.device";

    public static final Companion Companion = new Companion(null);
    private final Companion companionDelegate = Companion;

    private static final Lazy loggerDelegate = LazyKt.lazy(CardReaderLoggerSupplier.INSTANCE);

    public final Activity activity;
    private CardCallback callback;
    private boolean mStarted;
    private final BroadcastReceiver mReceiver =
            new ReceiverDelegate(5, this);
    private final SwingCardConnection mConnection = new SwingCardConnection(this);

    public CardReader(Activity activity, CardCallback cardCallback) {
        this.activity = activity;
        this.callback = cardCallback;
    }

    /**
     * This static accessor hands out the callback stored at construction; the reader is passed in
     * explicitly.
     */
    public static final CardCallback callbackOf(CardReader reader) {
        return reader.callback;
    }

    public Logger getLogger() {
        return companionDelegate.getLogger();
    }

    public final void start() {
        // mStarted is only set after the bind succeeds, so a failed start leaves the reader
        // stopped and a later start tries again.
        if (this.mStarted) return;

        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);

        // Flag 2 is ContextCompat.RECEIVER_EXPORTED; only senders holding BROADCAST_PERMISSION
        // reach it. The receiver is registered before binding, so the catch block below must
        // unregister it.
        ContextCompat.registerReceiver(activity, mReceiver, filter, BROADCAST_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);

        try {
            Intent intent = new Intent(SWINGCARD_SERVICE_ACTION);
            intent.setPackage(SWINGCARD_SERVICE_PACKAGE);
            // A false return from bindService is turned into an exception, so it takes the same
            // cleanup path as a thrown failure.
            if (!activity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
                throw new Exception("bind SwingCardService failed");
            }
            this.mStarted = true;
        } catch (Exception e) {
            getLogger().error("bind SwingCardService except", e, null);
            activity.unbindService(mConnection);
            activity.unregisterReceiver(mReceiver);
            // after cleaning up, the failure reaches the caller as a NullPointerException
            throw null;
        }
    }

    public final void stop() {
        if (!this.mStarted) return;

        activity.unbindService(mConnection);
        activity.unregisterReceiver(mReceiver);
        this.mStarted = false;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void broadcast(Context context, String cardId) {
            Intent intent = new Intent(CardReader.BROADCAST_ACTION);
            intent.putExtra(CardReader.CARDID_KEY, cardId);
            // An ordered broadcast is delivered to receivers one at a time rather than all at
            // once, and only to those holding BROADCAST_PERMISSION.
            context.sendOrderedBroadcast(intent, CardReader.BROADCAST_PERMISSION);
        }

        public Logger getLogger() {
            return (Logger) CardReader.loggerDelegate.getValue();
        }

        public final void setServicePackage(String pkgname) {
            CardReader.SWINGCARD_SERVICE_PACKAGE = pkgname;
        }
    }
}
