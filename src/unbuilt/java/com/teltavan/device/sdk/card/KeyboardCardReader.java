/*
 * Reads card IDs from a reader that presents itself as a hardware keyboard, acting as a key hook.
 * Key-down events from the one input device whose descriptor matches are buffered as characters
 * until the end character arrives, and the buffered ID then goes to the current callback.
 * Companion.lookup picks the first listed device that passes InputUtils.isKeyBoard, is not virtual
 * and has keyboard type 2 (alphabetic), and builds a reader with the default settings. start
 * clears the buffer and installs the callback, and stop removes it. The callback sits in an
 * AtomicReference, so it can be swapped while events arrive.
 */
package com.teltavan.device.sdk.card;

import G4.LazyKt;

import N3.Lazy;

import android.view.InputDevice;
import android.view.KeyEvent;

import b4.CardCallback;

import c4.DefaultConstructorMarker;
import c4.Intrinsics;

import com.teltavan.device.sdk.utils.InputUtils;

import e3.Logger;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import n3.KeyHook;

import o3.LoggerInitializers;

public final class KeyboardCardReader implements KeyHook {
    public static final Companion Companion;
    private static final Lazy loggerDelegate;
    private final String descriptor;
    private final int endChar;
    private final int maxLen;
    private final KeyboardCardReader.Companion companionDelegate;
    private AtomicReference<CardCallback> mCallback;
    private final StringBuilder mBuilder;

    public Logger getLogger() {
        return this.companionDelegate.getLogger();
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter("event", event);
        // Events from other devices return false so they are left for other handling. Every event
        // from the matching device returns true, including key-up events and events arriving while
        // no callback is set.
        if (!Intrinsics.areEqual(event.getDevice().getDescriptor(), this.descriptor)) {
            return false;
        } else {
            CardCallback callback = this.mCallback.get();
            // Action 0 is KeyEvent.ACTION_DOWN, so each key press is counted once.
            if (callback != null && event.getAction() == 0) {
                // With the defaults, key-downs '1', '2', '3' and then a line feed (10) deliver
                // "123" and empty the buffer; the end character itself is never appended.
                if (event.getUnicodeChar() == this.endChar) {
                    String cardId = this.mBuilder.toString();
                    Intrinsics.checkNotNullExpressionValue("toString(...)", cardId);
                    callback.onCardRead(cardId);
                    StringBuilder builder = this.mBuilder;
                    Intrinsics.checkNotNullParameter("<this>", builder);
                    builder.setLength(0);
                } else if (this.mBuilder.length() >= this.maxLen) {
                    this.getLogger().error("cardId exceed length limit: " + this.maxLen, (Throwable)null);
                    StringBuilder builder = this.mBuilder;
                    Intrinsics.checkNotNullParameter("<this>", builder);
                    builder.setLength(0);
                } else {
                    this.mBuilder.append((char)event.getUnicodeChar());
                }
            }

            return true;
        }
    }

    public final boolean start(CardCallback callback) {
        Intrinsics.checkNotNullParameter("callback", callback);
        StringBuilder builder = this.mBuilder;
        Intrinsics.checkNotNullParameter("<this>", builder);
        // Clearing before installing the callback drops any partial ID left over from an earlier
        // session.
        builder.setLength(0);
        this.mCallback.set(callback);
        this.getLogger().info("start", (Throwable)null);
        return true;
    }

    public final void stop() {
        // With no callback, onKeyEvent stops collecting characters but still reports the device's
        // events as handled; the buffer is kept until the next start.
        this.mCallback.set(null);
        this.getLogger().info("stop", (Throwable)null);
    }

    static {
        Companion = new Companion((DefaultConstructorMarker)null);
    }

    public KeyboardCardReader(String descriptor, int endChar, int maxLen) {
        super();
        Intrinsics.checkNotNullParameter("descriptor", descriptor);
        this.descriptor = descriptor;
        this.endChar = endChar;
        this.maxLen = maxLen;
        this.companionDelegate = Companion;
        this.mCallback = new AtomicReference<>(null);
        this.mBuilder = new StringBuilder();
    }

    // 默认参数：endChar 为 10，maxLen 为 20
    public KeyboardCardReader(String descriptor, int endChar, int maxLen, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 selects the default endChar and bit 4 the default maxLen. lookup passes mask
        // 6, so both defaults apply and its 0, 0 arguments are ignored.
        this(descriptor, (mask & 2) != 0 ? 10 : endChar, (mask & 4) != 0 ? 20 : maxLen);
    }

    static {
        // The logger is created on the first getLogger call and shared by all instances through
        // the companion.
        loggerDelegate = LazyKt.lazy(LoggerInitializers.KEYBOARD_CARD_READER);
    }

    public static final class Companion {

        public Logger getLogger() {
            Lazy lazy = KeyboardCardReader.loggerDelegate;
            return (Logger)lazy.getValue();
        }

        public final KeyboardCardReader lookup() {
            Iterator<InputDevice> iterator = InputUtils.INSTANCE.listDevices().iterator();

            Object element;
            InputDevice candidate;
            do {
                if (!iterator.hasNext()) {
                    element = null;
                    break;
                }

                element = iterator.next();
                // The loop skips devices until one passes all three tests. If none does, element
                // ends as null, and lookup logs an error and returns null.
                candidate = (InputDevice)element;
            } while(!InputUtils.INSTANCE.isKeyBoard(candidate) || candidate.isVirtual() || candidate.getKeyboardType() != 2);

            InputDevice device = (InputDevice)element;
            if (device != null) {
                this.getLogger().debug("keyboard: " + device.getId() + ", " + device.getName() + ", " + device.getDescriptor(), (Throwable)null);
                KeyboardCardReader.Companion companion = KeyboardCardReader.Companion;
                String descriptor = device.getDescriptor();
                Intrinsics.checkNotNullExpressionValue("getDescriptor(...)", descriptor);
                // The descriptor, not the numeric id, is stored because onKeyEvent matches events
                // by comparing descriptors.
                return new KeyboardCardReader(descriptor, 0, 0, 6, (DefaultConstructorMarker)null);
            } else {
                this.getLogger().error("no suitable keyboard for card reader", (Throwable)null);
                return null;
            }
        }

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
