/*
 * Hostname check that accepts every host.
 */
package com.teltavan.common.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

@SuppressWarnings("WeakerAccess")
public final class TrustAllHostnameVerifier implements HostnameVerifier {

 @Override
 public boolean verify(String hostname, SSLSession session) {
  // Any hostname passes, for any session.
  return true;
 }
}
