/*
 * Declares a kept task type that pairs WMPFAuthorizeByWxFacePayRequest with
 * WMPFAuthorizeByWxFacePayResponse, with all logic coming from its superclass WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFAuthorizeByWxFacePayRequest;
import com.tencent.wmpf.proto.WMPFAuthorizeByWxFacePayResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_AuthorizeByWxFacePay extends WMPFAsyncInvokeTask<IPCInvokerTask_AuthorizeByWxFacePay, WMPFAuthorizeByWxFacePayRequest, WMPFAuthorizeByWxFacePayResponse> {
}
