package com.teltavan.common.tool;

import D4.e_2;

import I1.l_2;

import K3.c_2;

import Z3.h;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/*
 初始化某些常用工具
 */
public final class MainInit {

 private static final c_2 loggerDelegate = a.a_2.m(f3.a_2.o);
 public static final MainInit INSTANCE = new MainInit();

 private static final AtomicBoolean inited = new AtomicBoolean(false);
 public static final AtomicInteger initCounter = new AtomicInteger(-1);

 private MainInit() {
 }

 public e3.a_2 getLogger() {
  return (e3.a_2) loggerDelegate.getValue();
 }

 public final void internalInit$lib_common_release(IModuleInit iModuleInit, Context context) {
     h.e("<this>", iModuleInit);
     h.e("context", context);
  iModuleInit.getLogger().c("init start", null);
  initCounter.incrementAndGet();
  iModuleInit.onInit(context, new L3.a_2(1, iModuleInit));
 }

 public final boolean isOk() {
  return initCounter.get() == 0;
 }

 public final void start(Y3.a_2 block) {
     h.e("block", block);

  if(inited.compareAndSet(false, true)) {
   getLogger().h("main init start", null);
   initCounter.set(1);
   e_2.D(new l_2(13, block));
  }
 }
}
