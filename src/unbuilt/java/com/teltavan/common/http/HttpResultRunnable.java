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
                String path = url;
                Intrinsics.checkNotNullParameter("$url", path);
                Downkeeper.Task result = task;
                Intrinsics.checkNotNullParameter("$task", result);
                Object o = payload;
                Intrinsics.checkNotNullParameter("$e", (IOException) o);
                Downkeeper.INSTANCE.onHttpFailure(path, result, (IOException) o);
                return;
            }
            default: {
                Downkeeper.Task result = task;
                String path = url;
                Object response = payload;
                Intrinsics.checkNotNullParameter("$url", path);
                Intrinsics.checkNotNullParameter("$task", result);
                Intrinsics.checkNotNullParameter("$response", (HttpResponse) response);
                Downkeeper.INSTANCE.onHttpResponse(path, result, (HttpResponse) response);
                return;
            }
        }
    }


    public HttpResultRunnable(String str, Downkeeper.Task task, Object obj, int index) {
        super();
        this.switchIndex = index;
        this.url = str;
        this.task = task;
        this.payload = obj;
    }
}
