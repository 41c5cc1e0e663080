/*
 * A marker type with no methods; the dispatcher keeps registered instances in a list.
 */
package com.tencent.wmpf.cli.task.pb;

public interface SyncInvokeCallbackHook {
}
