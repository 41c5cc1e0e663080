/*
 * Keeps the process-wide device identity and lifecycle in static fields, loaded from shared
 * preferences by init and written back by the setters. init resolves or derives the device id and
 * initialises the platform client with it. It then loads stage, state and project, and when the
 * device is active and stored info has a nonzero innerId it starts the command and channel
 * services and schedules periodic report and update work. prepare, unbind, recover and the setters
 * move the device between stages, persist the change and bring the home screen forward. init must
 * run first, since every writer uses mStorage and getDeviceId throws until the id is set.
 */
package com.teltavan.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.teltavan.common.base.BaseApplication;
import com.teltavan.device.common.PlatformApi;
import com.teltavan.device.services.ChannelService;
import com.teltavan.device.services.CommandService;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.DeviceReporter;
import com.teltavan.device.utils.worker.WorkerReport;
import com.teltavan.device.utils.worker.WorkerUpdate;

import com.google.gson.JsonObject;

import app.devicetask.HttpConfigs;

import json.JsonObjectHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import logging.Logger;

import mime.JsonUtils;

import com.teltavan.common.util.SdkHolder;

import tasks.Loggers;
import tasks.Project;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DeviceCore {
    public static final DeviceCore INSTANCE = new DeviceCore();
    /**
     * Created on first call to getLogger, not when the class loads.
     */
    private static final Lazy loggerDelegate = LazyKt.lazy(Loggers.DEVICE_CORE);
    private static final Project DEFAULT_PROJ = new Project("com.teltavan.device", "");

    /**
     * Null until init runs; getDeviceId throws while it is null.
     */
    private static String mDeviceId;
    /**
     * isActive reads 1 and above as active and isNormal reads 2 as normal; 0 is written back when
     * unbound or when init finds no usable innerId.
     */
    private static int mStage;
    private static boolean mNetworkOk;
    /**
     * isHangup treats a value of 1 as hung up; unbind and recover reset it to 0.
     */
    private static int mState;
    /**
     * Empty until init finds a usable innerId or prepare supplies info.
     */
    private static Map<String, String> mDeviceInfo = MapsKt.emptyMap();
    /**
     * Zero means no innerId is known; init and prepare use that to decide what to do.
     */
    private static long mInnerId;
    /**
     * Falls back to DEFAULT_PROJ whenever no stored project can be read.
     */
    private static Project mProject = DEFAULT_PROJ;
    /**
     * Set only in init, so any writer called before init fails on a null reference.
     */
    private static SharedPreferences mStorage;

    private DeviceCore() {
    }

    private final Context getContext() {
        return BaseApplication.mInstance;
    }

    /**
     * Brings HomeActivity forward; when the context is not an Activity, such as the application
     * context from getContext, startActivity needs FLAG_ACTIVITY_NEW_TASK.
     */
    private final void notifyHome() {
        Context context = getContext();
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts both services and enqueues both periodic jobs under unique names; with the UPDATE
     * policy a repeated call updates the existing schedule instead of adding a second one.
     */
    private final void onPrepared() {
        getLogger().info("device prepared", null);

        Context context = BaseApplication.mInstance;
        Intent intent = new Intent(context, CommandService.class);
        context.startService(intent);

        context = BaseApplication.mInstance;
        intent = new Intent(context, ChannelService.class);
        context.startService(intent);

        WorkerReport.Companion.getClass();
        WorkManager workManager = WorkManager.getInstance(BaseApplication.mInstance);
        workManager.enqueueUniquePeriodicWork(
                WorkerReport.UNIQUE_NAME,
                ExistingPeriodicWorkPolicy.UPDATE,
                WorkerReport.WORKER_REQUEST
        );

        WorkerUpdate.Companion.getClass();
        workManager = WorkManager.getInstance(BaseApplication.mInstance);
        workManager.enqueueUniquePeriodicWork(
                WorkerUpdate.UNIQUE_NAME,
                ExistingPeriodicWorkPolicy.UPDATE,
                WorkerUpdate.WORKER_REQUEST
        );
    }

    public final synchronized boolean getNetworkOk() {
        return mNetworkOk;
    }

    /**
     * The early return means home is told only when the value actually flips, not on each repeated
     * report.
     */
    public final synchronized void setNetworkOk(boolean networkOk) {
        if (networkOk == mNetworkOk)
            return;
        mNetworkOk = networkOk;
        notifyHome();
    }

    public final String getDeviceId() {
        String s = mDeviceId;
        if (s != null) {
            return s;
        } else {
            throw new UninitializedPropertyAccessException("mDeviceId");
        }
    }

    public final Map<String, String> getDeviceInfo() {
        return mDeviceInfo;
    }

    public final long getInnerId() {
        return mInnerId;
    }

    public final synchronized int getStage() {
        return mStage;
    }

    public final synchronized int getState() {
        return mState;
    }

    public final synchronized Project getProject() {
        return mProject;
    }

    public final void init() {
        BaseApplication.Companion.getClass();
        mStorage = BaseApplication.mStorage;

        // A stored id wins; the derived id is not saved here, so it is recomputed from ANDROID_ID
        // on each init until something stores "device.id", as recover does.
        String value = mStorage.getString("device.id", null);
        if (value == null) {
            // Derive a stable id from ANDROID_ID: MD5 digest plus a checksum byte, encoded with a custom 64-char alphabet.
            String androidId = Settings.Secure.getString(BaseApplication.mInstance.getContentResolver(), "android_id");
            // Throws NullPointerException if the system has no ANDROID_ID.
            Objects.requireNonNull(androidId);

            // 16 digest bytes, then a zero byte, then a checksum byte; 18 bytes split evenly into
            // six 3-byte groups, giving exactly 24 characters with no padding.
            byte[] digest = new byte[18];
            MessageDigest instance;
            try {
                instance = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw sneakyThrow(e);
            }
            // The leading zero byte goes into the hash before the UTF-8 id, so the result is not
            // the plain MD5 of the id.
            instance.update((byte) 0);
            instance.update(androidId.getBytes(StandardCharsets.UTF_8));
            try {
                instance.digest(digest, 0, 16);
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
            digest[16] = 0;
            int i = 17;
            // Each of the first 17 bytes is mixed in as i = (i << 4) ^ (i >> 28) ^ byte; for
            // example the first step from 17 gives 272 ^ digest[0]. Only the low 8 bits are kept
            // below.
            for (int i1 = 0; i1 < 17; i1++) {
                i = ((i << 4) ^ (i >> 28)) ^ (digest[i1] & 0xff);
            }
            digest[17] = (byte) i;
            char[] chars = new char[24];
            // Works like base64 over a custom 64-character alphabet: each 3 bytes become four
            // 6-bit indexes. For example the bytes 0xFF, 0x00, 0x00 give the indexes 63, 48, 0 and
            // 0.
            for (int i2 = 0, i3 = 0; i2 < 18; i2 += 3, i3 += 4) {
                byte b = digest[i2];
                byte b1 = digest[i2 + 1];
                byte b2 = digest[i2 + 2];
                chars[i3] = "KGFMdQatyigmNVhp5UTIo6DEs1bc9YzJS48v7j0CqHAwrkPxXfnLe3OBWl2uZR-_".charAt((b & 0xff) >> 2);
                chars[i3 + 1] = "KGFMdQatyigmNVhp5UTIo6DEs1bc9YzJS48v7j0CqHAwrkPxXfnLe3OBWl2uZR-_".charAt((b & 3) << 4 | (b1 & 0xff) >> 4);
                chars[i3 + 2] = "KGFMdQatyigmNVhp5UTIo6DEs1bc9YzJS48v7j0CqHAwrkPxXfnLe3OBWl2uZR-_".charAt((b1 & 0xf) << 2 | (b2 & 0xff) >> 6);
                chars[i3 + 3] = "KGFMdQatyigmNVhp5UTIo6DEs1bc9YzJS48v7j0CqHAwrkPxXfnLe3OBWl2uZR-_".charAt(b2 & 0x3f);
            }
            value = new String(chars);
        }
        mDeviceId = value;

        // The platform client takes the device id, so it is initialised only after the id is
        // resolved.
        // The API base is the stored "device.apiBase" setting, by default the platform server.
        PlatformApi.INSTANCE.init(getDeviceId(), mStorage.getString("device.apiBase", "https://device-backend.example"), HttpConfigs.longConfig);
        // Both default to 0 when never stored.
        mStage = mStorage.getInt("device.stage", 0);
        mState = mStorage.getInt("device.state", 0);
        // A JSON "device.project" takes precedence; if it fails to parse, the result is
        // DEFAULT_PROJ.
        value = mStorage.getString("device.project", null);

        Project proj;
        if (value != null) {
            try {
                proj = new Gson().fromJson(value, Project.class);
            } catch (Exception ignore) {
                proj = null;
            }
        } else {
            String appInfo = mStorage.getString("device.stage.app", null);
            if (appInfo != null) {
                // Splits at the first '|' only (limit 2), so "a.b|c|d" becomes "a.b" and "c|d";
                // with no '|' the whole string is the package and the second argument is empty.
                List<String> infos = StringsKt.split(appInfo, new char[]{'|'}, false, 2);
                int count = infos.size();
                if (count == 1) {
                    proj = new Project(infos.get(0), "");
                } else if (count == 2) {
                    proj = new Project(infos.get(0), infos.get(1));
                } else {
                    proj = null;
                }
            } else {
                proj = null;
            }
        }
        if (proj == null)
            proj = DEFAULT_PROJ;
        mProject = proj;
        getLogger().info("init: version -1, Device " + getDeviceId() + ", Stage " + getStage() + ", Project: " + mProject, null);

        // A missing or unparsable "device.info", a missing innerId, or a non-numeric innerId all
        // leave mInnerId at 0.
        if (isActive()) {
            String deviceInfoStr = mStorage.getString("device.info", null);
            JsonObject json;
            Map<String, String> deviceInfo;
            if (deviceInfoStr != null && (json = JsonUtils.parse(deviceInfoStr)) != null) {
                deviceInfo = JsonObjectHelper.toMap(json);
            } else {
                deviceInfo = null;
            }
            String innerIdStr;
            Long innerId = deviceInfo != null && (innerIdStr = deviceInfo.get("innerId")) != null
                    ? StringsKt.toLongOrNull(innerIdStr) : null;
            mInnerId = innerId != null ? innerId : 0L;

            if (mInnerId != 0L) {
                Objects.requireNonNull(deviceInfo);
                mDeviceInfo = deviceInfo;
                onPrepared();
            } else {
                // Only the in-memory stage is reset; storage still holds the old stage, so the
                // next init goes down this branch again unless a setter or prepare writes it.
                mStage = 0;
                getLogger().warn("storage inconsistent", null);
            }
        }
    }

    public final synchronized boolean isHangup() {
        return mState == 1;
    }

    public final synchronized boolean isActive() {
        return mStage >= 1;
    }

    public final synchronized boolean isNormal() {
        return mStage == 2;
    }

    public Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

    /**
     * Persists with apply, which writes in the background, and reports only on a real change, but
     * notifies home every time.
     */
    public final synchronized void setState(int value) {
        StringBuilder builder;
        if (value != mState) {
            builder = new StringBuilder();
            builder.append("state change: ");
            builder.append(mState);
            builder.append(" -> ");
            builder.append(value);
            getLogger().info(builder.toString(), null);

            mState = value;
            mStorage.edit().putInt("device.state", value).apply();
            DeviceReporter.INSTANCE.reportStage();
        }
        notifyHome();
    }

    /**
     * Uses commit, so the new stage is on disk before reportStage runs.
     */
    @SuppressLint({"ApplySharedPref"})
    public final synchronized void setStage(int stage) {
        if (stage != mStage) {
            getLogger().info("stage change: " + mStage + " -> " + stage, null);

            mStage = stage;
            mStorage.edit().putInt("device.stage", stage).commit();
            DeviceReporter.INSTANCE.reportStage();
        }
        notifyHome();
    }

    @SuppressLint({"ApplySharedPref"})
    public final synchronized void setProject(Project newProj) {
        if (!newProj.equals(mProject)) {
            getLogger().info("project change: " + mProject + " -> " + newProj, null);

            Project oldProj = mProject;
            if (!oldProj.isHome && !Objects.equals(newProj.packageName, oldProj.packageName)) {
                getLogger().info("stop previous project: " + mProject.packageName, null);
                SdkHolder.sdk.stopApp(mProject.packageName);
            }
            mProject = newProj;
            mStorage.edit().putString("device.project", JsonUtils.toJson(newProj)).commit();
            DeviceReporter.INSTANCE.reportStage();
        }

        if (mProject.isHome) {
            notifyHome();
        }
    }

    /**
     * Not synchronized itself, but the stage write goes through the synchronized setStage.
     */
    public final void prepare(long innerId, Map<String, String> info) {
        if (mInnerId != 0L && mInnerId != innerId) {
            getLogger().warn("innerId resigned: " + mInnerId + " -> " + innerId, null);
        }
        mInnerId = innerId;
        mDeviceInfo = info;

        mStorage.edit().putString("device.info", JsonUtils.toJson(info)).apply();

        // Read before setStage so onPrepared runs only on a move from stage 0: from 0 it runs,
        // from 1 only the stage changes to 2.
        boolean wasInactive = mStage == 0;
        setStage(2);

        if (wasInactive)
            onPrepared();
    }

    /**
     * Works only from stage 2. Stage and state are written directly, so they are not reported;
     * setProject reports only if the project actually changes.
     */
    public final synchronized void unbind() {
        if (mStage != 2)
            return;

        mStage = 1;
        mStorage.edit().putInt("device.stage", 1).apply();

        mState = 0;
        mStorage.edit().putInt("device.state", 0).apply();

        setProject(DEFAULT_PROJ);
    }

    /**
     * Changes storage only, using commit, and resets the database; the in-memory fields keep their
     * old values until the next init reads the new ones, and the stored id then takes precedence
     * over the derived one.
     */
    @SuppressLint({"ApplySharedPref"})
    public final synchronized void recover(String deviceId, long innerId, Map<String, String> info, int stage) {
        getLogger().warn("recover device: " + mDeviceId + " -> " + deviceId + ", " + mInnerId + " -> " + innerId, null);

        mStorage.edit().putString("device.id", deviceId).commit();
        mStorage.edit().putInt("device.stage", stage).commit();
        mStorage.edit().putInt("device.state", 0).commit();
        mStorage.edit().putString("device.info", JsonUtils.toJson(info)).commit();

        DeviceDatabase.INSTANCE.reset();
    }

    public final void restore() {
        setProject(DEFAULT_PROJ);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
