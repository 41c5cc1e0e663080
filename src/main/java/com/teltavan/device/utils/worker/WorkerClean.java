package com.teltavan.device.utils.worker;

import D1.A_2;
import D1.E_2;
import D1.L_2;
import D1.z_2;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.teltavan.common.utils.BaseWorker;
import com.teltavan.device.utils.DeviceDatabase;

import j$.time.Duration;

import java.io.File;
import java.util.ArrayList;

import s3.ActionFactory;

/**
 * Hourly job that prunes old command records from the device database and old files from each
 * directory listed in mDirs.
 */
public final class WorkerClean extends BaseWorker {
    public static final String UNIQUE_NAME = "com.teltavan.device.utils.worker.WorkerClean";
    private static final Duration REPEAT_INTERVAL = Duration.ofMinutes(60L);
    private static final long COMMAND_CLEAR_SCOPE = 1209600L; // 14 days
    private static final long FILE_CLEAR_SCOPE = 604800L; // 7 days
    public static final ArrayList<File> mDirs = new ArrayList<>();
    
    public static final L_2 WORKER_REQUEST = (L_2) new E_2(
        WorkerClean.class,
        REPEAT_INTERVAL
    ).b();
    
    public WorkerClean(
        final Context context,
        final WorkerParameters params) {
        super(context, params);
    }
    
    private void clear(final File dir) {
        getLogger().debug("clear directory: " + dir.getAbsolutePath(), null);
        // A failure in one directory is logged and stops only that directory; doWork still goes on
        // to the rest.
        try {
            final File[] files = dir.listFiles();
            // listFiles gives null when the path is not a readable directory, so that directory is
            // skipped without deleting anything.
            if (files != null) {
                for (final File file : files) {
                    // Only plain files are removed, and subdirectories are not entered.
                    // lastModified is in milliseconds, so the scope in seconds is scaled: 604800 ×
                    // 1000 = 604,800,000 ms.
                    if (file.isFile()
                        && (System.currentTimeMillis() - file.lastModified()) >= FILE_CLEAR_SCOPE * 1000) {
                        file.delete();
                        getLogger().info("delete file: " + file.getAbsolutePath(), null);
                    }
                }
            }
        } catch (Exception exception) {
            getLogger().error("clear directory failed: " + dir.getAbsolutePath(),
                exception, null);
        }
    }
    
    @Override
    public A_2 doWork() {
        getLogger().debug("dowork", null);
        DeviceDatabase.INSTANCE.clearCmd(
            System.currentTimeMillis() / 1000 - COMMAND_CLEAR_SCOPE
        );
        for (final File dir : mDirs) {
            clear(dir);
        }
        // The same result is returned whatever the cleanup did, because failures are only logged.
        return new z_2();
    }
    
    public static final ActionFactory Companion = new ActionFactory();
}
