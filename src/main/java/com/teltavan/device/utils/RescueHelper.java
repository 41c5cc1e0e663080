/*
 * A broadcast receiver that watches removable media mounts for a signed rescue.sign file. When the
 * file checks out, it switches the device into a rescue mode by showing the system UI and opening
 * the native launcher or the settings screen. Companion.init registers the receiver. onReceive
 * passes a mounted drive's sign file to verifyFile, which checks the file's format, its expiry and
 * its RSA signature (through verifySign) before calling Companion.rescue. The static mInRescue
 * flag is shared by every instance and the Companion, so rescue is entered once, and the next
 * media unmount leaves it by relaunching HomeActivity.
 */
package com.teltavan.device.utils;

import com.google.gson.JsonObject;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.io.TextStreamsKt;

import kotlin.io.CloseableKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BaseBundle;

import com.teltavan.common.base.BaseApplication;

import app.devicetask.UtilHelperSupplier;

import com.teltavan.common.utils.SettingUtils;
import com.teltavan.device.HomeActivity;

import androidx.core.net.UriKt;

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

import kotlin.text.StringsKt;

import logging.Logger;

import mime.JsonUtils;

import androidx.core.content.ContextCompat;

public final class RescueHelper extends BroadcastReceiver {

    public static final String SIGN_FILENAME = "rescue.sign";
    public static final Companion Companion = new Companion();

    private static final Lazy logger = LazyKt.lazy(UtilHelperSupplier.RESCUE_HELPER);
    /**
     * True while in rescue mode. Companion.rescue sets it; a media unmount or Companion.reset
     * clears it. Compare-and-set keeps concurrent mount and unmount handling from entering or
     * leaving twice.
     */
    private static final AtomicBoolean mInRescue = new AtomicBoolean(false);
    private final Companion companion = RescueHelper.Companion;

    public Logger getLogger() {
        return this.companion.getLogger();
    }

    /**
     * Expects at least two lines: first a JSON payload with an expire field in epoch seconds, then
     * the Base64 signature of that payload. A missing, short, unparsable, expired or wrongly
     * signed file only logs and returns, leaving the device untouched. Open or read errors and a
     * non-numeric expire propagate to the catch in onReceive.
     */
    private final void verifyFile(File file) throws FileNotFoundException {
        if (!file.exists()) {
            getLogger().info( "rescue.sign not exists", null);
            return;
        }
        Charset charset = kotlin.text.Charsets.UTF_8;
        ArrayList arrayList = new ArrayList();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
        // Read all lines, closing the reader while keeping any original failure.
        try {
            Iterator it = TextStreamsKt.readLines(bufferedReader).iterator();
            while (it.hasNext()) {
                arrayList.add((String) it.next());
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(bufferedReader, th);
            }
        }
        // Reached only when reading succeeded; on failure the catch path closes the reader and
        // rethrows.
        CloseableKt.closeFinally(bufferedReader, null);
        if (arrayList.size() < 2) {
            getLogger().info( "rescue.sign invalid", null);
            return;
        }
        // Both lines are trimmed, so the signature must cover the payload without its surrounding
        // whitespace.
        String payload = StringsKt.trim((String) arrayList.get(0)).toString();
        String signature = StringsKt.trim((String) arrayList.get(1)).toString();

        JsonObject asJson = JsonUtils.parse(payload);

        if (asJson == null) {
            getLogger().info( "rescue.sign invalid", null);
            return;
        }
        com.google.gson.JsonElement expireElement = asJson.get("expire");
        // A missing expire becomes 0, which any current clock reading exceeds, so such a file
        // counts as expired.
        long expire = expireElement != null ? expireElement.getAsLong() : 0L;

        // Seconds are compared with a strict greater-than: with expire 100, a check during second
        // 100 still passes and one at second 101 fails.
        if (System.currentTimeMillis() / 1000 > expire) {
            getLogger().info("rescue.sign expired", null);
            return;
        }

        CertificateHelper certificateHelper = CertificateHelper.INSTANCE;
        // The senior key is tried first and the junior key only if that fails; either one is
        // enough to enter rescue.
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

    /**
     * Treats publicKey as Base64 of an X.509-encoded RSA public key, and sign as a Base64
     * SHA1-with-RSA signature over data's UTF-8 bytes. A blank key returns false without trying.
     * Any decoding, key or verification exception is logged and also gives false, so callers only
     * see pass or fail.
     */
    private final boolean verifySign(String publicKey, String data, String sign) {
        try {
            if (StringsKt.isBlank(publicKey)) return false;

            int decoder = android.util.Base64.DEFAULT;
            byte[] keyBytes = android.util.Base64.decode(publicKey, decoder);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Signature signature = Signature.getInstance("SHA1WithRSA");
            PublicKey generatePublic = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            signature.initVerify(generatePublic);
            Charset forName = Charset.forName("UTF-8");

            byte[] bytes = data.getBytes(forName);
            signature.update(bytes);

            return signature.verify(android.util.Base64.decode(sign, decoder));
        } catch (Exception e) {
            getLogger().warn("verify RSA sign failed", null);
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            // The hash only routes: each branch still confirms the action with equals. Any action
            // failing those checks falls through to the log at the end.
            int action_hash = action.hashCode();

            if (action_hash != -1514214344) {
                if (action_hash == -963871873 && action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                    getLogger().info( "media umounted", null);
                    // Only the receiver that finds the flag set clears it and relaunches
                    // HomeActivity, so an unmount outside rescue, or a second receiver's copy, is
                    // ignored.
                    if (!mInRescue.compareAndSet(true, false)) {
                        getLogger().info("not in rescue，ignore media unmounted", null);
                        return;
                    }
                    getLogger().info( "quit rescue", null);
                    Context the = BaseApplication.mInstance;
                    Intent newWindowIntent = new Intent(the, HomeActivity.class);
                    newWindowIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    the.startActivity(newWindowIntent);
                    return;
                }
            } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                Logger deviceLogger = getLogger();
                StringBuilder sb = new StringBuilder();
                sb.append("media mounted, ");
                sb.append(intent.getData());
                sb.append(", ");
                BaseBundle extras = intent.getExtras();

                // Logs null rather than false when the intent carries no extras.
                sb.append(extras != null ? Boolean.valueOf(extras.getBoolean("read-only")) : null);
                deviceLogger.info(sb.toString(), null);
                // A drive mounted while already in rescue is not checked again.
                if (mInRescue.get()) {
                    getLogger().info("already in rescue，ignore media mounted", null);
                    return;
                }

                try {
                    Uri data = intent.getData();
                    File drivePath = null;
                    if (data != null) {
                        // UriKt.toFile accepts only file: URIs and throws otherwise; that
                        // exception lands in the catch below.
                        drivePath = UriKt.toFile(data);
                    }
                    if (drivePath != null) {
                        String absolutePath = drivePath.getAbsolutePath();

                        // Skip internal (emulated) storage.
                        if (!absolutePath.contains("emulated")) {
                            String absolutePath2 = drivePath.getAbsolutePath();
                            // Paths containing self are skipped too, so only other mount points
                            // have their sign file checked.
                            if (!absolutePath2.contains("self")) {
                                verifyFile(new File(drivePath, SIGN_FILENAME));
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catches failures from the URI conversion and from verifyFile, including read
                    // errors and a malformed expire.
                    getLogger().error("handle rescue.sign failed", e, null);
                    return;
                }
                // Mounts without data, or on skipped paths, end here without the unexpected-action
                // log.
                return;
            }
        }
        // Reached for a null action or for any action other than the two handled above.
        getLogger().info( "unexpected broadcast action: " + intent.getAction() + ", " + intent.getData(), null);
    }

    public static final class Companion {

        private Companion() {}

        public Logger getLogger() {
            return (Logger) RescueHelper.logger.getValue();
        }

        /**
         * The file data scheme is needed because media broadcasts carry a file: URI, and an intent
         * with data matches only a filter that lists its scheme. Each call registers a new
         * receiver instance. The shared static flag still makes only one of them enter or leave
         * rescue.
         */
        public final void init() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            intentFilter.addDataScheme("file");
            ContextCompat.registerReceiver(BaseApplication.mInstance, new RescueHelper(), intentFilter, 4);
        }

        /**
         * Claims the flag before touching the system, so concurrent callers enter once; a caller
         * that finds it already set gets true. The system UI is enabled first, then the native
         * launcher is tried, and the settings screen only if the launcher fails. When both fail,
         * the UI change and the flag are undone and the method returns false.
         */
        public final boolean rescue() {
            if (!mInRescue.compareAndSet(false, true)) {
                getLogger().info( "already in rescue", null);
                return true;
            }
            com.teltavan.common.util.SdkHolder.sdk.enableSystemUi();
            if (com.teltavan.common.util.SdkHolder.sdk.startNativeLauncher()
                    || SettingUtils.INSTANCE.startSetting(BaseApplication.mInstance)) {
                getLogger().info( "into rescue", null);
                return true;
            } else {
                com.teltavan.common.util.SdkHolder.sdk.disableSystemUi();
                mInRescue.set(false);
                getLogger().info("into rescue failed", null);
                return false;
            }
        }

        /**
         * Clears the flag without restoring the system UI or relaunching HomeActivity.
         */
        public final void reset() {
            mInRescue.set(false);
        }

    }
}
