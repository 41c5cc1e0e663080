/*
 * Maps an integer kind to one dependency, built on demand: a system service from the application
 * context, a reflected hidden-API class or method, or a logger for one of the utility objects.
 * Each instance fixes its kind when constructed. Being a () -> Any? function, it produces the
 * value only when invoked, so callers cast the result to the type their kind implies. Several
 * method branches read a class or manager held by a utility object, so that field must already
 * resolve before the method kind is invoked. Only the force-stop and screenshot branches turn
 * lookup failures into null; the other reflective branches let exceptions reach the caller.
 */
package app.device.probe

import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.graphics.Rect
import android.hardware.input.InputManager
import android.hardware.usb.UsbManager
import com.teltavan.common.base.BaseApplication

import com.teltavan.device.sdk.utils.ActivityUtils
import com.teltavan.device.sdk.utils.InputUtils
import com.teltavan.device.sdk.utils.LauncherUtils
import com.teltavan.device.sdk.utils.ScreenShotUtils
import com.teltavan.device.sdk.utils.StatusBarUtils
import com.teltavan.device.sdk.utils.SystemUtils
import com.teltavan.device.sdk.utils.UsbUtils

import logging.LoggerFactory

/**
 * Supplies system services, hidden-API reflection handles and per-utility loggers,
 * chosen by [kind]. Any unknown kind falls back to the USB manager.
 */
@Suppress("MagicNumber", "ReturnCount", "TooGenericExceptionCaught", "SwallowedException")
class SystemServiceProvider(private val kind: Int) : () -> Any? {

    /**
     * Every call builds its result again and nothing is cached here, so a caller that wants one
     * shared instance must keep it. A kind with no branch, USB_MANAGER (24) among them, reaches
     * else and yields the USB manager.
     */
    override fun invoke(): Any? = when (kind) {
        ACTIVITY_UTILS -> LoggerFactory.create(ActivityUtils)

        ACTIVITY_MANAGER ->
            BaseApplication.mInstance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // A missing method is logged at debug level as an expected absence, and any other
        // reflection failure at info level with its exception. Both return null, so callers can
        // test whether force-stop is available.
        FORCE_STOP_METHOD -> try {
            ActivityUtils.mActivityManager.javaClass
                .getDeclaredMethod("forceStopPackage", String::class.java)
                .apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            ActivityUtils.logger.debug("method forceStopPackage not exist", null)
            null
        } catch (e: Exception) {
            ActivityUtils.logger.info("get forceStopPackage method failed", e)
            null
        }

        USAGE_STATS_MANAGER ->
            BaseApplication.mInstance.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        INPUT_UTILS -> LoggerFactory.create(InputUtils.INSTANCE)

        INPUT_MANAGER ->
            BaseApplication.mInstance.getSystemService(Context.INPUT_SERVICE) as InputManager

        LAUNCHER_UTILS -> LoggerFactory.create(LauncherUtils.INSTANCE)

        // Unlike the force-stop branch, a missing method here throws NoSuchMethodException to the
        // caller.
        HOME_ACTIVITIES_METHOD ->
            LauncherUtils.INSTANCE.mPackageManager.javaClass
                .getDeclaredMethod("getHomeActivities", MutableList::class.java)
                .apply { isAccessible = true }

        PACKAGE_MANAGER -> BaseApplication.mInstance.packageManager

        // This matches by name only and takes the first declared method with that name, whatever
        // its parameters. The call to first throws NoSuchElementException if no such method
        // exists.
        REPLACE_PREFERRED_ACTIVITY_METHOD ->
            LauncherUtils.INSTANCE.mPackageManager.javaClass.declaredMethods
                .first { it.name == "replacePreferredActivity" }
                .apply { isAccessible = true }

        SCREENSHOT_UTILS -> LoggerFactory.create(ScreenShotUtils)

        // This looks up the two-int overload of screenshot, which the log messages label
        // screenshot2.
        SCREENSHOT_METHOD_BASIC -> try {
            ScreenShotUtils.mSurfaceControl.getDeclaredMethod(
                "screenshot",
                Int::class.java,
                Int::class.java,
            ).apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            ScreenShotUtils.logger.debug("method screenshot2 not exist", null)
            null
        } catch (e: Exception) {
            ScreenShotUtils.logger.info("get screenshot2 method failed", e)
            null
        }

        // This looks up the four-argument overload, a Rect plus three ints, which the logs label
        // screenshot4. It handles failure the same way as the two-argument lookup.
        SCREENSHOT_METHOD_RECT -> try {
            ScreenShotUtils.mSurfaceControl.getDeclaredMethod(
                "screenshot",
                Rect::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
            ).apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            ScreenShotUtils.logger.debug("method screenshot4 not exist", null)
            null
        } catch (e: Exception) {
            ScreenShotUtils.logger.info("get screenshot4 method failed", e)
            null
        }

        SURFACE_CONTROL_CLASS -> Class.forName("android.view.SurfaceControl")

        STATUS_BAR_UTILS -> LoggerFactory.create(StatusBarUtils.INSTANCE)

        // getMethod finds only public methods, inherited ones included, unlike the
        // getDeclaredMethod lookups above.
        DISABLE_METHOD ->
            StatusBarUtils.INSTANCE.mStatusManager
                .getMethod("disable", Int::class.java)
                .apply { isAccessible = true }

        // The service is fetched by its raw name string rather than a Context constant, and it is
        // returned without a cast.
        STATUS_BAR_SERVICE ->
            BaseApplication.mInstance.getSystemService("statusbar")

        STATUS_BAR_MANAGER_CLASS -> Class.forName("android.app.StatusBarManager")

        SYSTEM_UTILS -> LoggerFactory.create(SystemUtils.INSTANCE)

        // Both property accessors resolve the two-String overloads get(key, default) and set(key,
        // value) on the class held by SystemUtils.
        GET_PROPERTY_METHOD ->
            SystemUtils.INSTANCE.mSystemProperties
                .getMethod("get", String::class.java, String::class.java)
                .apply { isAccessible = true }

        SET_PROPERTY_METHOD ->
            SystemUtils.INSTANCE.mSystemProperties
                .getMethod("set", String::class.java, String::class.java)
                .apply { isAccessible = true }

        SYSTEM_PROPERTIES_CLASS -> Class.forName("android.os.SystemProperties")

        USB_UTILS -> LoggerFactory.create(UsbUtils.INSTANCE)

        else -> BaseApplication.mInstance.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    /**
     * Kind codes run from 0 to 24 and are grouped by utility: a logger kind first, then the
     * services, classes and methods that utility uses.
     */
    companion object {

        const val ACTIVITY_UTILS = 0

        const val ACTIVITY_MANAGER = 1

        const val FORCE_STOP_METHOD = 2

        const val USAGE_STATS_MANAGER = 3

        const val EXECUTE_UTILS = 4

        const val INPUT_UTILS = 5

        const val INPUT_MANAGER = 6

        const val LAUNCHER_UTILS = 7

        const val HOME_ACTIVITIES_METHOD = 8

        const val PACKAGE_MANAGER = 9

        const val REPLACE_PREFERRED_ACTIVITY_METHOD = 10

        const val SCREENSHOT_UTILS = 11

        const val SCREENSHOT_METHOD_BASIC = 12

        const val SCREENSHOT_METHOD_RECT = 13

        const val SURFACE_CONTROL_CLASS = 14

        const val STATUS_BAR_UTILS = 15

        const val DISABLE_METHOD = 16

        const val STATUS_BAR_SERVICE = 17

        const val STATUS_BAR_MANAGER_CLASS = 18

        const val SYSTEM_UTILS = 19

        const val GET_PROPERTY_METHOD = 20

        const val SET_PROPERTY_METHOD = 21

        const val SYSTEM_PROPERTIES_CLASS = 22

        const val USB_UTILS = 23

        const val USB_MANAGER = 24
    }
}
