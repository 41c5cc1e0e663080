/*
 * Declares a kept task type pairing WMPFAuthorizeStatusRequest with WMPFAuthorizeStatusResponse,
 * with its behaviour wholly inherited from WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFAuthorizeStatusRequest;
import com.tencent.wmpf.proto.WMPFAuthorizeStatusResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_AuthorizeStatus extends WMPFAsyncInvokeTask<IPCInvokerTask_AuthorizeStatus, WMPFAuthorizeStatusRequest, WMPFAuthorizeStatusResponse> {
}
