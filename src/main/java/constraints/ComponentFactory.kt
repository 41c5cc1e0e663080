package constraints

import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import androidx.lifecycle.M_2
import androidx.lifecycle.P_2
import androidx.lifecycle.b0_2
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.R
import com.teltavan.common.base.BaseActivity
import com.teltavan.common.base.BaseApplication
import com.teltavan.common.base.BaseFragment
import com.teltavan.common.base.BaseService
import com.teltavan.common.http.ApiClient
import com.teltavan.common.http.Downloader
import com.teltavan.common.http.HttpConfig
import com.teltavan.common.tool.MainInit
import com.teltavan.common.utils.BaseWorker
import com.teltavan.common.view.VideoView
import com.teltavan.device.remote.DeviceProvider
import com.teltavan.device.sdk.card.SerialPortCardReader
import com.teltavan.device.services.ChannelService
import com.teltavan.device.services.MonitorService
import com.teltavan.device.utils.DeviceDatabase
import com.teltavan.device.utils.DeviceReporter
import com.teltavan.device.utils.command.CmdAction
import com.teltavan.device.utils.command.CmdScheduler
import com.teltavan.device.utils.command.CmdTrigger
import com.teltavan.device.utils.command.DeviceLog
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.flow.Flow
import logging.DeviceHub
import logging.DeviceSession
import media.RegexUtils
import nav.NavController
import nav.NavInflater
import navigators.FragmentManagerNavigator
import navigators.FragmentNavigator
import sqlite.DatabaseHolder
import sqlite.OpenHelper
import sqlite.SupportOpenHelper
import work.ValueSource

// Lazily creates one of several values, chosen by kind
class ComponentFactory(val kind: Int, val value: Any?)
    : () -> Any? {

    /**
     * A bare function gets kind 26, which falls to the else branch. Its result is cast to a list,
     * and a failed peer verification gives an empty list.
     */
    constructor(source: () -> Any?) : this(26, source)

    /**
     * Each kind casts value to the type it expects, so a mismatched value throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        // Only the size is read. The result holds one null slot per flow.
        0 -> arrayOfNulls<SurveyCallback>((value as Array<Flow<*>>).size)
        1 -> P_2.f(value as b0_2)
        2 -> DeviceSession.create(value as BaseActivity)
        3 -> DeviceSession.create(value as BaseApplication)
        4 -> DeviceSession.create(value as BaseFragment)
        5 -> DeviceSession.create(value as BaseService)
        6 -> DeviceSession.create(value as ApiClient)
        7 -> DeviceSession.create(value as Downloader)
        8 -> (value as HttpConfig).toClient()
        9 -> DeviceSession.create(value as CmdAction)
        10 -> DeviceSession.create(value as CmdScheduler)
        11 -> DeviceSession.create(value as CmdTrigger)
        12 -> buildString { append(DeviceHub.prefix).append((value as DeviceHub).name) }
        13 -> {
            (value as Function0<Unit>)()
            // The counter drops only after the block returns; if the block throws, the count stays
            // as it was.
            MainInit.initCounter.decrementAndGet()
            MainInit.logger.log("main init complete，remain: ${MainInit.initCounter.get()}", null)
            Unit
        }

        14 -> value
        15 -> DeviceSession.create(value as BaseWorker)
        16 -> DeviceSession.create(value as VideoView)
        17 -> with(value as NavController) { NavInflater(context, navigatorProvider) }
        18 -> with(value as NavHostFragment) {
            val context = context
                ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
            val controller = NavController(context)
            // Moves the lifecycle observer off any previous owner, so the controller follows only
            // this fragment's lifecycle.
            if (this != controller.lifecycleOwner) {
                val oldLifecycleOwner = controller.lifecycleOwner
                if (oldLifecycleOwner != null) {
                    oldLifecycleOwner.lifecycle?.removeObserver(controller.lifecycleObserver)
                }
                controller.lifecycleOwner = this
                lifecycle.addObserver(controller.lifecycleObserver)
            }
            val viewModelStore = viewModelStore
            // The store may change only while the back stack is empty. Once a graph has filled it,
            // a different store throws.
            if (controller.viewModel != RegexUtils.fromStore(viewModelStore)) {
                if (!controller.backQueue.isEmpty()) {
                    throw IllegalStateException("ViewModelStore should be set before setGraph call")
                }
                controller.viewModel = RegexUtils.fromStore(viewModelStore)
            }
            controller.navigatorProvider.addNavigator(FragmentManagerNavigator(requireContext(), childFragmentManager))

            // A fragment without an id uses the default container
            val containerId =
                if (id != 0 && id != -1) id else R.id.nav_host_fragment_container
            controller.navigatorProvider.addNavigator(
                FragmentNavigator(
                    requireContext(),
                    childFragmentManager,
                    containerId
                )
            )

            // Restore the controller state saved under this key
            val savedState = savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
            // Null unless a previous instance saved state under this key.
            if (savedState != null) {
                // Set before any parcelable is read, so the back stack entries can be
                // unmarshalled.
                savedState.classLoader = context.classLoader
                controller.navigatorStateToRestore = savedState.getBundle("android-support-nav:controller:navigatorState")
                controller.backStackToRestore = savedState.getParcelableArray("android-support-nav:controller:backStack")
                val backStackStates = controller.backStackStates
                backStackStates.clear()
                val backStackDestIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds")
                val backStackIds = savedState.getStringArrayList("android-support-nav:controller:backStackIds")
                // Ids are paired by position, so both arrays are expected to have equal length.
                // Extra entries in the string list are ignored.
                if (backStackDestIds != null && backStackIds != null) {
                    var index = 0
                    for (destId in backStackDestIds) {
                        controller.backStackMap.put(destId, backStackIds[index])
                        index++
                    }
                }
                val stateIds = savedState.getStringArrayList("android-support-nav:controller:backStackStates")
                if (stateIds != null) {
                    for (stateId in stateIds) {
                        val parcelableArray =
                            savedState.getParcelableArray("android-support-nav:controller:backStackStates:$stateId")
                        // A state id with no saved array is skipped.
                        if (parcelableArray != null) {
                            val states = ArrayDeque<NavBackStackEntryState>(parcelableArray.size)
                            for (parcelable in parcelableArray) {
                                states.addLast(parcelable as NavBackStackEntryState)
                            }
                            backStackStates.put(stateId, states)
                        }
                    }
                }
                controller.deepLinkHandled = savedState.getBoolean("android-support-nav:controller:deepLinkHandled")
            }
            // Registered after the restore, so a later save writes the controller state back under
            // the same key.
            savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:navControllerState", M_2(2, controller))

            // A restored graph id takes precedence over the one in the fragment arguments.
            val graphState = savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
            if (graphState != null) {
                graphId = graphState.getInt("android-support-nav:fragment:graphId")
            }
            savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:graphId", M_2(3, this))

            // Zero means no graph. The arguments are tried next, and if they hold none, no graph
            // is set.
            if (graphId != 0) {
                controller.setGraph(
                    controller.navInflater.value.inflate(graphId),
                    null
                )
            } else {
                val arguments = arguments
                // Missing arguments or a missing key both give 0.
                val newGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                val startDestinationArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                if (newGraphId != 0) {
                    controller.setGraph(
                        controller.navInflater.value.inflate(newGraphId),
                        startDestinationArgs
                    )
                }
            }

            controller
        }

        19 -> DeviceSession.create(value as DeviceProvider)
        20 -> DeviceSession.create(value as SerialPortCardReader)
        21 -> (value as ValueSource).produce()
        22 -> (value as ChannelService).onStartup()
        23 -> DeviceSession.create(value as MonitorService)
        24 -> {
            val logger = DeviceReporter.logger
            val log = value as DeviceLog
            logger.log("report log success: $log", null)
            // Removes the reported entry by its id only after the success line is logged.
            DeviceDatabase.deleteLog(log.id)
            Unit
        }

        25 -> {
            val sdkInt = Build.VERSION.SDK_INT
            val options = value as SupportOpenHelper
            val helper: SQLiteOpenHelper
            // The no-backup directory is used only from API 23 and only for a named database.
            // Otherwise the name is passed unchanged.
            if (sdkInt >= 23 && options.name != null && options.useNoBackupDirectory) {
                val noBackupFilesDir = options.context.noBackupFilesDir
                val absolutePath = File(noBackupFilesDir, options.name).absolutePath
                helper = OpenHelper(
                    options.context,
                    absolutePath,
                    DatabaseHolder(),
                    options.callback,
                    options.allowDataLossOnRecovery
                )
            } else {
                helper = OpenHelper(
                    options.context,
                    options.name,
                    DatabaseHolder(),
                    options.callback,
                    options.allowDataLossOnRecovery
                )
            }
            helper.setWriteAheadLoggingEnabled(options.writeAheadLoggingEnabled)
            helper
        }

        else -> try {
            (value as () -> Any?).invoke() as List<*>
        } catch (_: SSLPeerUnverifiedException) {
            // Only a failed peer verification is caught. Other exceptions and a non-list result
            // propagate.
            emptyList<Any?>()
        }
    }
}
