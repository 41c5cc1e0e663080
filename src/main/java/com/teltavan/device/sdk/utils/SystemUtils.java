package com.teltavan.device.sdk.utils;

import K3.c_2;

import Z3.h;

import android.annotation.SuppressLint;
import android.os.Build;

import java.lang.reflect.Method;

import app.device.probe.SystemServiceProvider;

import logging.Logger;

/**
 * Reads and writes system properties through a hidden system class, using reflection.
 */
@SuppressLint({ "PrivateApi" })
public final class SystemUtils
{
    public static final SystemUtils INSTANCE;
    private static final c_2 logger$delegate;
    private static final c_2 mSystemProperties$delegate;
    private static final c_2 mSetMtd$delegate;
    private static final c_2 mGetMtd$delegate;
    
    static {
        INSTANCE = new SystemUtils();
        logger$delegate = a.a_2.m(SystemServiceProvider.SYSTEM_UTILS);
        mSystemProperties$delegate = a.a_2.m(SystemServiceProvider.SYSTEM_PROPERTIES_CLASS);
        mSetMtd$delegate = a.a_2.m(SystemServiceProvider.SET_PROPERTY_METHOD);
        mGetMtd$delegate = a.a_2.m(SystemServiceProvider.GET_PROPERTY_METHOD);
    }
    
    private SystemUtils() {
    }
    
    private final Method getMGetMtd() {
        final Object value = SystemUtils.mGetMtd$delegate.getValue();
        h.d("getValue(...)", value);
        return (Method)value;
    }
    
    private final Method getMSetMtd() {
        final Object value = SystemUtils.mSetMtd$delegate.getValue();
        h.d("getValue(...)", value);
        return (Method)value;
    }
    
    public final Class<?> getMSystemProperties() {
        final Object value = SystemUtils.mSystemProperties$delegate.getValue();
        h.d("getValue(...)", value);
        return (Class<?>)value;
    }
    
    public Logger getLogger() {
        return (Logger)SystemUtils.logger$delegate.getValue();
    }
    
    public final String getProp(final String key) {
        h.e("key", key);
        try {
            // The receiver is null because the property accessors are static. Any failure,
            // including a result that is not a String, gives null without logging.
            final Object invoke = this.getMGetMtd().invoke(null, key);
            if (invoke instanceof String) {
                return (String)invoke;
            }
            return null;
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    @SuppressLint({ "PrivateApi", "HardwareIds" })
    public final String getSerial() {
        final String s;
        // From API 28, Build.SERIAL reads as "unknown" for apps targeting that level, so the
        // serial is read from ro.serialno instead. An unreadable property gives an empty string
        // rather than null.
        if (Build.VERSION.SDK_INT >= 28) {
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
            h.b(serial);
            s = serial;
        }
        return s;
    }
    
    public final boolean setProp(final String key, final String value) {
        h.e("key", key);
        h.e("str", value);
        try {
            // Any failure is logged and reported as false; nothing is thrown.
            this.getMSetMtd().invoke(null, key, value);
            return true;
        }
        catch (Exception ex) {
            this.getLogger().error("set property " + key + " -> " + value + " failed", ex, null);
            return false;
        }
    }
}
