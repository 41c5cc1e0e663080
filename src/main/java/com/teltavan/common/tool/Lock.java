/*
 * Two-field record of a lock holder's token and its attached load, with value equality.
 */
package com.teltavan.common.tool;

import kotlin.jvm.internal.Intrinsics;

public final class Lock {
 public String token;
 public Object load;

 @Override
 public final boolean equals(Object obj) {
  if (this == obj) {
   return true;
  }
  if (!(obj instanceof Lock lock)) {
   return false;
  }

     if (!Intrinsics.areEqual(token, lock.token)) {
   return false;
  }
  // Both fields may be null; two nulls compare equal.
  return Intrinsics.areEqual(load, lock.load);
 }

 @Override
 public final int hashCode() {
  String str = token;
  int loadHash = 0;
  // With token and load both null, the hash is 0.
  int tokenHash = (str == null ? 0 : str.hashCode()) * 31;
  Object obj = load;
  if (obj != null) {
   loadHash = obj.hashCode();
  }
  return tokenHash + loadHash;
 }

 @Override
 public final String toString() {
  return "Lock(token=" + token + ", load=" + load + ")";
 }
}
