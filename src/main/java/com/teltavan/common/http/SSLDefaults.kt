/*
 * Builds a TLS setup from the platform's default trust store, once, on first access to the object.
 * The default TrustManagerFactory is initialised and its single X509TrustManager kept; an
 * SSLContext built on that manager supplies the socket factory. Initialisation runs in declaration
 * order: logger and hostnameVerifier exist before the init block, and x509TrustManager is assigned
 * before socketFactory uses it.
 */
package com.teltavan.common.http

import logging.LoggerFactory
import logging.Logger
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Holds the platform's default trust manager and a socket factory built on it.
 */
object SSLDefaults {
    
    /**
     * lazy, so the logger is made only when something uses it, such as the catch below.
     */
    val logger: Logger by lazy { LoggerFactory.create(this) }
    
    // Checks host names with the platform default verifier
    val hostnameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
    
    val socketFactory: SSLSocketFactory
    
    val x509TrustManager: X509TrustManager
    
    init {
        try {
            x509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
                // A null KeyStore makes the factory load the platform's default trusted
                // certificates.
                init(null as KeyStore?)
                trustManagers
            }.let {
                // Exactly one X509TrustManager is required. check throws IllegalStateException
                // otherwise.
                check(it.size == 1 && it[0] is X509TrustManager) {
                    "Unexpected default trust managers:${it.contentToString()}"
                }
                it[0] as X509TrustManager
            }
            socketFactory = SSLContext.getInstance("SSL").run {
                // No key managers are given, so no client certificate is offered; the only trust
                // manager is the default one checked above.
                init(null, arrayOf(x509TrustManager), SecureRandom())
                this.socketFactory
            }
        } catch (e: Exception) {
            // A failure makes object initialisation throw, and every later access to the object
            // then fails with NoClassDefFoundError.
            logger.error("init failed", e, null)
            // Rethrown so that the object fails to initialise, rather than leaving its fields
            // unset.
            throw e
        }
    }
    
}
