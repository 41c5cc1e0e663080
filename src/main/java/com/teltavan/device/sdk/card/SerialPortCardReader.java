/*
 * Reads card ids from a serial port. start opens the port read-only through the native bridge and
 * registers a listener. That listener passes each received chunk through handleData to onData,
 * which logs it as hex, turns it into an id with the parser, and hands non-empty ids to the
 * callback. The last reported id and the time it was reported are kept between chunks to suppress
 * quick repeats. stop closes the port only when it is open.
 */
package com.teltavan.device.sdk.card;

import kotlin.Lazy;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.text.match.HexUtils;

import com.melvatro.LSerialPortJNI;

import constraints.ComponentFactory;

import listeners.SerialDataListener;

import logging.Logger;

import serialport.SerialPortConfig;

public final class SerialPortCardReader
{
    /**
     * Turns one raw chunk into a card id. An empty result means the chunk held no card and is
     * dropped.
     */
    private final Function1 parser;
    private final Lazy loggerDelegate;
    private final SerialPortConfig mClient;
    private long mLastCardIdMills;
    /**
     * Starts empty, so the first non-empty id always counts as new and is reported.
     */
    private String mLastCardId;
    
    public SerialPortCardReader(final String path, final int baudRate, final Function1 parser) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(parser, "parser");
        this.parser = parser;
        this.loggerDelegate = kotlin.LazyKt.lazy(new ComponentFactory(20, this));
        this.mClient = new SerialPortConfig(path, baudRate);
        this.mLastCardId = "";
    }
    
    // Called by the serial data listener for every chunk read from the port.
    public static void handleData(final SerialPortCardReader reader, final Function1 callback, final byte[] data) {
        onData(reader, callback, data);
    }
    
    private static final void onData(final SerialPortCardReader reader, final Function1 callback, final byte[] data) {
        Intrinsics.checkNotNullParameter(reader, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        final Logger logger = reader.getLogger();
        Intrinsics.checkNotNull(data);
        logger.info("receive ".concat(HexUtils.toHexString(data)), null);
        // The result is cast to String and its length is read at once, so the parser must return a
        // non-null String.
        final String cardId = (String)reader.parser.invoke(data);
        // The same card is only reported again after more than a second.
        if (cardId.length() > 0
                && (!Intrinsics.areEqual(reader.mLastCardId, cardId) || System.currentTimeMillis() - reader.mLastCardIdMills > 1000L)) {
            // The time is updated only when an id is reported. For example, with id A1 seen at 0
            // ms, 800 ms and 1500 ms, only the reads at 0 and 1500 reach the callback. A different
            // id is reported immediately.
            reader.mLastCardId = cardId;
            reader.mLastCardIdMills = System.currentTimeMillis();
            callback.invoke(cardId);
            reader.getLogger().info("receive card: ".concat(cardId), null);
        }
    }
    
    public Logger getLogger() {
        return (Logger)this.loggerDelegate.getValue();
    }
    
    public final boolean start(final Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        final LSerialPortJNI jni = LSerialPortJNI.INSTANCE;
        final int openResult = jni.native_openSerialPortReadOnly(this.mClient.path, this.mClient.baudRate, 8, 0, 1, 0, 0, 0);
        // Zero from the native open means success; any other code is logged and turned into false.
        if (openResult == 0) {
            // The listener is registered only after the open succeeds, and it is keyed by the same
            // path used to close the port later.
            jni.native_setLSerialPortDataListener(this.mClient.path, new SerialDataListener(this, 3, callback));
            this.getLogger().info("start listen on " + this.mClient.path + ", " + this.mClient.baudRate, null);
            return true;
        }
        this.getLogger().warn("open serial port failed: " + openResult, null);
        return false;
    }
    
    public final void stop() {
        final LSerialPortJNI jni = LSerialPortJNI.INSTANCE;
        // Checking first makes stop harmless before start or when called twice.
        if (jni.native_hasOpen(this.mClient.path)) {
            jni.native_closeSerialPort(this.mClient.path);
            this.getLogger().info("stop", null);
        }
    }
}
