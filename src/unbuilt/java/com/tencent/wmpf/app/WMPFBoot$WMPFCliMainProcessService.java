package com.tencent.wmpf.app;

import boot.MimeTypes;

import com.tencent.mm.ipcinvoker.g_2;

public class WMPFBoot$WMPFCliMainProcessService extends g_2 {
    @Override
    public final String getProcessName() {
        return MimeTypes.getMainProcessName();
    }
}
