package com.teltavan.device.services

import app.devicebind.ChannelCallback
import app.devicetask.HttpConfigs
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.teltavan.common.base.BaseService
import com.teltavan.common.http.WsClient
import com.teltavan.device.DeviceCore
import com.teltavan.device.common.PlatformApi
import com.teltavan.device.utils.ScreenCapturer
import constraints.ComponentFactory
import okhttp3.Request
import text.DeviceHeaders
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The platform's push channel: a websocket to the host that QueryChannelServer names. Messages
 * start the jobs that have no other starter: "fetch" pulls the commands now, "capture" takes and
 * uploads a screenshot (body {time, id, apiKey}, ScreenCapturer.Params).
 */
class ChannelService : BaseService() {
    companion object {
        const val MSG_FETCH = "fetch"
        const val MSG_CAPTURE = "capture"
    }

    private var client: WsClient? = null

    /**
     * WsClient's starter, run on its connect thread: asks the platform for the channel host and
     * gives the request to open, or null (no network, no host) so that WsClient retries later.
     */
    fun onStartup(): Request? {
        if (!DeviceCore.INSTANCE.networkOk) {
            return null
        }
        val latch = CountDownLatch(1)
        var host = ""
        PlatformApi.queryChannel {
            host = it as? String ?: ""
            latch.countDown()
        }
        if (!latch.await(30, TimeUnit.SECONDS) || host.isBlank()) {
            logger.warn("no channel host")
            return null
        }
        logger.info("channel host: $host")
        return Request.Builder().url(host).also(DeviceHeaders(DeviceCore.INSTANCE.deviceId, 1)).build()
    }

    /** WsClient's messager (through ChannelCallback). */
    fun onMessage(name: String, body: JsonObject) {
        logger.debug("channel message $name: $body")
        when (name) {
            MSG_FETCH -> CommandService.instance?.trigger()
            MSG_CAPTURE -> ScreenCapturer.INSTANCE.capture(Gson().fromJson(body, ScreenCapturer.Params::class.java))
            else -> logger.warn("unknown channel message: $name")
        }
    }

    override fun onCreate() {
        super.onCreate()
        client = WsClient(HttpConfigs.longConfig, ComponentFactory(22, this), ChannelCallback(2, this))
        client?.start()
    }

    override fun onDestroy() {
        client?.close()
        client = null
        super.onDestroy()
    }
}
