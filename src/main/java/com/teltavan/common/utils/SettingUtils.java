/*
 * Opens system screens (general settings, home launcher, accessibility, ethernet, Wi-Fi, wireless)
 * through one shared singleton. Each method builds an intent for its action, adds the new-task
 * flag when the context is not an Activity, and starts it. It returns true on success. On any
 * exception it logs the method's name and returns false instead of throwing. The logger is created
 * lazily from the settings service provider.
 */
package com.teltavan.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.notification.ServiceProvider;

import logging.Logger;

import kotlin.Lazy;

public final class SettingUtils {
    /**
     * Action strings for the accessibility and ethernet screens, the only two kept as constants;
     * the other methods pass their actions inline.
     */
    private static final String ACTION_ACCESSIBILITY_SETTINGS = "android.settings.ACCESSIBILITY_SETTINGS";
    private static final String ACTION_ETHERNET_SETTINGS = "android.settings.ETHERNET_SETTINGS";
    public static final SettingUtils INSTANCE = new SettingUtils();
    private static final Lazy loggerDelegate = kotlin.LazyKt.lazy(ServiceProvider.SETTING);

    private SettingUtils() {
    }

    public Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

    /**
     * Returns true only if startActivity returned without throwing; it does not tell whether the
     * screen actually appeared.
     */
    public final boolean startSetting(Context context) {
        boolean result = true;
        try {
            Intent intent = new Intent("android.settings.SETTINGS");
            // Android throws when an activity is started from a non-Activity context, such as a
            // service or the application, without FLAG_ACTIVITY_NEW_TASK, so the flag is added
            // only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception unused) {
            getLogger().error("startSetting failed", null);
            result = false;
        }
        return result;
    }

    /**
     * MAIN with the HOME and DEFAULT categories resolves to the device's home app, or to a chooser
     * when several are installed.
     */
    public final boolean startSettingLauncher(Context context) {
        boolean result = true;
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.addCategory("android.intent.category.DEFAULT");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception unused) {
            getLogger().error("startSettingLauncher failed", null);
            result = false;
        }
        return result;
    }

    public final boolean startSettingAccessibility(Context context) {
        boolean result = true;
        try {
            Intent intent = new Intent(ACTION_ACCESSIBILITY_SETTINGS);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception unused) {
            getLogger().error("startSettingAccessibility failed", null);
            result = false;
        }
        return result;
    }

    /**
     * If no activity answers the ethernet action, startActivity throws and the method returns
     * false.
     */
    public final boolean startSettingEthernet(Context context) {
        boolean result = true;
        try {
            Intent intent = new Intent(ACTION_ETHERNET_SETTINGS);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception unused) {
            getLogger().error("startSettingEthernet failed", null);
            result = false;
        }
        return result;
    }

    /**
     * Same pattern as the methods above, for the Wi-Fi screen.
     */
    public final boolean startSettingWifi(Context context) {
        boolean result = true;
        try {
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception unused) {
            getLogger().error("startSettingWifi failed", null);
            result = false;
        }
        return result;
    }

    /**
     * Same pattern as the methods above, for the wireless and networks screen.
     */
    public final boolean startSettingWireless(Context context) {
        boolean result = true;
        try {
            Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception unused) {
            getLogger().error("startSettingWireless failed", null);
            result = false;
        }
        return result;
    }
}
