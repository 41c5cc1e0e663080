/*
 * Declares a kept task type pairing WMPFActivateDeviceByIoTRequest with
 * WMPFActivateDeviceByIoTResponse, with its behaviour wholly inherited from WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFActivateDeviceByIoTRequest;
import com.tencent.wmpf.proto.WMPFActivateDeviceByIoTResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_ActivateDeviceByIoT extends WMPFAsyncInvokeTask<IPCInvokerTask_ActivateDeviceByIoT, WMPFActivateDeviceByIoTRequest, WMPFActivateDeviceByIoTResponse> {
}
