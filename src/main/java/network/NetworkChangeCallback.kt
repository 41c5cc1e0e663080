/*
 * Keeps NetworkService's fields in step with the system's network callbacks: the current Network,
 * its capabilities, and DeviceCore's networkOk flag.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.teltavan.device.DeviceCore
import com.teltavan.device.services.NetworkService

/**
 * NetworkService's network callback (kind 1): an available network sets DeviceCore.networkOk true
 * and cancels the pending 30 s check; losing the current network sets it false.
 */
class NetworkChangeCallback(private val kind: Int, private val service: NetworkService) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        service.logger.info("network available: $network")
        service.mNetwork = network
        // getAndSet(null) removes the pending check from the shared reference, so it is cancelled
        // at most once; cancel(false) lets a check that is already running finish.
        service.mCheckFuture.getAndSet(null)?.cancel(false)
        DeviceCore.INSTANCE.networkOk = true
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        // Stored for every network reported, not only the current one.
        service.mCapabilities = networkCapabilities
    }

    override fun onLost(network: Network) {
        service.logger.warn("network lost: $network")
        // Only loss of the current network counts. If a second network became current before the
        // first was lost, losing the first leaves networkOk true.
        if (service.mNetwork == network) {
            service.mNetwork = null
            service.mCapabilities = null
            DeviceCore.INSTANCE.networkOk = false
        }
    }
}
