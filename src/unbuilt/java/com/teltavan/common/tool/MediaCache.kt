/*
 * Prefetches the first part of remote media into a disk cache and exposes a media source factory
 * that reads through that cache. init must run first, because it sets every lateinit field.
 * cache() queues startCaching on the executor, which asks for the size with a HEAD request and
 * then runs a CacheWriter over at most FRAGMENT_SIZE bytes. Writers are stored by url so cancel
 * and cancelAll can stop them. onCached reports the result on the executor thread.
 */
package com.teltavan.common.tool

import A0.o
import android.content.Context
import android.net.Uri
import app.core.DeviceDbHelper
import e3.Logger
import h0.DataSpec
import i0.Cache
import i0.CacheDataSource
import i0.CacheSpan
import i0.CacheWriter
import i0.LeastRecentlyUsedCacheEvictor
import i0.SimpleCache
import t0.MediaSource
import t0.S_2
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object MediaCache {
    
    val logger: Logger by lazy { Logger.getter(this) }
    
    /**
     * Keyed by media url; caching the same url again replaces the stored writer, so cancel reaches
     * only the latest one.
     */
    private val mCacheTasks: ConcurrentHashMap<String, CacheWriter>
        = ConcurrentHashMap()
    
    private lateinit var mDataSourceFactory: CacheDataSource.Factory
    
    private lateinit var mDataSource: CacheDataSource
    
    private lateinit var mExecutor: Executor
    
    private lateinit var mCache: Cache
    
    
    /**
     * Needs init first, since mDataSourceFactory is read here.
     */
    fun getMediaSourceFactory(): MediaSource.Factory {
        val extractorsFactory = o()
        val sourceFactory = S_2(
                this.mDataSourceFactory, extractorsFactory)
        return sourceFactory
    }
    
    
    /**
     * Issues a HEAD request and returns the Content-Length of a 200 response. It returns 0 for any
     * other status or any exception, such as a missing header failing toLong.
     */
    private fun getMediaResourceSize(mediaUrl: String): Long {
        var contentLength = 0L
        var connection: HttpURLConnection? = null
        try {
            val url = URL(mediaUrl)
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"
            connection.connect()
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val responseHeader = connection.getHeaderField("Content-Length")
                contentLength = responseHeader.toLong()
            }
        } catch (e: Exception) {
            logger.debug("get media resource size failed: $e", null)
        } finally {
            connection?.disconnect()
        }
        return contentLength
    }
    
    // Reports success once the whole requested range is cached
    private fun reportCacheComplete(onCached: (Boolean) -> Unit,
                                    requestLength: Long,
                                    bytesCached: Long,
                                    newBytesCached: Long) {
        // newBytesCached is ignored; with a 5 MiB request, 3 MiB cached does nothing and 5 MiB
        // reports true.
        if (requestLength <= bytesCached) {
            onCached(true)
        }
    }
    
    /**
     * 1 shl 20 is 1,048,576, so this is 5,242,880 bytes.
     */
    const val FRAGMENT_SIZE = (1 shl 20) * 5L // 5M
    
    private fun startCaching(mediaUrl: String,
                             onCached: (Boolean) -> Unit) {
        // An unreachable resource or a zero size reports false and caches nothing.
        if (getMediaResourceSize(mediaUrl) <= 0) {
            onCached(false)
            return
        }
        val maxCacheSize = getMediaResourceSize(mediaUrl)
        // Caches from offset 0 for min(size, FRAGMENT_SIZE) bytes: a 12 MiB file caches its first
        // 5 MiB, and a 2 MiB file caches all of it.
        val cacheTask = CacheWriter(
                this.mDataSource,
                DataSpec(Uri.parse(mediaUrl),
                         0L,
                         if (maxCacheSize > FRAGMENT_SIZE) FRAGMENT_SIZE
                         else maxCacheSize)) { requestLength, bytesCached, newBytesCached ->
            reportCacheComplete(onCached,
                                requestLength,
                                bytesCached,
                                newBytesCached)
        }
        try {
            // cache() blocks until the range is written or fails, so the writer is stored in
            // mCacheTasks first, where cancel can reach it while it runs.
            mCacheTasks[mediaUrl] = cacheTask
            cacheTask.cache()
        } catch (e: Exception) {
            logger.debug("cache failed: $e", null)
            // An exception from cache() reports false.
            onCached(false)
        }
    }
    
    /**
     * The cache lives in cacheDir/Media/media_cache and evicts least recently used data above
     * mediaCacheSize. The default single-thread executor caches one url at a time.
     */
    fun init(context: Context,
             mediaCacheSize: Long,
             executor: Executor = Executors.newSingleThreadExecutor()) {
        val mediaCacheDir = File(context.cacheDir, "Media")
        this.mCache = SimpleCache(File(mediaCacheDir, "media_cache"),
                                  LeastRecentlyUsedCacheEvictor(mediaCacheSize),
                                  DeviceDbHelper(context.applicationContext,
                                                "media_cache.db", null, 1))
        this.mDataSourceFactory = CacheDataSource.Factory().apply {
            n = h0.q_2()
            cache = this@MediaCache.mCache
            o = h0.m_2().apply {
                p = true
            }
        }
        // This one data source is shared by every CacheWriter that startCaching builds.
        this.mDataSource = mDataSourceFactory.createDataSource()
        this.mExecutor = executor
    }
    
    fun cache(mediaUrl: String,
              onCached: (Boolean) -> Unit = {}) {
        // Returns at once; the HEAD request and the caching run on the executor.
        this.mExecutor.execute { startCaching(mediaUrl, onCached) }
    }
    
    fun cancel(mediaUrl: String) {
        // Does nothing for a url that was never cached.
        this.mCacheTasks[mediaUrl]?.cancel()
    }
    
    fun cancelAll() {
        for (task in this.mCacheTasks.values) {
            task.cancel()
        }
    }
    
    /**
     * This and the two lookups below delegate to the cache created in init.
     */
    fun getCacheSpace(): Long {
        return this.mCache.cacheSpace
    }
    
    fun getKeys(): Set<String> = this.mCache.keys
    
    fun getCachedSpans(key: String): Set<CacheSpan> = this.mCache.getCachedSpans(key)
    
}
