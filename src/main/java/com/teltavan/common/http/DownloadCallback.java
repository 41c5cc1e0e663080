/*
 * Receives the outcome of one download, keyed by its url and a ctx string: a failure message,
 * integer progress values, or the finished file.
 */
package com.teltavan.common.http;

import java.io.File;

public interface DownloadCallback {

    void onFailure(
            String url,
            String ctx,
            String msg
    );

    void onProgress(
            String url,
            String ctx,
            int progress
    );

    void onSuccess(
            String url,
            String ctx,
            File file
    );

}
