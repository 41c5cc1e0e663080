/*
 * Reads the system's secure setting of enabled accessibility services and splits it on ':' into a
 * list of service entries. Falls back to an empty list if the setting is reported missing. A
 * single shared instance takes its logger lazily from the accessibility service provider.
 * isSettingsOn always throws when called directly.
 */
package com.teltavan.common.utils;

import app.notification.ServiceProvider;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.provider.Settings;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.text.StringsKt;

public final class AccessibilityUtils {
    public static final AccessibilityUtils INSTANCE = new AccessibilityUtils();
    /**
     * The logger is built only on the first getLogger call, and that one value is then reused.
     */
    private static final Lazy loggerDelegate = kotlin.LazyKt.lazy(ServiceProvider.ACCESSIBILITY);

    private AccessibilityUtils() {
    }

    public Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

    // Reified inline function: it can only be used inlined, never called directly.
    public final <T extends AccessibilityService> boolean isSettingsOn(Context context) {
        context.getPackageName();
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    public final List<String> getAccessibilityServices(Context context) {
        try {
            // Keeps the catch of the checked exception below legal.
            if (false) {
                throw (Settings.SettingNotFoundException) null;
            }
            // A setting that was never written reads as null and is treated as an empty string, so
            // the split gives a one-element list holding "" rather than an empty list; "a/.X:b/.Y"
            // gives ["a/.X", "b/.Y"].
            String services = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
            return StringsKt.split(services == null ? "" : services, new char[]{':'}, false, 0);
        } catch (Settings.SettingNotFoundException unused) {
            // This fallback list is a fresh mutable list, unlike the list split returns.
            getLogger().warn("accessibility services setting not found", null);
            return new ArrayList();
        }
    }
}
