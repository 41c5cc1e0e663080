/*
 * Application class that sets up the device app when its process starts. It first logs the app's
 * storage directories. It then installs SdkOdin as the shared SDK and initializes the device
 * helpers in a fixed order. After that it starts NetworkService, schedules the periodic clean-up
 * worker, and registers the download and screenshot directories for it. Main initialization runs
 * last. The base class gets the storage name "device.sp" through getStorageName.
 */
package com.teltavan.device;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.impl.WorkManagerImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.devicetask.HttpConfigs;
import app.task.MainInitBlock;

import com.teltavan.common.base.BaseApplication;
import com.teltavan.common.tool.MainInit;
import com.teltavan.common.util.SdkHolder;
import com.teltavan.common.util.SdkVersion;
import com.teltavan.device.sdk.SdkOdin;
import com.teltavan.device.services.NetworkService;
import com.teltavan.device.utils.CertificateHelper;
import com.teltavan.device.utils.DeviceDatabase;
import com.teltavan.device.utils.DeviceReporter;
import com.teltavan.device.utils.DeviceSettings;
import com.teltavan.device.utils.DownloadHelper;
import com.teltavan.device.utils.RescueHelper;
import com.teltavan.device.utils.ScreenCapturer;
import com.teltavan.device.utils.UpdateHelper;
import com.teltavan.device.utils.WmpfHelper;
import com.teltavan.device.utils.command.CmdActionFactory;
import com.teltavan.device.utils.worker.WorkerClean;

import java.io.File;
import java.util.Objects;

import logging.Logger;

public class DeviceApp extends BaseApplication {
    private final String storageName;

    @Override
    public String getStorageName() {
        return this.storageName;
    }

    public DeviceApp() {
        this.storageName = "device.sp";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logDirs(this);
        // The SDK is assigned before any of the following init calls run.
        SdkHolder.sdk = new SdkOdin(this);
        getLogger().info("init: DeviceSdk-odin", null);
        CertificateHelper.INSTANCE.init();
        UpdateHelper.INSTANCE.cancel(this);
        DeviceDatabase.INSTANCE.init();
        DeviceCore.INSTANCE.init();
        CmdActionFactory.initCompanions();
        DownloadHelper helper = DownloadHelper.INSTANCE;
        // From API 24 downloads go to the private "app_downloads" directory; on older versions
        // they use the external files directory, and requireNonNull throws if external storage is
        // unavailable.
        helper.init(HttpConfigs.defaultConfig, SdkVersion.isAtLeast(24) ? getDir("downloads", Context.MODE_PRIVATE) : Objects.requireNonNull(getExternalFilesDir("downloads")));
        ScreenCapturer capturer = ScreenCapturer.INSTANCE;
        capturer.init(getDir("screenshots", Context.MODE_PRIVATE));
        DeviceSettings.INSTANCE.init();
        DeviceReporter.INSTANCE.init();
        RescueHelper.Companion.init();
        WmpfHelper.INSTANCE.init();
        startService(new Intent(this, NetworkService.class));
        WorkManagerImpl instance = WorkManagerImpl.getInstance(this);
        // UPDATE keeps an already enqueued unique job of this name but updates it to the current
        // request, so restarts do not duplicate it.
        instance.enqueueUniquePeriodicWork(WorkerClean.UNIQUE_NAME, ExistingPeriodicWorkPolicy.UPDATE, WorkerClean.WORKER_REQUEST);
        // These directories are read after the init calls above were given them.
        WorkerClean.mDirs.add(helper.getStoreDir());
        WorkerClean.mDirs.add(capturer.getScreenShotDir());
        MainInit.INSTANCE.start(MainInitBlock.DEFAULT);
    }

    /**
     * dataDir is logged only from API 24, where getDataDir exists. A null external cache directory
     * is skipped, while a null external files directory is still logged as "null". getDir also
     * creates the downloads directory if it is missing.
     */
    private final void logDirs(Context context) {
        log(context.getExternalFilesDir(null), "externalFilesDir");
        log(context.getDir("downloads", Context.MODE_PRIVATE), "downloadsDir");
        log(context.getFilesDir(), "filesDir");
        log(context.getCacheDir(), "cacheDir");
        log(context.getCodeCacheDir(), "codeCacheDir");
        if (Build.VERSION.SDK_INT >= 24) {
            log(context.getDataDir(), "dataDir");
        }
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            log(externalCacheDir, "externalCacheDir");
        }
        log(context.getNoBackupFilesDir(), "noBackupFilesDir");
    }

    private final void log(File file, String name) {
        Logger logger = getLogger();
        StringBuilder builder = new StringBuilder().append(name).append(": ");
        // A null directory is written as the text "null", for example "externalFilesDir: null".
        String absolutePath = file != null ? file.getAbsolutePath() : null;
        if (absolutePath == null) {
            absolutePath = "null";
        }
        logger.info(builder.append(absolutePath).toString(), null);
    }
}
