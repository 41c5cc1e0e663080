/*
 * Declares a kept task type pairing WMPFAuthorizeRequest with WMPFAuthorizeResponse, with its
 * behaviour entirely from WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFAuthorizeRequest;
import com.tencent.wmpf.proto.WMPFAuthorizeResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_Authorize extends WMPFAsyncInvokeTask<IPCInvokerTask_Authorize, WMPFAuthorizeRequest, WMPFAuthorizeResponse> {
}
