/*
 * Fixes the device-registration request and response types for WMPFAsyncInvokeTask; @Keep
 * preserves the class for reflective lookup and createResult.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFRegisterMiniProgramDeviceRequest;
import com.tencent.wmpf.proto.WMPFRegisterMiniProgramDeviceResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_RegisterMiniProgramDevice extends WMPFAsyncInvokeTask<IPCInvokerTask_RegisterMiniProgramDevice, WMPFRegisterMiniProgramDeviceRequest, WMPFRegisterMiniProgramDeviceResponse> {
}
