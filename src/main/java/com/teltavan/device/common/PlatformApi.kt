/*
 * PlatformApi is a singleton client for the device platform's HTTP endpoints, and init must run
 * before any other call because mBaseUrl and mClient are lateinit. Most methods build a URL under
 * mBaseUrl, then post or upload through mClient. They wrap the caller's lambdas in handler objects
 * that receive the success and error outcomes. The nested data classes are the Gson-mapped request
 * and response bodies, and most of their fields accept both a capitalized and a camelCase JSON
 * name.
 */
package com.teltavan.device.common

import androidx.annotation.Keep
import app.device.CommonLoggerSupplier
import app.device.SuccessActionHandler
import app.device.UploadErrorHandler
import app.device.UploadResultHandler
import app.device.UploadUrlHandler
import com.google.gson.annotations.SerializedName
import com.teltavan.common.http.ApiClient
import com.teltavan.common.http.HttpConfig
import com.teltavan.common.http.MediaTypes
import logging.Logger
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import text.DeviceHeaders
import mime.JsonUtils
import java.io.File
import java.util.Locale

object PlatformApi {

    private const val DEVICE_INVALID = 50001

    private const val WMPF_DEVICE_UNKNOWN = 50023
    /**
     * These media types are parsed once and shared by every upload that goes through
     * guessMediaType.
     */
    private val MEDIA_TYPE_JPEG: MediaType = "image/jpeg".toMediaType()
    private val MEDIA_TYPE_PNG: MediaType = "image/png".toMediaType()
    private val MEDIA_TYPE_GIF: MediaType = "image/gif".toMediaType()
    private val MEDIA_TYPE_OCT: MediaType = "application/octet-stream".toMediaType()

    /**
     * Reading either lateinit field before init assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBaseUrl: String
    private lateinit var mClient: ApiClient

    /**
     * The supplier result is cast to Logger on first access only, so a wrong type fails there with
     * ClassCastException rather than at load time.
     */
    val logger: Logger by lazy { CommonLoggerSupplier.PLATFORM_API.invoke() as Logger }

    /**
     * Takes the text after the last dot and lowercases it with Locale.ROOT so the match does not
     * depend on the device locale. For example, "Photo.JPG" gives "jpg", which maps to JPEG, and a
     * name with no dot gives "", which falls to octet-stream.
     */
    private fun guessMediaType(file: File): MediaType {
        val ext = file.name.substringAfterLast('.', "").lowercase(Locale.ROOT)
        return when (ext) {
            "jpg", "jpeg" -> MEDIA_TYPE_JPEG
            "png" -> MEDIA_TYPE_PNG
            "gif" -> MEDIA_TYPE_GIF
            else -> MEDIA_TYPE_OCT
        }
    }

    /**
     * apiUrl is used exactly as given and is not prefixed with mBaseUrl.
     */
    fun apiUpload(apiUrl: String, file: File, onFailure: (Any?) -> Unit, onSuccess: (Any?) -> Unit) {
        mClient.upload(apiUrl, file, guessMediaType(file), UploadResultHandler(0, onSuccess), UploadErrorHandler(0, onFailure))
    }

    fun checkDeviceStatus(onFailure: (Any?, Any?) -> Unit, onSuccess: (Any?, Any?, Any?) -> Unit, param: WxaDeviceParam? = null) {
        val url = "$mBaseUrl/Platform/CheckDeviceStatus"
        // A null param sends the literal body "{}" instead of serializing nothing.
        val json = param?.let { JsonUtils.toJson(it) } ?: "{}"
        mClient.post(url, DeviceStatusHandler(onFailure, onSuccess), ErrorMessageHandler(onFailure), json)
    }

    fun checkUpdate(packageName: String, version: Int, onResult: (Any?) -> Unit) {
        // The same onResult is handed to both the result and failure handlers, so the caller
        // learns either outcome through one callback.
        mClient.post(
            "$mBaseUrl/Platform/CheckApplicationUpdate?package=$packageName&version=$version",
            CheckUpdateResultHandler(onResult),
            CheckUpdateFailureHandler(onResult)
        )
    }

    fun getDeviceSettings(ver: String, onSuccess: (Any?, Any?) -> Unit) {
        val url = "$mBaseUrl/Platform/GetDeviceSettings?ver=$ver"
        // Only a success handler is passed here, unlike the other post calls, which also pass an
        // error handler.
        mClient.post(url, DeviceSettingsHandler(onSuccess))
    }

    fun getMsgList(num: Int, onResult: (Any?) -> Unit) {
        val url = "$mBaseUrl/Platform/GetMsgList?num=$num"
        // As with checkUpdate, onResult serves both the list handler and the empty-result path.
        mClient.post(url, CmdMessageListHandler(onResult), EmptyResultCallback(onResult))
    }

    fun getWmpfDeviceParam(onFailure: (Any?) -> Unit, onSuccess: (Any?) -> Unit) {
        val url = "$mBaseUrl/Platform/GetWmpfDeviceParam"
        mClient.post(url, WmpfDeviceParamHandler(onFailure, onSuccess), UploadErrorHandler(1, onFailure))
    }

    fun getWxaDeviceTicket(onFailure: (Any?) -> Unit, onSuccess: (Any?) -> Unit) {
        val url = "$mBaseUrl/Platform/GetWxaDeviceTicket"
        mClient.post(url, UploadUrlHandler(onFailure, onSuccess, 0), UploadErrorHandler(2, onFailure))
    }

    fun init(deviceId: String, baseUrl: String, httpCfg: HttpConfig) {
        mBaseUrl = baseUrl.replace('\\', '/')
        // Calling init again replaces both the base URL and the client, which carries the deviceId
        // in its headers for every later request.
        mClient = ApiClient(httpCfg, DeviceHeaders(deviceId, 1))
    }

    fun ossUpload(appId: Int, bucket: String, ossPath: String, file: File, onFailure: (Any?) -> Unit, onSuccess: (Any?) -> Unit) {
        val url = "$mBaseUrl/Platform/UploadFile?appId=$appId&bucket=$bucket&path=$ossPath"
        mClient.upload(url, file, guessMediaType(file), UploadUrlHandler(onFailure, onSuccess, 1), UploadErrorHandler(3, onFailure))
    }

    fun queryChannel(onResult: (Any?) -> Unit) {
        val url = "$mBaseUrl/Platform/QueryChannelServer"
        mClient.post(url, ChannelUrlHandler(onResult), UploadErrorHandler(4, onResult))
    }

    fun reportLog(logType: Int, content: String, onSuccess: () -> Any? = CommonLoggerSupplier.ON_LOG_REPORTED) {
        // Types 1 and 2 go to the command log, 3 to the runtime log; any other type is dropped.
        val url = when (logType) {
            1, 2 -> "$mBaseUrl/Platform/LogCmd"
            3 -> "$mBaseUrl/Platform/LogRuntime"
            else -> return
        }
        // content is sent as the raw request body, and no error handler is supplied.
        mClient.post(url, SuccessActionHandler(0, onSuccess), body = content)
    }

    fun reportStage(content: String, onSuccess: () -> Any? = CommonLoggerSupplier.ON_STAGE_REPORTED) {
        val url = "$mBaseUrl/Platform/ReportStage"
        mClient.post(url, SuccessActionHandler(1, onSuccess), body = content)
    }

    fun syncMsgMax(mid: Int, onSuccess: () -> Any? = CommonLoggerSupplier.ON_MSG_MAX_SYNCED) {
        val url = "$mBaseUrl/Platform/SyncMsgAck?mid=$mid"
        mClient.post(url, SuccessActionHandler(2, onSuccess))
    }

    fun uploadScreenshot(time: Long, id: Int, apiKey: String, jpeg: File, onResult: (Any?) -> Unit) {
        // The signed text joins id, time and apiKey with semicolons, so id 7, time 1000 and key
        // "k" sign "7;1000;k".
        val md5 = JsonUtils.sign("$id;$time;$apiKey")
        val url = "$mBaseUrl/Screenshot/Append?sign=$md5"
        // The JPEG media type is fixed here regardless of the file's extension, unlike the
        // guessMediaType path.
        mClient.upload(url, jpeg, MediaTypes.jpegMediaType, UploadResultHandler(1, onResult), UploadErrorHandler(5, onResult))
    }

    @Keep
    data class DeviceStatus(
        @SerializedName(alternate = ["status"], value = "Status") val status: Int,
        @SerializedName(alternate = ["deviceId"], value = "DeviceId") val deviceId: String,
        @SerializedName(alternate = ["settings"], value = "Settings") val settings: String = "",
        @SerializedName(alternate = ["version"], value = "Version") val version: String = ""
    )

    /**
     * This is the optional request body for checkDeviceStatus.
     */
    @Keep
    data class WxaDeviceParam(
        @SerializedName("DeviceSn") val deviceSn: String? = null,
        @SerializedName("ModelId") val modelId: String? = null
    )

    @Keep
    data class WmpfDeviceParam(
        @SerializedName(alternate = ["deviceId"], value = "DeviceId") val deviceId: String,
        @SerializedName(alternate = ["signature"], value = "Signature") val signature: String,
        @SerializedName(alternate = ["hostAppId"], value = "HostAppId") val hostAppId: String,
        @SerializedName(alternate = ["productId"], value = "ProductId") val productId: Int,
        @SerializedName(alternate = ["modelName"], value = "ModelName") val modelName: String,
        @SerializedName(alternate = ["keyVersion"], value = "KeyVersion") val keyVersion: Int,
        @SerializedName(alternate = ["wxaAppId"], value = "WxaAppId") val wxaAppId: String,
        @SerializedName(alternate = ["wxaModelId"], value = "WxaModelId") val wxaModelId: String
    )

    /**
     * The JSON key "host" is mapped onto the url property.
     */
    @Keep
    data class ChannelUrl(@SerializedName("host") val url: String)

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves 0
     * or "" for fields missing from the response.
     */
    @Keep
    data class CheckResult(
        @SerializedName(alternate = ["version"], value = "Version") val version: Int = 0,
        @SerializedName(alternate = ["downloadUrl"], value = "DownloadUrl") val downloadUrl: String = ""
    )

    /**
     * Keys are snake_case, and schedule is the only nullable field.
     */
    @Keep
    data class CmdMessage(
        @SerializedName("mid") val msgId: Int,
        @SerializedName("mid_bat") val batId: Int,
        @SerializedName("org_id") val orgId: Int,
        @SerializedName("msg_name") val msgName: String,
        @SerializedName("start_time") val startTime: Long,
        @SerializedName("end_time") val endTime: Long,
        @SerializedName("schedule") val cron: String?,
        @SerializedName("payload") val params: String,
    )

    /**
     * All defaults are present here too, so absent fields stay as "".
     */
    @Keep
    data class DeviceSettings(
        @SerializedName(alternate = ["settings"], value = "Settings") val settings: String = "",
        @SerializedName(alternate = ["version"], value = "Version") val version: String = ""
    )
}
