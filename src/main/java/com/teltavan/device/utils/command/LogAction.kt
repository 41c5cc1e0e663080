package com.teltavan.device.utils.command

import com.google.gson.annotations.SerializedName as c_2
import androidx.annotation.Keep as a_2

/**
 * logType defaults to 2, the Action kind of DeviceLog.type.
 */
@a_2
data class LogAction(
    @c_2("mid")
    val cmdId: Int,
    @c_2("msg_name")
    val cmdName: String,
    @c_2("code")
    val code: Int,
    @c_2("msg")
    val msg: String,
    @c_2("log_type")
    val logType: Int = 2
)
