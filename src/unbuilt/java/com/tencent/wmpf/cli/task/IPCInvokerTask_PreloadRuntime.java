/*
 * Fixes the preload-runtime request and response types; @Keep preserves the class for lookup and
 * type-argument reflection.
 */
package com.tencent.wmpf.cli.task;

import com.tencent.wmpf.proto.WMPFPreloadRuntimeRequest;
import com.tencent.wmpf.proto.WMPFPreloadRuntimeResponse;

import androidx.annotation.Keep;

@Keep
public class IPCInvokerTask_PreloadRuntime extends WMPFAsyncInvokeTask<IPCInvokerTask_PreloadRuntime, WMPFPreloadRuntimeRequest, WMPFPreloadRuntimeResponse> {
}
