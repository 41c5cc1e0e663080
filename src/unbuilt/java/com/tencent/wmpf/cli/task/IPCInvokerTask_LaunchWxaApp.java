/*
 * Declares a kept task type pairing WMPFLaunchWxaAppRequest with WMPFLaunchWxaAppResponse, with
 * behaviour wholly inherited from WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFLaunchWxaAppRequest;
import com.tencent.wmpf.proto.WMPFLaunchWxaAppResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_LaunchWxaApp extends WMPFAsyncInvokeTask<IPCInvokerTask_LaunchWxaApp, WMPFLaunchWxaAppRequest, WMPFLaunchWxaAppResponse> {
}
