/*
 * Listener for the device-activation-outdated event. It carries an IPCVoid payload, and its base
 * class acknowledges the caller after onInvoke returns.
 */
package com.tencent.wmpf.cli.event;

import com.tencent.mm.ipcinvoker.type.IPCVoid;

public abstract class AbstractOnDeviceActivationOutdatedEventListener extends WMPFClientEventListener<IPCVoid> {
    @Override
    public WMPFClientEventHandlerHub$WMPFClientEvent type() {
        return WMPFClientEventHandlerHub$WMPFClientEvent.DEVICE_ACTIVATION_OUTDATED;
    }
}
