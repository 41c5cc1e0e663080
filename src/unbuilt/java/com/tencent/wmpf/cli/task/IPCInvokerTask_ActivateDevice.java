/*
 * Declares a kept task type pairing WMPFActivateDeviceRequest with WMPFActivateDeviceResponse,
 * adding no members to WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFActivateDeviceRequest;
import com.tencent.wmpf.proto.WMPFActivateDeviceResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_ActivateDevice extends WMPFAsyncInvokeTask<IPCInvokerTask_ActivateDevice, WMPFActivateDeviceRequest, WMPFActivateDeviceResponse> {
}
