/*
 * Delivers one HTTP outcome for a download task back to Downkeeper. Index 0 reports an IOException
 * through onHttpFailure, and any other index reports an HttpResponse through onHttpResponse. The
 * url, task and payload are captured at construction and checked by name when run.
 */
package com.teltavan.common.http;

import java.io.IOException;

import v4.HttpResponse;

import Z3.Intrinsics;

public final class HttpResultRunnable implements Runnable {


    public final int switchIndex;

    public final Object payload;

    public final Downkeeper.Task task;

    public final String url;

    @Override
    public final void run() {
        switch (switchIndex) {
            case 0: {
                String taskUrl = url;
                Intrinsics.checkNotNullParameter("$url", taskUrl);
                Downkeeper.Task downloadTask = task;
                Intrinsics.checkNotNullParameter("$task", downloadTask);
                Object error = payload;
                // For index 0 the payload must be an IOException; any other type fails the cast
                // with ClassCastException before Downkeeper is reached.
                Intrinsics.checkNotNullParameter("$e", (IOException) error);
                Downkeeper.INSTANCE.onHttpFailure(taskUrl, downloadTask, (IOException) error);
                return;
            }
            default: {
                Downkeeper.Task downloadTask = task;
                String taskUrl = url;
                Object response = payload;
                Intrinsics.checkNotNullParameter("$url", taskUrl);
                Intrinsics.checkNotNullParameter("$task", downloadTask);
                // Every non-zero index treats the payload as an HttpResponse.
                Intrinsics.checkNotNullParameter("$response", (HttpResponse) response);
                Downkeeper.INSTANCE.onHttpResponse(taskUrl, downloadTask, (HttpResponse) response);
                return;
            }
        }
    }


    /**
     * Argument order is url, task, payload, then index.
     */
    public HttpResultRunnable(String str, Downkeeper.Task task, Object obj, int index) {
        super();
        this.switchIndex = index;
        this.url = str;
        this.task = task;
        this.payload = obj;
    }
}
