/*
 * Shows a toast only for an Activity context, creating it on the main thread, either directly or
 * by posting to the main looper.
 */
package com.teltavan.common.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import logging.Logger
import app.notification.ServiceProvider

object ToastUtils {
    val logger: Logger by lazy(ServiceProvider.TOAST)

    /**
     * True when the calling thread's looper is the main one; a thread without a looper gives
     * false.
     */
    private val isMainThread: Boolean
        get() = Looper.getMainLooper() == Looper.myLooper()

    fun show(context: Context, text: String, duration: Int = Toast.LENGTH_LONG) {
        // Any other context is only logged, and no toast appears.
        if (context !is Activity) {
            logger.info("Toast need Activity context", null)

            return
        }

        if (isMainThread) {
            Toast.makeText(context, text, duration).show()
        } else {
            // 非主线程时切换到主线程显示
            val handler = Handler(Looper.getMainLooper())
            // The posted block holds the context, so the Activity stays referenced until the main
            // thread runs it.
            handler.post { Toast.makeText(context, text, duration).show() }
        }
    }

}
