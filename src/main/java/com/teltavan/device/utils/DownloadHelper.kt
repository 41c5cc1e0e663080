package com.teltavan.device.utils

import androidx.annotation.Keep
import app.devicetask.UtilHelperSupplier
import com.google.gson.Gson
import com.teltavan.common.base.BaseApplication
import com.teltavan.common.http.DownloadCallback
import com.teltavan.common.http.DownloadState
import com.teltavan.common.http.Downkeeper
import com.teltavan.common.http.HttpConfig
import logging.Logger
import mime.JsonUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads of the command actions over Downkeeper (resumable, kept across restarts). Each
 * download carries a Ctx serialised with Gson; its tag picks the callback registered for it, which
 * then gets the outcome with the same ctx JSON.
 */
object DownloadHelper : DownloadCallback {

    /**
     * Base of the download contexts; subclasses add their fields and Gson writes them all.
     */
    @Keep
    open class Ctx(val tag: String)

    val logger: Logger by lazy { UtilHelperSupplier.DOWNLOAD_HELPER.invoke() as Logger }

    private val mCallbacks = ConcurrentHashMap<String, app.devicetask.DownloadCallback>()

    private lateinit var mStoreDir: File

    fun init(cfg: HttpConfig, storeDir: File) {
        storeDir.mkdirs()
        mStoreDir = storeDir
        logger.debug("init: ${storeDir.absolutePath}")
        Downkeeper.init(BaseApplication.mInstance, cfg, this)
    }

    fun getStoreDir(): File = mStoreDir

    /**
     * Registered before init loads the kept tasks, so completions of earlier runs find their
     * callback.
     */
    fun register(tag: String, callback: app.devicetask.DownloadCallback) {
        mCallbacks[tag] = callback
    }

    @JvmOverloads
    fun download(url: String, ctx: Ctx, suffix: String? = "apk") {
        Downkeeper.submit(url, mStoreDir, Gson().toJson(ctx), suffix)
    }

    fun cancel(url: String) {
        Downkeeper.cancel(url)
    }

    /**
     * Writes the running downloads as a runtime journal row, which the reporter sends on.
     */
    fun report(): List<DownloadState> {
        val states = Downkeeper.report()
        logger.info("report ${states.size} downloads")
        DeviceDatabase.INSTANCE.addRuntimeLog(0, "下载任务", JsonUtils.toJson(states))
        return states
    }

    private fun callbackOf(ctx: String): app.devicetask.DownloadCallback? {
        val tag = try {
            JsonUtils.parse(ctx)?.get("tag")?.asString
        } catch (e: Exception) {
            null
        }
        val callback = tag?.let { mCallbacks[it] }
        if (callback == null) {
            logger.warn("no callback for ctx: $ctx")
        }
        return callback
    }

    override fun onSuccess(url: String, ctx: String, file: File) {
        logger.info("download ok: $url -> ${file.absolutePath}")
        val callback = callbackOf(ctx)
        if (callback == null) {
            file.delete()
            return
        }
        callback.onSuccess(url, ctx, file)
    }

    override fun onFailure(url: String, ctx: String, msg: String) {
        logger.warn("download failed: $url, $msg")
        callbackOf(ctx)?.onFailure(url, ctx, msg)
    }

    override fun onProgress(url: String, ctx: String, progress: Int) {
        logger.debug("download $progress%: $url")
    }
}
