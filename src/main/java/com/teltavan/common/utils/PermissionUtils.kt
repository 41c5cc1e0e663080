/*
 * Reads permission metadata from PackageManager, turns its flags and protection into text, decides
 * whether a permission is a runtime one, and asks an Activity for missing grants. protectionCompat
 * is the shared step that gives protectionDesc and isRuntime the same split of level and flags on
 * every API level. On Pie and newer it reads the separate fields; on older versions it unpacks the
 * combined protectionLevel. The formatters and isRuntime are extensions declared inside this
 * object, so callers need PermissionUtils in scope, for example through with(PermissionUtils).
 */
package com.teltavan.common.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.os.Build
import androidx.core.app.ActivityCompat
import logging.Logger
import com.teltavan.common.util.SdkVersion
import support.PermissionProtection
import app.notification.ServiceProvider

/**
 * 判断permission属性
 */
object PermissionUtils {
    /**
     * Created on first access through Kotlin's lazy delegate.
     */
    val logger: Logger by lazy(ServiceProvider.PERMISSION)

    /**
     * Unknown permission names are logged and give null; other exceptions reach the caller.
     */
    fun getPermissionInfo(context: Context, perm: String): PermissionInfo? = try {
        context.packageManager.getPermissionInfo(perm, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        logger.error("permission $perm not found", null)

        null
    }

    /**
     * Example for older versions: a protectionLevel combining PROTECTION_SIGNATURE and
     * PROTECTION_FLAG_PRIVILEGED splits into level PROTECTION_SIGNATURE and flags
     * PROTECTION_FLAG_PRIVILEGED.
     */
    private fun protectionCompat(info: PermissionInfo): PermissionProtection = if (SdkVersion.isAtLeast(Build.VERSION_CODES.P)) {
        PermissionProtection(
            level = info.protection,
            flags = info.protectionFlags,
        )
    } else {
        // 8-
        val compatProtection = info.protectionLevel

        // PROTECTION_MASK_BASE keeps the base level bits, and its inverse keeps every other bit as
        // flags.
        PermissionProtection(
            level = compatProtection and PermissionInfo.PROTECTION_MASK_BASE,
            flags = compatProtection and PermissionInfo.PROTECTION_MASK_BASE.inv(),
        )
    }

    /*
     * flags(位)描述: costsMoney, removed, hard, soft, immutably, installed
     */
    fun PermissionInfo.flagsDesc(): String = buildString {
        // Reads the receiver's own flags field. Each set bit appends its label in the order
        // tested, and a value with none of these bits gives an empty string.
        if ((flags and PermissionInfo.FLAG_COSTS_MONEY) != 0) {
            append("costsMoney")
        }
        if ((flags and FLAG_REMOVED) != 0) {
            append("removed")
        }
        if ((flags and 0x4) != 0) {
            append("hard")
        }
        if ((flags and 0x8) != 0) {
            append("soft")
        }
        if ((flags and 0x10) != 0) {
            append("immutably")
        }
        if ((flags and PermissionInfo.FLAG_INSTALLED) != 0) {
            append("installed")
        }
    }

    /*
     * protection(常量): normal, dangerous, signature, internal
     * protectionFlags(位): privileged, development, appop, pre23, installer, verifier, preinstalled, setup, instant, runtime
     */
    fun PermissionInfo.protectionDesc(): String = buildString {
        // Exactly one level word comes first, or "????" for an unknown level, and each set flag
        // then adds "|label". For example, a dangerous permission with the runtime-only flag gives
        // "dangerous|runtime".
        protectionCompat(this@protectionDesc).let { compatProtection ->
            when (compatProtection.level) {
                PermissionInfo.PROTECTION_NORMAL -> append("normal")
                PermissionInfo.PROTECTION_DANGEROUS -> append("dangerous")
                PermissionInfo.PROTECTION_SIGNATURE -> append("signature")
                PermissionInfo.PROTECTION_INTERNAL -> append("internal")
                else -> append("????")
            }

            if ((compatProtection.flags and PermissionInfo.PROTECTION_FLAG_PRIVILEGED) != 0) {
                append("|privileged")
            }
            if ((compatProtection.flags and PermissionInfo.PROTECTION_FLAG_DEVELOPMENT) != 0) {
                append("|development")
            }
            if ((compatProtection.flags and PermissionInfo.PROTECTION_FLAG_APPOP) != 0) {
                append("|appop")
            }
            if ((compatProtection.flags and PermissionInfo.PROTECTION_FLAG_PRE23) != 0) {
                append("|pre23")
            }
            if ((compatProtection.flags and PermissionInfo.PROTECTION_FLAG_INSTALLER) != 0) {
                append("|installer")
            }
            if ((compatProtection.flags and PermissionInfo.PROTECTION_FLAG_VERIFIER) != 0) {
                append("|verifier")
            }
            if ((compatProtection.flags and PermissionInfo.PROTECTION_FLAG_PREINSTALLED) != 0) {
                append("|preinstalled")
            }
            if ((compatProtection.flags and PermissionInfo.PROTECTION_FLAG_SETUP) != 0) {
                append("|setup")
            }
            if ((compatProtection.flags and PermissionInfo.PROTECTION_FLAG_INSTANT) != 0) {
                append("|instant")
            }
            if ((compatProtection.flags and PermissionInfo.PROTECTION_FLAG_RUNTIME_ONLY) != 0) {
                append("|runtime")
            }
        }
    }

    /**
     * PermissionInfo.flags中表示permission已移除的位
     */
    private const val FLAG_REMOVED: Int = 0x02

    /**
     * 是否运行时权限
     */
    val PermissionInfo.isRuntime: Boolean
        get() = if (SdkVersion.isAtLeast(Build.VERSION_CODES.M)) {
            // On Marshmallow and newer, a runtime permission must be dangerous, installed and not
            // removed. Each bit test groups as (flags and bit) compared with 0.
            protectionCompat(this).isPermissionDangerous
                    && (this.flags and PermissionInfo.FLAG_INSTALLED != 0)
                    && (this.flags and FLAG_REMOVED == 0)
        } else {
            // Before Marshmallow, only the dangerous level is checked.
            protectionCompat(this).isPermissionDangerous
        }

    /**
     * 在Activity中调用权限申请
     */
    fun requestPermissions(
        activity: Activity,
        permissions: List<String>,
        requestCode: Int = 0,
    ): List<String> {
        // Collects the permissions not yet granted, in input order; duplicates in the input are
        // kept.
        val deniedPermissions = mutableListOf<String>()

        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions += permission
            }
        }

        if (deniedPermissions.isNotEmpty()) {
            // Only the missing permissions are requested; the outcome arrives later through the
            // Activity's permission result callback, carrying requestCode.
            ActivityCompat.requestPermissions(activity, deniedPermissions.toTypedArray(), requestCode)
        } else {
            logger.info("all permissions granted", null)
        }

        // An empty list means every permission was already granted and no request was made.
        return deniedPermissions
    }
}
