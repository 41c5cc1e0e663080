package com.tencent.mm.ipcinvoker.extension;

import com.tencent.mm.ipcinvoker.IPCInvokeCallback;

/**
 * Abstract base that adds nothing to IPCInvokeCallback; subclasses supply all behaviour.
 */
public abstract class AbstractIPCInvokeCallback implements IPCInvokeCallback {
}
