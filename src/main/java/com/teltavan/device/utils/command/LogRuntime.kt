package com.teltavan.device.utils.command

import com.google.gson.annotations.SerializedName as c_2
import androidx.annotation.Keep as a_2

/**
 * logType defaults to 3, the running-code kind of DeviceLog.type.
 */
@a_2
data class LogRuntime(
    @c_2("code")
    val code: Int,
    @c_2("title")
    val title: String,
    @c_2("detail")
    val detail: String,
    @c_2("app_id")
    val appId: Int = 168001,
    @c_2("log_type")
    val logType: Int = 3
)
