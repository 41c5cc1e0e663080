/*
 * Reads and writes Android system properties by calling reflected static get and set methods of a
 * lazily loaded properties class. getProp returns the value, or null on any failure. setProp
 * returns whether the call went through and logs failures. getSerial reads the serial from a
 * property on API 28 and later, and from Build.SERIAL on older releases.
 */
package com.teltavan.device.sdk.utils;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.os.Build;

import java.lang.reflect.Method;

import app.device.probe.SystemServiceProvider;

import logging.Logger;

@SuppressLint({ "PrivateApi" })
public final class SystemUtils
{
    public static final SystemUtils INSTANCE;
    private static final Lazy loggerDelegate;
    private static final Lazy mSystemPropertiesDelegate;
    private static final Lazy mSetMtdDelegate;
    private static final Lazy mGetMtdDelegate;
    
    static {
        INSTANCE = new SystemUtils();
        loggerDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.SYSTEM_UTILS));
        mSystemPropertiesDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.SYSTEM_PROPERTIES_CLASS));
        mSetMtdDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.SET_PROPERTY_METHOD));
        mGetMtdDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.GET_PROPERTY_METHOD));
    }
    
    private SystemUtils() {
    }
    
    private final Method getMGetMtd() {
        final Object value = SystemUtils.mGetMtdDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Method)value;
    }
    
    private final Method getMSetMtd() {
        final Object value = SystemUtils.mSetMtdDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Method)value;
    }
    
    public final Class<?> getMSystemProperties() {
        final Object value = SystemUtils.mSystemPropertiesDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Class<?>)value;
    }
    
    public Logger getLogger() {
        return (Logger)SystemUtils.loggerDelegate.getValue();
    }
    
    public final String getProp(final String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            // The receiver is null because the reflected methods are static. The "" default makes
            // a missing key come back as an empty string, not null.
            final Object value = this.getMGetMtd().invoke(null, key, "");
            if (value instanceof String) {
                return (String)value;
            }
            // A result that is not a String, such as null, is reported as null.
            return null;
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    @SuppressLint({ "PrivateApi", "HardwareIds" })
    public final String getSerial() {
        final String s;
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the serial is read from a property. A null result from getProp, for
            // example after a reflection failure, becomes "".
            final String prop = this.getProp("ro.serialno");
            String s2;
            if (prop == null) {
                s2 = "";
            }
            else {
                s2 = prop;
            }
            s = s2;
        }
        else {
            final String serial;
            serial = Build.SERIAL;
            // On older releases a null Build.SERIAL makes checkNotNull throw rather than return
            // null.
            Intrinsics.checkNotNull(serial);
            s = serial;
        }
        return s;
    }
    
    public final boolean setProp(final String key, final String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "str");
        try {
            // True only means the invoke did not throw; the value is not read back to confirm it
            // was stored.
            this.getMSetMtd().invoke(null, key, value);
            return true;
        }
        catch (Exception ex) {
            this.getLogger().error("set property " + key + " -> " + value + " failed", ex, null);
            return false;
        }
    }
}
