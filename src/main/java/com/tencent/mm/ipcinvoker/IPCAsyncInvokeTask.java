/*
 * Contract of a task that replies through a callback rather than a return value, so it can answer
 * after invoke has returned.
 */
package com.tencent.mm.ipcinvoker;

/**
 * An IPC task that answers asynchronously: runs with the request data and hands the result to
 * the callback. The host looks it up by class name and builds it through its no-arg constructor.
 */
public interface IPCAsyncInvokeTask {
    void invoke(Object data, IPCInvokeCallback callback);
}
