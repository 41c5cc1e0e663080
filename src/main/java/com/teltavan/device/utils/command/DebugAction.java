package com.teltavan.device.utils.command;

import com.teltavan.device.utils.DeviceReporter;

import json.JsonNode;
import support.RegexUtils;

final class DebugAction extends CmdAction {
    public DebugAction() {}

    @Override
    public void onExecute() {
        final JsonNode adbNode = getParams().get("adb");
        final Boolean adb;
        if (adbNode != null) {
            adb = adbNode.asBoolean();
        } else {
            adb = null;
        }
        // adb changes only when the flag is present; the debug report is sent and success is
        // logged either way.
        if (adb != null) {
            RegexUtils.getInstance().setAdb(adb);
        }
        DeviceReporter.INSTANCE.reportDebug();
        onSuccess();
    }
}
