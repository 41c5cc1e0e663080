/*
 * Fixes the push-token request and response types; @Keep preserves the class for reflective lookup
 * and createResult.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFPushTokenRequest;
import com.tencent.wmpf.proto.WMPFPushTokenResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_getPushToken extends WMPFAsyncInvokeTask<IPCInvokerTask_getPushToken, WMPFPushTokenRequest, WMPFPushTokenResponse> {
}
