package com.teltavan.device.utils;

import android.content.SharedPreferences;

import app.devicetask.UtilHelperSupplier;

import com.teltavan.common.base.BaseApplication;

import kotlin.Lazy;
import kotlin.LazyKt;

import logging.Logger;

/**
 * Keeps the two public keys that verify rescue.sign (RescueHelper): senior and junior, each the
 * Base64 text of an X.509-encoded RSA public key. They are stored in the app preferences, loaded by
 * init() and replaced by the update-cert command. No key is built in: an unset key is empty and
 * verifies nothing.
 */
public final class CertificateHelper {
    private static final String KEY_SENIOR = "cert.senior";
    private static final String KEY_JUNIOR = "cert.junior";

    public static final CertificateHelper INSTANCE = new CertificateHelper();

    private static final Lazy logger = LazyKt.lazy(UtilHelperSupplier.CERTIFICATE_HELPER);

    private static volatile String mSenior = "";
    private static volatile String mJunior = "";

    private CertificateHelper() {
    }

    public Logger getLogger() {
        return (Logger) logger.getValue();
    }

    public final void init() {
        SharedPreferences storage = BaseApplication.mStorage;
        mSenior = storage.getString(KEY_SENIOR, "");
        mJunior = storage.getString(KEY_JUNIOR, "");
        getLogger().debug("init: senior " + (mSenior.isEmpty() ? "unset" : "set") + ", junior " + (mJunior.isEmpty() ? "unset" : "set"), null);
    }

    public final String getSenior() {
        return mSenior;
    }

    public final String getJunior() {
        return mJunior;
    }

    public final synchronized void setSenior(String key) {
        mSenior = key;
        BaseApplication.mStorage.edit().putString(KEY_SENIOR, key).apply();
        getLogger().info("senior certificate updated", null);
    }

    public final synchronized void setJunior(String key) {
        mJunior = key;
        BaseApplication.mStorage.edit().putString(KEY_JUNIOR, key).apply();
        getLogger().info("junior certificate updated", null);
    }
}
