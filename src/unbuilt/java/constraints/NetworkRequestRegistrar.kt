/*
 * Turns the constraints' network request into channel output: starts a timeout job, registers a
 * callback holding that job and the producer, then suspends until the channel closes. With no
 * request, the channel closes at once and nothing is registered.
 */
package constraints

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import work.Constraints
import work.Logger

class NetworkRequestRegistrar(
    private val requestSource: Constraints,
    private val tracker: NetworkRequestConstraintController
) {

    suspend fun run(producer: ProducerScope<SurveyCallback>) {
        val request = requestSource.networkRequest
        if (request == null) {
            producer.channel.close() // close channel
            return // terminate the flow
        }

        val timeoutJob: Job

        // Sends `ConstraintsNotMet` when no callback arrives within the timeout
        timeoutJob = producer.launch {
            ConstraintsTimeout(
                tracker = tracker,
                producer = producer
            ).run()
        }

        val callback = ConstraintNetworkCallback(
            timeoutJob,
            producer
        )

        Logger.get().log(ConstraintsLog.TAG, "NetworkRequestConstraintController register callback")
        tracker.connectivityManager.registerNetworkCallback(request, callback)
        // Unregistering here pairs the registration with one unregister whenever the flow closes
        // or is cancelled.
        producer.awaitClose {
            Logger.get().log(ConstraintsLog.TAG, "NetworkRequestConstraintController unregister callback")
            tracker.connectivityManager.unregisterNetworkCallback(callback)
        }
    }
}
