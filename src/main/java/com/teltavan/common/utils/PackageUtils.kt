/*
 * Wraps PackageManager queries and activity starts for package lookup, permission checks, launcher
 * and browser discovery, and opening apps. Lookups return null, false or an empty list when the
 * platform has nothing to report. The start methods return an ErrorResult built from the exception
 * text on failure and ErrorResult.EMPTY on success. The object keeps no state besides its lazily
 * created logger, so calls can come in any order. isSystemApp goes through getPackageInfo, and
 * both launchApp variants set the same task flags before starting.
 */
package com.teltavan.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import logging.Logger
import app.core.ErrorResult
import com.teltavan.common.util.SdkVersion
import app.notification.ServiceProvider

/**
 * 应用工具类
 */
object PackageUtils {
    /**
     * Created on first access through Kotlin's lazy delegate.
     */
    val logger: Logger by lazy(ServiceProvider.PACKAGE)

    /** 检查是否系统应用 */
    fun isSystemApp(context: Context, pkgName: String = context.packageName): Boolean {
        // A missing package gives a null PackageInfo here, so the flags fall back to 0 and the
        // result is false.
        val appInfo = getPackageInfo(context, pkgName = pkgName)?.applicationInfo

        // Either bit counts, so a preinstalled app that has received an update is still reported
        // as a system app.
        return ((appInfo?.flags ?: 0) and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
    }

    /**
     * 已安装的包名列表
     */
    fun getPackageInstalled(context: Context): List<String> {
        // Only package names are kept; the activity and service details that the flags request are
        // dropped.
        val packs = context.packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES)
        return packs.map { it.packageName }
    }

    /**
     * 获取全部的包名列表
     */
    fun getPackageAll(context: Context): List<String> {
        // MATCH_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept their
        // data, so this list can be longer than the one from getPackageInstalled.
        val packs = context.packageManager.getInstalledPackages(
            PackageManager.MATCH_UNINSTALLED_PACKAGES or PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES
        )
        return packs.map { it.packageName }
    }

    /**
     * 获取已安装应用的包信息
     */
    fun getPackageInfo(context: Context, pkgName: String): PackageInfo? {
        var packageInfo: PackageInfo? = null

        try {
            // Only NameNotFoundException is caught, and it gives null after logging; any other
            // exception reaches the caller.
            packageInfo = context.packageManager.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS)
        } catch (e: PackageManager.NameNotFoundException) {
            logger.error("package $pkgName not found", null)
        }

        return packageInfo
    }

    /**
     * 应用是否有权限
     */
    fun hasPermission(context: Context, pkgName: String, perm: String): Boolean {
        // Checks the grant for the given package rather than for the caller, so it works for any
        // installed app.
        if (context.packageManager.checkPermission(perm, pkgName) != PackageManager.PERMISSION_GRANTED) {
            return false
        }

        return true
    }

    /**
     * 是否首选launcher
     */
    fun isDefaultLauncher(context: Context, pkgName: String): Boolean {
        val intent = Intent(Intent.ACTION_MAIN).also { intent ->
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
        }

        // With several home apps and no default chosen, the platform can return the system chooser
        // instead, whose package differs from pkgName, so the check below returns false.
        val resolveInfo = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)

        if (resolveInfo == null || pkgName != resolveInfo.activityInfo.packageName) {
            return false
        }

        return true
    }

    /**
     * 首选的launcher
     */
    fun getDefaultLauncher(context: Context): String? {
        val intent = Intent(Intent.ACTION_MAIN).also { intent ->
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
        }

        // Null when nothing resolves; with no default set, the returned package may belong to the
        // chooser rather than a launcher.
        val resolveInfo = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)

        return resolveInfo?.activityInfo?.packageName
    }

    /**
     * 已安装的launcher列表
     */
    fun getLaunchers(context: Context): List<ComponentName> {
        // Without CATEGORY_DEFAULT, every home activity matches, not only those that can be the
        // default.
        val intent = Intent(Intent.ACTION_MAIN).also { intent ->
            intent.addCategory(Intent.CATEGORY_HOME)
        }

        // On Marshmallow and newer, MATCH_ALL turns off the platform's default filtering, so all
        // candidates are returned.
        val resolveInfos = if (SdkVersion.isAtLeast(Build.VERSION_CODES.M)) {
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
        } else {
            context.packageManager.queryIntentActivities(intent, 0)
        }

        // Each match becomes an explicit package and class pair that startLauncher accepts.
        return resolveInfos.map { resolveInfo ->
            resolveInfo.activityInfo.let { activityInfo -> ComponentName(activityInfo.packageName, activityInfo.name) }
        }
    }

    /**
     * 启动指定的launcher(非Activity环境时新task)
     */
    fun startLauncher(
        context: Context,
        launcher: ComponentName,
        block: (Intent) -> Unit = {},
    ): ErrorResult {
        // makeMainActivity sets ACTION_MAIN and the explicit component; block runs next, so
        // callers can add extras or flags before NEW_TASK is considered.
        val intent = Intent.makeMainActivity(launcher).also(block)

        if (context !is Activity) {
            // Without this flag, starting an activity from a non-Activity context makes
            // startActivity throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Every exception is caught here, unlike the launchApp methods, which catch only
            // ActivityNotFoundException.
            logger.error("startLauncher failed", e, null)
            return ErrorResult(e.toString(), false)
        }

        return ErrorResult.EMPTY
    }

    /**
     * 已安装的browser列表
     */
    fun getBrowserActivity(context: Context): List<ResolveInfo> = Intent().also { intent ->
        intent.action = Intent.ACTION_VIEW
        // A bare http URI matches activities that handle web links, so the result lists browser
        // candidates.
        intent.data = Uri.parse("http://")
    }.let { intent ->
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.M)) {
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
        } else {
            context.packageManager.queryIntentActivities(intent, 0)
        }
    }

    /**
     * 启动应用(默认新task)
     */
    fun launchApp(
        context: Context,
        pkgName: String,
        extras: Map<String, String>?,
    ): ErrorResult {
        logger.info("launchApp, $pkgName", null)

        val intent = Intent(Intent.ACTION_MAIN).also { intent ->
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // setPackage keeps resolution inside pkgName even if no component is set below.
            intent.setPackage(pkgName)
        }

        // Tiramisu added the queryIntentActivities overload that takes ResolveInfoFlags built from
        // a long; older versions use the int overload.
        val launcherActivities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong()))
        } else {
            context.packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES)
        }

        // The first matching activity becomes the explicit target. With no match the intent stays
        // implicit, and startActivity may throw ActivityNotFoundException, which is logged with a
        // null class name.
        launcherActivities.find { it.activityInfo.packageName == pkgName }?.apply {
            intent.component = ComponentName(pkgName, activityInfo.name)
        }

        // Assignment replaces any earlier flags, and NEW_TASK allows the start from any kind of
        // context.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

        // Extras are added as strings; a null map adds nothing.
        extras?.forEach { (key, value) -> intent.putExtra(key, value) }

        try {
            // Only ActivityNotFoundException is handled; other exceptions, such as a
            // SecurityException, reach the caller.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.error("activity $pkgName.${intent.component?.className} not found", null)
            return ErrorResult(e.toString(), false)
        }

        // 启动成功
        return ErrorResult.EMPTY
    }

    /**
     * 启动应用v2(默认新task)
     */
    fun launchApp2(
        context: Context,
        pkgName: String,
        extras: Map<String, String>?,
    ): ErrorResult {
        logger.info("launchApp2, $pkgName", null)

        // getLaunchIntentForPackage returns null when the package has no launchable activity; the
        // let block then returns the failure straight from launchApp2.
        val intent = context.packageManager.getLaunchIntentForPackage(pkgName) ?: let {
            val msg = "getLaunchIntentForPackage failed, $pkgName"
            logger.warn(msg, null)
            return ErrorResult(msg, false)
        }

        // Overwrites the flags the launch intent came with, so both launch methods start apps with
        // the same flags.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

        extras?.forEach { (key, value) -> intent.putExtra(key, value) }

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.error("activity $pkgName.${intent.component?.className} not found", null)
            return ErrorResult(e.toString(), false)
        }

        // 启动成功
        return ErrorResult.EMPTY
    }

    /**
     * requestedPermissionsFlags(位)描述: granted/denied, neverForLocation, implicit
     */
    fun requestPermissionFlagsToString(flags: Int): String = buildString {
        // The first word is always present, so later labels start with "|". Example: the granted
        // and implicit bits give "granted|implicit", and flags of 0 give "denied".
        if ((flags and PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
            append("granted")
        } else {
            append("denied")
        }

        if ((flags and PackageInfo.REQUESTED_PERMISSION_NEVER_FOR_LOCATION) != 0) {
            append("|neverForLocation")
        }
        if ((flags and PackageInfo.REQUESTED_PERMISSION_IMPLICIT) != 0) {
            append("|implicit")
        }

    }
}
