/*
 * Sets up process-wide state when the app starts: the log prefix and level, the shared storage, a
 * main-thread handler and the startup type. All of it is kept in companion fields that other code
 * reads statically. Those lateinit fields stay unset until onCreate runs. The app registers itself
 * for activity lifecycle callbacks to track live activities and the most recently resumed one.
 */
package com.teltavan.common.base

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.system.Os
import startup.StartupType
import com.teltavan.common.utils.PackageUtils
import logging.LogConfig
import logging.Logger
import java.lang.ref.WeakReference
import java.util.ArrayList

open class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {
    companion object {
        lateinit var mStartupType: StartupType
        lateinit var mInstance: BaseApplication
        lateinit var mHandler: Handler
        lateinit var mStorage: SharedPreferences
        lateinit var mUiThread: Thread

        /**
         * Holds activities that have been created and not yet destroyed, with strong references
         * until each one is destroyed.
         */
        private val mActivities = ArrayList<Activity>()
        private var mIsSystem = false
        /**
         * Weak, so a destroyed activity can be collected; it is not cleared on pause, so it may
         * point to a paused activity until another one resumes.
         */
        private var mFrontActivity = WeakReference<Activity>(null)

        /** The last resumed activity while it lives (SdkBase.screenshot draws it). */
        @JvmStatic
        val frontActivity: Activity? get() = mFrontActivity.get()

    }

    open val storageName = "general.sp"

    open val logPrefix: String = "ljlx"
    open val loglevel: String = "DEBUG"

    private val loggerDelegate = lazy {
        Logger.Factory.build()
    }

    open val logger: Logger
        get() = loggerDelegate.value

    private fun isSystemApp(): Boolean {
        val isSystemApp = applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
        val isSysUpdateApp = applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0

        return isSystemApp || isSysUpdateApp
    }

    /**
     * Compares the installed version code with the stored one. If they are equal, the result is
     * REGULAR. Otherwise the new code is saved, and the result is SETUP when nothing was stored
     * (-1) or UPDATE otherwise. For example, stored 41 and current 42 gives UPDATE and stores 42;
     * a lower code also gives UPDATE.
     */
    private fun startupType(): StartupType {
        val currVersion = packageManager.getPackageInfo(packageName, 0).run {
            when {
                // longVersionCode exists from API 28; older devices use the int versionCode.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> longVersionCode
                else -> @Suppress("DEPRECATION") versionCode.toLong()
            }
        }
        val saveVersion = mStorage.getLong("startup.longVersionCode", -1)
        return when {
            saveVersion == currVersion -> StartupType.REGULAR
            else -> {
                mStorage.edit().putLong("startup.longVersionCode", currVersion).apply()
                if (saveVersion < 0) StartupType.SETUP else StartupType.UPDATE
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        mActivities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) { }

    override fun onActivityResumed(activity: Activity) {
        mFrontActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) { }

    override fun onActivityStopped(activity: Activity) { }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityDestroyed(activity: Activity) {
        mActivities.remove(activity)
    }

    override fun onCreate() {
        super.onCreate()

        // Strips trailing dots and adds one, so "ljlx" and "ljlx.." both become "ljlx."; the level
        // match below ignores case, and unknown names map to 1.
        LogConfig.prefix = logPrefix.trimEnd('.') + "."
        // log levels: 1 verbose, 2 debug, 3 info, 4 warn, 5 error
        LogConfig.level = when(loglevel.uppercase()) {
            "DEBUG" -> 2
            "INFO" -> 3
            "WARN" -> 4
            "ERROR" -> 5
            else -> 1
        }

        mInstance = this
        mIsSystem = PackageUtils.isSystemApp(this)
        // Must come before startupType(), which reads and writes mStorage.
        mStorage = getSharedPreferences(storageName, MODE_PRIVATE)
        mStartupType = startupType()

        // Application.onCreate runs on the main thread, so this records the UI thread.
        mUiThread = Thread.currentThread()
        mHandler = Handler(Looper.getMainLooper())
        registerActivityLifecycleCallbacks(this)

        logger.info("onCreate, startup type $mStartupType, system app: $mIsSystem, process: ${Os.getpid()}, mainThread: ${Os.gettid()}", null)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        logger.warn("trim memory: $level", null)
    }
}
