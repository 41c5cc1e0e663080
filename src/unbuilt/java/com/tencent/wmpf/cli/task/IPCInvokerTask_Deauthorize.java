/*
 * Declares a kept task type pairing WMPFDeauthorizeRequest with WMPFDeauthorizeResponse, with
 * behaviour inherited unchanged from WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFDeauthorizeRequest;
import com.tencent.wmpf.proto.WMPFDeauthorizeResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_Deauthorize extends WMPFAsyncInvokeTask<IPCInvokerTask_Deauthorize, WMPFDeauthorizeRequest, WMPFDeauthorizeResponse> {
}
