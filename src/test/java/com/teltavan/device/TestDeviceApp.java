/*
 * Sets a fixed ANDROID_ID and a test WorkManager before super.onCreate, because DeviceApp's start
 * already derives the device id and enqueues work, as DeviceCoreTest and StartTest expect.
 */
package com.teltavan.device;

import android.provider.Settings;

import androidx.work.testing.WorkManagerTestInitHelper;

/** The device's part before DeviceApp starts: an ANDROID_ID, and WorkManager as its startup provider would give it. */
public class TestDeviceApp extends DeviceApp {
    public static final String ANDROID_ID = "0123456789abcdef";

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        WorkManagerTestInitHelper.initializeTestWorkManager(this);
        super.onCreate();
    }
}
