package com.teltavan.device.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.devicetask.UtilHelperSupplier;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.device.HomeActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import logging.Logger;

/**
 * Relaunch around a self-update. preset() runs before the device app installs its own apk: it
 * sets an alarm that starts HomeActivity a while later, because the install ends this process, and
 * remembers that in the preferences. cancel() runs at every start: once the app is up again the
 * pending relaunch is no longer needed, so the alarm and the flag are removed.
 */
public final class UpdateHelper {
    private static final String KEY_PRESET = "update.relaunch";
    private static final int REQUEST_CODE = 0x5570;
    private static final long RELAUNCH_DELAY = 60_000L;

    public static final UpdateHelper INSTANCE = new UpdateHelper();

    private static final Lazy logger = LazyKt.lazy(UtilHelperSupplier.UPDATE_HELPER);

    private UpdateHelper() {
    }

    public Logger getLogger() {
        return (Logger) logger.getValue();
    }

    private PendingIntent relaunchIntent(Context context, int flags) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, REQUEST_CODE, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Returns false when no relaunch could be arranged; the caller then falls back to a timed
     * power cycle.
     */
    public final boolean preset(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                getLogger().warn("preset: no alarm service", null);
                return false;
            }
            long at = System.currentTimeMillis() + RELAUNCH_DELAY;
            alarmManager.set(AlarmManager.RTC_WAKEUP, at, relaunchIntent(context, PendingIntent.FLAG_UPDATE_CURRENT));
            BaseApplication.mStorage.edit().putLong(KEY_PRESET, at).commit();
            getLogger().info("preset: relaunch at " + at, null);
            return true;
        } catch (Exception e) {
            getLogger().error("preset failed", e, null);
            return false;
        }
    }

    public final void cancel(Context context) {
        if (!BaseApplication.mStorage.contains(KEY_PRESET)) {
            return;
        }
        try {
            PendingIntent pending = relaunchIntent(context, PendingIntent.FLAG_NO_CREATE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (pending != null) {
                if (alarmManager != null) {
                    alarmManager.cancel(pending);
                }
                pending.cancel();
            }
            getLogger().info("cancel: relaunch preset of " + BaseApplication.mStorage.getLong(KEY_PRESET, 0L), null);
        } catch (Exception e) {
            getLogger().error("cancel failed", e, null);
        }
        BaseApplication.mStorage.edit().remove(KEY_PRESET).apply();
    }
}
