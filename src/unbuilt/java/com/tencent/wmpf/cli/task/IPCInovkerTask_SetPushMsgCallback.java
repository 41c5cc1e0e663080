/*
 * Declares a kept task type pairing WMPFPushMsgRequest with WMPFPushMsgResponse, with all
 * behaviour inherited from WMPFAsyncInvokeTask.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFPushMsgRequest;
import com.tencent.wmpf.proto.WMPFPushMsgResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInovkerTask_SetPushMsgCallback extends WMPFAsyncInvokeTask<IPCInovkerTask_SetPushMsgCallback, WMPFPushMsgRequest, WMPFPushMsgResponse> {
}
