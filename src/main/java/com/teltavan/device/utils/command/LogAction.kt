/*
 * Gson-serialized record of an action's result code and message, keyed by mid and msg_name;
 * log_type defaults to 2 for action entries.
 */
package com.teltavan.device.utils.command

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LogAction(
    @SerializedName("mid")
    val cmdId: Int,
    @SerializedName("msg_name")
    val cmdName: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("log_type")
    val logType: Int = 2
)
