/*
 * Periodic WorkManager job that, once an hour, drops stored commands older than 14 days through
 * DeviceDatabase.clearCmd and deletes files older than 7 days from every directory in the shared
 * static mDirs list. doWork runs the database purge first and then calls clear for each directory
 * in list order. Only the top level of each directory is scanned; subdirectories are neither
 * deleted nor entered. WORKER_REQUEST and UNIQUE_NAME are the public values for scheduling this
 * job.
 */
package com.teltavan.device.utils.worker;

import androidx.work.ListenableWorker.Result;
import androidx.work.PeriodicWorkRequest;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.teltavan.common.utils.BaseWorker;
import com.teltavan.device.utils.DeviceDatabase;

import java.time.Duration;

import java.io.File;
import java.util.ArrayList;


public final class WorkerClean extends BaseWorker {
    public static final String UNIQUE_NAME = "com.teltavan.device.utils.worker.WorkerClean";
    private static final Duration REPEAT_INTERVAL = Duration.ofMinutes(60L);
    /**
     * Seconds, because clearCmd receives an epoch-seconds cutoff (currentTimeMillis / 1000 minus
     * this value).
     */
    private static final long COMMAND_CLEAR_SCOPE = 1209600L; // 14 days
    /**
     * Seconds, multiplied by 1000 in clear because File.lastModified is in milliseconds.
     */
    private static final long FILE_CLEAR_SCOPE = 604800L; // 7 days
    /**
     * Static and mutable with no lock; directories must be added before doWork runs, and an empty
     * list means only the command purge happens.
     */
    public static final ArrayList<File> mDirs = new ArrayList<>();
    
    public static final PeriodicWorkRequest WORKER_REQUEST = new PeriodicWorkRequest.Builder(
        WorkerClean.class,
        REPEAT_INTERVAL
    ).build();
    
    public WorkerClean(
        final Context context,
        final WorkerParameters params) {
        super(context, params);
    }
    
    private void clear(final File dir) {
        getLogger().debug("clear directory: " + dir.getAbsolutePath(), null);
        try {
            final File[] files = dir.listFiles();
            // listFiles returns null when the path is missing, is not a directory, or cannot be
            // read, so such a directory is skipped.
            if (files != null) {
                for (final File file : files) {
                    // Example: a file last changed 8 days ago has an age of 691200000 ms, which is
                    // at least 604800000 ms, so it is deleted.
                    if (file.isFile()
                        && (System.currentTimeMillis() - file.lastModified()) >= FILE_CLEAR_SCOPE * 1000) {
                        file.delete();
                        getLogger().info("delete file: " + file.getAbsolutePath(), null);
                    }
                }
            }
        } catch (Exception exception) {
            // Caught per directory, so one failing directory does not stop the loop in doWork from
            // clearing the rest.
            getLogger().error("clear directory failed: " + dir.getAbsolutePath(),
                exception, null);
        }
    }
    
    @Override
    public Result doWork() {
        getLogger().debug("dowork", null);
        DeviceDatabase.INSTANCE.clearCmd(
            System.currentTimeMillis() / 1000 - COMMAND_CLEAR_SCOPE
        );
        for (final File dir : mDirs) {
            clear(dir);
        }
        return Result.success();
    }
    
    public static final Object Companion = new Object();
}
