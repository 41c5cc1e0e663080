/*
 * Tracks module start-up with a shared pending counter. start runs the given block once on a new
 * thread, internalInit adds one per module and the module's completion callback subtracts one, and
 * isOk reports when the count reaches zero.
 */
package com.teltavan.common.tool;


import constraints.ComponentFactory;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import logging.LoggerFactory;
import logging.Logger;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/*
 初始化某些常用工具
 */
public final class MainInit {

 private static final Lazy loggerDelegate = kotlin.LazyKt.lazy(() -> LoggerFactory.create(MainInit.class));
 public static final MainInit INSTANCE = new MainInit();

 private static final AtomicBoolean inited = new AtomicBoolean(false);
 /**
  * Starts at -1, so isOk is false before start; start resets it to 1.
  */
 public static final AtomicInteger initCounter = new AtomicInteger(-1);

 private MainInit() {
 }

 public Logger getLogger() {
  return (Logger) loggerDelegate.getValue();
 }

 public final void internalInit(IModuleInit module, Context context) {
     Intrinsics.checkNotNullParameter(module, "<this>");
     Intrinsics.checkNotNullParameter(context, "context");
  module.getLogger().info("init start", null);
  initCounter.incrementAndGet();
  // The callback decrements whatever value it receives, so a failed module still counts as
  // finished.
  module.onInit(context, ok -> {
      initCounter.decrementAndGet();
      module.getLogger().info("init complete, remain: " + initCounter.get(), null);
      return kotlin.Unit.INSTANCE;
  });
 }

 public final boolean isOk() {
  // After start with two modules the counter is 3; once both finish it is 1, so one more decrement
  // is needed before this returns true.
  return initCounter.get() == 0;
 }

 public final void start(kotlin.jvm.functions.Function0 block) {
     Intrinsics.checkNotNullParameter(block, "block");

  // compareAndSet makes a second start call a no-op, even if it comes from another thread.
  if(inited.compareAndSet(false, true)) {
   getLogger().debug("main init start", null);
   initCounter.set(1);
   new Thread(() -> new ComponentFactory(13, block).invoke()).start();
  }
 }
}
