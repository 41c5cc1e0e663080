/*
 * Listener bound to PUSH_MSG that receives WMPFPushMsgData; the base class acknowledges each call.
 */
package com.tencent.wmpf.cli.event;

public abstract class AbstractOnPushMsgEventListener extends WMPFClientEventListener<WMPFPushMsgData> {
    @Override
    public WMPFClientEventHandlerHub$WMPFClientEvent type() {
        return WMPFClientEventHandlerHub$WMPFClientEvent.PUSH_MSG;
    }
}
