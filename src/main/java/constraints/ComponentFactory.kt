/*
 * Implements a no-argument function whose result is picked by kind when invoke is called. Most
 * kinds wrap value in a logger from LoggerFactory. Others build an HTTP client, build a name
 * string, or run side effects such as finishing a main-init step or deleting a reported log.
 * Nothing runs at construction, and each invoke repeats the work.
 */
package constraints

import com.teltavan.common.base.BaseActivity
import com.teltavan.common.base.BaseApplication
import com.teltavan.common.base.BaseFragment
import com.teltavan.common.base.BaseService
import com.teltavan.common.http.ApiClient
import com.teltavan.common.http.HttpConfig
import com.teltavan.common.tool.MainInit
import com.teltavan.common.utils.BaseWorker
import com.teltavan.device.remote.DeviceProvider
import com.teltavan.device.sdk.card.SerialPortCardReader
import com.teltavan.device.services.ChannelService
import com.teltavan.device.utils.DeviceDatabase
import com.teltavan.device.utils.DeviceReporter
import com.teltavan.device.utils.command.CmdAction
import com.teltavan.device.utils.command.CmdScheduler
import com.teltavan.device.utils.command.CmdTrigger
import com.teltavan.device.utils.command.DeviceLog
import javax.net.ssl.SSLPeerUnverifiedException
import logging.LogConfig
import logging.LoggerFactory

// Lazily creates one of several values, chosen by kind
class ComponentFactory(val kind: Int, val value: Any?)
    : () -> Any? {

    /**
     * Kind 26 matches no branch, so a factory built from a lambda alone takes the else branch.
     */
    constructor(source: () -> Any?) : this(26, source)

    /**
     * Value is cast to the type each branch needs, so a mismatched kind and value fails with
     * ClassCastException at invoke time.
     */
    override fun invoke(): Any? = when (kind) {
        2 -> LoggerFactory.create(value as BaseActivity)
        3 -> LoggerFactory.create(value as BaseApplication)
        4 -> LoggerFactory.create(value as BaseFragment<*>)
        5 -> LoggerFactory.create(value as BaseService)
        6 -> LoggerFactory.create(value as ApiClient)
        8 -> (value as HttpConfig).toClient()
        9 -> LoggerFactory.create(value as CmdAction)
        10 -> LoggerFactory.create(value as CmdScheduler)
        11 -> LoggerFactory.create(value as CmdTrigger)
        // The prefix and the logger name are joined with no separator.
        12 -> buildString { append(LogConfig.prefix).append((value as logging.Logger).name) }
        13 -> {
            (value as Function0<Unit>)()
            // The counter drops only after the init function returns, so a throwing function
            // leaves it unchanged.
            MainInit.initCounter.decrementAndGet()
            MainInit.INSTANCE.logger.info("main init complete，remain: ${MainInit.initCounter.get()}", null)
            Unit
        }

        14 -> value
        15 -> LoggerFactory.create(value as BaseWorker)

        19 -> LoggerFactory.create(value as DeviceProvider)
        20 -> LoggerFactory.create(value as SerialPortCardReader)
        22 -> (value as ChannelService).onStartup()
        24 -> {
            val logger = DeviceReporter.logger
            val log = value as DeviceLog
            logger.success("report log success: $log", null)
            // The stored log is deleted by id only after its success is logged.
            DeviceDatabase.INSTANCE.deleteLog(log.id)
            Unit
        }

        else -> try {
            (value as () -> Any?).invoke() as List<*>
        } catch (_: SSLPeerUnverifiedException) {
            // Only an unverified peer certificate becomes an empty list; other exceptions, and a
            // result that is not a List, reach the caller.
            emptyList<Any?>()
        }
    }
}
