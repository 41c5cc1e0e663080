/*
 * Runs resumable HTTP downloads into local files, storing each task as JSON in SharedPreferences
 * under its exact URL so that unfinished downloads resume after a restart. init stores the client,
 * callback and authorizor, then schedules loadTasks; submit creates the target file, saves the
 * task and schedules onRequest. onRequest sends a Range request from the current file length,
 * OkHttp hands the reply to onHttpResponse, and that appends the body or retries through onRestart
 * after a random delay. onSuccess and onFailure remove the task from mTable and storage, then
 * notify the primary ctx and every addition. init must run before the other public methods, since
 * they use lateinit fields.
 */
package com.teltavan.common.http

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import logging.Logger
import mime.JsonUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import streams.StreamCopier
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.random.Random

object Downkeeper {

    @Keep
    
    class Task(path: String, ctx: String) {

        @Expose
        val path = path

        @Expose
        val ctx = ctx

        @Expose
        val additions = ArrayList<String>()

        /**
         * Seconds since epoch; onRequest fails the task once mTimeout seconds have passed since
         * this moment, time spent on retries included.
         */
        @Expose
        var startTime = System.currentTimeMillis() / 1000

        /**
         * Full expected size in bytes, set from the first reply that has a body; 0 means unknown,
         * so onRequest cannot yet treat the file as complete.
         */
        @Expose
        var length = 0L

        var percent = 0

        var failure: String? = null

        var call: Call? = null

        @Expose
        var cancelled = false

        /**
         * Synchronized together with cancel, so the flag and call are read and written under the
         * task's monitor.
         */
        @Synchronized
        fun isCancelled() = cancelled

        @Synchronized
        fun cancel() {
            // The guard makes repeated cancels do nothing.
            if (!cancelled) {
                cancelled = true
                call?.cancel()
            }
        }

        companion object
    }

    /**
     * In seconds, one day unless init passes a timeout.
     */
    private const val DEFAULT_TIMEOUT = 86400L
    private const val STORAGE_NAME = "downkeeper"
    /**
     * Random.nextLong excludes the upper bound, so each retry waits from 1000 up to 2999 ms.
     */
    private const val RESTART_DELAY_FROM = 1000L
    private const val RESTART_DELAY_UNTIL = 3000L

    internal lateinit var mCallback: DownloadCallback

    val logger: Logger by lazy { Logger("Downkeeper") }

    private var mTimeout = DEFAULT_TIMEOUT

    private lateinit var mAuthorizor: (Request.Builder) -> Unit

    private lateinit var mStorage: SharedPreferences

    private lateinit var mClient: OkHttpClient

    /**
     * Keys are the exact URLs, as in the storage.
     */
    private val mTable = TreeMap<String, Task>()

    private val mLock = ReentrantLock()

    /**
     * One thread runs loadTasks, first requests and retries in the order they fall due.
     */
    private val mScheduler = Executors.newSingleThreadScheduledExecutor()

    /**
     * Only the caller that removes the task from mTable goes on to notify, so each task gets at
     * most one final report; its stored entry and partial file are deleted.
     */
    @SuppressLint("ApplySharedPref")
    private fun onFailure(url: String, message: String) {
        removeTask(url)?.let {
            mStorage.edit().remove(url).commit()
            File(it.path).deleteRecursively()
            // A cancelled task reports the cancel reason instead of the error that ended it.
            var reason = message
            if (it.isCancelled()) {
                reason = "已取消"
            }
            mCallback.onFailure(url, it.ctx, reason)
            it.additions.forEach { ctx -> mCallback.onFailure(url, ctx, reason) }
        }
    }

    /**
     * With no additions the downloaded file goes straight to the sole requester.
     */
    @SuppressLint("ApplySharedPref")
    private fun onSuccess(url: String, file: File) {
        removeTask(url)?.let {
            mStorage.edit().remove(url).commit()
            if (it.additions.isEmpty()) {
                mCallback.onSuccess(url, it.ctx, file)
                return
            }
            // Each extra ctx gets its own copy beside the original, with a random name and the
            // same extension, so receivers can move or delete files independently; a failed copy
            // fails only that ctx. For example, two additions give three onSuccess calls.
            val results = arrayListOf<Pair<String, File>>()
            results.add(Pair(it.ctx, file))
            it.additions.forEach { ctx ->
                val target = File(
                    file.parentFile,
                    "${UUID.randomUUID()}.${file.name.substringAfterLast('.', "")}"
                )
                logger.info("copy ${file.absolutePath} to ${target.absolutePath}")
                try {
                    target.createNewFile()
                    file.copyTo(target, true)
                    results.add(Pair(ctx, target))
                } catch (e: Exception) {
                    mCallback.onFailure(url, ctx, "文件拷贝失败: $e")
                }
            }
            // Successes are sent only after every copy is made, so no receiver can touch the
            // original while copies are still read from it.
            results.forEach { pair -> mCallback.onSuccess(url, pair.first, pair.second) }
        }
    }

    /**
     * Forces written bytes to disk, so the file length seen after a crash matches the stored data
     * that the resume offset is built on.
     */
    private fun FileOutputStream.fsync() {
        flush()
        fd.sync()
    }

    /**
     * Storage entries that do not parse as a task are skipped but stay in storage.
     */
    private fun loadTasks() = mLock.withLock {
        mStorage.all.forEach { entry ->
            logger.info("load task: ${entry.value}")
            val json = entry.value as? String
            val task = try {
                GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, Task::class.java)
            } catch (e: Exception) {
                null
            }
            if (task != null) {
                mTable[entry.key] = task
            }
        }
        // Every reloaded task is requested again, cancelled ones too; onRequest then reports those
        // as failures.
        mTable.forEach { entry ->
            onSchedule(0) { onRequest(entry.key, entry.value) }
        }
    }

    /**
     * A job the executor rejects is logged and dropped.
     */
    private fun onSchedule(delay: Long = 0, runnable: Runnable) {
        try {
            mScheduler.schedule(runnable, delay, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            logger.error("schedule job except", e)
        }
    }

    private fun removeTask(url: String): Task? {
        mLock.withLock { return mTable.remove(url) }
    }

    /**
     * A retry keeps the same Task and file, so the next onRequest resumes from whatever length the
     * file has reached.
     */
    private fun onRestart(url: String, task: Task) {
        if (task.isCancelled()) {
            onFailure(url, "已取消")
            return
        }
        task.call = null
        val delay = Random.nextLong(RESTART_DELAY_FROM, RESTART_DELAY_UNTIL)
        logger.info("task restart after $delay millis, $url")
        onSchedule(delay) { onRequest(url, task) }
    }

    /**
     * Network errors always retry; the message is kept so a later timeout failure can include it.
     */
    internal fun onHttpFailure(url: String, task: Task, e: IOException) {
        task.failure = e.toString()
        onRestart(url, task)
    }

    private class DownloadTaskCallback(
        private val url: String,
        private val task: Task
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            onHttpFailure(url, task, e)
        }

        override fun onResponse(call: Call, response: Response) {
            onHttpResponse(url, task, response)
        }
    }

    

    /**
     * Turns bytes copied in this reply into a percentage of the whole file. For example,
     * startPoint 400, contentLength 600 and copied 300 give 700*100/1000 = 70. The value only
     * rises and stays below 100 here; 100 is sent once the copy ends.
     */
    private class ProgressUpdater(
        private val startPoint: Long,
        private val contentLength: Long,
        private val task: Task,
        private val stream: FileOutputStream,
        private val url: String
    ) : (Long) -> Unit {
        override fun invoke(copied: Long) {
            stream.fsync()
            val current = ((startPoint + copied) * 100.0 / (startPoint + contentLength)).toInt()
            if (current > task.percent && current < 100) {
                task.percent = current
                mCallback.onProgress(url, task.ctx, current)
            }
        }
    }

    internal fun onHttpResponse(url: String, task: Task, response: Response) {
        try {
            // Redirect and client errors end the task; server errors retry.
            if (response.code in 300..499) {
                onFailure(url, "响应错误: code ${response.code}")
                return
            }
            if (response.code >= 500) {
                onRestart(url, task)
                return
            }
            val body = response.body
            if (body == null) {
                onFailure(url, "响应错误: no body")
                return
            }
            // An unknown length (-1) is rejected, because completion is judged by comparing the
            // file size with task.length.
            val contentLength = body.contentLength()
            if (contentLength < 0) {
                onFailure(url, "响应错误: invalid contentLength")
                return
            }
            val file = File(task.path)
            // An empty body skips writing and goes straight to success.
            if (contentLength > 0) {
                body.byteStream().use { stream ->
                    // A reply other than 206 ignored the Range and holds the whole file.
                    val startPoint = if (response.code == 206) file.length() else 0L
                    // length is fixed by the first reply only, since later 206 replies carry just
                    // the remainder. For example, a 206 with 600 bytes on a 400-byte file gives
                    // 1000.
                    if (task.length == 0L) {
                        task.length = startPoint + contentLength
                        saveTask(url, task, sync = false)
                    }
                    logger.info("task append $contentLength bytes at $startPoint, $url")
                    // Appends when resuming; a full reply with startPoint 0 overwrites the partial
                    // file.
                    FileOutputStream(file, startPoint > 0).use {
                        StreamCopier.copy(
                            stream,
                            it,
                            contentLength,
                            ProgressUpdater(startPoint, contentLength, task, it, url)
                        )
                        it.fsync()
                        if (task.percent != 100) {
                            task.percent = 100
                            mCallback.onProgress(url, task.ctx, 100)
                        }
                    }
                }
            }
            onSuccess(url, file)
        } catch (e: Exception) {
            logger.warn("task response exception: $e, $url")
            task.failure = e.toString()
            onRestart(url, task)
        } finally {
            // Replies that end the attempt early leave their body unread; closing frees the connection.
            response.close()
        }
    }

    private fun onRequest(url: String, task: Task) {
        if (task.isCancelled()) {
            onFailure(url, "已取消")
            return
        }
        val now = System.currentTimeMillis() / 1000
        // The timeout is checked before each attempt, not while a transfer is running.
        if (now - task.startTime >= mTimeout) {
            onFailure(
                url,
                "任务超时, 开始时间 ${LocalDateTime.ofInstant(
                    Instant.ofEpochSecond(task.startTime),
                    ZoneId.systemDefault()
                )}, 错误: ${task.failure}"
            )
            return
        }
        val file = File(task.path)
        // A missing file restarts the download from zero.
        if (!file.exists()) {
            file.createNewFile()
            task.percent = 0
        }
        val startPoint = file.length()
        if (task.length > 0) {
            // When the file already has its full size, for example after a crash between the last
            // write and onSuccess, the task completes without a request.
            if (startPoint == task.length) {
                onSuccess(url, file)
                return
            }
            task.percent = (startPoint * 100.0 / task.length).toInt()
        }
        val request = try {
            val builder = Request.Builder()
            builder.url(url)
            // 从本地文件已有长度处续传
            builder.header("RANGE", "bytes=${file.length()}-")
            // The authorizor may add headers; any exception while building, including one it
            // throws, fails the task without a retry.
            mAuthorizor(builder)
            builder.build()
        } catch (e: Exception) {
            onFailure(url, "请求无效")
            return
        }
        logger.info("task request range from $startPoint, $url")
        val call = mClient.newCall(request)
        task.call = call
        // A cancel that came after the check above found no call to cancel.
        if (task.isCancelled()) call.cancel()
        call.enqueue(DownloadTaskCallback(url, task))
    }

    /**
     * sync=false uses apply for the length update made on the OkHttp callback thread; all other
     * saves commit.
     */
    @SuppressLint("ApplySharedPref")
    private fun saveTask(url: String, task: Task, sync: Boolean = true) {
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val json = gson.toJson(task)
        if (sync) {
            mStorage.edit().putString(url, json).commit()
        } else {
            mStorage.edit().putString(url, json).apply()
        }
    }

    /**
     * 取消一个任务
     */
    fun cancel(url: String) {
        // Only flags and saves the task, so the cancel survives a restart; the task leaves mTable
        // when onRequest, onRestart or the failing call reaches onFailure.
        if (url.isEmpty()) {
            return
        }
        mLock.withLock {
            val task = mTable[url]
            if (task != null) {
                logger.info("task cancel, $url")
                task.cancel()
                saveTask(url, task)
            }
        }
    }

    /**
     * 下载监控初始化
     *
     * @param cfg 下载客户端配置
     * @param callback 下载回调
     * @param authorizor 请求认证器
     */
    fun init(
        context: Context,
        cfg: HttpConfig,
        callback: DownloadCallback,
        authorizor: (Request.Builder) -> Unit = {},
        timeout: Long? = null
    ) {
        // Tasks reload on the scheduler thread, so report may still be empty just after init
        // returns.
        mStorage = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
        mClient = cfg.toClient()
        mCallback = callback
        mAuthorizor = authorizor
        if (timeout != null) {
            mTimeout = timeout
        }
        onSchedule(0) { loadTasks() }
    }

    /**
     * 获取下载任务数据
     */
    fun report(): List<DownloadState> {
        // Cancelled tasks are hidden, although they stay in mTable until their failure is handled.
        mLock.withLock {
            return mTable.filterValues { !it.isCancelled() }.map {
                DownloadState(it.value.startTime, it.value.percent, it.key, it.value.length)
            }
        }
    }

    /**
     * 添加一个待下载的任务
     *
     * @param url 下载链接
     * @param dir 下载文件保存目录
     * @param ctx 相关下载数据
     * @param suffix 下载文件后缀名
     */
    fun submit(url: String, dir: File, ctx: String, suffix: String? = null) {
        // An invalid URL fails at once and creates no task.
        val validUrl = try {
            url.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            null
        }
        if (validUrl == null) {
            mCallback.onFailure(url, ctx, "链接无效: $url")
            return
        }
        mLock.withLock {
            val task = mTable[url]
            // A second submit for the same URL joins the running task instead of downloading
            // again.
            if (task != null) {
                task.additions.add(ctx)
                saveTask(url, task)
                logger.info("task duplicated, $url")
                return
            }
            var ready = false
            // The extension comes from suffix, else from the URL, else is empty, which leaves a
            // name ending in a dot.
            val targetFile =
                File(dir, "${UUID.randomUUID()}.${suffix ?: JsonUtils.extensionFromUrl(url) ?: ""}")
            try {
                if (!targetFile.exists() || targetFile.delete()) {
                    ready = targetFile.createNewFile()
                }
            } catch (e: Exception) {
                //ignored
            }
            if (!ready) {
                mCallback.onFailure(url, ctx, "创建目标文件失败: ${targetFile.absolutePath}")
                return
            }
            val newTask = Task(targetFile.absolutePath, ctx)
            // The task is saved before it is added and scheduled, so it survives a restart from
            // this point on.
            saveTask(url, newTask)
            mTable[url] = newTask
            onSchedule(0) { onRequest(url, newTask) }
            logger.info("task submit, $url to ${targetFile.absolutePath}")
        }
    }
}
