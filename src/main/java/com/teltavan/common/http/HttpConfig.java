package com.teltavan.common.http;

import j$.time.Duration;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import v4.y_2;
import v4.z_2;

import Z3.h;

@SuppressWarnings("NewApi")
public final class HttpConfig {
    public final Duration pingInterval;
    public final long callTimeout;
    public final long readTimeout;
    public final long writeTimeout;

    /**
     * @param noSslVerify 为true则不对 ssl/tls 证书进行校验,并忽略 hostname
     */
    public HttpConfig(boolean noSslVerify, Duration pingInterval, long callTimeout, long readTimeout, long writeTimeout, long connectTimeout){
        this.pingInterval = pingInterval;
        this.callTimeout = callTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        a.a_2.m(new I1.l_2(8, this));
    }

    public final z_2 toClient() {
        var builder = new y_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        h.e("unit", timeUnit);
        // connect timeout is fixed at 10 seconds
        builder.v = w4.b_2.b("timeout", 10L, timeUnit);
        builder.w = w4.b_2.b("timeout", readTimeout, timeUnit);
        builder.x = w4.b_2.b("timeout", writeTimeout, timeUnit);
        builder.f = true;
        Duration duration = pingInterval;
        if (duration != null) {
            h.b(duration);
            long millis = duration.toMillis();
            TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
            h.e("unit", timeUnit2);
            builder.y = w4.b_2.b("interval", millis, timeUnit2);
        }

        var trustAll = SSLTrustAll.INSTANCE;
        SSLSocketFactory socketFactory = trustAll.getSocketFactory();
        X509TrustManager trustManager = trustAll.getX509TrustManager();
        h.e("sslSocketFactory", socketFactory);
        h.e("trustManager", trustManager);
        if (!socketFactory.equals(builder.o) || !trustManager.equals(builder.p)) {
            builder.A = null;
        }
        builder.o = socketFactory;
        D4.o platform = D4.o.a;
        builder.u = D4.o.a.b(trustManager);
        builder.p = trustManager;
        HostnameVerifier hostnameVerifier = trustAll.getHostnameVerifier();
        h.e("hostnameVerifier", hostnameVerifier);
        if (!hostnameVerifier.equals(builder.s)) {
            builder.A = null;
        }
        builder.s = hostnameVerifier;
        return new z_2(builder);
    }

    @Override
     public int hashCode() {
        Duration duration = pingInterval;
        return ((((((((duration == null ? 0 : duration.hashCode()) + 38161) * 31) + ((int) (callTimeout ^ (callTimeout >>> 32)))) * 31) + ((int) (readTimeout ^ (readTimeout >>> 32)))) * 31) + ((int) (writeTimeout ^ (writeTimeout >>> 32)))) * 31 + 10;
    }

    @Override
     public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HttpConfig httpConfig)) {
            return false;
        }
        httpConfig.getClass();
        return h.a(pingInterval, ((HttpConfig) obj).pingInterval) && callTimeout == ((HttpConfig) obj).callTimeout && readTimeout == ((HttpConfig) obj).readTimeout && writeTimeout == ((HttpConfig) obj).writeTimeout;
    }

    @Override
    public String toString() {
        return "HttpConfig(noSslVerify=true, pingInterval=" + pingInterval + ", callTimeout=" + callTimeout + ", readTimeout=" + readTimeout + ", writeTimeout=" + writeTimeout + ", connectTimeout=10)";
    }
}
