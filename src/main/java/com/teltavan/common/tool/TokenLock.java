package com.teltavan.common.tool;

import F2.f_2;

import K3.c_2;

import Z3.e_2;
import Z3.h;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

public final class TokenLock {

 public static final Companion Companion = new Companion(null);

 private static final c_2 loggerDelegate;
 private final String key;

 private final Lock mLock;
 private final Companion delegate;
 private final SharedPreferences storage;

 static {
  loggerDelegate = a.a_2.m(TokenLockLoggerFactory.INSTANCE);
 }

 public TokenLock(SharedPreferences storage, String key) {
     h.e("storage", storage);
     h.e("key", key);
  this.storage = storage;
  this.key = key;
     this.delegate = Companion;

  String string = storage.getString(key, null);
  Lock parsed = null;
  if(string != null) {
   try {
    parsed = (Lock) new f_2().d(string, Lock.class);
   } catch (Exception e) {
   }
  }
  if(parsed == null) {
   Lock k = new Lock();
   k.token = null;
   k.load = null;
   mLock = k;
  } else {
   mLock = parsed;
  }
 }

 public synchronized boolean check(String str) {
     h.e("tok", str);
  if(str.length() == 0) {
   throw new IllegalArgumentException("invalid token");
  }

     return h.a(mLock.token, str);
 }

 public e3.a_2 getLogger() {
  return delegate.getLogger();
 }

 @SuppressLint("ApplySharedPref")
 public synchronized Object lock(String str) {
     Object loaded;
     SharedPreferences prefs;
     Lock lock;
     h.e("tok", str);
     if (str.length() == 0) {
         throw new IllegalArgumentException("invalid token");
     }

  lock = mLock;
  loaded = lock.load;
  lock.token = str;
  lock.load = null;

  prefs = storage;
  prefs.edit().putString(key, E3.a_2.E(mLock)).commit();
  return loaded;
 }

 @SuppressLint("ApplySharedPref")
 public synchronized void set(final String str, final Object load) {
     h.e("tok", str);
     h.e("load", load);
     if (str.length() == 0) {
         throw new IllegalArgumentException("invalid token");
     }

     if(h.a(mLock.token, str)) {
         mLock.load = load;
         storage.edit().putString(key, E3.a_2.E(mLock)).commit();
     }

 }

 @SuppressLint("ApplySharedPref")
 public synchronized void unlock(String str) {
     h.e("tok", str);
     if (str.length() == 0) {
         throw new IllegalArgumentException("invalid token");
     }
     if(h.a(mLock.token, str)) {
   Lock lock = mLock;
   lock.token = null;
   lock.load = null;
   storage.edit().remove(key).commit();
  }
 }

 public static final class Companion {
     public Companion(e_2 marker) {
         this();
     }

     public e3.a_2 getLogger() {
         return (e3.a_2) TokenLock.loggerDelegate.getValue();
     }

     private Companion() {
     }
 }
}
