/*
 * Serves IPC calls in the process whose name comes from MimeTypes.getMainProcessName().
 */
package com.tencent.wmpf.app;

import boot.MimeTypes;

import com.tencent.mm.ipcinvoker.BaseIPCService;

public class WMPFBoot$WMPFCliMainProcessService extends BaseIPCService {
    @Override
    public final String getProcessName() {
        return MimeTypes.getMainProcessName();
    }
}
