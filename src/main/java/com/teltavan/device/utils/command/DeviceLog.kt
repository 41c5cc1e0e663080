/*
 * One stored device log entry, with a 1–3 type code and creation time.
 */
package com.teltavan.device.utils.command

import androidx.annotation.Keep

@Keep
data class DeviceLog(
    val id: Long,
    val type: Int, // 1-业务， 2-Action， 3-运行代码
    val content: String,
    val createTime: Long
)
