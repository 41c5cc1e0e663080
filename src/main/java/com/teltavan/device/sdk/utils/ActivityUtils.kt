/*
 * Holds a lazily obtained logger, ActivityManager and reflective force-stop Method. Each is
 * fetched once through a SystemServiceProvider call keyed by a constant and cast to its type.
 * forceStopPackage invokes the Method on the manager and maps every outcome to an ErrorResult.
 */
package com.teltavan.device.sdk.utils

import android.app.ActivityManager
import app.core.ErrorResult
import app.device.probe.SystemServiceProvider
import logging.Logger
import java.lang.reflect.Method

/** Activity-manager calls of the device SDK; forceStopPackage is hidden and found by reflection. */
object ActivityUtils {
    /**
     * by lazy defaults to synchronized initialisation, so each value is produced once even under
     * concurrent first use; a value of the wrong type throws ClassCastException on first access.
     */
    val logger: Logger by lazy { SystemServiceProvider(SystemServiceProvider.ACTIVITY_UTILS)() as Logger }

    val mActivityManager: ActivityManager by lazy { SystemServiceProvider(SystemServiceProvider.ACTIVITY_MANAGER)() as ActivityManager }

    /**
     * May be null; forceStopPackage then returns a failure without touching the ActivityManager.
     */
    private val mForceStopPackage: Method? by lazy { SystemServiceProvider(SystemServiceProvider.FORCE_STOP_METHOD)() as Method? }

    fun forceStopPackage(packageName: String): ErrorResult {
        val method = mForceStopPackage ?: return ErrorResult("forceStopPackage not available", false)
        return try {
            // Also resolves mActivityManager, if this is its first use.
            method.invoke(mActivityManager, packageName)
            logger.info("force stop $packageName")
            ErrorResult.EMPTY
        } catch (e: Exception) {
            // Reflection wraps whatever the invoked method threw in InvocationTargetException.
            // Unwrapping it logs and returns the real cause, such as a SecurityException; other
            // exceptions, such as IllegalAccessException, are reported as they are.
            val cause = (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
            logger.error("forceStopPackage $packageName failed", cause)
            ErrorResult(cause.toString(), false)
        }
    }
}
