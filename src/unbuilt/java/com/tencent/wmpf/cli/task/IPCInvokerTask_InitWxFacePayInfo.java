/*
 * Declares a kept task type that pairs WMPFInitWxFacePayInfoRequest with
 * WMPFInitWxFacePayInfoResponse, with all behaviour coming from WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFInitWxFacePayInfoRequest;
import com.tencent.wmpf.proto.WMPFInitWxFacePayInfoResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_InitWxFacePayInfo extends WMPFAsyncInvokeTask<IPCInvokerTask_InitWxFacePayInfo, WMPFInitWxFacePayInfoRequest, WMPFInitWxFacePayInfoResponse> {
}
