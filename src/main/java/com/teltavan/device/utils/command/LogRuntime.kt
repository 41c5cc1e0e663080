/*
 * Gson-serialized runtime report with code, title and detail; app_id and log_type default to
 * 168001 and 3, so callers may pass only three fields.
 */
package com.teltavan.device.utils.command

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LogRuntime(
    @SerializedName("code")
    val code: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("detail")
    val detail: String,
    @SerializedName("app_id")
    val appId: Int = 168001,
    @SerializedName("log_type")
    val logType: Int = 3
)
