/*
 * Provides shared helpers over the system InputManager, which is fetched lazily on first use. Each
 * lookup builds a fresh snapshot: it asks for all current device ids, fetches each device, and
 * then filters. findDevice returns the first device whose product and vendor ids match.
 * findKeyBoard does the same but first keeps only devices with keyboard sources. Both return null
 * when nothing matches. listDevices returns the whole snapshot as a new list.
 */
package com.teltavan.device.sdk.utils;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.hardware.input.InputManager;
import android.view.InputDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.device.probe.SystemServiceProvider;

import logging.Logger;

public final class InputUtils
{
    /**
     * The single shared instance; the private constructor prevents others.
     */
    public static final InputUtils INSTANCE;
    private static final Lazy loggerDelegate;
    /**
     * Resolved on first access, not when the class loads, so a missing service shows up only when
     * a lookup runs.
     */
    private static final Lazy mInputManagerDelegate;
    
    static {
        INSTANCE = new InputUtils();
        loggerDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.INPUT_UTILS));
        mInputManagerDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.INPUT_MANAGER));
    }
    
    private InputUtils() {
    }
    
    private final InputManager getMInputManager() {
        return (InputManager)InputUtils.mInputManagerDelegate.getValue();
    }
    
    public final InputDevice findDevice(final int productId, final int vendorId) {
        final int[] inputDeviceIds = this.getMInputManager().getInputDeviceIds();
        Intrinsics.checkNotNullExpressionValue(inputDeviceIds, "getInputDeviceIds(...)");
        final ArrayList<InputDevice> list = new ArrayList<InputDevice>(inputDeviceIds.length);
        for (final int deviceId : inputDeviceIds) {
            // getInputDevice returns null for an id that is no longer present, and checkNotNull
            // then throws. A device removed between the two calls therefore fails the whole
            // lookup.
            final InputDevice inputDevice = InputUtils.INSTANCE.getMInputManager().getInputDevice(deviceId);
            Intrinsics.checkNotNull(inputDevice);
            list.add(inputDevice);
        }
        final Iterator<InputDevice> iterator = list.iterator();
        InputDevice found;
        // found is reset to null on every pass. A mismatch loops again, and a match or an
        // exhausted iterator returns. For example, searching product 5, vendor 9 over (1,2) then
        // (5,9) skips the first and returns the second; searching 7, 7 returns null.
        while (true) {
            found = null;
            if (iterator.hasNext()) {
                found = iterator.next();
                final InputDevice candidate = found;
                if (candidate.getProductId() != productId || candidate.getVendorId() != vendorId) {
                    continue;
                }
            }
            return found;
        }
    }
    
    public final InputDevice findKeyBoard(final int productId, final int vendorId) {
        final int[] inputDeviceIds = this.getMInputManager().getInputDeviceIds();
        Intrinsics.checkNotNullExpressionValue(inputDeviceIds, "getInputDeviceIds(...)");
        final ArrayList<InputDevice> list = new ArrayList<InputDevice>(inputDeviceIds.length);
        for (final int deviceId : inputDeviceIds) {
            final InputDevice inputDevice = InputUtils.INSTANCE.getMInputManager().getInputDevice(deviceId);
            Intrinsics.checkNotNull(inputDevice);
            list.add(inputDevice);
        }
        // The keyboard filter runs before the id match, so a device with matching ids but no
        // keyboard source gives null.
        final ArrayList keyboards = new ArrayList();
        final Iterator<InputDevice> iterator = list.iterator();
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            final InputDevice device = (InputDevice)next;
            final InputUtils instance = InputUtils.INSTANCE;
            Intrinsics.checkNotNull(device);
            if (instance.isKeyBoard(device)) {
                keyboards.add(next);
            }
        }
        final Iterator<InputDevice> keyboardIterator = keyboards.iterator();
        InputDevice found;
        while (true) {
            found = null;
            if (keyboardIterator.hasNext()) {
                found = keyboardIterator.next();
                final InputDevice candidate = found;
                if (candidate.getProductId() != productId || candidate.getVendorId() != vendorId) {
                    continue;
                }
            }
            return found;
        }
    }
    
    public Logger getLogger() {
        return (Logger)InputUtils.loggerDelegate.getValue();
    }
    
    public final boolean isKeyBoard(final InputDevice inputDevice) {
        Intrinsics.checkNotNullParameter(inputDevice, "<this>");
        // Every bit of SOURCE_KEYBOARD must be present, but other source bits may also be set. For
        // example, a device reporting keyboard and mouse sources passes both this test and
        // isMouse.
        return (inputDevice.getSources() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD;
    }
    
    public final boolean isMouse(final InputDevice inputDevice) {
        Intrinsics.checkNotNullParameter(inputDevice, "<this>");
        // The same masked test as isKeyBoard, using the mouse source bits.
        return (inputDevice.getSources() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE;
    }
    
    public final List<InputDevice> listDevices() {
        final int[] inputDeviceIds = this.getMInputManager().getInputDeviceIds();
        Intrinsics.checkNotNullExpressionValue(inputDeviceIds, "getInputDeviceIds(...)");
        final ArrayList<InputDevice> list = new ArrayList<InputDevice>(inputDeviceIds.length);
        for (final int deviceId : inputDeviceIds) {
            final InputDevice inputDevice = InputUtils.INSTANCE.getMInputManager().getInputDevice(deviceId);
            Intrinsics.checkNotNull(inputDevice);
            list.add(inputDevice);
        }
        // Returns the snapshot as a new list, so later changes to attached devices do not affect
        // it.
        return CollectionsKt.toList(list);
    }
}
