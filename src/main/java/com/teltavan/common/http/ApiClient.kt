/*
 * Sends asynchronous POST requests through OkHttp, carrying either a JSON string or a single file
 * as multipart form data. Before a request is built, the onAuthorize hook may modify the builder.
 * Responses go to ApiCallback together with the success and failure lambdas.
 */
package com.teltavan.common.http

import callback.ApiCallback
import com.google.gson.JsonObject
import logging.Logger
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class ApiClient(private val client: OkHttpClient, private val onAuthorize: (Request.Builder) -> Unit = {}) {
    // Builds the OkHttpClient from an HttpConfig.
    constructor(cfg: HttpConfig, onAuthorize: (Request.Builder) -> Unit = {})
        : this(cfg.toClient(), onAuthorize)

    private val loggerDelegate = lazy {
        Logger.Factory.build()
    }
    val logger: Logger
        get() = loggerDelegate.value

    fun post(url: String,
             onSuccess: (JsonObject) -> Any?,
             onFailure: (Int, String) -> Any? = { _, _ -> },
             body: String = "{}",
             authorize: Boolean = true) {
        val request = Request.Builder().apply {
            url(url)
            // The body text is sent as-is with the JSON media type; the default "{}" sends an
            // empty object.
            method("POST", body.toRequestBody(MediaTypes.jsonMediaType))
            // Passing authorize = false skips the hook.
            if (authorize) {
                onAuthorize.invoke(this)
            }
        }.build()

        logger.debug("url: $url, content: $body", null)
        // enqueue returns at once, and results arrive later through ApiCallback.
        client.newCall(request).enqueue(ApiCallback(this, onSuccess, onFailure))
    }

    fun upload(url: String, file: File, type: MediaType,
               onSuccess: (JsonObject) -> Any?,
               onFailure: (Int, String) -> Any? = { _, _ -> },
               authorize: Boolean = true) {
        // A missing path or a directory fails at once with code 12, on the caller's thread, and no
        // request is sent.
        if (!file.exists() || !file.isFile) {
            onFailure.invoke(12, "upload file not exists or not file")
            return
        }

        logger.verbose("upload ${file.absolutePath} to api $url", null)
        // The file is sent as one form part named "file", with its own name and the given media
        // type.
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody(type))
            .build()

        val request = Request.Builder().apply {
            url(url)

            method("POST", body)
            if (authorize) {
                onAuthorize.invoke(this)
            }
        }.build()

        client.newCall(request).enqueue(ApiCallback(this, onSuccess, onFailure))
    }
}
