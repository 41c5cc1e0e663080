/*
 * Hands a url and a payload to the Downkeeper entry point picked by taskIndex: 0 starts a loaded
 * request, 1 a plain request, and any other value a submitted request.
 */
package com.teltavan.common.http;

import Z3.LaunchHandler;

public final class DownkeeperRunnable implements Runnable {

    public final int taskIndex;

    public final Object payload;

    public final String url;

    @Override
    public final void run() {
        switch (taskIndex) {
            case 0: {
                // payload must match the chosen branch, a Downkeeper.Task for 0 and 1 and a
                // LaunchHandler otherwise, or the cast throws ClassCastException.
                Downkeeper.startLoadedRequest(url, (Downkeeper.Task) payload);
                return;
            }
            case 1: {
                Downkeeper.startRequest(url, (Downkeeper.Task) payload);
                return;
            }
            default: {
                Downkeeper.startSubmittedRequest(url, (LaunchHandler) payload);
            }
        }

    }

    public DownkeeperRunnable(String str, Object obj, int index) {
        this.taskIndex = index;
        this.url = str;
        this.payload = obj;
    }
}
