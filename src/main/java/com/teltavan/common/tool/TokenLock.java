/*
 * A single-holder token lock persisted as JSON in SharedPreferences under one key. The constructor
 * restores the saved state. lock hands ownership to a token and returns the previous load, set
 * attaches a load for the current holder, and unlock clears the state and removes the key. Each
 * call writes synchronously, and all are synchronized on the instance.
 */
package com.teltavan.common.tool;

import com.google.gson.Gson;

import kotlin.Lazy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;
import mime.JsonUtils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

public final class TokenLock {

 public static final Companion Companion = new Companion(null);

 private static final Lazy loggerDelegate;
 private final String key;

 /**
  * Never null: the constructor falls back to an empty Lock.
  */
 private final Lock mLock;
 /**
  * Points at the shared Companion, which holds the lazily created logger.
  */
 private final Companion delegate;
 private final SharedPreferences storage;

 static {
  loggerDelegate = kotlin.LazyKt.lazy(TokenLockLoggerFactory.INSTANCE);
 }

 public TokenLock(SharedPreferences storage, String key) {
     Intrinsics.checkNotNullParameter(storage, "storage");
     Intrinsics.checkNotNullParameter(key, "key");
  this.storage = storage;
  this.key = key;
     this.delegate = Companion;

  String json = storage.getString(key, null);
  Lock parsed = null;
  if(json != null) {
   try {
    // Unparseable JSON is swallowed and leaves parsed null, so corrupt storage starts as unlocked.
    parsed = new Gson().fromJson(json, Lock.class);
   } catch (Exception e) {
   }
  }
  if(parsed == null) {
   Lock empty = new Lock();
   empty.token = null;
   empty.load = null;
   mLock = empty;
  } else {
   mLock = parsed;
  }
 }

 public synchronized boolean check(String token) {
     Intrinsics.checkNotNullParameter(token, "token");
  // An empty token is rejected in every method, so "" can never match a cleared lock.
  if(token.length() == 0) {
   throw new IllegalArgumentException("invalid token");
  }

     return Intrinsics.areEqual(mLock.token, token);
 }

 public Logger getLogger() {
  return delegate.getLogger();
 }

 @SuppressLint("ApplySharedPref")
 public synchronized Object lock(String token) {
     Object loaded;
     Lock lock;
     Intrinsics.checkNotNullParameter(token, "token");
     if (token.length() == 0) {
         throw new IllegalArgumentException("invalid token");
     }

  // lock always succeeds and replaces any current holder: lock("a") with a stored load X returns
  // X, and lock("b") afterwards returns whatever "a" set.
  lock = mLock;
  loaded = lock.load;
  lock.token = token;
  lock.load = null;

  // commit writes to disk before returning, so the new holder survives a restart.
  storage.edit().putString(key, JsonUtils.toJson(mLock)).commit();
  return loaded;
 }

 @SuppressLint("ApplySharedPref")
 public synchronized void set(final String token, final Object load) {
     Intrinsics.checkNotNullParameter(token, "token");
     Intrinsics.checkNotNullParameter(load, "load");
     if (token.length() == 0) {
         throw new IllegalArgumentException("invalid token");
     }

     // A token that does not match the holder is ignored silently.
     if(Intrinsics.areEqual(mLock.token, token)) {
         mLock.load = load;
         storage.edit().putString(key, JsonUtils.toJson(mLock)).commit();
     }

 }

 @SuppressLint("ApplySharedPref")
 public synchronized void unlock(String token) {
     Intrinsics.checkNotNullParameter(token, "token");
     if (token.length() == 0) {
         throw new IllegalArgumentException("invalid token");
     }
     if(Intrinsics.areEqual(mLock.token, token)) {
   Lock lock = mLock;
   lock.token = null;
   lock.load = null;
   // Removing the key makes the next constructor start from an empty Lock.
   storage.edit().remove(key).commit();
  }
 }

 /**
  * Shares a single lazy logger across all TokenLock instances.
  */
 public static final class Companion {
     public Companion(DefaultConstructorMarker marker) {
         this();
     }

     public Logger getLogger() {
         return (Logger) TokenLock.loggerDelegate.getValue();
     }

     private Companion() {
     }
 }
}
