/*
 * Ends the hangup state. If DeviceCore is hung up, it reports success and then sets state 0;
 * otherwise it only logs and reports success.
 */
package com.teltavan.device.utils.command;

import com.teltavan.device.DeviceCore;

final class WakeupAction extends CmdAction {

    public WakeupAction() {
    }

    @Override
    public void onExecute() {
        DeviceCore core = DeviceCore.INSTANCE;
        if (!core.isHangup()) {
            getLogger().warn("not hungup", null);
            onSuccess();
        } else {
            onSuccess();
            core.setState(0);
        }
    }
}
