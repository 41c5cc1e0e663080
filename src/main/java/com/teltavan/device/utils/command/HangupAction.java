/*
 * Puts the device into DeviceCore state 1 unless it is already hung up, recording success in both
 * cases.
 */
package com.teltavan.device.utils.command;

import com.teltavan.device.DeviceCore;

final class HangupAction extends CmdAction {
    public HangupAction() {}

    @Override
    public void onExecute() {
        final DeviceCore deviceCore = DeviceCore.INSTANCE;
        if (deviceCore.isHangup()) {
            getLogger().info("already hangup", null);
            onSuccess();
        } else {
            onSuccess();
            deviceCore.setState(1);
        }
    }
}
