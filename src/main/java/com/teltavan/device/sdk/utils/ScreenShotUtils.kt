package com.teltavan.device.sdk.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import com.teltavan.common.base.BaseApplication
import app.device.probe.SystemServiceProvider
import logging.Logger
import java.lang.reflect.Method
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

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

    /**
     * The front activity's window drawn into a width x height bitmap on the main thread (waits up
     * to 5 s for it), or null when no activity is in front or the window is not laid out.
     */
    fun drawFront(width: Int, height: Int): Bitmap? = try {
        val task = FutureTask<Bitmap?> {
            val view = BaseApplication.frontActivity?.window?.decorView
            if (view == null || view.width == 0 || view.height == 0) {
                null
            } else {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.scale(width.toFloat() / view.width, height.toFloat() / view.height)
                view.draw(canvas)
                bitmap
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else BaseApplication.mHandler.post(task)
        task.get(5, TimeUnit.SECONDS).also { if (it == null) logger.warn("screenshot: no front window") }
    } catch (e: Throwable) {
        logger.error("draw front window failed", e)
        null
    }
}
