/*
 * Runs a foreground service that keeps a request for an internet-capable network registered with
 * ConnectivityManager. Every requestNetwork call swaps in a fresh registration of the same
 * callback and schedules a check 30 seconds later. If mNetwork is still null when that check runs,
 * DeviceCore is marked as having no network. The check never sets networkOk back to true.
 */
package com.teltavan.device.services

import network.NetworkChangeCallback

import app.notification.NotificationHelper

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.teltavan.common.base.BaseService
import com.teltavan.device.DeviceCore

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class NetworkService : BaseService() {
    lateinit var mConnectivityManager: ConnectivityManager

    private lateinit var mNetworkCallback: ConnectivityManager.NetworkCallback
    private lateinit var mNetworkRequest: NetworkRequest
    /**
     * Counts requestNetwork calls; above 0, a callback is registered.
     */
    private var mRequestNo: Long = 0

    /**
     * Read by checkNetwork; public, and nothing in this class assigns it.
     */
    var mNetwork: Network? = null
    var mCapabilities: NetworkCapabilities? = null

    private val mCheckDelay: Long = 30 * 1000
    /**
     * Holds the pending network check, or null when none is pending.
     */
    val mCheckFuture = AtomicReference<ScheduledFuture<*>>()
    private val checker: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private fun checkNetwork() {
        if (mNetwork == null) {
            logger.warn("network unavaliable")

            DeviceCore.INSTANCE.networkOk = false
        } else {
            logger.debug("check network ok: $mNetwork")
        }

        mCheckFuture.set(null)
    }

    fun requestNetwork() {
        mRequestNo += 1
        logger.info("start request network: $mRequestNo")

        // 再次请求前先注销之前注册的回调
        if (mRequestNo > 1) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
        }

        mConnectivityManager.requestNetwork(mNetworkRequest, mNetworkCallback)
        // Holds the pending check, which clears this reference when it runs; an earlier pending
        // check is cancelled.
        mCheckFuture.getAndSet(checker.schedule({ checkNetwork() }, mCheckDelay, TimeUnit.MILLISECONDS))?.cancel(false)
    }

    override fun onCreate() {
        super.onCreate()

        // 网络监测
        mConnectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        mNetworkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // Built before requestNetwork, which uses both lateinit fields.
        mNetworkCallback = NetworkChangeCallback(1, this)

        requestNetwork()

        NotificationHelper.createChannel(this)
        startForeground(
            1,
            NotificationHelper.buildNotification(this, "网络监控")
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters only if a request was made; shutdownNow then drops any pending check.
        if (mRequestNo > 0) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
        }
        checker.shutdownNow()
    }
}
