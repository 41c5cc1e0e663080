/*
 * Single-method interface, so a lambda can serve as the callback of any IPC task.
 */
package com.tencent.mm.ipcinvoker;

/**
 * Callback of an IPC task: receives the task's result (null when there is none).
 */
public interface IPCInvokeCallback {
    void onCallback(Object result);
}
