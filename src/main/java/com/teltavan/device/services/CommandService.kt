/*
 * Polls a platform for device commands, stores new ones in the device database and hands the
 * runnable ones to a single handler thread, which queues them on a CmdScheduler or carries out
 * cancel requests. Fetching, the start-up load of syncId with its reload of stored commands, and
 * forced fetches from trigger all run on the one fetcher thread, so they never overlap and run in
 * submission order. syncId is the highest command id accepted so far; it filters out stale
 * commands and is reported back through PlatformApi.syncMsgMax.
 */
package com.teltavan.device.services

import com.google.gson.Gson
import com.google.gson.JsonArray

import android.content.Intent

import app.notification.NotificationHelper

import command.MessageCollector

import mime.JsonUtils

import com.teltavan.common.base.BaseService
import com.teltavan.device.DeviceCore
import com.teltavan.device.common.PlatformApi
import com.teltavan.device.utils.DeviceDatabase
import com.teltavan.device.utils.command.CommandInfo as Cmd
import com.teltavan.device.utils.command.CmdScheduler

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class CommandService : BaseService() {
    companion object {
        /**
         * Seconds, both for the interval check in fetchCommand and for the poll delay.
         */
        const val FETCH_PERIOD: Long = 40
        /**
         * Batch size asked for per request; a full batch makes fetchCommand ask again.
         */
        const val FETCH_COUNT = 10

        var instance: CommandService? = null
            private set
    }

    /**
     * Epoch seconds of the last completed fetch loop; at 0 the first interval check always passes.
     */
    private var lastFetchTime: Long = 0

    private var syncId = 0
    lateinit var scheduler: CmdScheduler

    private val fetcher: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val handler: ExecutorService = Executors.newSingleThreadExecutor()
    private var poller: ScheduledFuture<*>? = null

    private fun fetchCommand(checkInterval: Boolean = true) {
        if (!DeviceCore.INSTANCE.networkOk) {
            return
        }

        // 距上次拉取不足 FETCH_PERIOD 秒则跳过
        val interval = System.currentTimeMillis() / 1000 - lastFetchTime
        if (checkInterval && interval < FETCH_PERIOD) {
            return
        }

        // 拉满 FETCH_COUNT 条时继续拉取, until a batch leaves syncId where it was (not stored)
        var orders: List<Cmd>
        var fromId: Int
        // Example: syncId 5 and 10 new commands up to id 15 makes it loop; a batch of 4, or one
        // where nothing is accepted, ends it.
        do {
            fromId = syncId
            orders = getCmdList()
            if (orders.isNotEmpty()) {
                logger.info("fetch ${orders.size} commands")
                onCommandFetched(orders)
            }
        } while (orders.size >= FETCH_COUNT && syncId != fromId)

        // Not updated when the network is down or the interval check returns early.
        lastFetchTime = System.currentTimeMillis() / 1000
    }

    private fun getCmdList(): List<Cmd> {
        val latch = CountDownLatch(1)
        val orders = mutableListOf<Cmd>()

        PlatformApi.getMsgList(FETCH_COUNT, MessageCollector(latch, orders))
        // Blocks the fetcher thread until the latch is counted down; the latch and the list are
        // both handed to the collector.
        latch.await()

        return orders
    }

    /**
     * Runs on the handler thread, one command at a time.
     */
    private fun handleCommand(cmd: Cmd) {
        logger.debug("handle command, ${cmd.id}")

        if (cmd.name == "cancel") {
            onCancelCommand(cmd)
        } else {
            scheduler.schedule(cmd)
        }
    }

    /**
     * Example: params {"mid":[3,4]} give mids [3,4] and two empty lists. Each key is parsed on its
     * own, so a missing, non-array or malformed key only empties its own list.
     */
    private fun onCancelCommand(cmd: Cmd) {
        val params = JsonUtils.parse(cmd.params)

        val mids = try {
            (params?.get("mid") as? JsonArray)
                ?.mapNotNull { Gson().fromJson(it, Int::class.javaObjectType) }
                ?.run { toList() } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        val bmids = try {
            (params?.get("mid_bat") as? JsonArray)
                ?.mapNotNull { Gson().fromJson(it, Int::class.javaObjectType) }
                ?.run { toList() } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        val orgIds = try {
            (params?.get("org_id") as? JsonArray)
                ?.mapNotNull { Gson().fromJson(it, Int::class.javaObjectType) }
                ?.run { toList() } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }

        if (mids.isEmpty() && bmids.isEmpty() && orgIds.isEmpty()) {
            logger.warn("cancel command ${cmd.id} with empty params")
            DeviceDatabase.INSTANCE.run {
                updateCmd(cmd, 2)
                addActionLog(cmd, 0, "无操作")
            }
        } else {
            // Passed in so the database cancel can also drop the matching ids from the scheduler.
            val cancelCallback = { ids: List<Int> -> scheduler.remove(ids) }
            val result = DeviceDatabase.INSTANCE.cancelCmds(mids, bmids, orgIds, cancelCallback)
            DeviceDatabase.INSTANCE.run {
                if (result) {
                    addActionLog(cmd, 0, "操作成功")
                } else {
                    addActionLog(cmd, 1, "操作失败(数据库错误)")
                }

                // Status 2 is written on success and failure alike; only the log code (0 or 1)
                // records the outcome.
                updateCmd(cmd, 2)
            }
        }
    }

    private fun onCommandFetched(orders: List<Cmd>) {
        // Example: syncId 5 and ids [7, 4, 6] give [6, 7], one ignored, and syncId becomes 7.
        val submitOrders = orders.filter { it.id > syncId }
            .sortedBy(Cmd::id)
        if (submitOrders.size != orders.size) {
            logger.warn("${orders.size - submitOrders.size} commands ignored")
        }
        if (submitOrders.isEmpty()) {
            PlatformApi.syncMsgMax(syncId)
            return
        }
        // On a failed store syncId is neither advanced nor reported, so the fetch loop in
        // fetchCommand ends.
        if (!DeviceDatabase.INSTANCE.addCmds(submitOrders)) {
            return
        }

        val last = submitOrders.last()
        syncId = last.id
        PlatformApi.syncMsgMax(syncId)

        for (o in submitOrders) {
            // Only commands with status 1 are run; the others are just stored.
            if (o.status == 1) {
                submitCommand(o)
            }
        }
    }

    /**
     * Runs during start-up on the fetcher thread and resubmits whatever reloadCmds returns.
     */
    private fun reload() {
        val orders = DeviceDatabase.INSTANCE.reloadCmds()
        if (orders.isEmpty()) {
            return
        }

        logger.info("reload ${orders.size} commands")

        for (o in orders) {
            submitCommand(o)
        }
    }

    private fun submitCommand(cmd: Cmd) {
        handler.execute { handleCommand(cmd) }
    }

    fun trigger() {
        // Skips the interval check and runs after any fetch already in progress.
        fetcher.schedule({ fetchCommand(false) }, 0, TimeUnit.SECONDS)
    }

    override fun onCreate() {
        super.onCreate()

        instance = this
        scheduler = CmdScheduler(this)

        // Loading syncId reads the database, so it is done off the main thread, on the fetcher
        // thread ahead of the first fetch. syncId 0 means nothing stored, so there is nothing to
        // reload.
        val initThread = Thread {
            syncId = DeviceDatabase.INSTANCE.commandSyncId
            logger.debug("local syncId is $syncId")
            PlatformApi.syncMsgMax(syncId)

            if (syncId > 0) {
                reload()
            }
        }
        // The Thread is only used as a Runnable and is never started itself.
        fetcher.execute(initThread)

        NotificationHelper.createChannel(this)
        // Notification id 2; NetworkService uses id 1.
        startForeground(
            2,
            NotificationHelper.buildNotification(this, "命令处理")
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // One poller per service, however often the service is started.
        if (poller == null) poller = fetcher.scheduleWithFixedDelay(
            {
                fetchCommand()
            }, 0, FETCH_PERIOD,
            TimeUnit.SECONDS
        )

        // Asks the system to recreate the service after it is killed.
        return START_STICKY
    }

}
