package com.teltavan.device.utils

import android.os.Build
import app.devicetask.ReportStageTask
import app.devicetask.UtilHelperSupplier
import com.teltavan.common.http.Downkeeper
import com.teltavan.common.util.SdkHolder
import com.teltavan.device.DeviceCore
import com.teltavan.device.common.PlatformApi
import com.teltavan.device.utils.command.DeviceLog
import constraints.ComponentFactory
import logging.Logger
import mime.JsonUtils
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Sends what the platform keeps about the device: journal rows (types 1 and 2 to LogCmd, 3 to
 * LogRuntime; a row is deleted once it was accepted), the stage report (after every stage, state
 * or project change and periodically), and the debug report asked for by the debug command.
 * Everything runs on one background thread, so callers inside a database transaction or a
 * synchronized DeviceCore setter never wait on the network.
 */
object DeviceReporter {

    /** A stage report is repeated when none was sent for this many seconds. */
    private const val STAGE_PERIOD = 600L

    /** How often the periodic check runs, in seconds. */
    private const val CHECK_PERIOD = 60L

    val logger: Logger by lazy { UtilHelperSupplier.DEVICE_REPORTER.invoke() as Logger }

    /** Epoch seconds of the last stage report the platform accepted (set by ReportStageTask). */
    @JvmField
    @Volatile
    var lastReportStageTime = 0L

    private val mExecutor = Executors.newSingleThreadScheduledExecutor()

    private fun submit(name: String, job: () -> Unit) {
        try {
            mExecutor.execute {
                try {
                    job()
                } catch (e: Exception) {
                    logger.error("$name failed", e)
                }
            }
        } catch (e: Exception) {
            logger.error("$name not scheduled", e)
        }
    }

    fun init() {
        submit("init") { runInit() }
    }

    fun reportStage() {
        submit("reportStage") { runReportStage() }
    }

    fun reportDebug() {
        submit("reportDebug") { runReportDebug() }
    }

    fun reportLog(log: DeviceLog) {
        submit("reportLog") { sendLog(log) }
    }

    fun reportLog(logs: List<DeviceLog>) {
        submit("reportLog") { logs.forEach { sendLog(it) } }
    }

    private fun sendLog(log: DeviceLog) {
        PlatformApi.reportLog(log.type, log.content) { ComponentFactory(24, log).invoke() }
    }

    /**
     * Sends the current stage once, then checks every minute whether a periodic report is due.
     */
    @JvmStatic
    fun runInit() {
        if (DeviceCore.INSTANCE.isActive) {
            sendStage(false)
        }
        mExecutor.scheduleWithFixedDelay({
            try {
                val now = System.currentTimeMillis() / 1000
                if (DeviceCore.INSTANCE.isActive && DeviceCore.INSTANCE.networkOk
                    && now - lastReportStageTime >= STAGE_PERIOD
                ) {
                    sendStage(true)
                }
            } catch (e: Exception) {
                logger.error("periodic reportStage failed", e)
            }
        }, CHECK_PERIOD, CHECK_PERIOD, TimeUnit.SECONDS)
    }

    @JvmStatic
    fun runReportStage() {
        sendStage(false)
    }

    @JvmStatic
    fun runReportDebug() {
        val core = DeviceCore.INSTANCE
        val sdk = SdkHolder.sdk
        val info = linkedMapOf<String, Any?>(
            "id" to core.deviceId,
            "inner_id" to core.innerId,
            "version" to 33,
            "stage" to core.stage,
            "state" to core.state,
            "project" to core.project,
            "actual" to actualApp(),
            "network" to core.networkOk,
            "serial" to sdk?.serial,
            "model" to sdk?.model,
            "android" to Build.VERSION.SDK_INT,
            "wmpf" to WmpfHelper.INSTANCE.isReady,
            "settings" to DeviceSettings.INSTANCE.settings,
            "downloads" to Downkeeper.report(),
        )
        val content = JsonUtils.toJson(info)
        logger.info("report debug: $content")
        DeviceDatabase.INSTANCE.addRuntimeLog(0, "调试信息", content)
    }

    private fun actualApp(): String? = try {
        SdkHolder.sdk?.topPackageName
    } catch (e: Exception) {
        null
    }

    private fun sendStage(periodic: Boolean) {
        val core = DeviceCore.INSTANCE
        val actual = actualApp()
        val stage = linkedMapOf<String, Any?>(
            "id" to core.deviceId,
            "stage" to core.stage,
            "state" to core.state,
            "project" to core.project,
            "actual" to actual,
            "periodic" to periodic,
        )
        PlatformApi.reportStage(JsonUtils.toJson(stage)) { ReportStageTask(actual ?: "", periodic).invoke() }
    }
}
