/*
 * Reports a download's result: the file on success, a message on failure.
 */
package app.devicetask;

import java.io.File;

public interface DownloadCallback {

    void onSuccess(String packageId, String version, File downloadedFile);


    void onFailure(String packageId, String version, String errorMessage);
}
