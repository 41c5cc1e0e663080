/*
 * Declares a kept task type pairing WMPFActiveStatusRequest with WMPFActiveStatusResponse, with
 * nothing beyond what WMPFAsyncInvokeTask provides.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFActiveStatusRequest;
import com.tencent.wmpf.proto.WMPFActiveStatusResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_ActiveStatus extends WMPFAsyncInvokeTask<IPCInvokerTask_ActiveStatus, WMPFActiveStatusRequest, WMPFActiveStatusResponse> {
}
