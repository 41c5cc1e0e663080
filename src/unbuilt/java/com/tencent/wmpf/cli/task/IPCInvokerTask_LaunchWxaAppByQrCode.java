/*
 * Declares a kept task type that pairs WMPFLaunchWxaAppByQRCodeRequest with
 * WMPFLaunchWxaAppByQRCodeResponse, with every behaviour coming from its superclass
 * WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFLaunchWxaAppByQRCodeRequest;
import com.tencent.wmpf.proto.WMPFLaunchWxaAppByQRCodeResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_LaunchWxaAppByQrCode extends WMPFAsyncInvokeTask<IPCInvokerTask_LaunchWxaAppByQrCode, WMPFLaunchWxaAppByQRCodeRequest, WMPFLaunchWxaAppByQRCodeResponse> {
}
