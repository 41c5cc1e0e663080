package com.teltavan.common.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import Z3.h;

public final class TrustAllManager implements X509TrustManager {

 @Override
 public void checkClientTrusted(X509Certificate[] chain, String authType) {
     h.e("chain", chain);
     h.e("authType", authType);
 }


 @Override
 public void checkServerTrusted(X509Certificate[] chain, String authType) {
     h.e("chain", chain);
     h.e("authType", authType);
 }

 @Override
 public X509Certificate[] getAcceptedIssuers() {
  return new X509Certificate[0];
 }
}
