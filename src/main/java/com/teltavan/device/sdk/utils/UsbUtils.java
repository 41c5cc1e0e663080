/*
 * Provides shared helpers over the system UsbManager, which is fetched lazily. findDevice filters
 * the attached devices by product and vendor id and returns the first match, or null. isKeyBoard
 * scans a device's interfaces for a HID keyboard interface. hasPermission asks the manager whether
 * access to a device has been granted. listDevices returns the manager's device map, keyed by
 * device name.
 */
package com.teltavan.device.sdk.utils;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.device.probe.SystemServiceProvider;

import logging.Logger;

public final class UsbUtils
{
    public static final UsbUtils INSTANCE;
    private static final Lazy loggerDelegate;
    private static final Lazy mUsbManagerDelegate;
    
    static {
        INSTANCE = new UsbUtils();
        loggerDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.USB_UTILS));
        mUsbManagerDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.USB_MANAGER));
    }
    
    private UsbUtils() {
    }
    
    private final UsbManager getMUsbManager() {
        return (UsbManager)UsbUtils.mUsbManagerDelegate.getValue();
    }
    
    public final UsbDevice findDevice(final int productId, final int vendorId) {
        final Map<String, UsbDevice> deviceList = this.getMUsbManager().getDeviceList();
        Intrinsics.checkNotNullExpressionValue(deviceList, "getDeviceList(...)");
        // LinkedHashMap keeps the order in which deviceList was iterated. "First" therefore
        // follows the manager map's own iteration order; for example, two identical devices on
        // different paths return whichever that map yields first.
        final LinkedHashMap<String, UsbDevice> matches = new LinkedHashMap<String, UsbDevice>();
        for (final Map.Entry<String, UsbDevice> entry : deviceList.entrySet()) {
            if (entry.getValue().getProductId() == productId && entry.getValue().getVendorId() == vendorId) {
                matches.put(entry.getKey(), entry.getValue());
            }
        }
        final ArrayList<UsbDevice> list = new ArrayList<UsbDevice>(matches.size());
        final Iterator<Map.Entry<String, UsbDevice>> iterator = matches.entrySet().iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().getValue());
        }
        // Returns null when no attached device matches.
        return CollectionsKt.firstOrNull(list);
    }
    
    public Logger getLogger() {
        return (Logger)UsbUtils.loggerDelegate.getValue();
    }
    
    public final boolean hasPermission(final UsbDevice device) {
        Intrinsics.checkNotNullParameter(device, "device");
        // The manager answers directly; nothing here requests permission.
        return this.getMUsbManager().hasPermission(device);
    }
    
    public final boolean isKeyBoard(final UsbDevice device) {
        Intrinsics.checkNotNullParameter(device, "device");
        final int interfaceCount = device.getInterfaceCount();
        int index = 0;
        boolean result;
        UsbInterface usbInterface;
        // result is reset to false on each pass and returned once index reaches the interface
        // count, so a device with zero interfaces gives false at once.
        while (true) {
            result = false;
            if (index >= interfaceCount) {
                break;
            }
            // Any single interface is enough. For example, a composite device with storage at
            // index 0 and a keyboard at index 1 returns true on the second pass.
            usbInterface = device.getInterface(index);
            Intrinsics.checkNotNullExpressionValue(usbInterface, "getInterface(...)");
            // HID interface class (3) using the keyboard protocol (1)
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID && usbInterface.getInterfaceProtocol() == 1) {
                return true;
            }
            ++index;
        }
        return result;
    }
    
    public final Map<String, UsbDevice> listDevices() {
        final HashMap<String, UsbDevice> deviceList = this.getMUsbManager().getDeviceList();
        Intrinsics.checkNotNullExpressionValue(deviceList, "getDeviceList(...)");
        // The manager's map is returned as is; no new map is built here.
        return deviceList;
    }
}
