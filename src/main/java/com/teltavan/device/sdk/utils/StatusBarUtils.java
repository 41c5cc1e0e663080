/*
 * Shows or hides the system status bar. It calls a reflected disable method on the status bar
 * service object with a flag mask. The method, service and manager class are all resolved lazily
 * through the shared provider. disableStatusBar passes a fixed mask and enableStatusBar passes
 * zero. Both return ErrorResult.EMPTY on success, or log the exception and wrap it.
 */
package com.teltavan.device.sdk.utils;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;


import app.core.ErrorResult;

import app.device.probe.SystemServiceProvider;

import logging.Logger;

import java.lang.reflect.Method;

public final class StatusBarUtils
{
    // Flags handed to the status bar service's disable method.
    private static final int STATUS_BAR_FLAG_DISABLE = 134152192;
    /**
     * Zero clears every disable flag, which restores the bar.
     */
    private static final int STATUS_BAR_FLAG_ENABLE = 0;
    public static final StatusBarUtils INSTANCE;
    private static final Lazy loggerDelegate;
    private static final Lazy mStatusManagerDelegate;
    /**
     * The service object is obtained on first use and reused after that.
     */
    private static final Lazy mStatusBarServiceDelegate;
    private static final Lazy mStatusBarDisableDelegate;
    
    static {
        INSTANCE = new StatusBarUtils();
        loggerDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.STATUS_BAR_UTILS));
        mStatusManagerDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.STATUS_BAR_MANAGER_CLASS));
        mStatusBarServiceDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.STATUS_BAR_SERVICE));
        mStatusBarDisableDelegate = LazyKt.lazy(new SystemServiceProvider(SystemServiceProvider.DISABLE_METHOD));
    }
    
    private StatusBarUtils() {
    }
    
    private final Method getMStatusBarDisable() {
        final Object value = StatusBarUtils.mStatusBarDisableDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (Method)value;
    }
    
    private final Object getMStatusBarService() {
        final Object value = StatusBarUtils.mStatusBarServiceDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return value;
    }
    
    public final Class<?> getMStatusManager() {
        final Object value = StatusBarUtils.mStatusManagerDelegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        // checkNotNullExpressionValue throws if the provider yields null instead of returning a
        // null class.
        return (Class<?>)value;
    }
    
    public final ErrorResult disableStatusBar() {
        this.getLogger().info("statusBar: disable", null);
        try {
            // The lazy getters are first called inside the try, so a failed lookup of the method
            // or service becomes an error result instead of escaping.
            this.getMStatusBarDisable().invoke(this.getMStatusBarService(), STATUS_BAR_FLAG_DISABLE);
            return ErrorResult.EMPTY;
        }
        catch (Exception ex) {
            this.getLogger().error("disableStatusBar failed: ", ex, null);
            return new ErrorResult(String.valueOf(ex), false);
        }
    }
    
    public final ErrorResult enableStatusBar() {
        try {
            // Enabling does not log before the call, unlike disabling; it logs only on failure.
            this.getMStatusBarDisable().invoke(this.getMStatusBarService(), STATUS_BAR_FLAG_ENABLE);
            return ErrorResult.EMPTY;
        }
        catch (Exception ex) {
            this.getLogger().error("enableStatusBar failed: ", ex, null);
            return new ErrorResult(String.valueOf(ex), false);
        }
    }
    
    public Logger getLogger() {
        return (Logger)StatusBarUtils.loggerDelegate.getValue();
    }
}
