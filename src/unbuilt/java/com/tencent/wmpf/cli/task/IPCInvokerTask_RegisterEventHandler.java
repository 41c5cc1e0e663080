/*
 * An abstract SyncInvokeTask subtype that adds no members of its own.
 */
package com.tencent.wmpf.cli.task;

import invoke.SyncInvokeTask;

public abstract class IPCInvokerTask_RegisterEventHandler extends SyncInvokeTask {
}
