package com.teltavan.device.utils;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;

import app.devicetask.ScreenCaptureTask;
import app.devicetask.UtilHelperSupplier;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.common.util.SdkHolder;
import com.teltavan.device.common.PlatformApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;

import logging.Logger;

/**
 * Screen capture upload: the SDK screenshot is written as a JPEG into the screenshots dir, sent
 * to /Screenshot/Append, and the file is deleted once the upload has answered. Both steps run one
 * at a time on a single background thread (ScreenCaptureTask kind 1, then kind 0).
 */
public final class ScreenCapturer {
    private static final int JPEG_QUALITY = 80;

    public static final ScreenCapturer INSTANCE = new ScreenCapturer();

    private static final Lazy logger = LazyKt.lazy(UtilHelperSupplier.SCREEN_CAPTURER);
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private static File mDir;

    /**
     * What the upload needs: the request time and id that are signed with the apiKey.
     */
    @Keep
    public static final class Params {
        public final long time;
        public final int id;
        public final String apiKey;

        public Params(long time, int id, String apiKey) {
            this.time = time;
            this.id = id;
            this.apiKey = apiKey;
        }

        @Override
        public String toString() {
            return "Params(time=" + time + ", id=" + id + ')';
        }
    }

    private ScreenCapturer() {
    }

    public Logger getLogger() {
        return (Logger) logger.getValue();
    }

    public final void init(File dir) {
        dir.mkdirs();
        mDir = dir;
        getLogger().debug("init: " + dir.getAbsolutePath(), null);
    }

    public final File getScreenShotDir() {
        return mDir;
    }

    public final void capture(Params params) {
        mExecutor.execute(new ScreenCaptureTask(params, 1));
    }

    private static File fileOf(Params params) {
        return new File(mDir, "screenshot_" + params.id + "_" + params.time + ".jpg");
    }

    /**
     * Takes the screenshot and writes the JPEG, then queues the upload.
     */
    public static void runOnStart(Params params) {
        Logger log = INSTANCE.getLogger();
        File jpeg = fileOf(params);
        try {
            DisplayMetrics metrics = BaseApplication.mInstance.getResources().getDisplayMetrics();
            Bitmap bitmap = SdkHolder.sdk.screenshot(metrics.widthPixels, metrics.heightPixels);
            if (bitmap == null) {
                log.warn("screenshot failed: " + params, null);
                return;
            }
            try (FileOutputStream out = new FileOutputStream(jpeg)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    log.warn("screenshot encode failed: " + params, null);
                    jpeg.delete();
                    return;
                }
            } finally {
                bitmap.recycle();
            }
        } catch (Exception e) {
            log.error("screenshot failed: " + params, e, null);
            jpeg.delete();
            return;
        }
        log.info("screenshot saved: " + jpeg.getAbsolutePath(), null);
        mExecutor.execute(new ScreenCaptureTask(params, 0));
    }

    /**
     * Uploads the JPEG; the file is deleted when the upload answers, whatever the result.
     */
    public static void runOnCaptured(Params params) {
        File jpeg = fileOf(params);
        try {
            PlatformApi.INSTANCE.uploadScreenshot(params.time, params.id, params.apiKey, jpeg, new FileDeleter(jpeg));
        } catch (Exception e) {
            INSTANCE.getLogger().error("upload screenshot failed: " + params, e, null);
            jpeg.delete();
        }
    }
}
