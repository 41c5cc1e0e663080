/*
 * Unbinds the device through DeviceCore when it is in the normal state; otherwise it only logs the
 * current stage. Either way the command is recorded as successful.
 */
package com.teltavan.device.utils.command;

import com.teltavan.device.DeviceCore;

final class UnbindAction extends CmdAction {
    public UnbindAction() {}

    @Override
    public void onExecute() {
        final DeviceCore deviceCore = DeviceCore.INSTANCE;
        if (deviceCore.isNormal()) {
            deviceCore.unbind();
            onSuccess();
        } else {
            getLogger().info("not bound, stage: " + deviceCore.getStage(), null);
            onSuccess();
        }
    }
}
