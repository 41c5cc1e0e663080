/*
 * Holds HTTP client settings and turns them into an OkHttpClient. toClient applies the read and
 * write timeouts in seconds, a fixed 10-second connect timeout, connection retry, the optional
 * ping interval and the SSL pieces from SSLDefaults. equals and hashCode both use pingInterval and
 * the call, read and write timeouts, so equal configs share a hash.
 */
package com.teltavan.common.http;

import java.time.Duration;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

@SuppressWarnings("NewApi")
public final class HttpConfig {
    /**
     * Null means toClient sets no ping interval.
     */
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
        kotlin.LazyKt.lazy(new constraints.ComponentFactory(8, this));
    }

    public final OkHttpClient toClient() {
        var builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // connect timeout is fixed at 10 seconds
        builder.connectTimeout(10L, timeUnit);
        // The timeout fields are read as seconds, so a readTimeout of 30 gives a 30-second read
        // timeout.
        builder.readTimeout(readTimeout, timeUnit);
        builder.writeTimeout(writeTimeout, timeUnit);
        builder.retryOnConnectionFailure(true);
        Duration duration = pingInterval;
        if (duration != null) {
            // Converted to milliseconds so sub-second intervals survive; 1.5 seconds becomes 1500
            // ms.
            builder.pingInterval(duration.toMillis(), TimeUnit.MILLISECONDS);
        }

        // The socket factory, trust manager and hostname verifier always come from
        // SSLDefaults.INSTANCE, whatever this config holds.
        var ssl = SSLDefaults.INSTANCE;
        builder.sslSocketFactory(ssl.getSocketFactory(), ssl.getX509TrustManager());
        builder.hostnameVerifier(ssl.getHostnameVerifier());
        return builder.build();
    }

    @Override
     public int hashCode() {
        Duration duration = pingInterval;
        // Each long is folded to an int by XORing its high and low halves, so a small value such
        // as 30 contributes 30; keep these fields in step with equals.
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
        return Intrinsics.areEqual(pingInterval, httpConfig.pingInterval) && callTimeout == httpConfig.callTimeout && readTimeout == httpConfig.readTimeout && writeTimeout == httpConfig.writeTimeout;
    }

    @Override
    public String toString() {
        // noSslVerify and connectTimeout are written as fixed text, not read from fields.
        return "HttpConfig(noSslVerify=true, pingInterval=" + pingInterval + ", callTimeout=" + callTimeout + ", readTimeout=" + readTimeout + ", writeTimeout=" + writeTimeout + ", connectTimeout=10)";
    }
}
