/*
 * Declares a kept task type that pairs WMPFManageBackgroundMusicRequest with
 * WMPFManageBackgroundMusicResponse, with every behaviour coming from its superclass
 * WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFManageBackgroundMusicRequest;
import com.tencent.wmpf.proto.WMPFManageBackgroundMusicResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_ManageBackgroundMusic extends WMPFAsyncInvokeTask<IPCInvokerTask_ManageBackgroundMusic, WMPFManageBackgroundMusicRequest, WMPFManageBackgroundMusicResponse> {
}
