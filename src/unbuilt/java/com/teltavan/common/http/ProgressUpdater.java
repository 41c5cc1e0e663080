/*
 * Callback that turns its int argument into a download percentage. Each time that percentage
 * climbs at least five points, it calls Downkeeper.fsync on the output stream, stores the percent
 * on the task and reports it to Downkeeper's callback.
 */
package com.teltavan.common.http;

import java.io.FileOutputStream;

import K3.Unit;

import Y3.Authorizor;

import Z3.Intrinsics;
import Z3.Lambda;

public final class ProgressUpdater extends Lambda implements Authorizor {

    public final long baseProgress;


    public final long progressStep;

    public final Downkeeper.Task task;

    public final FileOutputStream outputStream;

    public final String url;

    public ProgressUpdater(
            long baseProgress,
            long progressStep,
            Downkeeper.Task task,
            FileOutputStream outputStream,
            String url
    ) {
        super(1);
        this.baseProgress = baseProgress;
        this.progressStep = progressStep;
        this.task = task;
        this.outputStream = outputStream;
        this.url = url;
    }

    @Override
    public final Object invoke(Object p) {
        int length = ((Number) p).intValue();
        // Example: baseProgress 1000, progressStep 100, argument 500 and task length 4000 give
        // 100000 + 50000 = 150000, and 150000 / 4000 = 37 percent.
        double progress = baseProgress * 100.0 + length * progressStep;
        int percent = (int) (progress / task.getLength());
        // Updates are throttled: with a stored 30 percent, 37 is reported but 34 is not.
        if (percent - task.getPercent() >= 5) {
            Downkeeper.INSTANCE.fsync(outputStream);
            task.setPercent(percent);
            DownloadCallback callback = Downkeeper.mCallback;
            // Throws if Downkeeper.mCallback was never set.
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCallback");
                throw null;
            }
            callback.onProgress(url, task.getCtx(), percent);
        }
        return Unit.a;
    }
}
