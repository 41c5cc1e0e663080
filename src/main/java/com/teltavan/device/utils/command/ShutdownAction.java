/*
 * Passes the minutes parameter and a fixed second argument of 1 to the SDK's shutdown call.
 * Success is recorded only when that call returns true.
 */
package com.teltavan.device.utils.command;

import com.google.gson.JsonElement;
import com.teltavan.common.util.SdkHolder;

final class ShutdownAction extends CmdAction {
    public ShutdownAction() {}

    @Override
    public void onExecute() {
        final JsonElement minutesNode = getParams().get("minutes");
        final Long minutes;
        if (minutesNode != null) {
            minutes = minutesNode.getAsLong();
        } else {
            minutes = null;
        }

        // A command without minutes fails before the SDK is called.
        if (minutes == null) {
            onFailure("没有关机时长");
            return;
        }
        if (!SdkHolder.sdk.shutdown(minutes, 1L)) {
            onFailure("不支持定时开关机");
            return;
        }
        onSuccess();
    }
}
