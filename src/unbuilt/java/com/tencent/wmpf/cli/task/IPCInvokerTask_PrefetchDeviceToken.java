/*
 * Declares a kept task type that pairs WMPFPrefetchDeviceTokenRequest with
 * WMPFPrefetchDeviceTokenResponse, with all behaviour coming from WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFPrefetchDeviceTokenRequest;
import com.tencent.wmpf.proto.WMPFPrefetchDeviceTokenResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_PrefetchDeviceToken extends WMPFAsyncInvokeTask<IPCInvokerTask_PrefetchDeviceToken, WMPFPrefetchDeviceTokenRequest, WMPFPrefetchDeviceTokenResponse> {
}
