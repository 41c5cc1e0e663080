/*
 * Declares a kept task type that pairs WMPFNotifyActivateDeviceRequest with
 * WMPFNotifyActivateDeviceResponse, with every behaviour coming from its superclass
 * WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFNotifyActivateDeviceRequest;
import com.tencent.wmpf.proto.WMPFNotifyActivateDeviceResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_NotifyActivateDevice extends WMPFAsyncInvokeTask<IPCInvokerTask_NotifyActivateDevice, WMPFNotifyActivateDeviceRequest, WMPFNotifyActivateDeviceResponse> {
}
