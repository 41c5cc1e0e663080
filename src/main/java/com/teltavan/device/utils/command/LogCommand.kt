/*
 * Gson-serialized record of a command's state, keyed by mid and msg_name like LogAction; log_type
 * defaults to 1 for business entries.
 */
package com.teltavan.device.utils.command

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LogCommand(
    @SerializedName("mid")
    val cmdId: Int,
    @SerializedName("msg_name")
    val cmdName: String,
    @SerializedName("state")
    val status: Int,
    @SerializedName("log_type")
    val logType: Int = 1
)
