/*
 * Declares a kept task type pairing WMPFCloseWxaAppRequest with WMPFCloseWxaAppResponse, with
 * behaviour coming only from WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFCloseWxaAppRequest;
import com.tencent.wmpf.proto.WMPFCloseWxaAppResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_CloseWxaApp extends WMPFAsyncInvokeTask<IPCInvokerTask_CloseWxaApp, WMPFCloseWxaAppRequest, WMPFCloseWxaAppResponse> {
}
