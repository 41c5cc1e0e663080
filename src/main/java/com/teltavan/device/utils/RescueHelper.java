package com.teltavan.device.utils;

import F2.l_2;

import H4.d_2;

import O3.c_2;

import P3.r_2;

import R4.g_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BaseBundle;

import app.Globals;

import callbacks.LoggerInitializers;

import com.teltavan.common.utils.SettingUtils;
import com.teltavan.device.HomeActivity;

import j4.i_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import k4.p_2;

import logging.DeviceLogger;

import parsing.JsonStrings;

import z.f_2;

public final class RescueHelper extends BroadcastReceiver {

    public static final String SIGN_FILENAME = "rescue.sign";
    public static final Companion Companion = new Companion();

    private static final c_2 logger = d_2.C(LoggerInitializers.RESCUE_HELPER);
    private static final AtomicBoolean mInRescue = new AtomicBoolean(false);
    private final Companion companion = RescueHelper.Companion;

    public DeviceLogger getLogger() {
        return this.companion.getLogger();
    }

    private final void verifyFile(File file) throws FileNotFoundException {
        if (!file.exists()) {
            getLogger().info( "rescue.sign not exists", null);
            return;
        }
        Charset charset = k4.a_2.a;
        ArrayList arrayList = new ArrayList();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
        // Read all lines, closing the reader while keeping any original failure.
        try {
            Iterator it = ((j4.a_2) i_2.O(new r_2( 1, bufferedReader))).iterator();
            while (it.hasNext()) {
                arrayList.add((String) it.next());
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                g_2.c(bufferedReader, th);
            }
        }
        g_2.c(bufferedReader, null);
        if (arrayList.size() < 2) {
            getLogger().info( "rescue.sign invalid", null);
            return;
        }
        String payload = k4.h.c0((String) arrayList.get(0)).toString();
        String signature = k4.h.c0((String) arrayList.get(1)).toString();

        l_2 asJson = JsonStrings.toJsonObject(payload);

        if (asJson == null) {
            getLogger().info( "rescue.sign invalid", null);
            return;
        }
        F2.i_2 expireElement = asJson.g("expire");
        long expire = expireElement != null ? expireElement.c() : 0L;

        if (System.currentTimeMillis() / 1000 > expire) {
            getLogger().info("rescue.sign expired", null);
            return;
        }

        CertificateHelper certificateHelper = CertificateHelper.INSTANCE;
        if (verifySign(certificateHelper.getSenior(), payload, signature)) {
            getLogger().info( "verify rescue.sign success by senior", null);
            Companion.rescue();
        } else if (verifySign(certificateHelper.getJunior(), payload, signature)) {
            getLogger().info( "verify rescue.sign success by junior", null);
            Companion.rescue();
        } else {
            getLogger().info( "rescue.sign illegal", null);
        }
    }

    private final boolean verifySign(String publicKey, String data, String sign) {
        try {
            if (p_2.D(publicKey)) return false;

            a4.a_2 decoder = a4.b_2.c;
            byte[] keyBytes = a4.b_2.a(decoder, publicKey);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance("SHA1WithRSA");
            PublicKey generatePublic = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            signature.initVerify(generatePublic);
            Charset forName = Charset.forName("UTF-8");

            byte[] bytes = data.getBytes(forName);
            signature.update(bytes);

            return signature.verify(a4.b_2.a(decoder, sign));
        } catch (Exception e) {
            getLogger().warn("verify RSA sign failed", null);
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            int action_hash = action.hashCode();

            if (action_hash != -1514214344) {
                if (action_hash == -963871873 && action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                    getLogger().info( "media umounted", null);
                    if (!mInRescue.compareAndSet(true, false)) {
                        getLogger().info("not in rescue，ignore media unmounted", null);
                        return;
                    }
                    getLogger().info( "quit rescue", null);
                    Context the = Globals.getApplication();
                    Intent newWindowIntent = new Intent(the, HomeActivity.class);
                    newWindowIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    the.startActivity(newWindowIntent);
                    return;
                }
            } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                DeviceLogger deviceLogger = getLogger();
                StringBuilder sb = new StringBuilder();
                sb.append("media mounted, ");
                sb.append(intent.getData());
                sb.append(", ");
                BaseBundle extras = intent.getExtras();

                sb.append(extras != null ? Boolean.valueOf(extras.getBoolean("read-only")) : null);
                deviceLogger.info(sb.toString(), null);
                if (mInRescue.get()) {
                    getLogger().info("already in rescue，ignore media mounted", null);
                    return;
                }

                try {
                    Uri data = intent.getData();
                    File drivePath = null;
                    if (data != null) {
                        drivePath = d_2.L(data);
                    }
                    if (drivePath != null) {
                        String absolutePath = drivePath.getAbsolutePath();

                        // Skip internal (emulated) storage.
                        if (!k4.h.J(absolutePath, "emulated")) {
                            String absolutePath2 = drivePath.getAbsolutePath();
                            if (!k4.h.J(absolutePath2, "self")) {
                                verifyFile(new File(drivePath, SIGN_FILENAME));
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    getLogger().error("handle rescue.sign failed", e, null);
                    return;
                }
                return;
            }
        }
        getLogger().info( "unexpected broadcast action: " + intent.getAction() + ", " + intent.getData(), null);
    }

    public static final class Companion {

        private Companion() {}

        public DeviceLogger getLogger() {
            return (DeviceLogger) RescueHelper.logger.getValue();
        }

        public final void init() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            intentFilter.addDataScheme("file");
            f_2.k(Globals.getApplication(), new RescueHelper(), intentFilter, 4);
        }

        public final boolean rescue() {
            if (!mInRescue.compareAndSet(false, true)) {
                getLogger().info( "already in rescue", null);
                return true;
            }
            android.support.v4.media.session.g_2.i().enableSystemUi();
            if (android.support.v4.media.session.g_2.i().startNativeLauncher()
                    || SettingUtils.INSTANCE.startSetting(Globals.getApplication())) {
                getLogger().info( "into rescue", null);
                return true;
            } else {
                android.support.v4.media.session.g_2.i().disableSystemUi();
                mInRescue.set(false);
                getLogger().info("into rescue failed", null);
                return false;
            }
        }

        public final void reset() {
            mInRescue.set(false);
        }

    }
}
