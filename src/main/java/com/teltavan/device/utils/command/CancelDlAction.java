/*
 * Cancels the download named by the command's dl_url parameter. It then broadcasts "cancel-dl"
 * with the original parameters and records success through the CmdAction helpers.
 */
package com.teltavan.device.utils.command;

import com.teltavan.device.common.ActionNotifier;
import com.teltavan.device.utils.DownloadHelper;

import com.google.gson.JsonElement;
import kotlin.text.StringsKt;

final class CancelDlAction extends CmdAction {
    public CancelDlAction() {}

    @Override
    public void onExecute() {
        final JsonElement urlNode = getParams().get("dl_url");
        final String url;
        if (urlNode != null) {
            url = urlNode.getAsString();
        } else {
            url = null;
        }

        // A missing, null or whitespace-only URL fails the command before DownloadHelper or the
        // broadcast is reached.
        if (url == null || StringsKt.isBlank(url)) {
            onFailure("没有需要取消的下载链接");
            return;
        }

        DownloadHelper.INSTANCE.cancel(url);
        ActionNotifier.Companion.broadcast(getContext(), "cancel-dl", getParams());
        onSuccess();
    }
}
