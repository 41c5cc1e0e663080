package com.teltavan.device.sdk.utils;

import K3.c_2;

import Z3.h;

import android.support.v4.media.session.g_2;

import app.core.e_2;

import app.device.probe.SystemServiceProvider;

import logging.Logger;

import java.lang.reflect.Method;

/**
 * Turns status bar features off and on through a status bar service obtained by reflection.
 */
public final class StatusBarUtils
{
    // Flags handed to the status bar service's disable method.
    private static final int STATUS_BAR_FLAG_DISABLE = 134152192;
    private static final int STATUS_BAR_FLAG_ENABLE = 0;
    public static final StatusBarUtils INSTANCE;
    private static final c_2 logger$delegate;
    private static final c_2 mStatusManager$delegate;
    private static final c_2 mStatusBarService$delegate;
    private static final c_2 mStatusBarDisable$delegate;
    
    static {
        INSTANCE = new StatusBarUtils();
        logger$delegate = a.a_2.m(SystemServiceProvider.STATUS_BAR_UTILS);
        mStatusManager$delegate = a.a_2.m(SystemServiceProvider.STATUS_BAR_MANAGER_CLASS);
        mStatusBarService$delegate = a.a_2.m(SystemServiceProvider.STATUS_BAR_SERVICE);
        mStatusBarDisable$delegate = a.a_2.m(SystemServiceProvider.DISABLE_METHOD);
    }
    
    private StatusBarUtils() {
    }
    
    private final Method getMStatusBarDisable() {
        final Object value = StatusBarUtils.mStatusBarDisable$delegate.getValue();
        h.d("getValue(...)", value);
        return (Method)value;
    }
    
    private final Object getMStatusBarService() {
        final Object value = StatusBarUtils.mStatusBarService$delegate.getValue();
        h.d("getValue(...)", value);
        return value;
    }
    
    public final Class<?> getMStatusManager() {
        final Object value = StatusBarUtils.mStatusManager$delegate.getValue();
        h.d("getValue(...)", value);
        return (Class<?>)value;
    }
    
    public final e_2 disableStatusBar() {
        this.getLogger().info("statusBar: disable", null);
        try {
            // The lazy service and method lookups run inside the try block, so a missing hidden
            // API surfaces here as a caught exception.
            this.getMStatusBarDisable().invoke(this.getMStatusBarService(), 134152192);
            return e_2.c;
        }
        catch (Exception ex) {
            // Failures are logged and returned, not thrown, so callers have to check the result.
            this.getLogger().error("disableStatusBar failed: ", ex, null);
            final e_2 empty2 = e_2.c;
            return g_2.l(ex);
        }
    }
    
    public final e_2 enableStatusBar() {
        try {
            // Passing 0 asks for no features to be disabled, which undoes disableStatusBar.
            this.getMStatusBarDisable().invoke(this.getMStatusBarService(), 0);
            return e_2.c;
        }
        catch (Exception ex) {
            this.getLogger().error("enableStatusBar failed: ", ex, null);
            final e_2 empty2 = e_2.c;
            return g_2.l(ex);
        }
    }
    
    public Logger getLogger() {
        return (Logger)StatusBarUtils.logger$delegate.getValue();
    }
}
