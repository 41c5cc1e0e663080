package com.teltavan.device.sdk.utils

import android.graphics.Bitmap
import android.graphics.Rect
import app.device.probe.SystemServiceProvider
import logging.Logger
import java.lang.reflect.Method

/** Screenshots through the hidden static SurfaceControl.screenshot overloads (system uid). */
object ScreenShotUtils {
    val logger: Logger by lazy { SystemServiceProvider(SystemServiceProvider.SCREENSHOT_UTILS)() as Logger }

    val mSurfaceControl: Class<*> by lazy { SystemServiceProvider(SystemServiceProvider.SURFACE_CONTROL_CLASS)() as Class<*> }

    private val mScreenshot2: Method? by lazy { SystemServiceProvider(SystemServiceProvider.SCREENSHOT_METHOD_BASIC)() as Method? }

    private val mScreenshot4: Method? by lazy { SystemServiceProvider(SystemServiceProvider.SCREENSHOT_METHOD_RECT)() as Method? }

    /** The whole display scaled to width x height, or null when no overload exists or it fails. */
    fun screenshot(width: Int, height: Int): Bitmap? = try {
        val basic = mScreenshot2
        val rect = mScreenshot4
        when {
            basic != null -> basic.invoke(null, width, height) as Bitmap?
            rect != null -> rect.invoke(null, Rect(), width, height, 0) as Bitmap?
            else -> {
                logger.warn("screenshot: no SurfaceControl.screenshot method")
                null
            }
        }
    } catch (e: Throwable) {
        logger.error("screenshot failed", e)
        null
    }
}
