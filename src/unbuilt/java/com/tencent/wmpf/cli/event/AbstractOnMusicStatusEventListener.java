/*
 * Listener bound to MUSIC_STATUS that receives WMPFMusicStatusData; the base class acknowledges
 * each call.
 */
package com.tencent.wmpf.cli.event;

public abstract class AbstractOnMusicStatusEventListener extends WMPFClientEventListener<WMPFMusicStatusData> {
    @Override
    public WMPFClientEventHandlerHub$WMPFClientEvent type() {
        return WMPFClientEventHandlerHub$WMPFClientEvent.MUSIC_STATUS;
    }
}
