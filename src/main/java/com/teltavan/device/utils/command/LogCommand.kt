package com.teltavan.device.utils.command

import com.google.gson.annotations.SerializedName as c_2
import androidx.annotation.Keep as a_2

/**
 * logType defaults to 1, the business kind of DeviceLog.type.
 */
@a_2
data class LogCommand(
    @c_2("mid")
    val cmdId: Int,
    @c_2("msg_name")
    val cmdName: String,
    @c_2("state")
    val status: Int,
    @c_2("log_type")
    val logType: Int = 1
)
