/*
 * Pairs a permission's base protection level with its flags; the dangerous check reads only level,
 * so no flag value changes its answer.
 */
package support

import android.content.pm.PermissionInfo

/** A permission's protection: its base level and its protection flags (see PermissionUtils). */
data class PermissionProtection(val level: Int, val flags: Int) {
    val isPermissionDangerous: Boolean
        get() = level == PermissionInfo.PROTECTION_DANGEROUS
}
