package com.tencent.mm.ipcinvoker;

import w3.a_2;

/**
 * Marker interface with no members of its own; everything comes from IPCAsyncInvokeTask.
 */
@a_2
public interface IPCAsyncInvokeCallbackOnceTask<InputType, ResultType>
        extends IPCAsyncInvokeTask {
}
