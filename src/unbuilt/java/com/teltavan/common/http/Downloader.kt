/*
 * Starts asynchronous file downloads by building a target file from the url's base name and the
 * given or derived extension. It builds a request, optionally passing the builder to the
 * authorization hook, and enqueues it as a RealCall. A DownloadCallback gets the target file and
 * the failure, progress and success callbacks.
 */
package com.teltavan.common.http

import E3.MimeTypes
import K1.DownloadCallback
import e3.Logger
import v4.OkHttpClient
import v4.Request
import z4.RealCall
import java.io.File

class Downloader(private val client: OkHttpClient,
                 private val downloadDir: File,
                 private val onAuthorize: (Request.Builder) -> Unit
                     = {}) {
    
    // Builds the OkHttpClient from the config, then delegates to the primary constructor.
    constructor(cfg: HttpConfig,
                downloadDir: File,
                onAuthorize: (Request.Builder) -> Unit
                    = {})
        : this(cfg.toClient(), downloadDir, onAuthorize)
    
    val logger: Logger by lazy { Logger.getter(this) }
    
    fun download(url: String,
                 type: String? = null,
                 dir: File = this.downloadDir,
                 authorize: Boolean = false,
                 onFailure: (String) -> Unit
                     = {},
                 onProgress: (Int) -> Unit
                     = {},
                 onSuccess: (File) -> Unit
                     = {}) {
        val name = MimeTypes.baseName(url)
        // An explicit type wins over the url's extension; when neither is present the extension is
        // empty and the file name ends with a dot.
        val extension = type ?: (MimeTypes.extension(url) ?: "")
        val file = File(dir, "$name.$extension")
        logger.info("download $url to ${file.absolutePath}", null)
        // The hook runs only when authorize is true, and the default hook leaves the builder
        // unchanged.
        val request = Request.Builder()
            .url(url)
            .apply { if (authorize) onAuthorize(this) }
            .build()
        val call = RealCall(client, request, false)
        call.enqueue(DownloadCallback(onFailure, this, file, onSuccess, onProgress))
    }
    
}
