/*
 * Process-wide state shared by all sync requests: requestCounter hands out rIds from 0 upward, one
 * per call.
 */
package com.tencent.wmpf.cli.task.pb;

import com.tencent.wmpf.cli.api.WMPFCliLockHolder;
import com.tencent.wmpf.cli.api.WMPFCliSingletons;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class SyncInvokeGlobals {
  public static final WMPFCliLockHolder lockHolder = WMPFCliSingletons.instance;
  public static final AtomicInteger requestCounter = new AtomicInteger(0);
}
