/*
 * X509 trust manager that accepts any client or server certificate chain, failing only on null
 * arguments.
 */
package com.teltavan.common.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

public final class TrustAllManager implements X509TrustManager {

 @Override
 public void checkClientTrusted(X509Certificate[] chain, String authType) {
     // Throws if chain or authType is null; any non-null chain returns normally and so is trusted.
     Intrinsics.checkNotNullParameter(chain, "chain");
     Intrinsics.checkNotNullParameter(authType, "authType");
 }


 @Override
 public void checkServerTrusted(X509Certificate[] chain, String authType) {
     Intrinsics.checkNotNullParameter(chain, "chain");
     Intrinsics.checkNotNullParameter(authType, "authType");
 }

 @Override
 public X509Certificate[] getAcceptedIssuers() {
  // An empty array means no issuer is advertised as accepted.
  return new X509Certificate[0];
 }
}
