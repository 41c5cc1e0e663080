/*
 * Declares a kept task type that pairs WMPFLoginByCarWeChatRequest with
 * WMPFLoginByCarWeChatResponse, adding nothing to the inherited WMPFAsyncInvokeTask behaviour.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFLoginByCarWeChatRequest;
import com.tencent.wmpf.proto.WMPFLoginByCarWeChatResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_AuthorizeByCarWeChat extends WMPFAsyncInvokeTask<IPCInvokerTask_AuthorizeByCarWeChat, WMPFLoginByCarWeChatRequest, WMPFLoginByCarWeChatResponse> {
}
