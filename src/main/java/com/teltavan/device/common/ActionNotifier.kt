/*
 * Receives and sends the app's action broadcasts. The companion's broadcast packs an action name
 * and optional JSON parameters into an intent that is guarded by a permission. An instance
 * registers a receiver for that same action and keeps a set of ActionListener objects. start must
 * run before any broadcast can reach the receiver. stop undoes the registration and drops every
 * listener, so listeners have to be added again after a restart.
 */
package com.teltavan.device.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.teltavan.device.DeviceCore
import device.ActionListener
import logging.Logger
import receiver.ReceiverDelegate

/// 广播动作接收
class ActionNotifier(private val context: Context) {
    companion object {
        /// 动作广播参数
        const val ACTION_KEY = "action"
        /// 动作广播参数
        const val PARAMS_KEY = "params"
        /// 动作广播
        const val BROADCAST_ACTION = "com.teltavan.action.ACTION_NOTIFY"
        /// 动作发送广播时需要指定的权限
        const val BROADCAST_PERMISSION = "com.teltavan.permission.ACTION_NOTIFY"

        /// 业务日志打印帮助类
        val logger: Logger by lazy { ActionNotifierLoggerSupplier.INSTANCE.invoke() as Logger }

        /// 广播动作给后台业务进程
        fun broadcast(context: Context, action: String, params: JsonObject? = null) {
            val intent = Intent(BROADCAST_ACTION)
            intent.putExtra(ACTION_KEY, action)
            if (params != null) {
                // Parameters travel as the JSON text of the object rather than as Bundle entries,
                // so the receiving side has to parse the string back.
                intent.putExtra(PARAMS_KEY, params.toString())
            }

            // Only receivers that hold BROADCAST_PERMISSION get this intent.
            context.sendBroadcast(intent, BROADCAST_PERMISSION)
        }
    }

    private val mReceiver: BroadcastReceiver = ReceiverDelegate(3, this)
    private var mStarted: Boolean = false
    /**
     * This is a HashSet, so adding the same listener twice keeps only one entry.
     */
    val mListeners: HashSet<ActionListener> = HashSet()

    /// 业务日志打印帮助类
    val logger: Logger
        get() = Companion.logger

    fun addListener(listener: ActionListener) {
        mListeners.add(listener)
    }

    fun removeListener(listener: ActionListener) {
        mListeners.remove(listener)
    }

    fun start() {
        // This flag keeps the same receiver from being registered twice; stop clears it again.
        if (mStarted) {
            return
        }

        mStarted = true
        val filter = IntentFilter()
        filter.addAction(BROADCAST_ACTION)
        // RECEIVER_NOT_EXPORTED -> 本应用内的其他组件可发送广播，其他应用的广播不会发送给它
        // RECEIVER_EXPORTED -> 所有的广播都会发送给它
        ContextCompat.registerReceiver(this.context, mReceiver, filter, BROADCAST_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
        logger.info("ActionNotifier started")
    }

    fun stop() {
        if (!mStarted) {
            return
        }

        context.unregisterReceiver(mReceiver)
        mListeners.clear()
        mStarted = false
        logger.info("ActionNotifier stopped")
    }
}
