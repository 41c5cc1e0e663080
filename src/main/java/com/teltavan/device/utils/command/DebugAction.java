/*
 * Optionally switches ADB from the boolean adb parameter, then always sends a debug report and
 * records success.
 */
package com.teltavan.device.utils.command;

import com.teltavan.device.utils.DeviceReporter;

import com.google.gson.JsonElement;
import com.teltavan.common.util.SdkHolder;

final class DebugAction extends CmdAction {
    public DebugAction() {}

    @Override
    public void onExecute() {
        final JsonElement adbNode = getParams().get("adb");
        final Boolean adb;
        if (adbNode != null) {
            adb = adbNode.getAsBoolean();
        } else {
            adb = null;
        }
        // Without an adb parameter the setting is left unchanged, but the report still goes out.
        if (adb != null) {
            SdkHolder.sdk.setAdb(adb);
        }
        DeviceReporter.INSTANCE.reportDebug();
        onSuccess();
    }
}
