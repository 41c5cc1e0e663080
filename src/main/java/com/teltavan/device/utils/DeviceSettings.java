/*
 * Holds the device settings JSON and its version, cached in the application's SharedPreferences.
 * init loads the stored pair and parses it into a package blacklist and a wmpf support flag;
 * onUpdate asks PlatformApi for settings newer than the current version, with SettingsUpdater as
 * the callback. setSettings stores and reparses a new pair only when the version differs.
 */
package com.teltavan.device.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import android.content.SharedPreferences;

import com.teltavan.device.common.PlatformApi;

import mime.JsonUtils;

import app.devicetask.UtilHelperSupplier;
import app.devicetask.SettingsUpdater;

import logging.Logger;

import com.teltavan.common.base.BaseApplication;

import java.util.List;

public final class DeviceSettings {

    private static String mSettings;


    private static String mVersion;

    private static boolean mWmpfSupport;
    private static SharedPreferences mStorage;

    private static List mBlacks;


    private static final Lazy loggerDelegate;

    public static final DeviceSettings INSTANCE = new DeviceSettings();

    private DeviceSettings() {
    }

    /**
     * Fills mBlacks and mWmpfSupport from the JSON. If the text does not parse to an object, both
     * keep their previous values.
     */
    private final void parse(String json) {
        List<String> list;

        List blacks;
        Boolean bool;
        JsonObject root = JsonUtils.parse(json);
        if (root == null) {
            return;
        }
        JsonElement blacksJson = root.get("blacks");
        if (blacksJson != null) {
            try {
                list = new Gson().fromJson(blacksJson, List.class);
            } catch (Exception unused) {
                list = null;
            }
            if (list != null) {
                // Duplicates are dropped through a set; Kotlin's toSet keeps first-seen order, so
                // ["a","b","a"] becomes ["a","b"].
                blacks = CollectionsKt.toList(CollectionsKt.toSet(list));
            } else {
                blacks = CollectionsKt.emptyList();
            }
        } else {
            blacks = CollectionsKt.emptyList();
        }
        mBlacks = blacks;
        JsonElement wmpfJson = root.get("wmpf");
        // A "wmpf" value that is not an object is treated as absent, which turns support off.
        if (!(wmpfJson instanceof JsonObject)) {
            wmpfJson = null;
        }
        JsonObject wmpf = (JsonObject) wmpfJson;
        boolean wmpfSupport = false;
        if (wmpf == null) {
            mWmpfSupport = false;
            return;
        }
        JsonElement support = wmpf.get("support");
        // Support is true only when "support" decodes to Boolean true; a missing key or a value
        // that cannot decode leaves it false.
        if (support != null) {
            try {
                bool = new Gson().fromJson(support, Boolean.class);
            } catch (Exception unused) {
                bool = null;
            }
            if (bool != null) {
                wmpfSupport = bool.booleanValue();
            }
        }
        mWmpfSupport = wmpfSupport;
    }

    public final List<String> getBlacks() {
        return mBlacks;
    }

    public Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

    public final String getSettings() {
        return mSettings;
    }

    public final boolean getWmpfSupport() {
        return mWmpfSupport;
    }

    /**
     * Reads both keys from storage; a missing value becomes an empty string, so the settings are
     * parsed even on first start.
     */
    public final void init() {
        SharedPreferences sharedPreferences = BaseApplication.mStorage;
        mStorage = sharedPreferences;
        mVersion = sharedPreferences.getString("device.settings.version", null);
        if (mVersion == null) {
            mVersion = "";
        }
        String string = mStorage.getString("device.settings", null);
        mSettings = string != null ? string : "";
        parse(mSettings);
        getLogger().debug("init: version " + mVersion, null);
    }

    /**
     * Matches exact package names only; before any settings are parsed the list is empty and this
     * returns false.
     */
    public final boolean isBlack(String pkgName) {
        return mBlacks.contains(pkgName);
    }

    public final void onUpdate() {
        PlatformApi.INSTANCE.getDeviceSettings(mVersion, SettingsUpdater.INSTANCE);
    }

    /**
     * Synchronized so that concurrent updates do not interleave. A version equal to the current
     * one is ignored, so repeated callbacks for the same version change nothing.
     */
    public final synchronized void setSettings(String settings, String version) {
        if (version.equals(mVersion)) {
            return;
        }
        mVersion = version;
        mSettings = settings;
        mStorage.edit().putString("device.settings", mSettings).apply();
        mStorage.edit().putString("device.settings.version", version).apply();
        parse(mSettings);
    }

    static {
        mBlacks = CollectionsKt.emptyList();
        loggerDelegate = LazyKt.lazy(UtilHelperSupplier.DEVICE_SETTINGS);
        mVersion = "";
        mSettings = "";
    }
}
